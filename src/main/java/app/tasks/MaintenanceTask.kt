/*
 * Runs one maintenance job picked by taskId, packaged as a Runnable so a caller can hand it to any
 * thread or handler. Id 3 hands stored app locales to the platform on API 33 and above, then marks
 * LocaleDelegate as synced. Id 4 starts id 5, the backup write, on a new single-thread executor.
 * Id 6 copies the temporary backup file over the database, moves settings kept under PRTMP_ names
 * back into the shared preferences and seeds defaults, with its ResetTask steps run on the main
 * thread before and after. The default id loads alarm items and passes them to a ReminderTask4 on
 * the main thread.
 */
package app.tasks

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.braleria.esmemo.R
import com.inmobi.media.K9
import com.inmobi.media.yc
import backup.BackupManager
import delegate.LocaleDelegate
import delegate.LocaleDelegateImpl
import delegate.LocaleListParser
import delegate.LocaleServiceHelper
import locales.LocaleListWrapper
import app.prefs.PreferenceUtils
import runner.TaskRunner
import storage.LocaleHelper
import app.store.LocalDataStore
import app.ui.AlertMessage
import app.ui.AppHelper
import app.ui.DriveBackup
import app.ui.ReminderTask4
import app.ui.ResetTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * run() may be called from any thread. The ResetTask and ReminderTask4 steps run directly when
 * already on the main looper and are posted to it otherwise, while file, store and preference work
 * stays on the calling thread.
 */
class MaintenanceTask(val context: Context, val taskId: Int) : Runnable {

