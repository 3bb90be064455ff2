package com.braleria.esmemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.ump.ConsentRequestParameters;

import app.dispatch2.TaskContinuation;
import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;
import app.ui.AboutFragment;
import app.ui.AdState;
import app.ui.AppState;
import app.ui.MemoDrawerFragment;
import app.ui.ActivityInvoker;
import app.ui.AppHelper;
import app.ui.AppUtils;
import app.ui.ArticleFragment;
import app.ui.AsyncActionTask;
import app.ui.BannerAdManager;
import app.ui.DriveBackup;
import app.ui.ExitController;
import app.ui.FirstRunTask;
import app.ui.PasscodeFragment;
import app.ui.ResultCallback;
import app.ui.WebViewFragment;

/**
 * The launcher: a drawer of folders (R.id.drawerLayout, the drawer fragment in R.id.menu_container) beside
 * the open folder's screen (R.id.content_frame), under the toolbar, with the banner area below.
 * It is opened with "2,folderId", "3,folderId", "50,memoId" or "5,folderId,articleId" as its
 * data, or with the legacy extras ToLF/ToCID, and single-top, so onNewIntent takes them too.
 */
public class ActivityESMemo extends AppCompatActivity {
    /** Written by ExitController when the app is left. */
    public static long lastActiveTime;
    /** Read by FirstRunTask only to make sure the class has been initialised. */
    public static int staticInit;
    /** The state the activity was last created from. */
    public static Bundle instanceState;

    public boolean adsInitialized;
    public boolean clearLaunchInfo;
    public boolean dialogOpen;
    public boolean actionPending;
    public boolean pendingLoad;
    public boolean pendingRefresh;
    public boolean ready;
    public int currentMenu;
    public boolean menuLoaded;
    public long lastResultTime;
    public boolean skipNextReload;

    /** Result launchers, by ResultCallback kind: 0 sign-in, 1 open document, 2 create document,
     * 3 picked file, 4 text-memo editor, 5 article. */
    public ActivityResultLauncher<Intent> signInLauncher;
    public ActivityResultLauncher<Intent> openDocumentLauncher;
    public ActivityResultLauncher<Intent> createDocumentLauncher;
    public ActivityResultLauncher<Intent> pickFileLauncher;
    public ActivityResultLauncher<Intent> editorLauncher;
    public ActivityResultLauncher<Intent> articleLauncher;

