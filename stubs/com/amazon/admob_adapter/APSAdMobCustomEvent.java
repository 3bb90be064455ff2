// Stand-in for Amazon Publisher Services (APS), not available here: com.amazon.admob_adapter.APSAdMobCustomEvent,
// only named as the key of the APS network-extras bundle of an AdMob request.
package com.amazon.admob_adapter;

public final class APSAdMobCustomEvent {
    private APSAdMobCustomEvent() {
    }
}
