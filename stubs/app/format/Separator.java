// Stand-in for an unidentified library joiner separator (invented name), used only by the merged dispatchers (app.format.Separator).
// Only the members those calls name; the library itself is not on the class path here.
package app.format;

public class Separator {
    public final String text;
    public final int kind;
    public Separator(String text, int kind) { this.text = text; this.kind = kind; }
}
