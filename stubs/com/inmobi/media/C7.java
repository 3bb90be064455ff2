// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.C7).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class C7 {
    public static void a(String a, C7 b, org.json.JSONObject c, String d) { }
}
