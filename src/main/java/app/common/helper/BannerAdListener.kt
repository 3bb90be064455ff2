package app.common.helper

import android.view.View
import com.braleria.esmemo.ESMAD_Adapter_AdFit
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.kakao.adfit.ads.AdListener

/**
 * Reports an AdFit banner's load result to the mediation callback: a loaded banner is handed over
 * (and the other AdFit banners are destroyed), any failure is reported as no fill.
 */
class BannerAdListener(
    private val adapter: ESMAD_Adapter_AdFit,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>?
) : AdListener {

    override fun onAdLoaded() {
        val view: View = adapter.bannerAdView ?: return
        adapter.isLoaded = true
        adapter.bannerAdCallback = callback?.onSuccess(MediationBannerAd { view })
        adapter.OnDestroyOtherBanners()
    }

    override fun onAdFailed(errorCode: Int) {
        adapter.OnDestroyThisBanner()
        adapter.ThrowNoFillErrorAndCallNextAd(callback)
    }

    override fun onAdClicked() {
        adapter.bannerAdCallback?.reportAdClicked()
    }
}
