// Stand-in for a Digital Turbine Ignite internal (invented name), used only by the merged dispatchers (errors.ErrorReports).
// Only the members those calls name; the library itself is not on the class path here.
package errors;

public class ErrorReports {
    public static Object fromThrowable(Throwable t, com.digitalturbine.ignite.authenticator.events.b_2 reason) { return null; }
}
