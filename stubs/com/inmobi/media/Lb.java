// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.Lb).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class Lb {
    public static void c(String a, java.util.Map<String, Object> b, Qb c) { }
}
