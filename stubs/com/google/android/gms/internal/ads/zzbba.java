// Stand-in for Google Mobile Ads (play-services-ads), not available here: its internal logger
// (com.google.android.gms.internal.ads.zzbba). Nothing is logged.
package com.google.android.gms.internal.ads;

public final class zzbba {
    private zzbba() {
    }

    public static void zzee(String message) {
    }
}
