/*
 * Shows a native ad, kept in ESMAD_Adapter_MAX's maps under a class id, as a full-screen portrait
 * interstitial and reports its life to the stored MediationInterstitialAdCallback. onCreate reads
 * the id from the launch intent or from saved state and looks up the MaxNativeAdView. It then
 * restyles the views inside the ad's wrapper layout and adds the ad to a vertical container.
 * Without an id, view or wrapper, the activity finishes. The opened flag set at the end of
 * onCreate decides in onDestroy whether the loader is destroyed and the view recycled, and whether
 * onAdClosed or onAdFailedToShow is sent. The back key can close the screen only once 30 seconds
 * have passed since creation.
 */
package com.braleria.esmemo

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat

import com.applovin.impl.sdk.nativeAd.AppLovinOptionsView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.AdOptionsView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback

import app.ui.AppUtils as CommonUtils

@SuppressLint("NewApi", "SourceLockedOrientationActivity")
class ESMAD_Adapter_MAX_Activity : AppCompatActivity() {
    /**
     * Looked up on each access rather than cached, so it is null while adClassId is null or when
     * the shared map holds no entry for that id.
     */
    val interstitialCallback: MediationInterstitialAdCallback?
        get() {
            return ESMAD_Adapter_MAX.map_nl[adClassId] as MediationInterstitialAdCallback?
        }

    /**
     * Same per-access lookup, in the native view map; onCreate and onDestroy each read it again.
     */
    val nativeAdView: MaxNativeAdView?
        get() {
            return ESMAD_Adapter_MAX.map_nv[adClassId] as MaxNativeAdView?
        }

    /**
     * Set only at the end of onCreate; onDestroy uses it to choose between closed and failed
     * reporting and to decide whether to free the ad.
     */
    private var opened: Boolean = false
    /**
     * Creation time in milliseconds, the start of the 30 second back-key lock in onKeyUp; while it
     * is zero the back key never closes the screen.
     */
    private var openTime: Long = 0L
    /**
     * Key into every ESMAD_Adapter_MAX map; kept across recreation through onSaveInstanceState.
     */
    private var adClassId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        openTime = System.currentTimeMillis()
        // First launch reads the id from the intent extra NIClassID; a recreated activity takes
        // the copy saved under ALCLASSID instead.
        adClassId = if (savedInstanceState == null) {
            if (intent != null) intent.getStringExtra("NIClassID") else ""
        }else{
            savedInstanceState.getString("ALCLASSID")
        }
        // With no usable id nothing is built; opened stays false, so onDestroy reports
        // onAdFailedToShow.
        if (CommonUtils.isEmptyString(adClassId)) {
            finish()
            return
        } else if (nativeAdView != null) {
            val adView = nativeAdView
            if (adView == null) {
                finish()
            } else {

                // Despite its name this is a vertical LinearLayoutCompat that fills the screen and
                // centers the ad view.
                val frameLayout = LinearLayoutCompat(this)
                frameLayout.setOrientation(LinearLayout.VERTICAL)
                frameLayout.setLayoutParams(LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                frameLayout.setGravity(Gravity.CENTER)

                // Becomes true only when the wrapper layout exists; without it the ad view is
                // never added and the activity finishes below.
                var viewAdded = false

                // 래퍼 뷰 찾기
                val wrapper = adView.findViewById<LinearLayout>(R.id.ads_max_native_interstitial_all)
                if (wrapper != null) {
                    // 닫기 버튼 설정
                    val closeButton = wrapper.findViewById<ImageView>(R.id.ads_max_native_interstitial_exit)
                    // The secondary grey also tints the advertiser and body text and the
                    // AdOptionsView icon.
                    val buttonColor = secondaryTextColor
                    closeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY)
                    closeButton.setImageResource(R.drawable.ic_clear_white_24dp)
                    closeButton.setOnClickListener { finish() }

                    // 타이틀 설정
                    val titleLabel = wrapper.findViewById<TextView>(R.id.ads_max_native_interstitial_title)
                    val titleTextColor = Companion.titleColor
                    titleLabel?.setMaxLines(1)
                    titleLabel?.setTextColor(titleTextColor)
                    titleLabel?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    titleLabel?.setEllipsize(TextUtils.TruncateAt.END)

                    // 광고 표시 설정
                    val adTag = wrapper.findViewById<TextView>(R.id.ads_max_native_interstitial_adtag)
                    val adTagBackgroundColor = Companion.adTagColor
                    val adTagTextColor = Companion.adTagTextColor
                    val adTagString = getString(R.string.ads_ads) ?: "Ad"
                    val cornerRadius: Float = 3f
                    val strokeWidth = 0

                    // Both gradient stops use one color, so the ad tag gets a solid fill with 3dp
                    // rounded corners; a zero stroke width draws no border.
                    val backgorundGradient = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(adTagBackgroundColor, adTagBackgroundColor))
                    backgorundGradient.setGradientRadius(90f)
                    backgorundGradient.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, resources.displayMetrics))
                    backgorundGradient.setStroke(strokeWidth, 0)

