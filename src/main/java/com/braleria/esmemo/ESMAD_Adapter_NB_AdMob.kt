/*
 * Serves an AdMob unified native ad as a mediated custom-event banner. requestBannerAd stores the
 * context and listener, picks colors from a saved theme mode, and starts an AdLoader. When the ad
 * arrives, MakeBannerView builds a view tree in code and fills and registers its asset views, and
 * AddBannerView wraps that tree in a frame and hands it to the listener. The text area holds two
 * stacked layouts: layMA has the headline plus badge, rating, store or price, and layMB has the
 * body. A one-shot Timer swaps the two through FlipRunnable every four seconds, up to a fixed
 * count, and the lifecycle callbacks, AdEventListener and FlipRunnable share nativeAdView,
 * bannerListener and the flip fields.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import androidx.appcompat.widget.AppCompatImageView as u1d04
import androidx.appcompat.widget.AppCompatRatingBar as u1d3a
import androidx.appcompat.widget.LinearLayoutCompat as u413
import androidx.appcompat.widget.AppCompatButton as u621
import androidx.appcompat.widget.AppCompatTextView as ufb27
import a7.ConsentUtils
import app.ui.AppHelper
import app.ui.AppUtils
import m2.ConsentHelper
import java.util.Timer
import java.util.TimerTask

/**
 * AdMob Native 광고 커스텀 이벤트 어댑터
 */
@SuppressLint("NewApi")
class ESMAD_Adapter_NB_AdMob : CustomEventBanner {

    // === UI 상태 필드 ===
    private lateinit var context: Context
    /**
     * Set in requestBannerAd and also read by AdEventListener to report clicks and failures; the
     * null-safe calls mean a null listener silently drops every report.
     */
    var bannerListener: CustomEventBannerListener? = null
    /**
     * Theme mode read from default shared preferences; it selects the accent text colors and the
     * CTA color.
     */
    private var themeId = 0
    private var backgroundColor = 0
    private var primaryTextColor = 0
    private var secondaryTextColor = 0
    private var badgeColor = 0
    private var badgeTextColor = 0
    private var ctaColor = 0
    private var ctaTextColor = 0
    /**
     * When true, MakeBannerView gives the CTA margins, rounded corners, doubled side padding and
     * stricter text-shrink thresholds.
     */
    private var compact = false

    // === UI 컴포넌트 참조 ===
    var nativeAdView: UnifiedNativeAdView? = null
    /**
     * Each MakeBannerView call replaces every view reference below with a new instance.
     */
    var mainRow: u413? = null
    var iconRow: u413? = null
    var contentColumn: u413? = null
    var actionRow: u413? = null
    var bannerFrame: FrameLayout? = null
    private var imageFrame: FrameLayout? = null
    var iconView: u1d04? = null
    private var headlineView: ufb27? = null
    private var bodyView: ufb27? = null
    private var adBadgeView: ufb27? = null
    private var ratingBar: u1d3a? = null
    private var storeView: ufb27? = null
    private var priceView: ufb27? = null
    var ctaButton: u621? = null

    // Flip 레이아웃
    var layMA: u413? = null
    /**
     * layMA and layMB overlap inside imageFrame; FlipRunnable swaps which one is visible.
     */
    var layMB: u413? = null
    private var titleRow: u413? = null
    private var metaRow: u413? = null

    // 플립 상태
    var adShowing = false
    /**
     * Holds at most one pending one-shot task, because every scheduleFlip call cancels the
     * previous Timer before making a new one.
     */
    private var flipTimer: Timer? = null
    /**
     * True while layMA is the visible layout; MakeBannerView sets it to true and FlipRunnable
     * inverts it on each flip.
     */
    var flipState = false
    /**
     * Counts flips performed; nothing here resets it when a new ad is built.
     */
    var flipCount = 0

    // === 설정 상수 ===
    private val flipIntervalMs = 4000L
    /**
     * FlipRunnable stops once flipCount reaches this. Six flips at 4000 ms give about 24 seconds
     * of swapping, and because six is even, layMA ends visible.
     */
    val ADFlipMaxCount = 6
    /**
     * Minimum CTA width in dp; actionRow adds two margins on top of it.
     */
    private val ctaMinWidthDp = 96f
    private val headlineTextSizeSp = 14f
    private val bodyTextSizeSp = 13f
    private val ctaSmallTextSizeSp = 12f
    private val paddingDp = 6f
    private val cornerRadiusDp = 3f
    private val smallPaddingDp = 1f

