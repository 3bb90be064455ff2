package app.ui;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The second step of setting a folder passcode, posted once the first input dialog is gone
 * (PostWhenVisible): opens the input dialog again in mode 3, which asks for the same code and
 * accepts it only when it equals the first entry (code).
 */
public final class PostedAction implements Runnable {
    public final Context context;
    public final ViewGroup container;
    public final float textScale;
    public final RepeatRule rule;
    public final String code;
    public final Callback2 callback;

    public PostedAction(Context context, ViewGroup container, float textScale, RepeatRule rule, String code,
                        Callback2 callback) {
        this.context = context;
        this.container = container;
        this.textScale = textScale;
        this.rule = rule;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppHelper.showInputDialog(this.context, this.container, this.textScale, this.rule, 3, this.code, this.callback);
    }
}
