// Stand-in (stubs/): a logger type of the ad SDK video-file cache merged into VideoCacheStore (a library internal; no app code calls it).
package logging;

public interface LoggerSource {
}
