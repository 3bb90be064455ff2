package o2

import android.content.Context
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback

/**
 * Runs once the SDK is ready: a "Native" banner is themed and requested; this adapter serves no
 * other banner type, which is reported as an internal error.
 */
class BannerLoadRunnable(
    private val extra: String,
    private val adapter: ESMAD_Adapter_AdMob,
    private val context: Context,
    private val adUnitId: String,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    private val adSize: AdSize?
) : Runnable {
    override fun run() {
        if (extra == "Native") {
            adapter.SetNativeBannerColor(context)
            adapter.RequestNativeBanner(context, adUnitId, callback, adSize)
        } else {
            adapter.ThrowInternalErrorAndCallNextBannerAd(callback)
        }
    }
}
