/*
 * Shows one cached native ad full-screen in a portrait activity, with every view built in code.
 * onCreate reads an ad id from the launching intent or from saved state and looks the NativeAd up
 * in AdCache, finishing at once if none is found. Otherwise it builds a view tree inside a
 * NativeAdView, fills it from the ad's assets, registers each filled view with the NativeAdView
 * and only then calls setNativeAd. The adId field is the shared key that releaseAd, getNativeAd,
 * onDestroy and onSaveInstanceState all use against AdCache.
 */
package com.braleria.esmemo

import callback.CallbackUtils

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView


import ads.AdCache

import java.util.Locale

import ui.UiUtils

/**
 * Full-screen host for one native ad; the SourceLockedOrientationActivity suppression matches the
 * requestedOrientation set in onCreate.
 */
@SuppressLint("NewApi", "SourceLockedOrientationActivity")
class ESMAD_Interstitial_Activity: AppCompatActivity() {

    /**
     * Wall-clock time of the latest onCreate, in milliseconds. 0 means onCreate has not run, and
     * onKeyUp ignores back while it is 0. It is reassigned on every recreation, so the 30-second
     * wait restarts after a configuration change.
     */
    @JvmField
    var startTimeMillis: Long = 0
    /**
     * Set to true only at the end of onCreate's display path. onDestroy destroys the NativeAd only
     * when this is true, so an activity that finished at the first getNativeAd() null check never
     * destroys anything.
     */
    @JvmField
    var adShown = false
    /**
     * Key into AdCache.nativeAds and AdCache.callbacks; stays 0 when neither the intent extra nor
     * the saved state supplies a value.
     */
    @JvmField
    var adId: Int = 0

    /**
     * Passes the AdCache callback stored under adId to CallbackUtils.dispatch. It runs once after
     * the ad is bound in onCreate and again in every onDestroy, including destroys caused by
     * configuration changes.
     */
    fun releaseAd() {
        CallbackUtils.dispatch(AdCache.callbacks[adId])
    }

    /**
     * Returns null when AdCache holds nothing for adId; the as cast throws ClassCastException if
     * the entry is some other non-null type.
     */
    fun getNativeAd(): NativeAd? = AdCache.nativeAds[adId] as NativeAd?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Reset on every onCreate; this is the time the 30-second back-key wait in onKeyUp counts
        // from.
        startTimeMillis = System.currentTimeMillis()
        // A fresh launch takes the id from the intent extra ADKNUMBID. A recreation takes the
        // value written by onSaveInstanceState under ADKAMINTERID, so the same cached ad is shown
        // again.
        if (savedInstanceState == null) {
            // A null intent leaves adId unchanged, and a missing extra makes getIntExtra return
            // the default 0.
            intent?.getIntExtra(ADKNUMBID, 0)?.let {
                adId = it
            }
        } else {
            adId = savedInstanceState.getInt(ADKAMINTERID, 0)
        }

