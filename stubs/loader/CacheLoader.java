// Stand-in (stubs/): the cache loader built by the provider factory of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package loader;

import java.util.concurrent.Executor;

import logging.LoggerSource;
import schedule.TaskScheduler;
import stats.StatsSource;
import task.TaskExecutor;

public class CacheLoader {
    public final Executor executor;
    public final TaskExecutor taskExecutor;
    public final TaskScheduler scheduler;
    public final StatsSource stats;
    public final LoggerSource logger;

    public CacheLoader(Executor executor, TaskExecutor taskExecutor, TaskScheduler scheduler, StatsSource stats, LoggerSource logger) {
        this.executor = executor;
        this.taskExecutor = taskExecutor;
        this.scheduler = scheduler;
        this.stats = stats;
        this.logger = logger;
    }
}
