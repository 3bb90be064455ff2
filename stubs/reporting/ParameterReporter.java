// Stand-in for an unidentified library lambda class, used only by the merged dispatchers (reporting.ParameterReporter).
// Only the members those calls name; the library itself is not on the class path here.
package reporting;

public class ParameterReporter {
    public static void report(ParameterReporter x, java.util.HashMap<?, ?> params) { }
}
