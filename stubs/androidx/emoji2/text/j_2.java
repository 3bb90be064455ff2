// Stand-in for the androidx.emoji2 loader callback wrapper (obfuscated name), used only by the merged dispatchers (androidx.emoji2.text.j_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.emoji2.text;

public class j_2 {
    public j_2(emoji.LoadCallback callback, java.util.concurrent.ThreadPoolExecutor executor) { }
}
