/*
 * Robolectric tests for the paid upgrade, the ad consent screen and the ad banner, run with no
 * store or ad network reachable. The premium test walks the screen chain by hand: a settings row
 * starts ActivityGetPremium, its purchase button starts ActivitySubscription, and each started
 * intent is taken from the shadow and built into the next activity. PremiumManager.INSTANCE is a
 * shared singleton whose premium flag is checked to stay false after buy and restore attempts.
 * online fakes a validated internet connection so that the subscription screen's own network check
 * passes, while the second test removes all capabilities so that check refuses. Settings helpers
 * come from SettingsJobsTest.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braleria.esmemo.ActivityConsent;
import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityGetPremium;
import com.braleria.esmemo.ActivitySubscription;
import com.braleria.esmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a7.ConsentUtils;

@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build());
    }

    @Test
    public void premiumScreenShowsOfferingsButBuyingAndRestoringLeaveTheAppUnpaid() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        SettingsFragment settings = SettingsJobsTest.openSettings(activity);
        SettingsJobsTest.tapRow(settings, "App_Subscribe");
        // getNextStartedActivity only records the intent; Robolectric does not launch it, so the
        // next activity is built from that intent by hand.
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityGetPremium.class.getName(), offer.getComponent().getClassName());

        ActivityGetPremium premium = Robolectric.buildActivity(ActivityGetPremium.class, offer).setup().get();
        premium.findViewById(R.id.activity_getpremium_purchase_btn).performClick();
        SettingsJobsTest.idle();
        Intent plans = shadowOf(premium).getNextStartedActivity();
        assertEquals(ActivitySubscription.class.getName(), plans.getComponent().getClassName());

        ActivitySubscription subscription = Robolectric.buildActivity(ActivitySubscription.class, plans).setup().get();
        // Both plan rows are shown before any network is faked.
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.activity_subscription_monthly).getVisibility());
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.activity_subscription_yearly).getVisibility());
        online(subscription);
        subscription.findViewById(R.id.activity_subscription_yearly).performClick();
        subscription.findViewById(R.id.activity_subscription_buy).performClick();
        SettingsJobsTest.idle();
        assertFalse(PremiumManager.INSTANCE.isPremium());
        // the store refuses: the "processing" spinner is gone
        for (androidx.fragment.app.Fragment f : subscription.getSupportFragmentManager().getFragments()) {
            // Any AlertDialogFragment still attached must be dismissed, so the processing spinner
            // shown during the failed purchase has closed.
            assertFalse(f instanceof AlertDialogFragment && !((AlertDialogFragment) f).dismissed);
        }
        // Restoring with nothing bought keeps the status at the inactive text and the buy button
        // visible.
        subscription.findViewById(R.id.activity_subscription_restore).performClick();
        SettingsJobsTest.idle();
        assertFalse(PremiumManager.INSTANCE.isPremium());
        TextView status = subscription.findViewById(R.id.activity_subscription_status);
        assertEquals(subscription.getString(R.string.subscription_inactive), status.getText().toString());
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.activity_subscription_buy).getVisibility());

        // Back in the app the premium-only row (unsubscribe) stays hidden.
        ActivityESMemo again = SettingsJobsTest.start();
        SettingsFragment reopened = SettingsJobsTest.openSettings(again);
        assertTrue(SettingsJobsTest.row(reopened, "App_Subscribe").isVisible);
        assertFalse(SettingsJobsTest.row(reopened, "App_Unsubscribe").isVisible);
    }

    @Test
    public void buyingWithoutANetworkIsRefusedByTheScreensOwnCheck() {
        // The offering is reset to null so the screen is built with no offering on the shared
        // PremiumManager.
        PremiumManager.INSTANCE.offering = null;
        ActivitySubscription subscription = Robolectric.buildActivity(ActivitySubscription.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) subscription.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), new NetworkCapabilities.Builder().build());
        subscription.findViewById(R.id.activity_subscription_buy).performClick();
        SettingsJobsTest.idle();
        boolean refused = false;
        // Scans every attached fragment for an alert whose messageText equals the network error
        // string; contentEquals compares the String with the CharSequence field.
        for (androidx.fragment.app.Fragment f : subscription.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && subscription.getString(R.string.Alert_network_err)
                    .contentEquals(((AlertDialogFragment) f).messageText)) {
                refused = true;
            }
        }
        assertTrue(refused);
        assertFalse(PremiumManager.INSTANCE.isPremium());
    }

    @Test
    public void consentAcceptAndDeclineAreStoredAndTheScreenCloses() {
        ActivityConsent accept = Robolectric.buildActivity(ActivityConsent.class).setup().get();
        // Consent starts as UNKNOWN on a fresh application.
        assertEquals(ConsentUtils.UNKNOWN, ConsentUtils.currentAdStatus(accept));
        accept.findViewById(R.id.activity_consent_btn_ok).performClick();
        // The choice is stored on the first OK press; the second OK press is what the test checks
        // closes the screen.
        assertEquals(ConsentUtils.PERSONALIZED, ConsentUtils.currentAdStatus(accept));
        accept.findViewById(R.id.activity_consent_btn_ok).performClick();
        assertTrue(accept.isFinishing());

        ActivityConsent decline = Robolectric.buildActivity(ActivityConsent.class).setup().get();
        // Cancel stores NON_PERSONALIZED, and OK then closes the screen as in the accept case.
        decline.findViewById(R.id.activity_consent_btn_cancel).performClick();
        assertEquals(ConsentUtils.NON_PERSONALIZED, ConsentUtils.currentAdStatus(decline));
        decline.findViewById(R.id.activity_consent_btn_ok).performClick();
        assertTrue(decline.isFinishing());
    }

    @Test
    public void withNoAdNetworkTheBannerStaysEmptyAndTheAppWorksOn() throws Exception {
        ActivityESMemo activity = SettingsJobsTest.start();
        // The ad controller is started explicitly; without an ad network the banner container
        // keeps zero children and stays GONE.
        activity.getAdController().start();
        SettingsJobsTest.idle();
        FrameLayout banner = activity.findViewById(R.id.adView_container);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        // The content frame still holds a fragment and settings still open, so a failed ad load
        // does not block the app.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertNotNull(SettingsJobsTest.openSettings(activity));
    }
}
