// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.metrics.MetricsReport).
// Only the members those calls name; the library itself is not on the class path here.
package app.metrics;

public class MetricsReport {
}
