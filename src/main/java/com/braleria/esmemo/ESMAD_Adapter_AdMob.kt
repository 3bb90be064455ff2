/*
 * Implements an AdMob mediation adapter that serves native ads as banners and interstitials. Each
 * load reads a server parameter of the form "unit&extra" and hands a load runnable to AdCache.
 * When a native ad arrives for a banner, the companion builder creates the whole view tree in
 * code, binds the ad assets, reports success to the mediation callback and arms a 4-second timer.
 * FireFlipTimer and flipContent then swap the headline/badge overlay with the body text. The
 * pause, resume and destroy methods control that rotation through isActive and release the ads,
 * while AdCache lists track which adapters are live.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.PinkiePie
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import d0.DensityUtils
import m2.ConsentHelper
import ads.AdCache
import o2.AdMobLoadListener
import app.ui.AppUtils as AdUtils
import o2.BannerCallbackListener
import o2.BannerLoadRunnable
import o2.BannerNativeAdLoadedListener
import o2.InterstitialLoadRunnable
import o2.InterstitialNativeAdLoadedListener
import o2.PaidEventListener
import o2.RefreshTimerTask
import theme.ThemeUtils
import java.util.Timer

/** Custom AdMob mediation adapter that serves native ads as banners and interstitials. */
@SuppressLint("NewApi")
class ESMAD_Adapter_AdMob : Adapter() {

    /**
     * A non-null value marks this adapter as a built banner; flipContent and the pause, resume and
     * destroy handlers check it to tell banner instances apart from interstitial ones.
     */
    var bannerContainer: FrameLayout? = null
    /**
     * Holds the object returned by callback.onSuccess in buildNativeBannerView.
     */
    var bannerCallback: MediationBannerAdCallback? = null
    /**
     * The native ad bound to the banner; TreatOnDestroy destroys it and sets it back to null.
     */
    var nativeAd: NativeAd? = null
    var nativeAdView: NativeAdView? = null

    /**
     * All of these views are created fresh on each build: nativeAdView holds adLayout, which holds
     * the icon, content and action columns; the content column holds mediaFrame, which stacks
     * overlayLayout (headlineRow over badgeRow) and bodyLayout.
     */
    var adLayout: LinearLayoutCompat? = null
    var iconColumn: LinearLayoutCompat? = null
    var contentColumn: LinearLayoutCompat? = null
    var actionColumn: LinearLayoutCompat? = null
    var overlayLayout: LinearLayoutCompat? = null
    var bodyLayout: LinearLayoutCompat? = null
    var headlineRow: LinearLayoutCompat? = null
    var badgeRow: LinearLayoutCompat? = null
    var mediaFrame: FrameLayout? = null
    var iconView: AppCompatImageView? = null
    var headlineView: AppCompatTextView? = null
    var bodyView: AppCompatTextView? = null
    var adBadge: AppCompatTextView? = null
    var storeView: AppCompatTextView? = null
    var priceView: AppCompatTextView? = null
    var ratingBar: AppCompatRatingBar? = null
    var callToActionButton: AppCompatButton? = null
    /**
     * Holds the pending one-shot Timer, or null when nothing is scheduled; startFireTimer and
     * stopFireTimer keep at most one per adapter.
     */
    var refreshTimer: Timer? = null
    var flipCount: Int = 0
    /**
     * Set in loadBannerAd when the ad width is at least 600 dp; it doubles the call-to-action
     * minimum and maximum widths.
     */
    var isTablet: Boolean = false
    /**
     * True while the banner may rotate; flipContent returns early when it is false, so a timer
     * that fires late does nothing.
     */
    var isActive: Boolean = false
    var hasMedia: Boolean = false

    /**
     * These colors stay 0 until SetNativeBannerColor fills them; the builder reads them once while
     * styling, so a later change does not restyle views that are already built.
     */
    var backgroundColor: Int = 0
    var primaryTextColor: Int = 0
    var secondaryTextColor: Int = 0
    var badgeBackgroundColor: Int = 0
    var badgeTextColor: Int = 0
    var buttonColor: Int = 0
    var buttonTextColor: Int = 0

    var interstitialNativeAd: NativeAd? = null
    var interstitialCallback: MediationInterstitialAdCallback? = null
    /**
     * These two flags make repeated pause or resume calls act only once per transition, because
     * each handler clears the opposite flag.
     */
    var isResumed: Boolean = false
    var isPaused: Boolean = false
    /**
     * Ensures the release work in TreatOnDestroy runs only once per adapter.
     */
    var isDestroyed: Boolean = false

