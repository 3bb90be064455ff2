// Stand-in for the androidx.customview ViewDragHelper internals (obfuscated name), used only by the merged dispatchers (androidx.customview.widget.h_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.customview.widget;

public class h_2 {
    public int o;
    public void o(int state) { }
    public boolean r(android.view.View child, int left, int top) { return false; }
}
