/*
 * Routes many unrelated listener and helper interfaces through one class. Each instance holds a
 * kind number and a target object, and each method casts target to the type it expects and
 * forwards the call. The chosen constructor sets both fields, so a method works only on an
 * instance whose target has that method's type; any other target makes the cast throw
 * ClassCastException. A few callbacks read kind to choose among target types that share one
 * interface method. target is public and mutable, so callers may replace it after construction.
 */
package app.wrapper

import android.content.ClipData
import android.os.Build
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.b_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.E_2
import androidx.core.view.e_2
import androidx.core.view.h_2
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.N_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.U_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.cache.CacheProvider
import app.common.RunnableScheduler
import app.compat.api.ApiHelperApi29
import app.crypto.InstanceFactory
import app.format.Separator
import app.install.ResultListener
import app.menu.ColorTheme
import app.registry.NamedEntry
import app.state.StateHolder
import app.text.TextViewHelper
import app.ui.AdEventListener
import app.ui.ArticleFragment
import app.ui.NameCallback
import app.ui.StringCallback
import app.viewmodel.ModelExtras
import app.viewmodel.ModelInitializer
import com.PinkiePie
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.ads.mediation.pangle.PangleConstants
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.internal.play_billing.zze
import com.vungle.ads.F_2
import com.vungle.ads.l0_2
import com.vungle.ads.q_2
import com.vungle.mediation.VungleInterstitialAdapter
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashMap
import javax.crypto.NoSuchPaddingException

