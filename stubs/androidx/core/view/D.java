// Stand-in for an androidx.core internal controllable-insets listener (obfuscated name), used only by the merged dispatchers (androidx.core.view.D).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public class D implements android.view.WindowInsetsController.OnControllableInsetsChangedListener {
    public void onControllableInsetsChanged(android.view.WindowInsetsController controller, int typeMask) { }
}
