// Stand-in for an androidx.core internal (obfuscated name), used only by the merged dispatchers (androidx.core.view.b0_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public class b0_2 {
    public static Object a;
}
