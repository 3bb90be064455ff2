package g2;

import android.view.View;

import com.braleria.esmemo.ActivityConsent;
import com.google.firebase.analytics.FirebaseAnalytics;

import a7.ConsentUtils;

/**
 * Buttons of the consent screen. On the main step: 0 accepts personalized ads, 1 declines them
 * (the choice is stored, then the matching message is shown), 2 leaves the app. On a message
 * step the first button ("understood") closes the screen.
 */
public final class ConsentClickListener implements View.OnClickListener {
    public final ActivityConsent activity;
    public final int kind;

    public ConsentClickListener(ActivityConsent activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            // The exit link (shown only on the first, not forced, showing) leaves the app.
            activity.finishAffinity();
            return;
        }
        if (activity.getConsentStep() != 0) {
            activity.finish();
            return;
        }
        boolean accepted = kind == 0;
        ConsentUtils.saveAdStatus(activity, accepted);
        FirebaseAnalytics.getInstance(activity).setUserProperty("ConsentAD",
                accepted ? "personalized" : "non_personalized");
        activity.setConsentStep(accepted ? 1 : 2);
        activity.refreshConsentView();
    }
}
