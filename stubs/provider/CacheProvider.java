// Stand-in (stubs/): the provider-factory interface of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package provider;

public interface CacheProvider {
    Object get();
}
