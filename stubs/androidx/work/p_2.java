// Stand-in for the WorkManager Logger (obfuscated name), used only by the merged dispatchers (androidx.work.p_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.work;

public class p_2 {
    public static p_2 c() { return new p_2(); }
    public void a() { }
    public void b() { }
    public void a(Throwable t) { }
}
