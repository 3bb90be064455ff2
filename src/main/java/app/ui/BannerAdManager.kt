/*
 * Rotates a banner slot through the ad providers listed in a stored mediator line. start() parses
 * the list and calls loadNextProvider, which picks providers[providerIndex % size] and calls
 * requestAd. AdListenerAdapter reports the result back: a success makes AdMob current through
 * hideOtherProviders, and a failure calls advanceProvider to move the index on. Once every
 * provider has failed, advanceProvider either posts one retry after 15 s or registers a
 * NetworkWatcher until a connection appears. onResume must run first, since loadNextProvider
 * returns early until started is set; stopNetworkListener undoes the network registration.
 */
package app.ui

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.tasks.ClickHandler
import androidx.appcompat.app.AppCompatActivity as ActionBarHost
import com.braleria.esmemo.R
import com.google.android.gms.ads.AdView
import network.NetworkWatcher
import app.prefs.PreferenceUtils
import video.cache.VideoCacheStore
import java.util.ArrayList

class BannerAdManager(@JvmField val activity: ActionBarHost, @JvmField val containerId: Int) {
    @JvmField
    var container: FrameLayout? = null
    @JvmField
    var placeholderView: View? = null
    @JvmField
    var houseAdView: LinearLayoutCompat? = null
    @JvmField
    var admobView: AdView? = null
    /**
     * Set by AdListenerAdapter on a successful load; while it is true, that listener's failure
     * callback leaves the view in place.
     */
    @JvmField
    var admobLoaded: Boolean = false
    /**
     * Can exceed providers.size: loadNextProvider takes it modulo the list size, and
     * advanceProvider compares it with the size to tell that every provider was tried.
     */
    @JvmField
    var providerIndex: Int = 0
    /**
     * Timestamp that allows at most one load per 10 seconds; advanceProvider zeroes it to lift
     * that limit.
     */
    @JvmField
    var lastLoadTime: Long = 0
    /**
     * Set only by onResume; loadNextProvider does nothing until then.
     */
    @JvmField
    var started: Boolean = false
    /**
     * Set by start, which returns at once when it is already true.
     */
    @JvmField
    var loading: Boolean = false
    @JvmField
    var retryScheduled: Boolean = false
    /**
     * Registered by advanceProvider when no network with the required capabilities exists;
     * stopNetworkListener unregisters and clears it.
     */
    @JvmField
    var networkCallback: NetworkWatcher? = null
    @JvmField
    var networkAvailable: Boolean? = null
    @JvmField
    var providers: ArrayList<String> = ArrayList()
    /**
     * Takes the values "none", "house" or "admob" in this class; loadNextProvider only proceeds
     * from "none" or "house".
     */
    @JvmField
    var currentProvider: String = "none"

    fun start() {
        if (loading) return
        // The premium flag is read, but the banner stays hidden either way
        if (PremiumManager.INSTANCE.isSubscribed || true) {
            setContainerHeight(0f)
        } else {
            loading = true
            showPlaceholder()
            currentProvider = "none"
            val mediatorLine = getMediatorLine(activity, "")
            if (mediatorLine.isBlank()) {
                // When the mediator line is blank, DelayedTask(this, 2) is posted to the main
                // looper to run one second later.
                val retryAction = DelayedTask(this, 2)
                Handler(Looper.getMainLooper()).postDelayed(MainThreadRunnable(retryAction, 1), 1000L)
            } else {
                // Re-reads the line with "admob" as the default for an empty value.
                providers = AppHelper.parseAdSources(getMediatorLine(activity, "admob"))
                loadNextProvider()
            }
        }
    }

