/*
 * Runs the screen for writing or editing a text memo with a subject field and a body field.
 * onCreate fills the state from a shared ACTION_SEND plain-text intent, from launch extras, or
 * from the saved instance bundle, then styles both fields, restores their text, caret and scroll,
 * and focuses one of them. The back key goes to handleBack, which finishes at once, shows a save
 * confirmation, or starts a MemoEditTask on a new thread, while finishWithResult logs events,
 * publishes the article id to AppState and returns the folder id. The _activityFinish flag links
 * the lifecycle: finishWithResult sets it, onResume clears it, and onPause reads it to decide
 * whether to delete or write the TEXTEDIT_STOPPEDWORK_* backup keys.
 */
package com.braleria.esmemo

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.d_2
import androidx.appcompat.widget.AppCompatEditText as B_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity as ActionBarHost
import com.PinkiePie
import com.google.android.gms.internal.ads.a_2
import com.google.android.gms.internal.consent_sdk.zza
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.ump.ConsentRequestParameters as ConsentParams
import app.ui.ActionCallback
import app.ui.AdCallback
import app.ui.AdState2
import app.ui.AdsInitializer
import app.ui.AppHelper
import app.ui.AppState
import app.ui.AppUtils
import app.ui.InputWatcher
import app.ui.MemoEditAction
import app.ui.MemoEditTask
import app.ui.MenuDispatcher
import app.dispatch2.TaskContinuation
import java.util.Locale
import kotlin.math.max
import app.prefs.PreferenceUtils
import tasks.ConsentErrorListener
import app.wrapper.TaggedDelegate

class ActivityTextMemoEdit : ActionBarHost() {

    /**
     * Loaded first in onCreate and read for the theme, the font size, the save-confirmation
     * setting and the stopped-work backup in onPause.
     */
    var _prefs: SharedPreferences? = null
    var _memoSubject: EditText? = null
    var _memoBody: B_2? = null
    /**
     * Parsed from "esm_theme". It falls back to 0 when the value is missing or not an integer, and
     * it is passed to every AppHelper colour and background call.
     */
    var _theme = 0
    /**
     * Set to 1.0 + 0.1 × (FONT_TN − 1), so FONT_TN "3" gives 1.2 and the default "1" gives 1.0.
     */
    var _fontScale = 0f
    /**
     * -1 means no caret offset was requested. Any other value is clamped into 0..body length
     * before it is used.
     */
    var _initEndPos = -1
    var _scrollY = 0

    /**
     * A value of 0 means there is no stored article. This is the case for a new memo and for
     * shared text, and handleBack and finishWithResult branch on it.
     */
    var _articleId = 0L
    var _folderId = 0L

    var _startTime = 0L

    /**
     * Both flags are reset to false in onCreate. finishWithResult reads them to pick the analytics
     * event and to decide whether AppState is updated.
     */
    var _isSaved = false
    var _isNewMemo = false
    var _toFocusSubj = false
    var _activityFinish = false
    /**
     * When true, handleBack treats the content as modified even if the text matches the backups.
     */
    var _mustSaveOnFinish = false
    /**
     * True for text shared into the app. onResume then skips the interstitial setup.
     */
    var _isSentDirectly = false
    /**
     * True only for an existing article whose subject gives a_2.f(...) == 0. The subject field is
     * then set to GONE.
     */
    var _subjHidden = false
    var _isPremium = true
    var _wantShowIntertitialAdAtFinish = false

    /**
     * Length of the body at launch. handleBack forces a confirmation when the current body is at
     * least 100 characters shorter than this.
     */
    var _editBodyLength = 0
    /**
     * The subject and body as they were at launch. handleBack compares against them to detect
     * edits.
     */
    var _editSubjectBkup = ""
    var _editBodyBkup = ""
    /**
     * The text written into the fields in onCreate. onSaveInstanceState refreshes it from the
     * fields so a recreated activity shows the latest edits.
     */
    var _savedSubjInst = ""
    var _savedBodyInst = ""
    /**
     * The subject and body taken when a save starts (MemoEditTask mode 1).
     */
    var subjectText: String? = null
    var bodyText: String? = null

