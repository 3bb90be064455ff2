/*
 * Handles a tap on one entry of an account-options dialog for a record in FolderListFragment.
 * Position 0 asks AppHelper for notification permission and passes it a ShowAccountNotification
 * built from the captured bank name, account name, record, list and index. Any other position
 * copies that position's account number to the clipboard. It then shows a throttled toast and logs
 * an analytics event.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.braleria.esmemo.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;

public final class CopyAccountAction implements Function2 {

    public final FolderListFragment holder;
    public final String[] accounts;
    public final String bankName;
    public final String accountName;
    public final RecordItem item;
    public final ArrayList list;
    public final int index;

    public CopyAccountAction(FolderListFragment holder,
                    String[] accounts,
                    String bankName,
                    String accountName,
                    RecordItem item,
                    ArrayList list,
                    int index) {
        this.holder = holder;
        this.accounts = accounts;
        this.bankName = bankName;
        this.accountName = accountName;
        this.item = item;
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object invoke(Object dialogArg, Object positionArg) {
        AlertDialogFragment dialog = (AlertDialogFragment) dialogArg;
        // This local position shadows the index field. The position picks from accounts, while the
        // field index is the one ShowAccountNotification uses. A null Integer here throws on
        // unboxing.
        int index = (Integer) positionArg;
        FolderListFragment holder = this.holder;
        if (0 == index) {
            // First entry: show the account as a notification
            Context context = holder.context;
            if (null == context) {
                context = null;
            }
            AppHelper.requestNotificationPermission(context, new ShowAccountNotification(
                holder,
                this.bankName,
                this.accountName,
                item,
                list,
                this.index));
        } else {
            // Position 0 always takes the notification branch, so accounts[0] is never copied
            // here; a position past the end of the array throws.
            Context context = holder.context;
            Context ctx = null == context ? null : context;
            ((ClipboardManager) ctx.getSystemService("clipboard")).setPrimaryClip(
                ClipData.newPlainText("Account Number", this.accounts[index]));
            Context context1 = holder.context;
            Context ctx1 = null == context1 ? null : context1;
            // The toast text is the account number, a blank line, then the localized confirmation.
            String string = AppUtils.concat(this.accounts[index], "\n\n", ctx1.getString(R.string.account_number_copied));
            Context context2 = holder.context;
            Context context3 = null == context2 ? null : context2;
            if (null != context3 && 0 != string.length()) {
                // AppHelper.lastFetchTime is shared state. With it at 10000, a tap at 11500 shows
                // nothing, because 12000 is not below 11500; a tap at 12500 shows the toast and
                // stores 12500.
                long timeInMillis = System.currentTimeMillis();
                long lastFetchTime = AppHelper.lastFetchTime;
                // Show the toast at most once every two seconds
                if (2000 + lastFetchTime < timeInMillis) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context3, string, 0).show();
                    AppHelper.lastFetchTime = timeInMillis;
                }
            }
            Context context4 = holder.context;
            // The analytics event is skipped when the fragment has no context.
            if (null != context4) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context4);
                firebaseAnalytics.logEvent("user_action_click_acccopy", null);
            }
        }
        return Unit.INSTANCE;
    }
}
