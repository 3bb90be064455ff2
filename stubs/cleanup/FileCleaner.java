// Stand-in (stubs/): the cache-cleaner interface of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package cleanup;

public interface FileCleaner {
    void cleanOldFiles();
}
