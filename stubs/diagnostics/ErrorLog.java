// Stand-in for an unidentified library executor error log (invented name), used only by the merged dispatchers (diagnostics.ErrorLog).
// Only the members those calls name; the library itself is not on the class path here.
package diagnostics;

public class ErrorLog {
    public static void report(String tag) { }
}
