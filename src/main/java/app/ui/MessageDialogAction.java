/*
 * Dialog-click callback that shows a tip dialog through AppHelper.showTipDialog for the stored
 * context, view group and index. Mode 0 passes the locking string and the literal "AAB"; any other
 * mode passes the drawer tip title and "AAC". The clicked dialog argument is cast but not used.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.braleria.esmemo.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MessageDialogAction implements Function1 {
    public final int mode;
    public final Context context;
    public final ViewGroup viewGroup;
    public final int index;

    public MessageDialogAction(Context context, ViewGroup viewGroup, int index, int mode) {
        this.mode = mode;
        this.context = context;
        this.viewGroup = viewGroup;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Context context = this.context;
        ViewGroup viewGroup = this.viewGroup;
        int i2 = this.index;
        switch (i) {
            case 0:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
                // Only the text and the literal differ between the branches; the true flag and the
                // trailing null are the same in both.
                AppHelper.showTipDialog(context, viewGroup, i2, context.getString(R.string.locking), "AAB", true, null);
                return Unit.INSTANCE;
            default:
                AlertDialogFragment alertDialogFragment2 = (AlertDialogFragment) obj;
                AppHelper.showTipDialog(context, viewGroup, i2, context.getString(R.string.drawer_tip_title), "AAC", true, null);
                return Unit.INSTANCE;
        }
    }
}
