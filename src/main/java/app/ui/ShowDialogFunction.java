package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The help icon of the check-list reorder dialogs (kind 0 the item order, 1 the second list):
 * tells how rows are moved by their handle.
 */
public final class ShowDialogFunction implements Function1 {
    public final MemoListFragment fragment;
    public final int kind;

    public ShowDialogFunction(MemoListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object clicked) {
        Context context = fragment.attachedContext;
        if (context == null) {
            return Unit.INSTANCE;
        }
        AlertDialogFragment dialog = AppHelper.createLightTheme(context);
        dialog.setTitle(R.string.label_reorder);
        dialog.setMessage(R.string.help_reorder_message);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.showFragment(((FragmentActivity) context).getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