    companion object {
        /**
         * Lower bound used when clamping caret positions.
         */
        const val ZERO = 0
    }

    /**
     * The body is returned untrimmed while the subject is trimmed. Both give "" when the view is
     * null.
     */
    val _memoBodyStr: String
        get() = _memoBody?.text?.toString() ?: ""
    val _memoSubjStr: String
        get() {
            return (_memoSubject?.text?.toString() ?: "").trim()
        }

    /**
     * Starts a new thread on every call. It passes AppState.getFolderTree() as the task's second
     * argument, where other call sites pass the literals 0 or 2.
     */
    fun saveInBackground() {
        Thread(MemoEditTask(this, AppState.getFolderTree())).start()
    }

    @Suppress("KotlinConstantConditions")
    fun finishWithResult() {
        // Set at entry and again just before finish(), so onPause sees it and deletes the
        // stopped-work backup instead of rewriting it.
        _activityFinish = true

        var adShown = false
        if (AdState2.checkReady()) {
            if (false) {
                if (!AdState2.adapterName.isNullOrEmpty()) {
                    val showTimeAlert = max(3L, AdState2.showTimeMillis)
                    val prefs = PreferenceUtils.getPreferences(applicationContext)
                    val last = AppUtils.toLongOrDefault(
                        AppUtils.getPrefString(AdState2.adapterName, prefs, ""), 0L)

                    if (AppUtils.isTimeElapsed(last, showTimeAlert) &&
                        AdState2.checkReady()) {
                        AdState2.interstitialAd?.responseInfo?.mediationAdapterClassName

                        if (!AdState2.adapterName.isNullOrEmpty()) {
                            PreferenceUtils.getPreferences(applicationContext).edit()
                                .putString(AdState2.adapterName, System.currentTimeMillis()
                                    .toString()).apply()
                        }

                        AdState2.interstitialAd?.fullScreenContentCallback = AdCallback(0)

                        if (!AdState2.showing) {
                            PinkiePie.DianePie()
                            AdState2.showing = true

                            FirebaseAnalytics.getInstance(this)
                                .logEvent("user_ad_interstitial_tmedit", null)
                            adShown = true
                        } else {
                            AdState2.interstitialAd = null
                        }
                    }
                }
            }
        }

        // When no ad was shown but one was wanted, the request is dropped and
        // AppState.isRunningSync is raised instead.
        if (!adShown && _wantShowIntertitialAdAtFinish) {
            _wantShowIntertitialAdAtFinish = false
            AppState.isRunningSync = true
        }

        // Only a saved memo logs an add or edit event, chosen by _isNewMemo.
        if (_isSaved) {
            if (_isNewMemo) {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("user_action_add_textmemo", null)
            } else {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("user_action_edit_textmemo", null)
            }
        }

        // Log only when the editor stayed open for at least five seconds
        if (_startTime + 1000 * 5 <= System.currentTimeMillis()) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("user_action_finish_textmemo", null)
        }

        if (_isSaved) {
            // isWidgetDirty is assigned, not OR-ed, so saving an edit of an existing memo sets it
            // to false.
            AppState.lastUpdate = _articleId
            AppState.isWidgetDirty = _isNewMemo
        }

        // A result is set only when both ids are nonzero. Otherwise setResult is not called here
        // and the caller receives the platform default of RESULT_CANCELED.
        if (_folderId != 0L && _articleId != 0L) {
            val intent = Intent().putExtra("edt_next_fid", _folderId)
            setResult(RESULT_OK, intent)
        }

