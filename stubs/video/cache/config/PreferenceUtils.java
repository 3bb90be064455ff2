// Stand-in (stubs/): the per-folder file limits of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package video.cache.config;

public final class PreferenceUtils {
    public static int rewardFullMaxCount = 5;
    public static int splashMaxCount = 5;
    public static int brandMaxCount = 5;
    public static int defaultMaxCount = 5;
}
