package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Settings actions of ClickHandler3. Kind 0: OK of the file backup guide (dismiss, then pick
 * where the backup file goes). Kind 1: a row of the maker's contact list, by its id ("EMAIL"
 * writes a mail, "YOUTUBE" opens YouTube).
 */
public final class ContactAction implements Function1 {
    public final SettingsFragment fragment;
    public final int kind;

    public ContactAction(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        Context context = fragment.context2;
        if (kind == 0) {
            ((AlertDialogFragment) arg).dismissDialog();
            DriveBackup.launchCreatePicker(context, false);
            return Unit.INSTANCE;
        }
        if (context == null || !(arg instanceof String)) {
            return Unit.INSTANCE;
        }
        Intent intent;
        switch ((String) arg) {
            case "EMAIL":
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@studio.example"));
                break;
            case "YOUTUBE":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
                break;
            default:
                return Unit.INSTANCE;
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app to handle it
        }
        return Unit.INSTANCE;
    }
}
