// Stand-in for a Google Mobile Ads mediation adapter internal, used only by the merged dispatchers (com.google.ads.mediation.pangle.PangleConstants).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.ads.mediation.pangle;

public class PangleConstants {
    public static Object createSdkError(int code, String message) { return code + ": " + message; }
}
