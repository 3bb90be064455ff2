/*
 * Shows a full-screen, portrait-locked interstitial built by hand from a com.facebook.ads
 * NativeAd. onCreate takes a class id from the launching intent or from saved state and uses it to
 * look up both the NativeAd and a CustomEventInterstitialListener in two maps on
 * ESMAD_Adapter_FAN's companion; a blank id or a missing ad ends the activity before anything is
 * built. It then builds the whole view tree in code, fills the ad's text, registers the views with
 * the ad and reports onAdOpened. The close button, or a back key released once the delay check
 * passes, reports onAdClosed and finishes. onDestroy frees the media views only after a completed
 * onCreate, and the id is saved so a recreated activity finds the same map entries.
 */
package com.braleria.esmemo;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.appcompat.widget.AppCompatImageView;

import common.app.util.CommonUtil;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

import java.util.ArrayList;

/**
 * NewApi silences lint's API-level checks for calls such as setPaddingRelative and setElevation;
 * SourceLockedOrientationActivity covers the fixed portrait orientation set in onCreate.
 */
@SuppressLint({"NewApi", "SourceLockedOrientationActivity"})
public final class ESMAD_Adapter_FAN_Activity extends AppCompatActivity {

    // Each colour is a packed ARGB int with alpha 255, so all are opaque; ACCENT and WHITE are
    // also mixed to make the pressed shade of the button.
    public static final int BACKGROUND = get_rgb(255, 246, 247, 249);
    public static final int ACCENT = get_rgb(255, 64, 128, 254);
    public static final int DARK_GRAY = get_rgb(255, 32, 32, 32);
    public static final int LIGHT_GRAY = get_rgb(255, 144, 144, 144);
    public static final int WHITE = get_rgb(255, 255, 255, 255);

    // Every view field stays null until onCreate builds it, and it is never built if onCreate
    // finishes early on a blank id or a missing ad.
    public NativeAdLayout rootLayout = null;
    public LinearLayoutCompat container = null;
    public LinearLayoutCompat topBar = null;
    public LinearLayoutCompat bodyColumn = null;
    public LinearLayoutCompat bottomRow = null;
    public LinearLayoutCompat middleRow = null;
    public LinearLayoutCompat iconColumn = null;
    public LinearLayoutCompat textColumn = null;
    public LinearLayoutCompat ctaColumn = null;
    public AppCompatImageView closeButton = null;
    public MediaView iconMedia = null;
    public AdOptionsView adOptionsView = null;
    public MediaView coverMedia = null;
    public AppCompatTextView advertiserText = null;
    public AppCompatTextView sponsoredText = null;
    public AppCompatTextView headlineText = null;
    public AppCompatTextView bodyText = null;
    public AppCompatButton callToActionButton = null;

    // Wall-clock millis taken in onCreate; onKeyUp treats 0 as not yet recorded and then ignores
    // the back key.
    public long startTime = 0;
    // Set true only as the last step of onCreate, after the views are registered with the ad;
    // onDestroy reads it to decide whether the media views need destroying.
    public boolean adShown = false;

    // Key into both companion maps; getAdListener and getNativeAd read it, so it must be assigned
    // before either is called.
    public String classId = null;

