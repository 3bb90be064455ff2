/*
 * Runs one deferred BannerAdManager step chosen by kind, for posting to a Handler. Most kinds end
 * in loadNextProvider, while kind 3 shows the placeholder, schedules a kind-4 task 100 ms later
 * and stops the network listener.
 */
package app.ui

import android.os.Handler
import android.os.Looper

class DelayedTask(private val library: BannerAdManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> library.loadNextProvider()
            1 -> {
                library.retryScheduled = false
                // The retry reloads only while started and when no AdMob view is in use.
                if (library.started
                    && (library.currentProvider == "none" || library.currentProvider == "house" || library.admobView == null)
                ) {
                    library.loadNextProvider()
                }
            }
            2 -> {
                // Rebuilds the provider list from the admob mediator line before loading.
                library.providers = AppHelper.parseAdSources(
                    BannerAdManager.getMediatorLine(library.activity, "admob")
                )
                library.loadNextProvider()
            }
            3 -> {
                library.showPlaceholder()
                val retryTask = DelayedTask(library, 4)
                Handler(Looper.getMainLooper()).postDelayed(MainThreadRunnable(retryTask, 1), 100L)
                library.stopNetworkListener()
            }
            else -> library.loadNextProvider()
        }
    }
}
