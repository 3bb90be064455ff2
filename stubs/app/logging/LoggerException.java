// Stand-in for the datatransport SynchronizationException (invented name), used only by the merged dispatchers (app.logging.LoggerException).
// Only the members those calls name; the library itself is not on the class path here.
package app.logging;

public class LoggerException extends RuntimeException {
    public LoggerException(String message) { super(message); }
}
