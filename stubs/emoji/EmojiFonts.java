// Stand-in for the androidx.emoji2 EmojiCompatInitializer loader internals (invented name), used only by the merged dispatchers (emoji.EmojiFonts).
// Only the members those calls name; the library itself is not on the class path here.
package emoji;

public class EmojiFonts {
    public static Provider findProvider(Object source) { return null; }

    public static class Provider {
        public androidx.emoji2.text.o_2 a;
    }
}
