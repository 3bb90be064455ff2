/*
 * Builds the settings screen from an XML preference resource and ties each entry to a listener:
 * password switch and password, birthday alert time, three birthday list options, update notice,
 * backup and restore. Summaries come from the stored SharedPreferences values when the screen is
 * created, and updateBirthdaySummaries is package-visible so it can be called again after a
 * change. On resume the screen closes itself after more than three minutes since the last pause
 * while a password is enabled, and in that case its pause skips the exit task.
 */
package com.braleria.esmemo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Calendar;

public class ActivityPreference extends PreferenceActivity {

	// ---- Instance Variables

	private Preference versionPref;
	private Preference updatePref;
	private Preference birthdayTimePref;
	private Preference backupPref;
	private Preference restorePref;
	Preference passwordPref;

	private ListPreference birEcalPref;
	private ListPreference birFebtnPref;
	private ListPreference birNoethPref;

	/**
	 * One change listener instance is shared by the three birthday list preferences.
	 */
	private Preference.OnPreferenceChangeListener changeListener = new PasswordChangeListener(this);
	private Preference.OnPreferenceClickListener clickListener = new PreferenceChangeListener(this);

	/**
	 * True once onResume has closed the screen for the lock timeout; onPause then does not start
	 * PreferenceExitTask.
	 */
	private boolean exitedByLock;
	CheckBoxPreference passwordEnabledPref;
	SharedPreferences prefs;

	String backupDir;
	ProgressDialog progressDialog;

	// ---- Instance Methods's

	// - Instance System Methods's

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.activity_preference);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		this.versionPref = this.getPreferenceManager().findPreference("appinfo_version");
		this.updatePref = this.getPreferenceManager().findPreference("appinfo_isupdate");

		this.passwordEnabledPref = (CheckBoxPreference) this.getPreferenceManager().findPreference("ispassword");
		this.passwordPref = this.getPreferenceManager().findPreference("password");

		this.birthdayTimePref = this.getPreferenceManager().findPreference("bir_time");
		this.birthdayTimePref.setOnPreferenceClickListener(clickListener);

		this.birEcalPref = (ListPreference) this.getPreferenceManager().findPreference("bir_ecal");
		this.birEcalPref.setOnPreferenceChangeListener(changeListener);
		this.birFebtnPref = (ListPreference) this.getPreferenceManager().findPreference("bir_febtn");
		this.birFebtnPref.setOnPreferenceChangeListener(changeListener);
		this.birNoethPref = (ListPreference) this.getPreferenceManager().findPreference("bir_noeth");
		this.birNoethPref.setOnPreferenceChangeListener(changeListener);

		this.backupPref = this.getPreferenceManager().findPreference("database_backup");
		this.restorePref = this.getPreferenceManager().findPreference("database_restore");
		// The path ends with a separator, as in <external storage>/ESMemo/, so file names can be
		// appended directly.
		this.backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ESMemo"
				+ File.separator;

		exitedByLock = false;
		refreshSummaries();
		bindClickListeners();

	}

	protected void onPause() {
		super.onPause();
		if (!exitedByLock) {
			new Thread(new PreferenceExitTask(this)).start();
		}
	}

	protected void onResume() {
		super.onResume();
		Calendar curCal = Calendar.getInstance();
		// Same 180000 ms rule as the content screen; a missing LastPauseTime counts as no gap, so
		// the screen stays open.
		if (curCal.getTimeInMillis() - prefs.getLong("LastPauseTime", curCal.getTimeInMillis()) > 3 * 60 * 1000
				&& prefs.getBoolean("ispassword", false)) {
			exitedByLock = true;
			finish();
		}
	}

	// - private instance methods's

	private void refreshSummaries() {
		// Re-applies the stored checkbox state and enables the password entry only while the
		// checkbox is on.
		if (this.passwordEnabledPref.isChecked()) {
			this.passwordEnabledPref.setChecked(true);
			this.passwordPref.setEnabled(true);
		} else {
			this.passwordEnabledPref.setChecked(false);
			this.passwordPref.setEnabled(false);
		}
		versionPref.setTitle("Version " + AppUtils.getVersionName(this));
		versionPref.setSummary("Updated : " + AppUtils.getUpdateDate());
		updateBirthdaySummaries();
	}
	
	final void updateBirthdaySummaries() {
		String[] ecalLabelList = getResources().getStringArray(R.array.bir_ecal_string);
		String[] febtnLabelList = getResources().getStringArray(R.array.bir_febtn_string);
		String[] noethLabelList = getResources().getStringArray(R.array.bir_noeth_string);
		// bir_time is "HH:MM" or has "off" as its first part; it is split into at most 2 parts,
		// defaulting to 07:00.
		String[] tOriginal = AppUtils.split(prefs.getString("bir_time", "07:00"), ":", 2);
		String tSummary;

		if (tOriginal[0].equals("off")) {
			tSummary = getString(R.string.pre_btz);
			birthdayTimePref.setSummary(tSummary);
		} else {
			// Parts that do not parse fall back to 7 and 0.
			int hour = AppUtils.parseInt(tOriginal[0], 7);
			int min = AppUtils.parseInt(tOriginal[1], 0);
			String ap;
			// Hours 0 to 11 get the first label and 12 to 23 the second, chosen before the hour is
			// changed.
			if (hour < 12) {
				ap = getString(R.string.lan_tsa);
			} else {
				ap = getString(R.string.lan_tsb);
			}
			// convert to 12-hour clock
			if(hour > 12) hour -= 12;
			else if(hour == 0) hour = 12;
			// Example: 19:05 gives the second label and hour 7, and 00:30 gives the first label
			// and hour 12; AAAA and TTTT in the template take the label and the formatted time.
			tSummary = getString(R.string.lan_tsf).replace("AAAA", ap).replace("TTTT",
					AppUtils.formatTime((int) hour, (int) min, ":"));
			birthdayTimePref.setSummary(tSummary);
		}

		// A list with no stored value is set to "1", so the lookup below uses index 0 rather than
		// parsing null.
		if (birEcalPref.getValue() == null) {
			birEcalPref.setValue("1");
		}
		if (birFebtnPref.getValue() == null) {
			birFebtnPref.setValue("1");
		}
		if (birNoethPref.getValue() == null) {
			birNoethPref.setValue("1");
		}
		// Stored values are 1-based: value "2" selects the label at index 1.
		birEcalPref.setSummary(ecalLabelList[AppUtils.parseInt(birEcalPref.getValue(), 1) - 1]);
		birFebtnPref.setSummary(febtnLabelList[AppUtils.parseInt(birFebtnPref.getValue(), 1) - 1]);
		birNoethPref.setSummary(noethLabelList[AppUtils.parseInt(birNoethPref.getValue(), 1) - 1]);
	
	}

	private void bindClickListeners() {
		this.updatePref.setOnPreferenceClickListener(new ReminderSettingClickListener(this));
		this.passwordEnabledPref.setOnPreferenceClickListener(new PasswordToggleClickListener(this));
		this.passwordPref.setOnPreferenceClickListener(new PasswordClickListener(this));
		this.backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
		this.restorePref.setOnPreferenceClickListener(new RestoreClickListener(this));

	}

}
