/*
 * Builds a tagged, multi-screen settings list on top of PreferenceScreenFragment and fills it from
 * SharedPreferences. onAttach keeps the context in context2, which later methods dereference with
 * !!, so they must run after attach. onViewCreated resets the list, registers every row under its
 * screen tag, then calls loadPreferences. loadPreferences writes summaries, checked states and
 * visibility, and shows the current screen. setTitle and navigateUp replace drawer navigation with
 * up-navigation between parent screens, falling back to popping the back stack.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import app.prefs.PreferenceUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class SettingsFragment : PreferenceScreenFragment() {

    /**
     * Summary texts for the FO_BR_NOETH row, indexed by the stored bir_noeth value minus 1.
     */
    companion object Defaults {
        @JvmField
        val birthdayNoEthOptions = arrayOf("같은 달 29일로 변경", "다음 달 1일로 변경")
    }

    /**
     * Set in onAttach and read with !! everywhere else. setTitle casts it to ActivityESMemo.
     */
    @JvmField var context2: Context? = null
    @JvmField var container: ViewGroup? = null
    /**
     * Loaded in onViewCreated. Every read uses ?. with a default, so a null store falls back to
     * defaults.
     */
    @JvmField var prefs: SharedPreferences? = null
    /**
     * Theme index parsed from the string preference esm_theme and used to pick every color passed
     * to applyColors.
     */
    @JvmField var theme = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context2 = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept so later code can refer to the parent ViewGroup this view was inflated into.
        this.container = container
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null only because onAttach runs before onViewCreated.
        val context = context2!!

        prefs = PreferenceUtils.getPreferences(context.applicationContext)
        try {
            // The theme is stored as a string, so a non-numeric value throws NumberFormatException
            // and falls back to 0.
            theme = prefs?.getString("esm_theme", "0")?.toInt() ?: 0
        } catch (ex: Exception) {
            theme = 0
        }

        activity?.apply {
            // Passing viewLifecycleOwner removes the menu provider when this view is destroyed, so
            // recreating the view does not stack providers.
            addMenuProvider(MenuDispatcher(this@SettingsFragment, 4),
                viewLifecycleOwner)
        }

        val title = attachedContext.getString(R.string.title_setting)

        // With no requested start screen, the list opens at the root screen.
        if(startScreen.isEmpty()) startScreen = "SCREEN_ID_ROOT"
        // Clearing before re-adding keeps a recreated view from duplicating every row.
        items.clear()
        restoring = true

        adapter = ListRowAdapter(this, attachedContext, visibleItems)
        listView.adapter = adapter

        rootTitle = title

        setTitle(title)

        applyColors(
            AppHelper.getTextColor(theme), AppHelper.getBackgroundColor(theme),
            AppHelper.blendColor(theme), AppHelper.getButtonColor(theme),
            AppHelper.getBlendedColor(theme), AppHelper.getAccentColor(theme, true),
            AppHelper.getAccentColor(theme, false), AppHelper.getTintColor(theme))

        // Rows added without a parent tag belong to the root screen. The "_Group" rows act as
        // category headers, and the others are entries under them.
        addScreen("General_Group", R.string.preference_category_general)
        addScreen("General_Theme", R.string.pref_theme)
        addScreen("General_OpenList", R.string.pref_start_selected_folder, titleId = R.string.summary_start_selected_folder, checkEnabled = true)
        addScreen("General_Folder", R.string.pref_folder_options, titleId = R.string.summary_folder_options)

        addScreen("Pass_Group", R.string.preference_category_passcode)
        addScreen("Pass_Switch", R.string.pref_enable_passcode, titleId = R.string.summary_enable_passcode, checkEnabled = true)
        addScreen("Pass_Edit", R.string.pref_change_passcode, titleId = R.string.summary_change_passcode)

        addScreen("Data_Group", R.string.preference_category_data)
        addScreen("Data_Manage", R.string.pref_data_manage, titleId = R.string.summary_data_manage)
        addScreen("Data_Init", R.string.pref_delete_tasks, titleId = R.string.summary_delete_tasks)

        addScreen("App_Group", R.string.preference_category_remove_ad)
        // The two subscription rows start with opposite visibility. loadPreferences then sets both
        // from the real subscription state.
        addScreen("App_Unsubscribe", R.string.title_subscribe, titleId = R.string.summary_unsubscribe,
            willShow = true)
        addScreen("App_Subscribe", R.string.title_subscribe, titleId = R.string.summary_subscribe,
            willShow = false)
        // The contributor text has its %s placeholder replaced with the app's version name.
        addItem("App_Info", context.getString(R.string.txt_version), context.getString(R.string.txt_contributor)
            .replace("%s", AppUtils.getVersionName(context)))
        addItem("App_Maker", "Example Studio", "help@studio.example")

        // The consent rows are added hidden. Nothing in this fragment shows them.
        addScreen("Consent_Group", R.string.preference_category_consent,
            willShow = false)
        addScreen("Consent_Ads", R.string.titile_consent_ads, titleId = R.string.summary_consent_ads,
            willShow = false)

        // The third argument is the parent tag, so these rows are listed only after navigating
        // into the General_Folder screen.
        addScreen("FO_TN_Group", R.string.titile_folder_tasknumber, "General_Folder")
        addScreen("FO_TN_Link", R.string.title_link_folder_tasknumber,
            "General_Folder", titleId = R.string.summary_link_folder_tasknumber)
        addScreen("FO_TN_ConfirmSave", R.string.titile_save_confirm, "General_Folder")

        addScreen("FO_CK_Group", R.string.titile_folder_checknumber, "General_Folder")
        addScreen("FO_CK_AddPos", R.string.titile_add_position, "General_Folder")
        addScreen("FO_CK_AddConti", R.string.titile_add_continuous, "General_Folder")

        addScreen("FO_BR_Group", R.string.titile_folder_notification_time,
            "General_Folder")
        addScreen("FO_BR_NotiTime", R.string.title_notification_time, "General_Folder")
        addScreen("FO_BR_FEBTN", R.string.title_notification_time_february_checkbox, "General_Folder")
        // This row is shown only when the device locale's language is Korean. Its summary comes
        // from birthdayNoEthOptions.
        addItem("FO_BR_NOETH", "음력 30일 없는 경우", null,
            willShow = AppUtils.getLocale(context).language == "ko", parent = "General_Folder")

        addScreen("FO_FT_Group", R.string.title_setting_font_size, "General_Folder")
        addScreen("FO_FT_Folder", R.string.setting_folder_name, "General_Folder")
        addScreen("FO_FT_TMList", R.string.titile_folder_tasknumber, "General_Folder")
        addScreen("FO_FT_Account", R.string.setting_account_name, "General_Folder")
        addScreen("FO_FT_Check", R.string.titile_folder_checknumber, "General_Folder")
        addScreen("FO_FT_Birthday", R.string.titile_folder_notification_time, "General_Folder")
        addScreen("FO_FT_SiteID", R.string.setting_site_name, "General_Folder")

        addScreen("DM_HP_Group", R.string.title_highlight_period,
            "Data_Manage")
        addScreen("DM_HP_Change", R.string.title_show_highlight_period, "Data_Manage",
            titleId = R.string.summary_show_highlight_period)

        addScreen("DM_GD_Group", R.string.title_backup_googledrive, "Data_Manage")
        addScreen("DM_GD_Backup", R.string.title_backup_to_googledrive, "Data_Manage",
            titleId = R.string.summary_backup_googledrive)
        addScreen("DM_GD_Restore", R.string.title_restore_googledrive, "Data_Manage",
            titleId = R.string.summary_restore_googledrive)
        addScreen("DM_GD_Auto", R.string.title_autobackup_cycle, "Data_Manage")

        addScreen("DM_SD_Group", R.string.title_backup_sdcard, "Data_Manage")
        addScreen("DM_SD_Backup", R.string.title_backup_to_sdcard, "Data_Manage", titleId = R.string.summary_backup_sdcard)
        addScreen("DM_SD_Email", R.string.title_backup_to_email, "Data_Manage", titleId = R.string.summary_backup_email)
        addScreen("DM_SD_Restore", R.string.title_restore_sdcard, "Data_Manage", titleId = R.string.summary_restore_sdcard)

        // Runs after all rows exist, because loadPreferences finds rows by tag and finishes by
        // showing a screen.
        loadPreferences()
    }

    /**
     * Recomputes every dynamic summary, checked state and visibility from preferences, then
     * redisplays the current screen. It can be called again after a value changes to refresh the
     * list.
     */
    fun loadPreferences() {
        val context = context2!!
        // Whether a passcode is set drives both the switch state and whether the change-passcode
        // row is enabled.
        val showEnableFeature = PasscodeFragment.isPasswordSet(context)
        val thesm = context.resources.getStringArray(R.array.theme_values)
        val fontSize1 = context.getString(R.string.small)
        val fontSize2 = context.getString(R.string.middle)
        val fontSize3 = context.getString(R.string.large)
        val fontSizeArray = arrayOf(fontSize1, fontSize2, fontSize3)
        val toggleValue = context.getString(R.string.summary_link)
        val toggleValue2 = context.getString(R.string.summary_unlink)
        val toggleArray = arrayOf(toggleValue,toggleValue2)

        val summaryTp = context.getString(R.string.setting_add_position_top)
        val summaryTp2 = context.getString(R.string.setting_add_position_bottom)
        val summaryTpArray = arrayOf(summaryTp, summaryTp2)

        val summaryAc = context.getString(R.string.unlimited)
        val summaryAc2 = context.getString(R.string.unlimited_disable)
        val summaryAcArray = arrayOf(summaryAc, summaryAc2)

        // bir_time holds either "HH:mm" or a value whose first part is "off". Splitting on ':'
        // into at most 2 parts turns "08:30" into ["08", "30"].
        val notiTime = try { (prefs?.getString("bir_time", "07:00") ?: "07:00").trim() } catch (_:Exception) { "07:00" }
        val time = AppUtils.splitWithLimit(notiTime, ':', 2, false)

        val birDayOpt1 = context.getString(R.string.birthday_notification_options_0)
        val birDayOpt2 = context.getString(R.string.birthday_notification_options_1)
        val birDayOpt3 = context.getString(R.string.birthday_notification_options_2)
        val birDayOptArray = arrayOf(birDayOpt1, birDayOpt2, birDayOpt3)

        val theme = try { prefs?.getString("esm_theme", "0")?.toInt() ?: 0 } catch (_:Exception) { 0 }
        // The modulo keeps the index within theme_values. For example, a stored 4 with 3 entries
        // selects entry 1.
        setItemSummary("General_Theme", thesm[theme % thesm.size])

        val startWithList = try { prefs?.getBoolean("OpenFolderWhenStart", false) ?: false } catch (_:Exception) { false }
        setItemChecked("General_OpenList", startWithList)
        setItemChecked("Pass_Switch", showEnableFeature)
        // Subscribers see the unsubscribe row, everyone else the subscribe row.
        val subscribed = PremiumManager.instance.isSubscribed
        items.firstOrNull { it.tag == "App_Subscribe" }?.isVisible = !subscribed
        items.firstOrNull { it.tag == "App_Unsubscribe" }?.isVisible = subscribed
        // Changing the passcode is enabled only when a passcode already exists.
        items.firstOrNull { it.tag == "Pass_Edit" }?.isEnabled = showEnableFeature

        val font1 = AppHelper.getIntPref(prefs, "FONT_TN")
        val font2 = AppHelper.getIntPref(prefs, "FONT_AC")
        val font3 = AppHelper.getIntPref(prefs, "FONT_CK")
        val font4 = AppHelper.getIntPref(prefs, "FONT_BR")
        val font5 = AppHelper.getIntPref(prefs, "FONT_SI")
        val tpSi = AppHelper.getIntPref(prefs, "FOLDER_SI")
        // These list choices are stored as strings "1" or "2" and shown as array index value minus
        // 1. For example, chl_cfsav "2" selects toggleArray[1], the unlink text.
        val chCs = try { prefs?.getString("chl_cfsav", "2")?.toInt() ?: 2 } catch (_:Exception) { 2 }
        val chTp = try { prefs?.getString("chl_adpos", "2")?.toInt() ?: 2 } catch (_:Exception) { 2 }
        val chAc = try { prefs?.getString("chl_ctadd", "2")?.toInt() ?: 2 } catch (_:Exception) { 2 }
        // A first part of "off" shows the no-notification text. Otherwise, hour and minute fall
        // back to 7 and 0 when unparseable, are set on today's Calendar, and are formatted in the
        // locale's short time style. For example, "19:05" shows as "7:05 PM" in US English.
        val forBrTi = if(time[0] == "off") context.getString(R.string.mark_notification_time_no) else {
            val hour = try { time[0].toInt() } catch (_: Exception) { 7 }
            val min = try { time[1].toInt() } catch (_: Exception) { 0 }
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, min)
            DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(cal.timeInMillis))
        }
        // The February and missing-day options default to "1", which selects the first text in
        // their arrays.
        val forBrFe = try { prefs?.getString("bir_febtn", "1")?.toInt() ?: 1 } catch (_:Exception) { 1 }
        val forBrNe = try { prefs?.getString("bir_noeth", "1")?.toInt() ?: 1 } catch (_:Exception) { 1 }

        setItemSummary("FO_TN_ConfirmSave", toggleArray[chCs - 1])
        setItemSummary("FO_CK_AddPos", summaryTpArray[chTp - 1])
        setItemSummary("FO_CK_AddConti", summaryAcArray[chAc - 1])
        setItemSummary("FO_BR_NotiTime", forBrTi)
        setItemSummary("FO_BR_FEBTN", birDayOptArray[forBrFe - 1])
        setItemSummary("FO_BR_NOETH", birthdayNoEthOptions[forBrNe - 1])

        // Font-size preferences are used directly as 0-based indexes: 0 is small, 1 is middle and
        // 2 is large.
        setItemSummary("FO_FT_Folder", fontSizeArray[tpSi])
        setItemSummary("FO_FT_TMList", fontSizeArray[font1])
        setItemSummary("FO_FT_Account", fontSizeArray[font2])
        setItemSummary("FO_FT_Check", fontSizeArray[font3])
        setItemSummary("FO_FT_Birthday", fontSizeArray[font4])
        setItemSummary("FO_FT_SiteID", fontSizeArray[font5])
        val cycle = AppHelper.getAutobackupCycle(prefs, true)
        // Only the cycles 0, 1 and 7 are recognized. Any other value, such as 3, maps to 0 and
        // shows the default text.
        val curIdx = if(cycle == 0 || cycle == 1 || cycle == 7) cycle else 0
        setItemSummary("DM_GD_Auto", context.getString(
            when(curIdx) {
                1 -> R.string.dialog_autobackup_items_1
                7 -> R.string.dialog_autobackup_items_2
                else -> R.string.dialog_autobackup_items_default
            }
        ))

        val currentScreen = currentScreen
        // Re-shows whichever screen is open, or startScreen when none is open yet.
        showScreen(currentScreen.ifEmpty { startScreen })
    }

    /**
     * Besides setting the action bar title, this turns the drawer toggle into an up button whose
     * clicks call navigateUp.
     */
    override fun setTitle(sequence: CharSequence) {
        val navigateUpAction = { navigateUp() }
        val menu = activity?.supportFragmentManager?.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
        if (menu != null) {
            val navigationListener = View.OnClickListener { navigateUpAction() }
            val drawer = menu.drawerLayout
            if (drawer != null) {
                // Lock the drawer and let the toolbar icon navigate up instead
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                menu.drawerToggle?.updateIndicator(false)
                menu.drawerToggle?.arrowDrawable = navigationListener
                menu.drawerToggle?.syncState()
            }
        }

        // The cast throws ClassCastException if the host is not an ActivityESMemo.
        val actionBar = (context2 as ActivityESMemo).supportActionBar
        if(actionBar != null ) {
            actionBar.setTitle(sequence)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
    }

    /**
     * requestCode is the preference key being edited. Its stored value is read as a string,
     * defaulting to "1", and passed directly as the preselected item index. BackgroundStarter
     * handles the chosen item, with the font flag true only for FOLDER_SI.
     */
    fun showChoiceDialog(requestCode: String) {
        val context = context2!!
        val dialog = AppHelper.applyTheme(context)
        val font = requestCode == "FOLDER_SI"
        val defaultItem = try { (prefs?.getString(requestCode, "1")?: "1").toInt() } catch (_:Exception) { 1 }

        with(dialog) {
            val items = arrayOf(
                context.getString(R.string.small),
                context.getString(R.string.middle),
                context.getString(R.string.large)
            )

            setTitle(R.string.title_setting_font_size)
            setChoiceItems(items, defaultItem, BackgroundStarter(this@SettingsFragment, requestCode, font))
            setNegativeButton(android.R.string.cancel, null)
            showFromContext(context)
        }
    }

    /**
     * From the root, from an empty screen or from the start screen, this pops the fragment back
     * stack to leave settings. Otherwise it finds the row whose tag equals the current screen and
     * shows that row's parent screen. If no row matches, nothing happens.
     */
    fun navigateUp() {
        val current = currentScreen
        if(current.isEmpty() || current == "SCREEN_ID_ROOT" || current == startScreen)
            (attachedContext as? FragmentActivity)?.supportFragmentManager?.popBackStack()
        else
            items.firstOrNull { it.tag == current }?.let { showScreen(it.parent) }
    }
}
