/*
 * Bridges Google Mobile Ads mediation to AppLovin MAX for four formats: normal banner, native
 * banner, normal interstitial and native interstitial. loadBannerAd and loadInterstitialAd parse
 * the server parameter, reject empty ad units or dying activities, and hand a load listener to
 * AdManager.loader. That listener leads to the Request* methods, which build the MAX loader or
 * view, attach a listener from the ads package holding this adapter and the mediation callback,
 * and register the adapter in AdManager's lists. For native banners, AddNativeBannerView styles
 * the bound layout with colors from SetNativeBannerColor and then starts a flip timer that the
 * TreatOn* lifecycle methods stop and restart. Native interstitials are shown in
 * ESMAD_Adapter_MAX_Activity, which receives the MAX objects through static maps keyed by this
 * adapter's toString(); TreatOnDestroy removes those entries.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import d0.DensityUtils
import com.PinkiePie
import com.applovin.impl.sdk.nativeAd.AppLovinOptionsView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.AdOptionsView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR
import com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import ads.AdManager
import ads.AdVolume
import ads.BannerLoadListener
import android.os.Handler
import android.os.Looper
import ads.InterstitialLoadListener
import ads.NativeBannerHolder
import ads.NativeBannerListener
import ads.NativeInterstitialListener
import ads.NormalBannerListener
import ads.NormalInterstitialListener
import common.CommonUtils
import tasks.FlipTimerTask
import theme.ThemeUtils
import app.ui.AppUtils as AdUtils
import java.util.Timer

/**
 * NewApi is suppressed for the whole class; the one API-28-only call, setFallbackLineSpacing, is
 * guarded by its own SDK check.
 */
@SuppressLint("NewApi")
class ESMAD_Adapter_MAX : Adapter() {

    /**
     * The maps are static because an Intent cannot carry these live objects. ShowInterstitial
     * fills them under the adapter's toString() key, the activity receives that key as the
     * "NIClassID" extra, and TreatOnDestroy removes all four entries.
     */
    companion object {
        var map_ld = hashMapOf<String, MaxNativeAdLoader?>()
        var map_nv = hashMapOf<String, MaxNativeAdView?>()
        var map_na = hashMapOf<String, MaxAd?>()
        var map_nl = hashMapOf<String, MediationInterstitialAdCallback?>()
    }

    internal var nativeInterstitialLoader:MaxNativeAdLoader? = null
    internal var nativeInterstitialView:MaxNativeAdView? = null
    internal var interstitialMaxAd:MaxAd? = null
    internal var interstitialCallback:MediationInterstitialAdCallback? = null
    /**
     * isResumed and isPaused are kept opposite to each other so that repeated resume or pause
     * calls do nothing after the first one.
     */
    internal var isResumed = false
    internal var isPaused = false
    internal var isDestroyed = false
    /**
     * Normal banner state; TreatOnDestroy destroys the view and clears it.
     */
    internal var bannerView: MaxAdView? = null
    internal var bannerCallback: MediationBannerAdCallback? = null
    /**
     * Outer container built by AddNativeBannerView. Its presence is how the lifecycle methods tell
     * that a native banner is active and owns a flip timer.
     */
    internal var bannerContainer:FrameLayout? = null
    internal var nativeBannerCallback:MediationBannerAdCallback? = null
    internal var nativeBannerLoader:MaxNativeAdLoader? = null
    internal var nativeBannerView: MaxNativeAdView? = null
    internal var nativeBannerAd: MaxAd? = null
    /**
     * midAreaA, midAreaB, bodyView and ctaButton are the views AddNativeBannerView keeps after
     * styling; midAreaB starts invisible.
     */
    internal var midAreaA: LinearLayout? = null
    internal var midAreaB: LinearLayout? = null
    internal var bodyView: TextView? = null
    internal var ctaButton: Button? = null
    /**
     * Holds at most one Timer: startFlipTimer cancels any existing one before creating a new one.
     */
    internal var flipTimer: Timer? = null

