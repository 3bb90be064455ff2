// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.uc).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class uc {
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface a, org.json.JSONObject b, Error c) { }
}