    @Override
    public void onCreate(Bundle inState) {

        super.onCreate(inState);

        // Portrait is forced and FLAG_FULLSCREEN hides the status bar, so the ad covers the whole
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Recorded before the early-finish check; onKeyUp measures its back-key delay from this
        // moment.
        startTime = System.currentTimeMillis();

        // On first creation the id comes from the "NIClassID" intent extra, or is empty when there
        // is no intent; after recreation it comes from "FACLASSID", the key that
        // onSaveInstanceState writes. A missing extra gives null, which isBlank also treats as
        // blank.
        classId = (inState == null) ? (
            (getIntent()==null)?
                ""
            :
                getIntent().getStringExtra("NIClassID")
        ) : (
            inState.getString("FACLASSID")
        );

        // Ends the activity with no listener callback and no views built, so adShown stays false
        // and onDestroy skips the media cleanup.
        if (isBlank(classId) || getNativeAd() == null) {
            finish();
            return;
        }

        NativeAd nativeAd = getNativeAd();

        View empty_view = new View(this);
        ArrayList<View> clickableViews = new ArrayList<>();

        // Sizes are converted to pixels once; at density 2.0, DP_56 is 112 px and DP_5_5 is 11 px.
        final int DP_56 = dp2px(56);
        final int DP_88 = dp2px(88);

        // The V/H pairs are vertical and horizontal spacing: 16/14 dp for the button margins and
        // the ctaColumn padding, 12/14 dp for the text margins.
        final int DP_16V = dp2px(16); final int DP_14H = dp2px(14);
        final int DP_16P_V = dp2px(16); final int DP_14P_H = dp2px(14);

        final int DP_12V = dp2px(12); final int DP_14H2 = dp2px(14);
        final int DP_6 = dp2px(6); final int DP_5_5 = dp2px(5.5f);

        final int DP_36 = dp2px(36);

        // rootLayout must exist before adOptionsView, whose constructor is given both the ad and
        // rootLayout.
        rootLayout = new NativeAdLayout(this);
        container = new LinearLayoutCompat(this, null, 0);
        topBar = new LinearLayoutCompat(this, null, 0);
        bodyColumn = new LinearLayoutCompat(this, null, 0);
        bottomRow = new LinearLayoutCompat(this, null, 0);
        middleRow = new LinearLayoutCompat(this, null, 0);
        iconColumn = new LinearLayoutCompat(this, null, 0);
        textColumn = new LinearLayoutCompat(this, null, 0);
        ctaColumn = new LinearLayoutCompat(this, null, 0);
        closeButton = new AppCompatImageView(this, null, 0);
        adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, rootLayout);
        callToActionButton = new AppCompatButton(this, null, androidx.appcompat.R.attr.buttonStyle);
        iconMedia = new MediaView(this);
        coverMedia = new MediaView(this);
        advertiserText = new AppCompatTextView(this, null, android.R.attr.textViewStyle);
        sponsoredText = new AppCompatTextView(this, null, android.R.attr.textViewStyle);
        headlineText = new AppCompatTextView(this, null, android.R.attr.textViewStyle);
        bodyText = new AppCompatTextView(this, null, android.R.attr.textViewStyle);

        {
            // ---- container ----

            final LinearLayoutCompat.LayoutParams root_lp = new LinearLayoutCompat.LayoutParams(-1, -1);

            // container fills rootLayout and stacks topBar (56 dp), bodyColumn and bottomRow (88
            // dp) from top to bottom.
            container.setOrientation(LinearLayoutCompat.VERTICAL);

            container.setLayoutParams(root_lp);

            container.setGravity(Gravity.CENTER);
            container.setBackgroundColor(BACKGROUND);

            rootLayout.addView(container);

        }

        {
            // ---- topBar ----

            final LinearLayoutCompat.LayoutParams top_lp = new LinearLayoutCompat.LayoutParams(-1, DP_56);

            topBar.setOrientation(LinearLayoutCompat.HORIZONTAL);

            topBar.setLayoutParams(top_lp);

            topBar.setPaddingRelative(0, 0, 0, 0);

            topBar.setGravity(Gravity.CENTER);

            container.addView(topBar);

        }

        {
            // ---- bodyColumn ----

            final LinearLayoutCompat.LayoutParams body_lp = new LinearLayoutCompat.LayoutParams(-1, 0, 1);

            // A height of 0 with weight 1 gives bodyColumn all the height left after the two fixed
            // bars.
            bodyColumn.setOrientation(LinearLayoutCompat.VERTICAL);

            bodyColumn.setLayoutParams(body_lp);

            bodyColumn.setPaddingRelative(0, 0, 0, 0);

            bodyColumn.setGravity(Gravity.CENTER);

            container.addView(bodyColumn);

        }

        {
            // ---- bottomRow ----

            final LinearLayoutCompat.LayoutParams bottom_lp = new LinearLayoutCompat.LayoutParams(-1, DP_88);

            bottomRow.setOrientation(LinearLayoutCompat.HORIZONTAL);

            bottomRow.setLayoutParams(bottom_lp);

            bottomRow.setPaddingRelative(0, 0, 0, 0);

            bottomRow.setGravity(Gravity.CENTER);

            container.addView(bottomRow);

        }

