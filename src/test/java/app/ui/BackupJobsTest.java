/*
 * Robolectric tests for the Data_Manage part of settings: backing up to a file and restoring from
 * one through the document pickers, and backing up to Google Drive, listing and restoring from it,
 * and automatic Drive backups after a sign-in that the test itself answers. A typical test taps a
 * settings row, then answers the intent that was started for a result or clicks the new dialog. It
 * then polls with waitFor or idle, because the jobs finish on other threads. The results are
 * checked in three places: the database read back through LocalDataStore, the drawer list, and the
 * files under the app's files directory. Statics shared across tests (the signed-in account,
 * DriveBackup.driveService and AppHelper.lastFetchTime) are reset by the tests or by the @Before
 * method.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.fragment.app.Fragment;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.store.LocalDataStore;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /** Each test starts signed out: the sign-in stand-in keeps the account of this run in a static. */
    @org.junit.Before
    public void signedOut() throws Exception {
        // The account field is private and static, so it is opened by reflection and set with a
        // null target object.
        java.lang.reflect.Field account = com.google.android.gms.auth.api.signin.GoogleSignIn.class.getDeclaredField("lastSignedIn");
        account.setAccessible(true);
        account.set(null, null);
        // Clearing the cached Drive service keeps an earlier test's service from carrying its
        // signed-in state into this test.
        DriveBackup.driveService = null;
    }

    /**
     * Reads the folder name straight from the store, so it reflects what a restore wrote, whatever
     * the screen shows.
     */
    static String firstFolderName(ActivityESMemo activity) {
        LocalDataStore store = new LocalDataStore(activity);
        store.open(0);
        Cursor folders = store.getFolders();
        // No moveToFirst is called here, so this relies on getFolders returning a cursor that
        // already sits on its first row.
        String name = folders.getString(folders.getColumnIndexOrThrow("f_name"));
        folders.close();
        store.close();
        return name;
    }

    /**
     * Only ListEntry items are compared, by their text field. Headers or other item types never
     * match, and an empty adapter gives false.
     */
    static boolean drawerShows(ActivityESMemo activity, String text) {
        ListView list = activity.findViewById(R.id.data_list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object entry = adapter.getItem(i);
            if (entry instanceof ListEntry && text.equals(((ListEntry) entry).text)) {
                return true;
            }
        }
        return false;
    }

    /** Answers the picker the app started last with the file the user picked. */
    static Intent answerPicker(ActivityESMemo activity, String action, Uri picked) {
        // Takes the most recent started-for-result intent off the shadow's queue, so each picker
        // can be answered once only. It checks that the picker has the expected action before
        // delivering RESULT_OK with the picked Uri as data.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(action, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return started.intent;
    }

    @Test
    public void backupToAFileThenRestoreFromItBringsTheDataBack() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        String original = firstFolderName(activity);
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");

        // Back up: the guide, then the create-document picker; the user picks backup.db.
        SettingsJobsTest.tapRow(settings, "DM_SD_Backup");
        // The guide dialog is shown first; only its OK button starts the create-document picker.
        SettingsJobsTest.dialogWith(activity, null).positiveButton.performClick();
        SettingsJobsTest.idle();
        File backup = new File(activity.getCacheDir(), "picked/backup.db");
        backup.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(backup);
        // Robolectric's content resolver cannot open file Uris by itself; this registration makes
        // the app's write land in the real backup file.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, new FileOutputStream(backup));
        Intent picker = answerPicker(activity, Intent.ACTION_CREATE_DOCUMENT, uri);
        // The picker must suggest a non-empty file name through EXTRA_TITLE.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).length() > 0);
        long size = activity.getDatabasePath("esmemo.db").length();
        // The backup runs on its own thread, so the test treats it as done once the file is as
        // long as the live database.
        SettingsJobsTest.waitFor(() -> backup.length() == size);

        // Change the data.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("esmemo.db").getPath(), null, 0);
        db.execSQL("UPDATE folderdatum SET f_name = ?", new Object[]{"바뀐 폴더"});
        db.close();
        assertEquals("바뀐 폴더", firstFolderName(activity));

        // Restore: the open-document picker, then the confirmation.
        SettingsJobsTest.tapRow(settings, "DM_SD_Restore");
        // Restore reads through an input stream, which is registered separately from the output
        // stream used for the backup.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(backup));
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, uri);
        String confirm = activity.getString(R.string.sync_upload_err_noretry);
        SettingsJobsTest.waitFor(() -> SettingsJobsTest.dialogWith(activity, confirm) != null);
        SettingsJobsTest.dialogWith(activity, confirm).positiveButton.performClick();
        // Both the stored data and the drawer must show the original name; this proves the screen
        // was reloaded, not only the file replaced.
        SettingsJobsTest.waitFor(() -> original.equals(firstFolderName(activity)) && drawerShows(activity, original));
        assertFalse(drawerShows(activity, "바뀐 폴더"));
        // The restore stages the picked file at the temp path, and that copy must be removed once
        // the restore has finished.
        assertFalse(new File(DriveBackup.getTempFilePath(activity)).exists());
    }

    @Test
    public void restoreFromAFileThatIsNoBackupIsRefusedAndTheDataStays() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("esmemo.db").getPath(), null, 0);
        db.execSQL("UPDATE folderdatum SET f_name = ?", new Object[]{"내 폴더"});
        db.close();
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");

        File text = new File(activity.getCacheDir(), "picked/notes.txt");
        text.getParentFile().mkdirs();
        // A text file that is not a database at all, used to check that the restore refuses a file
        // it cannot use.
        java.nio.file.Files.write(text.toPath(), "These are notes, not a backup of the app.".getBytes());
        Uri uri = Uri.fromFile(text);
        SettingsJobsTest.tapRow(settings, "DM_SD_Restore");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(text));
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, uri);
        // The expected message is built with String.replace rather than String.format, which
        // matches how the app's notice text is compared.
        String refused = activity.getString(R.string.sync_cloud_setting_notice).replace("%s", activity.getString(R.string.app_name));
        SettingsJobsTest.waitFor(() -> SettingsJobsTest.dialogWith(activity, refused) != null);
        // The refusal must come before the confirmation step, so the confirm dialog never appears.
        assertEquals(null, SettingsJobsTest.dialogWith(activity, activity.getString(R.string.sync_upload_err_noretry)));
        assertEquals("내 폴더", firstFolderName(activity));
        assertFalse(new File(DriveBackup.getTempFilePath(activity)).exists());
    }

    @Test
    public void restoreWhoseCopyIsGoneKeepsTheDataAndSettingsAndSaysSo() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        String original = firstFolderName(activity);
        // A preference is changed before the restore, to check that a restore which fails leaves
        // settings as they were.
        app.prefs.PreferenceUtils.getPreferences(activity).edit().putString("esm_theme", "3").commit();
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");
        File backup = new File(activity.getCacheDir(), "picked/backup.db");
        backup.getParentFile().mkdirs();
        // A byte copy of the current database acts as a valid backup file.
        java.nio.file.Files.copy(activity.getDatabasePath("esmemo.db").toPath(), backup.toPath());
        Uri uri = Uri.fromFile(backup);
        SettingsJobsTest.tapRow(settings, "DM_SD_Restore");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(backup));
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, uri);
        String confirm = activity.getString(R.string.sync_upload_err_noretry);
        SettingsJobsTest.waitFor(() -> SettingsJobsTest.dialogWith(activity, confirm) != null);

        // The copy to restore from is gone when the user confirms: nothing is restored, and the app says so.
        assertTrue(new File(DriveBackup.getTempFilePath(activity)).delete());
        SettingsJobsTest.dialogWith(activity, confirm).positiveButton.performClick();
        String notice = activity.getString(R.string.sync_cloud_setting_notice).replace("%s", activity.getString(R.string.app_name));
        SettingsJobsTest.waitFor(() -> SettingsJobsTest.dialogWith(activity, notice) != null);
        assertEquals("3", app.prefs.PreferenceUtils.getPreferences(activity).getString("esm_theme", null));
        assertEquals(original, firstFolderName(activity));
        // The restore-success toast must not be the latest toast.
        assertFalse(activity.getString(R.string.msg_drv_rst).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Counts the non-empty .data files in the account's folder. listFiles returns null when the
     * folder does not exist yet, and that case counts as 0.
     */
    static int driveFiles(ActivityESMemo activity) {
        File root = new File(activity.getFilesDir(), "google-drive-standin/user@example.com");
        File[] files = root.listFiles((dir, name) -> name.endsWith(".data"));
        int count = 0;
        for (File file : files == null ? new File[0] : files) {
            if (file.length() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the failure message for the Drive assertions: the service, each dialog's title and
     * message, every other fragment, and the folder's entries.
     */
    static String describe(ActivityESMemo activity) {
        StringBuilder text = new StringBuilder("service=" + DriveBackup.driveService);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                text.append(" | ").append(((AlertDialogFragment) f).titleText).append(": ").append(((AlertDialogFragment) f).messageText);
            } else {
                text.append(" | ").append(f);
            }
        }
        File root = new File(activity.getFilesDir(), "google-drive-standin");
        text.append(" files=").append(java.util.Arrays.toString(root.list()));
        return text.toString();
    }

    /**
     * Takes a copied snapshot of the fragment set, so that newDialog can pick out dialogs that
     * appear after it.
     */
    static Set<Fragment> shown(ActivityESMemo activity) {
        return new HashSet<>(activity.getSupportFragmentManager().getFragments());
    }

    /** The first resumed dialog that was not in before. */
    static AlertDialogFragment newDialog(ActivityESMemo activity, Set<Fragment> before) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A dialog that is dismissed but still attached, or not yet resumed, is passed over.
            // The first match in fragment-manager order is returned.
            if (f instanceof AlertDialogFragment && !before.contains(f) && f.isResumed()
                    && !((AlertDialogFragment) f).dismissed) {
                return (AlertDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void signInUploadToDriveListTheBackupsAndRestoreOne() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        // Drive jobs check connectivity first, so the test marks the device as online before it
        // starts.
        PremiumJobsTest.online(activity);
        String original = firstFolderName(activity);
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");

        // Not signed in yet: the notice's OK starts the sign-in; the user picks an account.
        Set<Fragment> before = shown(activity);
        // Without a signed-in account, tapping backup shows a notice instead of uploading.
        SettingsJobsTest.tapRow(settings, "DM_GD_Backup");
        AlertDialogFragment notice = newDialog(activity, before);
        assertNotNull(notice);
        notice.positiveButton.performClick();
        SettingsJobsTest.idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // The requested scopes are echoed back in the result, so the sign-in is treated as
        // granting exactly what the app asked for.
        ArrayList<String> scopes = signIn.intent.getStringArrayListExtra("scopes");
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("authAccount", "user@example.com").putStringArrayListExtra("scopes", scopes));
        // Polls for up to 200 rounds of 50 ms (about 10 s) until exactly one non-empty backup file
        // exists.
        for (int i = 0; i < 200 && driveFiles(activity) != 1; i++) {
            Thread.sleep(50);
            SettingsJobsTest.idle();
        }
        assertEquals(describe(activity), 1, driveFiles(activity));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("esmemo.db").getPath(), null, 0);
        db.execSQL("UPDATE folderdatum SET f_name = ?", new Object[]{"바뀐 폴더"});
        db.close();

        // The list of Drive backups; pick the one uploaded above.
        before = shown(activity);
        SettingsJobsTest.tapRow(settings, "DM_GD_Restore");
        // before is reassigned above, so a final copy is needed for use inside the lambda.
        Set<Fragment> listed = before;
        SettingsJobsTest.waitFor(() -> newDialog(activity, listed) != null && newDialog(activity, listed).listView != null
                && newDialog(activity, listed).listView.getAdapter() != null);
        AlertDialogFragment list = newDialog(activity, listed);
        assertEquals(1, list.listView.getAdapter().getCount());
        // Snapshot taken after the list dialog is shown, so any dialog the pick opens counts as
        // new.
        Set<Fragment> beforePick = shown(activity);
        SettingsJobsTest.tapEntry(list, 0);
        // Each confirmation dialog the restore shows is clicked once and then added to beforePick,
        // so it is not clicked again. The loop ends when the original name is back in the store or
        // after 200 rounds.
        for (int i = 0; i < 200 && !original.equals(firstFolderName(activity)); i++) {
            Thread.sleep(50);
            SettingsJobsTest.idle();
            AlertDialogFragment confirm = newDialog(activity, beforePick);
            if (confirm != null && confirm.positiveButton != null && confirm.positiveButton.isShown()) {
                beforePick.add(confirm);
                confirm.positiveButton.performClick();
            }
        }
        SettingsJobsTest.waitFor(() -> original.equals(firstFolderName(activity)) && drawerShows(activity, original));
    }

    @Test
    public void withNoNetworkTheDriveBackupIsRefused() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // An empty NetworkCapabilities has no internet capability, so the app sees the device as
        // offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), new android.net.NetworkCapabilities.Builder().build());
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");
        Set<Fragment> before = shown(activity);
        AppHelper.lastFetchTime = 0L; // the error toast shows at most once every two seconds
        SettingsJobsTest.tapRow(settings, "DM_GD_Backup");
        // The refusal shows a toast only. It opens no dialog, starts no sign-in and uploads
        // nothing.
        assertEquals(activity.getString(R.string.sync_network_err), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, newDialog(activity, before));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, driveFiles(activity));
    }

    @Test
    public void autoBackupCycleIsChosenAfterSignInAndShownInSettings() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        PremiumJobsTest.online(activity);
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "Data_Manage");
        Set<Fragment> before = shown(activity);
        SettingsJobsTest.tapRow(settings, "DM_GD_Auto");
        // The notice's OK starts the sign-in, whose result the next lines deliver.
        newDialog(activity, before).positiveButton.performClick();
        SettingsJobsTest.idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "user@example.com")
                .putStringArrayListExtra("scopes", signIn.intent.getStringArrayListExtra("scopes")));
        String title = activity.getString(R.string.sb_autobackup_dialog_title);
        // Waits for the auto-backup dialog, identified by its title, that opens after the sign-in.
        SettingsJobsTest.waitFor(() -> newDialog(activity, before) != null && title.contentEquals(newDialog(activity, before).titleText));
        AlertDialogFragment dialog = newDialog(activity, before);

        // The snapshot includes the auto-backup dialog, so the cycle chooser opened next is the
        // only new dialog.
        Set<Fragment> withDialog = shown(activity);
        dialog.customView.findViewById(R.id.cs_backup_cycle).performClick();
        SettingsJobsTest.idle();
        // Chooser entry 2 is expected to store the cycle "7" and to set the row summary to
        // dialog_autobackup_items_2.
        SettingsJobsTest.tapEntry(newDialog(activity, withDialog), 2);
        dialog.positiveButton.performClick();
        SettingsJobsTest.waitFor(() -> "7".equals(SettingsJobsTest.prefs(activity).getString("gd_autobackup_cycle", "0")));
        SettingsJobsTest.waitFor(() -> activity.getString(R.string.dialog_autobackup_items_2)
                .equals(SettingsJobsTest.row(settings, "DM_GD_Auto").summary));
    }

    /** The ids of the "_auto" backups in the Drive stand-in's folder. */
    static List<String> autoBackups(File root) {
        List<String> ids = new ArrayList<>();
        // Each backup has a .json metadata file; its name without the extension is used as the
        // backup id.
        String[] metas = root.list((dir, name) -> name.endsWith(".json"));
        for (String meta : metas == null ? new String[0] : metas) {
            try {
                if (new String(java.nio.file.Files.readAllBytes(new File(root, meta).toPath())).contains("_auto")) {
                    ids.add(meta.replace(".json", ""));
                }
            } catch (java.io.IOException deletedMeanwhile) {
            }
        }
        return ids;
    }

    @Test
    public void autoBackupRunsAtStartWhenDueAndKeepsTheNewestFive() throws Exception {
        // The sign-in preferences and the cycle must be written before the activity starts,
        // because the check runs at start.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PremiumJobsTest.online(context);
        // Seeds a signed-in account holding the drive.file scope, so the start needs no sign-in
        // dialog.
        context.getSharedPreferences("google_signin_standin", 0).edit().putString("email", "user@example.com")
                .putStringSet("scopes", java.util.Collections.singleton("https://www.googleapis.com/auth/drive.file")).commit();
        android.content.SharedPreferences prefs = app.prefs.PreferenceUtils.getPreferences(context);
        prefs.edit().putString("gd_autobackup_cycle", "1").commit();
        File root = new File(context.getFilesDir(), "google-drive-standin/user@example.com");

        ActivityESMemo activity = SettingsJobsTest.start();
        // The first start is due, because there is no last-backup time yet, and it uploads one
        // backup.
        SettingsJobsTest.waitFor(() -> driveFiles(activity) == 1);
        List<String> made = new ArrayList<>(autoBackups(root));
        assertEquals(1, made.size());

        // Started again within the day: not due, nothing more is uploaded.
        ActivityESMemo again = SettingsJobsTest.start();
        // There is nothing to wait for here, so the test sleeps briefly and checks that no second
        // upload happened.
        Thread.sleep(500);
        SettingsJobsTest.idle();
        assertEquals(1, driveFiles(again));

        // Five more due starts: the sixth automatic backup drops the oldest, five stay.
        for (int i = 2; i <= 6; i++) {
            // Removing the last-backup time makes the next start due again.
            prefs.edit().remove("gd_autobackup_last").commit();
            SettingsJobsTest.start();
            int count = i;
            // Ids are added in the order they are first seen, so made[0] is the oldest backup. New
            // ids are collected until i backups have been seen.
            SettingsJobsTest.waitFor(() -> {
                for (String id : autoBackups(root)) {
                    if (!made.contains(id)) {
                        made.add(id);
                    }
                }
                return made.size() == count;
            });
        }
        // After six backups the oldest, made[0], must be gone. subList(1, 6) holds the newest
        // five.
        SettingsJobsTest.waitFor(() -> new HashSet<>(autoBackups(root)).equals(new HashSet<>(made.subList(1, 6))));
    }
}
