/*
 * Hosts the main screen: a title bar, a slide-out menu and one of five content fragments picked by
 * an integer kind (1, 2, 3, 4 or 100). onCreate builds the fragments and takes the first kind from
 * the launching intent or from the saved Last_Kind preference. Each onResume binds the title and
 * menu buttons to one shared click listener and may refresh the visible kind. The menu opens and
 * closes by sliding appLayout with a TranslateAnimation, tracked by menuShown. After more than
 * three minutes paused with a password enabled, control goes back to ActivityESMemo with the
 * current kind and content id.
 */
package com.braleria.esmemo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Calendar;

public class ActivityContent extends FragmentActivity {

	// ---- Instance Variables

	// - Private instance Variables

	private TitleFragment titleFragment;
	private MenuFragment menuFragment;
	private FirstContentFragment firstFragment;
	private SecondContentFragment secondFragment;
	private ThirdContentFragment thirdFragment;
	private FourthContentFragment fourthFragment;
	private SpecialContentFragment specialFragment;

	private Button titleLeftButton;
	private Button titleRightButton;
	private Button accountButton;
	private Button cartButton;
	private Button birthdayButton;
	private Button siteIdButton;
	private Button textMemoButton;
	private Button recommendButton;
	private Button moreAppsButton;
	private Button preferenceButton;

	/**
	 * Both listeners are given this activity when built; one instance of each is shared by every
	 * animation and button set up here.
	 */
	private Animation.AnimationListener animationListener = new ContentAnimationListener(this);
	private View.OnClickListener clickListener = new ContentClickListener(this);

	/**
	 * Item id for the special fragment, taken from the ToCID extra; 0 means none, so
	 * applySpecialId opens nothing.
	 */
	private int currentContentId;
	private UpdateChecker updateChecker;
	private AdBannerManager adManager;

	// - Package instance Variables

	SharedPreferences prefs;

	LinearLayout appLayout;
	FrameLayout menuLayout;

	/**
	 * Slide bounds in pixels, written by showMenu and hideMenu before each animation starts; Y
	 * always spans 0 to the screen height.
	 */
	int slideFromX;
	int slideFromY;
	int slideToX;
	int slideToY;

	/**
	 * Kind 1 to 4 or 100; any other value matches no switch case here and leaves the content area
	 * unchanged.
	 */
	int currentKind;
	boolean menuShown;
	/**
	 * Set when a new intent switches kind, so the next onResume hides the menu and refreshes that
	 * kind exactly once.
	 */
	boolean needsRefresh;

	// ---- Instance Methods's

