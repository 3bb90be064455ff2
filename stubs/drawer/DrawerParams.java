// Stand-in for the androidx.drawerlayout DrawerLayout.LayoutParams (invented name), used only by the merged dispatchers (drawer.DrawerParams).
// Only the members those calls name; the library itself is not on the class path here.
package drawer;

public class DrawerParams extends android.view.ViewGroup.LayoutParams {
    public boolean isPeeking;
    public DrawerParams(int width, int height) { super(width, height); }
}
