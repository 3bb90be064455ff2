/*
 * Settings callback chained with CallbackTask. Modes 0 and 1 start a TaskRunnable of kind 7 on a
 * new thread with a CallbackTask whose onAction reloads the preferences, and other modes reload
 * them directly. onText shows the backup dialog for the given text with CallbackTask modes 2 and 3
 * as its actions. Mode 2 reloads the preferences, and mode 3 starts another kind 7 task that ends
 * in this class's mode 2.
 */
package app.ui;

import android.content.Context;

public final class PermissionCallback implements ActionCallback3, StringCallback {
    public final int mode;
    public final SettingsFragment service;

    public PermissionCallback(SettingsFragment service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onAction() {
        switch (this.mode) {
            case 0:
                SettingsFragment settingsFragment = this.service;
                Context context = settingsFragment.context2;
                new Thread(new TaskRunnable(7, context, new CallbackTask(settingsFragment, 0))).start();
                break;
            case 1:
                SettingsFragment settingsFragment2 = this.service;
                Context context2 = settingsFragment2.context2;
                new Thread(new TaskRunnable(7, context2, new CallbackTask(settingsFragment2, 1))).start();
                break;
            default:
                this.service.loadPreferences();
                break;
        }
    }

    @Override
    public final void onText(String str) {
        SettingsFragment settingsFragment = this.service;
        Context context = settingsFragment.context2;
        AppHelper.showBackupDialog(context != null ? context : null, settingsFragment.container, str, new CallbackTask(settingsFragment, 2), new CallbackTask(settingsFragment, 3), false);
    }
}
