// Stand-in for Amazon Publisher Services (APS, com.amazon), not available here:
// com.amazon.device.ads.DTBAdUtil (builds the extras of an AdMob request for the APS custom event).
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static Bundle createAdMobBannerRequestBundle(String slotUuid, int width, int height) {
        Bundle b = new Bundle();
        b.putString("amazon_custom_event_slot_uuid", slotUuid);
        b.putInt("amazon_custom_event_width", width);
        b.putInt("amazon_custom_event_height", height);
        return b;
    }
}
