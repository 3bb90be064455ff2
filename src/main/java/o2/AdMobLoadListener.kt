package o2

import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback

/**
 * Load events of the adapter's native request (kind 0 banner, 1 interstitial): a failure drops
 * the adapter and is reported as no fill; clicks and impressions go to the mediation callback.
 */
class AdMobLoadListener(
    private val adapter: ESMAD_Adapter_AdMob,
    private val callback: MediationAdLoadCallback<*, *>,
    private val kind: Int
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        if (kind == 0) {
            adapter.OnDestroyThisBanner()
            adapter.ThrowNoFillErrorAndCallNextBannerAd(callback)
        } else {
            adapter.OnDestroyThisInterstitial()
            adapter.ThrowNoFillErrorAndCallNextInterstitialAd(callback)
        }
    }

    override fun onAdClicked() {
        if (kind == 0) adapter.bannerCallback?.reportAdClicked() else adapter.interstitialCallback?.reportAdClicked()
    }

    override fun onAdImpression() {
        if (kind == 0) adapter.bannerCallback?.reportAdImpression() else adapter.interstitialCallback?.reportAdImpression()
    }
}