    internal var counter = 0
    /**
     * Set in loadBannerAd when the requested width is at least 600; it selects the 144 or 96 value
     * from getBannerHeight.
     */
    internal var isLargeBanner = false
    internal var isFlipActive = false
    internal var hasNativeBannerLayout = false
    internal var isNativeInterstitial = false
    /**
     * Theme colors filled by SetNativeBannerColor; they stay 0 until it runs, and
     * AddNativeBannerView reads them as they are.
     */
    internal var backgroundColor = 0
    internal var primaryTextColor = 0
    internal var secondaryTextColor = 0
    internal var gradientColor = 0
    internal var adTagTextColor = 0
    internal var ctaBackgroundColor = 0
    internal var ctaTextColor = 0

    internal var normalInterstitialAd: MaxInterstitialAd? = null
    internal var normalInterstitialCallback: MediationInterstitialAdCallback? = null

    /**
     * Runs only once because of isDestroyed. Each format's block is entered only if that format's
     * key object exists, and each block nulls its references so later calls find nothing to
     * release.
     */
    fun TreatOnDestroy() {
        if(!isDestroyed) {
            isDestroyed = true

            // Normal Banner
            bannerView?.let {
                it.destroy()
                bannerView = null
            }

            // Native Banner
            bannerContainer?.let {
                isFlipActive = false
                cancelFlipTimer()
                // The loaded ad is destroyed through its loader before the loader itself is
                // destroyed.
                nativeBannerAd?.let { adNotNull ->
                    nativeBannerLoader?.destroy(adNotNull)
                }
                nativeBannerLoader?.destroy()
                nativeBannerView?.recycle()
                nativeBannerView = null
                nativeBannerAd = null
                nativeBannerLoader = null
                bannerContainer = null
            }

            // Normal Interstitial
            normalInterstitialAd?.let {
                it.destroy()
                normalInterstitialAd = null
            }

            // Native Interstitial
            interstitialMaxAd?.let {
                // Must be the same key ShowInterstitial used. That holds because both use this
                // instance's toString().
                val uniqueId = toString()
                nativeInterstitialLoader?.destroy(it)
                nativeInterstitialLoader?.destroy()
                nativeInterstitialView?.recycle()
                nativeInterstitialView = null
                interstitialMaxAd = null
                nativeInterstitialLoader = null
                // Free memory from HashMap
                map_ld.remove(uniqueId)
                map_nv.remove(uniqueId)
                map_na.remove(uniqueId)
                map_nl.remove(uniqueId)
            }
        }
    }

    /**
     * Stops the flip timer only when a native banner container exists; the other formats ignore
     * pause.
     */
    fun TreatOnPause() {
        if(!isPaused) {
            isPaused = true
            isResumed = false
            bannerContainer?.let{
                isFlipActive = false
                cancelFlipTimer()
            }
        }
    }

    /**
     * Restarts flipping for a native banner, either on the first resume or after a pause.
     */
    fun TreatOnResume() {
        if(!isResumed)  {
            isResumed = true
            isPaused = false
            bannerContainer?.let{
                isFlipActive = true
                startFlipTimer()
            }
        }
    }

    /**
     * Returns a dp value that the CTA sizing in AddNativeBannerView uses. For example, a large
     * banner gives 144, so a two-line CTA is capped at 144 × 1.1 = 158.4 dp.
     */
    internal fun getBannerHeight():Float {
        return if(isLargeBanner) 144f else 96f
    }


    /**
     * Cancelling first means the null check always passes, so each call replaces any earlier timer
     * with a new one. That timer runs FlipTimerTask with mode 3 once, after 4000 ms, on the
     * Timer's own background thread.
     */
    internal fun startFlipTimer() {
        cancelFlipTimer()
        if(flipTimer == null) {
            flipTimer = Timer().apply{
                schedule(FlipTimerTask(this@ESMAD_Adapter_MAX, 3), 4000)
            }
        }
    }

    internal fun cancelFlipTimer() {
        flipTimer?.let {
            it.cancel()
            flipTimer = null
        }
    }

    /**
     * Stops flipping when the body text is empty. Otherwise it posts FlipTimerTask with mode 7 to
     * the main looper, because view changes must run on the UI thread and not on the Timer thread.
     */
    internal fun FireFlipTimer() {
        if(AdUtils.isEmpty(bodyView?.text)) {
            cancelFlipTimer()
        } else {
            Handler(Looper.getMainLooper()).post(FlipTimerTask(this, 7))
        }
    }


