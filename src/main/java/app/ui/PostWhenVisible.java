/*
 * Waits on its own thread until an AlertDialogFragment is no longer visible. It then posts to the
 * main looper a PostedAction built from the stored context, container, offset, RepeatRule, key and
 * callback.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public final class PostWhenVisible implements Runnable {

    public final AlertDialogFragment target;
    public final Context context;
    public final ViewGroup container;
    public final float offset;
    public final RepeatRule listener;
    public final String key;
    public final Callback2 callback;

    public PostWhenVisible(AlertDialogFragment target,
                    Context context,
                    ViewGroup container,
                    float offset,
                    RepeatRule listener,
                    String key,
                    Callback2 callback) {
        this.target = target;
        this.context = context;
        this.container = container;
        this.offset = offset;
        this.listener = listener;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        // Wait until the dialog is no longer visible
        while (this.target.isVisible()) {
            try {
                // Because the dialog is polled every 100 ms, the post can come up to about 100 ms
                // after the dialog goes away. Interrupts are swallowed, so they never end the
                // wait.
                Thread.sleep(100L);
            } catch (Exception e) {
                // ignore
            }
        }
        // Posting moves PostedAction onto the main thread, whichever thread ran the loop.
        handler.post(new PostedAction(
            this.context,
            this.container,
            this.offset,
            this.listener,
            this.key,
            this.callback));
    }
}
