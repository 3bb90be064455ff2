package app.common.helper

import com.braleria.esmemo.ESMAD_Adapter_AdFit

/**
 * The live AdFit banner adapters. When one banner has loaded, the others are destroyed, so only
 * one AdFit banner lives at a time.
 */
object MediationManager {
    private val banners = ArrayList<ESMAD_Adapter_AdFit>()

    fun registerBanner(adapter: ESMAD_Adapter_AdFit) {
        if (!banners.contains(adapter)) banners.add(adapter)
    }

    fun destroyBanner(adapter: ESMAD_Adapter_AdFit) {
        banners.remove(adapter)
        adapter.TreatOnDestroy()
    }

    fun destroyOtherBanners(adapter: ESMAD_Adapter_AdFit) {
        for (other in ArrayList(banners)) {
            if (other !== adapter) destroyBanner(other)
        }
    }
}
