/*
 * Audience Network adapter callbacks that move each ad request from SDK start-up to the mediation
 * listeners. The init runnables run first: they store the mediation listener on the shared
 * ESMAD_Adapter_FAN, then start a request. The load listeners later read that same listener back
 * from the adapter. On load or failure, they tell the adapter which adapters to destroy (its own
 * or the others of its kind), so the listener fields must be set before any request starts.
 */
package esm.ads.core

import com.braleria.esmemo.ESMAD_Adapter_FAN
import com.facebook.ads.Ad
import com.facebook.ads.AdListener
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener

/**
 * Every Audience Network error is passed on as this same no-fill error, whatever the SDK's own
 * error was.
 */
private fun noFill() = AdError(3, "Custom(FAN): No Fill", "undefined")

/** After SDK start: keeps the banner listener, then requests a native ("Native") or normal banner. */
class BannerInitCallback(
    private val adapter: ESMAD_Adapter_FAN,
    private val adType: String,
    private val listener: CustomEventBannerListener?,
    private val placementId: String,
    private val size: AdSize?,
    private val mobRequest: MediationAdRequest?
) : Runnable {
    override fun run() {
        // Both fields get the same listener because the normal banner events read bannerListener
        // and the native banner events read bannerCallback.
        adapter.bannerListener = listener
        adapter.bannerCallback = listener
        if (adType == "Native") {
            // The native banner's colours are set before the request, so they are in place when
            // the loaded ad is laid out.
            adapter.SetNativeBannerColor()
            adapter.RequestNativeBanner(placementId, size, mobRequest)
        } else {
            adapter.RequestNormalBanner(placementId, size, mobRequest)
        }
    }
}

/** After SDK start: keeps the interstitial listener, then requests a native or normal interstitial. */
class InterstitialInitCallback(
    private val adapter: ESMAD_Adapter_FAN,
    private val adType: String,
    private val listener: CustomEventInterstitialListener?,
    private val placementId: String,
    private val mobRequest: MediationAdRequest?
) : Runnable {
    override fun run() {
        // The same listener goes into both interstitial fields, so whichever field the later
        // events read holds it.
        adapter.interstitialListener = listener
        adapter.nativeInterstitialListener = listener
        if (adType == "Native") {
            adapter.RequestNativeInterstitial(placementId, mobRequest)
        } else {
            adapter.RequestNormalInterstitial(placementId, mobRequest)
        }
    }
}

/** Normal FAN banner (AdView) events. */
class BannerLoadListener(private val adapter: ESMAD_Adapter_FAN) : AdListener {
    override fun onAdLoaded(ad: Ad?) {
        adapter.bannerListener?.onAdLoaded(adapter.adView)
        // The other banners are destroyed only after this one has reported success, so a banner is
        // still in place if this load had failed.
        adapter.OnDestroyOtherBanners()
    }

    override fun onError(ad: Ad?, error: com.facebook.ads.AdError?) {
        // A failed banner removes itself first and then reports no fill.
        adapter.OnDestroyThisBanner()
        adapter.bannerListener?.onAdFailedToLoad(noFill())
    }

    override fun onAdClicked(ad: Ad?) {
        adapter.bannerListener?.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {}
}

/** Native FAN banner events: a loaded ad is laid out as the banner. */
class NativeBannerLoadListener(private val adapter: ESMAD_Adapter_FAN, private val size: AdSize?) : NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        val context = adapter.context
        // With no context the view cannot be built, so the load counts as a failure and is
        // reported as no fill.
        if (context == null) {
            adapter.OnDestroyThisBanner()
            adapter.bannerCallback?.onAdFailedToLoad(noFill())
            return
        }
        // This listener sends no load event itself on success; it builds the banner view from the
        // adapter's loaded native ad and adds it.
        adapter.MakeNativeBannerView(context, adapter.nativeBannerAd, size)
        adapter.AddNativeBannerView(context)
    }

    override fun onError(ad: Ad?, error: com.facebook.ads.AdError?) {
        adapter.OnDestroyThisBanner()
        adapter.bannerCallback?.onAdFailedToLoad(noFill())
    }

    override fun onAdClicked(ad: Ad?) {
        adapter.bannerCallback?.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {}

    override fun onMediaDownloaded(ad: Ad?) {}
}

/** Native FAN interstitial events: a loaded ad is shown later by ESMAD_Adapter_FAN_Activity. */
class NativeInterstitialLoadListener(private val adapter: ESMAD_Adapter_FAN) : NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        // The flag records that the interstitial waiting to be shown is the native kind.
        adapter.interstitialNative = true
        adapter.nativeInterstitialListener?.onAdLoaded()
        adapter.OnDestroyOtherInterstitials()
    }

    override fun onError(ad: Ad?, error: com.facebook.ads.AdError?) {
        adapter.OnDestroyThisInterstitial()
        adapter.nativeInterstitialListener?.onAdFailedToLoad(noFill())
    }

    override fun onAdClicked(ad: Ad?) {
        adapter.nativeInterstitialListener?.onAdClicked()
        // A click is reported as a click and also as leaving the app, in that order.
        adapter.nativeInterstitialListener?.onAdLeftApplication()
    }

    override fun onLoggingImpression(ad: Ad?) {}

    override fun onMediaDownloaded(ad: Ad?) {}
}

/** The native banner's flip: the content row and the body panel trade places, then the next tick. */
class FlipRunnable(private val adapter: ESMAD_Adapter_FAN) : Runnable {
    override fun run() {
        if (!adapter.adShowing) return
        // With a missing panel the visibility is null, which counts as not visible and selects the
        // panel; if the panel is VISIBLE, the content row is shown and the panel is hidden.
        val showPanel = adapter.flipPanelA?.visibility != android.view.View.VISIBLE
        adapter.contentRowA?.visibility = if (showPanel) android.view.View.INVISIBLE else android.view.View.VISIBLE
        adapter.flipPanelA?.visibility = if (showPanel) android.view.View.VISIBLE else android.view.View.INVISIBLE
        // Each tick schedules the next one, so the loop ends once adShowing is false.
        adapter.startFlipTimer()
    }
}
