// Stand-in for an unidentified library lambda holder (invented name), used only by the merged dispatchers (callback.CallbackHolder).
// Only the members those calls name; the library itself is not on the class path here.
package callback;

public class CallbackHolder {
    public Callback callback;

    public interface Callback {
        void execute();
    }
}