    /**
     * Removes every provider view except keepProvider's, records keepProvider as current and
     * resets providerIndex so the next rotation starts from the first provider. For example,
     * "admob" drops the placeholder and the house ad but keeps admobView.
     */
    fun hideOtherProviders(keepProvider: String) {
        if (keepProvider != "none") {
            placeholderView?.let { view ->
                view.visibility = View.INVISIBLE
                container?.removeView(placeholderView)
                placeholderView = null
            }
        }
        if (keepProvider != "house") {
            houseAdView?.let { view ->
                view.visibility = View.INVISIBLE
                container?.removeView(houseAdView)
                houseAdView = null
            }
        }
        if (keepProvider != "admob") {
            admobView?.let { view ->
                view.visibility = View.INVISIBLE
                container?.removeView(admobView)
                admobView?.destroy()
                admobView = null
                // Cleared together with the view so a stale flag can't block the failure handling
                // of the next AdMob view.
                admobLoaded = false
            }
        }
        currentProvider = keepProvider
        providerIndex = 0
    }

    fun requestAd() {
        val table = AppHelper.tableA
        // A blank result from decoding and decrypting AppHelper.tableA means there is no unit to
        // request, so rotation skips ahead.
        if (VideoCacheStore(3).decryptSafe(null, ByteTableDecoder().decode(1, table)).isBlank()) {
            advanceProvider()
            return
        }
        // The AdsInitializer in AppHelper.adManager is created once and shared; its pending
        // callbacks are cleared only when it is created.
        if (AppHelper.adManager == null) {
            val initializer = AdsInitializer()
            initializer.pendingCallbacks.clear()
            AppHelper.adManager = initializer
        }
        val manager = AppHelper.adManager
        manager?.whenReady(activity, ActionHandler(this, 1))
    }

    fun loadNextProvider() {
        if (!started) return
        // Throttle: with lastLoadTime at 1000 ms, calls before 11000 ms return without loading.
        if (lastLoadTime + 10000L > System.currentTimeMillis()) return
        // A view from a real provider stays; only the placeholder or the house ad may be replaced.
        if (currentProvider != "none" && currentProvider != "house") return
        lastLoadTime = System.currentTimeMillis()
        if (container == null) {
            container = activity.findViewById<FrameLayout>(containerId)
        }
        // Example: providers ["admob", "x"] with providerIndex 3 selects index 1, "x"; an empty
        // list falls back to "admob".
        val provider = if (providers.size == 0) "admob" else providers[providerIndex % providers.size]
        when (provider) {
            "admob" -> requestAd()
            else -> requestAd()
        }
    }

    /**
     * Fills the container with an empty centered view (-1 is MATCH_PARENT, 17 is Gravity.CENTER)
     * and makes it current through hideOtherProviders("none"), which removes the house and AdMob
     * views.
     */
    fun showPlaceholder() {
        if (!PremiumManager.INSTANCE.isSubscribed && false && container != null) {
            placeholderView = View(activity)
            placeholderView!!.setLayoutParams(FrameLayout.LayoutParams(-1, -1, 17))
            container?.addView(placeholderView)
            setContainerHeight(50f)
            hideOtherProviders("none")
        }
    }

    fun advanceProvider() {
        // An empty list gets "admob" so the modulo in loadNextProvider has a size to divide by.
        if (providers.size == 0) {
            providers.add("admob")
            providerIndex = 0
        } else {
            providerIndex++
        }
        if (PremiumManager.INSTANCE.isSubscribed || true) {
            setContainerHeight(0f)
            return
        }
        // Zeroing the timestamp lifts the 10-second throttle so the next provider loads at once.
        lastLoadTime = 0
        // providerIndex reaching providers.size means every provider has failed in this round.
        if (started && providerIndex >= providers.size) {
            if (!PremiumManager.INSTANCE.isSubscribed && false && currentProvider != "house" && container != null) {
                createHouseAd()
            }
            val cm = activity.getSystemService("connectivity") as ConnectivityManager
            val active = cm.getActiveNetwork()
            if (active != null) {
                val caps = cm.getNetworkCapabilities(active)
                if (caps != null && caps.hasCapability(12) && caps.hasCapability(16)) {
                    // Only one retry is pending at a time; DelayedTask(this, 1) is posted to run
                    // 15 seconds later.
                    if (!retryScheduled) {
                        retryScheduled = true
                        val retryAction = DelayedTask(this, 1)
                        Handler(Looper.getMainLooper()).postDelayed(MainThreadRunnable(retryAction, 1), 15000L)
                    }
                    return
                }
            }
            // No usable connection yet: wait for one
            try {
                // Kept in networkCallback so stopNetworkListener can unregister it; failures
                // during registration are swallowed.
                networkCallback = NetworkWatcher(this, 1)
                val nm = activity.getSystemService("connectivity") as ConnectivityManager
                val req = NetworkRequest.Builder()
                    .addCapability(12)
                    .addCapability(16)
                    .build()
                nm.registerNetworkCallback(req, networkCallback!!)
            } catch (ignore: Exception) {}
        } else {
            // Resetting to "none" lets the provider check in loadNextProvider pass; a house ad
            // stays current.
            if (currentProvider != "house") {
                currentProvider = "none"
            }
            loadNextProvider()
        }
    }

