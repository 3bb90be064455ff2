/*
 * Callback for a FolderFragment that ignores its argument. Kind 0 shows a light informational
 * dialog with an OK button; any other kind shows the add-banner tip through
 * AppHelper.showTipDialog, using the fragment's container and theme.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class DialogAction implements Function1 {
    public final int kind;
    public final FolderFragment owner;

    public DialogAction(FolderFragment folderFragment, int i) {
        this.kind = i;
        this.owner = folderFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AlertDialogFragment createLightTheme = AppHelper.createLightTheme(this.owner.context);
                createLightTheme.setTitle(R.string.abount_info_feedback);
                Context context = this.owner.context;
                String string;
                String str;
                // A null context gives an empty message; otherwise each %s is replaced with the
                // localized OK label.
                if (context == null || (string = context.getString(R.string.dialog_due_message)) == null || (str = string.replace("%s", context.getString(android.R.string.ok))) == null) {
                    str = "";
                }
                createLightTheme.setMessage(str);
                createLightTheme.setPositiveButton(android.R.string.ok, null);
                // The fragment's context must be a FragmentActivity to reach its fragment manager.
                createLightTheme.showFragment(((FragmentActivity) this.owner.context).getSupportFragmentManager());
                break;
            }
            default: {
                Context context = this.owner.context;
                // Unlike branch 0, this branch does not check the context for null, so a null
                // context throws at getString.
                AppHelper.showTipDialog(context, this.owner.container, this.owner.theme, context.getString(R.string.tip_add_banner), "AAA", true, null);
            }
        }
        return Unit.INSTANCE;
    }
}
