package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.braleria.esmemo.ActivityFolderEdit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The "arrange" icon at the top left of the find-folder dialog (kind 1): closes the dialog and
 * opens the folder editor, where folders are added, renamed and put in order.
 */
public final class OnClickListener implements Function1 {
    public final Context context;
    public final ViewGroup parent;
    public final int theme;
    public final int kind;

    public OnClickListener(Context context, ViewGroup parent, int theme, int kind) {
        this.context = context;
        this.parent = parent;
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dialog) {
        if (dialog instanceof AlertDialogFragment) {
            ((AlertDialogFragment) dialog).dismissDialog();
        }
        Intent intent = new Intent(context, ActivityFolderEdit.class);
        // 536870912 = FLAG_ACTIVITY_SINGLE_TOP, as the drawer opens the editor.
        intent.addFlags(536870912);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
