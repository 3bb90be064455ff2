/*
 * Wraps a call to one of two static methods of the target's class as a Runnable, so it can be
 * posted and run later.
 */
package app.tasks;

import com.inmobi.media.ya;

public final class DeferredRunner implements Runnable {
    public final int mode;
    public final ya target;

    public DeferredRunner(int mode, ya target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ya.b(this.target);
                return;
            }
            // Every mode other than 0, negative ones included, takes this branch.
            default: {
                ya.a(this.target);
                return;
            }
        }
    }
}
