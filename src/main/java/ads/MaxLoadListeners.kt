/*
 * Bridges AppLovin MAX loads and events to Google Mobile Ads mediation callbacks. The two
 * Runnables choose a native or normal request from the placement id. The listeners then report the
 * outcome through the adapter. On a load, the listener keeps the view or ad on the adapter and
 * calls onSuccess, whose returned callback later reports clicks and open/close. It then destroys
 * the other adapters of the same kind. On a failure, it destroys this adapter and reports no fill.
 * AdVolume.isMuted is the state shared with whatever mutes music when a normal interstitial shows.
 */
package ads

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.braleria.esmemo.ESMAD_Adapter_MAX
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback

/** After SDK start: a "Native" placement requests a native banner, any other a normal one. */
class BannerLoadListener(
    private val placementId: String,
    private val adapter: ESMAD_Adapter_MAX,
    private val context: Context,
    private val adUnitId: String,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    private val size: AdSize?,
    private val kind: Int
) : Runnable {
    override fun run() {
        // The placement id must equal "Native" exactly; any other value, including an empty one,
        // takes the normal request.
        if (placementId == "Native") {
            adapter.SetNativeBannerColor(context)
            adapter.RequestNativeBanner(context, adUnitId, callback, size)
        } else {
            adapter.RequestNormalBanner(context, adUnitId, callback)
        }
    }
}

/** After SDK start: a "Native" placement requests a native interstitial, any other a normal one. */
class InterstitialLoadListener(
    private val placementId: String,
    private val adapter: ESMAD_Adapter_MAX,
    private val context: Context,
    private val adUnitId: String,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Same split as the banner runnable, with no color step before the native request.
        if (placementId == "Native") {
            adapter.RequestNativeInterstitial(context, adUnitId, callback)
        } else {
            adapter.RequestNormalInterstitial(context, adUnitId, callback)
        }
    }
}

/** The native banner handed to the mediation SDK: the adapter's banner container. */
class NativeBannerHolder(private val adapter: ESMAD_Adapter_MAX, private val kind: Int) : MediationBannerAd {
    /**
     * The container must exist by the time the mediation SDK asks for the view; a null container
     * throws here.
     */
    override fun getView(): View = adapter.bannerContainer!!
}

/** Native banner load result: a loaded ad is laid out; a failure is no fill. */
class NativeBannerListener(
    private val adapter: ESMAD_Adapter_MAX,
    private val context: Context,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    private val size: AdSize?
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd?) {
        // The view and ad are kept on the adapter before AddNativeBannerView lays the banner out
        // with the callback and size.
        adapter.nativeBannerView = view
        adapter.nativeBannerAd = ad
        adapter.AddNativeBannerView(context, callback, size)
    }

    override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // This adapter is destroyed before the no-fill result is reported, so a failed banner
        // leaves nothing behind.
        adapter.OnDestroyThisBanner()
        adapter.failNoFill(callback)
    }

    override fun onNativeAdClicked(ad: MaxAd?) {
        // Null until a load has called onSuccess, so a click before that is not reported.
        adapter.nativeBannerCallback?.reportAdClicked()
    }
}

/** Native interstitial load result: a loaded ad is handed over (shown by ShowInterstitial). */
class NativeInterstitialListener(
    private val adapter: ESMAD_Adapter_MAX,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd?) {
        adapter.nativeInterstitialView = view
        adapter.interstitialMaxAd = ad
        // Records which path loaded; NormalInterstitialListener sets it back to false.
        adapter.isNativeInterstitial = true
        // The shown ad hands its Context to ShowInterstitial, and onSuccess returns the callback
        // used for click reports.
        adapter.interstitialCallback = callback.onSuccess(MediationInterstitialAd { adapter.ShowInterstitial(it) })
        // Other interstitial adapters are destroyed only after this one has been handed over.
        adapter.OnDestroyOtherInterstitials()
    }

    override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adapter.OnDestroyThisInterstitial()
        // Interstitials fail through ThrowNoFillErrorAndCallNextInterstitialAd, while banners use
        // failNoFill.
        adapter.ThrowNoFillErrorAndCallNextInterstitialAd(callback)
    }

    override fun onNativeAdClicked(ad: MaxAd?) {
        adapter.interstitialCallback?.reportAdClicked()
    }
}

/** Normal (MaxAdView) banner events. */
class NormalBannerListener(
    private val adapter: ESMAD_Adapter_MAX,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd?) {
        // Without a banner view on the adapter, neither success nor failure reaches the callback.
        val view = adapter.bannerView ?: return
        adapter.bannerCallback = callback.onSuccess(MediationBannerAd { view })
        // Only after this banner is handed over are the other banner adapters destroyed.
        adapter.OnDestroyOtherBanners()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adapter.OnDestroyThisBanner()
        adapter.failNoFill(callback)
    }

    override fun onAdClicked(ad: MaxAd?) {
        adapter.bannerCallback?.reportAdClicked()
    }

    /**
     * The remaining banner events need no report and are ignored.
     */
    override fun onAdDisplayed(ad: MaxAd?) {}
    override fun onAdHidden(ad: MaxAd?) {}
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
    override fun onAdExpanded(ad: MaxAd?) {}
    override fun onAdCollapsed(ad: MaxAd?) {}
}

/** Normal (MaxInterstitialAd) interstitial events; the music volume muted on show is restored. */
class NormalInterstitialListener(
    private val adapter: ESMAD_Adapter_MAX,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    private val context: Context
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd?) {
        // The callback is kept in normalInterstitialCallback, apart from interstitialCallback used
        // by the native path.
        adapter.normalInterstitialCallback = callback.onSuccess(MediationInterstitialAd { adapter.ShowInterstitial(it) })
        adapter.isNativeInterstitial = false
        adapter.OnDestroyOtherInterstitials()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adapter.OnDestroyThisInterstitial()
        adapter.ThrowNoFillErrorAndCallNextInterstitialAd(callback)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        adapter.normalInterstitialCallback?.onAdOpened()
    }

    override fun onAdHidden(ad: MaxAd?) {
        // The volume comes back before onAdClosed is reported.
        restoreVolume()
        adapter.normalInterstitialCallback?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd?) {
        adapter.normalInterstitialCallback?.reportAdClicked()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        restoreVolume()
        // The AdError has code 0 and domain "undefined", and its message is the MaxError message
        // or empty.
        adapter.normalInterstitialCallback?.onAdFailedToShow(AdError(0, error?.message ?: "", "undefined"))
    }

    private fun restoreVolume() {
        // Acts only when the flag is set, so a close with no prior mute leaves the volume alone.
        if (AdVolume.isMuted) {
            try {
                (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            } catch (e: Exception) {
            }
            // Cleared even when the unmute call threw, so a second close does not try again.
            AdVolume.isMuted = false
        }
    }
}
