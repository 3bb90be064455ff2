/*
 * Shows a full-screen, portrait-only native ad whose objects are looked up in static maps on
 * ESMAD_Adapter_MoPub by a class id taken from the launching intent or the saved state. When a
 * StaticNativeAd is stored under that id, onCreate builds the whole view tree in code, fills it
 * from the ad's fields and the stored icon and cover drawables, and styles it with the shared
 * style helpers. Otherwise, if a native ad is stored, showNativeInterstitial lets that ad create
 * its own view and restyles the parts it finds by id. The adRendered and recreated flags tie the
 * lifecycle to the mediation callback: onAdOpened fires on a first creation only, then onDestroy
 * fires onAdClosed or onAdFailedToShow unless the activity is just being recreated.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.content.Context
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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.PinkiePie
import com.facebook.ads.AdOptionsView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.mopub.common.util.Drawables
import com.mopub.nativeads.StaticNativeAd

import androidx.appcompat.app.AppCompatActivity as BaseActivity

import d0.DensityUtils as DisplayHelper

import app.ui.AppUtils as CommonUtils

/**
 * Every view field is assigned only on the static-ad path of onCreate; the native-ad path leaves
 * them all null.
 */
@SuppressLint("NewApi", "SourceLockedOrientationActivity")
class ESMAD_Adapter_MoPub_Activity : BaseActivity() {

    /**
     * Opaque colors passed to the style helpers by both rendering paths.
     */
    companion object {
        val backgroundColor: Int = Color.argb(0xFF, 0xF6, 0xF7, 0xF9)
        val accentColor: Int = Color.argb(0xFF, 0x3F, 0x7E, 0xFB) //3F7EFB
        val titleColor: Int = Color.argb(0xFF, 0x20, 0x20, 0x20)
        val bodyColor: Int = Color.argb(0xFF, 0x70, 0x70, 0x70)
        val buttonTextColor: Int = Color.argb(0xFF, 0xFF, 0xFF, 0xFF)
        val adLabelColor: Int = Color.argb(0xFF, 0xFA, 0xC0, 0x2E)
        val adLabelTextColor: Int = Color.argb(0xFF, 0xFF, 0xFF, 0xFF)
    }

