/*
 * Serves Google Mobile Ads banner requests by loading a MoPub static native ad and drawing it as a
 * hand-built banner view. requestBannerAd picks colors from the stored theme, builds keyword
 * request parameters and asks MoPubNative for an ad, first initializing the MoPub SDK if needed.
 * NativeLoadListener passes the loaded ad to downloadBannerView, which fetches the icon on a
 * background task; IconLoadHandler then builds the view tree with makeBannerView and hands it to
 * the listener through addBannerView. Once shown, a timer alternates the title page and the body
 * text page inside the text area, and onPause, onResume and onDestroy stop, restart and tear down
 * that timer and the ad.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import androidx.appcompat.widget.AppCompatButton as AdButtonView
import androidx.appcompat.widget.AppCompatImageView as AdImageView
import androidx.appcompat.widget.AppCompatRatingBar as AdRatingBar
import androidx.appcompat.widget.AppCompatTextView as AdTextView
import app.ui.AppUtils as ColorUtils
import androidx.appcompat.widget.LinearLayoutCompat as ColumnLayout
import app.ui.AppHelper
import a7.ConsentUtils
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.UrlAction
import com.mopub.common.UrlHandler
import com.mopub.common.util.Drawables
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.NativeImageHelper
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.StaticNativeAd
import com.mopub.nativeads.ViewBinder
import java.net.URL
import java.util.Calendar
import java.util.EnumSet
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@SuppressLint("NewApi")
class ESMAD_Adapter_NB_MoPub : CustomEventBanner {

    /**
     * Mode read from shared preferences in requestBannerAd; only value 1 changes the button color,
     * every other value takes the default.
     */
    private var theme = 0
    private var context: Context? = null
    private var listener: CustomEventBannerListener? = null
    /**
     * Colors are reassigned in requestBannerAd before any view exists, so these initial values
     * only matter if views were built without that call.
     */
    private var abcolor = 0
    private var atcolor = 0
    private var accentColor = 0
    private var altcolor = -344018
    private var altcolorTxt = -0x1
    private var atnclrbtn = 0
    private var anctxt = -1
    /**
     * When true, the CTA button gets margins, rounded corners, wider padding and a stepped text
     * size; it starts false.
     */
    private var fliplr = false
    /**
     * Gate checked on every flip tick; clearing it makes the next tick stop the timer instead of
     * flipping.
     */
    private var flipper = false

    override fun onResume() {
        flipper = true
        // startFlipper cancels any pending timer first, so a resume never leaves two timers
        // running.
        startFlipper()
    }

    override fun onPause() {
        flipper = false
        if (adFlipTimer != null) {
            adFlipTimer?.cancel()
            adFlipTimer = null
        }
    }

    override fun onDestroy() {
        flipper = false
        if (adFlipTimer != null) {
            adFlipTimer?.cancel()
            adFlipTimer = null
        }
        // clear needs both the view passed to prepare and the ad, so it is skipped when the banner
        // was never built.
        if (lytA != null && nativeAd != null) nativeAd!!.clear(lytA!!)
        nativeAd?.destroy()
        moPubNative?.destroy()
        moPubNative = null
        mainView = null
    }

    /**
     * s is the MoPub ad unit id; a null id or null context ends the request at once with no fill.
     */
    override fun requestBannerAd(context: Context?, listener: CustomEventBannerListener?, s: String?,
                    adSize: AdSize?, mediationAdRequest: MediationAdRequest?, b: Bundle?) {
        this.context = context
        this.listener = listener
        //Getting AppTheme
        val pref = PreferenceManager.getDefaultSharedPreferences(
            this.context?.applicationContext)
        // Colors are set before the null check so they hold even when the request fails.
        theme = ConsentUtils.readMode(pref)
        //Get Colors
        abcolor = Color.WHITE
        atcolor = AppHelper.getAccentColor(theme, true)
        accentColor = AppHelper.getAccentColor(theme, false)
        altcolor = -344018
        altcolorTxt = Color.WHITE
        atnclrbtn = when (theme) {
            1 -> -1294214
            else -> -12429203
        }
        anctxt = Color.WHITE
        if (s == null || this.context == null) {
            this.listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            return
        }
        // The renderer gets an empty binder with layout id 0; the banner's views are built in code
        // by makeBannerView, not inflated.
        val staticAdRenderer = MoPubStaticNativeAdRenderer(ViewBinder.Builder(0).build())
        val desiredAssets = EnumSet.of(
            RequestParameters.NativeAdAsset.TITLE,
            RequestParameters.NativeAdAsset.TEXT,
            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
            RequestParameters.NativeAdAsset.ICON_IMAGE,
            RequestParameters.NativeAdAsset.STAR_RATING)
        // NativeLoadListener keeps this adapter and the size, so the load result can reach
        // makeBannerView later.
        moPubNative = MoPubNative(this.context!!, s,
                NativeLoadListener(this, adSize))
        moPubNative?.registerAdRenderer(staticAdRenderer)
        val requestParametersBuilder = RequestParameters.Builder()
            .keywords(buildKeywords(mediationAdRequest, false))
            .userDataKeywords(buildKeywords(mediationAdRequest, true))
            .location(mediationAdRequest?.location)
            .desiredAssets(desiredAssets)
        requestParameters = requestParametersBuilder.build()
        // Requests made before SDK initialization finishes are deferred to the initialization
        // callback below.
        if (MoPub.isSdkInitialized()) { //if SDK Initialized OK
            moPubNative?.makeRequest(requestParameters)
        } else { //If not initialized, initialize and request
            val mAdNetworkId = s
            // Copies the current MoPubNative into a local so the callback requests on the instance
            // built for this call.
            val mPubNative = moPubNative
            MoPub.initializeSdk(this.context!!, SdkConfiguration.Builder(mAdNetworkId).build(),
                object : SdkInitializationListener {
                    override fun onInitializationFinished() {
                        if (requestParameters == null) mPubNative?.makeRequest()
                        else mPubNative?.makeRequest(requestParameters)
                    }
                })
        }
    }

    private var moPubNative: MoPubNative? = null
    private var requestParameters: RequestParameters? = null
    private var nativeAd: StaticNativeAd? = null
    private lateinit var bgrnd: FrameLayout
    private var mainView: FrameLayout? = null
    private var lytA: ColumnLayout? = null
    private var lytAi: ColumnLayout? = null
    private var lytB: ColumnLayout? = null
    private var lytC: ColumnLayout? = null
    private var layMA: ColumnLayout? = null
    private var layMB: ColumnLayout? = null
    private var titleRow: ColumnLayout? = null
    private var lytD: ColumnLayout? = null
    private var bgA: FrameLayout? = null
    private var ivIcon: AdImageView? = null
    private var fAd: AdImageView? = null
    private var atv: AdTextView? = null
    private var atd: AdTextView? = null
    private var anad: AdTextView? = null
    private var anr: AdRatingBar? = null
    private var anc: AdTextView? = null
    private var anct: AdButtonView? = null
    private val lPad = 6f

    /**
     * Six flips four seconds apart, so the pages alternate for about 24 seconds before the timer
     * stops.
     */
    private val adFlipCntMax = 6
    private val adFlipInterval: Long = 4000
    private val cornerRadius = 3f
    private val ctaMinDp = 96f
    private val strokeWidth = 1f
    private val txtAdCommonDp = 13f
    private val txtCTADp = 14f
    private val txtCTAMin = 12f

    private fun makeBannerView(staticAd: StaticNativeAd, iconDrawable: Drawable?, adSize: AdSize?) {
        val ctx = context!!
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 6dp padding becomes 18 px at density 3.
        val dps6 = TypedValue.applyDimension(1, lPad,
                ctx.resources.displayMetrics).toInt()
        val dps1 = TypedValue.applyDimension(1, strokeWidth,
                ctx.resources.displayMetrics).toInt()
        var ratCnt = 0
        // Without an AdSize the banner falls back to a 320 by 50 dp size converted to pixels.
        val adWidth = adSize?.getWidthInPixels(ctx)
                ?: TypedValue.applyDimension(1, 320f, ctx.resources.displayMetrics).toInt()
        val adHeight = adSize?.getHeightInPixels(ctx)
                ?: TypedValue.applyDimension(1, 50f, ctx.resources.displayMetrics).toInt()
        val dpAdIcon = 20f
        val screenDensity = ctx.resources?.displayMetrics?.density ?: 3f // Fallback to 3 if density information is unavailable.
        // Rounds the 20dp privacy icon to pixels, for example 20 * 3.0 + 0.5 = 60.5, truncated to
        // 60 px.
        val nIconSize = ((dpAdIcon * screenDensity) + 0.5f).toInt()
        lytA = ColumnLayout(ctx)
        lytAi = ColumnLayout(ctx)
        lytB = ColumnLayout(ctx)
        lytC = ColumnLayout(ctx)
        layMA = ColumnLayout(ctx)
        layMB = ColumnLayout(ctx)
        titleRow = ColumnLayout(ctx)
        lytD = ColumnLayout(ctx)
        bgA = FrameLayout(ctx)
        ivIcon = AdImageView(ctx)
        fAd = AdImageView(ctx) //Ad Icon Image
        atv = AdTextView(ctx) //Common Title
        atd = AdTextView(ctx) //Common Text
        anad = AdTextView(ctx) //Ad Label
        anr = AdRatingBar(ctx, null, android.R.attr.ratingBarStyleSmall) //Rating Bar
        anc = AdTextView(ctx) //CallToAction
        anct = AdButtonView(ctx) //BUTTON
        val lpBackground = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight)
        lpBackground.leftMargin = 0
        lpBackground.topMargin = 0
        lpBackground.rightMargin = 0
        lpBackground.bottomMargin = 0
        mainView = FrameLayout(ctx)
        // mainView spans the parent's width at the ad's height and is the root handed to the
        // listener inside bgrnd.
        mainView!!.layoutParams = lpBackground
        mainView!!.minimumWidth = adWidth
        mainView!!.minimumHeight = adHeight
        // The privacy icon is added before the content row and later raised with bringToFront so
        // it draws over the row's corner.
        mainView!!.addView(ivIcon)
        val lpBorder = ColumnLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        lytA!!.orientation = LinearLayout.HORIZONTAL
        lytA!!.layoutParams = lpBorder
        // lytA is the single horizontal row holding, in order, the icon area, the text area and
        // the CTA area.
        lytA!!.gravity = Gravity.START or Gravity.BOTTOM
        lytA!!.setBackgroundColor(abcolor)
        lytA!!.minimumWidth = adWidth
        lytA!!.minimumHeight = adHeight
        mainView!!.addView(lytA)
        // The icon area is as wide as the banner is tall, giving a square slot, for example 50dp
        // by 50dp.
        var params2 = ColumnLayout.LayoutParams(
                adHeight,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        //Set Logo Area
        lytAi!!.orientation = LinearLayout.VERTICAL
        lytAi!!.layoutParams = params2
        lytAi!!.setPadding(0, 0, 0, 0)
        lytAi!!.gravity = Gravity.CENTER_VERTICAL
        lytA!!.addView(lytAi)
        //Text Area lytB
        params2 = ColumnLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        lytB!!.orientation = LinearLayout.VERTICAL
        lytB!!.layoutParams = params2
        lytB!!.setPadding(dps6, dps1, dps6, dps1)
        lytB!!.gravity = Gravity.CENTER_VERTICAL
        lytA!!.addView(lytB)
        //ctaBar
        val params3 = ColumnLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        lytC!!.orientation = LinearLayout.VERTICAL
        lytC!!.layoutParams = params3
        lytC!!.setPadding(0, 0, 0, 0)
        lytC!!.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // The CTA area is at least 96dp plus padding on both sides; at density 2 that is 192 + 24
        // = 216 px.
        lytC!!.minimumWidth = (TypedValue.applyDimension(1, ctaMinDp,
                ctx.resources.displayMetrics) + (dps6 shl 1)).toInt()
        lytA!!.addView(lytC)
        //Flipping area inside lytB
        val frameParams1 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        bgA!!.layoutParams = frameParams1
        bgA!!.setPadding(0, 0, 0, 0)
        // bgA stacks the two pages on top of each other so the flipper can swap them in the same
        // space.
        lytB!!.addView(bgA)
        //First page: title and ad label row
        params2 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        layMA!!.orientation = LinearLayout.VERTICAL
        layMA!!.layoutParams = params2
        layMA!!.setPadding(0, 0, 0, 0)
        layMA!!.gravity = Gravity.CENTER
        bgA!!.addView(layMA)
        // True means page A is showing, so the first timer tick hides layMA and shows layMB.
        flipfliper = true
        //Second page: body text, hidden at first
        params2 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        layMB!!.orientation = LinearLayout.VERTICAL
        layMB!!.layoutParams = params2
        layMB!!.setPadding(0, 0, 0, 0)
        layMB!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // INVISIBLE rather than GONE keeps the hidden page measured, so swapping pages does not
        // shift the layout.
        layMB!!.visibility = View.INVISIBLE
        bgA!!.addView(layMB)
        // Title row and label row share page A equally through zero height and weight 1.
        params2 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        titleRow!!.orientation = LinearLayout.HORIZONTAL
        titleRow!!.layoutParams = params2
        titleRow!!.setPadding(0, dps1, 0, dps1)
        titleRow!!.gravity = Gravity.START or Gravity.BOTTOM
        layMA!!.addView(titleRow)
        params2 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        lytD!!.orientation = LinearLayout.HORIZONTAL
        lytD!!.layoutParams = params2
        lytD!!.setPadding(0, dps1, 0, dps1)
        lytD!!.gravity = Gravity.START or Gravity.TOP
        layMA!!.addView(lytD)
        //Draw Privacy Icon View
        val frameParams = ivIcon?.layoutParams as FrameLayout.LayoutParams
        frameParams.width = nIconSize
        frameParams.height = nIconSize
        frameParams.gravity = Gravity.START or Gravity.BOTTOM
        ivIcon!!.layoutParams = frameParams
        ivIcon!!.setPadding(0, 0, 0, 0)
        ivIcon!!.bringToFront()
        // Clicks on the privacy icon open the ad's privacy link instead of the ad's own
        // click-through.
        ivIcon!!.setOnClickListener(CtaClickListener(this, staticAd))
        //Icon Image Layout
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        fAd!!.layoutParams = params
        fAd!!.setPadding(0, 0, 0, 0)
        lytAi!!.addView(fAd)
        //TITLE
        val params5 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        atv!!.layoutParams = params5
        atv!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        atv!!.maxLines = 1
        atv!!.setPadding(0, 0, 0, 0)
        atv!!.setTextColor(atcolor)
        atv!!.setTypeface(null, Typeface.BOLD)
        atv!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtCTADp)
        atv!!.ellipsize = TextUtils.TruncateAt.END
        titleRow!!.addView(atv)
        //Text
        val params6 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        atd!!.layoutParams = params6
        atd!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // The body text gets up to three lines, while the title keeps one line, both ellipsized at
        // the end.
        atd!!.maxLines = 3
        atd!!.setPadding(0, 0, 0, 0)
        atd!!.setTextColor(atcolor)
        atd!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtAdCommonDp)
        atd!!.ellipsize = TextUtils.TruncateAt.END
        layMB!!.addView(atd)
        //Add Ad Label
        val params7 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        anad!!.layoutParams = params7
        anad!!.gravity = Gravity.CENTER
        //Creating GradientDrawable for RoundRect
        val initialColor = altcolor
        val contentColor = altcolorTxt
        val dps3 = TypedValue.applyDimension(1, cornerRadius,
                ctx.resources.displayMetrics).toInt()
        // Both gradient stops use the same color, so the label gets a flat rounded fill.
        val gradiantColors = intArrayOf(initialColor, initialColor)
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            gradiantColors
        )
        gradientDrawable.gradientRadius = 90f
        gradientDrawable.cornerRadius = dps3.toFloat()
        gradientDrawable.setStroke(0, 0)
        // These minimums are raw pixels, not converted from dp.
        anad!!.minWidth = 15
        anad!!.minHeight = 15
        anad!!.maxLines = 1
        anad!!.setPadding(dps6, 0, dps6, 0)
        anad!!.background = gradientDrawable
        anad!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtAdCommonDp)
        anad!!.setTextColor(contentColor)
        anad!!.setText(R.string.ad_label)
        lytD!!.addView(anad)
        //Add rating bar
        val params8 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params8.leftMargin = dps6
        params8.rightMargin = dps6
        anr!!.layoutParams = params8
        // Tints the stars with the accent color; the bar is display-only with tenth-of-a-star
        // steps.
        anr?.progressDrawable?.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
        anr!!.stepSize = 0.1f
        anr!!.setIsIndicator(true)
        // Hidden until a positive star rating arrives, so it takes no room in the label row.
        anr!!.visibility = View.GONE
        lytD!!.addView(anr)

        //Add CTA Layout
        val params9 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        anc!!.layoutParams = params9
        anc!!.gravity = Gravity.CENTER
        val altRatCntColor = accentColor //CTA Text
        anc!!.minWidth = 15
        anc!!.minHeight = 15
        anc!!.maxLines = 1
        anc!!.setPadding(dps6, 0, dps6, 0)
        anc!!.setTextColor(altRatCntColor)
        anc!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtAdCommonDp)
        anc!!.ellipsize = TextUtils.TruncateAt.END
        // Shown only when no rating is shown, so the label row holds either stars or CTA text.
        anc!!.visibility = View.GONE
        lytD!!.addView(anc)
        //Ad Button Settings
        val params10 = ColumnLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        if (fliplr) {
            params10.leftMargin = dps6
            params10.topMargin = dps6
            params10.rightMargin = dps6
            params10.bottomMargin = dps6
        }
        anct!!.layoutParams = params10
        anct!!.gravity = Gravity.CENTER
        val atnclrtxt = anctxt
        val txtClrBG = atcolor
        // The pressed and selected shade blends the button color with the title color, weight 0.9,
        // and the plain state keeps the button color.
        val cRuR = ColorUtils.blendColors(atnclrbtn, txtClrBG, 0.9f)
        // Rounded only with fliplr set, for example 18 px padding * 3.14 gives about 56.5 px
        // radius.
        val adCTARadius = if (fliplr) dps6 * 3.14f else 0f
        val gc = intArrayOf(cRuR, cRuR)
        val strGCD = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gc)
        val endGCD = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(atnclrbtn, atnclrbtn))
        val sld = StateListDrawable()
        strGCD.gradientRadius = 90f
        endGCD.gradientRadius = 90f
        strGCD.cornerRadius = adCTARadius
        endGCD.cornerRadius = adCTARadius
        strGCD.setStroke(TypedValue.applyDimension(1, 0f, ctx.resources.displayMetrics).toInt(), 0)
        endGCD.setStroke(TypedValue.applyDimension(1, 0f, ctx.resources.displayMetrics).toInt(), 0)
        // A StateListDrawable uses the first matching state, so the empty catch-all state must be
        // added last.
        sld.addState(intArrayOf(android.R.attr.state_pressed), strGCD)
        sld.addState(intArrayOf(android.R.attr.state_selected), strGCD)
        sld.addState(intArrayOf(), endGCD)
        anct!!.background = sld
        anct!!.minimumWidth = TypedValue.applyDimension(1, ctaMinDp,
                ctx.resources.displayMetrics).toInt()
        anct!!.maxLines = 1
        if (fliplr) { anct!!.setPadding(dps6 shl 1, 0, dps6 shl 1, 0) }
        else anct!!.setPadding(dps6, 0, dps6, 0)
        anct!!.setTextColor(atnclrtxt)
        anct!!.setTypeface(null, Typeface.BOLD)
        anct!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtCTADp)
        // Removes the lift and press animation the button style adds on API 21 and up, keeping it
        // flat in the banner.
        if (Build.VERSION.SDK_INT >= 21) {
            anct!!.elevation = 0f
            anct!!.stateListAnimator = null
        }
        lytC!!.addView(anct) //Insert CTA Button

        // Registers the row with the ad for click and impression tracking; clicks reach
        // NativeLoadListener's event listener.
        staticAd.prepare(lytA!!)
        // Without a privacy icon URL from the ad, the SDK's built-in privacy drawable is shown
        // instead.
        if (staticAd.privacyInformationIconImageUrl == null) { //This makes MoPub AdChoices Icon
            val ptDrawable = Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(ctx)
            ivIcon!!.setImageDrawable(ptDrawable)
        } else {
            NativeImageHelper.loadImageView(staticAd.privacyInformationIconImageUrl, ivIcon)
        }
        if (iconDrawable != null) fAd!!.setImageDrawable(iconDrawable)
        val ad_txt: String? = staticAd.title
        // Blank or whitespace-only titles leave the view empty rather than showing spaces.
        if (ad_txt != null && ad_txt.trim { it <= ' ' }.isNotEmpty()) atv!!.text = ad_txt.trim()
        val ad_col: String? = staticAd.text
        if (ad_col != null && ad_col.trim { it <= ' ' }.isNotEmpty()) atd!!.text = ad_col.trim()
        if (staticAd.starRating != null) {
            // A rating of zero or less counts as none, leaving the bar hidden and ratCnt at 0.
            val rateStar = staticAd.starRating?.let { it.toFloat() } ?: 0F
            if (rateStar > 0) {
                anr!!.rating = rateStar
                anr!!.visibility = View.VISIBLE
                ratCnt = 1
            }
        }
        if (ratCnt == 0) { //Only if no RatingBar
            val cta: String? = staticAd.callToAction
            if (cta != null && cta.trim { it <= ' ' }.isNotEmpty()) {
                anc!!.visibility = View.VISIBLE
                anc!!.text = cta.trim()
            }
        }
        val cta: String? = staticAd.callToAction
        // The button always shows the CTA text when present, independent of the rating choice
        // above.
        if (cta != null && cta.trim { it <= ' ' }.isNotEmpty()) {
            anct!!.text = cta.trim()
            // Without fliplr, texts over 12 characters drop to 13sp; with it, 9 to 12 characters
            // get 13sp and 13 or more get 12sp.
            val ctaLen = anct?.text.toString().length
            if (fliplr) {
                // Default size 14f for short labels
                if (ctaLen >= 9) {
                    if (ctaLen < 13) anct!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtCTADp - 1)
                    else anct!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtCTAMin)
                }
            }
            else if (ctaLen > 12) anct!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtCTADp - 1)
        }
    }

    // Restarts the timer that alternates the title page and the body text page
    private fun startFlipper() {
        // Each tick calls this again, so every flip schedules a fresh one-shot Timer after
        // cancelling the old one.
        if (adFlipTimer != null) {
            adFlipTimer?.cancel()
            adFlipTimer = null
        }
        if (adFlipTimer == null) {
            adFlipTimer = Timer()
            adFlipTimer?.schedule(object : TimerTask() {
                override fun run() {
                    (context as Activity).runOnUiThread {
                        // adFlipCnt is not reset anywhere shown, so after six flips any later
                        // start stops at its first tick.
                        if (flipper && adFlipCnt < adFlipCntMax) {
                            if (flipfliper) {
                                layMA?.visibility = View.INVISIBLE
                                layMB?.visibility = View.VISIBLE
                            } else {
                                layMA?.visibility = View.VISIBLE
                                layMB?.visibility = View.INVISIBLE
                            }
                            flipfliper = !flipfliper
                            adFlipCnt++
                            this@ESMAD_Adapter_NB_MoPub.startFlipper()
                        } else {
                            stopAdFlipTimer()
                        }
                    }
                }
            }, adFlipInterval)
        }
    }

    private fun stopAdFlipTimer() {
        if (adFlipTimer != null) {
            adFlipTimer?.cancel()
            adFlipTimer = null
        }
    }

    private fun addBannerView() {
        // -1 is MATCH_PARENT; the wrapper fills the slot the mediation SDK gives the banner.
        bgrnd = FrameLayout(context)
        bgrnd.layoutParams = FrameLayout.LayoutParams(-1, -1)
        bgrnd.addView(mainView)
        listener?.onAdLoaded(bgrnd)
        // The flipper starts only after onAdLoaded, so the page swaps begin once the view has been
        // delivered.
        flipper = true // For Start Flipper
        startFlipper() //After First Execution
    }

    private var adFlipCnt: Int = 0
    private var flipfliper = false
    private var adFlipTimer: Timer? = null

    /**
     * Stores the ad in nativeAd for IconLoadHandler and starts the icon download; failures at any
     * step report no fill.
     */
    private fun downloadBannerView(nativeAd1: NativeAd?, s: AdSize?) {
        val baseNativeAd = nativeAd1?.baseNativeAd
        val iconUrls = HashMap<String, URL>()

        // Null ads and non-static ad types are both rejected here.
        if (baseNativeAd !is StaticNativeAd) {
            listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            return
        } else {
            nativeAd = baseNativeAd
        }

        try {
            iconUrls.clear()
            try {
                // A missing or malformed icon URL makes URL throw, which the catch turns into a
                // no-fill failure.
                iconUrls[KeyIcon] = URL(nativeAd?.iconImageUrl)

                // The result returns on the main thread through onPostExecute to IconLoadHandler.
                IconDownloadTask(IconLoadHandler(this, s)).execute(iconUrls)
            } catch (e: Exception) {
                listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            }
        } catch (e: Exception) {
            listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            return
        }
    }

    /**
     * Click handler for the privacy icon that opens the ad's privacy click-through URL with the
     * listed URL actions.
     */
    private class CtaClickListener(
        private val mAdapter: ESMAD_Adapter_NB_MoPub,
        private val mStaticAd: StaticNativeAd
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val urlHandler = UrlHandler.Builder()
                    .withSupportedUrlActions(
                        UrlAction.IGNORE_ABOUT_SCHEME,
                        UrlAction.OPEN_NATIVE_BROWSER,
                        UrlAction.OPEN_IN_APP_BROWSER,
                        UrlAction.HANDLE_SHARE_TWEET,
                        UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                        UrlAction.FOLLOW_DEEP_LINK).build()
            // Opens the privacy information link of the ad.
            urlHandler.handleUrl(
                    mAdapter.context!!,
                    mStaticAd.privacyInformationIconClickThroughUrl ?: ""
            )
        }
    }

    /**
     * Callback pair used by IconDownloadTask to report the icon map or a failure.
     */
    interface IconLoadListener {
        fun onLoadFailed()
        fun onIconsLoaded(icons: HashMap<String, Drawable>?)
    }

    /**
     * Builds and delivers the banner once the icon is ready, using the size kept from the original
     * request.
     */
    class IconLoadHandler internal constructor(
        adapter: ESMAD_Adapter_NB_MoPub,
        aSize: AdSize?
    ) : IconLoadListener {
        private var mAdapter = adapter
        private val adSize = aSize

        override fun onIconsLoaded(icons: HashMap<String, Drawable>?) {
            // The icon map may lack the key; makeBannerView then leaves the icon view empty.
            if (mAdapter.nativeAd != null) {
                mAdapter.makeBannerView(
                    mAdapter.nativeAd!!,
                    icons?.get(KeyIcon),
                    adSize
                )
                mAdapter.addBannerView()
            } else {
                mAdapter.listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            }
        }

        override fun onLoadFailed() {
            mAdapter.listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    /********* MoPub Download START  */
    class IconDownloadTask(private val listener: IconLoadListener)
                    : AsyncTask<Any?, Void, HashMap<String, Drawable>?>() {
        /**
         * Seconds the icon download may take before it is abandoned.
         */
        private val timeout = 10L

        override fun doInBackground(vararg objects: Any?): HashMap<String, Drawable>? {
            return downloadIcons(*objects)
        }

        override fun onPostExecute(icons: HashMap<String, Drawable>?) {
            super.onPostExecute(icons)
            if (icons == null) {
                listener.onLoadFailed()
            } else {
                listener.onIconsLoaded(icons)
            }
        }

        private fun downloadIcons(vararg objects: Any?): HashMap<String, Drawable>? {
            var icons: HashMap<String, Drawable>?
            try {
                // The first vararg must be the URL map built in downloadBannerView.
                @Suppress("UNCHECKED_CAST") val iconUrls = objects[0] as HashMap<String, URL>?
                val taskExecutor = Executors.newCachedThreadPool()
                val iconUrl = iconUrls?.get(KeyIcon)
                val iconFuture = taskExecutor.submit(Callable<Drawable> {
                                // A null URL gives a null stream; a null bitmap then throws on the
                                // density line and ends in the catch.
                                val bitmap = iconUrl?.openStream().use {
                                                BitmapFactory.decodeStream(it)
                                }
                                // Marks the bitmap as 160 dpi so its drawable size is scaled from
                                // that baseline.
                                bitmap.density = 160
                                BitmapDrawable(Resources.getSystem(), bitmap)
                })
                val mIcon = try {
                    // Blocks this background thread up to the timeout; a timeout or download error
                    // throws into the catch.
                    iconFuture[timeout, TimeUnit.SECONDS]
                } finally {
                    // Runs even on timeout, interrupting the download and freeing the pool's
                    // thread.
                    iconFuture.cancel(true)
                    taskExecutor.shutdownNow()
                }
                icons = HashMap()
                icons.clear()
                icons[KeyIcon] = mIcon
            } catch (e: Exception) {
                // Any failure yields null, which onPostExecute turns into onLoadFailed.
                icons = null
            }

            return icons
        }
    }

    // Receives the MoPub native ad load result
    class NativeLoadListener internal constructor(adapter: ESMAD_Adapter_NB_MoPub, adSize: AdSize?)
                : MoPubNative.MoPubNativeNetworkListener {

        /**
         * Holds the adapter strongly, so the adapter stays reachable while the request is pending.
         */
        private var mAdapter: ESMAD_Adapter_NB_MoPub = adapter
        private val adSize: AdSize? = adSize

        override fun onNativeLoad(nativeAd: NativeAd?) {
            if (nativeAd != null) {
                // Forwards ad clicks to the mediation listener; impressions are not forwarded.
                nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                    override fun onClick(view: View?) {
                        mAdapter.listener?.onAdClicked()
                    }

                    override fun onImpression(view: View?) {}
                })
            }

            // Called even for a null ad; downloadBannerView then reports no fill.
            mAdapter.downloadBannerView(nativeAd, adSize)
        }

        override fun onNativeFail(errorCode: NativeErrorCode?) {
            // Destroys the request object before reporting the failure; the adapter keeps its
            // reference until onDestroy.
            mAdapter.moPubNative?.destroy()
            mAdapter.listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }
    /********* MoPub Download FINISH  */

    // Keywords for MoPub; keywords with personal data are passed only as user data keywords
    private fun buildKeywords(mediationAdRequest: MediationAdRequest?, pii: Boolean): String {
        // Builds a keyword string whose format is the version tag, age, then gender, separated by
        // commas.
        val mBirthDate = mediationAdRequest?.birthday
        val mGender = mediationAdRequest?.gender
        var keywords = ""
        var genderTxt = ""

        val strBuilder = StringBuilder()
        var age = ""

        if (mBirthDate != null) {
            val birthDate = DateFormat.format("yyyy", mBirthDate).toString()
            // Falls back to year 2000 if the formatted year does not parse.
            val rYear = ColorUtils.parseInt(birthDate, 2000)
            val todayYear = Calendar.getInstance().get(Calendar.YEAR)
            // Age is the difference of calendar years only, so it ignores whether this year's
            // birthday has passed.
            age = "m_age:${(todayYear - rYear).toString()}"
        }

        if (mGender != null) {
            if (mGender == MediationAdRequest.GENDER_FEMALE) genderTxt = "m_gender:f"
            else if (mGender == MediationAdRequest.GENDER_MALE) genderTxt = "m_gender:m"
        }
        // With a female gender and no birthday this gives "gmext,,m_gender:f"; with neither,
        // "gmext,,".
        strBuilder.append(MOPUB_NATIVE_CEVENT_VERSION).append(',').append(age).append(',').append(genderTxt)

        // The same string goes to exactly one side: user-data keywords when the request holds
        // personal data, plain keywords otherwise, and the other side gets an empty string.
        if (pii) {
            if (containsPii(mediationAdRequest)) keywords = strBuilder.toString()
        } else if (!containsPii(mediationAdRequest)) {
            keywords = strBuilder.toString()
        }

        return keywords
    }

    /**
     * A null request never counts. Any birthday, any location, or any gender value other than
     * unknown does.
     */
    private fun containsPii(request: MediationAdRequest?): Boolean {
        return request != null &&
                (request.birthday != null ||
                        request.gender != MediationAdRequest.GENDER_UNKNOWN ||
                        request.location != null)
    }

    companion object {
        /**
         * Shared map key tying the URL map in downloadBannerView to the drawable map read by
         * IconLoadHandler.
         */
        const val KeyIcon = "icon_key"
        /**
         * Leads every keyword string built by buildKeywords.
         */
        const val MOPUB_NATIVE_CEVENT_VERSION = "gmext"
    }
}
