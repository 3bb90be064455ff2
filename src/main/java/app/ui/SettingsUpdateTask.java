/*
 * Saves one preference, storing index as a string under the given key, then posts a RefreshTask
 * carrying the flag and the settings fragment to the main thread. The save happens on the thread
 * that runs this task.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.tasks.RefreshTask;

public final class SettingsUpdateTask implements Runnable {

    public SettingsUpdateTask(@NonNull SettingsFragment host, @NonNull String key, int index, boolean flag) {
        this.host = host;
        this.key = key;
        this.index = index;
        this.flag = flag;
    }

    public final SettingsFragment host;
    public final String key;
    public final int index;
    public final boolean flag;

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        SettingsFragment fr = host;
        Context ctx = fr.context2 == null ? null : fr.context2;
        // savePreferences takes an array of entries, so a one-element array is built here.
        ListItem2[] items = new ListItem2[1];
        items[0] = new ListItem2(key, String.valueOf(index));
        AppHelper.savePreferences(ctx, items);
        handler.post(new RefreshTask(flag, fr));
    }
}
