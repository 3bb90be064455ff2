// Stand-in for Google Mobile Ads' com.google.ads.mediation.admob.AdMobAdapter: only named as the key of
// the AdMob network-extras bundle of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