    /**
     * Reports an internal error to the mediation layer with the domain "undefined"; this is the
     * same error loadBannerAd builds inline.
     */
    internal fun failInternalError(callback: MediationAdLoadCallback<*,*>) {
        callback.onFailure(AdError(
            ERROR_CODE_INTERNAL_ERROR,
            "Custom(MAX): Internal Error",
            "undefined"
        ))
    }

    /**
     * Reports no fill; used for a rejected ad unit or a native banner layout that cannot be found.
     */
    internal fun failNoFill(callback: MediationAdLoadCallback<*,*>) {
        callback.onFailure(AdError(
            ERROR_CODE_NO_FILL,
            "Custom(MAX): No Fill",
            "undefined"
        ))
    }

    /**
     * Only forwards to failInternalError; nothing here requests another ad.
     */
    internal fun ThrowInternalErrorAndCallNextBannerAd(callback: MediationAdLoadCallback<*,*>) {
        failInternalError(callback)
    }

    /**
     * Only forwards to failNoFill.
     */
    internal fun ThrowNoFillErrorAndCallNextInterstitialAd(callback: MediationAdLoadCallback<*,*>) {
        failNoFill(callback)
    }

    /**
     * These four helpers pass this adapter to AdManager, which decides which other or current
     * adapters to tear down.
     */
    internal fun OnDestroyOtherBanners() {
        AdManager.destroyOtherBanners(this)
    }

    internal fun OnDestroyOtherInterstitials() {
        AdManager.destroyOtherInterstitials(this)
    }

    internal fun OnDestroyThisBanner() {
        AdManager.destroyThisBanner(this)
    }

    internal fun OnDestroyThisInterstitial() {
        AdManager.destroyThisInterstitial(this)
    }

    // Reads the app theme and picks the native banner colors from it
    internal fun SetNativeBannerColor(context: Context) {
        // The theme index falls back to 0 when the preferences are null, the read throws, or the
        // stored value is not a number. For example, "2" gives index 2 and "abc" gives 0, because
        // toInt throws and the exception is caught.
        val prefs = CommonUtils.getPreferences(context.applicationContext)
        var themeIndex = 0
        try {
            var themeValue = "0"
            if(prefs != null) {
                try {
                    themeValue = prefs.getString("esm_theme", "0") ?: "0"
                } catch (e: Exception) {
                }
            }
            themeIndex = themeValue.toInt()
        } catch (e: Exception) {
        }
        // All seven color fields come from the same theme index, so banner background, text, badge
        // and button stay consistent with one another.
        backgroundColor = ThemeUtils.getBackgroundColor(themeIndex)
        primaryTextColor = ThemeUtils.getTextColor(themeIndex, true)
        secondaryTextColor = ThemeUtils.getTextColor(themeIndex, false)
        gradientColor = ThemeUtils.getBadgeBackgroundColor(themeIndex)
        adTagTextColor = ThemeUtils.getBadgeTextColor(themeIndex)
        ctaBackgroundColor = ThemeUtils.getButtonColor(themeIndex)
        ctaTextColor = ThemeUtils.getButtonTextColor(themeIndex)
    }

