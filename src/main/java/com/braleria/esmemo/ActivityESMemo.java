package com.braleria.esmemo;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

/**
 * The launcher: a drawer of folders (R.id.drawerLayout, the drawer fragment in 2131296337) beside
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceState = savedInstanceState;
        setContentView(R.layout.activity_esmemo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        launchArgs = parseLaunch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        launchArgs = parseLaunch(intent);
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

    /** Shows the screen of menu (folder) id; the drawer marks it. */
    public void selectMenu(int menuId) {
        currentMenu = menuId;
    }
}
