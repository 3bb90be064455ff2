// Stand-in for the androidx.core internal window-insets animation callback (obfuscated name), used only by the merged dispatchers (androidx.core.view.u0_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public class u0_2 extends android.view.WindowInsetsAnimation.Callback {
    public u0_2(int dispatchMode) { super(dispatchMode); }
    public android.view.WindowInsets onProgress(android.view.WindowInsets insets, java.util.List<android.view.WindowInsetsAnimation> running) { return insets; }
}