        {
            // ---- closeButton ----

            final ViewGroup.LayoutParams close_lp = new ViewGroup.LayoutParams(DP_56, -1);

            // 56 dp wide and as tall as the top bar, so the tap target is larger than the centred
            // icon.
            closeButton.setLayoutParams(close_lp);

            closeButton.setPaddingRelative(0, 0, 0, 0);

            closeButton.setScaleType(ImageView.ScaleType.CENTER);

            // MULTIPLY against the white icon gives exactly LIGHT_GRAY, because white times any
            // colour is that colour.
            closeButton.setColorFilter(LIGHT_GRAY, PorterDuff.Mode.MULTIPLY);
            closeButton.setImageResource(R.drawable.ic_clear_white_36dp);

            topBar.addView(closeButton);

            // onAdClosed is reported only when a listener is still mapped, but finish runs either
            // way.
            closeButton.setOnClickListener(view -> {

                CustomEventListener adListener = getAdListener();

                if (adListener != null)
                    adListener.onAdClosed();

                finish();

            });

        }

        {
            // ---- spacer ----

            final ViewGroup.LayoutParams spacer_lp = new ViewGroup.LayoutParams(DP_6, -1);

            // A fixed 6 dp gap between the close button and middleRow.
            empty_view.setLayoutParams(spacer_lp);
            empty_view.setPaddingRelative(0, 0, 0, 0);

            topBar.addView(empty_view);

        }

        {
            // ---- middleRow ----

            final LinearLayoutCompat.LayoutParams middle_lp = new LinearLayoutCompat.LayoutParams(0, -1, 1);

            middleRow.setOrientation(LinearLayoutCompat.HORIZONTAL);

            middleRow.setLayoutParams(middle_lp);

            middleRow.setGravity(Gravity.CENTER);
            middleRow.setPaddingRelative(0, 0, 0, 0);

            // Width 0 with weight 1 lets middleRow fill the space between the spacer and
            // adOptionsView, which is added last at the bar's end.
            topBar.addView(middleRow);

        }

        {
            // ---- iconColumn ----

            final LinearLayoutCompat.LayoutParams icon_lp = new LinearLayoutCompat.LayoutParams(DP_56, -1);

            iconColumn.setOrientation(LinearLayoutCompat.VERTICAL);

            iconColumn.setLayoutParams(icon_lp);

            iconColumn.setPaddingRelative(0, 0, 0, 0);

            iconColumn.setGravity(Gravity.CENTER);

            // A fixed 56 dp column that centres the 36 dp icon vertically.
            middleRow.addView(iconColumn);

        }

        {
            // ---- textColumn ----

            final LinearLayoutCompat.LayoutParams text_lp = new LinearLayoutCompat.LayoutParams(0, -1, 1);

            textColumn.setOrientation(LinearLayoutCompat.VERTICAL);

            textColumn.setLayoutParams(text_lp);

            textColumn.setPaddingRelative(0, 0, 0, 0);

            textColumn.setGravity(Gravity.CENTER);

            middleRow.addView(textColumn);

        }

        {
            // ---- iconMedia ----

            final ViewGroup.LayoutParams icon_media_lp = new ViewGroup.LayoutParams(DP_36, DP_36);

            iconMedia.setLayoutParams(icon_media_lp);

            iconMedia.setPaddingRelative(0, 0, 0, 0);

            iconColumn.addView(iconMedia);

        }

        {
            // ---- advertiserText ----

            final LinearLayoutCompat.LayoutParams advertiser_lp = new LinearLayoutCompat.LayoutParams(-1, 0, 1);

            // advertiserText and sponsoredText each use height 0 with weight 1, so they split
            // textColumn's height in half; the 5.5 dp top padding here and the bottom padding on
            // sponsoredText pull the two lines toward the middle.
            advertiserText.setLayoutParams(advertiser_lp);

            advertiserText.setPaddingRelative(0, DP_5_5, 0, 0);

            advertiserText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            // Kept to one line and cut with an ellipsis at the end, so a long advertiser name
            // cannot grow the 56 dp bar.
            advertiserText.setMaxLines(1);
            advertiserText.setTextColor(DARK_GRAY);
            advertiserText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            advertiserText.setEllipsize(TextUtils.TruncateAt.END);

            textColumn.addView(advertiserText);

        }

