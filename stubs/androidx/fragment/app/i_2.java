// Stand-in (stubs/) under the used name for ServiceLifecycleDispatcher.DispatchRunnable, used by
// LocalDataStore kind 10: hands one event to the registry once.
package androidx.fragment.app;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.m_2;

public class i_2 implements Runnable {
    private final LifecycleRegistry registry;
    private final m_2 event;
    private boolean done;

    public i_2(LifecycleRegistry registry, m_2 event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!done) {
            registry.handleLifecycleEvent(event.toEvent());
            done = true;
        }
    }
}
