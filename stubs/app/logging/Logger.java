// Stand-in for the datatransport runtime logging helper (invented name), used only by the merged dispatchers (app.logging.Logger).
// Only the members those calls name; the library itself is not on the class path here.
package app.logging;

public class Logger {
    public static void error(String tag) { }
    public static void debug(String tag, String format, Object arg) { }
}
