/*
 * Routes a click on a list row to the action for the fragment that owns the row, chosen by kind: 0
 * handles a settings row by its tag, 1 and the default branch handle rows in two folder list
 * fragments, and 2 handles a birthday row. Each instance is built for one row with the owning
 * fragment, the row position and a row object, and onClick reads only those four final fields. In
 * settings, the tag picks a dialog, a sub-screen, a backup, passcode or purchase flow, or a
 * background task. In the list fragments, a mode flag on the fragment decides between toggling the
 * row's flag inside an action mode and opening a themed detail dialog. That dialog is filled from
 * a shared list holder indexed by position.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;
import com.google.android.gms.internal.consent_sdk.zza;
import com.revenuecat.purchases.CustomerInfo;

import java.util.ArrayList;

import androidx.appcompat.view.ActionMode;
import app.prefs.PreferenceUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One class serves rows in four fragment types, so fragment and item are kept as Fragment and
 * Object and cast inside each branch; the value of kind must match the runtime types passed in, or
 * the cast in that branch throws ClassCastException.
 */
public final class ClickHandler3 implements View.OnClickListener {
    // Selects which fragment's click handling runs
    public final int kind;
    /**
     * Cast to SettingsFragment for kind 0, FolderListFragment for 1, BirthdayFragment for 2, and
     * FolderFragment for every other value of kind.
     */
    public final Fragment fragment;
    /**
     * Row index: looked up in visibleItems for kind 0, passed to showDetail for kind 2, and used
     * to index the holder's values list for kind 1 and the default branch.
     */
    public final int position;
    /**
     * Row object: the row LinearLayout for kind 0 (used only for haptic feedback), a RecordItem
     * for kind 1, a MemoRecord for kind 2 and an EntryData otherwise; in the list branches it is
     * toggled in place, so the change is seen by whoever holds the same object.
     */
    public final Object item;

