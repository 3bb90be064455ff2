// Stand-in for an unidentified AndroidX text helper (invented name), used only by the merged dispatchers (app.text.TextViewHelper).
// Only the members those calls name; the library itself is not on the class path here.
package app.text;

public class TextViewHelper {
    public final android.widget.TextView view;
    public TextViewHelper(android.widget.TextView view) { this.view = view; }
}
