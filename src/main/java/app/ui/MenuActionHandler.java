/*
 * Routes several callback interfaces to actions on a TextMemoFolderFragment. onDone and onRefresh
 * share one path: for kind 0 it turns on list mode and reloads, and otherwise it opens picker
 * dialog 2. onText opens the backup dialog, and onAction starts TaskRunnable 7 on a new thread.
 */
package app.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;

public final class MenuActionHandler implements Callback2, VoidCallback, ActionCallback3, StringCallback {

    public final int kind;
    public final TextMemoFolderFragment host;

    public MenuActionHandler(TextMemoFolderFragment fragment, int kind) {
        this.kind = kind;
        host = fragment;
    }

    public void onRefresh() {
        switch(kind) {
            case 0: {
                host.showList = true;
                ComponentActivity activity = host.getActivity();
                if (null != activity) {
                    // Invalidating the menu makes the activity rebuild it for the new showList
                    // value.
                    activity.invalidateMenu();
                }
                host.reloadItems(false);
                return;
            }
            default: {
                host.showPickerDialog(2);
                return;
            }
        }
    }

    @Override
    public void onDone() {
        onRefresh();
    }

    @Override
    public void onText(String unit) {
        Context context = host.context;
        Context ctx = null == context ? null : context;
        AppHelper.showBackupDialog(ctx, host.container, unit, null, new MemoSelectionCallback(host, 2), true);
    }

    @Override
    public void onAction() {
        Context context = host.context;
        Context ctx = null == context
                ? null
                : context;
        // The task runs off the calling thread, and nothing waits for it to finish.
        new Thread(new TaskRunnable(7, ctx, null)).start();
    }

}