        {
            // ---- sponsoredText ----

            final LinearLayoutCompat.LayoutParams sponsored_lp = new LinearLayoutCompat.LayoutParams(-1, 0, 1);

            sponsoredText.setLayoutParams(sponsored_lp);

            sponsoredText.setPaddingRelative(0, 0, 0, DP_5_5);

            sponsoredText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            sponsoredText.setMaxLines(1);
            sponsoredText.setTextColor(LIGHT_GRAY);
            sponsoredText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            sponsoredText.setEllipsize(TextUtils.TruncateAt.END);

            textColumn.addView(sponsoredText);

        }

        {
            // ---- adOptionsView ----

            final ViewGroup.LayoutParams ad_options_lp = new ViewGroup.LayoutParams(-2, -2);

            adOptionsView.setLayoutParams(ad_options_lp);

            // 6 dp on each side keeps the options icon clear of the text column and of the screen
            // edge.
            adOptionsView.setPaddingRelative(DP_6, 0, DP_6, 0);

            adOptionsView.setIconColor(LIGHT_GRAY);
            adOptionsView.setSingleIcon(true);
            adOptionsView.setIconSizeDp(36);

            topBar.addView(adOptionsView);

        }

        {
            // ---- ctaColumn ----

            final LinearLayoutCompat.LayoutParams cta_column_lp =
                (nativeAd.getAdCreativeType() == NativeAd.AdCreativeType.CAROUSEL) ?
                    new LinearLayoutCompat.LayoutParams(-1, -2) :
                    new LinearLayoutCompat.LayoutParams(-1, 0, 1);

            // Carousel ads get a wrap-content ctaColumn; any other type takes weight 1 of
            // bodyColumn's height left after the headline and body text, which gives the cover
            // media room to grow.
            ctaColumn.setOrientation(LinearLayoutCompat.VERTICAL);

            ctaColumn.setLayoutParams(cta_column_lp);

            ctaColumn.setGravity(Gravity.CENTER);

            ctaColumn.setPaddingRelative(
                    DP_14P_H, DP_16P_V, DP_14P_H, DP_16P_V
            );

            bodyColumn.addView(ctaColumn);

        }

        {
            // ---- headlineText ----

            final LinearLayoutCompat.LayoutParams _headline_lp = new LinearLayoutCompat.LayoutParams(-2, -2);
            // The object is still a LinearLayoutCompat.LayoutParams, so bodyColumn accepts it; the
            // MarginLayoutParams view only serves the relative start and end margins.
            ViewGroup.MarginLayoutParams headline_lp = _headline_lp;

            headline_lp.setMarginStart(DP_14H2);
            headline_lp.topMargin = DP_12V;
            headline_lp.setMarginEnd(DP_14H2);
            headline_lp.bottomMargin = DP_12V;

            headlineText.setLayoutParams(headline_lp);

            headlineText.setPaddingRelative(0, 0, 0, 0);

            headlineText.setGravity(Gravity.CENTER);

            // The headline is one bold 19 sp line; the body below may use up to three lines.
            headlineText.setMaxLines(1);
            headlineText.setTextColor(DARK_GRAY);
            headlineText.setTypeface(null, Typeface.BOLD);
            headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            headlineText.setEllipsize(TextUtils.TruncateAt.END);

            bodyColumn.addView(headlineText);

        }

