// Stand-in for the androidx.emoji2 font request loader internals (obfuscated name), used only by the merged dispatchers (androidx.emoji2.text.o_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.emoji2.text;

public class o_2 {
    public final Object d = new Object();
    public java.util.concurrent.Executor f;
    public void a(j_2 callback) { }
}
