package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braleria.esmemo.ActivityESMemo;

import kotlin.Unit;
import video.cache.VideoCacheStore;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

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
                // The backup runs only with a context, Play services and a network; after sign-in
                // ExitController uploads the database.
                if (ctx != null && DriveBackup.isPlayServicesAvailable(ctx) && DriveBackup.isNetworkAvailable(ctx)) {
                    // The context is cast to ActivityESMemo, so kind 0 requires it to be that
                    // activity.
                    DriveBackup.signInToDrive(ctx, false, new ExitController((ActivityESMemo) ctx));
                }
                break;
            }
            default: {
                dialog.dismissDialog();
                ByteTableDecoder codec = new ByteTableDecoder();
                String packageName = "";
                try {
                    VideoCacheStore keyTable = new VideoCacheStore(3);
                    // Any exception while decoding leaves packageName as "", and the market URI is
                    // still built from it.
                    String decrypted = keyTable.decryptSafe(null, codec.decode(11, AppHelper.tableJ));
                    packageName = StringsKt.trim(decrypted).toString();
                } catch (Exception e) {
                }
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
