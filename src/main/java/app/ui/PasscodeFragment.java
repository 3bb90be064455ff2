/*
 * Runs a four-digit passcode keypad in one of two modes. In passMode 1 an entry is checked against
 * the stored PIN and navigateNext is then called; in passMode 2 the user steps through current,
 * new and confirm stages to set a new PIN. onViewCreated binds the views, theme and preferences.
 * onResume then clears the entered digits, loads the stored PIN through loadStoredDigits, which
 * reads that preferences field, and picks the first stage. onKeyPressed stores each digit
 * according to digitStep and entryStage, and updateDisplay shows the result; back and the toolbar
 * both lead to exitPasscode.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import androidx.appcompat.app.ActionBar;
import app.dispatch.TaskRunnable;
import app.listeners.ViewClickListener;
import app.prefs.PreferenceUtils;
import app.tasks.ClickHandler;
import video.cache.VideoCacheStore;

public class PasscodeFragment extends Fragment {

    // ── State machine stages ──────────────────────────────────────────────────
    // STAGE_CURRENT : enter the stored passcode
    // STAGE_NEW     : enter a new passcode
    // STAGE_CONFIRM : enter the new passcode again
    private static final int STAGE_CURRENT = 1;
    /**
     * Values for entryStage. When it is 0, no stage is set: onKeyPressed ignores digits and
     * updateDisplay leaves the title alone.
     */
    private static final int STAGE_NEW     = 2;
    private static final int STAGE_CONFIRM = 3;

    // PIN storage encryption key (fixed)
    private static final String PIN_KEY = "YOUR_PIN_ENCRYPTION_KEY";

    // ── Arguments ────────────────────────────────────────────────────────────
    public int  passMode;
    /**
     * A value of 0 makes navigateNext pop the back stack instead of opening another screen; it
     * defaults to 49 when the argument is missing.
     */
    public int  nextFragmentId;
    /**
     * A value of 0 means no folder; any other value makes navigateNext call runAndJoin with this
     * id.
     */
    public long nextFolderId;
    /**
     * Passed to openMenuScreen, and used only when nextFolderId is 0.
     */
    public long directArticleId;

    // ── Theme ─────────────────────────────────────────────────────────────────
    public int themeId;

    // ── Context ───────────────────────────────────────────────────────────────
    public Context context;

    // ── State ─────────────────────────────────────────────────────────────────
    public int entryStage = 0;

    // ── Digit entry tracking ──────────────────────────────────────────────────
    // digitStep: 1=empty, 2=1digit, 3=2digits, 4=3digits (ready to accept 4th)
    public int digitStep;
    // Digits of the first entry
    public int firstDigit1, firstDigit2, firstDigit3, firstDigit4;
    // Digits of the stored passcode
    public int savedDigit1, savedDigit2, savedDigit3, savedDigit4;
    // Digits of the confirming entry
    public int secondDigit1, secondDigit2, secondDigit3, secondDigit4;

    // ── Views ─────────────────────────────────────────────────────────────────
    public TextView titleView;
    public TextView display1, display2, display3, display4;
    public TextView keyButton1, keyButton2, keyButton3, keyButton4, keyButton5;
    public TextView keyButton6, keyButton7, keyButton8, keyButton9, keyButton0;
    public TextView keyBackspace, keyClear;
    /**
     * One listener instance is shared by every key view set up in onViewCreated, and it is built
     * with this fragment.
     */
    public final ViewClickListener keyListener = new ViewClickListener(this, 4);

    /**
     * Assigned in onViewCreated and read by loadStoredDigits; it stays null until the view has
     * been created.
     */
    public android.content.SharedPreferences preferences;

    // ── Lifecycle ─────────────────────────────────────────────────────────────
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, string lookups, preferences and the casts to ActivityESMemo used
        // throughout this fragment.
        this.context = context;
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys give verify mode 1, next screen 49, no folder and no article. args is read
        // directly, so it must not be null.
        passMode = args.getInt("PassMode", 1);
        nextFragmentId = args.getInt("NextFragment", 49);
        nextFolderId = args.getLong("NextFolderID", 0);
        directArticleId = args.getLong("DirectArticleID", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the saved values replace what setArguments produced. The saved keys
        // differ from the argument keys, so this block and onSaveInstanceState must stay in step.
        if (savedInstanceState != null) {
            passMode = savedInstanceState.getInt("esmemo.pass.mode");
            nextFragmentId = savedInstanceState.getInt("esmemo.pass.next");
            nextFolderId = savedInstanceState.getLong("esmemo.pass.ntid");
            directArticleId = savedInstanceState.getLong("esmemo.pass.daid");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume starts a fresh entry, so a partly typed code is lost when the screen comes
        // back. The savedDigit fields are not cleared here; loadStoredDigits overwrites them only
        // when it finds a valid PIN.
        digitStep = 1;
        secondDigit4 = secondDigit3 = secondDigit2 = secondDigit1 = 0;
        firstDigit4 = firstDigit3 = firstDigit2 = firstDigit1 = 0;
        if (passMode == 1) {
            entryStage = STAGE_CURRENT;
            // The stage is set before loading, and updateDisplay below still runs after
            // navigateNext has been called.
            if (!loadStoredDigits()) {
                // No password set; skip entry and proceed
                navigateNext();
            }
        } else if (passMode == 2) {
            // In settings mode an existing PIN must be entered first; with none stored, entry
            // starts at the new-passcode stage.
            if (loadStoredDigits()) {
                entryStage = STAGE_CURRENT;
            } else {
                entryStage = STAGE_NEW;
            }
        }
        // For a passMode other than 1 or 2, entryStage keeps the 0 set in onViewCreated, so only
        // the boxes change.
        updateDisplay();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The four arguments are saved under their own keys for onCreate to read back.
        outState.putInt("esmemo.pass.mode", passMode);
        outState.putInt("esmemo.pass.next", nextFragmentId);
        outState.putLong("esmemo.pass.ntid", nextFolderId);
        outState.putLong("esmemo.pass.daid", directArticleId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Lock the MenuFragment drawer and route its toggle to this fragment's back action.
        androidx.activity.d_2 backToPasscode = new androidx.activity.d_2(this, 6);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
            if (f instanceof MemoDrawerFragment) {
                MemoDrawerFragment mf = (MemoDrawerFragment) f;
                ClickHandler callback = new ClickHandler(backToPasscode, 6);
                if (mf.drawerLayout != null) {
                    // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops swipe gestures from
                    // opening it while this screen is shown.
                    mf.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    (mf.drawerToggle == null ? null : mf.drawerToggle).updateIndicator(false);
                    (mf.drawerToggle == null ? null : mf.drawerToggle).arrowDrawable = callback;
                    (mf.drawerToggle == null ? null : mf.drawerToggle).syncState();
                }
            }
        }
        // Action bar title and home button
        ActionBar actionBar = ((ActivityESMemo) context).getActionBarController();
        if (actionBar != null) {
            // Any mode other than 1 or 2 gets an empty action bar title.
            String title = (passMode == 1)
                    ? context.getString(R.string.ab_passcode_verify)
                    : (passMode == 2) ? context.getString(R.string.ab_passcode_settings) : "";
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Menu provider for this screen
        requireActivity().addMenuProvider(new MenuDispatcher(this, 3), getViewLifecycleOwner());
        // Back leaves the screen the same way as the toolbar arrow (exitPasscode).
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is registered against the view lifecycle owner and enabled from the
                // start, so back is intercepted only while this view exists.
                exitPasscode();
            }
        });
        // Setup Theme
        entryStage = 0;
        // entryStage has just been reset to 0. onResume runs after this method, sets the real
        // stage and reads preferences, so this assignment must come first.
        preferences = PreferenceUtils.getPreferences(context.getApplicationContext());
        int preferenceId = 0;
        try {
            // esm_theme is stored as a string: "2" gives theme 2, while a value that does not
            // parse, such as "dark", leaves the theme at 0 through the empty catch.
            preferenceId = Integer.parseInt(preferences != null ? preferences.getString("esm_theme", "0") : "0");
        } catch (Exception ignored) { }
        themeId = preferenceId;

        // Setup Background
        ((LinearLayout)((ActivityESMemo)context).findViewById(R.id.layout_passcode)).setBackgroundColor(AppHelper.getBackgroundColor(themeId));
        // Setup Title
        titleView = (TextView) ((ActivityESMemo)context).findViewById(R.id.tv_title);
        titleView.setTextColor(AppHelper.getAccentColor(themeId, true));
        // Setup Passcode Display (Box)
        display1 = (TextView) ((ActivityESMemo)context).findViewById(R.id.pass1);
        // Like the title, each box is found through the activity rather than through v. The boxes
        // pass false to applyRoundedBackground, and every key below passes true.
        AppHelper.applyRoundedBackground(context, display1, themeId, false);
        display1.setTextColor(AppHelper.getAccentColor(themeId, true));
        display2 = (TextView) ((ActivityESMemo)context).findViewById(R.id.pass2);
        AppHelper.applyRoundedBackground(context, display2, themeId, false);
        display2.setTextColor(AppHelper.getAccentColor(themeId, true));
        display3 = (TextView) ((ActivityESMemo)context).findViewById(R.id.pass3);
        AppHelper.applyRoundedBackground(context, display3, themeId, false);
        display3.setTextColor(AppHelper.getAccentColor(themeId, true));
        display4 = (TextView) ((ActivityESMemo)context).findViewById(R.id.pass4);
        AppHelper.applyRoundedBackground(context, display4, themeId, false);
        display4.setTextColor(AppHelper.getAccentColor(themeId, true));
        // Setup Passcode Button (Key)
        keyButton1 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button1);
        // Each key gets the same setup: its label is set in code, it uses the shared listener,
        // background and accent colour, and it is made focusable so it can take focus.
        keyButton1.setText("1");
        keyButton1.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton1, themeId, true);
        keyButton1.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton1.setFocusable(true);
        keyButton2 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button2);
        keyButton2.setText("2");
        keyButton2.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton2, themeId, true);
        keyButton2.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton2.setFocusable(true);
        keyButton3 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button3);
        keyButton3.setText("3");
        keyButton3.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton3, themeId, true);
        keyButton3.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton3.setFocusable(true);
        keyButton4 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button4);
        keyButton4.setText("4");
        keyButton4.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton4, themeId, true);
        keyButton4.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton4.setFocusable(true);
        keyButton5 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button5);
        keyButton5.setText("5");
        keyButton5.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton5, themeId, true);
        keyButton5.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton5.setFocusable(true);
        keyButton6 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button6);
        keyButton6.setText("6");
        keyButton6.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton6, themeId, true);
        keyButton6.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton6.setFocusable(true);
        keyButton7 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button7);
        keyButton7.setText("7");
        keyButton7.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton7, themeId, true);
        keyButton7.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton7.setFocusable(true);
        keyButton8 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button8);
        keyButton8.setText("8");
        keyButton8.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton8, themeId, true);
        keyButton8.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton8.setFocusable(true);
        keyButton9 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button9);
        keyButton9.setText("9");
        keyButton9.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton9, themeId, true);
        keyButton9.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton9.setFocusable(true);
        keyButton0 = (TextView) ((ActivityESMemo)context).findViewById(R.id.button0);
        keyButton0.setText("0");
        keyButton0.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyButton0, themeId, true);
        keyButton0.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyButton0.setFocusable(true);
        keyBackspace = (TextView) ((ActivityESMemo)context).findViewById(R.id.buttonBS);
        keyBackspace.setText("←");
        keyBackspace.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyBackspace, themeId, true);
        keyBackspace.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyBackspace.setFocusable(true);
        keyClear = (TextView) ((ActivityESMemo)context).findViewById(R.id.buttonCLR);
        // The clear key gets an empty label, but it shares the listener and styling of the other
        // keys.
        keyClear.setText("");
        keyClear.setOnClickListener(keyListener);
        AppHelper.applyRoundedBackground(context, keyClear, themeId, true);
        keyClear.setTextColor(AppHelper.getAccentColor(themeId, true));
        keyClear.setFocusable(true);
    }

    // Logic
    public static void onKeyPressed(PasscodeFragment fragment, int digit) {
        // digit is 0 to 9, or -1 for backspace; because this method is static, all state lives on
        // the given fragment. Backspace steps back one place without clearing the stored digit, so
        // the next key overwrites it. For example, at digitStep 3 with 7 and 2 entered, backspace
        // gives step 2 and the next key replaces the 2. At step 1, backspace does nothing.
        if (digit == -1) {  // backspace
            if (fragment.digitStep == 2 || fragment.digitStep == 3 || fragment.digitStep == 4) {
                fragment.digitStep--;
                fragment.updateDisplay();
            }
            return;
        }

        // digit 0-9
        if (fragment.passMode == 1) {
            // START ACTIVITY
            if (fragment.entryStage == STAGE_CURRENT) {
                // Verify mode accepts digits only at STAGE_CURRENT. The first three digits only
                // advance digitStep; the compare happens on the fourth, and digitStep is not
                // advanced past 4.
                switch (fragment.digitStep) {
                    case 1: fragment.firstDigit1 = digit; fragment.digitStep = 2; fragment.updateDisplay(); break;
                    case 2: fragment.firstDigit2 = digit; fragment.digitStep = 3; fragment.updateDisplay(); break;
                    case 3: fragment.firstDigit3 = digit; fragment.digitStep = 4; fragment.updateDisplay(); break;
                    case 4:
                        fragment.firstDigit4 = digit;
                        // The entry is compared with savedDigit1..4 digit by digit: with 0427
                        // stored, an entry of 0427 matches, while 0428 fails on the last digit.
                        if (fragment.savedDigit1 == fragment.firstDigit1 && fragment.savedDigit2 == fragment.firstDigit2 &&
                                fragment.savedDigit3 == fragment.firstDigit3 && fragment.savedDigit4 == fragment.firstDigit4) {
                            // The fourth box is filled only on a match, because updateDisplay
                            // never writes display4.
                            fragment.display4.setText("#");
                            fragment.navigateNext();
                        } else {
                            // A wrong code restarts entry at the first digit; the old digits stay
                            // in the fields until new keys overwrite them.
                            fragment.digitStep = 1;
                            Context ctx = fragment.context;
                            String msg = "";
                            if(ctx != null) {
                                String strVal = ctx.getString(R.string.msg_pass_not_same);
                                if(strVal != null) {
                                    msg = strVal;
                                }
                            }
                            if (ctx != null && msg.length() != 0) {
                                long currentTime = System.currentTimeMillis();
                                // The toast is throttled through the static
                                // AppHelper.lastFetchTime. If the last toast was shown at 10000
                                // ms, a miss at 11500 ms is silent, since 12000 is not below
                                // 11500, while a miss at 12001 ms shows it.
                                if (AppHelper.lastFetchTime + 2000L < currentTime){
                                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                                    AppHelper.lastFetchTime = currentTime;
                                }
                            }
                            fragment.updateDisplay();
                        }
                        break;
                }
            }
        } else if (fragment.passMode == 2) {
            // SETTING ACTIVITY
            if (fragment.entryStage == STAGE_CURRENT) {
                // "Current passcode"
                switch (fragment.digitStep) {
                    case 1: fragment.firstDigit1 = digit; fragment.digitStep = 2; fragment.updateDisplay(); break;
                    case 2: fragment.firstDigit2 = digit; fragment.digitStep = 3; fragment.updateDisplay(); break;
                    case 3: fragment.firstDigit3 = digit; fragment.digitStep = 4; fragment.updateDisplay(); break;
                    case 4:
                        fragment.firstDigit4 = digit;
                        // This is the same check as in verify mode, but a match moves to STAGE_NEW
                        // instead of leaving the screen.
                        if (fragment.savedDigit1 == fragment.firstDigit1 && fragment.savedDigit2 == fragment.firstDigit2 &&
                                fragment.savedDigit3 == fragment.firstDigit3 && fragment.savedDigit4 == fragment.firstDigit4) {
                            // Current code ok, now waiting for entry "New passcode"
                            fragment.entryStage = STAGE_NEW;
                            fragment.digitStep = 1;
                            fragment.updateDisplay();
                        } else {
                            fragment.digitStep = 1;
                            Context ctx = fragment.context;
                            String msg = "";
                            if(ctx != null) {
                                String strVal = ctx.getString(R.string.msg_pass_not_same);
                                if(strVal != null) {
                                    msg = strVal;
                                }
                            }
                            if (ctx != null && msg.length() != 0) {
                                long currentTime = System.currentTimeMillis();
                                if (AppHelper.lastFetchTime + 2000L < currentTime){
                                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                                    AppHelper.lastFetchTime = currentTime;
                                }
                            }
                            fragment.updateDisplay();
                        }
                        break;
                }
            } else if (fragment.entryStage == STAGE_NEW) {
                // "Enter new passcode"
                switch (fragment.digitStep) {
                    // The new code goes into firstDigit1..4, replacing the just-verified current
                    // code held there.
                    case 1: fragment.firstDigit1 = digit; fragment.digitStep = 2; fragment.updateDisplay(); break;
                    case 2: fragment.firstDigit2 = digit; fragment.digitStep = 3; fragment.updateDisplay(); break;
                    case 3: fragment.firstDigit3 = digit; fragment.digitStep = 4; fragment.updateDisplay(); break;
                    case 4:
                        fragment.firstDigit4 = digit;
                        // The new code itself is not checked; its fourth digit moves straight to
                        // confirmation.
                        fragment.entryStage = STAGE_CONFIRM;
                        fragment.digitStep = 1;
                        fragment.updateDisplay();
                        break;
                }
            } else if (fragment.entryStage == STAGE_CONFIRM) {
                // "Confirm new passcode"
                switch (fragment.digitStep) {
                    // The confirming entry goes into secondDigit1..4 so it can be compared with
                    // firstDigit1..4.
                    case 1: fragment.secondDigit1 = digit; fragment.digitStep = 2; fragment.updateDisplay(); break;
                    case 2: fragment.secondDigit2 = digit; fragment.digitStep = 3; fragment.updateDisplay(); break;
                    case 3: fragment.secondDigit3 = digit; fragment.digitStep = 4; fragment.updateDisplay(); break;
                    case 4:
                        fragment.secondDigit4 = digit;
                        // Entering 1357 and then 1357 matches. Entering 1357 and then 1358 sends
                        // the user back to STAGE_NEW.
                        if (fragment.firstDigit1 == fragment.secondDigit1 && fragment.firstDigit2 == fragment.secondDigit2 &&
                                fragment.firstDigit3 == fragment.secondDigit3 && fragment.firstDigit4 == fragment.secondDigit4) {

                            fragment.display4.setText("#");

                            // The matching entry is handed to TaskRunnable kind 14 on its own thread. The
                            // key handler returns without waiting.
                            new Thread(new TaskRunnable(fragment, 14)).start();
                        } else {
                            // Return to entering new password
                            fragment.entryStage = STAGE_NEW;
                            // A mismatch shows msg_pass_not_match rather than msg_pass_not_same
                            // and uses the same 2000 ms throttle.
                            fragment.digitStep = 1;
                            Context ctx = fragment.context;
                            String msg = "";
                            if(ctx != null) {
                                String strVal = ctx.getString(R.string.msg_pass_not_match);
                                if(strVal != null) {
                                    msg = strVal;
                                }
                            }
                            if (ctx != null && msg.length() != 0) {
                                long currentTime = System.currentTimeMillis();
                                if (AppHelper.lastFetchTime + 2000L < currentTime) {
                                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                                    AppHelper.lastFetchTime = currentTime;
                                }
                            }
                            fragment.updateDisplay();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns true only when the ispassword flag is set and the stored value decrypts to exactly
     * four characters, each '0' to '9'. A flag without a valid PIN gives false, and so does a
     * valid PIN without the flag. It reads preferences from the given context, so it does not need
     * this fragment's view.
     */
    public static boolean isPasswordSet(Context context) {

        android.content.SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        boolean hasFlag = prefs.getBoolean("ispassword", false);

        boolean validFormat = false;
        // The same store type and key as in loadStoredDigits are used, so both methods judge the
        // same stored value.
        VideoCacheStore crypto = new VideoCacheStore(3);

        String raw = prefs.getString("EncryptMainPass", "");

        String catatan = crypto.decryptSafe(PIN_KEY, raw);

        // "0427" passes these checks, while "427" and "04a7" fail.
        if (catatan.length() == 4) {
            boolean allDigit = true;
            for (int i = 0; i < 4; i++) {
                if (catatan.charAt(i) < '0' || catatan.charAt(i) > '9') { allDigit = false; break; }
            }
            if (allDigit) validFormat = true;
        }

        return hasFlag && validFormat;
    }

    // Loads "EncryptMainPass" from encrypted passcode storage into savedDigit1..4.
    // Returns false if no valid PIN is stored; the caller then decides whether to
    // navigate on or to ask for a new passcode.
    public final boolean loadStoredDigits() {

        String result = "";

        VideoCacheStore crypto = new VideoCacheStore(3);

        // Unlike isPasswordSet, this method ignores the ispassword flag; only the decrypted value
        // decides. preferences must already have been set by onViewCreated.
        String raw = preferences.getString("EncryptMainPass", "");
        result = crypto.decryptSafe(PIN_KEY, raw);
        if (result.length() == 4) {
            boolean allDigit = true;
            for (int i = 0; i < 4; i++) {
                if (result.charAt(i) < '0' || result.charAt(i) > '9') { allDigit = false; break; }
            }
            if (allDigit) {
                // Subtracting '0' turns each character into its digit, so "0427" gives 0, 4, 2 and
                // 7.
                savedDigit1 = result.charAt(0) - '0';
                savedDigit2 = result.charAt(1) - '0';
                savedDigit3 = result.charAt(2) - '0';
                savedDigit4 = result.charAt(3) - '0';
                return true;
            }
        }
        // On failure, the savedDigit fields keep whatever they held before.
        return false;
    }

    /**
     * A nextFragmentId of 0 returns to the previous screen. Otherwise restoreStoppedWork is tried
     * first; when it returns false and the target is 5 or 49 with no folder, runAndJoin is called
     * with 0 and the method returns. In every other case the method goes on. With no folder it
     * opens the menu screen for nextFragmentId and directArticleId. With a folder id it clears
     * AppState.folderLoaded, has the menu fragment check its auto-open drawer, and calls
     * runAndJoin with that id.
     */
    public final void navigateNext() {
        if (nextFragmentId == 0) {
            ((ActivityESMemo)this.context).getSupportFragmentManager()
                    .popBackStack();
        } else {
            if (!AppUtils.restoreStoppedWork(((ActivityESMemo)this.context))) {
                // With the default arguments, 49 and folder 0, this branch is taken whenever
                // restoreStoppedWork returns false.
                if ((nextFragmentId == 5 || nextFragmentId == 49) && nextFolderId == 0) {
                    AppUtils.runAndJoin(((ActivityESMemo)this.context), 0L);
                    return;
                }
            }
            if (nextFolderId == 0) {
                AppUtils.openMenuScreen(((ActivityESMemo)this.context), this.nextFragmentId, this.directArticleId);
            } else {
                AppState.folderLoaded = false;
                AppUtils.findMenuFragment(((ActivityESMemo)this.context)).checkAutoOpenDrawer();
                AppUtils.runAndJoin(((ActivityESMemo)this.context), nextFolderId);
            }
        }
    }


    // UI
    public final void updateDisplay() {
        // The title follows entryStage; stage 0 matches no case and leaves the title as it is.
        switch (entryStage) {
            case STAGE_CURRENT:
                titleView.setText(getResources().getString(R.string.passcode_current));
                break;
            case STAGE_NEW:
                titleView.setText(getResources().getString(R.string.passcode_input));
                break;
            case STAGE_CONFIRM:
                titleView.setText(getResources().getString(R.string.passcode_confirm));
                break;
        }
        // digitStep is the number of entered digits plus one, so step 3 shows "#" in the first two
        // boxes. Only three boxes are written here; the fourth is set to "#" by onKeyPressed on a
        // match and otherwise keeps its text.
        switch (digitStep) {
            case 1:
                display1.setText("");
                display2.setText("");
                display3.setText("");
                break;
            case 2:
                display1.setText("#");
                display2.setText("");
                display3.setText("");
                break;
            case 3:
                display1.setText("#");
                display2.setText("#");
                display3.setText("");
                break;
            case 4:
                display1.setText("#");
                display2.setText("#");
                display3.setText("#");
                break;
        }
    }

    // Leaving the screen differs by mode:
    //   Mode 1: close the app
    //   Mode 2: clear an incomplete passcode setting, then return to the previous fragment
    public final void exitPasscode() {
        // finishAffinity finishes this activity and the activities below it in the same task that
        // share its affinity.
        if (passMode == 1) {
            ((ActivityESMemo)this.context).finishAffinity();
        } else if (passMode == 2) {
            // Unless both the flag and a valid four-digit PIN are present, the flag is cleared and
            // EncryptMainPass is removed, so the two stay consistent; apply writes the change in
            // the background. A passMode other than 1 or 2 does nothing here.
            if (!isPasswordSet(context)) {
                android.content.SharedPreferences prefs = PreferenceUtils.getPreferences(context);
                if (prefs != null) {
                    prefs.edit().putBoolean("ispassword", false).remove("EncryptMainPass").apply();
                }
            }
            ((ActivityESMemo)this.context).getSupportFragmentManager()
                    .popBackStack();
        }
    }

}
