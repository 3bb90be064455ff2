/*
 * Routes clicks from any view that uses this listener to one action, picked by the mode fixed at
 * construction and applied to the stored target. Modes 0 to 2 pass the target and the clicked view
 * to static methods of the target's own class. Mode 3 closes a date picker, and mode 4 drives the
 * subscription screen, where the clicked view's id picks plan selection, purchase or restore. Mode
 * 5 shows a spinner and defers work by half a second, mode 6 runs an optional callback, and any
 * other mode toggles an option list. The target's runtime type must match the mode, or the cast
 * throws ClassCastException.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.braleria.esmemo.ActivitySubscription;
import com.braleria.esmemo.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.inmobi.media.O6;
import com.inmobi.media.k2_2;
import com.inmobi.media.o8;
import com.revenuecat.purchases.ListenerConversionsCommonKt;
import com.revenuecat.purchases.PurchaseParams;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.ActionHandler;
import app.ui.AlertDialogFragment;
import app.ui.AlertMessage;
import app.ui.AppHelper;
import app.ui.DialogAction2;
import app.ui.DialogCallback;
import ui.OptionAdapter;
import app.ui.MainThreadRunnable;
import app.ui.PremiumManager;
import app.ui.ProgressType;
import app.ui.SubscriptionCallback;
import app.ui.SwitchedAction;

import kotlin.jvm.functions.Function0;

/**
 * Both fields are final, so the action a listener performs can't change after it is attached to a
 * view.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 6 each select their own branch in onClick; any other value, negative ones
     * included, reaches the option-list toggle.
     */
    public final int mode;
    /**
     * Held as Object and cast inside onClick to the type the mode expects. Only mode 6 checks for
     * null before using it.
     */
    public final Object target;

    public ClickHandler(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.mode) {
            case 0: {
                O6.a((O6) object, view);
                return;
            }
            case 1: {
                k2_2.a((k2_2) object, view);
                return;
            }
            case 2: {
                o8.a((o8) object, view);
                return;
            }
            case 3: {
                // The picker's own button listener (a hidden member of the served MaterialDatePicker);
                // its public part is closing the picker.
                ((MaterialDatePicker) object).dismiss();
                return;
            }
            case 4: {
                // The id alone decides the action. Ids not matched below reach the default branch
                // and the click does nothing.
                int id = view.getId();
                ActivitySubscription subscription = (ActivitySubscription) object;
                com.revenuecat.purchases.Package monPlan = null;
                switch (id) {
                    // This id starts a purchase, but only when the active network reports both
                    // internet capability and validation. The break inside the innermost if leaves
                    // the id switch, so the error dialog below runs only when there is no active
                    // network, no capabilities, or either capability is missing.
                    case 2131296344: {
                        ConnectivityManager manager = (ConnectivityManager) subscription.getSystemService("connectivity");
                        Network net = manager.getActiveNetwork();
                        if (net != null) {
                            NetworkCapabilities nc = manager.getNetworkCapabilities(net);
                            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                // The spinner is shown before the purchase call and passed with
                                // the activity into the callback, so the purchase result reaches
                                // both.
                                AlertMessage purcMsg = new AlertMessage(subscription, ProgressType.SPINNER, subscription.getString(R.string.processing), 4);
                                purcMsg.show(subscription.getSupportFragmentManager());
                                // The package follows the plan last chosen with the two plan
                                // selectors below. A plan outside MONTHLY and YEARLY throws
                                // NoWhenBranchMatchedException.
                                switch (subscription.plan) {
                                    case MONTHLY: {
                                        monPlan = subscription.monthlyPackage;
                                        if (monPlan == null) {
                                            monPlan = null;
                                        }
                                        break;
                                    }
                                    case YEARLY: {
                                        monPlan = subscription.yearlyPackage;
                                        if (monPlan == null) {
                                            monPlan = null;
                                        }
                                        break;
                                    }
                                    default: {
                                        throw new kotlin.NoWhenBranchMatchedException();
                                    }
                                }
                                // Mode 0 of the callback is used for purchases; the restore branch
                                // uses mode 1.
                                SubscriptionCallback callback = new SubscriptionCallback(purcMsg, subscription, 0);
                                // The two trailing listeners wrap the same callback, so whichever
                                // outcome the purchase library reports reaches it.
                                ListenerConversionsCommonKt.purchaseWith(PremiumManager.obtainPurchases(subscription), new PurchaseParams.Builder(subscription, monPlan).build(), new DialogCallback(callback, 0), new DialogAction2(1, subscription, callback));
                                break;
                            }
                        }
                        // Reached only after a failed connectivity check. The OK button is given
                        // no click action.
                        AlertDialogFragment alert = AppHelper.createLightTheme(subscription);
                        alert.setTitle(R.string.network_error);
                        alert.setMessage(R.string.Alert_network_err);
                        alert.setPositiveButton(android.R.string.ok, ((kotlin.jvm.functions.Function1) null));
                        alert.showFragment(subscription.getSupportFragmentManager());
                        break;
                    }
                    // Stores the choice that a later purchase click reads, then refreshes the plan
                    // views so the selection shows.
                    case 2131296348: {
                        subscription.plan = ActivitySubscription.Plan.MONTHLY;
                        subscription.updatePlanViews();
                        break;
                    }
                    // Same as the monthly selector, for the yearly plan.
                    case 2131296351: {
                        subscription.plan = ActivitySubscription.Plan.YEARLY;
                        subscription.updatePlanViews();
                        break;
                    }
                    // Restores earlier purchases behind the same connectivity gate and spinner as
                    // a purchase, with the callback in its restore mode.
                    case 2131296354: {
                        ConnectivityManager manager = (ConnectivityManager) subscription.getSystemService("connectivity");
                        Network net = manager.getActiveNetwork();
                        if (net != null) {
                            NetworkCapabilities nc = manager.getNetworkCapabilities(net);
                            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                AlertMessage purcMsg = new AlertMessage(subscription, ProgressType.SPINNER, subscription.getString(R.string.processing), 4);
                                purcMsg.show(subscription.getSupportFragmentManager());
                                SubscriptionCallback callback = new SubscriptionCallback(purcMsg, subscription, 1);
                                // Both handlers wrap the same callback, so either restore outcome
                                // reaches it.
                                ListenerConversionsCommonKt.restorePurchasesWith(PremiumManager.obtainPurchases(subscription), new ActionHandler(callback, 3), (kotlin.jvm.functions.Function1) new SwitchedAction(3, subscription, callback));
                                break;
                            }
                        }
                        AlertDialogFragment alert = AppHelper.createLightTheme(subscription);
                        alert.setTitle(R.string.network_error);
                        alert.setMessage(R.string.Alert_network_err);
                        alert.setPositiveButton(android.R.string.ok, ((kotlin.jvm.functions.Function1) null));
                        alert.showFragment(subscription.getSupportFragmentManager());
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 5: {
                // The target must be an AppCompatActivity; it supplies the context for the spinner
                // and its text.
                Context context = (AppCompatActivity) object;
                AlertMessage msg = new AlertMessage(context, ProgressType.SPINNER, context.getString(R.string.processing), 4);
                msg.showFor(context);
                // Posted to the main looper with a 500 ms delay, so the work runs on the UI thread
                // after this click has returned. The runnable receives both the spinner and the
                // context.
                new Handler(Looper.getMainLooper()).postDelayed(new MainThreadRunnable(new BoundActionRunnable(29, msg, context), 1), 500L);
                return;
            }
            case 6: {
                // A null action is allowed and makes the click a no-op.
                Function0 action = (Function0) object;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            default: {
                // Every mode not listed above treats target as the options adapter. Each click flips
                // the flag and refreshes every row.
                androidx.transition.W_2 opt = ((OptionAdapter) object).selection;
                // XOR with true inverts the boolean, so a second click restores the previous
                // state.
                opt.a ^= true;
                ((OptionAdapter) opt.f).notifyDataSetChanged();
                return;
            }
        }
    }
}
