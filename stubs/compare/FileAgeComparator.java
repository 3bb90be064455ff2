// Stand-in (stubs/): newest-first file order of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package compare;

import java.io.File;
import java.util.Comparator;

public class FileAgeComparator implements Comparator<File> {
    public FileAgeComparator(int kind) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
