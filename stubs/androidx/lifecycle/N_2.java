// Stand-in for a SavedStateHandles view model of androidx.lifecycle (obfuscated name), used only by the merged dispatchers (androidx.lifecycle.N_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.lifecycle;

public class N_2 extends Q_2 {
}
