// Stand-in (stubs/): the live cache holders of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package holder;

import java.util.HashMap;
import java.util.Map;

public class CacheRegistry {
    public static final Map holders = new HashMap();
}
