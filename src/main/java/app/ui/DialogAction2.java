/*
 * Implements the two-argument callbacks handed to several dialogs, where p1 is the dialog and p2
 * is usually the picked position; kind selects the action, and first and second hold captured
 * objects whose types depend on kind. Kind 0 moves a memo to a folder id picked from a list. Kind
 * 1 refreshes premium entitlements from purchase info and reports success. Kind 2 shares a picked
 * string through a chooser and logs an analytics event. Kind 3 opens a birthday entry's details,
 * and any other kind opens a text input dialog with a separator chosen by position.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.braleria.esmemo.ActivityTextMemoEdit;
import com.braleria.esmemo.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Two-argument callbacks of several dialogs; {@code kind} selects the action.
 */
public final class DialogAction2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogAction2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public Object invoke(Object p1, Object p2) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        Object cap = second;
        Object cap2 = first;
        switch (kind) {
            case 0: {
                AlertDialogFragment dlg = (AlertDialogFragment) p1;
                int pos = (Integer) p2;
                // second must be a list of numbers ordered like the dialog's items; the position
                // selects the folder id, e.g. pos 1 of [3, 7] gives 7.
                long newId = ((Number) ((ArrayList) cap).get(pos)).longValue();
                ActivityTextMemoEdit content = (ActivityTextMemoEdit) cap2;
                // The folder id is set before the save starts, so the background save writes the
                // new folder.
                content.set_folderId(newId);
                content.saveInBackground();
                return result;
            }
            case 1: {
                // Entitlements are refreshed from the received customer info before the
                // subscription callback is told TRUE.
                PremiumManager.INSTANCE.refreshEntitlements(
                        (Context) first, (CustomerInfo) p2, null);
                ((SubscriptionCallback) cap).invoke(Boolean.TRUE);
                return result;
            }
            case 2: {
                String[] cand = (String[]) cap2;
                FolderListFragment outer = (FolderListFragment) cap;
                AlertDialogFragment dlg = (AlertDialogFragment) p1;
                int pos = (Integer) p2;
                // Any exception while building or starting the share chooser is swallowed, so the
                // analytics event below is still logged.
                try {
                    Intent in = new Intent("android.intent.action.SEND");
                    in.putExtra("android.intent.extra.TEXT", cand[pos]);
                    in.setType("text/plain");
                    // Without a context the chooser gets a null title and is not started.
                    Context ctx = (outer.context != null) ? outer.context : null;
                    Intent chooser = Intent.createChooser(in,
                            (outer.context != null) ? outer.context.getString(R.string.title_account) : null);
                    if (ctx != null) ctx.startActivity(chooser);
                } catch (Exception ignored) {
                }
                Context ctx2;
                if (outer.context == null) ctx2 = null;
                else ctx2 = outer.context;
                if (ctx2 != null) {
                    FirebaseAnalytics.getInstance(ctx2).logEvent("user_action_click_accsend", null);
                }
                return result;
            }
            case 3: {
                AlertDialogFragment dlg = (AlertDialogFragment) p1;
                int pos = (Integer) p2;
                // second holds entry ids parallel to the dialog items; the picked position maps to
                // the id passed to showDetail.
                int entryId = ((int[]) cap)[pos];
                ((BirthdayFragment) cap2).showDetail(entryId);
                return result;
            }
            default: {
                AlertDialogFragment dlg = (AlertDialogFragment) p1;
                int pos = (Integer) p2;
                EditText editText = (EditText) cap2;
                // The input is trimmed before it is handed on, so leading and trailing whitespace
                // does not reach the text input dialog.
                String text = StringsKt.trim(editText.getText().toString()).toString();
                MemoListFragment outer = (MemoListFragment) cap;
                int editType = -1;
                // Positions 0 to 5 map to separator character codes; any other position leaves -1,
                // so no dialog is opened.
                switch (pos) {
                    case 0: editType = 10; break;  // '\n'
                    case 1: editType = 32; break;  // ' '
                    case 2: editType = 44; break;  // ','
                    case 3: editType = 46; break;  // '.'
                    case 4: editType = 47; break;  // '/'
                    case 5: editType = 124; break; // '|'
                }
                if (editType != -1) {
                    // The code is narrowed to a char, e.g. position 2 passes ','.
                    outer.showTextInputDialog((char) editType, text);
                    return result;
                }
                return result;
            }
        }
    }
}
