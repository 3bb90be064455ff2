// Stand-in (stubs/): a group of cached files and its size limit, of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package cleanup;

import java.io.File;

public class FileBatch {
    public final File[] files;
    public final int maxCount;

    public FileBatch(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }
}
