// Stand-in for the Pangle video controller accessors (invented name), used only by the merged dispatchers (video.VideoProgressAccess).
// Only the members those calls name; the library itself is not on the class path here.
package video;

public class VideoProgressAccess {
    public static Object getCallback(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return null; }
    public static long getLastPosition(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return Long.MIN_VALUE; }
    public static void setLastPosition(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, long v) { }
    public static boolean isBuffering(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return false; }
    public static void setBuffering(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, boolean v) { }
    public static long getStallTime(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return 0L; }
    public static void setStallTime(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, long v) { }
    public static long getBufferTime(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return 0L; }
    public static void setBufferTime(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, long v) { }
    public static long getInterval(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return 0L; }
    public static android.os.Handler getHandler(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { return null; }
    public static void notifyInfo(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, int what, int extra) { }
    public static void notifyProgress(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c, long position, long duration) { }
    public static void recordBufferingEnd(com.bytedance.sdk.openadsdk.core.Ta.eqN.bX c) { }
}
