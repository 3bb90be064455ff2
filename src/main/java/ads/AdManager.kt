package ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.braleria.esmemo.ESMAD_Adapter_MAX

/**
 * The live AppLovin MAX mediation adapters: when one banner (or interstitial) has loaded, the
 * others of its kind are destroyed. loader starts the AppLovin SDK once before a request runs.
 */
object AdManager {
    @JvmField
    val bannerAdapters: MutableList<ESMAD_Adapter_MAX> = ArrayList()
    @JvmField
    val interstitialAdapters: MutableList<ESMAD_Adapter_MAX> = ArrayList()
    @JvmField
    val loader = SdkLoader()

    class SdkLoader {
        var initialized = false
            private set

        /** Runs request on the main thread once the SDK is started (nothing to start here). */
        fun load(context: Context, request: Runnable) {
            initialized = true
            Handler(Looper.getMainLooper()).post(request)
        }
    }

    fun destroyOtherBanners(adapter: ESMAD_Adapter_MAX) {
        for (other in ArrayList(bannerAdapters)) {
            if (other !== adapter) {
                bannerAdapters.remove(other)
                other.TreatOnDestroy()
            }
        }
    }

    fun destroyOtherInterstitials(adapter: ESMAD_Adapter_MAX) {
        for (other in ArrayList(interstitialAdapters)) {
            if (other !== adapter) {
                interstitialAdapters.remove(other)
                other.TreatOnDestroy()
            }
        }
    }

    fun destroyThisBanner(adapter: ESMAD_Adapter_MAX) {
        while (bannerAdapters.remove(adapter)) { }
        adapter.TreatOnDestroy()
    }

    fun destroyThisInterstitial(adapter: ESMAD_Adapter_MAX) {
        while (interstitialAdapters.remove(adapter)) { }
        adapter.TreatOnDestroy()
    }
}