    /**
     * Marks the ad as showing and restarts the flip chain; if flipCount has already reached
     * ADFlipMaxCount, the next FlipRunnable run just stops the timer.
     */
    override fun onResume() {
        adShowing = true
        scheduleFlip()
    }

    /**
     * Cancelling the timer stops further flips, and setting adShowing to false makes any
     * already-posted FlipRunnable stop instead of flipping.
     */
    override fun onPause() {
        adShowing = false
        flipTimer?.let {
            it.cancel()
            flipTimer = null
        }
    }

    /**
     * Stops flipping like onPause, then destroys the native ad view and clears the reference so
     * that later callers see null.
     */
    override fun onDestroy() {
        adShowing = false
        flipTimer?.let {
            it.cancel()
            flipTimer = null
        }
        nativeAdView?.destroy()
        nativeAdView = null
    }

    /**
     * Colors are fixed before loading so MakeBannerView can use them when the ad arrives. Without
     * a serverParam, which is passed as the ad unit id, the request fails at once with
     * ERROR_CODE_NO_FILL.
     */
    override fun requestBannerAd(
        context: Context,
        listener: CustomEventBannerListener?,
        serverParam: String?,
        adSize: AdSize?,
        mediationParam: MediationAdRequest?,
        extras: Bundle?
    ) {
        this.context = context
        this.bannerListener = listener
        this.themeId = ConsentUtils.readMode(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
        this.backgroundColor = Color.WHITE
        this.primaryTextColor = AppHelper.getAccentColor(themeId, true)
        this.secondaryTextColor = AppHelper.getAccentColor(themeId, false)
        this.badgeColor = -344018
        this.badgeTextColor = Color.WHITE
        // Theme mode 1 gets its own CTA color; any other value uses the default one.
        this.ctaColor = when (themeId) {
            1 -> -1294214
            else -> -12429203
        }
        this.ctaTextColor = Color.WHITE

        if (serverParam != null && this.context != null) {
            // Requests one ad with AdChoices at the bottom left and consent extras from
            // ConsentHelper. Success builds and publishes the view, while failures and clicks go
            // to AdEventListener.
            AdLoader.Builder(this.context, serverParam)
                .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd?) {
                        MakeBannerView(nativeAd, adSize)
                        AddBannerView()
                    }
                })
                .withAdListener(AdEventListener(this))
                .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT).build())
                .build()
                .loadAds(AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, ConsentHelper.getAdMobExtras(this.context))
                    .build(), 1)
            // Returning skips the failure report below; the result is reported later by the load
            // callbacks.
            return
        }
        bannerListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
    }

    /**
     * Must run after requestBannerAd has set context and colors. Tree: nativeAdView > mainRow >
     * iconRow with iconView, contentColumn > imageFrame > layMA (titleRow, metaRow) and layMB
     * (body), and actionRow with ctaButton.
     */
    private fun MakeBannerView(nativeAd: UnifiedNativeAd?, adSize: AdSize?) {
        val ctx = context
        // Unit 1 is COMPLEX_UNIT_DIP, so these convert dp to pixels: at density 2.0, the 6 dp
        // margin becomes 12 px and the 1 dp smallMargin becomes 2 px.
        val margin = TypedValue.applyDimension(1, paddingDp, ctx.resources.displayMetrics).toInt()
        val smallMargin = TypedValue.applyDimension(1, smallPaddingDp, ctx.resources.displayMetrics).toInt()
        // Without an AdSize, the height falls back to 50 dp, for example 150 px at density 3.0.
        // This value also sets the icon column width, so that column is as wide as the ad's
        // minimum height.
        val adHeight = if (adSize != null) adSize.getHeightInPixels(ctx) else TypedValue.applyDimension(1, 50f, ctx.resources.displayMetrics).toInt()

        // === UI 계층 구축 ===
        mainRow = u413(context)
        iconRow = u413(context)
        contentColumn = u413(context)
        actionRow = u413(context)
        layMA = u413(context)
        layMB = u413(context)
        titleRow = u413(context)
        metaRow = u413(context)
        imageFrame = FrameLayout(context)
        iconView = u1d04(context)
        headlineView = ufb27(context)
        bodyView = ufb27(context)
        adBadgeView = ufb27(context)
        ratingBar = u1d3a(context, null, android.R.attr.ratingBarStyleSmall)
        storeView = ufb27(context)
        priceView = ufb27(context)
        ctaButton = u621(context)
        nativeAdView = UnifiedNativeAdView(context)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the root takes full width and wraps its
        // height, with adHeight as the minimum.
        val rootParams = FrameLayout.LayoutParams(-1, -2)
        nativeAdView!!.setLayoutParams(rootParams)
        nativeAdView!!.setMinimumHeight(adHeight)

        val mainRowParams = u413.LayoutParams(-1, -1)
        mainRow!!.setOrientation(LinearLayout.HORIZONTAL)
        mainRow!!.setLayoutParams(mainRowParams)
        mainRow!!.setGravity(Gravity.TOP)
        mainRow!!.setBackgroundColor(backgroundColor)
        nativeAdView!!.addView(mainRow)

        val iconRowParams = u413.LayoutParams(adHeight, -1)
        iconRow!!.setOrientation(LinearLayout.VERTICAL)
        iconRow!!.setLayoutParams(iconRowParams)
        iconRow!!.setPadding(0, 0, 0, 0)
        iconRow!!.setGravity(Gravity.CENTER_VERTICAL)
        mainRow!!.addView(iconRow)

        // Zero width with weight 1 lets the content column take whatever width the icon and action
        // columns leave.
        val contentParams = u413.LayoutParams(0, -1, 1.0f)
        contentColumn!!.setOrientation(LinearLayout.VERTICAL)
        contentColumn!!.setLayoutParams(contentParams)
        contentColumn!!.setPadding(margin, smallMargin, margin, smallMargin)
        contentColumn!!.setGravity(Gravity.CENTER_VERTICAL)
        mainRow!!.addView(contentColumn)

        val actionRowParams = u413.LayoutParams(-2, -1)
        actionRow!!.setOrientation(LinearLayout.VERTICAL)
        actionRow!!.setLayoutParams(actionRowParams)
        actionRow!!.setPadding(0, 0, 0, 0)
        actionRow!!.setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
        // Twice the margin plus the 96 dp CTA minimum: at density 2.0 that is 24 + 192 = 216 px.
        actionRow!!.setMinimumWidth((margin shl 1) + TypedValue.applyDimension(1, ctaMinWidthDp, ctx.resources.displayMetrics).toInt())
        mainRow!!.addView(actionRow)

        val imageFrameParams = FrameLayout.LayoutParams(-1, -1)
        imageFrame!!.setLayoutParams(imageFrameParams)
        imageFrame!!.setPadding(0, 0, 0, 0)
        contentColumn!!.addView(imageFrame)

        val layMAParams = u413.LayoutParams(-1, -1)
        layMA!!.setOrientation(LinearLayout.VERTICAL)
        layMA!!.setLayoutParams(layMAParams)
        layMA!!.setPadding(0, 0, 0, 0)
        layMA!!.setGravity(Gravity.CENTER)
        imageFrame!!.addView(layMA)

        // layMA starts visible, so flipState begins true; FlipRunnable's first run hides layMA and
        // shows layMB.
        flipState = true

        val layMBParams = u413.LayoutParams(-1, -1)
        layMB!!.setOrientation(LinearLayout.VERTICAL)
        layMB!!.setLayoutParams(layMBParams)
        layMB!!.setPadding(0, 0, 0, 0)
        layMB!!.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        // INVISIBLE rather than GONE keeps layMB in layout while hidden, so a flip only toggles
        // visibility.
        layMB!!.setVisibility(android.view.View.INVISIBLE)
        imageFrame!!.addView(layMB)

        // Zero height with weight 1 on both titleRow and metaRow splits layMA's height evenly
        // between them.
        val titleRowParams = u413.LayoutParams(-1, 0, 1.0f)
        titleRow!!.setOrientation(LinearLayout.HORIZONTAL)
        titleRow!!.setLayoutParams(titleRowParams)
        titleRow!!.setPadding(0, smallMargin, 0, smallMargin)
        titleRow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        layMA!!.addView(titleRow)

        val metaRowParams = u413.LayoutParams(-1, 0, 1.0f)
        metaRow!!.setOrientation(LinearLayout.HORIZONTAL)
        metaRow!!.setLayoutParams(metaRowParams)
        metaRow!!.setPadding(0, smallMargin, 0, smallMargin)
        metaRow!!.setGravity(Gravity.START or Gravity.TOP)
        layMA!!.addView(metaRow)

        val iconParams = ViewGroup.LayoutParams(-1, -1)
        iconView!!.setLayoutParams(iconParams)
        iconView!!.setPadding(0, 0, 0, 0)
        // FIT_XY stretches the drawable to fill the column without keeping its aspect ratio.
        iconView!!.setScaleType(ImageView.ScaleType.FIT_XY)
        iconRow!!.addView(iconView)

        val headlineParams = u413.LayoutParams(-2, -2)
        headlineView!!.setLayoutParams(headlineParams)
        headlineView!!.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        headlineView!!.setMaxLines(1)
        headlineView!!.setPadding(0, 0, 0, 0)
        headlineView!!.setTextColor(primaryTextColor)
        headlineView!!.setTypeface(null, Typeface.BOLD)
        headlineView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSizeSp)
        headlineView!!.setEllipsize(TextUtils.TruncateAt.END)
        titleRow!!.addView(headlineView)

        val bodyParams = u413.LayoutParams(-2, -2)
        bodyView!!.setLayoutParams(bodyParams)
        bodyView!!.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        bodyView!!.setMaxLines(3)
        bodyView!!.setPadding(0, 0, 0, 0)
        bodyView!!.setTextColor(primaryTextColor)
        bodyView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
        bodyView!!.setEllipsize(TextUtils.TruncateAt.END)
        // The body sits alone in layMB, so it shows only during the flipped phase; it takes up to
        // three lines and is ellipsized at the end.
        layMB!!.addView(bodyView)

        // AD 뱃지
        val adBadgeParams = u413.LayoutParams(-2, -2)
        adBadgeView!!.setLayoutParams(adBadgeParams)
        adBadgeView!!.setGravity(Gravity.CENTER)

        val badgePadding = TypedValue.applyDimension(1, paddingDp, ctx.resources.displayMetrics).toInt()
        val badgeCornerRadius = TypedValue.applyDimension(1, cornerRadiusDp, ctx.resources.displayMetrics).toInt()
        // Both gradient colors are the same, so the badge gets a solid fill with rounded corners.
        val gd = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(badgeColor, badgeColor))
        gd.setGradientRadius(90f)
        gd.setCornerRadius(badgeCornerRadius.toFloat())
        gd.setStroke(0, 0)

        adBadgeView!!.setMinWidth(15)
        adBadgeView!!.setMinHeight(15)
        adBadgeView!!.setMaxLines(1)
        adBadgeView!!.setPadding(badgePadding, 0, badgePadding, 0)
        adBadgeView!!.setBackground(gd)
        adBadgeView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
        adBadgeView!!.setTextColor(badgeTextColor)
        adBadgeView!!.setText(R.string.ads_ads)
        metaRow!!.addView(adBadgeView)

        // 별점 바
        val ratingParams = u413.LayoutParams(-2, -2)
        ratingParams.leftMargin = margin
        ratingParams.rightMargin = margin
        ratingBar!!.setLayoutParams(ratingParams)
        // Tints the stars with the secondary text color, drawn over the existing pixels by
        // SRC_ATOP.
        ratingBar!!.getProgressDrawable()?.setColorFilter(secondaryTextColor, PorterDuff.Mode.SRC_ATOP)
        // A step of 0.1 lets fractional ratings such as 4.3 show unrounded; as an indicator, the
        // bar cannot be changed by the user.
        ratingBar!!.setStepSize(0.1f)
        ratingBar!!.setIsIndicator(true)
        // Rating, store and price start GONE, and the advertiser logic below decides which of them
        // become visible.
        ratingBar!!.setVisibility(android.view.View.GONE)
        metaRow!!.addView(ratingBar)

        // 스토어명 텍스트
        val storeParams = u413.LayoutParams(-2, -2)
        storeView!!.setLayoutParams(storeParams)
        storeView!!.setGravity(Gravity.CENTER)
        val storePadding = TypedValue.applyDimension(1, paddingDp, ctx.resources.displayMetrics).toInt()
        storeView!!.setMinWidth(15)
        storeView!!.setMinHeight(15)
        storeView!!.setMaxLines(1)
        storeView!!.setPadding(storePadding, 0, storePadding, 0)
        storeView!!.setTextColor(secondaryTextColor)
        storeView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
        storeView!!.setVisibility(android.view.View.GONE)
        metaRow!!.addView(storeView)

        // 가격 텍스트
        val priceParams = u413.LayoutParams(-2, -2)
        priceView!!.setLayoutParams(priceParams)
        priceView!!.setGravity(Gravity.CENTER)
        val pricePadding = TypedValue.applyDimension(1, smallPaddingDp, ctx.resources.displayMetrics).toInt()
        priceView!!.setMinWidth(15)
        priceView!!.setMinHeight(15)
        priceView!!.setMaxLines(1)
        priceView!!.setPadding(pricePadding, 0, pricePadding, 0)
        priceView!!.setTextColor(secondaryTextColor)
        priceView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
        priceView!!.setVisibility(android.view.View.GONE)
        metaRow!!.addView(priceView)

        // CTA 버튼
        val ctaParams = u413.LayoutParams(-2, -1)
        // Margins and rounded corners apply only in compact mode; otherwise the button fills
        // actionRow's height with square corners.
        if (compact) ctaParams.setMargins(margin, margin, margin, margin)
        ctaButton!!.setLayoutParams(ctaParams)
        ctaButton!!.setGravity(Gravity.CENTER)

        val ctaPadding = TypedValue.applyDimension(1, paddingDp, ctx.resources.displayMetrics).toInt()
        // The pressed and selected states use AppUtils.blendColors of the CTA and primary text
        // colors at ratio 0.9.
        val pressedColor = AppUtils.blendColors(ctaColor, primaryTextColor, 0.9f)
        // The compact radius is ctaPadding × 3.14, for example 12 px × 3.14 ≈ 37.7 px at density
        // 2.0.
        val cornerRadius = if (compact) (ctaPadding * 3.14f) else 0.0f
        val pressedBg = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(pressedColor, pressedColor))
        val normalBg = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(ctaColor, ctaColor))
        val stateList = StateListDrawable()
        pressedBg.setGradientRadius(90f)
        normalBg.setGradientRadius(90f)
        pressedBg.setCornerRadius(cornerRadius)
        normalBg.setCornerRadius(cornerRadius)

        // 0 dp converts to a zero-width border, so neither background draws a stroke.
        val borderWidth = TypedValue.applyDimension(1, 0.0f, ctx.resources.displayMetrics).toInt()
        pressedBg.setStroke(borderWidth, 0)
        normalBg.setStroke(borderWidth, 0)
        // StateListDrawable uses the first matching state, so the empty catch-all set must be
        // added last or it would hide the pressed look.
        stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedBg)
        stateList.addState(intArrayOf(android.R.attr.state_selected), pressedBg)
        stateList.addState(intArrayOf(), normalBg)

        ctaButton!!.setBackground(stateList)
        ctaButton!!.setMinimumWidth(TypedValue.applyDimension(1, ctaMinWidthDp, ctx.resources.displayMetrics).toInt())
        ctaButton!!.setMaxLines(1)

        if (compact) {
            ctaButton!!.setPadding(ctaPadding shl 1, 0, ctaPadding shl 1, 0)
        } else {
            ctaButton!!.setPadding(ctaPadding, 0, ctaPadding, 0)
        }

        ctaButton!!.setTextColor(ctaTextColor)
        ctaButton!!.setTypeface(null, Typeface.BOLD)
        ctaButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSizeSp)
        // On API 21 and up, zero elevation and no state-list animator remove the default button
        // shadow and press lift.
        if (Build.VERSION.SDK_INT >= 21) {
            ctaButton!!.setElevation(0.0f)
            ctaButton!!.setStateListAnimator(null)
        }
        actionRow!!.addView(ctaButton)

        // === 콘텐츠 바인딩 ===
        if (nativeAd?.headline != null) {
            headlineView!!.setText(nativeAd.headline)
            // Each asset view is registered with nativeAdView only when its asset exists; a
            // missing headline leaves headlineView empty and unregistered.
            nativeAdView!!.setHeadlineView(headlineView)
        }

        if (nativeAd?.body != null) {
            bodyView!!.setText(nativeAd.body)
            nativeAdView!!.setBodyView(bodyView)
        }

        if (nativeAd?.callToAction != null) {
            ctaButton!!.setText(nativeAd.callToAction)
            // Long CTA labels shrink. Normally 13 or more characters drops the text from 14 sp to
            // 13 sp, while "Install" stays 14 sp. In compact mode, 9–12 characters use 13 sp and
            // 13 or more use 12 sp.
            val len = ctaButton!!.getText().toString().length
            if (compact) {
                if (len >= 9) {
                    if (len < 13) {
                        ctaButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
                    } else {
                        ctaButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, ctaSmallTextSizeSp)
                    }
                }
            } else if (len >= 13) {
                ctaButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSizeSp)
            }
            nativeAdView!!.setCallToActionView(ctaButton)
        }

        // 아이콘 (없으면 첫 번째 이미지 사용)
        val iconDrawable = nativeAd?.icon
        // With no icon, the first image's drawable stands in and is registered as the icon view;
        // with neither, iconView stays blank and unregistered.
        if (iconDrawable == null) {
            val images = nativeAd?.images
            if (images != null && images.size > 0) {
                iconView!!.setImageDrawable(images[0].drawable)
                nativeAdView!!.setIconView(iconView)
            }
        } else {
            iconView!!.setImageDrawable(iconDrawable.drawable)
            nativeAdView!!.setIconView(iconView)
        }

        // 가격/스토어/별점 비즈니스 로직 (UnifiedNativeAd 기반)
        if (nativeAd?.advertiser == null || nativeAd.advertiser.toString().trim().isEmpty()) {
            // Advertiser가 없으면: 가격, 별점, 스토어(별점이 없을 때만) 표시
            val price = nativeAd?.price
            // With a missing or blank advertiser, the price is shown and registered only when it
            // is non-blank.
            if (price != null && price.toString().trim().isNotEmpty()) {
                priceView!!.setText(price)
                priceView!!.setVisibility(android.view.View.VISIBLE)
                nativeAdView!!.setPriceView(priceView)
            }
            // Records whether a rating was shown, because store text appears only without one: a
            // 4.5 rating plus store text shows only the stars.
            var ratingBound = false
            val rating = nativeAd?.starRating
            if (rating != null && rating.toFloat() > 0.0f) {
                ratingBound = true
                ratingBar!!.setRating(rating.toFloat())
                ratingBar!!.setVisibility(android.view.View.VISIBLE)
                nativeAdView!!.setStarRatingView(ratingBar)
            }
            val store = nativeAd?.store
            if (store != null && store.toString().trim().isNotEmpty() && !ratingBound) {
                storeView!!.setText(store)
                storeView!!.setVisibility(android.view.View.VISIBLE)
                nativeAdView!!.setStoreView(storeView)
            }
        } else {
            // Advertiser가 있으면: 가격과 별점을 숨기고 광고주 표시
            priceView!!.setText("")
            // With an advertiser present, price and rating are cleared and hidden. storeView is
            // reused to show the advertiser and is registered as the advertiser view instead of
            // the store view.
            priceView!!.setVisibility(android.view.View.GONE)
            ratingBar!!.setRating(0.0f)
            ratingBar!!.setVisibility(android.view.View.GONE)
            val adv = nativeAd?.advertiser
            if (adv != null) {
                storeView!!.setVisibility(android.view.View.VISIBLE)
                storeView!!.setText(adv)
                nativeAdView!!.setAdvertiserView(storeView)
            }
        }

        // Called last, after every asset view has been registered.
        nativeAdView!!.setNativeAd(nativeAd)
    }

    /**
     * Wraps the native view in a full-size frame, reports it to the mediation listener, then
     * starts the first flip delay.
     */
    private fun AddBannerView() {
        bannerFrame = FrameLayout(context)
        bannerFrame!!.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        bannerFrame!!.addView(nativeAdView)

        bannerListener?.onAdLoaded(bannerFrame)

        // adShowing must be true before scheduling, or FlipRunnable's first run would stop the
        // timer.
        adShowing = true
        scheduleFlip()
    }

    /**
     * Cancels and drops the timer; FlipRunnable calls this when flipping should end.
     */
    fun StopFlipTimer() {
        flipTimer?.let {
            it.cancel()
            flipTimer = null
        }
    }

    /**
     * Each call cancels any pending timer and schedules a single run after flipIntervalMs. Because
     * FlipRunnable calls back here, the flips form a chain of single delays rather than a
     * repeating timer.
     */
    fun scheduleFlip() {
        flipTimer?.let {
            it.cancel()
            flipTimer = null
        }
        if (flipTimer == null) {
            flipTimer = Timer()
            // The task runs on the Timer's background thread and posts FlipRunnable to the UI
            // thread. This requires the context from requestBannerAd to be an Activity; any other
            // Context type fails the cast.
            flipTimer?.schedule(object : TimerTask() {
                override fun run() {
                    (context as Activity).runOnUiThread(FlipRunnable(this@ESMAD_Adapter_NB_AdMob))
                }
            }, flipIntervalMs)
        }
    }
}