    /**
     * Set in onCreate before any early return; onKeyUp measures the back-key delay from it, and
     * while it is 0 the back key does nothing.
     */
    var startTimeMillis: Long = 0
    /**
     * True only after one of the two rendering paths has set its content view; onDestroy uses it
     * to choose between onAdClosed and onAdFailedToShow and to decide whether to clear the static
     * ad.
     */
    var adRendered: Boolean = false
    /**
     * True when onCreate receives a saved bundle; it keeps a recreated activity from reporting
     * onAdOpened a second time for the same display.
     */
    private var recreated: Boolean = false
    /**
     * The key for every adapter map read here; it survives recreation because onSaveInstanceState
     * stores it.
     */
    var adClassId: String? = null
    var rootLayout: LinearLayoutCompat? = null
    var contentLayout: LinearLayoutCompat? = null
    var headerLayout: LinearLayoutCompat? = null
    var innerLayout: LinearLayoutCompat? = null
    var footerLayout: LinearLayoutCompat? = null
    var iconLayout: LinearLayoutCompat? = null
    var bottomLayout: LinearLayoutCompat? = null
    var ctaLayout: LinearLayoutCompat? = null
    var ctaTextLayout: LinearLayoutCompat? = null
    var ratingRowLayout: LinearLayoutCompat? = null
    var infoRowLayout: LinearLayoutCompat? = null
    var mediaLayout: LinearLayoutCompat? = null
    var closeButton: AppCompatImageView? = null
    var iconImage: AppCompatImageView? = null
    var privacyIcon: AppCompatImageView? = null
    var coverImage: AppCompatImageView? = null
    var titleView: AppCompatTextView? = null
    var adLabelView: AppCompatTextView? = null
    var sponsoredView: AppCompatTextView? = null
    var ratingBar: AppCompatRatingBar? = null
    var bodyView: AppCompatTextView? = null
    var ctaButton: AppCompatButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        startTimeMillis = System.currentTimeMillis()
        recreated = savedInstanceState != null
        // On first launch the id comes from the intent extra "NIClassID"; after recreation it
        // comes from "MPCLASSID", which must match the key onSaveInstanceState writes.
        adClassId = if (savedInstanceState == null) {
            if (intent != null) intent.getStringExtra("NIClassID") else ""
        } else {
            savedInstanceState.getString("MPCLASSID")
        }
        // With no id the activity finishes before building anything; adRendered stays false, so
        // onDestroy reports onAdFailedToShow unless a configuration change is in progress.
        if (CommonUtils.isEmpty(adClassId)) {
            finish()
            return
        }
        // The static ad takes priority; the stored native ad is used only when no StaticNativeAd
        // exists under this id.
        if (getStaticNativeAd() != null) {
            val resolution = CommonUtils.getWindowSize(this)
            val screenWidth = resolution.width.toInt()
            val screenHeight = resolution.height.toInt()
            val density = resolution.density.toFloat()
            // Height over density gives dp: 2400 px at density 3.0 is 800 dp, above 640, and 3.0
            // exceeds 2.5, so the media and text margins below become 16 dp and 20 dp instead of 0
            // dp and about 5.7 dp.
            val isLandThanTablet: Boolean = (screenHeight/density)> 640 && density>2.5

            val icon = getIconDrawable()
            val cover = getCoverDrawable()
            val ad: StaticNativeAd? = getStaticNativeAd()
            val space: View = View(this)
            val headerHeight: Int = CommonUtils.dpToPx(this, 56.0f).toInt()
            val footerHeight: Int = CommonUtils.dpToPx(this, 88.0f).toInt()
            val closeSize: Int = CommonUtils.dpToPx(this, 24.0f).toInt()
            val buttonMargin: Int = CommonUtils.dpToPx(this, 16.0f).toInt()
            val buttonSideMargin: Int = CommonUtils.dpToPx(this, 14.0f).toInt()
            val mediaMargin: Int = CommonUtils.dpToPx(this, if(isLandThanTablet) 16.0f else 0.0f).toInt()
            val mediaSideMargin: Int = CommonUtils.dpToPx(this, 14.0f).toInt()
            val txtVerMargin: Int = CommonUtils.dpToPx(this, if(isLandThanTablet) 20.0f else 5.714286f).toInt()
            val txtSideMargin: Int = CommonUtils.dpToPx(this, 14.0f).toInt()
            val ctaSideMargin: Int = CommonUtils.dpToPx(this, 6.0f).toInt()
            val ctaVerMargin: Int = CommonUtils.dpToPx(this, 2.0f).toInt()
            val sponsorSize: Int = CommonUtils.dpToPx(this, 48.0f).toInt()

            // rootLayout holds headerLayout (close button, spacer, privacy icon column) and
            // contentLayout. contentLayout holds innerLayout and the footer with the button.
            // innerLayout stacks bottomLayout (icon with title and info rows), mediaLayout (cover)
            // and bodyView, in that order.
            rootLayout = LinearLayoutCompat(this)
            contentLayout = LinearLayoutCompat(this)
            headerLayout = LinearLayoutCompat(this)
            innerLayout = LinearLayoutCompat(this)
            footerLayout = LinearLayoutCompat(this)
            iconLayout = LinearLayoutCompat(this)
            bottomLayout = LinearLayoutCompat(this)
            ctaLayout = LinearLayoutCompat(this)
            ctaTextLayout = LinearLayoutCompat(this)
            ratingRowLayout = LinearLayoutCompat(this)
            infoRowLayout = LinearLayoutCompat(this)
            mediaLayout = LinearLayoutCompat(this)
            closeButton = AppCompatImageView(this)
            privacyIcon = AppCompatImageView(applicationContext)
            ctaButton = AppCompatButton(this, null, R.attr.buttonStyle)
            iconImage =AppCompatImageView(this)
            coverImage = AppCompatImageView(this)
            titleView = AppCompatTextView(this, null, android.R.attr.textViewStyle)
            adLabelView = AppCompatTextView(this, null, android.R.attr.textViewStyle)
            sponsoredView = AppCompatTextView(this, null, android.R.attr.textViewStyle)
            ratingBar = AppCompatRatingBar(this, null, android.R.attr.ratingBarStyleSmall)
            bodyView = AppCompatTextView(this, null, android.R.attr.textViewStyle)

            val rootLp = LinearLayoutCompat.LayoutParams(-1, -1)
            rootLayout!!.orientation = LinearLayoutCompat.VERTICAL
            rootLayout!!.layoutParams = rootLp
            rootLayout!!.gravity = Gravity.CENTER
            rootLayout!!.setBackgroundColor(backgroundColor)

            val headerLp = LinearLayoutCompat.LayoutParams(-1, headerHeight)
            headerLayout!!.orientation = LinearLayoutCompat.HORIZONTAL
            headerLayout!!.layoutParams = headerLp
            headerLayout!!.setPaddingRelative(0, 0, 0, 0)
            headerLayout!!.gravity = Gravity.CENTER
            rootLayout!!.addView(headerLayout)

            val contentLp = LinearLayoutCompat.LayoutParams(-1, -1)
            contentLayout!!.orientation = LinearLayoutCompat.VERTICAL
            contentLayout!!.layoutParams = contentLp
            contentLayout!!.gravity = Gravity.CENTER
            contentLayout!!.setBackgroundColor(backgroundColor)
            rootLayout!!.addView(contentLayout)

            // Height 0 with weight 1 makes innerLayout take whatever height contentLayout has left
            // after the fixed 88 dp footer.
            val innerLp = LinearLayoutCompat.LayoutParams(-1, 0, 1f)
            innerLayout!!.orientation = LinearLayoutCompat.VERTICAL
            innerLayout!!.layoutParams = innerLp
            innerLayout!!.setPaddingRelative(0, 0, 0, 0)
            innerLayout!!.gravity = Gravity.CENTER
            contentLayout!!.addView(innerLayout)

            val footerLp = LinearLayoutCompat.LayoutParams(-1, footerHeight)
            footerLayout!!.orientation = LinearLayoutCompat.HORIZONTAL
            footerLayout!!.layoutParams = footerLp
            footerLayout!!.gravity = Gravity.CENTER
            footerLayout!!.setPaddingRelative(0, 0, 0 ,0)
            contentLayout!!.addView(footerLayout)

            val closeLp = ViewGroup.LayoutParams(headerHeight, -1)
            closeButton!!.layoutParams = closeLp
            closeButton!!.setPaddingRelative(0, 0, 0, 0)
            closeButton!!.scaleType = ImageView.ScaleType.CENTER
            closeButton!!.setColorFilter(bodyColor, PorterDuff.Mode.MULTIPLY)
            closeButton!!.setImageResource(R.drawable.ic_clear_white_24dp)
            headerLayout!!.addView(closeButton)
            closeButton!!.setOnClickListener {
                finish()
            }

            // The weighted spacer takes the header's free width, which keeps the close button at
            // the start edge and the privacy icon column at the end.
            val spaceLp = LinearLayoutCompat.LayoutParams(0, -1, 1f)
            space.layoutParams = spaceLp
            space.setPaddingRelative(0, 0, 0, 0)
            headerLayout!!.addView(space)

            val iconLp = LinearLayoutCompat.LayoutParams(headerHeight, -1)
            iconLayout!!.orientation = LinearLayoutCompat.VERTICAL
            iconLayout!!.layoutParams = iconLp
            iconLayout!!.gravity = Gravity.CENTER
            iconLayout!!.setPaddingRelative(0, 0, 0, 0)
            headerLayout!!.addView(iconLayout)

            // When the view has no layout params yet, the run branch creates them; either way the
            // icon becomes a closeSize square, centered by iconLayout's gravity.
            val privacyLp = (privacyIcon!!.layoutParams?.let {
                it as FrameLayout.LayoutParams
            } ?: run {
                FrameLayout.LayoutParams(closeSize, closeSize)
            }).apply {
                this.width = closeSize
                this.height = closeSize
                gravity = Gravity.CENTER
            }
            privacyIcon!!.layoutParams = privacyLp
            privacyIcon!!.setPaddingRelative(0, 0, 0, 0)
            iconLayout!!.addView(privacyIcon)
            privacyIcon!!.bringToFront()

            // Taps on the privacy icon go to the ad's handleClick, with contentLayout as the
            // clicked view.
            privacyIcon!!.setOnClickListener {
                ad?.handleClick(contentLayout)
            }

            // Despite its name, bottomLayout is the first child of innerLayout, above the media;
            // it is as tall as the header, and its bottom margin separates it from the cover.
            val bottomLp = LinearLayoutCompat.LayoutParams(-1, headerHeight).apply {
                    setMarginStart(txtSideMargin)
                    topMargin = 0
                    setMarginEnd(txtSideMargin)
                    bottomMargin = txtVerMargin
                }
            bottomLayout!!.orientation = LinearLayoutCompat.HORIZONTAL
            bottomLayout!!.layoutParams = bottomLp
            bottomLayout!!.setPaddingRelative(0, 0, 0, 0)
            bottomLayout!!.gravity = Gravity.CENTER
            innerLayout!!.addView(bottomLayout)

            // With no cover, mediaLayout takes the leftover height by weight. With a cover the
            // height uses integer math: a 1200×628 cover on a 1080 px screen with 42 px side
            // padding and no vertical margin gives 628 × 996 / 1200 = 521 px.
            val mediaLp = if (cover==null) {
                LinearLayoutCompat.LayoutParams(-1, 0, 1f)
            } else {
                // Keep the cover's aspect ratio across the available width
                LinearLayoutCompat.LayoutParams(-1, mediaMargin * 2 + cover.intrinsicHeight * (screenWidth - (mediaSideMargin * 2)) / cover.intrinsicWidth)
            }
            mediaLayout!!.orientation = LinearLayoutCompat.VERTICAL
            mediaLayout!!.layoutParams = mediaLp
            mediaLayout!!.gravity = Gravity.CENTER
            mediaLayout!!.setPaddingRelative(mediaSideMargin, mediaMargin, mediaSideMargin, mediaMargin)
            innerLayout!!.addView(mediaLayout)

            val bodyLp = LinearLayoutCompat.LayoutParams(-2, -2).apply {
                setMarginStart(txtSideMargin)
                topMargin = txtVerMargin
                setMarginEnd(txtSideMargin)
                bottomMargin = 0
            }
            bodyView!!.layoutParams = bodyLp
            bodyView!!.setPaddingRelative(0, 0, 0, 0)
            bodyView!!.gravity = Gravity.CENTER
            styleBody(bodyView, bodyColor)
            innerLayout!!.addView(bodyView)

            val ctaSpaceLp = LinearLayoutCompat.LayoutParams(sponsorSize, -1)
            ctaLayout!!.orientation = LinearLayoutCompat.VERTICAL
            ctaLayout!!.layoutParams = ctaSpaceLp
            ctaLayout!!.gravity = Gravity.CENTER
            ctaLayout!!.setPaddingRelative(0, 0, 0, 0)
            bottomLayout!!.addView(ctaLayout)

            // Fills the row beside the icon and splits its height evenly between the title row and
            // the info row, each weighted 1.
            val ctaTextLp = LinearLayoutCompat.LayoutParams(0, -1, 1f)
            ctaTextLayout!!.orientation = LinearLayoutCompat.VERTICAL
            ctaTextLayout!!.layoutParams = ctaTextLp
            ctaTextLayout!!.setPaddingRelative(ctaSideMargin, ctaVerMargin, ctaSideMargin, ctaVerMargin)
            ctaTextLayout!!.gravity = Gravity.CENTER
            bottomLayout!!.addView(ctaTextLayout)

            val sponsorLp = ViewGroup.LayoutParams(sponsorSize, sponsorSize)
            iconImage!!.layoutParams = sponsorLp
            iconImage!!.setPaddingRelative(0, 0, 0, 0)
            iconImage!!.scaleType = ImageView.ScaleType.FIT_XY
            ctaLayout!!.addView(iconImage)

            val ratingLp = LinearLayoutCompat.LayoutParams(-1, 0, 1f)
            ratingRowLayout!!.orientation = LinearLayoutCompat.HORIZONTAL
            ratingRowLayout!!.layoutParams = ratingLp
            ratingRowLayout!!.setPaddingRelative(0, ctaVerMargin, 0, ctaVerMargin)
            ratingRowLayout!!.gravity = Gravity.BOTTOM or Gravity.START
            ctaTextLayout!!.addView(ratingRowLayout)

            val infoLp = LinearLayoutCompat.LayoutParams(-1, 0, 1f)
            infoRowLayout!!.orientation = LinearLayoutCompat.HORIZONTAL
            infoRowLayout!!.layoutParams = infoLp
            infoRowLayout!!.setPaddingRelative(0, ctaVerMargin, 0, ctaVerMargin)
            infoRowLayout!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            ctaTextLayout!!.addView(infoRowLayout)

            val titleLp = LinearLayoutCompat.LayoutParams(-2, -2)
            titleView!!.setPaddingRelative(0, 0, 0, 0)
            titleView!!.layoutParams = titleLp
            titleView!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            styleTitle(titleView, titleColor, true)
            ratingRowLayout!!.addView(titleView)

            val adLabelLp = LinearLayoutCompat.LayoutParams(-2, -2)
            adLabelView!!.layoutParams = adLabelLp
            adLabelView!!.gravity = Gravity.CENTER
            styleAdLabel(this, adLabelView, adLabelColor, adLabelTextColor)
            infoRowLayout!!.addView(adLabelView)

            val ratingBarLp = LinearLayoutCompat.LayoutParams(-2, -2).apply {
                marginStart = ctaVerMargin
                marginEnd = ctaVerMargin
            }
            ratingBar!!.layoutParams = ratingBarLp
            styleRatingBar(ratingBar, bodyColor)
            // The rating bar and sponsored text both start hidden; once the ad is bound, at most
            // one of them is made visible.
            ratingBar!!.visibility = View.GONE
            infoRowLayout!!.addView(ratingBar)

            val sponsoredLp = LinearLayoutCompat.LayoutParams(-2, -2)
            sponsoredView!!.layoutParams = sponsoredLp
            sponsoredView!!.gravity = Gravity.CENTER
            styleSponsored(this, sponsoredView, bodyColor)
            sponsoredView!!.visibility = View.GONE
            infoRowLayout!!.addView(sponsoredView)

            val coverLp = ViewGroup.LayoutParams(-1, -1)
            coverImage!!.layoutParams = coverLp
            coverImage!!.setPaddingRelative(0, 0, 0 ,0)
            mediaLayout!!.addView(coverImage)

            // Fills the 88 dp footer less 16 dp above and below, which leaves a button about 56 dp
            // tall.
            val ctaLp = LinearLayoutCompat.LayoutParams(-1, -1).apply {
                setMarginStart(buttonSideMargin)
                topMargin = buttonMargin
                setMarginEnd(buttonSideMargin)
                bottomMargin = buttonMargin
            }
            ctaButton!!.layoutParams = ctaLp
            ctaButton!!.gravity = Gravity.CENTER
            styleButton(this, ctaButton, accentColor, buttonTextColor)
            footerLayout!!.addView(ctaButton)

            setContentView(rootLayout)
            // The ad gets contentLayout through prepare after the tree is set as content;
            // onDestroy passes the same view to clear, so contentLayout must not be replaced while
            // the activity lives.
            ad?.prepare(contentLayout!!)

            // With no privacy icon URL, the built-in privacy drawable is shown; otherwise only
            // PinkiePie.DianePie() is called, and this code sets no drawable on the icon.
            if (ad?.privacyInformationIconImageUrl==null) {
                privacyIcon!!.setImageDrawable(Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(this))
            } else {
                PinkiePie.DianePie()
            }
            // Each text is set only when CommonUtils.isEmpty rejects it, so a missing field leaves
            // the view blank; shown values are trimmed.
            if (!CommonUtils.isEmpty(ad?.title)) titleView!!.text = ad?.title?.trim()
            if (!CommonUtils.isEmpty(ad?.text)) bodyView!!.text = ad?.text?.trim()
            if (!CommonUtils.isEmpty(ad?.callToAction)) ctaButton!!.text = ad?.callToAction?.trim()
            // Icon and cover come from the adapter's maps, not from the ad object; a missing
            // drawable leaves its image view empty.
            if (icon!=null) {
                iconImage!!.setImageDrawable(icon)
            }
            if (cover!=null) {
                coverImage!!.setImageDrawable(cover)
            }

            // This is true only when a star rating exists and is above zero. For example, 4.3
            // shows the bar at 4.3, which its 0.1 step allows, while null or 0.0 give false.
            val ratingShown = ad?.starRating?.let {
                if (it.toFloat() > 0f) {
                    ratingBar!!.rating = it.toFloat()
                    ratingBar!!.visibility = View.VISIBLE
                    true
                } else {
                    false
                }
            } ?: false

            // Without a rating, the info row falls back to the sponsored text and then to the
            // call-to-action text; if both are empty, the ad label stands alone.
            if (ratingShown==false) {
                if (!CommonUtils.isEmpty(ad?.sponsored)) {
                    sponsoredView!!.visibility = View.VISIBLE
                    sponsoredView!!.text = ad?.sponsored?.trim()
                } else if (!CommonUtils.isEmpty(ad?.callToAction)) {
                    sponsoredView!!.visibility = View.VISIBLE
                    sponsoredView!!.text = ad?.callToAction?.trim()
                }
            }
            // The recreated check stops a second onAdOpened; the first instance already reported
            // it.
            if (!recreated) getAdCallback()?.onAdOpened()
            hideSystemBars()
            adRendered = true
        } else {
            // If neither map holds an entry, nothing is shown and adRendered stays false, so
            // onDestroy reports onAdFailedToShow.
            if (ESMAD_Adapter_MoPub.nativeAds[adClassId] != null) {
                showNativeInterstitial()
                hideSystemBars()
                adRendered = true
            }
        }
    }

    /**
     * Only a non-null id is saved; onCreate reads it back under the same key when the bundle is
     * present.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        adClassId?.let {
            bundle.putString("MPCLASSID", it)
        }
        super.onSaveInstanceState(bundle)
    }

    /**
     * Called only after a content view is set. On newer APIs only the status bar is hidden, and a
     * swipe brings it back briefly; the navigation bar is left alone.
     */
    @Suppress("DEPRECATION")
    fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API level 30 (R) 이상
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // API level 30 미만 (Deprecated 방식)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Each getter does a new lookup by adClassId, so it returns whatever the adapter's map holds
     * at the moment of the call.
     */
    fun getStaticNativeAd(): StaticNativeAd? = ESMAD_Adapter_MoPub.staticNativeAds[adClassId]

    fun getIconDrawable(): Drawable? = ESMAD_Adapter_MoPub.iconImages[adClassId]

    fun getAdCallback(): MediationInterstitialAdCallback? = ESMAD_Adapter_MoPub.adCallbacks[adClassId]

    fun getCoverDrawable(): Drawable? = ESMAD_Adapter_MoPub.coverImages[adClassId]

    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The back key returns false whether or not it finishes. If the ad opened at 10 000 ms, a
        // press at 35 000 ms is ignored because 40 000 > 35 000, and a press at 40 000 ms closes
        // it.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key only closes the ad once it has been shown for 30 seconds
            if (startTimeMillis != 0L && startTimeMillis + 30000L <= System.currentTimeMillis()) {
                finish()
            }
            false
        } else super.onKeyUp(keyCode, keyEvent)
    }

    override fun onDestroy() {
        // The static ad is cleared only if this activity rendered it and the adapter still holds
        // it; this undoes the prepare call made in onCreate.
        if (adRendered) {
            if (getStaticNativeAd()!=null) {
                getStaticNativeAd()?.clear(contentLayout!!)
            }
        }
        // Exactly one callback fires per ad display: closed if something was rendered, otherwise
        // failed-to-show with code 0. A configuration change recreates the activity and fires none.
        if (!isChangingConfigurations) {
            if (adRendered) getAdCallback()?.onAdClosed() else getAdCallback()?.onAdFailedToShow(AdError(0, "", "undefined"))
        }
        super.onDestroy()
    }

    /**
     * The ad's view is always set as content, but the display counts as opened only if the layout
     * contains ads_fan_native_interstitial_all. The parts below are then found by fixed ids and
     * styled to match the static path. The !! lookup throws when no native ad is stored, so
     * onCreate checks the map first.
     */
    fun showNativeInterstitial() {
        val ad = ESMAD_Adapter_MoPub.nativeAds[adClassId]!!

        var result = false
        val activityView = LinearLayoutCompat(this)
        activityView.layoutParams = LinearLayoutCompat.LayoutParams(-1,-1)

        val view = ad.createAdView(this, activityView)
        ad.renderAdView(view)
        activityView.addView(view)

        val allView = activityView.findViewById<LinearLayout>(R.id.ads_fan_native_interstitial_all)
        if (allView != null) {
            result = true
            val exitView = activityView.findViewById<ImageView>(R.id.ads_fan_native_interstitial_exit)
            exitView.setColorFilter(bodyColor, PorterDuff.Mode.MULTIPLY)
            exitView.setImageResource(R.drawable.ic_clear_white_24dp)
            exitView.setOnClickListener { finish() }

            val advertiserView = activityView.findViewById<TextView>(R.id.ads_fan_native_interstitial_advertiser)
            styleTitle(advertiserView, titleColor, false)

            val advertisedView = activityView.findViewById<TextView>(R.id.ads_fan_native_interstitial_sponsored)
            advertisedView?.let {
                it.maxLines = 1
                it.setTextColor(bodyColor)
                // A label that is blank after trimming spaces and control characters is replaced
                // with "Sponsored".
                if (it.text?.toString()?.trim { c -> c <= ' ' }.isNullOrEmpty()) it.text = "Sponsored"
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
                it.ellipsize = TextUtils.TruncateAt.END
            }
            val choiceView = activityView.findViewById<RelativeLayout>(R.id.ads_fan_native_interstitial_adchoice)
            // The options view is restyled only when the container holds exactly one child and
            // that child is an AdOptionsView; any other layout is left as it is.
            if (choiceView!=null && choiceView.childCount==1) {
                (choiceView.getChildAt(0) as? AdOptionsView)?.apply {
                    setIconColor(bodyColor)
                    setSingleIcon(false)
                    setIconSizeDp(24)
                }
            }

            // This is styled inline rather than with styleTitle: it keeps the same single line,
            // color and ellipsis, but is bold and 19 sp instead of 17 sp.
            val titleView = activityView.findViewById<TextView>(R.id.ads_fan_native_interstitial_title)
            titleView?.maxLines = 1
            titleView?.setTextColor(titleColor)
            titleView?.setTypeface(null, Typeface.BOLD)
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f)
            titleView?.ellipsize = TextUtils.TruncateAt.END
            styleBody(activityView.findViewById<TextView>(R.id.ads_fan_native_interstitial_body), bodyColor)
            styleButton(this, activityView.findViewById<Button>(R.id.ads_fan_native_interstitial_cta), accentColor, buttonTextColor)

            allView.setBackgroundColor(backgroundColor)

        }

        setContentView(activityView)
        // onAdOpened needs both the container found above and a first creation; the caller sets
        // adRendered either way.
        if (result && !recreated) getAdCallback()?.onAdOpened()
    }

    /**
     * Every call is null-safe, so missing views from the native layout are skipped. Text is
     * limited to three lines with an end ellipsis and 2 dp extra spacing; fallback line spacing is
     * turned off only on API 28 and up.
     */
    fun styleBody(view: TextView?, color: Int) {
        view?.maxLines = 3
        view?.setTextColor(color)
        if (Build.VERSION.SDK_INT >= 28) {
            view?.setFallbackLineSpacing(false)
        }
        view?.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.displayMetrics), 1.0f)
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        view?.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * The progress drawable is tinted with BlendModeColorFilter from API 29 and with the
     * PorterDuff form below that. A 0.1 step lets fractional ratings show, and indicator mode
     * keeps the user from changing the value.
     */
    @Suppress("DEPRECATION")
    fun styleRatingBar(bar: RatingBar?, color: Int) {
        val drawable: Drawable? = bar?.progressDrawable
        if (Build.VERSION.SDK_INT >= 29) {
            drawable?.setColorFilter(BlendModeColorFilter(color, BlendMode.SRC_ATOP))
        } else {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        bar?.stepSize = 0.1f
        bar?.setIsIndicator(true)
    }

    /**
     * A gradient whose two stops share one color draws a solid rounded badge; padding and radius
     * come from DisplayHelper.toPx, and the text comes from the ads_ads string. minWidth and
     * minHeight are 15 raw pixels.
     */
    fun styleAdLabel(context: Context, view: TextView?, labelColor: Int, textColor: Int) {
        val sidePadding = DisplayHelper.toPx(context, 1, 6.0f).toInt()
        val cornerRadius = DisplayHelper.toPx(context, 1, 3.0f).toInt()
        val label = context.getString(R.string.ads_ads) ?: "Ad"
        val drawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(labelColor, labelColor))
        drawable.setGradientRadius(90.0f)
        drawable.setCornerRadius(cornerRadius.toFloat())
        drawable.setStroke(0, 0)
        view?.minWidth = 15
        view?.minHeight = 15
        view?.maxLines = 1
        view?.setPaddingRelative(sidePadding, 0, sidePadding, 0)
        view?.background = drawable
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        view?.setTextColor(textColor)
        view?.text = label
    }

    /**
     * Uses the same padding, size and single-line limit as the ad label, but has no background and
     * ends long names with an ellipsis.
     */
    fun styleSponsored(context: Context, view: TextView?, color: Int) {
        val sidePadding = DisplayHelper.toPx(context, 1, 6.0f).toInt()
        view?.minWidth = 15
        view?.minHeight = 15
        view?.maxLines = 1
        view?.setPaddingRelative(sidePadding, 0, sidePadding, 0)
        view?.setTextColor(color)
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        view?.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Bold is optional because the native path leaves the advertiser name in regular weight while
     * the static path bolds the title.
     */
    fun styleTitle(view: TextView?, color: Int, bold: Boolean) {
        view?.maxLines = 1
        view?.setTextColor(color)
        if (bold) {
            view?.setTypeface(null, Typeface.BOLD)
        }
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        view?.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * At density 3 the padding is 45 px, so the corners are about 14.85 px and each side gets 90
     * px of horizontal padding. The pressed color mixes color and textColor through
     * CommonUtils.blendColors with 0.8.
     */
    fun styleButton(context: Context, button: Button?, color: Int, textColor: Int) {
        val padding = CommonUtils.dpToPx(context, 15.0f).toInt()
        val pressedColor = CommonUtils.blendColors(color, textColor, 0.8f)
        val cornerRadius = padding * 0.33f
        val pressedDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(pressedColor, pressedColor))
        val normalDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color))
        val stateDrawable = StateListDrawable()
        pressedDrawable.setGradientRadius(90.0f)
        normalDrawable.setGradientRadius(90.0f)
        pressedDrawable.setCornerRadius(cornerRadius)
        normalDrawable.setCornerRadius(cornerRadius)
        pressedDrawable.setStroke(CommonUtils.dpToPx(context, 0.0f).toInt(), 0)
        normalDrawable.setStroke(CommonUtils.dpToPx(context, 0.0f).toInt(), 0)
        // A StateListDrawable uses the first matching entry, so pressed and selected must come
        // before the empty state set, which matches every state.
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
        stateDrawable.addState(intArrayOf(), normalDrawable)
        button?.background = stateDrawable
        button?.maxLines = 1
        button?.setPaddingRelative(padding * 2, 0, padding * 2, 0)
        button?.setTextColor(textColor)
        button?.setTypeface(null, Typeface.BOLD)
        button?.ellipsize = TextUtils.TruncateAt.END
        button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f)
        // Setting elevation to zero and removing the state-list animator drops any shadow or press
        // lift the button style would add.
        button?.elevation = 0.0f
        button?.stateListAnimator = null
    }

}
