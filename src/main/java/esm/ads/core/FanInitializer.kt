package esm.ads.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.ads.AudienceNetworkAds

/** Starts the Audience Network SDK once, then runs the request on the main thread. */
class FanInitializer {
    fun initialize(context: Context?, placementId: String, callback: Runnable) {
        if (context != null && !AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context.applicationContext ?: context)
        }
        Handler(Looper.getMainLooper()).post(callback)
    }
}
