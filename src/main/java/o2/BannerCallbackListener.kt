package o2

import android.view.View
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.mediation.MediationBannerAd

/** The banner handed to the mediation SDK: the adapter's banner container. */
class BannerCallbackListener(private val adapter: ESMAD_Adapter_AdMob) : MediationBannerAd {
    override fun getView(): View = adapter.bannerContainer!!
}
