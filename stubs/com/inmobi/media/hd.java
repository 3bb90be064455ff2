// Stand-in for an InMobi SDK internal class, used only by the merged dispatchers (com.inmobi.media.hd).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.media;

public class hd {
    public static void a(com.inmobi.commons.core.configs.AdConfig.WebAssetCacheConfig a, hd b, android.content.Context c) { }
}
