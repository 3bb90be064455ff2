package network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.ui.BannerAdManager
import app.ui.DelayedTask
import app.ui.MainThreadRunnable

/**
 * Waits for a usable network for the banner (kind 1): when one becomes available, the banner's
 * DelayedTask kind 3 runs on the main thread (placeholder, retry, stop listening).
 */
class NetworkWatcher(private val manager: BannerAdManager, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        manager.networkAvailable = true
        Handler(Looper.getMainLooper()).post(MainThreadRunnable(DelayedTask(manager, 3), 1))
    }

    override fun onLost(network: Network) {
        manager.networkAvailable = false
    }
}
