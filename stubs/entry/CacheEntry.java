// Stand-in (stubs/): the live cache entries of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package entry;

import java.util.HashMap;
import java.util.Map;

import media.FileRecord;

public class CacheEntry {
    public static final Map instances = new HashMap();
    public FileRecord record;
}
