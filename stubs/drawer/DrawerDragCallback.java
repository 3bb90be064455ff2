// Stand-in for the androidx.drawerlayout ViewDragCallback internals (invented name), used only by the merged dispatchers (drawer.DrawerDragCallback).
// Only the members those calls name; the library itself is not on the class path here.
package drawer;

public class DrawerDragCallback {
    public androidx.customview.widget.h_2 dragger;
    public int gravity;
    public Layout drawerLayout;

    public abstract static class Layout extends android.view.ViewGroup {
        public boolean r;
        public Layout(android.content.Context context) { super(context); }
        public android.view.View e(int gravity) { return null; }
        public int i(android.view.View drawer) { return 0; }
        public void c(android.view.View drawer, boolean animate) { }
    }
}