        // No ad cached for this id: finish without setting any content, leaving adShown false.
        if (getNativeAd() == null) {
            finish()
        } else {
            // The pair's first value is used below as a pixel size and its second as a density
            // factor.
            val screenInfo = UiUtils.getScreenInfo(this)

            val screenSizePx = (screenInfo.first as Number).toInt()
            val screenDensity = (screenInfo.second as Number).toFloat()

            // The size is divided by the density, and the density must also exceed 2.5. For
            // example, 2000 / 3.0 ≈ 666.7 > 640 and 3.0 > 2.5 gives true, while 1920 / 3.0 = 640
            // gives false because the comparison is strict. The only effect is the vertical media
            // padding below.
            val isTablet = screenSizePx / screenDensity > 640f && screenDensity > 2.5

            // This second lookup gives a local val that Kotlin smart-casts to non-null in the else
            // branch.
            val ad = getNativeAd()
            if (ad == null) {
                finish()
            } else {
                // A missing mediaContent counts as aspect ratio 0, which makes aFitCenter true.
                // For example, media with ratio 1.78, an icon and a non-matching adapter gives the
                // stacked layout. A ratio of 1.0 or lower, or no icon and no images, selects the
                // top-bar layout.
                val mediaAspectRatio = ad.mediaContent?.aspectRatio ?: 0f
                val noImages = ad.icon == null && ad.images.size == 0
                // The adapter class name is lowercased before the substring test. A null
                // responseInfo or class name gives false because of the == true comparison.
                val isFacebook = ad.responseInfo?.mediationAdapterClassName
                    ?.lowercase(Locale.US)?.contains("facebook") == true

                // flag: icon and title go into the top bar instead of above the media
                val aFitCenter = isFacebook || mediaAspectRatio <= 1f || noImages

                // toPixel
                val topRowHeight = UiUtils.dpToPx(this, 56f).toInt()
                // Each size here is given in dp, passed to UiUtils.dpToPx and truncated to Int by
                // toInt, so fractional results such as those from 5.5 dp lose their fraction.
                val buttonRowHeight = UiUtils.dpToPx(this, 88f).toInt()
                val titlePaddingTop = UiUtils.dpToPx(this, 5.5f).toInt()
                val bodyHeight = UiUtils.dpToPx(this, 112f).toInt()
                val dividerWidth = UiUtils.dpToPx(this, 3f).toInt()
                val rightColumnWidth = UiUtils.dpToPx(this, 64f).toInt()
                val iconSize = UiUtils.dpToPx(this, 36f).toInt()
                val buttonMarginVertical = UiUtils.dpToPx(this, 16f).toInt()
                val buttonMarginHorizontal = UiUtils.dpToPx(this, 14f).toInt()
                // Vertical media padding is 16 dp on tablets and 0 otherwise.
                val mediaPaddingVertical = UiUtils.dpToPx(this, if (isTablet) 16f else 0f).toInt()
                val mediaPaddingHorizontal = UiUtils.dpToPx(this, 14f).toInt()
                val bodyPaddingVertical = UiUtils.dpToPx(this, 12f).toInt()
                val bodyPaddingHorizontal = UiUtils.dpToPx(this, 14f).toInt()
                val titleRowPaddingHorizontal = UiUtils.dpToPx(this, 6f).toInt()
                val ratingBarMargin = UiUtils.dpToPx(this, 5f).toInt()

                // View
                val adView = NativeAdView(this)
                // The tree built below: adView holds rootColumn, a vertical stack of topRow (fixed
                // height), contentColumn (weight 1) and buttonRow (fixed height). topRow holds the
                // close button, a divider and headerRow. Where titleRow goes depends on
                // aFitCenter.
                val rootColumn = LinearLayoutCompat(this)
                val topRow = LinearLayoutCompat(this)
                val contentColumn = LinearLayoutCompat(this)
                val mediaContainer = LinearLayoutCompat(this)
                val buttonRow = LinearLayoutCompat(this)
                val headerRow = LinearLayoutCompat(this)
                val titleRow = LinearLayoutCompat(this)
                val iconColumn = LinearLayoutCompat(this)
                val titleColumn = LinearLayoutCompat(this)
                val titleRatingRow = LinearLayoutCompat(this)
                val rightColumn = LinearLayoutCompat(this)
                val xButton = AppCompatImageView(this)
                val iconIv = AppCompatImageView(this)
                val headline = AppCompatTextView(this)
                val adMarkTv = AppCompatTextView(this)
                val ratingBar = AppCompatRatingBar(this, null, android.R.attr.ratingBarStyleSmall)
                val advertiser = AppCompatTextView(this)
                val mediaView = MediaView(this)
                val description = AppCompatTextView(this)
                val divLine = View(this)
                val spacer = View(this)
                val actionButton = AppCompatButton(this)

                // Setting
                rootColumn.run {
                    // The root fills the NativeAdView and paints backgroundColor behind every
                    // child.
                    orientation = LinearLayoutCompat.VERTICAL
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                    setBackgroundColor(backgroundColor)
                }
                adView.addView(rootColumn)

                topRow.run {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    // topRowHeight is reused as the close button width and the icon column width,
                    // so both are as wide as the bar is tall.
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topRowHeight)
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                }
                rootColumn.addView(topRow)

                contentColumn.run {
                    orientation = LinearLayoutCompat.VERTICAL
                    // Height 0 with weight 1 lets contentColumn take whatever rootColumn height is
                    // left after topRow and buttonRow.
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                }
                mediaContainer.setPaddingRelative(0, 0, 0, 0)
                contentColumn.setGravity(Gravity.CENTER)
                rootColumn.addView(contentColumn)

                buttonRow.run {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonRowHeight)
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                }
                rootColumn.addView(buttonRow)

