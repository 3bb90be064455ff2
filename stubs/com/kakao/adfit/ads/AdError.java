// Stand-in for Kakao AdFit (com.kakao.adfit), not available here; ads load nothing (no fill):
// com.kakao.adfit.ads.AdError.
package com.kakao.adfit.ads;

public enum AdError {
    UNKNOWN_CLIENT_ID(1),
    NO_AD(302);

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
