// Stand-in for the androidx.appcompat ToolbarActionBar internals (invented name), used only by the merged dispatchers (appbar.ToolbarActionBar).
// Only the members those calls name; the library itself is not on the class path here.
package appbar;

public class ToolbarActionBar {
    public android.view.Window.Callback windowCallback;
    public android.view.Menu getMenu() { return null; }
}
