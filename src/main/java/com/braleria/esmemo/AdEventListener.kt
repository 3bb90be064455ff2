/*
 * Forwards AdLoader events to the adapter's banner listener, destroying and clearing its native
 * view on failure and always reporting failure as no-fill.
 */
package com.braleria.esmemo

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/**
 * AdMob 광고 로드 이벤트 리스너
 */
class AdEventListener(private val adapter: ESMAD_Adapter_NB_AdMob) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        adapter.nativeAdView?.destroy()
        adapter.nativeAdView = null
        adapter.bannerListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
    }

    override fun onAdClicked() {
        adapter.bannerListener?.onAdClicked()
    }
}
