package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Kind 0 starts a backup; any other kind opens the store page.
 */
public final class RateAppAction implements Function1 {
    public final int kind;
    public final AlertDialogFragment dialog;
    public final Context context;

    public RateAppAction(AlertDialogFragment dialog, Context context, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Context ctx = this.context;
        AlertDialogFragment dialog = this.dialog;
        int i = this.kind;
        AlertDialogFragment dialogFragment = (AlertDialogFragment) obj;

        switch (i) {
            case 0: {
                dialog.dismissDialog();
                // The backup runs only with a context and when DriveBackup reports it is both
                // available and enabled.
                if (ctx != null && DriveBackup.isAvailable(ctx) && DriveBackup.isEnabled(ctx)) {
                    DriveBackup.signInAndPerform(ctx, false, new AdDisplayTask(ctx));
                }
                break;
            }
            default: {
                dialog.dismissDialog();
                // Any failure while decoding the package name leaves it empty.
                ByteTableDecoder codec = new ByteTableDecoder();
                String packageName = "";
                try {
                    TextUtils2.KeyTable keyTable = new TextUtils2.KeyTable(3);
                    String decrypted = keyTable.decryptSafe(null, codec.decode(11, AppHelper.tableJ));
                    packageName = StringsKt.trim(decrypted).toString();
                } catch (Exception e) {
                }
                // Launch errors are swallowed, e.g. ActivityNotFoundException when nothing handles
                // market: links.
                if (ctx != null) {
                    try {
                        ctx.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=".concat(packageName))));
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }
        return unit;
    }
}
