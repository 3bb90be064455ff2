// Stand-in for a Facebook Audience Network internal, used only by the merged dispatchers (com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory).
// Only the members those calls name; the library itself is not on the class path here.
package com.facebook.ads.internal.dynamicloading;

public class DynamicLoaderFactory {
    public static Loader makeLoader(android.content.Context context) { return null; }

    public interface Loader {
        com.facebook.ads.internal.api.MediaViewApi createMediaViewApi();
    }
}
