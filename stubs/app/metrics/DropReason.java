// Stand-in for the datatransport LogEventDropped.Reason enum (invented name), used only by the merged dispatchers (app.metrics.DropReason).
// Only the members those calls name; the library itself is not on the class path here.
package app.metrics;

public enum DropReason {
    MESSAGE_TOO_OLD
}
