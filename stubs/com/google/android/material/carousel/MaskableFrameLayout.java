// Stand-in for the material MaskableFrameLayout (not in the served material 1.6.0), used only by the merged dispatchers (com.google.android.material.carousel.MaskableFrameLayout).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.material.carousel;

public class MaskableFrameLayout {
    public static void b(MaskableFrameLayout x, android.graphics.Canvas canvas) { }
}
