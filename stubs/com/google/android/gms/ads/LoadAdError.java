// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** The error every stand-in load ends in: the network has no ad to give. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
