/*
 * Builds a premium-upgrade screen. It reads a stored theme index, applies it, then styles a trial
 * section and a purchase section; each section's button gets a themed pressed/normal background
 * from applyButtonBackground. PremiumManager.getTrialInfo supplies a triple: its first element
 * decides whether the trial section shows, and its third is the trial text. The source string
 * comes from the launching intent on first creation and from saved state afterwards.
 * onSaveInstanceState writes it back under the same key, so the purchase button label survives
 * recreation.
 */
package com.braleria.esmemo

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.prefs.PreferenceUtils

import kotlin.Triple as ValueTriple

import ui.DecorViewUtils

import core.ActivityHelper
import core.ClickHandler
import app.ui.AppUtils as CommonUtils

import app.ui.PremiumManager

import theme.ThemeUtils

class ActivityGetPremium : AppCompatActivity() {

    /**
     * Theme index parsed from preferences in onCreate; it drives every color below, and the value
     * 11 selects black section backgrounds instead of white.
     */
    var selectedTheme = 0
    var trialLayout: LinearLayout? = null
    var trialButton: Button? = null
    var purchaseButton: Button? = null
    var trialDescription: TextView? = null
    var purchaseDescription: TextView? = null
    var trialGap: View? = null
    /**
     * Null when the intent extra or saved entry is absent, and empty when there was no intent;
     * either case picks the generic purchase label in onCreate.
     */
    var source: String? = null

