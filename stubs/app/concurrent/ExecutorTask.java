// Stand-in (stubs/): WorkManagerTaskExecutor's main-thread executor, used by LocalDataStore kind 1 (a
// library internal): posts to the main looper.
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorTask implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExecutorTask(Object owner, int kind) {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