    /**
     * Runs exactly one branch of the outer switch and returns from it; no branch falls through
     * into the next.
     */
    @Override
    public final void onClick(View view) {
        Object item = this.item;
        Fragment fragment = this.fragment;
        int position = this.position;
        switch (this.kind) {
            case 0: {
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                // getOrNull returns null for a position outside visibleItems, so a click with a
                // stale position after the list has shrunk skips the tag switch and the haptic
                // check instead of throwing.
                PreferenceItem preferenceItem = (PreferenceItem) CollectionsKt.getOrNull(settingsFragment.visibleItems, position);
                if (preferenceItem != null) {
                    // Switching on String.hashCode first and then confirming with equals is how a
                    // string switch is compiled: two different tags could share a hash, so each
                    // case re-checks the exact text. An unknown tag, or a hash match that fails
                    // equals, does nothing here but still reaches the switch-row check below.
                    switch (preferenceItem.tag.hashCode()) {
                        case -2018309907:
                            if (preferenceItem.tag.equals("FO_FT_Check")) {
                                // FO_FT_Check, FO_FT_SiteID, FO_FT_TMList, FO_FT_Account,
                                // FO_FT_Birthday and FO_FT_Folder all open the same choice dialog
                                // through showChoiceDialog and differ only in the key passed, so
                                // adding another font row needs only a new case with its key.
                                settingsFragment.showChoiceDialog("FONT_CK");
                                break;
                            }
                            break;
                        case -1978627235:
                            if (preferenceItem.tag.equals("FO_FT_SiteID")) {
                                settingsFragment.showChoiceDialog("FONT_SI");
                                break;
                            }
                            break;
                        case -1977043118:
                            if (preferenceItem.tag.equals("FO_FT_TMList")) {
                                settingsFragment.showChoiceDialog("FONT_TN");
                                break;
                            }
                            break;
                        case -1845403870:
                            // Pass_Switch is a toggle: with a passcode set, the click clears it
                            // and reloads the list; without one, it opens PasscodeFragment in mode
                            // 2 so a passcode can be created.
                            if (preferenceItem.tag.equals("Pass_Switch")) {
                                Context context = settingsFragment.context2;
                                if (PasscodeFragment.isPasswordSet(context)) {
                                    SharedPreferences preferences = PreferenceUtils.getPreferences(settingsFragment.context2);
                                    if (preferences != null) {
                                        // The flag and the stored encrypted passcode are removed
                                        // in one editor and one apply, so they are written
                                        // together; if getPreferences returns null nothing is
                                        // cleared, but loadPreferences still runs.
                                        preferences.edit().putBoolean("ispassword", false).remove("EncryptMainPass").apply();
                                    }
                                    // Reloading the preference list makes the switch row redraw
                                    // from the cleared state instead of showing the old value.
                                    settingsFragment.loadPreferences();
                                    break;
                                }
                                // The same mode 2 bundle and PasswordFragment tag are used by
                                // Pass_Edit below; context2 must be an ActivityESMemo for the cast
                                // in showFragment's first argument.
                                Bundle bundle = new Bundle();
                                bundle.putInt("PassMode", 2);
                                AppUtils.showFragment((ActivityESMemo) settingsFragment.context2, new PasscodeFragment(), bundle, 0, true, "PasswordFragment", null);
                                break;
                            }
                            break;
                        case -1286928394:
                            if (preferenceItem.tag.equals("DM_SD_Restore")) {
                                // DM_SD_Restore hands straight off to DriveBackup.launchOpenPicker
                                // with false as its flag; no dialog or network check happens here
                                // first.
                                DriveBackup.launchOpenPicker(settingsFragment.context2, false);
                                break;
                            }
                            break;
                        case -1281920027:
                            if (preferenceItem.tag.equals("General_Folder")) {
                                settingsFragment.showScreen("General_Folder");
                                break;
                            }
                            break;
                        case -1098651983:
                            if (preferenceItem.tag.equals("DM_HP_Change")) {
                                Context context = settingsFragment.context2;
                                // The dialog is built on context2, which is later cast to
                                // ActivityESMemo to reach its fragment manager, so this row also
                                // needs that activity type.
                                AlertDialogFragment dialog = AppHelper.createLightTheme(context);
                                dialog.showCallback = new ActionCallback(9);
                                dialog.setTitle(R.string.drive_help_title);
                                // The help text comes from drive_help_message with three
                                // placeholders replaced by other string resources; each replace is
                                // case-sensitive (ignoreCase false), and a placeholder missing
                                // from a translation is simply left as it is. The three calls are
                                // nested, so the innermost [gdtitle] replacement runs first.
                                dialog.setMessage(StringsKt.replace(StringsKt.replace(StringsKt.replace(context.getString(R.string.drive_help_message), "[gdtitle]",
                                        context.getString(R.string.drive_name), false), "[bgdrive]", context.getString(R.string.drive_backup_name), false),
                                        "[rgdrive]", context.getString(R.string.drive_restore_name), false));
                                dialog.setPositiveButton(android.R.string.ok, null);
                                dialog.showFragment(((ActivityESMemo) context).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case -767087718:
                            if (preferenceItem.tag.equals("Data_Manage")) {
                                settingsFragment.showScreen("Data_Manage");
                                break;
                            }
                            break;
                        case -484120474:
                            if (preferenceItem.tag.equals("App_Maker")) {
                                // App_Maker shows a dark-theme dialog with a Cancel button and a
                                // list of contact options instead of a message.
                                AlertDialogFragment dialog = AppHelper.createDarkTheme(settingsFragment.context2);
                                dialog.setTitle("Example Studio");
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                // Three entries are added in order: an ITEM, a GROUP entry, then
                                // another ITEM; each carries a key string and a label string, and
                                // the list order is the order they appear in the dialog.
                                ExpanderList options = AppHelper.createThemeOptions(settingsFragment.context2);
                                ItemType itemType = ItemType.ITEM;
                                options.entries.add(new MenuItem2("EMAIL", itemType, "", 0, "contact@studio.example"));
                                options.entries.add(new MenuItem2("SNS", ItemType.GROUP, "", 0, "Social media"));
                                options.entries.add(new MenuItem2("YOUTUBE", itemType, "", 0, "YouTube"));
                                // attach binds the option list to the dialog and hands selections
                                // to ContactAction in mode 1; the backup guide below uses the same
                                // class in mode 0.
                                options.attach(dialog, new ContactAction(settingsFragment, 1));
                                break;
                            }
                            break;
                        case -463799605:
                            if (preferenceItem.tag.equals("Consent_Ads")) {
                                // Consent_Ads needs an Activity, so context2 is cast directly; it
                                // is passed with a new EmptyCallback into the chain on zza, and
                                // nothing here reads a result.
                                Activity activity = (Activity) settingsFragment.context2;
                                EmptyCallback emptyCallback = new EmptyCallback();
                                zza.zza(activity).zzc().zze(activity, emptyCallback);
                                break;
                            }
                            break;
                        case -444279950:
                            if (preferenceItem.tag.equals("General_Theme")) {
                                // The dialog's choice labels come from theme_names; the stored
                                // theme is read as a string and parsed to pick the checked entry.
                                String[] themes = settingsFragment.context2.getResources().getStringArray(R.array.theme_names);
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                int selected = 0;
                                // The inner catch keeps value at "0" if getString throws, for
                                // instance when the key was stored with another type; the outer
                                // catch covers a non-numeric string. A null prefs object, a
                                // missing key, a null result and either exception all leave
                                // selected at 0.
                                try {
                                    String value = "0";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("esm_theme", "0");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    // Unlike the settings below, the parsed theme is used as the
                                    // dialog index unchanged (0-based): a stored "3" checks the
                                    // fourth name in theme_names.
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                dialog.setTitle(R.string.theme_title);
                                // The chosen index goes to ReminderTimeAction in mode 5; the other
                                // single-choice rows in this switch use modes 0 to 4 of the same
                                // class.
                                dialog.setChoiceItems(themes, selected, new ReminderTimeAction(settingsFragment, 5));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case -190232366:
                            if (preferenceItem.tag.equals("FO_FT_Account")) {
                                settingsFragment.showChoiceDialog("FONT_AC");
                                break;
                            }
                            break;
                        case -68523073:
                            if (preferenceItem.tag.equals("General_OpenList")) {
                                // General_OpenList work runs on a new plain thread through
                                // SettingsActionTask in mode 0, so the click handler returns at
                                // once and the task must not touch views directly.
                                new Thread(new SettingsActionTask(settingsFragment, 0)).start();
                                break;
                            }
                            break;
                        case -3726007:
                            if (preferenceItem.tag.equals("FO_TN_Link")) {
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                // The labels and the checked array below must stay in the same
                                // order, URL, email, phone, because the dialog pairs them by
                                // index.
                                String[] labels = {
                                        settingsFragment.context2.getResources().getString(R.string.autolink_url),
                                        settingsFragment.context2.getResources().getString(R.string.autolink_email),
                                        settingsFragment.context2.getResources().getString(R.string.autolink_phone)};
                                SharedPreferences urlPrefs = settingsFragment.prefs;
                                boolean autoLinkUrl;
                                try {
                                    // Each flag falls back to its default when prefs is null or
                                    // getBoolean throws (as it does when the key holds another
                                    // type): URL on, email on, phone off. The three reads are kept
                                    // separate so one bad key does not reset the others.
                                    autoLinkUrl = urlPrefs != null ? urlPrefs.getBoolean("isautolink_url", true) : true;
                                } catch (Exception e) {
                                    autoLinkUrl = true;
                                }
                                SharedPreferences emailPrefs = settingsFragment.prefs;
                                boolean autoLinkEmail;
                                try {
                                    autoLinkEmail = emailPrefs != null ? emailPrefs.getBoolean("isautolink_emailaddress", true) : true;
                                } catch (Exception e) {
                                    autoLinkEmail = true;
                                }
                                SharedPreferences phonePrefs = settingsFragment.prefs;
                                boolean autoLinkPhone;
                                try {
                                    autoLinkPhone = phonePrefs != null ? phonePrefs.getBoolean("isautolink_phonenumber", false) : false;
                                } catch (Exception e) {
                                    autoLinkPhone = false;
                                }
                                // The same checked array is given to the multi-choice listener and
                                // to the OK action, so whatever the listener writes into it is
                                // exactly what OK receives; Cancel passes no action, so nothing is
                                // saved from the array.
                                boolean[] checked = {autoLinkUrl, autoLinkEmail, autoLinkPhone};
                                dialog.setTitle(R.string.autolink_title);
                                // toCharSequences converts the String labels to the CharSequence
                                // form that setMultiChoiceItems takes; the array lengths must
                                // match or the index pairing breaks.
                                dialog.setMultiChoiceItems(AlertDialogFragment.toCharSequences(labels), checked, new BooleanArraySetter(checked, 0));
                                dialog.setPositiveButton(android.R.string.ok, new SwitchedAction(4, settingsFragment, checked));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 122907092:
                            if (preferenceItem.tag.equals("FO_CK_AddPos")) {
                                // FO_CK_AddPos offers two labels, top and bottom, and marks the
                                // one matching the stored chl_adpos value.
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                String[] labels = {settingsFragment.context2.getString(R.string.add_position_top),
                                        settingsFragment.context2.getString(R.string.add_position_bottom)};
                                dialog.setTitle(R.string.add_position_title);
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                // chl_adpos is stored 1-based with default "2"; the read and parse
                                // follow the same fallback rules as the theme row, so any failure
                                // keeps 2.
                                int selected = 2;
                                try {
                                    String value = "2";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("chl_adpos", "2");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                // selected - 1 converts the stored 1-based value to the dialog's
                                // 0-based index: "1" checks the top label, the default "2" checks
                                // bottom. A stored value outside 1 and 2 gives an index with no
                                // label.
                                dialog.setChoiceItems(labels, selected - 1, new ReminderTimeAction(settingsFragment, 3));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 510754862:
                            if (preferenceItem.tag.equals("FO_TN_ConfirmSave")) {
                                // FO_TN_ConfirmSave uses the same two-option pattern with on and
                                // off labels and key chl_cfsav.
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                String[] labels = {settingsFragment.context2.getString(R.string.save_confirm_on),
                                        settingsFragment.context2.getString(R.string.save_confirm_off)};
                                dialog.setTitle(R.string.save_confirm_title);
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                // Default "2" maps to index 1, so with nothing stored the off
                                // label is checked.
                                int selected = 2;
                                try {
                                    String value = "2";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("chl_cfsav", "2");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                // ReminderTimeAction modes by row: 0 confirm-save, 1 continuous
                                // add, 2 February 29, 3 add position, 4 the lunar 30th option, 5
                                // theme; the mode decides which setting the selected index is
                                // written to.
                                dialog.setChoiceItems(labels, selected - 1, new ReminderTimeAction(settingsFragment, 0));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 769989179:
                            if (preferenceItem.tag.equals("DM_GD_Auto")) {
                                // DM_GD_Auto signs in first through DriveBackup.signInThen and
                                // passes PermissionCallback mode 3 as the follow-up; backup uses
                                // mode 0 and restore mode 1 below.
                                DriveBackup.signInThen(settingsFragment.context2, new PermissionCallback(settingsFragment, 3));
                                break;
                            }
                            break;
                        case 1020261210:
                            if (preferenceItem.tag.equals("DM_SD_Backup")) {
                                // DM_SD_Backup first explains the file backup in a light-theme
                                // dialog; the backup itself only starts from the OK button.
                                AlertDialogFragment dialog = AppHelper.createLightTheme(settingsFragment.context2);
                                dialog.setTitle(R.string.file_backup_title);
                                String guide = settingsFragment.context2.getString(R.string.file_backup_guide);
                                // Three placeholders, [okbtn], [gdrive] and [restore], are
                                // replaced one after another with resource strings, each step
                                // working on the previous result; a placeholder not found is left
                                // unchanged.
                                String withOk = StringsKt.replace(guide, "[okbtn]", settingsFragment.context2.getString(android.R.string.ok), false);
                                String withDrive = StringsKt.replace(withOk, "[gdrive]", settingsFragment.context2.getString(R.string.drive_name), false);
                                dialog.setMessage(StringsKt.replace(withDrive, "[restore]", settingsFragment.context2.getString(R.string.drive_restore_name), false));
                                // OK runs ContactAction in mode 0, the same class App_Maker uses
                                // in mode 1.
                                dialog.setPositiveButton(android.R.string.ok, new ContactAction(settingsFragment, 0));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 1052391800:
                            if (preferenceItem.tag.equals("Pass_Edit")) {
                                // Pass_Edit only acts when a passcode already exists; with none
                                // set, the click does nothing, leaving creation to the Pass_Switch
                                // row.
                                if (PasscodeFragment.isPasswordSet(settingsFragment.context2)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("PassMode", 2);
                                    AppUtils.showFragment((ActivityESMemo) settingsFragment.context2, new PasscodeFragment(), bundle, 0, true, "PasswordFragment", null);
                                }
                                break;
                            }
                            break;
                        case 1071233666:
                            if (preferenceItem.tag.equals("DM_GD_Restore")) {
                                // DM_GD_Restore downloads through DriveBackup with
                                // PermissionCallback mode 1, the restore mode of the three used
                                // here.
                                DriveBackup.downloadBackup(settingsFragment.context2, new PermissionCallback(settingsFragment, 1));
                                break;
                            }
                            break;
                        case 1110635676:
                            if (preferenceItem.tag.equals("FO_BR_NotiTime")) {
                                // FO_BR_NotiTime asks for the notification permission through
                                // AppHelper and passes FolderDialogAction mode 1 as the action to
                                // run afterwards.
                                AppHelper.requestNotificationPermission(settingsFragment.context2, new FolderDialogAction(settingsFragment, 1));
                                break;
                            }
                            break;
                        case 1231202380:
                            if (preferenceItem.tag.equals("App_Info")) {
                                // App_Info casts context2 to FragmentActivity and opens a menu
                                // screen through AppUtils with the fixed arguments shown.
                                AppUtils.openMenuScreen((FragmentActivity) settingsFragment.context2, 930, 0L);
                                break;
                            }
                            break;
                        case 1234878286:
                            if (preferenceItem.tag.equals("DM_GD_Backup")) {
                                // DM_GD_Backup uploads through DriveBackup with PermissionCallback
                                // mode 0.
                                DriveBackup.uploadBackup(settingsFragment.context2, new PermissionCallback(settingsFragment, 0));
                                break;
                            }
                            break;
                        case 1315843180:
                            if (preferenceItem.tag.equals("App_Subscribe")) {
                                // App_Subscribe loads purchase offerings through AppUtils with
                                // true as its flag.
                                AppUtils.loadOfferings(settingsFragment.context2, true);
                                break;
                            }
                            break;
                        case 1546336627:
                            if (preferenceItem.tag.equals("App_Unsubscribe")) {
                                // The management link comes from the customerInfo cached on the
                                // PremiumManager singleton, so it is only as current as the last
                                // time that field was set.
                                PremiumManager premiumManager = PremiumManager.INSTANCE;
                                Context context = settingsFragment.context2;
                                // Any exception from building or starting the VIEW intent, for
                                // example ActivityNotFoundException when no app can open it, is
                                // swallowed, so a failed attempt leaves the screen unchanged with
                                // no message.
                                try {
                                    CustomerInfo customerInfo = premiumManager.customerInfo;
                                    context.startActivity(new Intent("android.intent.action.VIEW",
                                            customerInfo != null ? customerInfo.getManagementURL() : null));
                                } catch (Exception ignored) {
                                }
                                break;
                            }
                            break;
                        case 1604286584:
                            if (preferenceItem.tag.equals("FO_FT_Birthday")) {
                                settingsFragment.showChoiceDialog("FONT_BR");
                                break;
                            }
                            break;
                        case 1639316613:
                            if (preferenceItem.tag.equals("Data_Init")) {
                                // Data_Init shows a confirmation first; the reset itself is done
                                // by SwitchedAction mode 5 only when OK is pressed.
                                AlertDialogFragment dialog = AppHelper.createLightTheme(settingsFragment.context2);
                                dialog.setTitle(R.string.data_init_title);
                                dialog.setMessage(R.string.data_init_message);
                                // The dialog itself is passed to SwitchedAction along with the
                                // fragment, while the auto-link row passes its checked array in
                                // mode 4.
                                dialog.setPositiveButton(android.R.string.ok, new SwitchedAction(5, settingsFragment, dialog));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 1837153028:
                            if (preferenceItem.tag.equals("DM_SD_Email")) {
                                Context context = settingsFragment.context2;
                                // DM_SD_Email does nothing when isNetworkAvailable returns false;
                                // there is no message in that case.
                                if (DriveBackup.isNetworkAvailable(context)) {
                                    ActivityESMemo activityESMemo = (ActivityESMemo) context;
                                    DriveBackup.getDriveAccessor().getClass();
                                    // The intent asks the system picker for openable documents of
                                    // type application/octet-stream, and it is launched through
                                    // the activity's openDocumentLauncher, so the result is
                                    // handled by whatever callback that launcher was registered
                                    // with.
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    intent.setType("application/octet-stream");
                                    activityESMemo.openDocumentLauncher.launch(intent);
                                }
                                break;
                            }
                            break;
                        case 1949463849:
                            if (preferenceItem.tag.equals("FO_FT_Folder")) {
                                settingsFragment.showChoiceDialog("FOLDER_SI");
                                break;
                            }
                            break;
                        case 2122037028:
                            if (preferenceItem.tag.equals("FO_BR_FEBTN")) {
                                // FO_BR_FEBTN offers three labels for how a February 29 birthday
                                // is handled in other years: on February 28, on March 1, or none.
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                String[] labels = {settingsFragment.context2.getString(R.string.feb29_on_feb28),
                                        settingsFragment.context2.getString(R.string.feb29_on_mar1),
                                        settingsFragment.context2.getString(R.string.feb29_none)};
                                dialog.setTitle(R.string.feb29_title);
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                // bir_febtn is stored 1-based with default "1", so with nothing
                                // stored the first label is checked; a stored "3" gives index 2,
                                // the none label.
                                int selected = 1;
                                try {
                                    String value = "1";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("bir_febtn", "1");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                dialog.setChoiceItems(labels, selected - 1, new ReminderTimeAction(settingsFragment, 2));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 2129725983:
                            if (preferenceItem.tag.equals("FO_BR_NOETH")) {
                                // FO_BR_NOETH uses a fixed title string rather than a resource,
                                // and its labels come from the static
                                // SettingsFragment.birthdayNoEthOptions array.
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                dialog.setTitle("음력 30일 없는 경우");
                                String[] options = SettingsFragment.birthdayNoEthOptions;
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                // bir_noeth is stored 1-based with default "1" and read with the
                                // same fallbacks as the other rows, so the first option is checked
                                // by default.
                                int selected = 1;
                                try {
                                    String value = "1";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("bir_noeth", "1");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                // The stored value must stay within the length of
                                // birthdayNoEthOptions, since selected - 1 is used as its index.
                                dialog.setChoiceItems(options, selected - 1, new ReminderTimeAction(settingsFragment, 4));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        case 2137591543:
                            if (preferenceItem.tag.equals("FO_CK_AddConti")) {
                                // FO_CK_AddConti shows on and off labels for the chl_ctadd
                                // setting, following the same 1-based pattern.
                                AlertDialogFragment dialog = AppHelper.applyTheme(settingsFragment.context2);
                                String[] labels = {settingsFragment.context2.getString(R.string.add_continuous_on),
                                        settingsFragment.context2.getString(R.string.add_continuous_off)};
                                dialog.setTitle(R.string.add_continuous_title);
                                SharedPreferences sharedPreferences = settingsFragment.prefs;
                                // Default "2" maps to index 1, so the off label is checked when
                                // nothing is stored or the value cannot be parsed.
                                int selected = 2;
                                try {
                                    String value = "2";
                                    if (sharedPreferences != null) {
                                        try {
                                            String stored = sharedPreferences.getString("chl_ctadd", "2");
                                            if (stored != null) {
                                                value = stored;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    selected = Integer.parseInt(value);
                                } catch (Exception ignored) {
                                }
                                dialog.setChoiceItems(labels, selected - 1, new ReminderTimeAction(settingsFragment, 1));
                                dialog.setNegativeButton(android.R.string.cancel, null);
                                dialog.showFragment(((ActivityESMemo) settingsFragment.context2).getSupportFragmentManager());
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    // This runs after every tag branch, whether a case matched or not, so every
                    // switch row gives haptic feedback on a click; item is the row layout from the
                    // settings constructor.
                    if (preferenceItem.isSwitch) {
                        ((LinearLayout) item).performHapticFeedback(3);
                    }
                }
                return;
            }
            case 1: {
                // For this fragment the loading flag marks selection mode: a click toggles the
                // row's done flag in place instead of opening details.
                FolderListFragment folderListFragment = (FolderListFragment) fragment;
                if (folderListFragment.loading) {
                    ((RecordItem) item).done ^= true;
                    // invalidate makes the action mode refresh its menu so it reflects the new
                    // selection; a null action mode is skipped.
                    ActionMode listener = folderListFragment.actionModeState;
                    if (listener != null) {
                        listener.invalidate();
                    }
                    // scrollToItem is called with -1L after each toggle, the same call the other
                    // two list branches make after theirs.
                    folderListFragment.scrollToItem(-1L);
                } else {
                    // The detail view reads the row from the shared list holder by position rather
                    // than from item, so position must index getValues(); the holder's suffix is
                    // used to highlight matches in every value.
                    MemoListHolder memoListHolder = AppState.getListCache();
                    ArrayList values = memoListHolder.getValues();
                    Context context = folderListFragment.context;
                    // The pixel size is read once and reused for each of the four value views
                    // below.
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.ads_card_title_pad);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(folderListFragment.context)
                            .inflate(R.layout.dialog_account_detail, folderListFragment.container, false);
                    // The memo value is computed before the views because it may need the
                    // placeholder text.
                    String attachText = ((RecordItem) values.get(position)).summary;
                    // A null summary, or one for which a_2.f returns 0, is replaced by the
                    // detail_empty_value string.
                    if (attachText == null || com.google.android.gms.internal.ads.a_2.f(attachText) == 0) {
                        attachText = folderListFragment.context.getString(R.string.detail_empty_value);
                    }
                    // Each of the four label views gets the accent color and the scaled label text
                    // size from fontScale; the layout must contain every id looked up here, and
                    // each view must be a CSVAutoFitTextView for the cast.
                    TextView attachLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_memo_label);
                    attachLabel.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, attachLabel, R.dimen.detail_label_text_size, folderListFragment.fontScale);
                    TextView timeLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_bank_label);
                    timeLabel.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, timeLabel, R.dimen.detail_label_text_size, folderListFragment.fontScale);
                    TextView taskLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_holder_label);
                    taskLabel.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, taskLabel, R.dimen.detail_label_text_size, folderListFragment.fontScale);
                    TextView detailLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_number_label);
                    detailLabel.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, detailLabel, R.dimen.detail_label_text_size, folderListFragment.fontScale);
                    TextView timeView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_bank_value);
                    // Each value view gets the same setAccentButton styling with
                    // dimensionPixelSize as its first and third size arguments, the accent text
                    // color, a scaled value size and highlighted text from the row.
                    AppHelper.setAccentButton(folderListFragment.context, timeView, folderListFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    timeView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, timeView, R.dimen.detail_value_text_size, folderListFragment.fontScale);
                    // Value sources: the bank row shows description, the number row path, the
                    // holder row subtitle and the memo row the possibly replaced summary.
                    timeView.setText(AppHelper.highlightMatches(folderListFragment.theme, ((RecordItem) values.get(position)).description, memoListHolder.suffix));
                    TextView detailView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_number_value);
                    AppHelper.setAccentButton(folderListFragment.context, detailView, folderListFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    detailView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    // The number value uses detail_number_text_size rather than the shared value
                    // size used by the other three.
                    AppHelper.setTextSizeScaled(folderListFragment.context, detailView, R.dimen.detail_number_text_size, folderListFragment.fontScale);
                    detailView.setText(AppHelper.highlightMatches(folderListFragment.theme, ((RecordItem) values.get(position)).path, memoListHolder.suffix));
                    TextView taskView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_holder_value);
                    AppHelper.setAccentButton(folderListFragment.context, taskView, folderListFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    taskView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, taskView, R.dimen.detail_value_text_size, folderListFragment.fontScale);
                    taskView.setText(AppHelper.highlightMatches(folderListFragment.theme, ((RecordItem) values.get(position)).subtitle, memoListHolder.suffix));
                    TextView attachView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_memo_value);
                    AppHelper.setAccentButton(folderListFragment.context, attachView, folderListFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    attachView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderListFragment.context, attachView, R.dimen.detail_value_text_size, folderListFragment.fontScale);
                    attachView.setText(AppHelper.highlightMatches(folderListFragment.theme, attachText, memoListHolder.suffix));
                    // The dialog title is the row's name, and the inflated layout becomes its
                    // custom view.
                    AlertDialogFragment dialog = AppHelper.createThemeConfig(folderListFragment.context);
                    dialog.setTitle(((RecordItem) values.get(position)).name);
                    dialog.setCustomView(layout);
                    dialog.setPositiveButton(android.R.string.ok, null);
                    // The neutral move button gets ActionDispatchFunction with the dialog, the
                    // fragment and the row position, in mode 1; the FolderFragment branch uses
                    // mode 3.
                    dialog.setNeutralButton(R.string.detail_move, new ActionDispatchFunction(dialog, folderListFragment, position, 1));
                    dialog.showFragment(((FragmentActivity) folderListFragment.context).getSupportFragmentManager());
                }
                return;
            }
            case 2: {
                // For birthday rows item is read as a MemoRecord, and the searching flag marks
                // selection mode.
                BirthdayFragment birthdayFragment = (BirthdayFragment) fragment;
                MemoRecord birthdayRecord = (MemoRecord) item;
                if (birthdayFragment.searching) {
                    // In selection mode the click toggles the record's selected flag in place,
                    // refreshes the action mode when present and calls scrollToRecord(-1L).
                    birthdayRecord.selected ^= true;
                    ActionMode listener = birthdayFragment.itemListener;
                    if (listener != null) {
                        listener.invalidate();
                    }
                    birthdayFragment.scrollToRecord(-1L);
                } else {
                    // Only calendar modes 1 and 2 react: mode 1 always opens the row's detail,
                    // mode 2 may move the month view first, and any other mode returns without
                    // doing anything.
                    int calendarMode = birthdayFragment.calendarMode;
                    if (calendarMode != 1) {
                        if (calendarMode != 2) {
                            return;
                        }
                        // A birthday row keeps its solar year and month in fontSize and lineSpacing.
                        int year = birthdayRecord.fontSize;
                        int month = birthdayRecord.lineSpacing;
                        // Example in mode 2: the view shows month 3 and the tapped row holds month
                        // 5, so the view moves to month 5 and updates its title without opening
                        // the detail; tapping the same row again now matches the view and opens
                        // its detail.
                        if (year != birthdayFragment.viewYear || month != birthdayFragment.viewMonth) {
                            birthdayFragment.viewYear = year;
                            birthdayFragment.viewMonth = month;
                            BirthdayFragment.moveToMonth(birthdayFragment, year, month);
                            // The title is set from the fields just assigned, so it matches the
                            // month moveToMonth was given.
                            birthdayFragment.showMonthTitle(birthdayFragment.viewYear, birthdayFragment.viewMonth);
                            return;
                        }
                    }
                    birthdayFragment.showDetail(position);
                }
                return;
            }
            default: {
                // The default branch serves FolderFragment; isLoading marks selection mode here,
                // and a click toggles the entry's pinned flag in place.
                FolderFragment folderFragment = (FolderFragment) fragment;
                if (folderFragment.isLoading) {
                    ((EntryData) item).pinned ^= true;
                    ActionMode listener = folderFragment.selectionHolder;
                    if (listener != null) {
                        listener.invalidate();
                    }
                    folderFragment.scrollToItem(-1L);
                } else {
                    // This branch reads from AppState.getTaskQueue, not the getListCache holder
                    // used by kind 1, and indexes it with the same position.
                    MemoListHolder memoListHolder = AppState.getTaskQueue();
                    ArrayList values = memoListHolder.getValues();
                    Context context = folderFragment.context;
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.ads_card_title_pad);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(folderFragment.context)
                            .inflate(R.layout.dialog_site_detail, folderFragment.container, false);
                    String timeText = ((EntryData) values.get(position)).source;
                    // A null source, or one for which a_2.f returns 0, is replaced by
                    // detail_empty_value before it reaches the site memo view.
                    if (timeText == null || com.google.android.gms.internal.ads.a_2.f(timeText) == 0) {
                        timeText = folderFragment.context.getString(R.string.detail_empty_value);
                    }
                    // The body is trimmed once and reused for the address label's visibility, the
                    // address text and the address view's visibility.
                    String listText = StringsKt.trim(((EntryData) values.get(position)).body).toString();
                    TextView taskLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_login_label);
                    taskLabel.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, taskLabel, R.dimen.detail_label_text_size, folderFragment.fontScale);
                    CSVAutoFitTextView listLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_address_label);
                    listLabel.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, listLabel, R.dimen.detail_label_text_size, folderFragment.fontScale);
                    // The address label is shown (0, View.VISIBLE) when listText is non-null and
                    // a_2.f on it is not 0, and hidden (8, View.GONE) otherwise.
                    listLabel.setVisibility(listText != null && com.google.android.gms.internal.ads.a_2.f(listText) != 0 ? 0 : 8);
                    TextView timeLabel = (CSVAutoFitTextView) layout.findViewById(R.id.detail_site_memo_label);
                    timeLabel.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, timeLabel, R.dimen.detail_label_text_size, folderFragment.fontScale);
                    TextView taskView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_login_value);
                    AppHelper.setAccentButton(folderFragment.context, taskView, folderFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    taskView.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, taskView, R.dimen.detail_value_text_size, folderFragment.fontScale);
                    // The login value shows the entry's tagLine with the holder's suffix
                    // highlighted.
                    taskView.setText(AppHelper.highlightMatches(folderFragment.theme, ((EntryData) values.get(position)).tagLine, memoListHolder.suffix));
                    CSVAutoFitTextView listView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_address_value);
                    AppHelper.setAccentButton(folderFragment.context, listView, folderFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    listView.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, listView, R.dimen.detail_value_text_size, folderFragment.fontScale);
                    listView.setText(AppHelper.highlightMatches(folderFragment.theme, listText, memoListHolder.suffix));
                    // The link color is picked by theme number; themes 1 to 14 have their own
                    // value and any other theme keeps the initial one.
                    int theme = folderFragment.theme;
                    // The literals exceed Integer.MAX_VALUE and are written as longs; the (int)
                    // cast below keeps their low 32 bits, which is the color int setLinkTextColor
                    // takes.
                    long linkColor = 4282417280L;
                    switch (theme) {
                        case 1:
                            linkColor = 4293673082L;
                            break;
                        case 2:
                            linkColor = 4278241363L;
                            break;
                        case 3:
                            linkColor = 4292149248L;
                            break;
                        case 4:
                            linkColor = 4289331455L;
                            break;
                        case 5:
                            linkColor = 4281356286L;
                            break;
                        case 6:
                            linkColor = 4280902399L;
                            break;
                        case 7:
                            linkColor = 4278237396L;
                            break;
                        case 8:
                            linkColor = 4278239141L;
                            break;
                        case 9:
                            linkColor = 4292684800L;
                            break;
                        case 10:
                            linkColor = 4286141768L;
                            break;
                        case 11:
                            linkColor = 4287669422L;
                            break;
                        case 12:
                            linkColor = 4294956544L;
                            break;
                        case 13:
                            linkColor = 4289653248L;
                            break;
                        case 14:
                            linkColor = 4285887861L;
                            break;
                        default:
                            break;
                    }
                    listView.setLinkTextColor((int) linkColor);
                    // The address value view is hidden when the trimmed text has length 0, so an
                    // empty body leaves no blank row.
                    listView.setVisibility(StringsKt.trim(listText.toString()).toString().length() == 0 ? 8 : 0);
                    TextView timeView = (CSVAutoFitTextView) layout.findViewById(R.id.detail_site_memo_value);
                    AppHelper.setAccentButton(folderFragment.context, timeView, folderFragment.theme, dimensionPixelSize, 0, dimensionPixelSize, 0, false);
                    timeView.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, timeView, R.dimen.detail_value_text_size, folderFragment.fontScale);
                    // The site memo value shows the possibly replaced source text.
                    timeView.setText(AppHelper.highlightMatches(folderFragment.theme, timeText, memoListHolder.suffix));
                    AlertDialogFragment dialog = AppHelper.createThemeConfig(folderFragment.context);
                    // The dialog title is the entry's title, taken from the holder by the same
                    // position.
                    dialog.setTitle(((EntryData) values.get(position)).title);
                    dialog.setCustomView(layout);
                    dialog.setPositiveButton(android.R.string.ok, null);
                    // Move uses ActionDispatchFunction in mode 3 with this dialog, fragment and
                    // position.
                    dialog.setNeutralButton(R.string.detail_move, new ActionDispatchFunction(dialog, folderFragment, position, 3));
                    dialog.showFragment(((FragmentActivity) folderFragment.context).getSupportFragmentManager());
                }
                return;
            }
        }
    }

    /**
     * General constructor for every kind; note the parameter order (fragment, item, position,
     * kind) differs from the other constructor, and kind decides how fragment and item will be
     * cast.
     */
    public ClickHandler3(Fragment fragment, Object item, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    /**
     * Settings rows use this constructor, which fixes kind at 0 and stores the row layout as item
     * so a switch row can give haptic feedback.
     */
    public ClickHandler3(SettingsFragment settingsFragment, int position, LinearLayout layout) {
        this.kind = 0;
        this.fragment = settingsFragment;
        this.position = position;
        this.item = layout;
    }
}