    var helper : ActivityHelper?=null

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Pressed and selected states share one drawable. The normal drawable is the fallback, and
         * each has a 1dp border in the same color as its fill.
         */
        fun applyButtonBackground(
            context: Context?,
            button: Button?,
            theme: Int
        ) {
            // Pressed fill and pressed border use the same blend, so the border is
            // indistinguishable from the fill when pressed.
            val PRESSED_COLOR = CommonUtils.blendColors(ThemeUtils.getPrimaryColor(theme), 0.9f, ThemeUtils.getSecondaryColor(theme))
            val NORMAL_COLOR = ThemeUtils.getPrimaryColor(theme)
            val STROKED_PRESSED_COLOR = CommonUtils.blendColors(ThemeUtils.getPrimaryColor(theme), 0.9f, ThemeUtils.getSecondaryColor(theme))
            val STROKED_NORMAL_COLOR = ThemeUtils.getPrimaryColor(theme)
            // Falls back to 9 pixels only when context is null.
            val roundCornerSize = context?.resources?.getDimensionPixelSize(R.dimen.mar_micro)
                ?: 9
            // Both gradient stops are the same color, so the drawable renders as a flat fill.
            val pressedDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    PRESSED_COLOR, PRESSED_COLOR
                )
            )
            val normalDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    NORMAL_COLOR, NORMAL_COLOR
                )
            )
            val stateList = StateListDrawable()
            pressedDrawable.gradientRadius = 90f
            normalDrawable.gradientRadius = 90f
            pressedDrawable.cornerRadius = roundCornerSize.toFloat()
            normalDrawable.cornerRadius = roundCornerSize.toFloat()

            pressedDrawable.setStroke(
                CommonUtils.dpToPx(context, 1f).toInt(),
                STROKED_PRESSED_COLOR
            )
            normalDrawable.setStroke(CommonUtils.dpToPx(context, 1f).toInt(), STROKED_NORMAL_COLOR)
            stateList.addState(
                intArrayOf(
                    android.R.attr.state_pressed
                ), pressedDrawable
            )
            stateList.addState(
                intArrayOf(
                    android.R.attr.state_selected
                ), pressedDrawable
            )
            // An empty state set matches every state, and StateListDrawable uses the first
            // matching entry, so this must be added after the pressed and selected entries or it
            // would hide them.
            stateList.addState(intArrayOf(), normalDrawable)
            button?.background = stateList
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceUtils.getPreferences(applicationContext)
        try {
            // A missing preference yields "0" and null preferences yield DEFAULT_VALUE; a
            // non-numeric stored string throws on toInt and is caught below, also giving 0.
            selectedTheme = prefs?.getString("esm_theme", "0")?.toInt() ?: DEFAULT_VALUE
        } catch (e: Exception) {
            selectedTheme = DEFAULT_VALUE
        }
        if (!resources.getBoolean(R.bool.fix_orientation)) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(ThemeUtils.getThemeResId(selectedTheme))
        setContentView(R.layout.activity_getpremium)
        ThemeUtils.applyToolbarTheme(
            this,
            R.id.ToolbarLayout_GetPremium,
            selectedTheme,
            true
        )
        val toolbar = findViewById<Toolbar>(R.id.ToolbarLayout_GetPremium)
        setSupportActionBar(toolbar)
        val decorView = window?.decorView
        // Decor configuration runs only on API 26 and above, and only when a window decor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && decorView != null) {
            DecorViewUtils.configureDecorView(decorView)
        }
        PremiumManager.logEvent(this, "user_seen_activity_getpremium")
        // The first creation reads the intent extra; a recreation reads the bundle key that
        // onSaveInstanceState writes.
        source = if (savedInstanceState == null) {
            if (intent != null) intent.getStringExtra("itHMMDYHVP") else ""
        } else {
            savedInstanceState.getString("stTIRFTPYP")
        }
        // The casts below require first to be a Number and third a CharSequence; any other type
        // throws ClassCastException and onCreate fails.
        val trialConfig: ValueTriple<*, *, *> = PremiumManager.getTrialInfo(this)
        findViewById<View>(R.id.activity_getpremium_overall)?.setBackgroundColor(
            if (selectedTheme != 11) {
                0xFFFFFFFF
            } else {
                0xFF000000
            }.toInt()
        )
        trialLayout = (findViewById<LinearLayout>(R.id.activity_getpremium_trial_lay)).apply {
            this?.setBackgroundColor(
                if (selectedTheme != 11) {
                    0xFFFFFFFF
                } else {
                    0xFF000000
                }.toInt()
            )
            this?.visibility =
                if ((trialConfig.first as Number).toInt() == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
        trialButton = (findViewById<Button>(R.id.activity_getpremium_trial_btn)).apply {
            this?.setTextColor(0xFFFFFFFF.toInt())
            this?.text = getString(R.string.ads_rmu)
            this?.setOnClickListener(clickListener)
        }
        // Runs after the apply block has assigned trialButton; a null button is ignored inside
        // applyButtonBackground.
        applyButtonBackground(this, trialButton, selectedTheme)
        trialDescription = (findViewById<TextView>(R.id.activity_getpremium_trial_des)).apply {
            this?.setTextColor(
                ThemeUtils.getTextColor(
                    selectedTheme,
                    true
                )
            )
            this?.text = trialConfig.third as CharSequence
        }
        trialGap = (findViewById<View>(R.id.activity_getpremium_trial_gap)).apply {
            this?.setBackgroundColor(
                ThemeUtils.getDividerColor(
                    selectedTheme
                )
            )
        }
        findViewById<LinearLayout>(R.id.activity_getpremium_purchase_lay)?.setBackgroundColor(
            if (selectedTheme != 11) {
                0xFFFFFFFF
            } else {
                0xFF000000
            }.toInt()
        )
        purchaseButton = (findViewById<Button>(R.id.activity_getpremium_purchase_btn)).apply {
            this?.setTextColor(0xFFFFFFFF.toInt())
            // With source "X", the label is ads_rmr with each "%s" replaced by "X". With null or
            // empty source, ads_rmz is used, and the replace inserts an empty string.
            this?.text = getString(
                if (CommonUtils.isEmpty(
                        source
                    )
                ) {
                    R.string.ads_rmz
                } else {
                    R.string.ads_rmr
                }
            ).replace("%s", source ?: "")
            this?.setOnClickListener(clickListener)
        }
        applyButtonBackground(this, purchaseButton, selectedTheme)
        purchaseDescription =
            (findViewById<TextView>(R.id.activity_getpremium_purchase_des)).apply {
                this?.setTextColor(
                    ThemeUtils.getTextColor(
                        selectedTheme,
                        true
                    )
                )
                this?.text = getString(R.string.ads_rmy)
            }

        supportActionBar?.run {
            setTitle(R.string.ads_rmp)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun onDestroy() {
        // Creates a helper only if none exists, then releases it before the framework teardown in
        // super.onDestroy.
        if(helper==null)
            helper= ActivityHelper(this)
        helper!!.release()
        super.onDestroy()
    }

    /**
     * Initialized at construction, before onCreate runs, so both buttons receive the same non-null
     * handler when they attach it.
     */
    val clickListener: ClickHandler = ClickHandler(this, 0)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item finishes the activity, and the call is still passed to super, whose
        // result is returned.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored before super so the bundle carries source back to the restore branch in onCreate.
        outState.putString("stTIRFTPYP", source)
        super.onSaveInstanceState(outState)
    }


}
