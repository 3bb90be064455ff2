/*
 * The layout is built in code: a NativeAdView wraps a vertical column holding the close button,
 * headline, body, call-to-action and premium button. The headline, body and call-to-action views
 * are registered with the ad view before the ad is bound, so the ad view knows which child shows
 * each asset. The static state flag is raised only once an ad is on screen and is checked in
 * onDestroy, so the close listener hears of a dismissal only for a screen that really showed an
 * ad, and only once.
 */
package com.braleria.esmemo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ui.AdState;
import app.ui.FullscreenClickListener;

/**
 * Full-screen view of the shared native ad held in AdState.nativeAd (started by AdState.showAd).
 * The close button finishes the screen; the other button opens the premium offer. Without an ad
 * the screen closes at once. Closing reports the dismissal to AdState.closeListener.
 */
public class AdUtilFullscreenActivity extends AppCompatActivity {

    /** 1 while the full-screen ad is on screen, 0 otherwise. */
    public static int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The column of views is laid out for portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        NativeAd ad = AdState.nativeAd;
        // Finishing here, before state is raised, means onDestroy reports no dismissal for a
        // screen that never showed an ad.
        if (ad == null) {
            finish();
            return;
        }
        // Set only after the ad is known to exist; onDestroy resets it.
        state = 1;
        NativeAdView adView = new NativeAdView(this);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        adView.addView(column);

        Button close = new Button(this);
        close.setText(R.string.con_btn_understand);
        close.setOnClickListener(new FullscreenClickListener(this, 0));
        column.addView(close);

        TextView headline = new TextView(this);
        headline.setText(ad.getHeadline());
        column.addView(headline);
        // Registering the view tells the NativeAdView which child holds the headline asset; the
        // body and call-to-action are registered the same way below.
        adView.setHeadlineView(headline);

        TextView body = new TextView(this);
        body.setText(ad.getBody());
        column.addView(body);
        adView.setBodyView(body);

        Button cta = new Button(this);
        cta.setText(ad.getCallToAction());
        column.addView(cta);
        adView.setCallToActionView(cta);

        Button premium = new Button(this);
        premium.setText(R.string.ads_rmp);
        premium.setOnClickListener(new FullscreenClickListener(this, 1));
        column.addView(premium);

        // Bound after every asset view is registered, so the ad view can find them all.
        adView.setNativeAd(ad);
        setContentView(adView);
    }

    @Override
    protected void onDestroy() {
        // Resetting state to 0 before the callback stops a second onDestroy from reporting the
        // same dismissal again.
        if (state == 1) {
            state = 0;
            if (AdState.closeListener != null) {
                AdState.closeListener.onAdDismissed();
            }
        }
        super.onDestroy();
    }
}
