/*
 * Shows a consent screen in three steps: a main prompt with accept and deny buttons and an exit
 * link, and follow-up messages for accept and deny. onCreate reads preferences and the theme mode,
 * looks up and styles the views, and attaches a ConsentClickListener to each control with index 0,
 * 1 or 2. It then calls refreshConsentView, which draws the screen for the current consentStep.
 * Back key and up navigation return from steps 1 and 2 to step 0. forceShow comes from the intent
 * or saved state and changes the main step's navigation and exit link.
 */
package com.braleria.esmemo

import app.prefs.PreferenceUtils

import a7.ConsentUtils

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

import theme.ThemeUtils
import ui.DecorViewUtils

import g2.ConsentClickListener
import g2.LinkTransform

class ActivityConsent : AppCompatActivity() {

	// 0: main, 1: accept message, 2: deny message

	companion object {
		const val DEFAULT_MODE: Int = 0

		init {
			ConsentUtils()
		}
	}

	var themeMode: Int = DEFAULT_MODE
	var consentStep = 0
	var prefs: SharedPreferences? = null
	var messageView: TextView? = null
	var exitView: TextView? = null
	var acceptButton: Button? = null
	var denyButton: Button? = null
	/**
	 * When true, the main step shows the up arrow and hides the exit link, and the back key on the
	 * main step finishes the activity.
	 */
	var forceShow: Boolean = false

	/**
	 * Uses the views with !!, so it must run only after onCreate has looked them up. Steps 1 and 2
	 * differ only in their message string and the LinkTransform index.
	 */
	fun refreshConsentView() {
		when (consentStep) {
			1 -> {
				configureActionBar(true)
				messageView!!.text = getString(R.string.con_msg_accept)
					.replace("[anal_msg]", getString(R.string.con_msg_analytics))
					.replace("[prv_str]", getString(R.string.con_lnk_privacy))
				messageView!!.movementMethod = LinkMovementMethod.getInstance()
				// The link text is compiled as a regex pattern, so regex metacharacters in that
				// string change what gets matched. LinkTransform builds the link target from each
				// match, and the empty scheme adds no prefix.
				Linkify.addLinks(
					messageView!!,
					java.util.regex.Pattern.compile(getString(R.string.con_lnk_privacy)),
					"",
					null,
					LinkTransform(0)
				)
				acceptButton!!.setText(R.string.con_btn_understand)
				denyButton!!.visibility = View.GONE
				exitView!!.visibility = View.GONE
			}
			2 -> {
				configureActionBar(true)
				messageView!!.text = getString(R.string.con_msg_deny)
					.replace("[anal_msg]", getString(R.string.con_msg_analytics))
					.replace("[prv_str]", getString(R.string.con_lnk_privacy))
				messageView!!.movementMethod = LinkMovementMethod.getInstance()
				Linkify.addLinks(
					messageView!!,
					java.util.regex.Pattern.compile(getString(R.string.con_lnk_privacy)),
					"",
					null,
					LinkTransform(1)
				)
				acceptButton!!.setText(R.string.con_btn_understand)
				denyButton!!.visibility = View.GONE
				exitView!!.visibility = View.GONE
			}
			else -> {
				// On the main step, the up arrow appears only when forceShow is set.
				configureActionBar(forceShow)
				messageView!!.text = getString(R.string.con_msg_main)
					.replace("[tolink]", getString(R.string.con_lnk_adnetwork))
				messageView!!.movementMethod = LinkMovementMethod.getInstance()
				Linkify.addLinks(
					messageView!!,
					java.util.regex.Pattern.compile(getString(R.string.con_lnk_adnetwork)),
					"",
					null,
					LinkTransform(2)
				)
				acceptButton!!.setText(R.string.con_btn_accept)
				denyButton!!.setText(R.string.con_btn_deny)
				denyButton!!.visibility = View.VISIBLE
				exitView!!.visibility = if (forceShow) View.GONE else View.VISIBLE
			}
		}
	}

