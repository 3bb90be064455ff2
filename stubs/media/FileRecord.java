// Stand-in (stubs/): a cached media file record of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package media;

public class FileRecord {
    public String pathKey;
    public String fileKey;

    public String getPathKey() {
        return pathKey;
    }

    public String getFileKey() {
        return fileKey;
    }
}
