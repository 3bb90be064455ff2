// Stand-in for the InMobi SDK audio ad class, used only by the merged dispatchers (com.inmobi.ads.InMobiAudio).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio x) { }
}