    // Normal Banner
    // --------------------------------------------------------------------------
    internal fun RequestNormalBanner(context: Context, adUnitId: String, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {
        // A disallowed ad unit is reported as no fill and nothing is registered.
        if(!CommonUtils.isAdUnitAllowed(adUnitId, "")) {
            failNoFill(callback)
        } else {
            // The listener gets this adapter and the mediation callback so that it can report the
            // load result and call back into this class.
            bannerView = MaxAdView(adUnitId, context).apply {
                setListener(NormalBannerListener(this@ESMAD_Adapter_MAX, callback))
            }
            bannerView?.let {
                PinkiePie.DianePie()
            }
            // Registration lets AdManager find this adapter later, for example through
            // destroyOtherBanners.
            AdManager.bannerAdapters.add(this)
        }
    }

    // Native Banner
    // --------------------------------------------------------------------------
    internal fun RequestNativeBanner(context: Context, adUnitId: String, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>, size: AdSize?) {
        // The binder maps the layout's view ids to the MAX asset roles (title, body, advertiser,
        // icon, options, CTA). Unlike the normal banner, this path has no isAdUnitAllowed check.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.ads_max_native_banner)
            .setTitleTextViewId(R.id.ads_max_native_banner_title)
            .setBodyTextViewId(R.id.ads_max_native_banner_body)
            .setAdvertiserTextViewId(R.id.ads_max_native_banner_advertiser)
            .setIconImageViewId(R.id.ads_max_native_banner_icon)
            .setOptionsContentViewGroupId(R.id.ads_max_native_banner_adchoice)
            .setCallToActionButtonId(R.id.ads_max_native_banner_cta)
            .build()
        // NativeBannerListener also receives the context and size, which are the inputs
        // AddNativeBannerView takes.
        nativeBannerLoader = MaxNativeAdLoader(adUnitId, context).apply {
            setNativeAdListener(NativeBannerListener(this@ESMAD_Adapter_MAX, context, callback, size))
        }
        nativeBannerLoader?.let {
            MaxNativeAdView(binder, context)
            PinkiePie.DianePie()
        }
        AdManager.bannerAdapters.add(this)
    }

    /**
     * When size is null, it falls back to 320×50 dp. widthDp is used in dp rather than pixels and
     * decides the wide-banner extras at 360 dp or more.
     */
    internal fun AddNativeBannerView(context: Context, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>, size: AdSize?) {
        val width = size?.getWidthInPixels(context) ?: DensityUtils.toPx(context, 1, 320f).toInt()
        val height = size?.getHeightInPixels(context) ?: DensityUtils.toPx(context, 1, 50f).toInt()
        val widthDp = size?.width ?: 320
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)

        // The container fills its parent and wraps nativeBannerView. Every later lookup goes
        // through it, so nativeBannerView must contain the ads_max_native_banner_all layout, or
        // the request ends in no fill.
        bannerContainer = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        bannerContainer?.minimumWidth = width
        bannerContainer?.minimumHeight = height
        nativeBannerView?.minimumWidth = width
        nativeBannerView?.minimumHeight = height
        bannerContainer?.addView(nativeBannerView)

        val layout = bannerContainer?.findViewById<LinearLayout>(R.id.ads_max_native_banner_all)
        if(layout != null) {
            layout.gravity = Gravity.START or Gravity.BOTTOM
            layout.setBackgroundColor(backgroundColor)
            layout.minimumWidth = width
            layout.minimumHeight = height
            // hasNativeBannerLayout marks that the mid areas were found here; midAreaB is hidden
            // at first and midAreaA is shown.
            midAreaA = layout.findViewById(R.id.ads_max_native_banner_mid_a)
            hasNativeBannerLayout = true
            midAreaB = layout.findViewById(R.id.ads_max_native_banner_mid_b)
            midAreaB?.visibility = View.INVISIBLE

            // Title
            val titleView = layout.findViewById<TextView>(R.id.ads_max_native_banner_title)
            titleView?.maxLines = 1
            titleView?.setTextColor(primaryTextColor)
            titleView?.setTypeface(null, Typeface.BOLD)
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            titleView?.ellipsize = TextUtils.TruncateAt.END

            // Body
            bodyView = layout.findViewById(R.id.ads_max_native_banner_body)
            // Three lines at 13sp with ellipsizing keep the body inside the banner's height.
            bodyView?.minEms = 200
            bodyView?.maxLines = 3
            bodyView?.setTextColor(primaryTextColor)
            // setFallbackLineSpacing exists only from API 28; disabling it stops tall glyphs from
            // enlarging the line height.
            if(Build.VERSION.SDK_INT >= 28) {
                bodyView?.setFallbackLineSpacing(false)
            }
            bodyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            bodyView?.ellipsize = TextUtils.TruncateAt.END

            // Ad tag, only on wide banners
            val adTagView = layout.findViewById<TextView>(R.id.ads_max_native_banner_adtag)
            // Widths of 360 dp or more get a rounded badge with 6 dp padding and a 3 dp radius;
            // narrower banners drop the tag to save space.
            if(widthDp >= 360) {
                val tagPadding = DensityUtils.toPx(context, 1, 6f).toInt()
                val tagRadius = DensityUtils.toPx(context, 1, 3f).toInt()
                var adTagText = context.getString(R.string.ads_ads)
                // In a left-to-right layout, any label longer than 2 characters is replaced with
                // "Ad". In right-to-left layouts, or if reading the direction throws, the
                // localized text is kept. A failure keeps the default of true, so that case also
                // gets "Ad".
                if(adTagText.length > 2) {
                    var isLtr = true
                    try {
                        isLtr = context.resources?.configuration?.layoutDirection != View.LAYOUT_DIRECTION_RTL
                    } catch (e: Exception) {
                    }
                    if(isLtr) {
                        adTagText = "Ad"
                    }
                }
                // Both gradient stops use the same color, so the badge is a flat fill.
                val tagDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(gradientColor, gradientColor))
                tagDrawable.setGradientRadius(90f)
                tagDrawable.setCornerRadius(tagRadius.toFloat())
                tagDrawable.setStroke(0, 0)
                adTagView?.minWidth = 15
                adTagView?.minHeight = 15
                adTagView?.maxLines = 1
                adTagView?.setPaddingRelative(tagPadding, 0, tagPadding, 0)
                adTagView?.background = tagDrawable
                adTagView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                adTagView?.setTextColor(adTagTextColor)
                adTagView?.text = adTagText
            } else {
                adTagView?.visibility = View.GONE
            }

            // Advertiser
            val advertiserView = layout.findViewById<TextView>(R.id.ads_max_native_banner_advertiser)
            // The advertiser gets side padding only on wide banners, which are the ones where the
            // badge sits next to it.
            val advertiserPadding = if(widthDp >= 360) DensityUtils.toPx(context, 1, 6f).toInt() else 0
            advertiserView?.minWidth = 15
            advertiserView?.minHeight = 15
            advertiserView?.maxLines = 1
            advertiserView?.setPaddingRelative(advertiserPadding, 0, advertiserPadding, 0)
            advertiserView?.setTextColor(secondaryTextColor)
            advertiserView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            advertiserView?.ellipsize = TextUtils.TruncateAt.END

            // Ad choices
            val adChoiceGroup = layout.findViewById<LinearLayout>(R.id.ads_max_native_banner_adchoice)
            // The options view is adjusted only when there is exactly one child. An AppLovin
            // options view gets a 16 dp width and a height of -1 (MATCH_PARENT); an Audience
            // Network AdOptionsView shows one 23 dp icon tinted with the secondary text color.
            if(adChoiceGroup.childCount == 1) {
                val child = adChoiceGroup.getChildAt(0)
                if(child is AppLovinOptionsView) {
                    val params = child.layoutParams
                    params.width = AppLovinSdkUtils.dpToPx(context, 16)
                    params.height = -1
                    child.layoutParams = params
                } else if(child is AdOptionsView) {
                    child.setIconColor(secondaryTextColor)
                    child.setSingleIcon(true)
                    child.setIconSizeDp(23)
                }
            }

            // Call to action
            ctaButton = layout.findViewById(R.id.ads_max_native_banner_cta)
            val button = ctaButton
            val ctaPadding = AdUtils.dpToPx(context, 6f).toInt()
            // The pressed color mixes the CTA background with the primary text color at a ratio of
            // 0.9, through AdUtils.blendColors.
            val pressedColor = AdUtils.blendColors(ctaBackgroundColor, primaryTextColor, 0.9f)
            val pressedDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(pressedColor, pressedColor))
            val normalDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(ctaBackgroundColor, ctaBackgroundColor))
            val stateDrawable = StateListDrawable()
            pressedDrawable.setGradientRadius(90f)
            normalDrawable.setGradientRadius(90f)
            pressedDrawable.setCornerRadius(0f)
            normalDrawable.setCornerRadius(0f)
            pressedDrawable.setStroke(AdUtils.dpToPx(context, 0f).toInt(), 0)
            normalDrawable.setStroke(AdUtils.dpToPx(context, 0f).toInt(), 0)
            // StateListDrawable uses the first matching state, so the empty state set must come
            // last as the fallback. Pressed and selected share the pressed drawable.
            stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            stateDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
            stateDrawable.addState(intArrayOf(), normalDrawable)
            button?.background = stateDrawable
            // The CTA is at least as wide as the banner height: 96 dp, or 144 dp on large banners.
            button?.minimumWidth = AdUtils.dpToPx(context, getBannerHeight()).toInt()
            button?.setPaddingRelative(ctaPadding * 2, 0, ctaPadding * 2, 0)
            button?.setTextColor(ctaTextColor)
            button?.setTypeface(null, Typeface.BOLD)
            button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Zero elevation and no state list animator remove the default button shadow and press
            // lift.
            button?.elevation = 0f
            button?.stateListAnimator = null

            // Long labels with spaces wrap into two lines, long single words get a smaller font
            val ctaLength = button?.text.toString().length
            // The != false test also takes this branch when the button is null.
            if(ctaLength >= 13 && button?.text?.contains(" ") != false) {
                button?.maxWidth = DensityUtils.toPx(context, 1, getBannerHeight() * 1.1f).toInt()
                button?.maxLines = 2
            } else {
                button?.maxWidth = DensityUtils.toPx(context, 1, getBannerHeight() * 1.5f).toInt()
                button?.maxLines = 1
            }
            if(ctaLength >= 13) {
                if(button?.text?.contains(" ") == true) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                } else {
                    button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
            }

            // onSuccess returns the callback used for later banner events. Only after success are
            // other banners destroyed and flipping started.
            nativeBannerCallback = callback.onSuccess(NativeBannerHolder(this, 0))
            OnDestroyOtherBanners()
            isFlipActive = true
            startFlipTimer()
        } else {
            // Reached when the bound layout is missing.
            failNoFill(callback)
        }
    }

    // Normal Interstitial
    // --------------------------------------------------------------------------
    internal fun RequestNormalInterstitial(context: Context, adUnitId: String, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        if(!CommonUtils.isAdUnitAllowed(adUnitId, "")) {
            failNoFill(callback)
        } else if(context is Activity) {
            normalInterstitialAd = MaxInterstitialAd(adUnitId, context).apply {
                setListener(NormalInterstitialListener(this@ESMAD_Adapter_MAX, callback, context))
            }
            normalInterstitialAd?.let {
                PinkiePie.DianePie()
            }
            // Registration lets AdManager.destroyOtherInterstitials and destroyThisInterstitial
            // find this adapter.
            AdManager.interstitialAdapters.add(this)
        } else {
            failInternalError(callback)
        }
    }

    // Native Interstitial
    // --------------------------------------------------------------------------
    internal fun RequestNativeInterstitial(context: Context, adUnitId: String, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Like the native banner binder, but with a media view group as well; there is no
        // isAdUnitAllowed check on this path.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.ads_max_native_interstitial)
            .setTitleTextViewId(R.id.ads_max_native_interstitial_title)
            .setBodyTextViewId(R.id.ads_max_native_interstitial_body)
            .setAdvertiserTextViewId(R.id.ads_max_native_interstitial_advertiser)
            .setIconImageViewId(R.id.ads_max_native_interstitial_icon)
            .setMediaContentViewGroupId(R.id.ads_max_native_interstitial_media)
            .setOptionsContentViewGroupId(R.id.ads_max_native_interstitial_adchoice)
            .setCallToActionButtonId(R.id.ads_max_native_interstitial_cta)
            .build()
        nativeInterstitialLoader = MaxNativeAdLoader(adUnitId, context).apply {
            setNativeAdListener(NativeInterstitialListener(this@ESMAD_Adapter_MAX, callback))
        }
        nativeInterstitialLoader?.let {
            MaxNativeAdView(binder, context)
            PinkiePie.DianePie()
        }
        AdManager.interstitialAdapters.add(this)
    }

    internal fun ShowInterstitial(context: Context) {
        // isNativeInterstitial chooses between the two paths; each path reports failure through
        // its own callback field.
        if(isNativeInterstitial) {
            if(interstitialMaxAd != null) {
                val intent = Intent(context, ESMAD_Adapter_MAX_Activity::class.java)
                // SINGLE_TOP reuses the activity if it is already on top instead of stacking
                // another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val uniqueId = toString()
                intent.putExtra("NIClassID", uniqueId)
                // The map entries stay until TreatOnDestroy runs with interstitialMaxAd still set.
                map_ld[uniqueId] = nativeInterstitialLoader
                map_nv[uniqueId] = nativeInterstitialView
                map_na[uniqueId] = interstitialMaxAd
                map_nl[uniqueId] = interstitialCallback
                context.startActivity(intent)
            } else {
                nativeInterstitialView?.recycle()
                nativeInterstitialView = null
                // Reports a failed show with code 0 and an empty message.
                interstitialCallback?.onAdFailedToShow(AdError(0, "", "undefined"))
            }
        } else {
            // A normal interstitial that is not ready is destroyed and reported as failed, so a
            // later show call finds no ad.
            if(normalInterstitialAd?.isReady == true) {
                // Mute the music stream while the interstitial is shown
                try {
                    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
                    // The flag is set only if the mute call did not throw.
                    AdVolume.isMuted = true
                } catch (e: Exception) {
                }
                normalInterstitialAd?.let {
                    PinkiePie.DianePie()
                }
            } else {
                normalInterstitialAd?.destroy()
                normalInterstitialAd = null
                normalInterstitialCallback?.onAdFailedToShow(AdError(0, "", "undefined"))
            }
        }
    }

    // Basic Adapter Override Functions
    // --------------------------------------------------------------------------
    override fun getSDKVersionInfo(): VersionInfo {
        // Both methods report the version 11.3.0.
        return VersionInfo (11,3, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(11, 3, 0)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        list: MutableList<MediationConfiguration>
    ) {
        // Reports success at once; it does no initialization work.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadBannerAd(mediationBannerAdConfiguration: MediationBannerAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {
        // The server parameter is split at "&" into at most two parts. For example, "unit42&home"
        // gives the ad unit "unit42" and the placement "home".
        val params = AdUtils.split(mediationBannerAdConfiguration.serverParameters.getString("parameter"), "&", 2)
        val adUnitId = params[0].trim()
        val placementId = params[1].trim()
        val context = mediationBannerAdConfiguration.context
        val adSize = mediationBannerAdConfiguration.adSize

        // AdSize.width is in dp, so a 728-wide leaderboard counts as large and a 320-wide banner
        // does not.
        isLargeBanner = adSize.width >= 600
        // An empty ad unit or a destroyed or finishing activity fails at once, before any loader
        // work.
        if(AdUtils.isEmpty(adUnitId) ||
            (context as? Activity)?.isDestroyed == true ||
            (context as? Activity)?.isFinishing == true) {
            mediationAdLoadCallback.onFailure(AdError(
                ERROR_CODE_INTERNAL_ERROR,
                "Custom(MAX): Internal Error",
                "undefined"
            ))
            return
        }
        // BannerLoadListener carries everything that the Request* methods for banners need later,
        // including the ad size.
        AdManager.loader.load(context, BannerLoadListener(
            placementId,
            this,
            context,
            adUnitId,
            mediationAdLoadCallback,
            adSize,
            1
        ))

    }

    override fun loadInterstitialAd(mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        val params = AdUtils.split(mediationInterstitialAdConfiguration.serverParameters.getString("parameter"), "&", 2)
        val adUnitId = params[0].trim()
        val placementId = params[1].trim()
        val context = mediationInterstitialAdConfiguration.context
        // Same checks as loadBannerAd, but the failure goes through failInternalError.
        if(AdUtils.isEmpty(adUnitId) ||
            (context as? Activity)?.isDestroyed == true ||
            (context as? Activity)?.isFinishing == true) {
            failInternalError(mediationAdLoadCallback)
            return
        }
        // Same hand-off as for banners, without a size.
        AdManager.loader.load(context, InterstitialLoadListener(
            placementId,
            this,
            context,
            adUnitId,
            mediationAdLoadCallback,
            1
        ))
    }

}
