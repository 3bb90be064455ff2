// Stand-in for a Facebook Audience Network internal, used only by the merged dispatchers (com.facebook.ads.internal.api.MediaViewApi).
// Only the members those calls name; the library itself is not on the class path here.
package com.facebook.ads.internal.api;

public interface MediaViewApi {
    void initialize(AdViewConstructorParams params, com.facebook.ads.MediaView view);
}
