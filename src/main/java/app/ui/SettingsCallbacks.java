/*
 * Three callbacks bound to one MemoListFragment. onDone shows item menu 2, and onText opens the
 * backup dialog with the given text and a RefreshCallback in mode 2. onAction starts TaskRunnable
 * 7 on a new thread without waiting for it.
 */
package app.ui;

public final class SettingsCallbacks implements VoidCallback, ActionCallback3, StringCallback {

    public final MemoListFragment owner;

    public SettingsCallbacks(MemoListFragment owner) {
        this.owner = owner;
    }

    @Override public void onDone() {
        (this.owner).showItemMenu(2);
    }

    @Override public void onText(String result) {
        AppHelper.showBackupDialog(
                (this.owner).attachedContext == null ? null : (this.owner).attachedContext,
                (this.owner).container, result, null, new RefreshCallback(this.owner, 2), true);
    }

    @Override public void onAction() {
        Thread task = new Thread(new TaskRunnable(
                7, (this.owner).attachedContext == null ? null : (this.owner).attachedContext, null));
        task.start();
    }
}
