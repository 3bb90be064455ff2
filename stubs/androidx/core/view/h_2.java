// Stand-in for the androidx.core DifferentialMotionFlingTarget (obfuscated name), used only by the merged dispatchers (androidx.core.view.h_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.core.view;

public interface h_2 {
    boolean i(float velocity);
    float m();
    void n();
}