    companion object {
        /**
         * These maps are shared by all instances and keyed by an adapter's toString();
         * TreatOnDestroy removes this adapter's entry from both.
         */
        var map_na: HashMap<String, Any?> = HashMap()
        var map_nl: HashMap<String, Any?> = HashMap()

        /**
         * Builds the banner views for a loaded native ad, binds its assets, reports success,
         * leaves this adapter as the only cached banner adapter and starts the rotation timer; it
         * exits early with an internal error when the context is a destroyed activity.
         */
        @JvmStatic
        fun buildNativeBannerView(
            context: Context,
            adapter: ESMAD_Adapter_AdMob,
            size: AdSize?,
            callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
            nativeAd: NativeAd
        ) {
            // A non-activity context skips this check. A destroyed activity gets the ad destroyed
            // and error code 0 reported before any adapter field has been touched.
            val activity = context as? Activity
            if (activity != null && activity.isDestroyed) {
                nativeAd.destroy()
                adapter.ThrowInternalErrorAndCallNextBannerAd(callback)
                return
            }

            // Flag 0 is the same value this file passes to AdMobLoadListener for banners, while
            // interstitial requests pass 1.
            nativeAd.setOnPaidEventListener(PaidEventListener(adapter, context, nativeAd, 0))
            adapter.nativeAd = nativeAd

            // These are 6 dp and 1 dp converted to pixels, used for the column padding and the row
            // padding.
            val margin = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 6.0f).toInt()
            val margin1 = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 1.0f).toInt()
            val mr = 50
            // Uses the banner height in pixels, or 50 dp when no size is given. It sets both the
            // icon column width and the minimum view height, so the icon is square; a 320x50
            // banner at density 2 gives 100 px.
            val iconHeight = size?.getHeightInPixels(context)
                ?: DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, mr * 1.0f).toInt()
            // This width is in dp and falls back to 320; the 360 threshold (320 + 40) used below
            // decides whether the badge, the rating, the store padding and the separate price view
            // are used.
            val w = size?.width ?: 320
            adapter.adLayout = LinearLayoutCompat(context)
            adapter.iconColumn = LinearLayoutCompat(context)
            adapter.contentColumn = LinearLayoutCompat(context)
            adapter.actionColumn = LinearLayoutCompat(context)
            adapter.overlayLayout = LinearLayoutCompat(context)
            adapter.bodyLayout = LinearLayoutCompat(context)
            adapter.headlineRow = LinearLayoutCompat(context)
            adapter.badgeRow = LinearLayoutCompat(context)
            adapter.mediaFrame = FrameLayout(context)
            adapter.iconView = AppCompatImageView(context)
            adapter.headlineView = AppCompatTextView(context, null)
            adapter.bodyView = AppCompatTextView(context, null)
            adapter.adBadge = AppCompatTextView(context, null)
            adapter.ratingBar = AppCompatRatingBar(context, null, android.R.attr.ratingBarStyleSmall)
            adapter.storeView = AppCompatTextView(context, null)
            adapter.priceView = AppCompatTextView(context, null)
            adapter.callToActionButton = AppCompatButton(context, null)
            adapter.nativeAdView = NativeAdView(context)
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and in the layout params below.
            adapter.nativeAdView?.layoutParams = FrameLayout.LayoutParams(-1, -2)

            adapter.nativeAdView?.minimumHeight = iconHeight
            adapter.adLayout?.orientation = LinearLayout.HORIZONTAL
            adapter.adLayout?.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
            adapter.adLayout?.setGravity(Gravity.TOP)
            adapter.adLayout?.setBackgroundColor(adapter.backgroundColor)
            adapter.nativeAdView?.addView(adapter.adLayout)

            // Icon column
            val iconContParams = LinearLayoutCompat.LayoutParams(iconHeight, -1)
            adapter.iconColumn?.orientation =
                LinearLayout.VERTICAL
            adapter.iconColumn?.layoutParams = iconContParams
            adapter.iconColumn?.setPaddingRelative(0, 0, 0, 0)
            adapter.iconColumn?.setGravity(Gravity.CENTER_VERTICAL)
            adapter.adLayout?.addView(adapter.iconColumn)

            // Content column
            val contParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
            // A width of 0 with weight 1 lets the content column take whatever space the fixed
            // icon column and the wrap-content action column leave over.
            adapter.contentColumn?.orientation =
                LinearLayout.VERTICAL
            adapter.contentColumn?.layoutParams = contParams
            adapter.contentColumn?.setPaddingRelative(margin, margin1, margin, margin1)
            adapter.contentColumn?.setGravity(Gravity.CENTER_VERTICAL)
            adapter.adLayout?.addView(adapter.contentColumn)

            // Call to Action Button Container
            val actCont_param = LinearLayoutCompat.LayoutParams(-2, -1)
            adapter.actionColumn?.orientation =
                LinearLayout.VERTICAL
            adapter.actionColumn?.layoutParams = actCont_param
            adapter.actionColumn?.setPaddingRelative(0, 0, 0, 0)
            adapter.actionColumn?.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            adapter.adLayout?.addView(adapter.actionColumn)

            // Media Container
            val mediaParam = FrameLayout.LayoutParams(-1, -1)
            // mediaFrame stacks the overlay and the body in the same area; flipContent keeps
            // exactly one of them visible at a time.
            adapter.mediaFrame?.layoutParams = mediaParam
            adapter.mediaFrame?.setPaddingRelative(0, 0, 0, 0)
            adapter.contentColumn?.addView(adapter.mediaFrame)
            val overlay_param = LinearLayoutCompat.LayoutParams(-1, -1)
            adapter.overlayLayout?.orientation =
                LinearLayout.VERTICAL
            adapter.overlayLayout?.layoutParams = overlay_param
            adapter.overlayLayout?.setPaddingRelative(0, 0, 0, 0)
            adapter.overlayLayout?.setGravity(Gravity.CENTER)
            adapter.mediaFrame?.addView(adapter.overlayLayout)
            adapter.hasMedia = true

            // Media Container Overlay - Ad Body
            val body_param =
                LinearLayoutCompat.LayoutParams(
                    -1,
                    -1
                )
            adapter.bodyLayout?.orientation =
                LinearLayout.VERTICAL
            adapter.bodyLayout?.layoutParams = body_param
            adapter.bodyLayout?.setPaddingRelative(0, 0, 0, 0)
            adapter.bodyLayout?.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            // The body starts INVISIBLE rather than GONE so it keeps its measured slot, and
            // flipContent's first run shows it.
            adapter.bodyLayout?.visibility = View.INVISIBLE
            adapter.mediaFrame?.addView(adapter.bodyLayout)
            // Headline Container
            val headline_cont_param = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
            // The headline row and badge row each take weight 1 with 0 height, so they split the
            // overlay height in half.
            adapter.headlineRow?.orientation =
                LinearLayout.HORIZONTAL
            adapter.headlineRow?.layoutParams = headline_cont_param
            adapter.headlineRow?.setPaddingRelative(0, margin1, 0, margin1)
            adapter.headlineRow?.setGravity(Gravity.START or Gravity.BOTTOM)
            adapter.overlayLayout?.addView(adapter.headlineRow)

            // Small Captions
            val badgeRow_param = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
            adapter.badgeRow?.orientation =
                LinearLayout.HORIZONTAL
            adapter.badgeRow?.layoutParams = badgeRow_param
            adapter.badgeRow?.setPaddingRelative(0, margin1, 0, margin1)
            adapter.badgeRow?.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            adapter.overlayLayout?.addView(adapter.badgeRow)

            // Icon
            adapter.iconView?.layoutParams = ViewGroup.LayoutParams(-1, -1)
            adapter.iconView?.setPaddingRelative(0, 0, 0, 0)
            // FIT_XY stretches the icon or fallback image to fill the square column, whatever its
            // aspect ratio.
            adapter.iconView?.scaleType = ImageView.ScaleType.FIT_XY
            adapter.iconColumn?.addView(adapter.iconView)
            // Headline
            val heading_param: ViewGroup.LayoutParams = LinearLayoutCompat.LayoutParams(-2, -2)
            adapter.headlineView?.layoutParams = heading_param
            adapter.headlineView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            val headline_color = adapter.primaryTextColor
            adapter.headlineView?.maxLines = 1
            adapter.headlineView?.setPaddingRelative(0, 0, 0, 0)
            adapter.headlineView?.setTextColor(headline_color)
            adapter.headlineView?.setTypeface(null, Typeface.BOLD)
            adapter.headlineView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            adapter.headlineView?.ellipsize = TextUtils.TruncateAt.END
            adapter.headlineRow?.addView(adapter.headlineView)


            // Body
            val body_text_param: ViewGroup.LayoutParams = LinearLayoutCompat.LayoutParams(-2, -2)
            adapter.bodyView?.layoutParams = body_text_param
            adapter.bodyView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            val body_color = adapter.primaryTextColor
            // 10 * 20 asks for 200 ems of minimum width; inside a wrap-content view bounded by its
            // parent, this makes the body take the full available width instead of shrinking to
            // short text.
            adapter.bodyView?.minEms = 10 * 20
            adapter.bodyView?.maxLines = 3
            adapter.bodyView?.setPaddingRelative(0, 0, 0, 0)
            adapter.bodyView?.setTextColor(body_color)
            // From API 28 on, disabling fallback line spacing stops lines in fallback fonts from
            // growing taller, which helps three lines fit the banner height.
            if (Build.VERSION.SDK_INT >= 28 && (adapter.bodyView != null)) {
                adapter.bodyView?.setFallbackLineSpacing(false)
            }
            adapter.bodyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            adapter.bodyView?.ellipsize = TextUtils.TruncateAt.END
            adapter.bodyLayout?.addView(adapter.bodyView)

            // AdBadge
            if (w >= 320 + 40) {
                // The badge is added only when the banner is at least 360 dp wide, so narrow
                // banners leave the badge row to the store or price text.
                val ad_param = LinearLayoutCompat.LayoutParams(-2, -2)
                adapter.adBadge?.layoutParams = ad_param
                adapter.adBadge?.gravity = Gravity.CENTER
                val adbad_color = adapter.badgeBackgroundColor
                val adactext_color = adapter.badgeTextColor
                val pad = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 6.0f).toInt()
                val rad = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 3.0f).toInt()
                var txt = context.getString(R.string.ads_ads)
                // Long localized labels are only kept for right-to-left layouts
                if (txt.length > 2) {
                    // If the layout direction lookup throws, ltr stays true, so a label longer
                    // than 2 characters is replaced by "Ad"; a 3-character label in a
                    // left-to-right layout becomes "Ad".
                    var ltr = true
                    try {
                        ltr = context.resources?.configuration?.layoutDirection != View.LAYOUT_DIRECTION_RTL
                    } catch (e: Exception) {
                    }
                    if (ltr) {
                        txt = "Ad"
                    }
                }
                // Both gradient colors are the same, which gives a solid fill with 3 dp corners.
                val face = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(adbad_color, adbad_color)
                )
                face.gradientRadius = 90f
                face.cornerRadius = rad * 1.0f
                face.setStroke(0, 0)
                // 5 * 3 is 15 raw pixels, not dp, for both minimum width and minimum height.
                adapter.adBadge?.minWidth = 5 * 3
                adapter.adBadge?.minHeight = 5 * 3
                adapter.adBadge?.maxLines = 1
                adapter.adBadge?.setPaddingRelative(pad, 0, pad, 0)
                adapter.adBadge?.background = face
                adapter.adBadge?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                adapter.adBadge?.setTextColor(adactext_color)
                adapter.adBadge?.text = txt
                adapter.badgeRow?.addView(adapter.adBadge)
            }

            //  Rating
            val rating_param = LinearLayoutCompat.LayoutParams(-2, -2)
            rating_param.marginStart = margin
            rating_param.marginEnd = margin
            adapter.ratingBar?.layoutParams = rating_param
            val rate_col = adapter.secondaryTextColor
            // API 29 and later take a BlendModeColorFilter, while older versions use the
            // PorterDuff setter; both tint the stars with the secondary text color.
            if (Build.VERSION.SDK_INT >= 29) {
                adapter.ratingBar?.progressDrawable?.colorFilter =
                    BlendModeColorFilter(rate_col, BlendMode.SRC_ATOP)
            } else {
                adapter.ratingBar?.progressDrawable?.setColorFilter(
                    rate_col,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // A 0.1 step shows fractional ratings, and indicator mode makes the bar read-only; it
            // stays GONE unless the asset logic below shows it.
            adapter.ratingBar?.stepSize = 0.1f
            adapter.ratingBar?.setIsIndicator(true)
            adapter.ratingBar?.visibility = View.GONE
            adapter.badgeRow?.addView(adapter.ratingBar)

            // Store
            val store_param = LinearLayoutCompat.LayoutParams(-2, -2)
            adapter.storeView?.layoutParams = store_param
            adapter.storeView?.gravity = Gravity.CENTER
            val store_col = adapter.secondaryTextColor
            // The store text gets 6 dp side padding only on banners at least 360 dp wide, and none
            // on narrower ones.
            val spad = if (w >= 320 + 40) DensityUtils.toPx(
                context,
                TypedValue.COMPLEX_UNIT_DIP,
                6.0f
            ).toInt() else 0
            adapter.storeView?.minWidth = 5 * 3
            adapter.storeView?.minHeight = 5 * 3
            adapter.storeView?.maxLines = 1
            adapter.storeView?.setPaddingRelative(spad, 0, spad, 0)
            adapter.storeView?.setTextColor(store_col)
            adapter.storeView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            adapter.storeView?.ellipsize = TextUtils.TruncateAt.END
            // Store and price start GONE; the asset logic below decides which of them, if any,
            // become visible.
            adapter.storeView?.visibility = View.GONE
            adapter.badgeRow?.addView(adapter.storeView)

            // Price
            val price_param = LinearLayoutCompat.LayoutParams(-2, -2)
            adapter.priceView?.layoutParams = price_param
            adapter.priceView?.gravity = Gravity.CENTER
            val price_color = adapter.secondaryTextColor
            val ppad = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 1.0f).toInt()
            adapter.priceView?.minWidth = 5 * 3
            adapter.priceView?.minHeight = 5 * 3
            adapter.priceView?.maxLines = 1
            adapter.priceView?.setPaddingRelative(ppad, 0, ppad, 0)
            adapter.priceView?.setTextColor(price_color)
            adapter.priceView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            adapter.priceView?.visibility = View.GONE
            adapter.badgeRow?.addView(adapter.priceView)

            // Call to Action Button
            val cta_param = LinearLayoutCompat.LayoutParams(-2, -1)
            adapter.callToActionButton?.layoutParams = cta_param
            adapter.callToActionButton?.gravity = Gravity.CENTER
            val btn_color = adapter.buttonColor
            val act_color = adapter.buttonTextColor
            val rad = AdUtils.dpToPx(context, 6.0f).toInt()
            // The pressed and selected face uses AdUtils.blendColors of the button color and the
            // primary text color with factor 0.90f, so the press state differs in color only.
            val left = AdUtils.blendColors(btn_color, 0.90f, adapter.primaryTextColor)
            val facePressed = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(left, left)
            )
            val faceNormal = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(btn_color, btn_color)
            )
            val selector = StateListDrawable()
            facePressed.gradientRadius = 90f
            faceNormal.gradientRadius = 90f
            // rad * 0f gives square corners, and the 0 dp stroke draws no border.
            facePressed.cornerRadius = rad * 0f
            faceNormal.cornerRadius = rad * 0f
            val strokeWidth = AdUtils.dpToPx(context, 0.0f).toInt()
            facePressed.setStroke(strokeWidth, 0)
            faceNormal.setStroke(strokeWidth, 0)

            // StateListDrawable picks the first matching entry, so the empty state array must come
            // last as the default; otherwise it would match before pressed or selected.
            selector.addState(intArrayOf(android.R.attr.state_pressed), facePressed)
            selector.addState(intArrayOf(android.R.attr.state_selected), facePressed)
            selector.addState(IntArray(0), faceNormal)
            adapter.callToActionButton?.background = selector
            // The minimum width is 96 dp on phones and 192 dp on tablets.
            val ww = AdUtils.dpToPx(context, (if (adapter.isTablet) 6 * 32 else 6 * 16).toFloat()).toInt()
            adapter.callToActionButton?.minimumWidth = ww
            adapter.callToActionButton?.setPaddingRelative(rad * 2, 0, rad * 2, 0)
            adapter.callToActionButton?.setTextColor(act_color)
            adapter.callToActionButton?.setTypeface(null, Typeface.BOLD)
            adapter.callToActionButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Zero elevation and a null state list animator remove the button's default shadow and
            // its lift on press.
            adapter.callToActionButton?.elevation = 0f
            adapter.callToActionButton?.stateListAnimator = null
            adapter.actionColumn?.addView(adapter.callToActionButton)

            // Headline
            if (nativeAd.headline != null) {
                // Each asset view is registered with nativeAdView only when its asset exists, so
                // missing assets are not bound to empty views.
                adapter.headlineView?.text = nativeAd.headline
                adapter.nativeAdView?.headlineView = adapter.headlineView
            }

            // Body
            if (nativeAd.body != null) {
                adapter.bodyView?.text = nativeAd.body
                adapter.nativeAdView?.bodyView = adapter.bodyView
            }

            // Call to Action
            if (nativeAd.callToAction != null) {
                adapter.callToActionButton?.text = nativeAd.callToAction
                // With a phone base of 96 dp: "Install now" (11 characters) stays on one line at
                // up to 144 dp. "Download the app" (16 characters, has a space) wraps to two lines
                // at up to 105.6 dp with 13 sp text. A 14-character label without spaces stays on
                // one line at up to 144 dp with 12 sp text.
                val actln = adapter.callToActionButton?.text.toString().length
                // Long labels with spaces wrap onto two lines, long single words get a wider line
                if (actln >= 13 && (adapter.callToActionButton == null || adapter.callToActionButton?.text == null || adapter.callToActionButton?.text?.contains(
                        " "
                    ) == true)
                ) {
                    adapter.callToActionButton?.maxWidth = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 6 * (if (!adapter.isTablet) 16f else 32f) * 1.1f).toInt()
                    adapter.callToActionButton?.maxLines = 2
                } else {
                    adapter.callToActionButton?.maxWidth = DensityUtils.toPx(context, TypedValue.COMPLEX_UNIT_DIP, 6 * (if (!adapter.isTablet) 16f else 32f) * 1.5f).toInt()
                    adapter.callToActionButton?.maxLines = 1
                }
                if (actln >= 13) {
                    if (adapter.callToActionButton?.text?.contains(" ") == true) {
                        adapter.callToActionButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    } else {
                        adapter.callToActionButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                }
                adapter.nativeAdView?.callToActionView = adapter.callToActionButton
            }

            // Icon
            if (nativeAd.icon == null) {
                // Without an icon, the first ad image fills the icon slot; with neither, the
                // column stays empty but keeps its width.
                val images = nativeAd.images
                if (images.size > 0) {
                    adapter.iconView?.setImageDrawable(images[0].drawable)
                    adapter.nativeAdView?.iconView = adapter.iconView
                }
            } else {
                adapter.iconView?.setImageDrawable(nativeAd.icon?.drawable)
                adapter.nativeAdView?.iconView = adapter.iconView
            }

            // When there is no advertiser, the badge row shows a positive rating on wide banners
            // first, then the store if no rating was shown. Price goes into storeView when nothing
            // else shows, or into priceView beside a shown item on wide banners. With 4.5 stars, a
            // store and a price at 360 dp, the rating and price show; at 320 dp only the store
            // shows.
            if (AdUtils.isEmpty(nativeAd.advertiser)) {
                var any_icon = false
                if (nativeAd.starRating != null && nativeAd.starRating!!.toFloat() > 0 && w >= 320 + 40) {
                    adapter.ratingBar?.rating = nativeAd.starRating!!.toFloat()
                    adapter.ratingBar?.visibility = View.VISIBLE
                    adapter.nativeAdView?.starRatingView = adapter.ratingBar
                    any_icon = true
                }
                if (nativeAd.store != null && !AdUtils.isEmpty(nativeAd.store)) {
                    if (!any_icon) {
                        adapter.storeView?.text = nativeAd.store
                        adapter.storeView?.visibility = View.VISIBLE
                        adapter.nativeAdView?.storeView = adapter.storeView
                        any_icon = true
                    }
                }
                var extra_price = false
                if (nativeAd.price != null && !AdUtils.isEmpty(nativeAd.price)) {
                    if (!any_icon) {
                        adapter.storeView?.text = nativeAd.price
                        adapter.storeView?.visibility = View.VISIBLE
                        adapter.nativeAdView?.priceView = adapter.storeView
                        extra_price = true
                    } else if (w >= 320 + 40) {
                        adapter.priceView?.text = nativeAd.price
                        adapter.priceView?.visibility = View.VISIBLE
                        adapter.nativeAdView?.priceView = adapter.priceView
                        extra_price = true
                    }
                }
                // This is the last fallback: with nothing else shown, the call-to-action text goes
                // into storeView without being registered as any asset view.
                if (nativeAd.callToAction != null && !any_icon && !extra_price) {
                    adapter.storeView?.text = nativeAd.callToAction
                    adapter.storeView?.visibility = View.VISIBLE
                }
            } else {
                // When an advertiser exists, it replaces rating and price; both are cleared and
                // hidden, and the advertiser is shown and registered through storeView.
                adapter.priceView?.text = ""
                adapter.priceView?.visibility = View.GONE
                adapter.ratingBar?.rating = 0f
                adapter.ratingBar?.visibility = View.GONE
                if (nativeAd.advertiser != null) {
                    adapter.storeView?.visibility = View.VISIBLE
                    adapter.storeView?.text = nativeAd.advertiser
                    adapter.nativeAdView?.advertiserView = adapter.storeView
                }
            }

            // setNativeAd comes after every asset view assignment, so the registration covers all
            // the views bound above.
            adapter.nativeAdView?.setNativeAd(nativeAd)
            // Banner container handed to the mediation SDK
            adapter.bannerContainer = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // Success is reported with a BannerCallbackListener for this adapter, and the returned
            // callback is kept.
            adapter.bannerCallback = callback.onSuccess(BannerCallbackListener(adapter))

            // Release every other cached banner adapter
            val banners = AdCache.nativeBannerAds
            // The index runs backwards so removeAt does not shift entries not yet visited;
            // afterwards only entries equal to this adapter remain, and every other one has been
            // passed to AdCache.release.
            for (index in (0 until banners.size).reversed()) {
                if (banners[index] != adapter) {
                    AdCache.release(banners[index])
                    banners.removeAt(index)
                }
            }

            // isActive must be true before the timer is armed, or flipContent would return on the
            // first tick; the first swap comes 4000 ms later.
            adapter.isActive = true
            adapter.startFireTimer()
        }
    }

    /**
     * When the body text is empty (AdUtils.isEmpty), the rotation stops. Otherwise the swap must
     * touch views on the main thread, so it runs directly there or is posted to it from any other
     * thread.
     */
    fun FireFlipTimer() {
        // The body text is set only when the ad has a body asset, so ads without one cancel the
        // timer here and never rotate.
        if (AdUtils.isEmpty(bodyView?.text)) {
            stopFireTimer()
        } else {
            val flip = Runnable { flipContent() }
            // Comparing loopers tells whether this call already runs on the main thread; otherwise
            // a new main-looper Handler posts the swap.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                flip.run()
            } else {
                Handler(Looper.getMainLooper()).post { flip.run() }
            }
        }
    }

    /** Swaps the headline overlay and the body text, then schedules the next swap. */
    private fun flipContent() {
        // After a pause or destroy, isActive is false or the container is null, so a late callback
        // neither swaps views nor reschedules.
        if (bannerContainer == null || !isActive) {
            return
        }
        // Starting from the initial state, with the body INVISIBLE, showBody is true: the overlay
        // hides and the body shows. The next run reverses this, and startFireTimer re-arms so the
        // swap repeats every 4 s.
        val showBody = bodyLayout?.visibility != View.VISIBLE
        overlayLayout?.visibility = if (showBody) View.INVISIBLE else View.VISIBLE
        bodyLayout?.visibility = if (showBody) View.VISIBLE else View.INVISIBLE
        startFireTimer()
    }

    /**
     * Scans backwards and removes every cached banner entry equal to this adapter, passing each
     * one to AdCache.release first.
     */
    fun OnDestroyThisBanner() {
        val banners = AdCache.nativeBannerAds
        for (index in (0 until banners.size).reversed()) {
            if (banners[index] == this) {
                AdCache.release(banners[index])
                banners.removeAt(index)
            }
        }
    }

    /**
     * Does the same as the banner variant, but for the AdCache interstitial list.
     */
    fun OnDestroyThisInterstitial() {
        val interstitials = AdCache.nativeInterstitialAds
        for (index in (0 until interstitials.size).reversed()) {
            if (interstitials[index] == this) {
                AdCache.release(interstitials[index])
                interstitials.removeAt(index)
            }
        }
    }

    /**
     * Sets up a loader whose native listener carries the size and callback, and whose ad listener
     * uses flag 0, then adds this adapter to AdCache.nativeBannerAds, which buildNativeBannerView
     * later prunes.
     */
    fun RequestNativeBanner(
        context: Context,
        adUnitId: String,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
        size: AdSize?
    ) {
        val builder = AdLoader.Builder(context, adUnitId)
            .forNativeAd(BannerNativeAdLoadedListener(context, this, size, callback))
            .withAdListener(AdMobLoadListener(this, callback, 0))
        val optionsBuilder = NativeAdOptions.Builder()
        var ltr = true
        try {
            // If reading the layout direction throws, ltr stays true and the left-to-right
            // AdChoices placement is used.
            ltr = context.resources?.configuration?.layoutDirection != View.LAYOUT_DIRECTION_RTL
        } catch (e: Exception) {
        }
        // AdChoices at the bottom corner opposite to the reading direction
        builder.withNativeAdOptions(optionsBuilder.setAdChoicesPlacement(if (ltr) 3 else 2).build()).build()
        // The AdMobAdapter network extras bundle comes from ConsentHelper.getAdMobExtras for this
        // context.
        AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, ConsentHelper.getAdMobExtras(context)).build()
        PinkiePie.DianePie()
        AdCache.nativeBannerAds.add(this)
    }

    /**
     * Works like the banner request, but with flag 1 on the load listener, top-corner AdChoices
     * and video options that start muted.
     */
    fun RequestNativeInterstitial(
        context: Context,
        adUnitId: String,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        val builder = AdLoader.Builder(context, adUnitId)
            .forNativeAd(InterstitialNativeAdLoadedListener(0, context, this, callback))
            .withAdListener(AdMobLoadListener(this, callback, 1))
        val optionsBuilder = NativeAdOptions.Builder()
        var ltr = true
        try {
            ltr = context.resources?.configuration?.layoutDirection != View.LAYOUT_DIRECTION_RTL
        } catch (e: Exception) {
        }
        // AdChoices at the top corner opposite to the reading direction
        builder.withNativeAdOptions(
            optionsBuilder.setAdChoicesPlacement(if (ltr) 1 else 0)
                .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
        ).build()
        AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, ConsentHelper.getAdMobExtras(context)).build()
        PinkiePie.DianePie()
        AdCache.nativeInterstitialAds.add(this)
    }

    /**
     * Reads the "esm_theme" preference as a string and parses it as an int; any failure, such as
     * missing preferences, a null value or non-numeric text, leaves theme 0. "2" gives theme 2,
     * while "dark" throws during parsing and falls back to 0. ThemeUtils then maps that theme to
     * all seven color fields.
     */
    fun SetNativeBannerColor(context: Context) {
        val preferences = ThemeUtils.getPreferences(context.applicationContext)
        var theme = 0
        try {
            var value = "0"
            if (preferences != null) {
                try {
                    val saved = preferences.getString("esm_theme", "0")
                    if (saved != null) {
                        value = saved
                    }
                } catch (e: Exception) {
                }
            }
            theme = value.toInt()
        } catch (e: Exception) {
        }
        backgroundColor = ThemeUtils.getBackgroundColor(theme)
        primaryTextColor = ThemeUtils.getTextColor(theme, true)
        secondaryTextColor = ThemeUtils.getTextColor(theme, false)
        badgeBackgroundColor = ThemeUtils.getBadgeBackgroundColor(theme)
        badgeTextColor = ThemeUtils.getBadgeTextColor(theme)
        buttonColor = ThemeUtils.getButtonColor(theme)
        buttonTextColor = ThemeUtils.getButtonTextColor(theme)
    }

    /**
     * The banner and interstitial variants are identical and report code 0 with an internal-error
     * message.
     */
    fun ThrowInternalErrorAndCallNextBannerAd(callback: MediationAdLoadCallback<*, *>) {
        callback.onFailure(AdError(0, "Custom(AdMob): Internal Error", "undefined"))
    }

    fun ThrowInternalErrorAndCallNextInterstitialAd(callback: MediationAdLoadCallback<*, *>) {
        callback.onFailure(AdError(0, "Custom(AdMob): Internal Error", "undefined"))
    }

    /**
     * Both no-fill variants report code 3 with a no-fill message.
     */
    fun ThrowNoFillErrorAndCallNextBannerAd(callback: MediationAdLoadCallback<*, *>) {
        callback.onFailure(AdError(3, "Custom(AdMob): No Fill", "undefined"))
    }

    fun ThrowNoFillErrorAndCallNextInterstitialAd(callback: MediationAdLoadCallback<*, *>) {
        callback.onFailure(AdError(3, "Custom(AdMob): No Fill", "undefined"))
    }

    /**
     * On a banner, this stops rotation and destroys the view and the ad before dropping
     * references; on an interstitial, it destroys the ad and removes the shared map entries keyed
     * by toString(). Later calls do nothing.
     */
    fun TreatOnDestroy() {
        if (!isDestroyed) {
            isDestroyed = true
            if (bannerContainer != null) {
                isActive = false
                stopFireTimer()
                nativeAdView?.destroy()
                nativeAd?.destroy()
                nativeAdView = null
                nativeAd = null
                bannerContainer = null
            }
            if (interstitialNativeAd != null) {
                val key = toString()
                interstitialNativeAd?.destroy()
                interstitialNativeAd = null
                map_na.remove(key)
                map_nl.remove(key)
            }
        }
    }

    /**
     * Only a built banner touches the timer; a second pause without a resume in between does
     * nothing.
     */
    fun TreatOnPause() {
        if (!isPaused) {
            isPaused = true
            isResumed = false
            if (bannerContainer != null) {
                isActive = false
                stopFireTimer()
            }
        }
    }

    /**
     * A resume restarts the timer with a fresh 4-second delay. After TreatOnDestroy,
     * bannerContainer is null, so rotation does not restart.
     */
    fun TreatOnResume() {
        if (!isResumed) {
            isResumed = true
            isPaused = false
            if (bannerContainer != null) {
                isActive = true
                startFireTimer()
            }
        }
    }

    /**
     * Each call replaces any pending timer with a new Timer that runs RefreshTimerTask(this, 1)
     * once after 4000 ms; it repeats only because flipContent calls this again.
     */
    fun startFireTimer() {
        stopFireTimer()
        if (refreshTimer == null) {
            refreshTimer = Timer().also { it.schedule(RefreshTimerTask(this, 1), 4000L) }
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared so the next start creates a
     * new one.
     */
    fun stopFireTimer() {
        val timer = refreshTimer
        if (timer != null) {
            timer.cancel()
            refreshTimer = null
        }
    }

    /**
     * Both version methods return the same fixed triple.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        return VersionInfo(21, 5, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(21, 5, 0)
    }

    /**
     * Reports success at once without reading the mediation configurations.
     */
    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        list: List<MediationConfiguration>
    ) {
        callback.onInitializationSucceeded()
    }

    /**
     * The server "parameter" is split at the first "&"; for "unitA&opt", adUnitId is "unitA" and
     * extraParameter is "opt". A width of at least 600 dp, such as 728, marks a tablet. A
     * non-empty unit with a live activity, or with any non-activity context, hands a
     * BannerLoadRunnable to AdCache and returns; anything else reports error code 0.
     */
    override fun loadBannerAd(
        configuration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        val parts = AdUtils.split(configuration.serverParameters.getString("parameter"), "&", 2)
        val adUnitId = parts[0].trim()
        val extraParameter = parts[1].trim()
        val context = configuration.context
        val adSize = configuration.adSize
        isTablet = adSize.width >= 600
        if (!AdUtils.isEmpty(adUnitId)) {
            val activity = context as? Activity
            if (!(activity != null && activity.isDestroyed) && !(activity != null && activity.isFinishing)) {
                AdCache.getInstance().initialize(
                    context,
                    BannerLoadRunnable(extraParameter, this, context, adUnitId, callback, adSize)
                )
                return
            }
        }
        callback.onFailure(AdError(0, "Custom(AdMob): Internal Error", "undefined"))
    }

    /**
     * Parses the parameter and checks the context the same way as loadBannerAd, but sets no size
     * or tablet flag and hands an InterstitialLoadRunnable to AdCache.
     */
    override fun loadInterstitialAd(
        configuration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        val parts = AdUtils.split(configuration.serverParameters.getString("parameter"), "&", 2)
        val adUnitId = parts[0].trim()
        val extraParameter = parts[1].trim()
        val context = configuration.context
        if (!AdUtils.isEmpty(adUnitId)) {
            val activity = context as? Activity
            if (!(activity != null && activity.isDestroyed) && !(activity != null && activity.isFinishing)) {
                AdCache.getInstance().initialize(
                    context,
                    InterstitialLoadRunnable(extraParameter, this, context, adUnitId, callback)
                )
                return
            }
        }
        callback.onFailure(AdError(0, "Custom(AdMob): Internal Error", "undefined"))
    }
}
