package esm.ads.core

import com.braleria.esmemo.ESMAD_Adapter_FAN

/**
 * The live Audience Network (FAN) adapters: when one banner (or interstitial) has loaded, the
 * others of its kind are destroyed. fanInitializer starts the SDK once.
 */
object AdManager {
    @JvmField
    val bannerAdapters: MutableList<ESMAD_Adapter_FAN> = ArrayList()
    @JvmField
    val interstitialAdapters: MutableList<ESMAD_Adapter_FAN> = ArrayList()
    @JvmField
    var fanInitializer: FanInitializer? = null

    fun registerBanner(adapter: ESMAD_Adapter_FAN) {
        if (!bannerAdapters.contains(adapter)) bannerAdapters.add(adapter)
    }

    fun destroyBanner(adapter: ESMAD_Adapter_FAN) {
        while (bannerAdapters.remove(adapter)) { }
        adapter.TreatOnDestroy()
    }

    fun destroyInterstitial(adapter: ESMAD_Adapter_FAN) {
        while (interstitialAdapters.remove(adapter)) { }
        adapter.TreatOnDestroy()
    }

    fun destroyOtherBanners(adapter: ESMAD_Adapter_FAN) {
        for (other in ArrayList(bannerAdapters)) {
            if (other !== adapter) destroyBanner(other)
        }
    }

    fun destroyOtherInterstitials(adapter: ESMAD_Adapter_FAN) {
        for (other in ArrayList(interstitialAdapters)) {
            if (other !== adapter) destroyInterstitial(other)
        }
    }
}
