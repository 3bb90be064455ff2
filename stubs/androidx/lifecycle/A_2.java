// Stand-in for the androidx.lifecycle LiveData internals (obfuscated name), used only by the merged dispatchers (androidx.lifecycle.A_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.lifecycle;

public class A_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public Object f = k;
    public void i(Object value) { }
}
