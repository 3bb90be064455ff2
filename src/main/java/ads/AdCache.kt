package ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.MobileAds

/**
 * The live AdMob mediation adapters and the native interstitials handed to the full-screen
 * screen (ESMAD_Interstitial_Activity reads nativeAds/callbacks by the id in its intent).
 */
object AdCache {
    @JvmField
    val nativeBannerAds: MutableList<ESMAD_Adapter_AdMob> = ArrayList()
    @JvmField
    val nativeInterstitialAds: MutableList<ESMAD_Adapter_AdMob> = ArrayList()
    @JvmField
    val nativeAds: HashMap<Int, Any?> = HashMap()
    @JvmField
    val callbacks: HashMap<Int, Any?> = HashMap()

    private var nextId = 1

    @JvmStatic
    fun getInstance(): AdCache = this

    /** Starts the Google Mobile Ads SDK, then runs work on the main thread. */
    fun initialize(context: Context, work: Runnable) {
        MobileAds.initialize(context) { Handler(Looper.getMainLooper()).post(work) }
    }

    /** Destroys an adapter's ads and views (its lists are cleaned by the caller). */
    @JvmStatic
    fun release(adapter: ESMAD_Adapter_AdMob) {
        adapter.TreatOnDestroy()
    }

    /** Keeps a loaded native interstitial for the full-screen screen; returns its id. */
    @JvmStatic
    fun putAd(ad: Any?, callback: Any?): Int {
        val id = nextId++
        nativeAds[id] = ad
        callbacks[id] = callback
        return id
    }

    @JvmStatic
    fun removeAd(id: Int) {
        nativeAds.remove(id)
        callbacks.remove(id)
    }
}
