/*
 * Callback for a choice dialog: given the dialog and the chosen index, it builds a
 * SettingsUpdateTask from the stored fragment, name and flag plus that index, starts it on a new
 * thread, then dismisses the dialog and returns Unit.
 */
package app.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class BackgroundStarter implements Function2 {
    public final SettingsFragment owner;
    public final String name;
    public final boolean flag;

    public BackgroundStarter(SettingsFragment i, String e, boolean o) {
        this.owner = i;
        this.name = e;
        this.flag = o;
    }

    @Override
    public final Object invoke(Object dialogArg, Object choiceArg) {
        AlertDialogFragment dialog = (AlertDialogFragment) dialogArg;
        int choice = (Integer) choiceArg;
        SettingsUpdateTask task = new SettingsUpdateTask(this.owner, this.name, choice, this.flag);
        (new Thread((Runnable) task)).start();
        dialog.dismissDialog();
        return Unit.INSTANCE;
    }
}
