/*
 * Routes AdMob listener callbacks by kind. Kind 0 treats target as a BannerAdManager and reports
 * whether its AdMob banner loaded. Other kinds treat target as a Ref.BooleanRef guard and, when
 * loading fails, fire the PendingLaunch held in NativeAdViews.cacheKeys[1]. The banner path shares
 * admobView, admobLoaded and container with BannerAdManager and hands control back to it through
 * advanceProvider.
 */
package app.ui

import android.view.View
import com.PinkiePie
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class AdListenerAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : AdListener() {

    /**
     * A successful load makes AdMob the current provider: hideOtherProviders drops the other views
     * and resets providerIndex, and admobLoaded turns later failure callbacks into no-ops.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                val t = target as BannerAdManager
                t.hideOtherProviders("admob")
                t.admobView?.bringToFront()
                t.admobLoaded = true
            }
            else -> PinkiePie.DianePie()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                val t = target as BannerAdManager
                if (!t.admobLoaded) {
                    try {
                        t.admobView?.visibility = View.INVISIBLE
                        t.container?.removeView(t.admobView)
                        t.admobView?.destroy()
                        t.admobView = null
                    } catch (_: Exception) {
                    } finally {
                        // Sits in finally so provider rotation moves on even if the teardown above
                        // throws.
                        t.advanceProvider()
                    }
                }
            }
            else -> {
                val h = target as Ref.BooleanRef
                // The flag makes the launch happen at most once per guard, even when failures
                // repeat.
                if (!h.element) {
                    h.element = true
                    val views = NativeAdViews.viewCache
                    // Both branches launch the pending intent, calling onLaunch before
                    // startActivity; only an empty or absent cache for slot 1 also destroys its
                    // views.
                    if (views[1] != null && (views[1] as ArrayList<*>).size > 0) {
                        (NativeAdViews.cacheKeys[1] as PendingLaunch?)?.let { pending ->
                            pending.listener.onLaunch()
                            pending.context.startActivity(pending.intent)
                        }
                    } else {
                        (NativeAdViews.cacheKeys[1] as PendingLaunch?)?.let { pending ->
                            pending.listener.onLaunch()
                            pending.context.startActivity(pending.intent)
                        }
                        NativeAdViews.destroyViews(1)
                    }
                }
            }
        }
    }

    override fun onAdImpression() {
        // Kind 1 only casts the pending entry and skips the base call.
        if (kind == 1) {
            NativeAdViews.cacheKeys[1] as PendingLaunch?
        } else {
            super.onAdImpression()
        }
    }

    override fun onAdClicked() {
        if (kind == 1) {
            NativeAdViews.cacheKeys[1] as PendingLaunch?
        } else {
            super.onAdClicked()
        }
    }
}
