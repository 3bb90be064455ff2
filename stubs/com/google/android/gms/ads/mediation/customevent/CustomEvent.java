// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.mediation.customevent.CustomEvent (old custom-event API).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
