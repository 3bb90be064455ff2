package app.action;

import android.content.Context;

import app.ui.AlertMessage;

/**
 * What a rewarded-ad request needs back from its caller: the progress message shown while the ad
 * loads, and the screen's context.
 */
public final class ActionCallback {
    public final AlertMessage progress;
    public final Context context;

    public ActionCallback(AlertMessage progress, Context context) {
        this.progress = progress;
        this.context = context;
    }
}
