// Stand-in (stubs/): a scheduler type of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package schedule;

public interface TaskScheduler {
}
