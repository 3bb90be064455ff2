// Stand-in for the material BottomSheetDragHandleView (not in the served material 1.6.0), used only by the merged dispatchers (com.google.android.material.bottomsheet.BottomSheetDragHandleView).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.material.bottomsheet;

public class BottomSheetDragHandleView {
    public static boolean c(BottomSheetDragHandleView x, android.view.View v) { return false; }
}
