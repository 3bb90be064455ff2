/*
 * For each enqueued work spec passed to schedule, decides whether to start it now, post it for
 * later or hand it to constraint tracking, and it stops or starts work by id through
 * WorkManagerImpl. Work that is not yet due goes through DelayedWorkTracker's handler-posted
 * runnables. Specs with constraints are kept in pendingWork, and the whole set is pushed to
 * WorkConstraintsTracker each time it changes. As an ExecutionListener it drops finished specs
 * from that set. schedule and cancel do nothing outside the default process, and both register the
 * listener on first use.
 */
package app.work.scheduler;

import workmanager.ExecutionListener;
import workmanager.Scheduler;
import workmanager.WorkManagerImpl;

import constraints.WorkConstraintsCallback;
import constraints.WorkConstraintsTracker;

import app.store.LocalDataStore;
import app.store.WorkSpec;

import workutils.ProcessUtils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.x_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import runners.TaskRunnable;

import scheduling.RunnableScheduler;

/**
 * - Schedules work and constructor logic to schedule constrained work
 */

public final class GreedyScheduler implements Scheduler, WorkConstraintsCallback, ExecutionListener {

    static {
        Logger.tagWithPrefix("GreedyScheduler");
    }

    public final WorkManagerImpl workManager;
    public final WorkConstraintsTracker constraintsTracker;
    public final DelayedWorkTracker delayedWorkTracker;
    public final Context context;

    /**
     * Null until the first schedule or cancel call computes whether this is the default process;
     * that cached answer is reused afterwards.
     */
    public Boolean isSupportedOnDevice;
    /**
     * Set once this object is added as an execution listener, so it is registered at most once per
     * instance.
     */
    public boolean isRegistered;

    // Internal State
    public final HashSet pendingWork;
    /**
     * Guards pendingWork and the replace calls on constraintsTracker; schedule and onExecuted both
     * take it before touching the set.
     */
    public final Object lock;

    public GreedyScheduler(
            @NonNull Context context,
            @NonNull Configuration configuration,
            @NonNull LocalDataStore localDataStore,
            @NonNull WorkManagerImpl workManager) {
        this.context = context;
        this.workManager = workManager;
        // Passes this as the callback, so constraint changes are reported back to this scheduler.
        this.constraintsTracker = new WorkConstraintsTracker(context, localDataStore, this);
        // The configuration's e field supplies the RunnableScheduler whose handler posts delayed
        // work.
        this.delayedWorkTracker = new DelayedWorkTracker(this, configuration.e);
        this.pendingWork = new HashSet();
        this.lock = new Object();
    }

    @Override

    public void cancel(@NonNull String workSpecId) {

        if (isSupportedOnDevice == null) {
            isSupportedOnDevice = ProcessUtils.isDefaultProcess(context, workManager.configuration);
        }

        if (!isSupportedOnDevice) {
            Logger.get().d();
            return;
        }

        if (!isRegistered) { // lazy initialize
            workManager.processor.addExecutionListener(this);
            isRegistered = true;
        }

        Logger.get().a();

        // Remove tracking and stop underlying work
        if (delayedWorkTracker != null) {
            // Removing both the map entry and the handler callback keeps a delayed runnable from
            // firing after cancel; an id with no pending runnable skips this step.
            Runnable runnable = (Runnable) delayedWorkTracker.scheduledRunnables.remove(workSpecId);
            if (runnable != null) {
                ((Handler) delayedWorkTracker.runnableScheduler.handler).removeCallbacks(runnable);
            }
        }
        // Stops the work whether or not a delayed runnable existed.
        workManager.stopWork(workSpecId);
    }

    @Override
    public boolean isBusy() {
        // Always false; this scheduler never reports itself busy.
        return false;
    }

