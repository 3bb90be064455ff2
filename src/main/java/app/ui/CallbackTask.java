/*
 * Callback bound to a SettingsFragment. onAction reloads the fragment's preferences in modes 0 to
 * 2. In any other mode it starts a TaskRunnable of kind 7 on a new thread with PermissionCallback
 * mode 2, whose onAction reloads them. onPick formats a picked time and hands it to a TaskRunnable
 * of kind 5.
 */
package app.ui;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

public final class CallbackTask implements ActionCallback3, PickListener {
    public final int mode;
    public final SettingsFragment service;

    public CallbackTask(SettingsFragment service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onAction() {
        switch (this.mode) {
            case 0:
                this.service.loadPreferences();
                break;
            case 1:
                this.service.loadPreferences();
                break;
            case 2:
                this.service.loadPreferences();
                break;
            default:
                SettingsFragment settingsFragment = this.service;
                Context context = settingsFragment.context2;
                new Thread(new TaskRunnable(7, context, new PermissionCallback(settingsFragment, 2))).start();
                break;
        }
    }

    @Override
    public final void onPick(int i, int i2, int i3, int i4, int i5) {
        // Only the fourth and fifth values are used, zero-padded as two digits each with
        // Locale.US; 9 and 5 give "09:05".
        String format = String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i4), Integer.valueOf(i5)}, 2));
        SettingsFragment settingsFragment = this.service;
        new Thread(new TaskRunnable(5, settingsFragment, format)).start();
    }
}
