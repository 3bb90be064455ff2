/*
 * Runs MobileAds initialization and replays queued callbacks on the main thread with a readiness
 * flag. whenReady queues a callback while a run is in progress, answers at once when an earlier
 * run left the checked adapter READY, or else starts a run with this object as listener.
 * onInitializationComplete then clears initStarted, latches initialized and drains
 * pendingCallbacks.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitializer : OnInitializationCompleteListener {
    @JvmField
    var pendingCallbacks = ArrayList<Function1<Any?, Any?>>()
    var initialized = false
    var initStarted = false

    companion object {
        /**
         * False when there is no status yet or the adapter keyed by DecodedStringMap.values[0] is not
         * READY.
         */
        fun isInitialized(): Boolean {
            val status = MobileAds.getInitializationStatus() ?: return false
            val adapters = status.adapterStatusMap
            return adapters[DecodedStringMap.values[0] as String? ?: ""]?.initializationState ==
                    AdapterStatus.State.READY
        }
    }

    fun whenReady(context: Context, callback: Function1<Any?, Any?>) {
        if (initStarted) {
            pendingCallbacks.add(callback)
            return
        }
        // Both checks are needed: if the adapter is no longer READY, even after an earlier
        // success, a fresh initialization is started.
        if (initialized && isInitialized()) {
            callback.invoke(true)
            return
        }
        initStarted = true
        pendingCallbacks.add(callback)
        MobileAds.initialize(context, this)
    }

    override fun onInitializationComplete(status: InitializationStatus?) {
        fun runOnMain(work: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                work.run()
            } else {
                // Off the main thread the work is posted, so the callbacks run on the main looper
                // in both branches.
                Handler(Looper.getMainLooper()).post(MainThreadRunnable(work, 0))
            }
        }

        runOnMain {
            initStarted = false
            if (!initialized && isInitialized()) {
                initialized = true
            }
            // Iterating a copy lets a callback call whenReady again, which may add to
            // pendingCallbacks, without disturbing this loop.
            val callbacks = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
            val readyNow = initialized
            callbacks.forEach { it.invoke(readyNow) }
        }
    }
}
