// Stand-in for Kakao AdFit (com.kakao.adfit), not available here; ads load nothing (no fill):
// com.kakao.adfit.ads.AdListener.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
