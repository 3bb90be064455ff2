package app.ui;

import android.os.Bundle;

import com.PinkiePie;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.gms.ads.AdRequest;

import app.codec.TextCodec;

public final class MemoEditAction implements l3.k_2 {
    public final ActivityTextMemoEdit edit;
    public final int kind;

    public MemoEditAction(ActivityTextMemoEdit edit, int kind) {
        this.kind = kind;
        this.edit = edit;
    }

    @Override
    public Object invoke(Object picked) {
        Z2.y_2 result = Z2.y_2.a;
        ActivityTextMemoEdit content = edit;
        switch (kind) {
            case 0:
                AlertDialogFragment dlg = (AlertDialogFragment) picked;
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
                // The ad request is built only when the transformed table entry is non-empty.
                final boolean flag = new TextCodec(3).transform(null, new CodeTable().decode(2, AppHelper.tableC)).length() != 0;
                if (flag) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    Bundle extras = new Bundle();
                    extras.putBoolean("muteVideo", true);
                    builder.addNetworkExtrasBundle(FyberMediationAdapter.class, extras).build();
                    new InterstitialLoadCallback(content);
                    PinkiePie.DianePie();
                    // loading is set only on the flag path, right after the load call.
                    AdState2.loading = true;
                }
                return result;
        }
    }
}
