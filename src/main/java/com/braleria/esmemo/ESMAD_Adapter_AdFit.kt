/*
 * Bridges a Google Mobile Ads mediation banner request to an AdFit BannerAdView. The mediation SDK
 * calls initialize and then loadBannerAd. loadBannerAd checks the server parameter string and the
 * context, builds and loads the view, and registers the adapter with MediationManager. A
 * BannerAdListener that holds this adapter and the load callback receives the load outcome.
 * TreatOnPause, TreatOnResume and TreatOnDestroy share the flag fields and drive the view's
 * lifecycle.
 */
package com.braleria.esmemo

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.kakao.adfit.ads.ba.BannerAdView
import app.common.helper.MediationManager
import app.common.helper.BannerAdListener
import app.ui.AppUtils as StringUtils

class ESMAD_Adapter_AdFit : Adapter() {

    var bannerAdView: BannerAdView? = null
    var bannerAdCallback: MediationBannerAdCallback? = null
    /**
     * Cleared by TreatOnDestroy along with the view.
     */
    var isLoaded: Boolean = false

    /**
     * TreatOnResume and TreatOnPause keep these two flags opposite, so repeated calls in the same
     * direction do nothing until the other one runs. Both start false, so whichever is called
     * first takes effect.
     */
    var isResumed: Boolean = false
    var isPaused: Boolean = false
    var isDestroyed: Boolean = false

    fun OnDestroyOtherBanners() {
        MediationManager.destroyOtherBanners(this)
    }

    fun OnDestroyThisBanner() {
        MediationManager.destroyBanner(this)
    }

    /**
     * Code 3 is the AdRequest no-fill code. With a null callback nothing is reported.
     */
    fun ThrowNoFillErrorAndCallNextAd(mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>?) {
        mediationAdLoadCallback?.onFailure(AdError(3, "Custom(AdFit): No Fill", "undefined"))
    }

    /**
     * The isDestroyed flag is never cleared, so the view is destroyed at most once per adapter.
     * Later pause or resume calls only flip flags because the view is null.
     */
    fun TreatOnDestroy() {
        if (!isDestroyed) {
            isDestroyed = true
            bannerAdView?.destroy()
            bannerAdView = null
            isLoaded = false
        }
    }

    fun TreatOnResume() {
        if (!isResumed) {
            isResumed = true
            isPaused = false
            val adView = bannerAdView
            if (adView != null) {
                // Clears the banner's paused state and resumes its web views
                adView.resume()
            }
        }
    }

    fun TreatOnPause() {
        if (!isPaused) {
            isPaused = true
            isResumed = false
            val adView = bannerAdView
            if (adView != null) {
                // Sets the banner's paused state and pauses its web views
                adView.pause()
            }
        }
    }

    /**
     * Code 0 is the AdRequest internal-error code. Every validation failure in loadBannerAd
     * reports through here.
     */
    fun reportInternalError(mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>?) {
        mediationAdLoadCallback?.onFailure(AdError(0, "Custom(AdFit): Internal Error", "undefined"))
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        // Reports success at once and uses neither the context nor the configurations, so no AdFit
        // setup happens before a load.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun getSDKVersionInfo(): VersionInfo {
        return VersionInfo(3, 7, 1)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(3, 7, 100)
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration?,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>?
    ) {

        // A missing configuration fails before any parameter is read.
        if (mediationBannerAdConfiguration == null) {
            reportInternalError(mediationAdLoadCallback)
            return
        }

        //Check parameter
        val arr_param = StringUtils.split(mediationBannerAdConfiguration.serverParameters.getString("parameter"), "&", 3)
        // The server "parameter" value is split on "&". The first two pieces, trimmed, become the
        // client id and the ad type. For example, " id1 & Banner" gives "id1" and "Banner".
        val clientId: String = arr_param[0].trim()
        val es_adtype: String = arr_param[1].trim()

        val context = mediationBannerAdConfiguration.context
        val adSize = mediationBannerAdConfiguration.adSize

        // An empty client id fails before any view is created.
        if (StringUtils.isEmpty(clientId)) {
            reportInternalError(mediationAdLoadCallback)
            return
        }

        // A non-Activity context skips this check. Only a destroyed or finishing Activity is
        // rejected.
        var context_activity = context as? Activity
        if (context_activity != null &&
            (context_activity.isDestroyed || context_activity.isFinishing)) {
            reportInternalError(mediationAdLoadCallback)
            return
        }

        // A "Native" type is refused because this adapter only builds banner views.
        if (es_adtype == "Native") {
            reportInternalError(mediationAdLoadCallback)
            return
        }

        //Configure Adfit
        bannerAdView = BannerAdView(context)
        bannerAdView?.setClientId(clientId)
        // The listener gets this adapter and the load callback so that it can report the load
        // result.
        bannerAdView?.setAdListener(BannerAdListener(this, mediationAdLoadCallback))

        //Actual load Adfit.
        val adView = bannerAdView
        // The local copy allows a smart cast of the mutable property. Registration with
        // MediationManager follows the load call.
        if (adView != null) {
            adView.loadAd()
        }

        // Register this adapter's banner
        MediationManager.registerBanner(this)
    }

    companion object
}