                xButton.run {
                    // Plain ViewGroup.LayoutParams are accepted because topRow converts them to
                    // its own type when the view is added.
                    layoutParams = ViewGroup.LayoutParams(topRowHeight, ViewGroup.LayoutParams.MATCH_PARENT)
                    setPaddingRelative(0, 0, 0, 0)
                    scaleType = ImageView.ScaleType.CENTER
                    // The icon's pixels are multiplied by secondaryColor to tint it.
                    setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY)

                    setImageResource(R.drawable.ic_clear_white_24dp)
                }
                topRow.addView(xButton)
                // The close button finishes the activity at any time, unlike the back key handled
                // in onKeyUp.
                xButton.setOnClickListener {
                    finish()
                }

                divLine.run {
                    // A fixed-width gap between the close button and headerRow; with no background
                    // it only adds space.
                    layoutParams = LinearLayoutCompat.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                    setPaddingRelative(0, 0, 0, 0)
                }
                topRow.addView(divLine)

                headerRow.run {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    // headerRow takes whatever top-bar width is left after the close button and
                    // the divider.
                    layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                    // Baseline alignment is off, so the children are placed by gravity alone.
                    setBaselineAligned(false)
                }
                topRow.addView(headerRow)

                // Top-bar layout: mediaContainer gets weight 1 and description a fixed bodyHeight
                // inside contentColumn, while titleRow goes into headerRow. The else branch
                // instead puts titleRow at the top of contentColumn, lets media and description
                // wrap their content, and fills headerRow with an empty weighted spacer.
                if (aFitCenter) {
                    // Media fills the content, icon and title sit in the top bar
                    mediaContainer.run {
                        orientation = LinearLayoutCompat.VERTICAL
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                        setPaddingRelative(mediaPaddingHorizontal, mediaPaddingVertical, mediaPaddingHorizontal, mediaPaddingVertical)
                        setGravity(Gravity.CENTER)
                    }
                    contentColumn.addView(mediaContainer)

                    description.run {
                        setPaddingRelative(bodyPaddingHorizontal, bodyPaddingVertical, bodyPaddingHorizontal, bodyPaddingVertical)
                        // A fixed height plus the three-line cap in styleBodyText bounds the
                        // description, and the weighted media takes the rest of contentColumn.
                        layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyHeight)
                        gravity = Gravity.CENTER
                        styleBodyText(secondaryColor)
                    }
                    contentColumn.addView(description)

                    titleRow.run {
                        orientation = LinearLayoutCompat.HORIZONTAL
                        layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        setPaddingRelative(0, 0, 0, 0)
                        setGravity(Gravity.CENTER)
                    }
                    headerRow.addView(titleRow)
                } else {
                    // Icon and title stacked above the media
                    titleRow.run {
                        // The row is one top-bar height plus vertical padding on both sides. For
                        // example, if dpToPx gives 112 px and 24 px, the row is 24 × 2 + 112 = 160
                        // px.
                        orientation = LinearLayoutCompat.HORIZONTAL
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            bodyPaddingVertical * 2 + topRowHeight
                        )
                        setPaddingRelative(titleRowPaddingHorizontal, bodyPaddingVertical, titleRowPaddingHorizontal, bodyPaddingVertical)
                        setGravity(Gravity.CENTER)
                    }
                    contentColumn.addView(titleRow)

                    mediaContainer.run {
                        orientation = LinearLayoutCompat.VERTICAL
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPaddingRelative(mediaPaddingHorizontal, mediaPaddingVertical, mediaPaddingHorizontal, mediaPaddingVertical)
                        setGravity(Gravity.CENTER)
                    }
                    contentColumn.addView(mediaContainer)

                    description.run {
                        setPaddingRelative(bodyPaddingHorizontal, bodyPaddingVertical, bodyPaddingHorizontal, bodyPaddingVertical)
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        gravity = Gravity.CENTER
                        styleBodyText(secondaryColor)
                    }
                    contentColumn.addView(description)

                    spacer.run {
                        layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        setPaddingRelative(0, 0, 0, 0)
                    }
                    headerRow.addView(spacer)
                }

                // rightColumn is added after either titleRow or spacer, so it sits at the end of
                // headerRow. No views are added to it; it only reserves width.
                rightColumn.run {
                    orientation = LinearLayoutCompat.VERTICAL
                    layoutParams = LinearLayoutCompat.LayoutParams(rightColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                    setPaddingRelative(dividerWidth, 0, dividerWidth, 0)
                    setGravity(Gravity.CENTER)
                }
                headerRow.addView(rightColumn)

                iconColumn.run {
                    orientation = LinearLayoutCompat.VERTICAL
                    layoutParams = LinearLayoutCompat.LayoutParams(topRowHeight, ViewGroup.LayoutParams.MATCH_PARENT)
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                }
                // In both layouts titleRow holds the icon column and a column with the headline
                // over the mark and rating row.
                titleRow.addView(iconColumn)

                titleColumn.run {
                    orientation = LinearLayoutCompat.VERTICAL
                    layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    setPaddingRelative(0, 0, 0, 0)
                    setGravity(Gravity.CENTER)
                }
                titleRow.addView(titleColumn)

                iconIv.run {
                    layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
                    setPaddingRelative(0, 0, 0, 0)
                    // FIT_XY stretches the icon to the square iconSize box, whatever its own
                    // aspect ratio.
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                iconColumn.addView(iconIv)

                headline.run {
                    // headline and titleRatingRow each have weight 1 with height 0, so they split
                    // titleColumn's height equally.
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                    setPaddingRelative(0, titlePaddingTop, 0, 0)
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    textDirection = View.TEXT_DIRECTION_LOCALE
                    maxLines = 1
                    setTextColor(titleColor)
                    // The headline is bold only in the stacked layout.
                    if (!aFitCenter) {
                        setTypeface(null, Typeface.BOLD)
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    ellipsize = TextUtils.TruncateAt.END
                }
                titleColumn.addView(headline)

                titleRatingRow.run {
                    orientation = LinearLayoutCompat.HORIZONTAL
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                    setPaddingRelative(0, 0, 0, titlePaddingTop)
                    setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                }
                titleColumn.addView(titleRatingRow)

                adMarkTv.run {
                    setPaddingRelative(titleRowPaddingHorizontal, 0, titleRowPaddingHorizontal, 0)
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    val adLabel = getString(R.string.ads_ads) ?: "Ad"
                    // Both gradient colors are starColor, so the mark gets a solid fill with 3 dp
                    // rounded corners and a zero-width stroke.
                    val markBackground = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        IntArray(2) { starColor }).apply {
                        gradientRadius = 90f
                        cornerRadius = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            resources.displayMetrics
                        )

                        setStroke(0, 0)
                    }

                    // These minimum sizes are raw pixel values, not dp.
                    minWidth = 15
                    minHeight = 15
                    maxLines = 1
                    background = markBackground
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setTextColor(markAdsBtnColor)
                    text = adLabel
                }
                titleRatingRow.addView(adMarkTv)

                ratingBar.run {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.marginStart = ratingBarMargin
                        it.marginEnd = ratingBarMargin
                    }

                    // The star drawable is tinted with secondaryColor. API 29 and up use
                    // BlendModeColorFilter; earlier versions use the deprecated PorterDuff
                    // overload.
                    val stars: Drawable? = progressDrawable

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (stars != null) {
                            stars.colorFilter = BlendModeColorFilter(
                                secondaryColor, BlendMode.SRC_ATOP)
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        stars?.setColorFilter(
                            secondaryColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                    // A step of 0.1 lets fractional ratings show partial stars. Indicator mode
                    // makes the bar read-only. It stays hidden unless the star-rating branch below
                    // is chosen.
                    stepSize = .1f
                    setIsIndicator(true)
                    visibility = View.GONE
                }
                titleRatingRow.addView(ratingBar)

                advertiser.run {
                    setPaddingRelative(titleRowPaddingHorizontal, 0, titleRowPaddingHorizontal, 0)
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    minWidth = 15
                    minHeight = 15
                    maxLines = 1
                    setTextColor(secondaryColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    ellipsize = TextUtils.TruncateAt.END
                    // Hidden until one of the when branches below fills it.
                    visibility = View.GONE
                }
                titleRatingRow.addView(advertiser)

                val mediaFrameLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The MediaView spans the container's width and wraps its height inside
                // mediaContainer's padding.
                mediaView.run {
                    layoutParams = mediaFrameLayoutParams
                    setPaddingRelative(0,0,0,0)
                }
                mediaContainer.addView(mediaView)

                actionButton.run {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.marginStart = buttonMarginHorizontal
                        it.topMargin = buttonMarginVertical
                        it.marginEnd = buttonMarginHorizontal
                        it.bottomMargin = buttonMarginVertical
                    }
                    gravity = Gravity.CENTER
                    // Inside with, this is the 15 dp size in pixels. It sets the corner radius
                    // (0.33 of it) and each side's horizontal padding (twice it). For example, at
                    // 30 px the radius is 9.9 px and each side's padding is 60 px.
                    with (UiUtils.dpToPx(this@ESMAD_Interstitial_Activity, 15f).toInt()) {
                        val radiusP = accentColor
                        // The pressed and selected states use the result of
                        // UiUtils.blendColors(0.8f, accentColor, onAccentColor); the default state
                        // uses accentColor itself.
                        val radiusP2 = UiUtils.blendColors(
                            0.8f,
                            radiusP,
                            onAccentColor
                        )
                        val radiusValue: Float = this * .33f

                        // StateListDrawable uses the first added state set that matches, so the
                        // empty default entry must be added last or it would shadow pressed and
                        // selected.
                        background = StateListDrawable().apply {
                            val shapeDrawablePR = GradientDrawable(
                                GradientDrawable.Orientation.BOTTOM_TOP,
                                IntArray(2) { radiusP2 }).apply {
                                gradientRadius = 90f
                                cornerRadius = radiusValue
                                setStroke(
                                    UiUtils.dpToPx(this@ESMAD_Interstitial_Activity, 0f).toInt(),
                                    0
                                )
                            }
                            val shapeDrawable = GradientDrawable(
                                GradientDrawable.Orientation.BOTTOM_TOP,
                                IntArray(2) { radiusP }).apply {
                                gradientRadius = 90f
                                cornerRadius = radiusValue
                                setStroke(
                                    UiUtils.dpToPx(this@ESMAD_Interstitial_Activity, 0f).toInt(),
                                    0
                                )
                            }
                            addState(
                                intArrayOf(android.R.attr.state_pressed),
                                shapeDrawablePR
                            )
                            addState(
                                intArrayOf(android.R.attr.state_selected),
                                shapeDrawablePR
                            )
                            addState(
                                intArrayOf(),
                                shapeDrawable
                            )
                        }
                        maxLines = 1
                        setPaddingRelative(this * 2, 0, this * 2, 0)
                        setTextColor(onAccentColor)
                        setTypeface(null, Typeface.BOLD)
                        ellipsize = TextUtils.TruncateAt.END
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)

                        // With no elevation and no state list animator, the button stays flat and
                        // does not rise when pressed.
                        elevation = 0f
                        stateListAnimator = null
                    }
                }
                buttonRow.addView(actionButton)

                // ad
                ad.icon?.let {
                    // Without an icon, the first of the ad's images is used instead. With neither,
                    // the icon column is hidden and the weighted title column takes its width.
                    iconIv.setImageDrawable(it.drawable)
                    adView.iconView = iconIv
                } ?: run {
                    val images = ad.images
                    if (images.size <= 0)
                        iconColumn.visibility = View.GONE
                    else {
                        val firstImage = images[0]
                        iconIv.setImageDrawable(firstImage.drawable)
                        adView.iconView = iconIv
                    }
                }

                // A null headline leaves the view empty and unregistered on adView.
                ad.headline?.let {
                    headline.text = it
                    adView.headlineView = headline
                }

                when {
                    // Only one branch fills the secondary line, in this order: advertiser,
                    // positive star rating, store, price, then the call-to-action text. For
                    // example, an ad with no advertiser, rating 4.5 and a store shows only the
                    // rating bar, and the store text is not shown.
                    ad.advertiser != null -> {
                        advertiser.text = ad.advertiser
                        advertiser.visibility = View.VISIBLE
                        adView.advertiserView = advertiser
                    }
                    // A missing or 0.0 rating falls through to the store branch, so an empty bar
                    // is never shown.
                    ad.starRating?.toFloat()?.let { it > 0.0f } == true -> {
                        ad.starRating?.toFloat()?.let { ratingBar.rating = it }
                        ratingBar.visibility = View.VISIBLE
                        adView.starRatingView = ratingBar
                    }
                    ad.store != null -> {
                        advertiser.text = ad.store
                        advertiser.visibility = View.VISIBLE
                        adView.storeView = advertiser
                    }
                    ad.price != null -> {
                        advertiser.text = ad.price
                        advertiser.visibility = View.VISIBLE
                        adView.priceView = advertiser
                    }
                    else -> {
                        // This fallback shows the call-to-action text but registers no asset view
                        // for it on adView.
                        advertiser.text = ad.callToAction
                        advertiser.visibility = View.VISIBLE
                    }
                }

                ad.mediaContent?.let {
                    mediaView.setMediaContent(it)
                    adView.mediaView = mediaView
                }

                ad.body?.let {
                    description.text = it
                    adView.bodyView = description
                }

                ad.callToAction?.let {
                    actionButton.text = it
                    adView.callToActionView = actionButton
                }

                // setContentView and setNativeAd run only after every present asset view has been
                // assigned on adView.
                setContentView(adView)
                adView.setNativeAd(ad)
                releaseAd()
            }

            // On API 30 and up, the status bar is hidden through the insets controller and a swipe
            // can reveal it briefly; older versions use FLAG_FULLSCREEN instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.insetsController
                controller?.let {
                    it.hide(WindowInsets.Type.statusBars())
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }

            // Marks that this activity reached the display path, which enables the destroy call in
            // onDestroy.
            adShown = true
        }
    }

    override fun onDestroy() {
        // getNativeAd() looks the ad up in AdCache by adId, so it must run before
        // AdCache.removeAd(adId). The ad is destroyed only if onCreate got far enough to set
        // adShown, and it stays cached across a configuration change so the recreated activity
        // can show it.
        if (adShown && !isChangingConfigurations) getNativeAd()?.destroy()
        releaseAd()
        if (!isChangingConfigurations) AdCache.removeAd(adId)
        super.onDestroy()
    }

    /**
     * Only the key-up of back is handled here; every other key goes to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only closes the ad after it has been shown for 30 seconds
            if (startTimeMillis != 0L) {
                // For example, if onCreate ran at 1,000,000 ms, back at 1,029,999 ms does nothing
                // and back at 1,030,000 ms finishes, since the test uses <=.
                if (startTimeMillis + 30000L <= System.currentTimeMillis()) {
                    finish()
                }
            }
        } else {
            return super.onKeyUp(keyCode, event)
        }
        // Back returns false whether or not it finished the activity.
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes adId under the private key that onCreate reads back, so a recreated activity
        // keeps using the same AdCache entry.
        outState.putInt(ADKAMINTERID, adId)
        super.onSaveInstanceState(outState)
    }

    /**
     * A member extension, so it can be called only inside this activity, as in the description.run
     * blocks. It caps text at three lines with an end ellipsis and adds 2 dp of extra spacing per
     * line, with multiplier 1.
     */
    fun AppCompatTextView.styleBodyText(@ColorInt color: Int) {
        maxLines = 3
        setTextColor(color)

        // Fallback line spacing exists from API 28; turning it off stops line heights from growing
        // for glyphs taller than the font's metrics.
        if (Build.VERSION.SDK_INT >= 28) {
            isFallbackLineSpacing = false
        }

        setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                resources.displayMetrics
            ), 1f
        )

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        ellipsize = TextUtils.TruncateAt.END
    }

    companion object {
        /**
         * The public intent extra key that launching code uses to pass the ad id. The private key
         * below is used only for saved state.
         */
        const val ADKNUMBID = "ITNUMBID"
        private const val ADKAMINTERID = "AMINTERID"
        @JvmField
        val backgroundColor = Color.argb(255, 246, 247, 249)
        @JvmField
        val accentColor = Color.argb(255, 63, 126, 251)
        @JvmField
        val titleColor = Color.argb(255, 32, 32, 32)
        @JvmField
        val secondaryColor = Color.argb(255, 112, 112, 112)
        @JvmField
        val onAccentColor = Color.argb(255, 255, 255, 255)
        @JvmField
        val starColor = Color.argb(255, 250, 192, 46)
        @JvmField
        val markAdsBtnColor = Color.argb(255, 255, 255, 255)
    }
}