	// - Instance System Methods's

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_content);

		adManager = new AdBannerManager(this, this, R.id.ADLayout);
		updateChecker = new UpdateChecker(this, this);

		// The update notice appears only if the checker reports an update not yet noticed and the
		// app name resource equals one exact string.
		if (!updateChecker.isNoticeShown() && updateChecker.isUpdated()
				&& getResources().getString(R.string.app_name).equals("알짜 메모")) {
			new AlertDialog.Builder(this).setTitle("업데이트 정보").setMessage(AppUtils.getUpdateNotes()).setNeutralButton("확인", null)
					.show();
		}

		menuShown = false;
		needsRefresh = false;
		// prefs must be assigned before initFragments, which reads Last_Kind from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

		initFragments();
		// Runs on every creation, so the alarm follows the bir_time setting as it is now.
		BRAlarm.scheduleDailyAlarm(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		adManager.release(true);
		updateChecker.close();
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean keyResult = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				// When appLayout sits at the left edge the flag is cleared without animation, so
				// the checks below go to the content fragment rather than closing the menu.
				if (appLayout.getLeft() == 0) {
					this.hideMenu(false);
				}
				// An open menu is closed first; only kinds 1, 4 and 100 have their own back
				// history, and each falls back to the default back handling once it has none left.
				if (menuShown) {
					hideMenu(true);
				} else if (currentKind == 1) {
					if (firstFragment.canGoBack()) {
						firstFragment.goBack();
					} else {
						keyResult = super.onKeyDown(keycode, event);
					}
				} else if (currentKind == 4) {
					if (fourthFragment.canGoBack()) {
						fourthFragment.goBack();
					} else {
						keyResult = super.onKeyDown(keycode, event);
					}
				} else if (currentKind == 100) {
					if (specialFragment.canGoBack()) {
						specialFragment.goBack();
					} else {
						keyResult = super.onKeyDown(keycode, event);
					}
				} else {
					keyResult = super.onKeyDown(keycode, event);
				}
				break;
			default:
				keyResult = super.onKeyDown(keycode, event);
			}
		} else {
			keyResult = super.onKeyDown(keycode, event);
		}
		return keyResult;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// ToLF carries the kind and ToCID the content id; a missing extra reads as 0.
		int ToLF = intent.getIntExtra("com.braleria.esmemo.ToLF", 0);
		int contentId = intent.getIntExtra("com.braleria.esmemo.ToCID", 0);
		currentContentId = contentId;
		// A kind of 0 leaves the screen as it is, though currentContentId has already been
		// overwritten.
		if (ToLF != 0) {
			needsRefresh = true;
			// unknown kinds fall back to kind 2
			currentKind = (ToLF == 1 || ToLF == 2 || ToLF == 3 || ToLF == 4 || ToLF == 100) ? ToLF : 2;
			showKind(currentKind);
		}

	}

	/**
	 * Swaps the content through the menu fragment, then updates the title; an unmatched kind still
	 * reaches setKind.
	 */
	private void showKind(int ToLF) {
		switch (ToLF) {
		case 1:
			menuFragment.showContent(firstFragment);
			break;
		case 2:
			menuFragment.showContent(secondFragment);
			break;
		case 3:
			menuFragment.showContent(thirdFragment);
			break;
		case 4:
			menuFragment.showContent(fourthFragment);
			break;
		case 100:
			menuFragment.showContent(specialFragment);
			break;
		}
		titleFragment.setKind(ToLF);
	}

	protected void onPause() {
		super.onPause();
		// Saving runs on its own thread, so onPause does not wait for it.
		new Thread(new PauseSaveTask(this)).start();
	}

	protected void onResume() {
		super.onResume();
		Calendar curCal = Calendar.getInstance();
		// A missing LastPauseTime defaults to now, a gap of 0, so the lock cannot trigger.
		// Example: paused at 10:00:00 and resumed at 10:03:01 is 181000 ms, above the 180000 ms
		// limit.
		if (curCal.getTimeInMillis() - prefs.getLong("LastPauseTime", curCal.getTimeInMillis()) > 3 * 60 * 1000
				&& prefs.getBoolean("ispassword", false)) {
			Intent intent = new Intent(this, ActivityESMemo.class);
			// CLEAR_TOP with SINGLE_TOP reuses an ActivityESMemo already in the task and hands it
			// these extras through onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("com.braleria.esmemo.ToLF", currentKind);
			intent.putExtra("com.braleria.esmemo.ToCID", currentContentId);
			startActivity(intent);
			finish();
		} else {
			// The refresh requested by onNewIntent is applied here once, after the menu flag is
			// cleared.
			if (needsRefresh) {
				hideMenu(false);
				refreshKind(currentKind);
				needsRefresh = false;
			}
			// menuLayout and appLayout are looked up only here, so onKeyDown and showMenu depend
			// on a prior resume.
			bindViews();
			applySpecialId(currentKind, currentContentId);
		}
	}

	private void applySpecialId(int kind, int scId) {
		// Opens item scId, with first argument 1, only while the special fragment is the active
		// kind and an id was passed.
		if (kind == 100 && scId != 0) {
			specialFragment.open(1, scId);
		}
	}

	/**
	 * currentKind changes before the task starts, so anything reading it during the switch already
	 * sees the new kind.
	 */
	private void changeKindAsync(int kind) {
		currentKind = kind;
		new KindChangeTask(this, kind).start();
	}

	/**
	 * With false only the flag changes; with true appLayout slides left by the screen width minus
	 * the main button width, undoing showMenu's move.
	 */
	private void hideMenu(boolean resetScreenOnComplete) {
		menuShown = false;
		if (resetScreenOnComplete) {

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Example: a 720 px wide screen and a 100 px button give a move from 0 to -620 px.
			Animation animation = new TranslateAnimation(0, (-1)
					* (metrics.widthPixels - (int) getResources().getDimension(R.dimen.width_mainbtn)), 0, 0);

			slideFromX = 0;
			slideToX = metrics.widthPixels;
			slideFromY = 0;
			slideToY = metrics.heightPixels;

			animation.setDuration(165);
			animation.setAnimationListener(animationListener);
			// setFillAfter keeps the layout drawn at the end position after the 165 ms animation,
			// since the animation does not move the view itself.
			animation.setFillAfter(true);
			appLayout.startAnimation(animation);
		}

	}

	private void refreshKind(int kind) {
		switch (kind) {
		case 1:
			firstFragment.refresh();
			break;
		case 2:
			secondFragment.refresh();
			break;
		case 3:
			thirdFragment.refresh();
			break;
		case 4:
			fourthFragment.refresh();
			break;
		case 100:
			specialFragment.refresh();
			break;
		}
	}

	/**
	 * Reloads a kind from scratch; unlike refreshKind, the special fragment is reopened with
	 * arguments 2 and 0.
	 */
	final void resetKind(int kind) {
		switch (kind) {
		case 1:
			firstFragment.reload(true, 0);
			break;
		case 2:
			secondFragment.reload();
			break;
		case 3:
			thirdFragment.reload(true, 0);
			break;
		case 4:
			fourthFragment.reload(true, 0);
			break;
		case 100:
			specialFragment.open(2, 0);
			break;
		}
	}

	// - private instance methods's

	private void initFragments() {

		Intent intent = getIntent();
		int sentLs = intent.getIntExtra("com.braleria.esmemo.ToLF", 0);
		// 0 means no kind was sent, so the last kind saved in preferences is used, defaulting to
		// 2.
		if (sentLs == 0) {
			currentKind = prefs.getInt("Last_Kind", 2);
		} else {
			currentKind = sentLs;
		}
		currentContentId = intent.getIntExtra("com.braleria.esmemo.ToCID", 0);

		titleFragment = new TitleFragment();
		menuFragment = new MenuFragment();
		firstFragment = new FirstContentFragment();
		secondFragment = new SecondContentFragment();
		thirdFragment = new ThirdContentFragment();
		fourthFragment = new FourthContentFragment();
		specialFragment = new SpecialContentFragment();

		e().a().a(R.id.TitleLayout, titleFragment).a();
		e().a().a(R.id.MenuLayout, menuFragment).a();

		// Only the current kind's fragment is added; a kind outside 1 to 4 and 100 adds none,
		// unlike onNewIntent, which maps it to 2.
		switch (currentKind) {
		case 1:
			e().a().a(R.id.ContentLayout, firstFragment).a();
			break;
		case 2:
			e().a().a(R.id.ContentLayout, secondFragment).a();
			break;
		case 3:
			e().a().a(R.id.ContentLayout, thirdFragment).a();
			break;
		case 4:
			e().a().a(R.id.ContentLayout, fourthFragment).a();
			break;
		case 100:
			e().a().a(R.id.ContentLayout, specialFragment).a();
			break;
		}

	}

	private void bindViews() {
		this.menuLayout = (FrameLayout) findViewById(R.id.MenuLayout);
		// The menu is hidden unless it was open, so a resume with the menu closed keeps it out of
		// the layout.
		if (!menuShown) {
			menuLayout.setVisibility(View.GONE);
		}

		appLayout = (LinearLayout) this.findViewById(R.id.AppLayout);

		// Every title and menu button gets the same clickListener instance.
		titleLeftButton = (Button) titleFragment.f().findViewById(R.id.btn_title_left);
		titleLeftButton.setOnClickListener(clickListener);
		titleRightButton = (Button) titleFragment.f().findViewById(R.id.btn_title_right);
		titleRightButton.setOnClickListener(clickListener);

		accountButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_account);
		accountButton.setOnClickListener(clickListener);
		cartButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_cart);
		cartButton.setOnClickListener(clickListener);
		birthdayButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_birthday);
		birthdayButton.setOnClickListener(clickListener);
		siteIdButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_siteid);
		siteIdButton.setOnClickListener(clickListener);
		textMemoButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_textmemo);
		textMemoButton.setOnClickListener(clickListener);
		recommendButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_recommend);
		recommendButton.setOnClickListener(clickListener);
		moreAppsButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_moreapps);
		moreAppsButton.setOnClickListener(clickListener);
		preferenceButton = (Button) menuFragment.f().findViewById(R.id.btn_menu_preference);
		preferenceButton.setOnClickListener(clickListener);

		// Keeps the title in step with currentKind, which initFragments or onNewIntent may have
		// changed.
		titleFragment.setKind(currentKind);
	}

	final void showMenu() {

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Mirror of hideMenu: slides right by the screen width minus the button width, e.g. 720 -
		// 100 = 620 px, leaving 100 px of content on screen.
		Animation animation = new TranslateAnimation(0,
				metrics.widthPixels - (int) getResources().getDimension(R.dimen.width_mainbtn), 0, 0);

		slideFromX = metrics.widthPixels - (int) getResources().getDimension(R.dimen.width_mainbtn);
		// The end bound is one screen further, e.g. 2 * 720 - 100 = 1340.
		slideToX = 2 * metrics.widthPixels - (int) getResources().getDimension(R.dimen.width_mainbtn);
		slideFromY = 0;
		slideToY = metrics.heightPixels;

		menuShown = true;
		animation.setDuration(165);
		animation.setAnimationListener(animationListener);
		animation.setFillAfter(true);

		// The menu is made visible before the slide starts, so it is already shown while appLayout
		// moves aside.
		menuLayout.setVisibility(View.VISIBLE);
		appLayout.startAnimation(animation);

	}

	final void openPreferences() {
		Intent intent = new Intent(this, ActivityPreference.class);
		startActivity(intent);
	}

}
