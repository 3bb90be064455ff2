// Stand-in (stubs/): a statistics source type of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package stats;

public interface StatsSource {
}