                    adTag?.setMinWidth(15)
                    adTag?.setMinHeight(15)
                    adTag?.setMaxLines(1)
                    adTag?.setBackground(backgorundGradient)
                    adTag?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    adTag?.setTextColor(adTagTextColor)
                    adTag?.setText(adTagString)

                    // 광고 업체 설정
                    val advertiser = wrapper.findViewById<TextView>(R.id.ads_max_native_interstitial_advertiser)
                    advertiser?.setMinWidth(15)
                    advertiser?.setMinHeight(15)
                    advertiser?.setMaxLines(1)
                    advertiser?.setTextColor(buttonColor)
                    advertiser?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    advertiser?.setEllipsize(TextUtils.TruncateAt.END)

                    // AdChoices 뷰 (SDK별로 조정)
                    val adChoiceContainer = wrapper.findViewById<LinearLayout>(R.id.ads_max_native_interstitial_adchoice)
                    // Adjusted only when the container holds exactly one child. The AppLovin
                    // options view is sized to 19dp wide and full height, and AdOptionsView gets
                    // the grey icon at 24dp. Any other view is left as the SDK set it.
                    if (adChoiceContainer != null && adChoiceContainer.childCount == 1) {
                        val adChoiceView = adChoiceContainer.getChildAt(0)
                        if (adChoiceView != null) {
                            if (adChoiceView is AppLovinOptionsView) {
                                val alp = adChoiceView.layoutParams
                                alp.width = AppLovinSdkUtils.dpToPx(this, 19)
                                alp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                adChoiceView.setLayoutParams(alp)
                            } else if (adChoiceView is AdOptionsView) {
                                adChoiceView.setIconColor(buttonColor)
                                adChoiceView.setSingleIcon(false)
                                adChoiceView.setIconSizeDp(24)
                            }
                        }
                    }

