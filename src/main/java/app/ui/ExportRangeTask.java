/*
 * Stores the inverse of enabled under the preference key chl_exportrange, waits 200 ms, then posts
 * an ExportPageAction for the given page to the main thread.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ExportRangeTask implements Runnable {
    public final MemoListFragment settings;
    public final boolean enabled;
    public final char page;

    public ExportRangeTask(MemoListFragment ctx, boolean enabled, char page) {
        this.settings = ctx;
        this.enabled = enabled;
        this.page = page;
    }

    @Override
    public final void run() {
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        MemoListFragment adapter = this.settings;
        Context context = adapter.attachedContext;
        AppHelper.savePreferences(
            context != null ? context : null,
            new ListItem2("chl_exportrange", !this.enabled));

        try {
            // The pause blocks whichever thread runs this task; an interrupt only cuts the pause
            // short and is then ignored.
            Thread.sleep(200L);
        } catch (Exception e) {
            // ignore
        }

        handler.post(new ExportPageAction(adapter, this.page));
    }
}
