/*
 * Implements one-argument callbacks for the memo editor, with kind selecting the action. Kinds 0
 * and 1 receive the dialog, dismiss it, and then either save the memo in the background or finish
 * the editor with a result. Any other kind receives a Boolean and, only when the decrypted value
 * from VideoCacheStore is non-empty, prepares an ad request with muted video and sets
 * AdState2.loading.
 */
package app.ui;

import android.os.Bundle;

import com.PinkiePie;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.gms.ads.AdRequest;

import video.cache.VideoCacheStore;

public final class MemoEditAction implements kotlin.jvm.functions.Function1 {
    public final ActivityTextMemoEdit edit;
    public final int kind;

    public MemoEditAction(ActivityTextMemoEdit edit, int kind) {
        this.kind = kind;
        this.edit = edit;
    }

    @Override
    public Object invoke(Object picked) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        ActivityTextMemoEdit content = edit;
        switch (kind) {
            case 0:
                AlertDialogFragment dlg = (AlertDialogFragment) picked;
                // The dialog is dismissed before the save starts.
                dlg.dismissDialog();
                content.saveInBackground();
                return result;
            case 1:
                AlertDialogFragment dlg2 = (AlertDialogFragment) picked;
                dlg2.dismissDialog();
                content.finishWithResult();
                return result;
            default:
                ((Boolean) picked).booleanValue();
                // The Boolean's value does not affect the outcome; only whether the decrypted
                // result has any length decides the branch.
                final boolean flag = new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(2, AppHelper.tableC)).length() != 0;
                if (flag) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    Bundle extras = new Bundle();
                    extras.putBoolean("muteVideo", true);
                    builder.addNetworkExtrasBundle(FyberMediationAdapter.class, extras).build();
                    new InterstitialLoadCallback(content);
                    PinkiePie.DianePie();
                    // AdState2.loading is set only in this branch.
                    AdState2.loading = true;
                }
                return result;
        }
    }
}
