// Stand-in for the androidx.core WindowInsetsControllerCompat implementation (obfuscated name), used only by the merged dispatchers (androidx.core.view.E_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public class E_2 {
    public android.view.View b;
    public android.view.WindowInsetsController c;
    public E_2(android.view.View view) { this.b = view; }
}