    override fun run() {

        when (taskId) {
            0 -> K9.a(context)
            1 -> yc.b(context)
            2 -> yc.d(context)
            3 -> {
                // Hands the stored app locales to the system once, while the metadata service is still disabled
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // The holder service's enabled state serves as a run-once mark. Any setting
                    // other than 1 (ENABLED), including the default 0, enters the block, and the
                    // same component is enabled at its end, so later runs skip it.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val locales: LocaleListWrapper
                        if (sdk >= 33) {
                            var localeService: Any? = null
                            // The first delegate whose weak reference still holds an object with a
                            // non-null context supplies the locale service. Cleared references are
                            // skipped, and if no delegate qualifies the locales count as empty.
                            for (ref in LocaleDelegate.activeDelegates) {
                                val delegate = (ref as WeakReference<*>).get() as LocaleDelegate? ?: continue
                                val delegateContext = (delegate as LocaleDelegateImpl).context
                                if (delegateContext != null) {
                                    localeService = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            locales = if (localeService != null) {
                                LocaleListWrapper.wrap(LocaleServiceHelper.getApplicationLocales(localeService))
                            } else {
                                LocaleListWrapper.emptyList
                            }
                        } else {
                            locales = LocaleDelegate.requestedLocales ?: LocaleListWrapper.emptyList
                        }
                        // Stored tags are applied only when the platform holds no locales for the
                        // app, so a list already set there is never overwritten.
                        if (locales.impl.localeList.isEmpty()) {
                            val tags = LocaleHelper.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            // Without a locale service the stored tags are dropped, yet the
                            // component is still enabled below, so this hand-over is not tried
                            // again.
                            if (systemService != null) {
                                LocaleServiceHelper.setApplicationLocales(
                                    systemService,
                                    LocaleListParser.forLanguageTags(tags)
                                )
                            }
                        }
                        // The arguments 1, 1 mean ENABLED and DONT_KILL_APP, so the app keeps
                        // running after the change.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // The flag is set on every path through this branch, including API levels below 33
                // and a component that was already enabled.
                LocaleDelegate.localesSynced = true
            }

            // Runs task 5 on a single background thread
            4 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute(MaintenanceTask(context, 5))

            // Calling id 5 directly runs the write on the caller's thread; id 4 is the way to move
            // it off that thread.
            5 -> BackupManager.write(context, TaskRunner(0), BackupManager.defaultCallback, false)
            6 -> {
                // This one AlertMessage is shared by both ResetTask steps and by the failure path,
                // which dismisses it.
                val texts = AlertMessage(
                    context,
                    null,
                    context.getString(R.string.s_reset),
                    6
                )
                // Step 0 runs before the copy starts. Step 1 runs only after the copy has
                // succeeded, whether or not any settings were moved.
                val run_reset = ResetTask(texts, context, 0)
                if (Looper.myLooper() == Looper.getMainLooper()) run_reset.run()
                else Handler(Looper.getMainLooper()).post { run_reset.run() }

                val fromFile = DriveBackup.getTempFilePath(context)

                // The copy writes into esmemo.db in place, so the open store below reads the
                // restored database.
                val toFile = context.getDatabasePath("esmemo.db").path
                // transferTo is asked for the whole source size from offset 0 in one call. The use
                // blocks close channels and streams in reverse order, even when the copy throws.
                try {
                    FileInputStream(File(fromFile)).use { input ->
                        FileOutputStream(toFile).use { output ->
                            input.channel.use { inChannel ->
                                output.channel.use { outChannel ->
                                    inChannel.transferTo(0, inChannel.size(), outChannel)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed copy ends the restore: the progress message closes and the
                    // backup-not-found notice shows instead of the restored message.
                    Handler(Looper.getMainLooper()).post {
                        texts.dismiss()
                        DriveBackup.showNotice(context)
                    }
                    // Returning here also skips the settings copy, default seeding and the second
                    // ResetTask step.
                    return
                }
                // With no preferences object, the settings copy is skipped, but seeding and the
                // final ResetTask step still run.
                val pref = PreferenceUtils.getPreferences(context.applicationContext)
                if (pref != null) {
                    val pref_val = pref.edit()
                    // The store is opened with 0 before the first read and closed after the last
                    // one, before apply() writes the edits.
                    val stmp = LocalDataStore(context)
                    // Each stored key is PRTMP_ followed by the preference name. For example,
                    // replacing %s in "PRTMP_%s" with esm_theme gives "PRTMP_esm_theme".
                    val tmpstr = "PRTMP_%s"
                    stmp.open(0)
                    // String settings are copied as text without parsing, with "0" passed to
                    // getPreference as the second argument for the theme.
                    pref_val.putString(
                        "esm_theme", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "esm_theme"
                            ), "0"
                        )
                    )
                    // Boolean settings are true only when the text equals "true" exactly. Since ==
                    // is case-sensitive, "TRUE" or "1" gives false.
                    pref_val.putBoolean(
                        "OpenFolderWhenStart", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "OpenFolderWhenStart"
                            ), "false"
                        ) == "true"
                    )
                    // The URL and email autolink keys pass "true" as the second argument, while
                    // the phone number key below passes "false".
                    pref_val.putBoolean(
                        "isautolink_url", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "isautolink_url"
                            ), "true"
                        ) == "true"
                    )
                    pref_val.putBoolean(
                        "isautolink_emailaddress", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "isautolink_emailaddress"
                            ), "true"
                        ) == "true"
                    )
                    pref_val.putBoolean(
                        "isautolink_phonenumber", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "isautolink_phonenumber"
                            ), "false"
                        ) == "true"
                    )
                    // The three chl_ choice keys are written as strings, each with "2" as the
                    // second argument, and are never converted to numbers here.
                    pref_val.putString(
                        "chl_cfsav", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "chl_cfsav"
                            ), "2"
                        )
                    )
                    pref_val.putString(
                        "chl_adpos", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "chl_adpos"
                            ), "2"
                        )
                    )
                    pref_val.putString(
                        "chl_ctadd", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "chl_ctadd"
                            ), "2"
                        )
                    )
                    // chl_exportrange is the only chl_ key stored as a boolean, with "true" as its
                    // second argument.
                    pref_val.putBoolean(
                        "chl_exportrange", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "chl_exportrange"
                            ), "true"
                        ) == "true"
                    )
                    // bir_time is copied as text, with "07:00" passed as its second argument; its
                    // format is not checked here.
                    pref_val.putString(
                        "bir_time", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "bir_time"
                            ), "07:00"
                        )
                    )
                    pref_val.putString(
                        "bir_febtn", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "bir_febtn"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "bir_noeth", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "bir_noeth"
                            ), "1"
                        )
                    )
                    // FOLDER_SI and all five FONT_ keys below pass "1" as the second argument and
                    // stay strings.
                    pref_val.putString(
                        "FOLDER_SI", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FOLDER_SI"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "FONT_TN", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FONT_TN"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "FONT_AC", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FONT_AC"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "FONT_CK", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FONT_CK"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "FONT_BR", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FONT_BR"
                            ), "1"
                        )
                    )
                    pref_val.putString(
                        "FONT_SI", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "FONT_SI"
                            ), "1"
                        )
                    )
                    // The auto-backup cycle stays a string with "0" as its second argument, while
                    // the Wi-Fi switch below is converted to a boolean.
                    pref_val.putString(
                        "gd_autobackup_cycle", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "gd_autobackup_cycle"
                            ), "0"
                        )
                    )
                    pref_val.putBoolean(
                        "gd_autobackup_wifi", stmp.getPreference(
                            tmpstr.replace(
                                "%s",
                                "gd_autobackup_wifi"
                            ), "false"
                        ) == "true"
                    )
                    stmp.close()
                    // apply() commits the whole batch to memory at once and writes it to disk in
                    // the background, so none of the keys are saved one by one.
                    pref_val.apply()
                }
                // Defaults are seeded after the settings copy, whether or not a preferences object
                // was found.
                AppHelper.seedDefaults(context, false)
                // The second ResetTask uses step 1 for the same AlertMessage once every restore
                // step has finished.
                val texts2 = ResetTask(texts, context, 1)
                if (Looper.myLooper() == Looper.getMainLooper()) texts2.run()
                else Handler(Looper.getMainLooper()).post { texts2.run() }
            }

            7 -> AppHelper.runInBackground(context)

            else -> {
                // Alarm items load on the calling thread, and only the ReminderTask4 with id 2 is
                // moved to the main thread.
                val schedule = AppHelper.loadAlarmItems(context, 0L)
                val next_schedule = ReminderTask4(context, schedule, 2)
                if (Looper.myLooper() == Looper.getMainLooper()) next_schedule.run()
                else Handler(Looper.getMainLooper()).post { next_schedule.run() }
            }
        }
    }
}
