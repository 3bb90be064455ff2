// Stand-in for the androidx.activity ActivityResultCallback (obfuscated name), used only by the merged dispatchers (androidx.activity.result.b_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.activity.result;

public interface b_2 {
    void d(Object result);
}
