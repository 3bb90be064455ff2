// Stand-in for a Digital Turbine Ignite internal (invented name), used only by the merged dispatchers (ignitelog.IgniteLog).
// Only the members those calls name; the library itself is not on the class path here.
package ignitelog;

public class IgniteLog {
    public static IgniteLog instance = new IgniteLog();
    public Log logger;

    public interface Log {
        void e(String message, Throwable t);
    }
}
