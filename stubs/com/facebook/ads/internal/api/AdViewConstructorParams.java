// Stand-in for a Facebook Audience Network internal, used only by the merged dispatchers (com.facebook.ads.internal.api.AdViewConstructorParams).
// Only the members those calls name; the library itself is not on the class path here.
package com.facebook.ads.internal.api;

public class AdViewConstructorParams {
    public android.content.Context context;
}
