package common.app.util;

/**
 * Time helper of the full-screen FAN ad screen.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /** True once at least millis milliseconds have passed since startMillis. */
    public static boolean hasElapsed(long startMillis, long millis) {
        return System.currentTimeMillis() - startMillis >= millis;
    }
}
