// Stand-in for the androidx.lifecycle ViewModel (obfuscated name), used only by the merged dispatchers (androidx.lifecycle.Q_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.lifecycle;

public class Q_2 {
}
