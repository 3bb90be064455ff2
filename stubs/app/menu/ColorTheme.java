// Stand-in for the androidx.appcompat ToolbarActionBar menu callback state (invented name), used only by the merged dispatchers (app.menu.ColorTheme).
// Only the members those calls name; the library itself is not on the class path here.
package app.menu;

public class ColorTheme {
    public DecorToolbar decorToolbar;
    public android.view.Window.Callback windowCallback;

    public static class DecorToolbar {
        public androidx.appcompat.widget.Toolbar a;
    }
}
