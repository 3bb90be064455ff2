package core;

import android.view.View;

import com.braleria.esmemo.ActivityGetPremium;
import com.revenuecat.purchases.ListenerConversionsKt;

import app.ui.OfferingsCallback;
import app.ui.PremiumManager;
import app.ui.ThemeCallback;

/**
 * Buttons of the premium offer screen (mode 0: the trial and the purchase button). A click fetches
 * the current offerings from the billing service; OfferingsCallback stores the current offering and
 * ThemeCallback then opens the subscription screen, where a plan is chosen and bought.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ActivityGetPremium activity;
    public final int mode;

    public ClickHandler(ActivityGetPremium activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ThemeCallback result = new ThemeCallback(activity);
        ListenerConversionsKt.getOfferingsWith(PremiumManager.obtainPurchases(activity),
                new OfferingsCallback(result, 0), new OfferingsCallback(result, 1));
    }
}
