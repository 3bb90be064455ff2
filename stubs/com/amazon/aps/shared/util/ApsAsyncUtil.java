// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.aps.shared.util.ApsAsyncUtil).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.shared.util;

public class ApsAsyncUtil {
    public static Object e(Object x) { return null; }
    public static void a(ApsExecutionListener listener, ApsResult<?> result, Object extra) { }

    public interface ApsExecutionListener {
        void onExecutionCompleted(com.amazon.aps.shared.util.ApsResult result, Object value);
    }

    public interface ApsReturnRunnable {
        Object run();
    }
}