	fun configureActionBar(upNav: Boolean) {
		supportActionBar?.let {
			it.setTitle(R.string.app_name)
			it.setDisplayHomeAsUpEnabled(upNav)
			it.setDisplayShowHomeEnabled(upNav)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		prefs = PreferenceUtils.getPreferences(applicationContext)
		themeMode = ConsentUtils.readMode(prefs)

		// Activity settings
		if (!resources.getBoolean(R.bool.fix_orientation)) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
		}

		// The theme is set before setContentView so the layout inflates with it.
		setTheme(ThemeUtils.getThemeResId(themeMode))
		setContentView(R.layout.activity_consent)
		ThemeUtils.applyToolbarTheme(this, R.id.ToolbarLayout_Consent, themeMode, true)
		setSupportActionBar(findViewById<Toolbar>(R.id.ToolbarLayout_Consent))

		window?.decorView?.let {
			// Decor view setup runs only on API 26 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				DecorViewUtils.configureDecorView(it)
			}
		}

		// Main content data
		if (savedInstanceState == null) {
			// A fresh launch reads the intent extra, defaulting to false. Recreation reads the key
			// written in onSaveInstanceState.
			forceShow = intent?.getBooleanExtra("ConsentForceShow", false) ?: false
		}
		else {
			forceShow = savedInstanceState.getBoolean("vsForceShow")
		}
		// consentStep is not saved, so recreation, such as after rotation, always returns to the
		// main step.
		consentStep = 0
		// Theme mode 11 gets a black background; every other mode gets white.
		findViewById<ScrollView>(R.id.activity_consent_overall).setBackgroundColor(
			if (themeMode == 11)
				0xFF000000.toInt()
			else
				0xFFFFFFFF.toInt()
		)
		messageView = findViewById(R.id.activity_consent_msg)
		messageView!!.setTextColor(ThemeUtils.getTextColor(themeMode, true))
		acceptButton = findViewById(R.id.activity_consent_btn_ok)
		acceptButton!!.setTextColor(0xFFFFFFFF.toInt())
		acceptButton!!.setOnClickListener(ConsentClickListener(this, 0))
		ConsentUtils.styleButton(this, acceptButton, themeMode)
		denyButton = findViewById(R.id.activity_consent_btn_cancel)
		denyButton!!.setTextColor(0xFFFFFFFF.toInt())
		denyButton!!.setOnClickListener(ConsentClickListener(this, 1))
		ConsentUtils.styleButton(this, denyButton, themeMode)
		exitView = findViewById(R.id.activity_consent_exit)
		exitView!!.setTextColor(exitView!!.linkTextColors)
		exitView!!.paintFlags = exitView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		exitView!!.setText(R.string.con_msg_exit_title)
		exitView!!.setOnClickListener(ConsentClickListener(this, 2))
		refreshConsentView()

		// Log
		if (ConsentUtils.currentAdStatus(this) == "UNKNOWN") {
			FirebaseAnalytics.getInstance(this).setUserProperty("ConsentAD", "unknown")
		}
		// Because this is not limited to the first creation, the seen event is logged on every
		// onCreate without forceShow, including recreations.
		if (!forceShow) {
			FirebaseAnalytics.getInstance(this).logEvent("user_seen_activity_consent", null)
		}
	}

	override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
		KeyEvent.KEYCODE_BACK -> {
			// On the main step without forceShow, back does nothing. super.onKeyUp is skipped for
			// the back key, so the default back handling never runs here.
			if (consentStep != 1 && consentStep != 2) {
				if (forceShow)
					finish()
			} else {
				consentStep = 0
				refreshConsentView()
			}
			false
		}
		else -> super.onKeyUp(keyCode, event)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				// Up finishes the activity only from the main step; from steps 1 and 2 it returns
				// to the main step.
				if (consentStep == 0)
					finish()
				else {
					consentStep = 0
					refreshConsentView()
				}
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Only forceShow is kept across recreation.
		outState.putBoolean("vsForceShow", forceShow)
		super.onSaveInstanceState(outState)
	}
}
