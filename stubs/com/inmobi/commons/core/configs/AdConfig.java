// Stand-in for the InMobi SDK internal ad config, used only by the merged dispatchers (com.inmobi.commons.core.configs.AdConfig).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.commons.core.configs;

public class AdConfig {

    public static class WebAssetCacheConfig {
    }
}