        _activityFinish = true
        finish()
    }

    /**
     * Every path either finishes immediately, shows a dialog, or starts a MemoEditTask thread.
     * This method itself never calls finish() after starting a save.
     */
    fun handleBack() {
        // An existing memo whose subject and body are both empty finishes here without saving.
        if (_articleId != 0L &&
            _memoSubjStr.isEmpty() &&
            _memoBodyStr.isEmpty()) {
            finishWithResult()
            return
        }

        // Without a folder, an empty memo starts the task through saveInBackground, and a
        // non-empty one starts MemoEditTask with the literal 0 in place of the folder tree.
        if (_folderId == 0L) {
            if (_memoSubjStr.isEmpty() &&
                _memoBodyStr.isEmpty()) {
                saveInBackground()
            } else {
                Thread(MemoEditTask(this, 0)).start()
            }
        } else {
            val editSubjStr = _memoSubjStr
            val editBodyStr = _memoBodyStr
            val editBodyLength = editBodyStr.length
            // The content counts as modified when a_2.f is nonzero for the subject or the body and
            // either differs from its launch backup. _mustSaveOnFinish alone also makes it true.
            val editContentModified = ((a_2.f(editSubjStr) != 0 ||
                    a_2.f(editBodyStr) != 0) &&
                    (editSubjStr != _editSubjectBkup || editBodyStr != _editBodyBkup)) ||
                    _mustSaveOnFinish

            // Only the stored string "1" turns confirmation on. A missing value defaults to "2",
            // and a non-numeric value falls back to 2, so both leave it off.
            var confirmSave = try {
                _prefs?.getString("chl_cfsav", "2")?.toInt() ?: 2
            } catch (_: Exception) {
                2
            } == 1

            // Example: a body that started at 300 characters and now has 150 gives 300 − 150 = 150
            // ≥ 100, so confirmation is forced regardless of the setting.
            confirmSave = confirmSave ||
                    _editBodyLength - editBodyLength >= 100

            // The dialog is shown only for an existing article. A new memo inside a folder is
            // saved without asking, and the dialog's positive button hands off to MemoEditAction
            // mode 0.
            if (_articleId != 0L &&
                confirmSave &&
                editContentModified
            ) {
                FirebaseAnalytics.getInstance(this)
                    .logEvent("user_seen_dialog_saveconfirm", null)

                val warningAlert = AppHelper.createLightTheme(this)
                warningAlert.setTitle(R.string.save_alert_title)
                warningAlert.setMessage(R.string.save_alert_content)
                warningAlert.setPositiveButton(R.string.save_alert_yes,
                    MemoEditAction(this, 0))
                warningAlert.setNegativeButton(android.R.string.cancel,
                    ActionCallback(0))
                warningAlert.showFragment(supportFragmentManager)
            } else {
                saveInBackground()
            }
        }
    }

    /**
     * Shows the length of the given text as the action bar subtitle. It is formatted with the
     * first configured locale, or the default locale when none is set.
     */
    fun updateCharCount(editor: String) {
        val actionBar = supportActionBar
        actionBar?.apply {
            subtitle = String.format(
                resources.configuration.locales.get(0) ?:
                Locale.getDefault(), "%d", editor.length)
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _prefs = PreferenceUtils.getPreferences(applicationContext)
        _theme = try {
            (_prefs?.getString("esm_theme", "0") ?: "0").toInt()
        } catch (_: Exception) {
            0
        }

        // The theme is applied before setContentView so that the inflated views pick it up.
        AppUtils.applyTheme(this, false)
        setContentView(R.layout.layout_activity_textedit)

        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val initFirstExe = d_2(this, 1)
        if (false) {
            val consentInfo = zza.zza(this).zzb()
            AppHelper.consentForm = consentInfo

            // Check if you can initialize the Google Mobile Ads SDK in parallel
            // while checking for new consent information. Consent obtained in
            // the previous session can be used to request ads.
            consentInfo.requestConsentInfoUpdate(
                this,
                ConsentParams(),
                TaskContinuation(9, this, initFirstExe),
                ConsentErrorListener(23))

            if (AppHelper.consentForm!!.canRequestAds()) {
                AppHelper.loaded = true
                initFirstExe.invoke()
            }
        }

        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The provider is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        addMenuProvider(MenuDispatcher(this, 2), this)

        window?.decorView?.let {
            // Excludes the whole window, including the memo fields, from autofill.
            it.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        // Set value for check time elapsed
        _startTime = System.currentTimeMillis()

        // A null bundle means a fresh launch. Otherwise every field comes back from the est_* keys
        // written by onSaveInstanceState.
        if (savedInstanceState == null) {
            //Retrieve data when NOT rebuilding activity
            val intent = intent
            val action1 = intent.action
            val type = intent.type
            var memoBody = ""

            // Only ACTION_SEND with type text/plain counts as shared text. A share with empty or
            // absent EXTRA_TEXT falls through to the extras path.
            if (action1 != null &&
                type != null &&
                Intent.ACTION_SEND == action1 &&
                "text/plain" == type) {
                memoBody = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
            }

            if (memoBody.isEmpty()) {
                _articleId = intent.getLongExtra("ArticleID", 0)
                _folderId = intent.getLongExtra("ArticleFolderID", 0)
                _toFocusSubj = intent.getBooleanExtra("toFocus", false)
                _initEndPos = intent.getIntExtra("initOffset", -1)
                _scrollY = intent.getIntExtra("scrollYPos", 0)
                _isSentDirectly = intent.getBooleanExtra("isSentDirectly", false)
                _mustSaveOnFinish = intent.getBooleanExtra("isMustSave", false)
                _isPremium = intent.getBooleanExtra("isPremium", true)

                _editSubjectBkup = intent.getStringExtra("SentSubject") ?: ""
                _savedSubjInst = _editSubjectBkup
                _editBodyBkup = intent.getStringExtra("SentBody") ?: ""
                _savedBodyInst = _editBodyBkup
                _editBodyLength = _editBodyBkup.length

                // The subject is hidden only for an existing article.
                _subjHidden = _articleId != 0L &&
                        a_2.f(_editSubjectBkup) == 0
            } else {
                _articleId = 0L
                _folderId = 0L
                _toFocusSubj = false
                _initEndPos = -1
                _scrollY = 0
                // Shared text behaves as a new memo with no article or folder. The shared text
                // becomes the body backup, and _editBodyLength is 0, so the "100 characters
                // shorter" check can never fire.
                _isSentDirectly = true
                _mustSaveOnFinish = false
                _subjHidden = false
                _isPremium = true

                _editSubjectBkup = ""
                _savedSubjInst = ""
                _editBodyBkup = memoBody
                _savedBodyInst = _editBodyBkup
                _editBodyLength = 0
            }
        } else {
            //Recover the instance state
            _articleId = savedInstanceState.getLong("est_waid")
            _folderId = savedInstanceState.getLong("est_afid")
            _initEndPos = savedInstanceState.getInt("est_inos")
            _scrollY = savedInstanceState.getInt("est_isyp")
            _isSentDirectly = savedInstanceState.getBoolean("est_sd")
            _mustSaveOnFinish = savedInstanceState.getBoolean("est_ms")
            _subjHidden = savedInstanceState.getBoolean("est_sh")
            _isPremium = savedInstanceState.getBoolean("est_pr")
            _editBodyLength = savedInstanceState.getInt("est_ebl", 0)
            _editSubjectBkup = savedInstanceState.getString("est_esb") ?: ""
            _editBodyBkup = savedInstanceState.getString("est_ebd") ?: ""
            _savedSubjInst = savedInstanceState.getString("est_esi") ?: ""
            _savedBodyInst = savedInstanceState.getString("est_ebi") ?: ""
        }

        // Set font scale
        val bodyPadding = resources.getDimensionPixelSize(R.dimen.list_left_padding)
        val mFontTypeNum = try {
            (_prefs?.getString("FONT_TN", "1") ?: "1").toInt() } catch (_: Exception) {
            1
        }
        // Example: FONT_TN "1" gives 1.0, and an unparsable value falls back to 1, which also
        // gives 1.0.
        _fontScale = 1.0f + 0.1f * (mFontTypeNum - 1)

        _isSaved = false
        _isNewMemo = false

        AppHelper.applyGroupBackground(
            findViewById<LinearLayout>(R.id.editHolder),
            _theme)

        _memoSubject = findViewById(R.id.memoSubject)
        _memoSubject?.setHintTextColor(AppHelper.getAccentColor(_theme, false))
        _memoSubject?.setTextColor(AppHelper.getAccentColor(_theme, true))
        _memoSubject?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            _fontScale* (resources.getDimensionPixelSize(R.dimen.list_memo_first_text_size)).toFloat())

        AppHelper.applyBackground(this, _memoSubject, _theme)
        _memoSubject?.setPaddingRelative(bodyPadding, 0, bodyPadding, 0)
        // The subject is capped at 50 characters and kept on one line. Because input filters also
        // apply to setText, a longer restored subject is cut to 50.
        _memoSubject?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        _memoSubject?.isSingleLine = true

        if (_subjHidden) {
            _memoSubject?.visibility = View.GONE
        }

        _memoBody = findViewById(R.id.memoBody)
        _memoBody?.setHintTextColor(AppHelper.getAccentColor(_theme, false))
        _memoBody?.setTextColor(AppHelper.getAccentColor(_theme, true))
        _memoBody?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            _fontScale * (resources.getDimensionPixelSize(R.dimen.list_memo_first_text_size)).toFloat()
        )

        _memoBody?.setBackgroundColor(AppHelper.getBackgroundColor(_theme))
        _memoBody?.setPaddingRelative(bodyPadding, bodyPadding,
            bodyPadding, bodyPadding)

        _memoBody?.setEmojiCompatEnabled(false)

        // Limit the body to 50,000 characters, or to the original body length if longer
        _memoBody?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(max(_editBodyBkup.length, 50000)))

        _memoBody?.setSingleLine(false)
        _memoBody?.addTextChangedListener(InputWatcher(this, 0))

        // A first-execute time still at the -1 default starts MemoEditTask mode 2 on a background
        // thread.
        if (AppHelper.getFirstExecuteTime(this, -1L) == -1L) {
            Thread(MemoEditTask(this, 2)).start()
        }

        // The text is set after the filters and the watcher are installed, so the filters apply to
        // it.
        _memoSubject?.setText(_savedSubjInst)
        _memoBody?.setText(_savedBodyInst)

        // Example with a 200-character body: _initEndPos 500 gives a caret at 200, and -5 gives 0.
        // With -1 the caret goes to the end of the body unless the subject is to be focused.
        if (_initEndPos == -1) {
            if (!_toFocusSubj) {
                _memoBody?.let { it.setSelection(it.length().coerceAtLeast(ZERO)) }
            }
        } else {
            _memoBody?.let { it.setSelection(_initEndPos.coerceAtLeast(ZERO).coerceAtMost(it.length())) }

            // A scroll of 0 is left untouched, and the scroll is applied only when an explicit
            // caret offset was given.
            if (_scrollY != 0) {
                _memoBody?.scrollY = _scrollY
            }
        }
        updateCharCount(_savedBodyInst)

        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus and the soft keyboard go to the subject when _toFocusSubj is set, and to the body
        // otherwise.
        if (_toFocusSubj) {
            _memoSubject?.requestFocus()
            imm.showSoftInput(_memoSubject, 0)
        } else {
            _memoBody?.requestFocus()
            imm.showSoftInput(_memoBody, 0)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            false
        } else {
            super.onKeyUp(keyCode, event)
        }

    public override fun onPause() {
        // The keyboard is hidden before the state is decided.
        AppUtils.hideKeyboard(this, _memoSubject, _memoBody)

        if (_activityFinish) {
            // Delete the temporal data when finish the activity
            _prefs?.edit()
                ?.remove("TEXTEDIT_STOPPEDWORK_ARTICLEID")
                ?.remove("TEXTEDIT_STOPPEDWORK_FOLDERID")
                ?.remove("TEXTEDIT_STOPPEDWORK_SUBJECT")
                ?.remove("TEXTEDIT_STOPPEDWORK_BODY")
                ?.apply()
        } else if (!AppUtils.isBlank(_memoSubjStr) ||
            !AppUtils.isBlank(_memoBodyStr)) {
            // Backup the data on Shared Preferences temporally
            _prefs?.edit()
                ?.putString("TEXTEDIT_STOPPEDWORK_ARTICLEID", _articleId.toString())
                ?.putString("TEXTEDIT_STOPPEDWORK_FOLDERID", _folderId.toString())
                ?.putString("TEXTEDIT_STOPPEDWORK_SUBJECT", _memoSubjStr)
                ?.putString("TEXTEDIT_STOPPEDWORK_BODY", _memoBodyStr)
                ?.apply()
        }

        super.onPause()
    }

    @Suppress("KotlinConstantConditions")
    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so a later pause that is not caused by finishing writes the
        // backup.
        _activityFinish = false

        val actionPrefs = PreferenceUtils.getPreferences(applicationContext)
        var wantShowAds = try {
            actionPrefs?.getString("fbconfig_and_ad_full_action", "") ?: ""
        } catch (_: Exception) {
            ""
        }
        wantShowAds = wantShowAds.trim()
        // The setting is a '|'-separated list, and only an entry of "tmedit" enables the
        // interstitial setup for this screen.
        val wantShowList = AppUtils.splitToList(true, wantShowAds, '|')

        if (wantShowList.contains("tmedit")) {
            // Setup runs only for non-premium users editing in a folder with text that was not
            // shared in.
            if (!_isPremium && _folderId != 0L &&
                !_isSentDirectly) {
                AdState2.listener = TaggedDelegate(this, 22)
                val configPrefs = PreferenceUtils.getPreferences(applicationContext)
                var minInc = try {
                    configPrefs?.getString("fbconfig_and_ad_full_fcmin", "") ?: ""
                } catch (_: Exception) {
                    ""
                }
                minInc = minInc.trim()
                // An empty or non-numeric value gives 0, which the max below raises to 3.
                val minIncValue = try { minInc.toLong() } catch (_: Exception) { 0L }

                AdState2.showTimeMillis = max(3L, minIncValue)
                AdState2.adapterName = "IGML_and_ad_full_fcmin"
                val showTimeAlert = AdState2.showTimeMillis
                val adPrefs = PreferenceUtils.getPreferences(applicationContext)

                if (AppUtils.isTimeElapsed(AppUtils.toLongOrDefault(
                        AppUtils.getPrefString(AdState2.adapterName, adPrefs, ""), 0L), showTimeAlert)) {
                    if (false) {
                        if (AdState2.checkReady()) {
                            if (AdState2.listener != null) {
                                AdState2.interstitialAd?.responseInfo?.loadedAdapterResponseInfo
                            }
                        } else if (!AdState2.loading) {
                            if (AppHelper.adManager == null) {
                                val adsInitializer = AdsInitializer()
                                adsInitializer.pendingCallbacks = ArrayList()
                                adsInitializer.pendingCallbacks.clear()
                                AppHelper.adManager = adsInitializer
                            }

                            AppHelper.adManager!!.whenReady(
                                this,
                                MemoEditAction(this, 2)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Store the current text before saving the instance state
        _savedSubjInst = _memoSubjStr
        _savedBodyInst = _memoBodyStr

        // Save the data from activity
        outState.putBoolean("est_sd", _isSentDirectly)
        outState.putBoolean("est_ms", _mustSaveOnFinish)
        outState.putBoolean("est_sh", _subjHidden)
        outState.putBoolean("est_pr", _isPremium)
        outState.putLong("est_waid", _articleId)
        outState.putLong("est_afid", _folderId)
        outState.putInt("est_inos", _initEndPos)
        outState.putInt("est_isyp", _scrollY)
        outState.putInt("est_ebl", _editBodyLength)
        outState.putString("est_esb", _editSubjectBkup)
        outState.putString("est_ebd", _editBodyBkup)
        outState.putString("est_esi", _savedSubjInst)
        outState.putString("est_ebi", _savedBodyInst)

        super.onSaveInstanceState(outState)
    }
}
