/*
 * Passes a loaded native ad, together with the context, adapter, size and mediation callback held
 * since the request, to the adapter's static builder that turns it into the banner view.
 */
package o2

import android.content.Context
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.nativead.NativeAd

/** A loaded native ad becomes the adapter's banner view. */
class BannerNativeAdLoadedListener(
    private val context: Context,
    private val adapter: ESMAD_Adapter_AdMob,
    private val size: AdSize?,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : NativeAd.OnNativeAdLoadedListener {
    /**
     * All of the work, including any report to the mediation callback, happens inside
     * buildNativeBannerView.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        ESMAD_Adapter_AdMob.buildNativeBannerView(context, adapter, size, callback, ad)
    }
}
