package com.braleria.esmemo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Package;

import app.tasks.ClickHandler;
import app.ui.AppHelper;
import app.ui.AppUtils;
import app.ui.PremiumManager;
import app.ui.ToolbarActions;

/**
 * Subscription screen: the plans of the current offering (monthly, yearly), the buy button and
 * restore. The clicks are handled by app.tasks.ClickHandler mode 4, the toolbar by ToolbarActions
 * kind 0. The offering comes from PremiumManager (stored by OfferingsCallback before this starts).
 */
public class ActivitySubscription extends AppCompatActivity {

    public enum Plan {
        MONTHLY,
        YEARLY
    }

    /** The premium state when the last screen was built: 1 premium, 0 not. */
    public static int initState = 0;

    public Plan plan = Plan.MONTHLY;
    public Package monthlyPackage = null;
    public Package yearlyPackage = null;

    /** 1 while the app is premium, 0 otherwise. */
    public static int currentState() {
        return PremiumManager.INSTANCE.isPremium() ? 1 : 0;
    }

    /**
     * Shows the screen for state: premium hides the plans and the buy button, otherwise the plans
     * of the offering are shown (a plan the offering does not hold is hidden).
     */
    public static void refreshView(ActivitySubscription activity, int state) {
        boolean premium = state == 1;
        TextView status = activity.findViewById(R.id.activity_subscription_status);
        if (status != null) {
            status.setText(premium ? R.string.subscription_active : R.string.subscription_inactive);
        }
        setVisible(activity, R.id.activity_subscription_monthly, !premium && activity.monthlyPackage != null);
        setVisible(activity, R.id.activity_subscription_yearly, !premium && activity.yearlyPackage != null);
        setVisible(activity, R.id.activity_subscription_buy, !premium);
        activity.updatePlanViews();
    }

    private static void setVisible(ActivitySubscription activity, int id, boolean visible) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Marks the chosen plan as selected. */
    public void updatePlanViews() {
        View monthly = findViewById(R.id.activity_subscription_monthly);
        View yearly = findViewById(R.id.activity_subscription_yearly);
        int theme = AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme",
                AppUtils.getPreferences(this), "0"), 0);
        int selectedColor = AppHelper.getAccentColor(theme, true);
        if (monthly != null) {
            monthly.setSelected(plan == Plan.MONTHLY);
            monthly.setBackgroundColor(plan == Plan.MONTHLY ? selectedColor : 0);
        }
        if (yearly != null) {
            yearly.setSelected(plan == Plan.YEARLY);
            yearly.setBackgroundColor(plan == Plan.YEARLY ? selectedColor : 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this, false);
        setContentView(R.layout.activity_subscription);
        Toolbar toolbar = findViewById(R.id.activity_subscription_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.subscription_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Offering offering = PremiumManager.INSTANCE.offering;
        if (offering != null) {
            monthlyPackage = offering.getMonthly();
            yearlyPackage = offering.getAnnual();
        }
        if (monthlyPackage == null && yearlyPackage != null) {
            plan = Plan.YEARLY;
        }
        initState = currentState();
        ClickHandler clicks = new ClickHandler(this, 4);
        findViewById(R.id.activity_subscription_buy).setOnClickListener(clicks);
        findViewById(R.id.activity_subscription_monthly).setOnClickListener(clicks);
        findViewById(R.id.activity_subscription_yearly).setOnClickListener(clicks);
        findViewById(R.id.activity_subscription_restore).setOnClickListener(clicks);
        addMenuProvider(new ToolbarActions(this, 0));
        refreshView(this, initState);
    }
}
