// Stand-in for an unidentified library lambda class, used only by the merged dispatchers (callbacks.PendingCallback).
// Only the members those calls name; the library itself is not on the class path here.
package callbacks;

public class PendingCallback {
    public static void invoke(PendingCallback x) { }
}
