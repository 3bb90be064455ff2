// Stand-in for the androidx.emoji2 EmojiCompatInitializer loader internals (invented name), used only by the merged dispatchers (loading.EmojiFontLoader).
// Only the members those calls name; the library itself is not on the class path here.
package loading;

public class EmojiFontLoader {
    public Object source;
}
