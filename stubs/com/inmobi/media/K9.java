// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.K9).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class K9 {
    public static void b(org.json.JSONObject x) { }
    public static void a(android.content.Context c) { }
}
