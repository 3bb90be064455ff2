/*
 * Receives a loaded native interstitial. It stores the ad on the adapter and answers the mediation
 * load callback with a show action. Each show puts the ad and an event runnable into AdCache, then
 * starts ESMAD_Interstitial_Activity with the returned id.
 */
package o2

import android.app.Activity
import android.content.Context
import android.content.Intent
import ads.AdCache
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.braleria.esmemo.ESMAD_Interstitial_Activity
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A loaded native interstitial is kept by the adapter and handed to the mediation SDK; showing it
 * opens ESMAD_Interstitial_Activity, which reports opened (first dispatch of its callback) and
 * closed (second dispatch).
 */
class InterstitialNativeAdLoadedListener(
    private val kind: Int,
    private val context: Context,
    private val adapter: ESMAD_Adapter_AdMob,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = context as? Activity
        // If the requesting activity is already destroyed, the ad is released and nothing is
        // stored or reported.
        if (activity != null && activity.isDestroyed) {
            ad.destroy()
            return
        }
        adapter.interstitialNativeAd = ad
        // onSuccess returns the event callback that the show action later reads, so the lambda
        // below runs only after this assignment.
        adapter.interstitialCallback = callback.onSuccess(MediationInterstitialAd { showContext ->
            val events = adapter.interstitialCallback
            // Each showing gets its own flag, so every new show reports opened again.
            var opened = false
            // The runnable's first run reports opened and an impression, and every later run
            // reports closed.
            val id = AdCache.putAd(ad, Runnable {
                if (!opened) {
                    opened = true
                    events?.onAdOpened()
                    events?.reportAdImpression()
                } else {
                    events?.onAdClosed()
                }
            })
            val intent = Intent(showContext, ESMAD_Interstitial_Activity::class.java)
                .putExtra(ESMAD_Interstitial_Activity.ADKNUMBID, id)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (showContext !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            showContext.startActivity(intent)
        })
    }
}
