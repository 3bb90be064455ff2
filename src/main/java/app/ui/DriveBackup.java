/*
 * Backs up and restores the app's esmemo.db database, either through Google Drive or through the
 * system document picker. Drive actions first check Play services and a validated internet
 * connection; signInToDrive then stores the caller's callback in pendingCallback, and when the
 * last signed-in account already holds the drive.file scope, createDriveService builds the shared
 * driveService and passes the account email to that callback. File work runs on a fresh cached
 * thread pool that completes a TaskCompletionSource, and continuations on its task report the
 * outcome. Picker and sign-in results come back through onBackupResult, keyed by request code.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.wrapper.TaggedDelegate;
import app.tasks.CompositeCallback;
import app.prefs.PreferenceUtils;
import app.dispatch2.TaskContinuation;
import transfer.UploadContinuation;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

public final class DriveBackup {

    /**
     * Set only by createDriveService; uploadDatabase does nothing while it is null.
     */
    public static DriveHolder driveService = null;
    /**
     * Built by the LunarTableSupplier on the first getDriveAccessor call and reused afterwards.
     */
    public static final kotlin.Lazy driveAccessorLazy =
            kotlin.LazyKt.lazy(new LunarTableSupplier(5));
    /**
     * Replaced on every signInToDrive call and never cleared, so each later createDriveService
     * call notifies it again.
     */
    public static NameCallback pendingCallback = null;

    public static void signInThen(Context context, StringCallback action) {
        // The checks short-circuit in order, so the network toast appears only when Play services
        // are available, and any failing check ends the request without signing in.
        if (context != null && isPlayServicesAvailable(context) && isNetworkAvailable(context))
            signInToDrive(context, true, new TaggedDelegate(action, 23));
    }

    /**
     * DialogHandler mode 0 here versus mode 1 in downloadBackup is the only difference between the
     * two entry points.
     */
    public static void uploadBackup(Context context, ActionCallback3 action) {
        if (context != null && isPlayServicesAvailable(context) && isNetworkAvailable(context))
            signInToDrive(context, true, new DialogHandler(context, action,0));
    }

    public static void downloadBackup(Context context, ActionCallback3 action) {
        if (context != null && isPlayServicesAvailable(context) && isNetworkAvailable(context))
            signInToDrive(context, true, new DialogHandler(context, action,1));
    }

    public static void showConfirmDialog(Context context, String name, ActionCallback3 action) {
        AlertDialogFragment dlg = AppHelper.createLightTheme(context);
        dlg.setTitle(R.string.sync_auto_backup_confirm_title);
        // [mid] is replaced before [msg], and the trim drops the blank lines left at the start
        // when name is empty.
        dlg.setMessage(StringsKt.trim(StringsKt.replace(StringsKt.replace("[mid]\n\n[msg]", "[mid]", name, false), "[msg]",
                        context.getString(R.string.sync_auto_backup_confirm_msg), false)).toString());
        // OK runs SwitchedAction mode 1 with the given action; cancel only closes the dialog.
        dlg.setPositiveButton(android.R.string.ok,
                new SwitchedAction(1, context, action));
        dlg.setNegativeButton(android.R.string.cancel, null);
        // The cast requires context to be a FragmentActivity, as in every dialog here shown
        // through getSupportFragmentManager.
        dlg.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }

    public static void showSyncNotice(Context context) {
        AlertDialogFragment dlg = AppHelper.createLightTheme(context);
        dlg.setTitle(R.string.sync_notice_title);
        dlg.setMessage(R.string.sync_notice_msg);
        dlg.setPositiveButton(android.R.string.ok, new RateAppAction(dlg, context, 0));
        dlg.setNegativeButton(android.R.string.cancel, null);
        dlg.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * tag only reaches the OK callback, and value and action only the help-icon callback.
     */
    public static final void showFileNameDialog(Context context, String tag, String value, ActionCallback3 action) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout =
                (LinearLayout) inflater.inflate(R.layout.dlg_setting,
                        (ViewGroup) ((Activity) context).findViewById(android.R.id.content),
                        false);
        SharedPreferences pref = PreferenceUtils.getPreferences(
                ((Activity) context).getApplicationContext());
        int theme = 0;
        try {
            String str;
            // A missing preference store or value falls back to theme 0, as does a non-numeric
            // value through the catch below.
            if (pref == null || (str = pref.getString("esm_theme", "0")) == null)
                str = "0";
            theme = Integer.parseInt(str);
        } catch (Exception ex) {
        }
        AlertDialogFragment dlg = AppHelper.createThemeConfig(context);
        int margin = ((Activity) context).getResources()
                .getDimensionPixelSize(R.dimen.content_default_space);
        dlg.setCancelableFlags(true, false);
        EditText editor = (EditText) layout.findViewById(R.id.dlg_settings_content);
        // The editor starts with the manual backup name, without the _auto suffix.
        editor.setText(buildBackupFileName(context, false));
        AppHelper.applyButtonStyle(context, editor, theme, margin,
                0, margin, 0, false);
        editor.setHintTextColor(AppHelper.getAccentColor(theme, false));
        editor.setTextColor(AppHelper.getAccentColor(theme, true));
        AppUtils.moveCursorToEnd(editor);
        // Input is limited to 30 characters.
        AppUtils.setMaxLength(editor, 30);
        TextView hint = (TextView) layout.findViewById(R.id.dlg_settings_hint);
        hint.setText(context.getString(R.string.sync_note_title));
        hint.setTextColor(AppHelper.getAccentColor(theme, true));
        TextView path = (TextView) layout.findViewById(R.id.dlg_settings_path);
        // The displayed folder path is /ClevNote/.
        path.setText(StringsKt.replace("/%s/", "%s", "ClevNote", false));
        path.setTextColor(AppHelper.getAccentColor(theme, true));
        dlg.setTitle(R.string.dlg_scm_title);
        dlg.setTopLeftIcon(R.drawable.baseline_help_outline_24,
                new ActionCallback2(context, value, action, 0));
        dlg.setCustomView(layout);
        // OK hands the editor, dialog and tag to MultiActionCallback; cancel goes to
        // KeyboardController with the same editor.
        dlg.setPositiveButton(android.R.string.ok,
                new MultiActionCallback(editor, context, dlg, tag, 0));
        dlg.setNegativeButton(android.R.string.cancel,
                new KeyboardController(context, editor, 0));
        dlg.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }

    public static final void uploadDatabase(ActivityESMemo activity, String path) {
        // Without network (which also shows the throttled toast) or without a Drive service from
        // an earlier sign-in, the call returns silently.
        if (isNetworkAvailable((Context) activity)) {
            DriveHolder service = driveService;
            if (service != null) {
                ExecutorService executor;
                File file =
                        new File(activity.getDatabasePath("esmemo.db").getPath());
                // Uploads started here carry the _auto suffix in the file name.
                String name = buildBackupFileName(activity, true);
                TaskCompletionSource tcs = new TaskCompletionSource<>();
                // Each upload gets its own pool, which is handed to the task together with the
                // completion source that the continuation below waits on.
                executor = Executors.newCachedThreadPool();
                executor.execute(
                        new com.vungle.ads.internal.ui.d_2(path, service, name, file, tcs,
                                executor));
                // The continuation gets code 11 plus the activity and the path passed in.
                tcs.getTask().continueWith(new TaskContinuation(11, activity, path));
            }
        }
    }

    public static boolean isPlayServicesAvailable(Context context) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts; any other status shows Play services' own resolution dialog when
        // one exists, which requires context to be an Activity.
        if (status == ConnectionResult.SUCCESS)
            return true;
        Dialog dialog = GoogleApiAvailability.getInstance()
                .getErrorDialog((Activity) context, status, 0);
        if (dialog != null)
            dialog.show();
        return false;
    }

    public static void showErrorDialog(Context context, CharSequence title) {
        AlertDialogFragment dlg = AppHelper.createLightTheme(context);
        dlg.setTitle(title);
        dlg.setMessage(context.getString(R.string.sync_upload_err_noretry));
        // OK, cancel and dismissing the dialog route to DialogClickAction with codes 1, 2 and 3.
        dlg.setPositiveButton(android.R.string.ok,
                new DialogClickAction(context, 1));
        dlg.setNegativeButton(android.R.string.cancel,
                new DialogClickAction(context, 2));
        dlg.cancelCallback = new DialogClickAction(context, 3);
        dlg.showFromContext(context);
    }

    /**
     * override only adds the _auto suffix; every other part comes from the current local time and
     * the localized pattern.
     */
    public static String buildBackupFileName(Context context, boolean override) {
        Calendar cal = Calendar.getInstance();
        Locale locale = Locale.US;
        // Calendar field 1 is YEAR, reduced to its last two digits before it fills [yyyy].
        String year = AppUtils.padNumberLocale(locale, cal.get(1) % 100, 2);
        // Field 2 is MONTH, which Calendar counts from 0, hence the + 1: March is 2 and becomes 3.
        String month = AppUtils.padNumberLocale(locale, cal.get(2) + 1, 2);
        // Fields 5, 11, 12 and 13 are DAY_OF_MONTH, HOUR_OF_DAY (0 to 23), MINUTE and SECOND.
        String day = AppUtils.padNumberLocale(locale, cal.get(5), 2);
        String hour = AppUtils.padNumberLocale(locale, cal.get(11), 2);
        String minute = AppUtils.padNumberLocale(locale, cal.get(12), 2);
        String second = AppUtils.padNumberLocale(locale, cal.get(13), 2);

        // Hour, minute and second are joined with underscores between them.
        String time = AppUtils.joinWith("_", hour, minute, second);

        String pattern = context.getString(R.string.file_backup_name_pattern);
        pattern = StringsKt.replace(pattern, "[yyyy]", year, false);
        pattern = StringsKt.replace(pattern, "[mm]", month, false);
        pattern = StringsKt.replace(pattern, "[dd]", day, false);
        pattern = StringsKt.replace(pattern, "[time]", time, false);
        return StringsKt.replace(pattern, "[attr]", override ? "_auto" : "", false);
    }

    public static ConstantsHolder getDriveAccessor() {
        return (ConstantsHolder) driveAccessorLazy.getValue();
    }

    public static String getTempFilePath(Context context) {
        // Requests 1 and 3 of onBackupResult both use this one fixed path in the cache directory.
        return context.getCacheDir() + File.separator + "clevnote.tmp";
    }

    public static void onBackupResult(Context context, int requestCode, Intent data, int result) {
        // Cancelled results, missing data and unknown request codes are ignored.
        if (context != null && result == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0: {
                    // Request 0 is the Google sign-in result; on success CompositeCallback passes
                    // the account on, wrapping DialogClickAction code 4.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    DialogClickAction action = new DialogClickAction(context, 4);
                    task.addOnSuccessListener(new CompositeCallback(action, 21));
                    break;
                }
                case 1: {
                    Uri uri = data.getData();
                    // A result without a document URI does nothing; otherwise a progress message
                    // is shown before the copy starts and is handed to both result handlers.
                    if (uri != null) {
                        AlertMessage alert = new AlertMessage(context, null,
                                context.getString(R.string.file_copy_doing), 6);
                        alert.showFor(context);
                        ConstantsHolder mm = getDriveAccessor();
                        File file = new File(getTempFilePath(context));
                        ContentResolver resolver = context.getContentResolver();
                        mm.getClass();
                        TaskCompletionSource tcs = new TaskCompletionSource<>();
                        ExecutorService executor = Executors.newCachedThreadPool();
                        // Mode 1 pairs the picked document with the temporary file.
                        executor.execute(
                                new FileCopyTask(resolver, uri, file, tcs, executor, 1));
                        tcs.getTask().continueWith(new TaskErrorHandler(context, alert))
                                .addOnFailureListener(new FailureHandler(alert, 2));
                    }
                    break;
                }
                case 2: {
                    Uri uri = data.getData();
                    if (uri != null) {
                        AlertMessage alert = new AlertMessage(context, null,
                                context.getString(R.string.file_copy_doing), 6);
                        alert.showFor(context);
                        ConstantsHolder mm = getDriveAccessor();
                        // Request 2 pairs the document with the live database file instead of the
                        // temporary file, using mode 0.
                        File file = new File(context.getDatabasePath("esmemo.db").getPath());
                        ContentResolver resolver = context.getContentResolver();
                        mm.getClass();
                        TaskCompletionSource tcs = new TaskCompletionSource<>();
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.execute(
                                new FileCopyTask(resolver, uri, file, tcs, executor, 0));
                        tcs.getTask().continueWith(new TaskErrorHandler(alert, context, 1))
                                .addOnFailureListener(new FailureHandler(alert, 0));
                    }
                    break;
                }
                case 3: {
                    Uri uri = data.getData();
                    if (uri != null) {
                        AlertMessage alert = new AlertMessage(context, null,
                                context.getString(R.string.file_copy_doing), 6);
                        alert.showFor(context);
                        ConstantsHolder mm = getDriveAccessor();
                        File file = new File(getTempFilePath(context));
                        ContentResolver resolver = context.getContentResolver();
                        mm.getClass();
                        TaskCompletionSource tcs = new TaskCompletionSource<>();
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.execute(
                                new FileCopyTask(resolver, uri, file, tcs, executor, 1));
                        // Request 3 continues with an UploadContinuation that also receives the
                        // document URI.
                        tcs.getTask().continueWith(new UploadContinuation(context, alert, uri, 8))
                                .addOnFailureListener(new FailureHandler(alert, 1));
                    }
                    break;
                }
            }
        }
    }

    public static void createDriveService(Context context, GoogleSignInAccount account) {
        // The credential requests only the drive.file scope, the same scope signInToDrive checks
        // for.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        credential.setSelectedAccount(account.getAccount());
        // The new client replaces any earlier driveService.
        driveService = new DriveHolder(new Drive.Builder(new g2.d_2(),
                new j2.b_2(), credential)
                .setApplicationName(context.getString(R.string.app_name)).build());
        // A null email reaches the callback as an empty string.
        NameCallback callback = pendingCallback;
        if (callback != null) {
            String email = account.getEmail();
            callback.onName(email == null ? "" : email);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                // Both VALIDATED and INTERNET are required, so a network that has not passed
                // validation counts as offline.
                if (caps != null && caps.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    connected = true;
                }
            }
        }
        if (!connected) {
            // A null context gives false with no toast.
            String msg = context != null ? context.getString(R.string.sync_network_err) : "";
            if (context != null && msg.length() != 0) {
                // The error toast is shown at most once every two seconds
                long now = System.currentTimeMillis();
                if (AppHelper.lastFetchTime + 2000L < now) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    AppHelper.lastFetchTime = now;
                }
            }
        }
        return connected;
    }

    public static void launchOpenPicker(Context context, boolean requireConfirm) {
        // With requireConfirm false the network check, and its toast, is skipped entirely.
        if (!requireConfirm || isNetworkAvailable(context)) {
            // context must be an ActivityESMemo; the intent is launched through its
            // openDocumentLauncher.
            ActivityESMemo activity = (ActivityESMemo) context;
            getDriveAccessor().getClass();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            activity.openDocumentLauncher.launch(intent);
        }
    }

    public static void launchCreatePicker(Context context, boolean requireConfirm) {
        if (!requireConfirm || isNetworkAvailable(context)) {
            ActivityESMemo activity = (ActivityESMemo) context;
            ConstantsHolder mm = getDriveAccessor();
            String name = buildBackupFileName(context, false);
            mm.getClass();
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            // The suggested document title is the manual backup name, without the _auto suffix.
            intent.putExtra(Intent.EXTRA_TITLE, name);
            activity.createDocumentLauncher.launch(intent);
        }
    }

    /**
     * Shown when the Drive backup list is empty: the same notice as for a file that is no backup
     * of this app.
     */
    public static void showEmptyNotice(Context context, boolean fromList) {
        showNotice(context);
    }

    public static void showNotice(Context context) {
        AlertDialogFragment dlg = AppHelper.createLightTheme(context);
        dlg.setTitle(R.string.sync_title);
        // Every %s in the notice text becomes the app name.
        dlg.setMessage(StringsKt.replace(
                context.getString(R.string.sync_cloud_setting_notice),
                "%s", context.getString(R.string.app_name), false));
        dlg.setPositiveButton(android.R.string.ok, null);
        dlg.showFromContext(context);
    }

    public static void signInToDrive(
            Context context, boolean prompt, NameCallback callback) {
        HashSet<Scope> scopes =
                new HashSet<>(1);
        scopes.add(new Scope("https://www.googleapis.com/auth/drive.file"));
        GoogleSignInAccount account =
                GoogleSignIn.getLastSignedInAccount(context);
        AlertDialogFragment dlg = AppHelper.createLightTheme(context);
        // Stored before the account check so that createDriveService, whether called here or
        // later, can hand the email to this callback.
        pendingCallback = callback;
        String email;
        // The fast path needs a last signed-in account whose email is non-null, for which a_2.f
        // returns nonzero, and whose granted scopes include drive.file.
        if (account != null && (email = account.getEmail()) != null &&
                com.google.android.gms.internal.ads.a_2.f(email) != 0 &&
                account.getGrantedScopes().containsAll(scopes)) {
            createDriveService(context, account);
            return;
        }
        // With prompt false a failed check ends silently, and the dialog created above is never
        // shown.
        if (prompt) {
            dlg.setTitle(R.string.dlg_sigin_failed_title);
            String msg = context.getString(R.string.dlg_signin_failed_msg);
            String okText = context.getString(android.R.string.ok);
            Locale locale = com.google.android.gms.internal.ads.a_2.p(context, 0);
            if (locale == null)
                locale = Locale.getDefault();
            // [okbtn] is filled with the OK label in upper case, using the locale from a_2.p or
            // the default locale when that is null.
            dlg.setMessage(StringsKt.replace(msg, "[okbtn]", okText.toUpperCase(locale), false));
            // OK routes to DialogClickAction code 5.
            dlg.setPositiveButton(android.R.string.ok, new DialogClickAction(context, 5));
            dlg.setNegativeButton(android.R.string.cancel, null);
            dlg.showFromContext(context);
        }
    }
}