    /**
     * Builds a 50 dp house banner themed from the "esm_theme" preference, adds it to the container
     * and makes it the current provider.
     */
    private fun createHouseAd() {
        val activity = activity
        val density = activity.getResources().getDisplayMetrics()
        // Unit type 1 converts dp to pixels, so at density 2.0, 50 dp gives 100 px and 13 dp gives
        // 26 px.
        val heightPx = TypedValue.applyDimension(1, 50f, density).toInt()
        val accentDp = TypedValue.applyDimension(1, 13f, density).toInt()
        val preferences = PreferenceUtils.getPreferences(activity.getApplicationContext())
        // Any missing, null or non-numeric theme value, such as "abc", leaves themeIndex at 0.
        var themeIndex = 0
        try {
            var theme = "0"
            if (preferences != null) {
                try {
                    val stored = preferences.getString("esm_theme", "0")
                    if (stored != null) {
                        theme = stored
                    }
                } catch (ignore: Exception) {}
            }
            themeIndex = Integer.parseInt(theme)
        } catch (ignore: Exception) {}
        val accentColor = AppHelper.getAccentColor(themeIndex, true)

        val outer = LinearLayoutCompat(activity).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1, 17)
            setGravity(17)
            setPaddingRelative(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.ads_house_bottom_pad))
        }
        AppHelper.applyGroupBackground(outer, themeIndex)

        val wrapper = LinearLayoutCompat(activity).apply {
            orientation = 0
            layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
            setGravity(17)
        }
        val primary = AppHelper.blendColor(themeIndex)
        val bgColor = AppHelper.getBackgroundColor(themeIndex)
        val secondary = AppHelper.getSecondaryColor(themeIndex)
        val secondary2 = AppHelper.getSecondaryColor(themeIndex)

        val normalDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(primary, primary)).apply {
            gradientRadius = 90f
            cornerRadius = 0f
            setStroke(TypedValue.applyDimension(1, 0f, activity.resources.displayMetrics).toInt(), secondary)
        }
        val bgDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(bgColor, bgColor)).apply {
            gradientRadius = 90f
            cornerRadius = 0f
            setStroke(TypedValue.applyDimension(1, 0f, activity.resources.displayMetrics).toInt(), secondary2)
        }
        // StateListDrawable uses the first state set that matches, so the empty set, which matches
        // any state, has to be added last as the fallback.
        val bg = StateListDrawable().apply {
            addState(intArrayOf(16842919), normalDrawable)
            addState(intArrayOf(16842913), normalDrawable)
            addState(intArrayOf(16842908), normalDrawable)
            addState(intArrayOf(), bgDrawable)
        }
        wrapper.background = bg
        wrapper.setPaddingRelative(0, 0, 0, 0)
        wrapper.setOnClickListener(ClickHandler(activity, 5))
        outer.addView(wrapper)

        val inner = LinearLayoutCompat(activity).apply {
            orientation = 0
            layoutParams = LinearLayoutCompat.LayoutParams(-2, -1)
            setGravity(17)
        }
        wrapper.addView(inner)

        // This heightPx-wide column holds the icon; it is added to inner before the text, so the
        // icon comes first in the row.
        val textWrapper = LinearLayoutCompat(activity).apply {
            orientation = 1
            layoutParams = LinearLayoutCompat.LayoutParams(heightPx, -1)
            setPaddingRelative(0, 0, 0, 0)
            setGravity(17)
        }
        inner.addView(textWrapper)

        val textView = AppCompatTextView(activity, null).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(-2, -2)
            setGravity(17)
            maxLines = 1
            setPaddingRelative(0, 0, 0, 0)
            setTextColor(accentColor)
            setTextSize(0, activity.getResources().getDimension(R.dimen.ads_cta_text_size))
            setText(R.string.ads_rmp)
        }
        inner.addView(textView)

        val spacer = View(activity).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(accentDp, -1)
        }
        inner.addView(spacer)

        val arrow = AppCompatImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            setPaddingRelative(0, 0, 0, 0)
            setScaleType(ImageView.ScaleType.CENTER)
            setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY)
            setImageResource(R.drawable.ic_premium)
            setBaselineAlignBottom(true)
        }
        textWrapper.addView(arrow)

        // Stored before hideOtherProviders("house") so that call keeps this view and removes the
        // placeholder and the AdMob view.
        houseAdView = outer
        container?.addView(outer)
        setContainerHeight(50f)
        hideOtherProviders("house")
    }

    fun setContainerHeight(heightDp: Float) {
        // With no container in the activity's layout, there is nothing to resize.
        val view = activity.findViewById<FrameLayout>(containerId) ?: return
        val adjacentView = activity.findViewById<View>(0)
        // A height of 0 hides the container, and any view found by id 0, with GONE so neither
        // takes layout space.
        if (heightDp == 0f) {
            view.visibility = View.GONE
            if (adjacentView != null) adjacentView.visibility = View.GONE
        } else {
            if (!PremiumManager.INSTANCE.isSubscribed && false) {
                view.visibility = View.VISIBLE
                if (adjacentView != null) adjacentView.visibility = View.VISIBLE
                val lp = view.getLayoutParams()
                // The height is given in dp and converted to pixels with the screen density before
                // it is applied.
                lp.height = TypedValue.applyDimension(1, heightDp, activity.getResources().getDisplayMetrics()).toInt()
                view.setLayoutParams(lp)
                AppUtils.setBackgroundByTheme(activity, containerId)
            }
        }
    }

    fun onResume() {
        // Setting started first lets loadNextProvider run; without an earlier start there is
        // nothing more to resume.
        started = true
        if (!loading) return
        if (PremiumManager.INSTANCE.isSubscribed || true) {
            setContainerHeight(0f)
            return
        }
        // A real provider's view is resumed rather than reloaded.
        if (currentProvider != "none" && currentProvider != "house" && admobView != null) {
            admobView!!.resume()
            return
        }
        if (currentProvider != "house") {
            showPlaceholder()
        }
        // Otherwise DelayedTask(this, 0) runs on the main looper 100 ms later.
        val delayedTask = DelayedTask(this, 0)
        Handler(Looper.getMainLooper()).postDelayed(MainThreadRunnable(delayedTask, 1), 100L)
    }

    fun stopNetworkListener() {
        try {
            // Clearing both fields lets a later advanceProvider register a fresh watcher; an
            // exception, such as one from unregistering an unknown callback, is ignored.
            if (networkCallback != null) {
                val cm = activity.getSystemService("connectivity") as ConnectivityManager
                cm.unregisterNetworkCallback(networkCallback!!)
                networkCallback = null
                networkAvailable = null
            }
        } catch (ignore: Exception) {}
    }

    companion object {
        @JvmStatic
        fun getMediatorLine(activity: ActionBarHost, defaultValue: String): String {
            val preferences = PreferenceUtils.getPreferences(activity.getApplicationContext())
            var value = ""
            if (preferences != null) {
                try {
                    val stored = preferences.getString("fbconfig_and_ad_mediator_line", "")
                    if (stored != null) {
                        value = stored
                    }
                } catch (ignore: Exception) {}
            }
            return value.trim().ifEmpty { defaultValue }
        }
    }
}
