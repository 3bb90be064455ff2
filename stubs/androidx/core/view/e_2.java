// Stand-in for the androidx.core ContentInfoCompat.Compat (obfuscated name), used only by the merged dispatchers (androidx.core.view.e_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public interface e_2 {
    android.content.ClipData b();
    int getSource();
    int j();
    android.view.ContentInfo l();
}
