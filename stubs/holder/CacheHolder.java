// Stand-in (stubs/): a live cache holder of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package holder;

import media.FileRecord;

public class CacheHolder {
    public FileRecord record;
}
