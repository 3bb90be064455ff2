package app.callback;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.VoidCallback;

/**
 * Told when the tips opened from the drawer's help entry (kind 26) are done. The drawer and the
 * open folder stay as they were, so nothing more is needed here.
 */
public final class TipClickCallback implements VoidCallback {
    public final int kind;
    public final Context context;
    public final ViewGroup parent;

    public TipClickCallback(int kind, Context context, ViewGroup parent) {
        this.kind = kind;
        this.context = context;
        this.parent = parent;
    }

    @Override
    public void onDone() {
    }
}
