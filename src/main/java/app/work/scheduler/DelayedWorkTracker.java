/*
 * Holds the runnables for work that is not due yet, keyed by work spec id, together with the
 * scheduler that posts them; GreedyScheduler adds, replaces and removes entries directly.
 */
package app.work.scheduler;

import androidx.annotation.NonNull;
import androidx.work.Logger;

import java.util.HashMap;

import scheduling.RunnableScheduler;

/**
 * - Schedules work which has a future execution time; allows cancels as well.
 */

public final class DelayedWorkTracker {

    public static final int NO_DELAY = 0;

    static {
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public final GreedyScheduler scheduler;
    public final RunnableScheduler runnableScheduler;
    /**
     * Maps a work spec id to its posted Runnable, so rescheduling or cancelling can remove the old
     * post from the handler.
     */
    public final HashMap scheduledRunnables;

    public DelayedWorkTracker(@NonNull GreedyScheduler scheduler,
            @NonNull RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.scheduledRunnables = new HashMap();
    }


}
