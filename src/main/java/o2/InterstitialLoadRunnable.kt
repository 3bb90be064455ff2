package o2

import android.content.Context
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback

/**
 * Runs once the SDK is ready: a "Native" interstitial is requested; any other type is reported as
 * an internal error.
 */
class InterstitialLoadRunnable(
    private val extra: String,
    private val adapter: ESMAD_Adapter_AdMob,
    private val context: Context,
    private val adUnitId: String,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : Runnable {
    override fun run() {
        if (extra == "Native") {
            adapter.RequestNativeInterstitial(context, adUnitId, callback)
        } else {
            adapter.ThrowInternalErrorAndCallNextInterstitialAd(callback)
        }
    }
}
