// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.Mc).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class Mc {
    public static void b(h_2 a, com.inmobi.commons.core.configs.AdConfig b, Nc c, N4 d) { }
}