        {
            // ---- bodyText ----

            final LinearLayoutCompat.LayoutParams _body_lp = new LinearLayoutCompat.LayoutParams(-2, -2);
            ViewGroup.MarginLayoutParams body_lp = _body_lp;

            body_lp.setMarginStart(DP_14H2);
            body_lp.topMargin = DP_12V;
            body_lp.setMarginEnd(DP_14H2);
            body_lp.bottomMargin = DP_12V;

            bodyText.setLayoutParams(body_lp);

            bodyText.setPaddingRelative(0, 0, 0, 0);

            bodyText.setGravity(Gravity.CENTER);

            bodyText.setMaxLines(3);
            bodyText.setTextColor(LIGHT_GRAY);
            // setFallbackLineSpacing exists only from API 28; turning it off stops glyphs from
            // fallback fonts from making lines taller.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.P) bodyText.setFallbackLineSpacing(false);
            // Adds 2 dp between lines with a 1.0 multiplier, so the extra space does not scale
            // with text size.
            bodyText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()),1.0f);
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            bodyText.setEllipsize(TextUtils.TruncateAt.END);

            bodyColumn.addView(bodyText);

        }

        {
            // ---- coverMedia ----

            final ViewGroup.LayoutParams cover_media_lp = new ViewGroup.LayoutParams(-1, -2);

            // Full width with wrap-content height inside ctaColumn, which sits above the headline
            // in bodyColumn.
            coverMedia.setLayoutParams(cover_media_lp);

            coverMedia.setPaddingRelative(0, 0, 0, 0);

            ctaColumn.addView(coverMedia);

        }

        {
            // ---- callToActionButton ----

            final LinearLayoutCompat.LayoutParams _call_to_action_button_lp = new LinearLayoutCompat.LayoutParams(-1, -1);
            // MATCH_PARENT in the 88 dp bottomRow, less 16 dp top and bottom margins, leaves a 56
            // dp tall button with 14 dp side margins.
            ViewGroup.MarginLayoutParams call_to_action_button_lp = _call_to_action_button_lp;

            call_to_action_button_lp.setMarginStart(DP_14H);
            call_to_action_button_lp.topMargin = DP_16V;
            call_to_action_button_lp.setMarginEnd(DP_14H);
            call_to_action_button_lp.bottomMargin = DP_16V;

            callToActionButton.setLayoutParams(call_to_action_button_lp);

            callToActionButton.setGravity(Gravity.CENTER);

            // Rounded accent background, lighter while pressed or selected
            Drawable button_bg = make_attach_button_bg(ACCENT, WHITE, dp2px(15));

            // Doubling after conversion can differ from converting 30 dp directly: at density 1.5,
            // dp2px(15)*2 is 44 px while dp2px(30) is 45 px.
            int button_hpad = dp2px(15) * 2;
            callToActionButton.setBackground(button_bg);
            callToActionButton.setMaxLines(1);
            callToActionButton.setPaddingRelative(
                    button_hpad, 0,
                    button_hpad, 0
            );
            callToActionButton.setTextColor(WHITE);
            callToActionButton.setTypeface(null, Typeface.BOLD);
            callToActionButton.setEllipsize(TextUtils.TruncateAt.END);
            callToActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            // Zero elevation and no state list animator remove the default button shadow and its
            // lift on press, so only the background changes shade.
            callToActionButton.setElevation(0);
            callToActionButton.setStateListAnimator(null);
            bottomRow.addView(callToActionButton);

        }

        // The content view is set only once the tree is complete, and before the ad is registered
        // with its views.
        setContentView(rootLayout);

        // Drops any views the ad was registered with before; the same NativeAd from the map may
        // have been bound to an earlier instance of this activity.
        nativeAd.unregisterView();

        // Set the Text.
        headlineText.setText(isBlank(nativeAd.getAdHeadline()) ? null : nativeAd.getAdHeadline().trim());
        // A blank field sets null text, otherwise the trimmed text is used; isBlank uses trim's
        // rule for blank, so non-blank text never trims down to empty.
        bodyText.setText(isBlank(nativeAd.getAdBodyText()) ? null : nativeAd.getAdBodyText().trim());
        advertiserText.setText(isBlank(nativeAd.getAdvertiserName()) ? null : nativeAd.getAdvertiserName().trim());
        sponsoredText.setText(isBlank(nativeAd.getSponsoredTranslation()) ? null : nativeAd.getSponsoredTranslation().trim());
        // Without a call to action the button is left with no text, yet it is still registered as
        // clickable below.
        if (nativeAd.hasCallToAction()) {
            callToActionButton.setText(isBlank(nativeAd.getAdCallToAction()) ? null : nativeAd.getAdCallToAction().trim());
        }

        // Only the headline, the body text and the button are passed as clickable views;
        // coverMedia and iconMedia go in as the ad's media and icon views.
        clickableViews.clear();
        clickableViews.add(headlineText);
        clickableViews.add(bodyText);
        clickableViews.add(callToActionButton);

        nativeAd.registerViewForInteraction(
                rootLayout, coverMedia, iconMedia, clickableViews
        );

        // onAdOpened is reported only after registration succeeds, and adShown is set last of all.
        CustomEventListener adListener = getAdListener();

        if (adListener != null)
            adListener.onAdOpened();

        adShown = true;

    }

    @Override
    public void onDestroy() {

        // Both the adShown flag and the null check are needed: an early finish leaves the views
        // unbuilt and adShown false.
        if (adShown && coverMedia != null)
            coverMedia.destroy();
        if (adShown && iconMedia != null)
            iconMedia.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {

        // super.onKeyUp is never called for the back key, so this branch alone decides whether
        // back closes the ad; it returns false in both outcomes.
        if (keyCode==KeyEvent.KEYCODE_BACK) {

            // Closes only if startTime was recorded and CommonUtil.hasElapsed(startTime, 700L)
            // returns true; otherwise the key is ignored and the activity stays open.
            if (startTime!=0L && CommonUtil.hasElapsed(startTime, 700L)) {

                CustomEventListener adListener = getAdListener();

                if (adListener != null)
                    adListener.onAdClosed();

                finish();

            }

            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // A null id is not written, so a recreated activity reads null from "FACLASSID", finds it
        // blank and finishes.
        if (classId != null)
            outState.putString("FACLASSID", classId);

        super.onSaveInstanceState(outState);
    }

    // region UTILS

    public final CustomEventInterstitialListener getAdListener() {
        // Returns whatever map_nl holds for classId; every caller null-checks the result before
        // calling it.
        return ESMAD_Adapter_FAN.Companion.getMap_nl().get(classId);
    }

    // Uses the same key on map_ni; onCreate treats a null result as no ad and finishes.
    public final NativeAd getNativeAd() { return ESMAD_Adapter_FAN.Companion.getMap_ni().get(classId); }

    private Drawable make_attach_button_bg(
            int from, int to, int corner_px_size) {

        // Pressed shade is 80% of from plus 20% of to; for ACCENT and WHITE, red 64*0.8+255*0.2 =
        // 102.2 gives 102, and green and blue give 153 and 254, so the result is rgb(102,153,254).
        // Both colour stops are equal, so each gradient draws a flat fill.
        final GradientDrawable top_gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[] {
                                get_mix_color(from, to, 0.8f, 0.19999999f),
                                get_mix_color(from, to, 0.8f, 0.19999999f)
                        }
                );

        final GradientDrawable down_gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[] {from, from}
                );

        final StateListDrawable bg =
                new StateListDrawable();

        // Corner radius is a third of the given size: 15 dp at density 2.0 is 30 px, which gives a
        // 9.9 px radius.
        final float radi = corner_px_size * 0.33f;
        top_gradient.setGradientRadius(90);
        down_gradient.setGradientRadius(90);

        top_gradient.setCornerRadius(radi);
        down_gradient.setCornerRadius(radi);

        top_gradient.setStroke(dp2px(0), 0);
        down_gradient.setStroke(dp2px(0), 0);

        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last as the fallback; added first, it would match every state and hide the pressed
        // shade.
        bg.addState(new int[] {android.R.attr.state_pressed}, top_gradient);
        bg.addState(new int[] {android.R.attr.state_selected}, top_gradient);
        bg.addState(new int[] {}, down_gradient);

        return bg;

    }

    // applyDimension returns a float and the cast truncates it: 5.5 dp at density 1.5 is 8.25,
    // which becomes 8 px.
    private int dp2px(float dp)
    { return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()); }

    private static int get_rgb(int alpha, int r, int g, int b)
    { return Color.argb(alpha,r,g,b); }

    // Color.rgb drops alpha, so the result is opaque; callers keep the two weights summing to at
    // most 1 so each channel stays within 0 to 255.
    private static int get_mix_color(int main, int sub, float main_percent, float sub_percent)
    { return Color.rgb(
            (int)(((float)Color.red(main)*main_percent)+((float)Color.red(sub)*sub_percent)),
            (int)(((float)Color.green(main)*main_percent)+((float)Color.green(sub)*sub_percent)),
            (int)(((float)Color.blue(main)*main_percent)+((float)Color.blue(sub)*sub_percent))
    ); }

    // Blank means null or made only of chars <= ' ', the ones String.trim() strips.
    private static boolean isBlank(@Nullable CharSequence str) {
        // null counts as blank; an empty string is blank too because the loop runs zero times,
        // while " Ad " is not.
        if (str == null)
            return true;

        for (int i = 0; i < str.length(); ++i)
            if (str.charAt(i) > 0x20) return false;

        return true;
    }

    // endregion

}
