/*
 * Connects AdMob custom-event banner and interstitial requests to Audience Network ads.
 * requestBannerAd and requestInterstitialAd split the server parameter into a placement ID and an
 * ad type. They then give the shared FanInitializer in AdManager an init callback that carries
 * this adapter and the request data. For native banners, SetNativeBannerColor fills the colour
 * fields, MakeNativeBannerView builds and binds the view tree from them, and AddNativeBannerView
 * hands that tree to AdMob and starts a one-shot flip timer. The pause, resume and destroy hooks
 * share the paused, resumed and destroyed flags with that timer and with the AdManager
 * registration. Native interstitials reach ESMAD_Adapter_FAN_Activity through the static companion
 * maps.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.preference.PreferenceManager

import esm.ads.core.AdManager
import esm.ads.core.BannerInitCallback
import esm.ads.core.BannerLoadListener
import esm.ads.core.FanInitializer
import esm.ads.core.FlipRunnable
import esm.ads.core.InterstitialInitCallback
import esm.ads.core.NativeBannerLoadListener
import esm.ads.core.NativeInterstitialLoadListener
import app.ui.AppUtils as StringUtil

import com.PinkiePie
import com.facebook.ads.Ad
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener

import java.util.Timer
import java.util.TimerTask

@SuppressLint("NewApi")
class ESMAD_Adapter_FAN : CustomEventBanner, CustomEventInterstitial {
    companion object {
        // Native interstitials handed to ESMAD_Adapter_FAN_Activity, keyed by NIClassID
        var map_ni: HashMap<String, NativeAd?> = HashMap()
        /**
         * Holds the listener stored under the same key as map_ni; showInterstitial fills both maps
         * and TreatOnDestroy removes both, using this adapter's toString() as the key.
         */
        var map_nl: HashMap<String, CustomEventInterstitialListener?> = HashMap()
    }

    /**
     * Audience Network banner for the normal (non-native) banner path; TreatOnDestroy destroys it
     * and sets it to null.
     */
    var adView: AdView? = null
    var bannerListener: CustomEventBannerListener? = null
    /**
     * True while a native banner is attached and not paused; AddNativeBannerView and TreatOnResume
     * set it, and pause and destroy clear it.
     */
    var adShowing : Boolean = false
    /**
     * Set by each request call and read by the Request* constructors, by SetNativeBannerColor
     * (which needs it non-null) and by showInterstitial to start the activity.
     */
    var context: Context? = null

    // Container handed to AdMob for the native banner
    var bannerContainer: FrameLayout? = null

    /**
     * AdMob listener that AddNativeBannerView notifies with the finished container.
     */
    var bannerCallback: CustomEventBannerListener? = null

    /**
     * Created by RequestNativeBanner; TreatOnDestroy unregisters and destroys it, but only when
     * bannerContainer exists.
     */
    var nativeBannerAd: NativeBannerAd? = null

    /**
     * Root built by MakeNativeBannerView and added to bannerContainer by AddNativeBannerView, so
     * MakeNativeBannerView must run first.
     */
    var nativeAdLayout: NativeAdLayout? = null

    //Responsive banner layout views
    var tabletLayout: Boolean = false
    /**
     * Horizontal row holding iconColumn, bodyColumn (weighted to take the leftover width) and
     * actionColumn, in that order.
     */
    var rootLayout: LinearLayoutCompat? = null
    /**
     * Its width equals the banner height in pixels, so the icon area is square; it holds
     * mediaView.
     */
    var iconColumn: LinearLayoutCompat? = null
    var bodyColumn: LinearLayoutCompat? = null
    var actionColumn: LinearLayoutCompat? = null
    /**
     * Holds bottomRowA and bottomRowB, which split its height equally.
     */
    var contentRowA: LinearLayoutCompat? = null
    /**
     * Stacked over contentRowA in the same mediaContainer; holds bodyView and starts invisible.
     */
    var flipPanelA: LinearLayoutCompat? = null
    var bottomRowA: LinearLayoutCompat? = null
    var bottomRowB: LinearLayoutCompat? = null
    /**
     * A FrameLayout, so contentRowA and flipPanelA occupy the same space, one over the other.
     */
    var mediaContainer: FrameLayout? = null
    var mediaPanelAdded: Boolean = false
    var adOptionsView: AdOptionsView? = null
    var mediaView: MediaView? = null
    var headlineView: AppCompatTextView? = null
    var bodyView: AppCompatTextView? = null
    /**
     * Added to the layout only when the banner is at least 360 dp wide.
     */
    var sponsoredBadge: AppCompatTextView? = null
    var advertiserView: AppCompatTextView? = null
    var ctaButton: AppCompatButton? = null

    /**
     * Like the other colour fields below, starts at 0 until SetNativeBannerColor runs;
     * MakeNativeBannerView reads these values when it builds the views, so the colours must be set
     * before that call.
     */
    var bannerBackgroundColor: Int = 0
    var primaryTextColor: Int = 0
    var accentColor: Int = 0
    var badgeBackgroundColor: Int = 0
    var badgeTextColor: Int = 0
    var ctaColor: Int = 0
    var ctaTextColor: Int = 0

    // Timer for flipping the native banner panels
    var flipTimer: Timer? = null
    var flipCount: Int = 0

    // ─── Normal Interstitial ──────────────────────────────────────────────────────
    var interstitialAd: InterstitialAd? = null
    /**
     * Receives the Audience Network interstitial events that the listener in
     * RequestNormalInterstitial forwards.
     */
    var interstitialListener: CustomEventInterstitialListener? = null
    /**
     * Chooses the branch in showInterstitial; it is set to false when a normal interstitial loads.
     */
    var interstitialNative : Boolean = false
    /**
     * Created by RequestNativeInterstitial and handed to the display activity through map_ni.
     */
    var nativeInterstitialAd: NativeAd? = null
    var nativeInterstitialListener: CustomEventInterstitialListener? = null

    /**
     * resumed and paused are flipped as a pair, so repeated onResume or onPause calls in a row do
     * nothing; both start false, so the first call of either one takes effect.
     */
    var resumed: Boolean = false
    var paused: Boolean = false
    /**
     * One-way flag; once set, later TreatOnDestroy calls do nothing.
     */
    var destroyed: Boolean = false

    // Base width in dp of the call-to-action button, larger on wide banners.
    fun getBannerWidth(): Float = if (tabletLayout) 192.0F else 96.0F

    /**
     * Maps the AdMob child-directed tag to the mixed-audience setting: 0 sets false, 1 sets true,
     * and any other value leaves it unchanged. The mediation service is set in every case.
     * AdSettings are static, so these settings apply to every later Audience Network request in
     * the process.
     */
    fun applyMediationSettings(mobRequest: MediationAdRequest?) {
        if (mobRequest != null) {
            when (mobRequest.taggedForChildDirectedTreatment()) {
                0 -> AdSettings.setMixedAudience(false)
                1 -> AdSettings.setMixedAudience(true)
            }
        }
        AdSettings.setMediationService("ADMOB")
    }
    // ─── onDestroy ───────────────────────────────────────────────────────────────
    override fun onDestroy() { TreatOnDestroy() }

    /**
     * Cancels any pending timer first, so at most one is scheduled at a time. It then schedules a
     * single run of FireFlipTimer 4000 ms later on the Timer's own thread. The run happens once
     * and does not repeat.
     */
    fun startFlipTimer() {
        cancelFlipTimer()
        if (flipTimer == null){
            flipTimer = Timer()
            flipTimer?.schedule(object : TimerTask() {
                override fun run() {
                    FireFlipTimer()
                }
            }, 4000L)
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why startFlipTimer creates a new
     * Timer each time.
     */
    fun cancelFlipTimer() {
        flipTimer?.cancel()
        flipTimer = null
    }

    // ─── onPause ─────────────────────────────────────────────────────────────────
    override fun onPause() { TreatOnPause() }

    // ─── onResume ────────────────────────────────────────────────────────────────
    override fun onResume() { TreatOnResume() }

    // ─── Cleanup ─────────────────────────────────────────────────────────────────
    fun TreatOnDestroy(){
        // Makes cleanup idempotent, so a second onDestroy does not destroy the ads twice.
        if (!destroyed) {
            destroyed = true
            adView?.let { it.destroy(); adView = null }
            // Native banner state exists only after AddNativeBannerView has set bannerContainer;
            // normal banners skip this block.
            if (bannerContainer != null) {
                adShowing = false
                cancelFlipTimer()
                nativeBannerAd?.let { it.unregisterView(); it.destroy() }
                nativeBannerAd = null
                nativeAdLayout = null
                bannerContainer = null
            }
            interstitialAd?.let { it.destroy(); interstitialAd = null }
            nativeInterstitialAd?.let {
                // Uses the same toString() key that showInterstitial stored under, so only this
                // adapter's entries leave the static maps.
                val key = toString()
                it.unregisterView(); it.destroy(); nativeInterstitialAd = null
                // The maps are static, so entries not removed here would outlive this adapter.
                map_ni.remove(key); map_nl.remove(key)
            }
        }
    }

    fun TreatOnPause(){
        // Ignores repeated pauses; only a native banner has a flip timer to stop.
        if (!paused) {
            paused = true
            resumed = false
            if (bannerContainer != null) {
                adShowing = false
                cancelFlipTimer()
            }
        }
    }

    fun TreatOnResume(){
        if (!resumed) {
            resumed = true
            paused = false
            // Resuming starts a fresh 4-second countdown instead of continuing the earlier one.
            if (bannerContainer != null) {
                adShowing = true
                startFlipTimer()
            }
        }
    }

    /**
     * Wraps nativeAdLayout in a new full-size FrameLayout and reports it to AdMob as loaded. It
     * then asks AdManager to destroy the other banners and starts the flip timer. Setting
     * bannerContainer here is what later lets the pause, resume and destroy hooks treat this
     * adapter as a native banner.
     */
    fun AddNativeBannerView(context: Context) {
        val container = FrameLayout(context)
        bannerContainer = container
        container.layoutParams = FrameLayout.LayoutParams(-1, -1)
        bannerContainer?.addView(nativeAdLayout)
        bannerCallback?.onAdLoaded(bannerContainer)
        // Runs after onAdLoaded, so the new banner is reported before the other banners are
        // removed.
        AdManager.destroyOtherBanners(this)
        adShowing = true
        startFlipTimer()
    }

    // Stops flipping once the body text is gone, otherwise flips on the main thread.
    fun FireFlipTimer() {
        val text = bodyView?.text
        // When the body text is null, empty or only whitespace, there is nothing to reveal on
        // flipPanelA, so the timer is cancelled.
        if (text == null || text.toString().trim().isEmpty()) {
            cancelFlipTimer()
        } else {
            val flipRunnable = FlipRunnable(this)
            // The Timer fires on a background thread, and views must be changed on the main
            // thread. The flip is therefore posted to the main looper unless it is already running
            // there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                flipRunnable.run()
            } else {
                Handler(Looper.getMainLooper()).post { flipRunnable.run() }
            }
        }
    }

    /**
     * Builds the native banner view tree from the current colour fields and the AdSize, binds the
     * ad's text and registers the views for clicks. With a null size it falls back to 320x50 dp.
     * For example, a 320x50 dp size at density 2 gives widthPx 640 and heightPx 100, so the icon
     * column is 100 px square.
     */
    fun MakeNativeBannerView(context: Context, ad: NativeBannerAd?, size: AdSize?) {
        val advertiserRow = LinearLayoutCompat(context, null, 0)
        // Converts 6 dp (and, on the next line, 1 dp) to pixels for the body column padding.
        val sidePadding = TypedValue.applyDimension(1, 6.0F, context.resources.displayMetrics).toInt()
        val rowPadding = TypedValue.applyDimension(1, 1.0F, context.resources.displayMetrics).toInt()
        val clickableViews = ArrayList<View?>()
        val widthPx = size?.getWidthInPixels(context)
            ?: TypedValue.applyDimension(1, 320.0F, context.resources.displayMetrics).toInt()
        val heightPx = size?.getHeightInPixels(context)
            ?: TypedValue.applyDimension(1, 50.0F, context.resources.displayMetrics).toInt()
        // widthDp decides whether the sponsored badge appears and whether the advertiser text is
        // padded (both at 360 dp or more).
        val widthDp = size?.width ?: 320

        nativeAdLayout = NativeAdLayout(context)
        rootLayout = LinearLayoutCompat(context, null, 0)
        iconColumn = LinearLayoutCompat(context, null, 0)
        bodyColumn = LinearLayoutCompat(context, null, 0)
        actionColumn = LinearLayoutCompat(context, null, 0)
        contentRowA = LinearLayoutCompat(context, null, 0)
        flipPanelA = LinearLayoutCompat(context, null, 0)
        bottomRowA = LinearLayoutCompat(context, null, 0)
        bottomRowB = LinearLayoutCompat(context, null, 0)
        mediaContainer = FrameLayout(context)
        // The options view is built with the application context and linked to the same ad and
        // layout.
        adOptionsView = AdOptionsView(context.applicationContext, ad, nativeAdLayout)
        mediaView = MediaView(context)
        headlineView = AppCompatTextView(context, null, android.R.attr.textViewStyle)
        bodyView = AppCompatTextView(context, null, android.R.attr.textViewStyle)
        sponsoredBadge = AppCompatTextView(context, null, android.R.attr.textViewStyle)
        advertiserView = AppCompatTextView(context, null, android.R.attr.textViewStyle)
        ctaButton = AppCompatButton(context, null, androidx.appcompat.R.attr.buttonStyle)

        // Full width, fixed to the banner's pixel height, with no margins.
        val layoutParams = FrameLayout.LayoutParams(-1, heightPx)
        layoutParams.marginStart = 0
        layoutParams.topMargin = 0
        layoutParams.marginEnd = 0
        layoutParams.bottomMargin = 0
        nativeAdLayout?.layoutParams = layoutParams
        nativeAdLayout?.minimumWidth = widthPx
        nativeAdLayout?.minimumHeight = heightPx

        val rootParams = LinearLayoutCompat.LayoutParams(-1, -1)
        rootLayout?.orientation = 0
        rootLayout?.layoutParams = rootParams
        rootLayout?.setGravity(8388691)
        rootLayout?.setBackgroundColor(bannerBackgroundColor)
        rootLayout?.minimumWidth = widthPx
        rootLayout?.minimumHeight = heightPx
        nativeAdLayout?.addView(rootLayout)

        // Width equals heightPx, so the icon column is as wide as the banner is tall.
        val iconParams = LinearLayoutCompat.LayoutParams(heightPx, -1)
        iconColumn?.orientation = 1
        iconColumn?.layoutParams = iconParams
        iconColumn?.setPaddingRelative(0, 0, 0, 0)
        iconColumn?.setGravity(16)
        rootLayout?.addView(iconColumn)

        // Zero width with weight 1 lets the body column take all the width the icon and CTA
        // columns leave.
        val bodyParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0F)
        bodyColumn?.orientation = 1
        bodyColumn?.layoutParams = bodyParams
        bodyColumn?.setPaddingRelative(sidePadding, rowPadding, sidePadding, rowPadding)
        bodyColumn?.setGravity(16)
        rootLayout?.addView(bodyColumn)

        val actionParams = LinearLayoutCompat.LayoutParams(-2, -1)
        actionColumn?.orientation = 1
        actionColumn?.layoutParams = actionParams
        actionColumn?.setPaddingRelative(0, 0, 0, 0)
        actionColumn?.setGravity(8388629)
        rootLayout?.addView(actionColumn)

        val containerParams = FrameLayout.LayoutParams(-1, -1)
        mediaContainer?.layoutParams = containerParams
        mediaContainer?.setPaddingRelative(0, 0, 0, 0)
        bodyColumn?.addView(mediaContainer)

        val rowAParams = LinearLayoutCompat.LayoutParams(-1, -1)
        contentRowA?.orientation = 1
        contentRowA?.layoutParams = rowAParams
        contentRowA?.setPaddingRelative(0, 0, 0, 0)
        contentRowA?.setGravity(17)
        mediaContainer?.addView(contentRowA)
        // Set once contentRowA is in mediaContainer.
        mediaPanelAdded = true

        // Second panel starts hidden and is revealed by the flip timer
        val panelParams = LinearLayoutCompat.LayoutParams(-1, -1)
        flipPanelA?.orientation = 1
        flipPanelA?.layoutParams = panelParams
        flipPanelA?.setPaddingRelative(0, 0, 0, 0)
        flipPanelA?.setGravity(8388627)
        flipPanelA?.visibility = View.INVISIBLE
        mediaContainer?.addView(flipPanelA)

        // This row and bottomRowB each have zero height and weight 1, so each gets half of
        // contentRowA's height.
        val bottomAParams = LinearLayoutCompat.LayoutParams(-1, 0, 1.0F)
        bottomRowA?.orientation = 0
        bottomRowA?.layoutParams = bottomAParams
        bottomRowA?.setPaddingRelative(0, rowPadding, 0, rowPadding)
        bottomRowA?.setGravity(8388691)
        contentRowA?.addView(bottomRowA)

        val bottomBParams = LinearLayoutCompat.LayoutParams(-1, 0, 1.0F)
        bottomRowB?.orientation = 0
        bottomRowB?.layoutParams = bottomBParams
        bottomRowB?.setPaddingRelative(0, rowPadding, 0, rowPadding)
        bottomRowB?.setGravity(8388627)
        contentRowA?.addView(bottomRowB)

        mediaView?.layoutParams = ViewGroup.LayoutParams(-1, -1)
        mediaView?.setPaddingRelative(0, 0, 0, 0)
        // mediaView sits in the icon column and is later passed to registerViewForInteraction as
        // the ad's media/icon view.
        iconColumn?.addView(mediaView)

        val headlineParams = LinearLayoutCompat.LayoutParams(-2, -2)
        headlineView?.layoutParams = headlineParams
        headlineView?.gravity = 8388627
        headlineView?.maxLines = 1
        headlineView?.setPaddingRelative(0, 0, 0, 0)
        headlineView?.setTextColor(primaryTextColor)
        headlineView?.setTypeface(null, 1)
        headlineView?.setTextSize(2, 14.0F)
        headlineView?.ellipsize = TextUtils.TruncateAt.END
        bottomRowA?.addView(headlineView)

        val bodyTextParams = LinearLayoutCompat.LayoutParams(-2, -2)
        bodyView?.layoutParams = bodyTextParams
        bodyView?.gravity = 8388627
        // The body may wrap to three lines before it is ellipsized, unlike the single-line
        // headline.
        bodyView?.maxLines = 3
        bodyView?.setPaddingRelative(0, 0, 0, 0)
        bodyView?.setTextColor(primaryTextColor)
        // setFallbackLineSpacing exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= 28) {
            bodyView?.setFallbackLineSpacing(false)
        }
        bodyView?.setTextSize(2, 13.0F)
        bodyView?.ellipsize = TextUtils.TruncateAt.END
        flipPanelA?.addView(bodyView)

        // Narrow banners get no badge; a 320 dp banner skips this block, a 360 dp one shows it.
        if (widthDp >= 360) {
            val badgeParams = LinearLayoutCompat.LayoutParams(-2, -2)
            sponsoredBadge?.layoutParams = badgeParams
            sponsoredBadge?.gravity = 17
            val badgePadding = TypedValue.applyDimension(1, 6.0F, context.resources.displayMetrics).toInt()
            val badgeRadius = TypedValue.applyDimension(1, 3.0F, context.resources.displayMetrics).toInt()
            var badgeText = context.getString(R.string.ads_ads)
            // Long labels are replaced by "Ad" unless the layout is right-to-left
            if (badgeText.length > 2) {
                // Any exception while reading the configuration counts as left-to-right, so the
                // label is shortened.
                val isLtr = try {
                    context.resources?.configuration?.layoutDirection != 1
                } catch (e: Exception) {
                    true
                }
                if (isLtr) {
                    badgeText = "Ad"
                }
            }
            // Both gradient stops use the same colour, so the badge gets a solid fill with 3 dp
            // rounded corners.
            val badgeDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(badgeBackgroundColor, badgeBackgroundColor))
            badgeDrawable.setGradientRadius(90.0F)
            badgeDrawable.setCornerRadius(badgeRadius.toFloat())
            badgeDrawable.setStroke(0, 0)
            sponsoredBadge?.setMinWidth(15)
            sponsoredBadge?.setMinHeight(15)
            sponsoredBadge?.maxLines = 1
            sponsoredBadge?.setPaddingRelative(badgePadding, 0, badgePadding, 0)
            sponsoredBadge?.background = badgeDrawable
            sponsoredBadge?.setTextSize(2, 13.0F)
            sponsoredBadge?.setTextColor(badgeTextColor)
            sponsoredBadge?.text = badgeText
            bottomRowB?.addView(sponsoredBadge)
        }

        // Zero width with weight 1 makes this row take the free width in bottomRowB, which pushes
        // the AdOptionsView to the end.
        val advertiserRowParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0F)
        advertiserRow.orientation = 0
        advertiserRow.layoutParams = advertiserRowParams
        advertiserRow.setGravity(8388627)
        advertiserRow.setPaddingRelative(0, 0, 0, 0)
        bottomRowB?.addView(advertiserRow)

        val advertiserParams = LinearLayoutCompat.LayoutParams(-2, -1)
        advertiserView?.layoutParams = advertiserParams
        advertiserView?.gravity = 17
        // The advertiser text is padded only on wide banners, where the badge sits beside it.
        val advertiserPadding = if (widthDp >= 360) {
            TypedValue.applyDimension(1, 6.0F, context.resources.displayMetrics).toInt()
        } else {
            0
        }
        advertiserView?.setMinWidth(15)
        advertiserView?.setMinHeight(15)
        advertiserView?.maxLines = 1
        advertiserView?.setPaddingRelative(advertiserPadding, 0, advertiserPadding, 0)
        advertiserView?.setTextColor(accentColor)
        advertiserView?.setTextSize(2, 13.0F)
        advertiserView?.ellipsize = TextUtils.TruncateAt.END
        advertiserRow.addView(advertiserView)

        val optionsParams = FrameLayout.LayoutParams(-2, -2)
        optionsParams.gravity = 8388629
        adOptionsView?.layoutParams = optionsParams
        adOptionsView?.setPaddingRelative(0, 0, 0, 0)
        adOptionsView?.setIconColor(accentColor)
        adOptionsView?.setSingleIcon(true)
        bottomRowB?.addView(adOptionsView)

        val ctaParams = LinearLayoutCompat.LayoutParams(-2, -1)
        ctaButton?.layoutParams = ctaParams
        ctaButton?.gravity = 17
        val ctaPadding = TypedValue.applyDimension(1, 6.0F, context.resources.displayMetrics).toInt()
        // Pressed state: CTA colour blended 10% towards the text colour
        val pressedColor = Color.rgb(
            (Color.red(primaryTextColor) * 0.100000024F + Color.red(ctaColor) * 0.9F).toInt(),
            (Color.green(primaryTextColor) * 0.100000024F + Color.green(ctaColor) * 0.9F).toInt(),
            (Color.blue(primaryTextColor) * 0.100000024F + Color.blue(ctaColor) * 0.9F).toInt()
        )
        // Example of the blend in the comment above: with a text red of 0 and a CTA red of 200,
        // the pressed red is 0*0.1 + 200*0.9 = 180; green and blue are blended the same way.
        val pressedDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(pressedColor, pressedColor))
        val normalDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(ctaColor, ctaColor))
        val stateDrawable = StateListDrawable()
        pressedDrawable.setGradientRadius(90.0F)
        normalDrawable.setGradientRadius(90.0F)
        pressedDrawable.setCornerRadius(0.0F)
        normalDrawable.setCornerRadius(0.0F)
        pressedDrawable.setStroke(TypedValue.applyDimension(1, 0.0F, context.resources.displayMetrics).toInt(), 0)
        normalDrawable.setStroke(TypedValue.applyDimension(1, 0.0F, context.resources.displayMetrics).toInt(), 0)
        // States match in the order they are added: pressed and selected both use the blended
        // drawable, and the empty state set matches anything, so it must come last.
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
        stateDrawable.addState(IntArray(0), normalDrawable)
        ctaButton?.background = stateDrawable
        // Minimum width is 96 dp, or 192 dp when tabletLayout is set.
        ctaButton?.minimumWidth = TypedValue.applyDimension(1, getBannerWidth(), context.resources.displayMetrics).toInt()
        ctaButton?.setPaddingRelative(ctaPadding * 2, 0, ctaPadding * 2, 0)
        ctaButton?.setTextColor(ctaTextColor)
        ctaButton?.setTypeface(null, 1)
        ctaButton?.setTextSize(2, 14.0F)
        ctaButton?.elevation = 0.0F
        // Zero elevation and no state-list animator keep the button flat when pressed.
        ctaButton?.stateListAnimator = null
        actionColumn?.addView(ctaButton)

        // Drops any earlier view registration before binding the new views.
        ad?.unregisterView()
        // Each text is set only when its trimmed value is non-empty; otherwise the view stays
        // empty, and an empty body makes FireFlipTimer stop the flipping.
        if (!ad?.adHeadline?.trim().isNullOrEmpty()) {
            headlineView?.text = ad?.adHeadline?.trim()
        }
        if (!ad?.adBodyText?.trim().isNullOrEmpty()) {
            bodyView?.text = ad?.adBodyText?.trim()
        }
        if (!ad?.advertiserName?.trim().isNullOrEmpty()) {
            advertiserView?.text = ad?.advertiserName?.trim()
        }
        // The CTA label and sizing are applied only when the ad reports a call to action.
        if (ad != null && ad.hasCallToAction()) {
            ctaButton?.text = ad.adCallToAction?.trim()
            val ctaLength = ctaButton?.text.toString().length
            // Long labels with spaces wrap to two lines, otherwise stay on one line
            if (ctaLength >= 13 && (ctaButton?.text?.contains(" ") ?: true)) {
                ctaButton?.maxWidth = TypedValue.applyDimension(1, getBannerWidth() * 1.1F, context.resources.displayMetrics).toInt()
                ctaButton?.maxLines = 2
            } else {
                ctaButton?.maxWidth = TypedValue.applyDimension(1, getBannerWidth() * 1.5F, context.resources.displayMetrics).toInt()
                ctaButton?.maxLines = 1
            }
            if (ctaLength >= 13) {
                if (ctaButton?.text?.contains(" ") == true) {
                    ctaButton?.setTextSize(2, 13.0F)
                } else {
                    ctaButton?.setTextSize(2, 12.0F)
                }
            }
        }
        // Only the headline, body, advertiser and CTA are clickable; the badge is not, and
        // mediaView is passed separately.
        clickableViews.clear()
        clickableViews.add(headlineView)
        clickableViews.add(bodyView)
        clickableViews.add(advertiserView)
        clickableViews.add(ctaButton)
        // Registers the whole layout with the ad, which gets the media view and the clickable
        // list.
        ad?.registerViewForInteraction(nativeAdLayout, mediaView, clickableViews)
    }

    /**
     * Together with the next three methods, a thin wrapper that passes this adapter to AdManager.
     */
    fun OnDestroyOtherBanners() {
        AdManager.destroyOtherBanners(this)
    }

    fun OnDestroyOtherInterstitials() {
        AdManager.destroyOtherInterstitials(this)
    }

    fun OnDestroyThisBanner() {
        AdManager.destroyBanner(this)
    }

    fun OnDestroyThisInterstitial() {
        AdManager.destroyInterstitial(this)
    }

    /**
     * Needs context set by requestBannerAd first. The load listener gets this adapter and the
     * requested size, and the adapter is registered as a banner with AdManager.
     */
    fun RequestNativeBanner(placementID: String, size: AdSize?, mobRequest: MediationAdRequest?) {
        nativeBannerAd = NativeBannerAd(context, placementID)
        val bannerAdListener = NativeBannerLoadListener(this, size)
        applyMediationSettings(mobRequest)
        nativeBannerAd?.let {
            it.buildLoadAdConfig()?.withAdListener(bannerAdListener)?.build()
            PinkiePie.DianePie()
        }
        AdManager.registerBanner(this)
    }

    /**
     * Needs context set by requestInterstitialAd first. The adapter is added to
     * AdManager.interstitialAdapters so other adapters can later destroy it.
     */
    fun RequestNativeInterstitial(placementID: String, mobRequest: MediationAdRequest?) {
        nativeInterstitialAd = NativeAd(context, placementID)
        val nativeAdListener = NativeInterstitialLoadListener(this)
        applyMediationSettings(mobRequest)
        nativeInterstitialAd?.let {
            it.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
            PinkiePie.DianePie()
        }
        AdManager.interstitialAdapters.add(this)
    }

    fun RequestNormalBanner(placementID: String, size: AdSize?, mobRequest: MediationAdRequest?) {
        // Only a height of exactly 250 selects the rectangle format. Any other height, or a null
        // size, gets the 50-high banner: a 300x250 request is a rectangle, and a 728x90 request is
        // a 50-high banner.
        val fanSize = if (size?.height != 250) {
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        } else {
            com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
        }
        val bannerAdListener = BannerLoadListener(this)
        adView = AdView(context, placementID, fanSize)
        applyMediationSettings(mobRequest)
        adView?.let {
            it.buildLoadAdConfig()?.withAdListener(bannerAdListener)?.build()
            PinkiePie.DianePie()
        }
        // Registered as a banner in AdManager, like the native banner path.
        AdManager.registerBanner(this)
    }

    // Picks the native banner colours from the "esm_theme" preference.
    fun SetNativeBannerColor() {
        // The !! throws if context is still null, so this must run after a request call has stored
        // a context.
        val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context?.applicationContext!!)
        var theme = 0
        try {
            // The default is "0". A missing key, a stored value of another type (getString throws
            // ClassCastException for that) or text that is not a number all leave theme at 0.
            var value = 0.toString()
            if (prefs != null) {
                try {
                    val stored = prefs.getString("esm_theme", value)
                    if (stored != null) {
                        value = stored
                    }
                } catch (e: Exception) {
                }
            }
            theme = value.toInt()
        } catch (e: Exception) {
        }
        // Theme 11 picks a different background from every other value. The Long literals are
        // converted with toInt(), which keeps their 32 bits, so colours above Int.MAX_VALUE become
        // negative Ints with the same ARGB bits.
        bannerBackgroundColor = (if (theme != 11) 4294967295L else 4278190080L).toInt()
        primaryTextColor = when (theme) {
            1 -> 4285015338L
            11 -> 4294967295L
            else -> 4278190080L
        }.toInt()
        // Themes not listed, including 0 and anything above 14, fall to the else colour here and
        // in the tables below.
        accentColor = when (theme) {
            1 -> 4289367952L
            11 -> 4289769648L
            else -> 4288716960L
        }.toInt()
        badgeBackgroundColor = when (theme) {
            1 -> 4293943954L
            2 -> 4282622023L
            3 -> 4294198070L
            4 -> 4290406600L
            5 -> 4284246976L
            6 -> 4280391411L
            7 -> 4278228903L
            8 -> 4278228616L
            9 -> 4293880832L
            10 -> 4287458915L
            11 -> 4284513675L
            12 -> 4294826037L
            13 -> 4291681849L
            14 -> 4285887861L
            else -> 4294623278L
        }.toInt()
        // The badge text colour is the same for every theme, and ctaTextColor copies it below.
        badgeTextColor = 4294967295L.toInt()
        ctaColor = when (theme) {
            1 -> 4293673082L
            2 -> 4281896508L
            3 -> 4291176488L
            4 -> 4289415100L
            5 -> 4281352095L
            6 -> 4279858898L
            7 -> 4278228903L
            8 -> 4278221163L
            9 -> 4294201630L
            10 -> 4284301367L
            11 -> 4282735204L
            12 -> 4294826037L
            13 -> 4291681337L
            14 -> 4284572001L
            else -> 4282538093L
        }.toInt()
        ctaTextColor = badgeTextColor
    }

    // ─── Banner requestBannerAd ──────────────────────────────────────────────────
    // The server parameter holds the placement ID and an ad type, separated by '&'.
    override fun requestBannerAd(
        context: Context?, listener: CustomEventBannerListener?,
        serverParameter: String, size: AdSize?,
        mobRequest: MediationAdRequest?, customEventExtras: Bundle?
    ) {
        // The first part is the Audience Network placement ID; the second is the ad type, which
        // goes to BannerInitCallback.
        val parts = StringUtil.split(serverParameter, "&", 2)
        val fanPID = parts[0].trim()
        val adType = parts[1].trim()

        this.context = context
        // Banners at least 600 dp wide use the tablet sizes; a null size counts as 320 dp. For
        // example, 728 dp gives a 192 dp CTA minimum width.
        tabletLayout = (size?.width ?: 320) >= 600
        // Fails at once, with error code 0, when there is no context, the placement ID is empty,
        // or the hosting activity is finishing or destroyed.
        if (this.context == null || fanPID.isEmpty() ||
            (context is Activity && (context.isDestroyed || context.isFinishing))) {
            listener?.onAdFailedToLoad(AdError(0, "Custom(FAN): Internal Error", "undefined"))
            return
        }

        // A single FanInitializer is created lazily and shared through AdManager by all adapters.
        if (AdManager.fanInitializer == null) {
            AdManager.fanInitializer = FanInitializer()
        }
        AdManager.fanInitializer!!.initialize(this.context, fanPID,
            BannerInitCallback(this, adType, listener, fanPID, size, mobRequest))
    }

    // ─── Normal Interstitial requestInterstitialAd ───────────────────────────────
    override fun requestInterstitialAd(
        context: Context?, listener: CustomEventInterstitialListener?,
        serverParameter: String, mobRequest: MediationAdRequest?,
        customEventExtras: Bundle?
    ) {
        // Same split as in requestBannerAd: placement ID first, then the ad type for
        // InterstitialInitCallback.
        val parts = StringUtil.split(serverParameter, "&", 2)
        val placementID = parts[0].trim()
        val adType = parts[1].trim()

        this.context = context
        // Same early failure checks as the banner request, reported with error code 0.
        if (context == null || placementID.isEmpty() ||
            (context is Activity && (context.isDestroyed || context.isFinishing))) {
            listener?.onAdFailedToLoad(
                AdError(0, "Custom(FAN): Internal Error", "undefined")
            )
            return
        }

        if (AdManager.fanInitializer == null) {
            AdManager.fanInitializer = FanInitializer()
        }
        AdManager.fanInitializer!!.initialize(this.context, placementID,
            InterstitialInitCallback(this, adType, listener, placementID, mobRequest))
    }

    /**
     * Creates the interstitial from the stored context and attaches a listener that forwards
     * Audience Network events to interstitialListener. It then adds this adapter to
     * AdManager.interstitialAdapters.
     */
    fun RequestNormalInterstitial(placementID: String, mobRequest: MediationAdRequest?){
        interstitialAd = InterstitialAd(context, placementID)

        val interAdListener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // A load with no context, no ad or an invalidated ad counts as a failure: the ad
                // is destroyed and error code 0 is reported.
                if (context == null || ad == null || ad.isAdInvalidated) {
                    interstitialAd?.destroy()
                    interstitialAd = null
                    interstitialListener?.onAdFailedToLoad(AdError(0, "Custom(FAN): Internal Error", "undefined"))
                } else {
                    // Marks the normal path for showInterstitial, reports the load, and only then
                    // asks AdManager to destroy the other interstitials.
                    interstitialNative = false
                    interstitialListener?.onAdLoaded()
                    OnDestroyOtherInterstitials()
                }
            }

            // Every Audience Network error is reported as code 3 "No Fill", after the ad is
            // destroyed and this adapter is removed through AdManager.
            override fun onError(ad: Ad?, error: com.facebook.ads.AdError?) {
                interstitialAd?.destroy()
                interstitialAd = null
                OnDestroyThisInterstitial()
                interstitialListener?.onAdFailedToLoad(AdError(3, "Custom(FAN): No Fill", "undefined"))
            }

            override fun onAdClicked(ad: Ad?) {
                // A click is reported to AdMob as both a click and leaving the application.
                interstitialListener?.onAdClicked()
                interstitialListener?.onAdLeftApplication()
            }
            override fun onLoggingImpression(ad: Ad?) {}
            override fun onInterstitialDisplayed(ad: Ad?) { interstitialListener?.onAdOpened() }
            override fun onInterstitialDismissed(ad: Ad?) { interstitialListener?.onAdClosed() }
        }

        applyMediationSettings(mobRequest)
        interstitialAd?.let {
            it.buildLoadAdConfig()?.withAdListener(interAdListener)?.build()
            PinkiePie.DianePie()
        }
        AdManager.interstitialAdapters.add(this)
    }

    // Native interstitials are shown by ESMAD_Adapter_FAN_Activity, which looks them up
    // in map_ni/map_nl through the "NIClassID" extra.
    override fun showInterstitial() {
        // The native path opens the separate activity; the normal path uses interstitialAd.
        if (interstitialNative) {
            if (nativeInterstitialAd == null || !nativeInterstitialAd!!.isAdLoaded || nativeInterstitialAd!!.isAdInvalidated) {
                // Not loaded or invalidated: clean up and report the ad as closed
                nativeInterstitialAd?.unregisterView()
                nativeInterstitialAd?.destroy()
                nativeInterstitialAd = null
                nativeInterstitialListener?.onAdClosed()
                return
            }
            // SINGLE_TOP reuses the display activity if it is already on top instead of stacking a
            // new copy.
            val intent = Intent(context, ESMAD_Adapter_FAN_Activity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // Same key that TreatOnDestroy uses to remove these entries; the activity reads it
            // from the "NIClassID" extra.
            val key = this.toString()
            intent.putExtra("NIClassID"   , key)
            map_ni[key] = nativeInterstitialAd
            map_nl[key] = nativeInterstitialListener
            context?.startActivity(intent)
        } else {
            // A missing, unloaded or invalidated normal interstitial is destroyed and reported as
            // closed, just like on the native path.
            if (interstitialAd == null || !interstitialAd!!.isAdLoaded || interstitialAd!!.isAdInvalidated) {
                interstitialAd?.destroy()
                interstitialAd = null
                interstitialListener?.onAdClosed()
                return
            }
            if (interstitialAd != null) PinkiePie.DianePieNull()
        }
    }

}
