// Stand-in (stubs/): cache file paths of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package path;

import java.io.File;

public class PathResolver {
    public static File cacheRoot = new File(System.getProperty("java.io.tmpdir"), "video_cache");

    public static File getOldCacheFile(String pathKey, String fileKey) {
        return new File(new File(cacheRoot, pathKey), fileKey);
    }

    public static File getNewCacheFile(String pathKey, String fileKey) {
        return new File(new File(cacheRoot, pathKey), fileKey + ".v2");
    }
}
