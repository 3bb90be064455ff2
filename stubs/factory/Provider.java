// Stand-in (stubs/): a provider interface of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package factory;

public interface Provider {
    Object get();
}
