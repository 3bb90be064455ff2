/*
 * Shows one of two help dialogs for a FolderListFragment as a Kotlin one-argument callback whose
 * argument is never read: mode 0 shows a help message naming the OK button, and any other mode
 * shows a reminder tip through AppHelper.showTipDialog.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DialogCallback2 implements Function1 {
    public final int mode;
    public final FolderListFragment host;

    public DialogCallback2(FolderListFragment folderListFragment, int i) {
        this.mode = i;
        this.host = folderListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String string;
        String message;
        Context noContext = null;
        switch (this.mode) {
            case 0: {
                FolderListFragment folderListFragment = this.host;
                Context context = folderListFragment.context;
                AlertDialogFragment dialog = AppHelper.createLightTheme(context);
                dialog.setTitle(R.string.dialog_noti_help_title);
                Context messageContext = folderListFragment.context;
                // The "%s" placeholder is replaced by the localized OK label, so a text "Press %s
                // to close" reads "Press OK to close" in English; a null context leaves the
                // message empty.
                if (messageContext == null || (string = messageContext.getString(R.string.dialog_message_replacement)) == null
                        || (message = string.replace("%s", messageContext.getString(android.R.string.ok))) == null) {
                    message = "";
                }
                dialog.setMessage(message);
                dialog.setPositiveButton(android.R.string.ok, null);
                Context hostContext = folderListFragment.context;
                // The host context must be a FragmentActivity, since its support fragment manager
                // shows the dialog.
                dialog.showFragment(((FragmentActivity) (hostContext != null ? hostContext : noContext)).getSupportFragmentManager());
                return Unit.INSTANCE;
            }
            default: {
                FolderListFragment folderListFragment = this.host;
                Context context = folderListFragment.context;
                // The tip text is read from the host context here, so this branch needs a non-null
                // context.
                AppHelper.showTipDialog(context, folderListFragment.container, folderListFragment.theme, (context != null ? context : null).getString(R.string.reminder_dialog_tips), "AAA", true, null);
                return Unit.INSTANCE;
            }
        }
    }
}