    @Override
    public void onExecuted(@NonNull String workSpecId, boolean needsReschedule) {
        synchronized (lock) {
            // Matches by id, since the callback supplies only the id string.
            for (WorkSpec workSpec : (HashSet<WorkSpec>) pendingWork) {
                if (workSpec.id.equals(workSpecId)) {
                    Logger.get().a();
                    pendingWork.remove(workSpec);
                    // Pushes the reduced set so the tracker no longer watches the finished spec's
                    // constraints.
                    constraintsTracker.replace(pendingWork);
                    // Stopping after the first match matters, because continuing to iterate the
                    // HashSet after removing from it would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    @Override
    public void schedule(@NonNull WorkSpec... workSpecs) {
        if (isSupportedOnDevice == null) {
            isSupportedOnDevice = ProcessUtils.isDefaultProcess(context, workManager.configuration);
        }

        if (!isSupportedOnDevice) {
            Logger.get().d();
            return;
        }

        if (!isRegistered) { // lazy initialize
            workManager.processor.addExecutionListener(this);
            isRegistered = true;
        }

        HashSet constrainedWorkSpecs = new HashSet();
        HashSet constrainedWorkSpecIds = new HashSet();
        for (WorkSpec workSpec : workSpecs) {
            long nextRunTime = workSpec.calculateNextRunTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Only ENQUEUED specs are handled; every other state is skipped silently.
            if (workSpec.state == x_2.ENQUEUED) {
                // Example: with nextRunTime 10,000 and now 7,500 this takes the delay branch; at
                // 10,000 or later the spec counts as due.
                if (currentTimeMillis < nextRunTime) {
                    // Not due yet: replace any pending runnable and post a new one with the remaining delay
                    if (delayedWorkTracker != null) {
                        HashMap scheduledRunnables = delayedWorkTracker.scheduledRunnables;
                        // Removing any earlier runnable for the same id first means rescheduling
                        // never leaves two posts for one spec.
                        Runnable runnable = (Runnable) scheduledRunnables.remove(workSpec.id);
                        RunnableScheduler runnableScheduler = delayedWorkTracker.runnableScheduler;
                        if (runnable != null) {
                            ((Handler) runnableScheduler.handler).removeCallbacks(runnable);
                        }
                        TaskRunnable delayedRunnable = new TaskRunnable(2, delayedWorkTracker, workSpec, false);
                        scheduledRunnables.put(workSpec.id, delayedRunnable);
                        long now = System.currentTimeMillis();
                        // The delay uses a fresh clock read, so next run 10,000 and now 7,600
                        // gives 2,400 ms; if that time has already passed, the delay is negative
                        // and the handler runs the post as soon as it can.
                        long delay = workSpec.calculateNextRunTime() - now;
                        ((Handler) runnableScheduler.handler).postDelayed(delayedRunnable, delay);
                    }
                } else if (workSpec.hasConstraints()) {
                    Constraints constraints = workSpec.constraints;
                    // Specs that take this branch, or the next one with a non-empty h.a, are only
                    // logged; they are neither started nor tracked here.
                    if (constraints.c) {
                        Logger logger = Logger.get();
                        workSpec.toString();
                        logger.a();
                    } else if (constraints.h.a.size() > 0) {
                        Logger logger = Logger.get();
                        workSpec.toString();
                        logger.a();
                    } else {
                        // Collected first and added under the lock after the loop, so the tracker
                        // is replaced once per call rather than once per spec.
                        constrainedWorkSpecs.add(workSpec);
                        constrainedWorkSpecIds.add(workSpec.id);
                    }
                } else {
                    Logger.get().a();
                    // Due and unconstrained, so the work starts immediately with null as the
                    // second argument.
                    workManager.startWork(workSpec.id, null);
                }
            }
        }
        synchronized (lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                Logger logger = Logger.get();
                TextUtils.join(",", constrainedWorkSpecIds);
                logger.a();
                pendingWork.addAll(constrainedWorkSpecs);
                // The tracker receives the whole pendingWork set, not only the new specs, so it
                // keeps watching every constrained spec still pending.
                constraintsTracker.replace(pendingWork);
            }
        }
    }

    @Override
    public void cancelAll(@NonNull ArrayList schedulerIds) {
        for (String id : (ArrayList<String>) schedulerIds) {
            Logger.get().a();
            // Stops each id in list order through workManager.
            workManager.stopWork(id);
        }
    }

    @Override
    public void startAll(@NonNull List workSpecIds) {
        for (String id : (List<String>) workSpecIds) {
            Logger.get().a();
            // Starts each id with a null second argument, whatever its constraints or next run
            // time.
            workManager.startWork(id, null);
        }
    }

}