                    // 본문 설정
                    val bodyText = wrapper.findViewById<TextView>(R.id.ads_max_native_interstitial_body)
                    bodyText?.setMaxLines(3)
                    bodyText?.setTextColor(buttonColor)
                    // setFallbackLineSpacing exists from API 28; turning it off stops fallback
                    // fonts from enlarging lines, leaving line height to the 2dp extra spacing
                    // below.
                    if (Build.VERSION.SDK_INT >= 28) {
                        bodyText?.setFallbackLineSpacing(false)
                    }
                    bodyText?.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics), 1f)
                    bodyText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    bodyText?.setEllipsize(TextUtils.TruncateAt.END)

                    // 버튼 설정
                    val button = wrapper.findViewById<Button>(R.id.ads_max_native_interstitial_cta)
                    val buttonBackgroundColor = Companion.primaryColor
                    val buttonTextColor = Companion.buttonTextColor
                    val fontSize = 15f
                    // scaledSize is the 15dp base for corner radius and padding. If dpToPx returns
                    // 30, corners are 9.9 px and each side gets 60 px of padding.
                    val scaledSize = CommonUtils.dpToPx(this, fontSize).toInt()
                    // The pressed shade mixes the button and text colors with a 0.8 weight; it
                    // serves both the pressed and selected states.
                    val pressedColor = CommonUtils.blendColors(buttonBackgroundColor, buttonTextColor, 0.8f)
                    val roundedCornerRadius = scaledSize * 0.33f
                    val buttonStrokeWidth = CommonUtils.dpToPx(this, 0f).toInt()
                    val pressedBackgroundGradient = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(pressedColor, pressedColor))
                    val backgroundGradient = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(buttonBackgroundColor, buttonBackgroundColor))
                    val buttonBackgroundDrawable = StateListDrawable()
                    pressedBackgroundGradient.setGradientRadius(90f)
                    backgroundGradient.setGradientRadius(90f)
                    pressedBackgroundGradient.setCornerRadius(roundedCornerRadius)
                    backgroundGradient.setCornerRadius(roundedCornerRadius)
                    pressedBackgroundGradient.setStroke(buttonStrokeWidth, 0)
                    backgroundGradient.setStroke(buttonStrokeWidth, 0)

                    // StateListDrawable picks the first matching entry, so the empty state set
                    // must come last; placed earlier it would match every state and hide the
                    // pressed shade.
                    buttonBackgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedBackgroundGradient)
                    buttonBackgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedBackgroundGradient)
                    buttonBackgroundDrawable.addState(intArrayOf(), backgroundGradient)

                    button?.setBackground(buttonBackgroundDrawable)
                    button?.setMaxLines(1)
                    button?.setPaddingRelative(scaledSize * 2, 0, scaledSize * 2, 0)
                    button?.setTextColor(buttonTextColor)
                    button?.setTypeface(null, Typeface.BOLD)
                    button?.setEllipsize(TextUtils.TruncateAt.END)
                    button?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                    button?.setElevation(0f)
                    // Removing elevation and the state list animator keeps the button flat, with
                    // no press shadow.
                    button?.setStateListAnimator(null)
                    wrapper.setBackgroundColor(backgroundColor)
                    viewAdded = true
                }
                // The container becomes the content first. The ad view is added only when styling
                // ran and the activity is still alive, and only then is onAdOpened sent.
                setContentView(frameLayout)

                if (isDestroyed || isFinishing || viewAdded == false) {
                    finish()
                } else {
                    frameLayout.addView(adView)
                    interstitialCallback?.onAdOpened()
                }
            }

        } else {
            finish()
            return
        }
        // API 30 and newer hide only the status bar through the insets controller and let a swipe
        // show it briefly; older releases use the deprecated FLAG_FULLSCREEN window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (controller != null) {
                // 상태 바 숨기기
                controller.hide(WindowInsets.Type.statusBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Only a screen that is not already finishing counts as opened; when finish() was called
        // above (no wrapper or a finishing activity), onDestroy reports onAdFailedToShow.
        opened = !isFinishing
    }

    override fun onDestroy() {
        // The loader and view are released only for a screen that actually opened; the MaxAd
        // stored under the same id is passed to the loader's destroy.
        if (opened && ESMAD_Adapter_MAX.map_ld[adClassId] != null) {
            (ESMAD_Adapter_MAX.map_ld[adClassId] as MaxNativeAdLoader?)?.destroy(ESMAD_Adapter_MAX.map_na[adClassId] as MaxAd?)
            nativeAdView?.recycle()
        }
        // At most one of the two callbacks is sent per instance, and none if no callback is
        // stored; a failed show uses error code 0.
        if (opened) {
            interstitialCallback?.onAdClosed()
        } else {
            interstitialCallback?.onAdFailedToShow(AdError(0, "", "undefined"))
        }
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always returns false without calling super, so default back handling never runs.
        // The screen closes only after at least 30000 ms: created at 1,000,000 and pressed at
        // 1,020,000 it stays; pressed at 1,030,000 it finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (openTime != 0L) {
                if (openTime + 30000 <= System.currentTimeMillis()) {
                    finish()
                }
            }
            return false
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null id is not saved, so a recreated activity reads null and finishes at once.
        adClassId?.let { outState.putString("ALCLASSID", it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Fixed opaque colors for the light interstitial style, read during onCreate and never changed
     * at runtime.
     */
    companion object {
        val backgroundColor: Int = Color.argb(255, 0xf6, 0xf7, 0xf9)
        val titleColor: Int = Color.argb(255, 32, 32, 32)
        val primaryColor: Int = Color.argb(255, 63, 126, 251)
        val secondaryTextColor: Int = Color.argb(255, 112, 112, 112)
        val buttonTextColor: Int = Color.argb(255, 255, 255, 255)
        val adTagColor: Int = Color.argb(255, 250, 192, 46)
        val adTagTextColor: Int = Color.argb(255, 255, 255, 255)
    }
}