class TaggedDelegate :
    MediaViewListener,
    PAGAppOpenAdInteractionListener,
    PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener,
    h_2,
    b_2,
    F_2,
    CacheProvider,
    U_2,
    e_2,
    MenuBuilder.Callback,
    ResultListener,
    NameCallback,
    AdEventListener,
    InstanceFactory {

    /**
     * Selects branches in the shared ad callbacks: 3 picks the app-open ad, 4 the native ad, and
     * any other value the rewarded ad. 15 also makes toString print the content info.
     */
    val kind: Int
    /**
     * The object that every method casts and delegates to. The (kind, flag) constructor leaves it
     * null until a caller assigns it.
     */
    var target: Any? = null

    /**
     * Kind 12 gets a fresh StateHolder. Every other kind gets an empty insertion-ordered map,
     * which is the map putEntry writes into.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = StateHolder()
            else -> target = LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * target stays null, and the flag has no effect on either field.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Uses kind 15 so toString prints the content info. b, getSource, j and l all read this
     * target.
     */
    constructor(info: ContentInfo) {
        kind = 15
        target = ApiHelperApi29.castToContentInfo(info)
    }

    /**
     * On API 30 and above, the view goes into an E_2 whose b field is set to the view. Below that,
     * a RunnableScheduler over the view is used instead. Both paths use kind 16.
     */
    constructor(view: View) {
        kind = 16
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = E_2(view)
            controller.b = view
            target = controller
        } else {
            target = RunnableScheduler(view)
        }
    }

    /**
     * Also kind 16, but here the E_2 gets a null view and carries the given insets controller in
     * its c field.
     */
    constructor(insetsController: WindowInsetsController) {
        kind = 16
        val controller = E_2(null)
        controller.c = insetsController
        target = controller
    }

    constructor(view: TextView) {
        kind = 11
        target = TextViewHelper(view)
    }

    /**
     * The general form, where the caller supplies both fields; createSpacer uses it with kind 18.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun clearState() {
    }

    /**
     * Returns the clip of a target built by the ContentInfo constructor.
     */
    override fun b(): ClipData = (target as ContentInfo).clip

    /**
     * Stores the code on the target receiver. For codes 6, 7 and 8 the payload must be a Throwable
     * or null, otherwise the cast throws.
     */
    override fun setResultCode(code: Int, payload: Serializable?) {
        if (code == 6 || code == 7 || code == 8) {
            val error = payload as Throwable?
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    /**
     * Reads the billing response code from the result intent and sends it, with the intent extras,
     * through the activity's c when that is non-null. It logs when the activity result is not -1
     * or the response code is non-zero, then finishes the activity in every case. For example,
     * result -1 with response 0 finishes without logging.
     */
    override fun d(result: Any?) {
        result as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        activity.c?.send(responseCode, data?.extras)
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode ${result.resultCode} and billing's responseCode: $responseCode")
        }
        activity.finish()
    }

    /**
     * Flushes the fragment manager's queued transactions synchronously, reached through the
     * fragment's host context.
     */
    fun runPendingFragmentTransactions() {
        (target as ArticleFragment).hostContext.let {
            // Pending transactions run only when the host is a FragmentActivity; otherwise this
            // does nothing.
            val activity = if (it is androidx.fragment.app.FragmentActivity) it else null
            activity?.supportFragmentManager?.executePendingTransactions()
        }
    }

    /**
     * Performs the same steps as runPendingFragmentTransactions.
     */
    fun runPendingFragmentTransactionsAlt() {
        (target as ArticleFragment).hostContext.let {
            val activity = if (it is androidx.fragment.app.FragmentActivity) it else null
            activity?.supportFragmentManager?.executePendingTransactions()
        }
    }

    /**
     * Scans the target's initializer array for entries whose modelClass equals the requested
     * class. A match yields a new N_2, and if there is no match an IllegalArgumentException naming
     * the class is thrown. When several entries match, each creates a new instance and the last
     * one is returned.
     */
    override fun g(type: Class<*>, extras: ModelExtras): Q_2 {
        val arr = target as Array<ModelInitializer>
        var vm: N_2? = null
        for (e in arr) {
            if (e.modelClass == type) {
                vm = N_2()
            }
        }
        if (vm == null) throw IllegalArgumentException("No initializer set for given class " + type.name)
        return vm
    }

    /**
     * Returns target itself, whatever the kind.
     */
    override fun get(): Any? = target

    override fun onDestroy() {}

    /**
     * Calls d with a null argument on the target; the declared exceptions pass through from that
     * call.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(): Any? = (target as com.google.api.client.http.E_2).d(null)
    override fun getSource(): Int = (target as ContentInfo).source

    /**
     * A velocity of exactly zero returns false and leaves scrolling alone. Otherwise n stops any
     * running fling, a new fling starts at the velocity truncated toward zero, and the method
     * returns true. For example, 1234.9 flings at 1234.
     */
    override fun i(velocityY: Float): Boolean {
        if (velocityY == 0.0f) return false
        n()
        (target as NestedScrollView).fling(velocityY.toInt())
        return true
    }

    /**
     * Reads the flags through ApiHelperApi29 rather than directly from the ContentInfo.
     */
    override fun j(): Int = ApiHelperApi29.getContentInfoFlags(target as ContentInfo)
    override fun onName(name: String) = (target as StringCallback).onText(name)

    override fun l(): ContentInfo = target as ContentInfo

    /**
     * Negates the scaled vertical scroll factor from the scroll view's ViewConfiguration, so a
     * factor of 64 yields -64.
     */
    override fun m(): Float = -android.view.ViewConfiguration.get((target as NestedScrollView).context).scaledVerticalScrollFactor

    override fun n() {
        // The view's own scroller is private; a fling with no velocity replaces the running one.
        (target as NestedScrollView).fling(0)
    }

    /**
     * Kind 3 reports the click to the app-open ad, 4 to the native ad, and anything else to the
     * rewarded ad. Each branch does nothing when g is null.
     */
    override fun onAdClicked() {
        when (kind) {
            3 -> (target as PangleAppOpenAd).g?.reportAdClicked()
            4 -> (target as PangleNativeAd).g?.reportAdClicked()
            else -> (target as PangleRewardedAd).g?.reportAdClicked()
        }
    }

    /**
     * Forwards only when VungleInterstitialAdapter.k returns non-null for this adapter. The same
     * guard appears in onAdEnd, onAdFailedToLoad, onAdLeftApplication, onAdLoaded and onAdStart.
     */
    override fun onAdClicked(ad: q_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) VungleInterstitialAdapter.k(adapter).onAdClicked(adapter)
    }

    /**
     * Kind 4 ignores dismissal; the other kinds forward it as a close.
     */
    override fun onAdDismissed() {
        when (kind) {
            3 -> (target as PangleAppOpenAd).g?.onAdClosed()
            4 -> {}
            else -> (target as PangleRewardedAd).g?.onAdClosed()
        }
    }

    override fun onAdEnd(ad: q_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) VungleInterstitialAdapter.k(adapter).onAdClosed(adapter)
    }

    /**
     * The error is converted before the null check, so the conversion runs even when nothing is
     * notified.
     */
    override fun onAdFailedToLoad(ad: q_2, error: l0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, adError)
    }

    override fun onAdFailedToPlay(ad: q_2, error: l0_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        adError.toString()
    }

    override fun onAdImpression(ad: q_2) {}

    override fun onAdLeftApplication(ad: q_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter)
    }

    override fun onAdLoaded(ad: q_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter)
            PinkiePie.DianePie()
        }
    }

    /**
     * App-open and rewarded ads report opened and then impression, in that order, only when g is
     * non-null. Native ads report only the impression.
     */
    override fun onAdShowed() {
        when (kind) {
            3 -> {
                val adapter = target as PangleAppOpenAd
                adapter.g?.let {
                    it.onAdOpened()
                    adapter.g.reportAdImpression()
                }
            }
            4 -> (target as PangleNativeAd).g?.reportAdImpression()
            else -> {
                val adapter = target as PangleRewardedAd
                adapter.g?.let {
                    it.onAdOpened()
                    adapter.g.reportAdImpression()
                }
            }
        }
    }

    override fun onAdStart(ad: q_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) VungleInterstitialAdapter.k(adapter).onAdOpened(adapter)
    }

    /**
     * Forwards video completion to d only when it is non-null.
     */
    override fun onComplete(view: MediaView) {
        (target as FacebookRtbNativeAd).d?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView) {}

    override fun onExitFullscreen(view: MediaView) {}
    override fun onFullscreenBackground(view: MediaView) {}

    override fun onFullscreenForeground(view: MediaView) {}
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false

    /**
     * If the toolbar's overflow menu is showing, this closes panel 108. Otherwise it opens panel
     * 108, but only when onPreparePanel for panel 0 returns true.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val row = target as ColorTheme
        val overflowMenuShowing = row.decorToolbar.a.isOverflowMenuShowing()
        val callback = row.windowCallback
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun onPause(view: MediaView) {}
    override fun onPlay(view: MediaView) {}

    /**
     * Wraps the reward item in a RunnableScheduler before forwarding it to g, and only when g is
     * non-null.
     */
    override fun onUserEarnedReward(item: PAGRewardItem) {
        val reward = RunnableScheduler(item)
        (target as PangleRewardedAd).g?.onUserEarnedReward(reward)
    }

    /**
     * Builds the SDK error with a prefixed message; for example, message "timeout" becomes "Failed
     * to reward user: timeout".
     */
    override fun onUserEarnedRewardFail(code: Int, message: String) {
        val message1 = "Failed to reward user: $message"
        PangleConstants.createSdkError(code, message1 ).toString()
    }

    override fun onVolumeChange(view: MediaView, volume: Float) {}

    /**
     * Note the argument order, value first and then key. It returns the entry previously stored
     * under that key, or null, and replacing a key keeps the key's original position. This needs a
     * target from the single-int constructor with a kind other than 12.
     */
    fun putEntry(value: NamedEntry?, key: String?): NamedEntry? {
        return (target as LinkedHashMap<String?, NamedEntry?>).put(key, value)
    }

    /**
     * Only kind 15 gets the ContentInfoCompat wrapper text; every other kind uses the default
     * Object string.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Builds a kind-18 instance whose target is a Separator made from a single space and 4.
         */
        @JvmStatic
        fun createSpacer(): TaggedDelegate {
            return TaggedDelegate(Separator(' '.toString(), 4),18 )
        }
    }
}
