// Stand-in (stubs/): an executor type of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package task;

public interface TaskExecutor {
}