    /** The action the launch data asks for: "NextFragment", "NextFolderID" and "DirectArticleID". */
    public Bundle launchArgs;
    /** Leaves the app after the exit ad and keeps the last-active time. */
    public ExitController exitController;
    private BannerAdManager adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this, true);
        super.onCreate(savedInstanceState);
        instanceState = savedInstanceState;
        setContentView(R.layout.activity_esmemo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));
        openDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));
        createDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 2));
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 3));
        editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 4));
        articleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 5));
        launchArgs = memoLaunch(parseLaunch(getIntent()));
        exitController = new ExitController(this);
        AdState.closeListener = exitController;
        currentMenu = launchArgs.getInt("NextFragment", 49);
        if (savedInstanceState == null && PasscodeFragment.isPasswordSet(this)) {
            showPasscode();
        }
        // Seeds the default folders, then installs the drawer and selects the menu (on the main thread).
        new Thread(new AsyncActionTask(this, 0)).start();
        if (savedInstanceState == null) {
            // The first launch and a newer version each show the version notes once.
            AppHelper.checkAppVersion(this, new ActivityInvoker(this, 4), new ActivityInvoker(this, 4));
            autoBackupIfDue();
        }
        new FirstRunTask(this, 0).invoke(Boolean.TRUE);
        // Ads start once the consent information is known (ActivityInvoker 0: ads and the banner).
        AppHelper.consentForm = zza.zza(this).zzb();
        AppHelper.consentForm.requestConsentInfoUpdate(this, new ConsentRequestParameters(),
                new TaskContinuation(9, this, new ActivityInvoker(this, 0)), error -> { });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar, status bar and background take the kept theme's colours (after onStart, so
        // that a restored drawer already has its view).
        SharedPreferences prefs = PreferenceUtils.getPreferences(getApplicationContext());
        AppHelper.applyTheme(this, AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme", prefs, "0"), 0));
    }

    /**
     * The automatic Drive backup: when its cycle (gd_autobackup_cycle, in days) has passed since
     * the last one, and on an unmetered network when gd_autobackup_wifi asks for it, the silent
     * sign-in hands the account to ExitController, which uploads the database.
     */
    public void autoBackupIfDue() {
        SharedPreferences prefs = PreferenceUtils.getPreferences(getApplicationContext());
        int cycle = AppHelper.getAutobackupCycle(prefs, true);
        if (cycle <= 0 || !AppUtils.isTimeElapsed(prefs.getLong("gd_autobackup_last", 0L), cycle * 1440L)) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (prefs.getBoolean("gd_autobackup_wifi", false) && cm.isActiveNetworkMetered()) {
            return;
        }
        if (DriveBackup.isPlayServicesAvailable(this) && DriveBackup.isNetworkAvailable(this)) {
            prefs.edit().putLong("gd_autobackup_last", System.currentTimeMillis()).apply();
            DriveBackup.signInToDrive(this, false, exitController);
        }
    }

    /** Asks for the PIN (PassMode 1), then goes on to the screen the launch asked for. */
    public void showPasscode() {
        Bundle args = new Bundle(launchArgs);
        args.putInt("PassMode", 1);
        AppUtils.showFragment(this, new PasscodeFragment(), args, 0, false, "PasswordFragment", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAdController().onResume();
        // Data changed elsewhere (editor, widget, reminder): the drawer's counts are loaded again.
        MemoDrawerFragment menu = AppUtils.findMenuFragment(this);
        if (AppState.dirty && menu != null && menu.getView() != null) {
            menu.startLoading();
        }
    }

    @Override
    protected void onDestroy() {
        if (adController != null) {
            adController.stopNetworkListener();
        }
        super.onDestroy();
    }

    /** The banner under the content. */
    public BannerAdManager getAdController() {
        if (adController == null) {
            adController = new BannerAdManager(this, R.id.adView_container);
        }
        return adController;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        launchArgs = memoLaunch(parseLaunch(intent));
        if (launchArgs.isEmpty()) {
            return;
        }
        if (PasscodeFragment.isPasswordSet(this)) {
            showPasscode();
        } else {
            selectMenu(launchArgs.getInt("NextFragment", 49));
        }
    }

    /**
     * Turns the launch data into the arguments of the screen to show: NextFragment is the kind
     * number before the first comma, NextFolderID the id after it, DirectArticleID the third part.
     */
    public static Bundle parseLaunch(Intent intent) {
        Bundle args = new Bundle();
        if (intent == null) {
            return args;
        }
        String data = intent.getDataString();
        if (data != null) {
            String[] parts = data.split(",");
            try {
                args.putInt("NextFragment", Integer.parseInt(parts[0].trim()));
                if (parts.length > 1) {
                    args.putLong("NextFolderID", Long.parseLong(parts[1].trim()));
                }
                if (parts.length > 2) {
                    args.putLong("DirectArticleID", Long.parseLong(parts[2].trim()));
                }
            } catch (NumberFormatException e) {
                args.clear();
            }
        } else if (intent.hasExtra("com.braleria.esmemo.ToLF")) {
            args.putInt("NextFragment", intent.getIntExtra("com.braleria.esmemo.ToLF", 0));
            args.putLong("NextFolderID", intent.getLongExtra("com.braleria.esmemo.ToCID", 0L));
        }
        return args;
    }

    /**
     * "50,memoId" names a memo (a memo reminder): the screen to show is its folder, with the memo
     * opened in the viewer.
     */
    private Bundle memoLaunch(Bundle args) {
        if (args.getInt("NextFragment", 0) != 50) {
            return args;
        }
        long memoId = args.getLong("NextFolderID", 0L);
        long folderId = 0L;
        LocalDataStore store = new LocalDataStore(this);
        store.open(0);
        try {
            Cursor cursor = store.getTextMemoById(memoId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    folderId = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(cursor, "t_folder"), 0L);
                }
                cursor.close();
            }
        } finally {
            store.close();
        }
        args.putLong("NextFolderID", folderId);
        args.putLong("DirectArticleID", folderId == 0L ? 0L : memoId);
        return args;
    }

    /** The support action bar, under the names its callers use. */
    public ActionBar getActionBarController() {
        return getSupportActionBar();
    }

    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }

    public ActionBar appBar() {
        return getSupportActionBar();
    }

    public ActionBar getAppBar() {
        return getSupportActionBar();
    }

    /** Starts action modes for the list screens. */
    public AppCompatDelegate getActionHelper() {
        return getDelegate();
    }

    /** Runs what waited for the start-up dialogs to close. */
    public void runPendingAction() {
        selectMenu(currentMenu);
    }

    /**
     * Shows menu screen menuId: 930 about, 900 the web page; any other opens the folder the launch
     * asked for, else the last one. While the passcode is asked, the passcode screen goes on instead.
     */
    public void selectMenu(int menuId) {
        currentMenu = menuId;
        if (getSupportFragmentManager().findFragmentByTag("PasswordFragment") != null) {
            return;
        }
        switch (menuId) {
            case 930:
                AppUtils.showFragment(this, new AboutFragment(), null, 0, true, "AboutFragment", null);
                return;
            case 900:
                AppUtils.showFragment(this, new WebViewFragment(), null, 0, true, "WebViewFragment", null);
                return;
            default:
                long folderId = launchArgs == null ? 0L : launchArgs.getLong("NextFolderID", 0L);
                long articleId = launchArgs == null ? 0L : launchArgs.getLong("DirectArticleID", 0L);
                AppUtils.runAndJoin(this, folderId);
                if (articleId != 0L) {
                    // After the folder's screen, which the folder task has posted already.
                    launchArgs.remove("DirectArticleID");
                    new Handler(Looper.getMainLooper()).post(() -> ArticleFragment.show(this, articleId, folderId, "", false));
                }
        }
    }
}
