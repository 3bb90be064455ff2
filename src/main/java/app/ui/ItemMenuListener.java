package app.ui;

/**
 * Callbacks of the check-list passcode dialog (MemoListFragment.showItemMenu), the twin of
 * ScreenCallbacks for sites: onDone shows the list after the right passcode, onText opens the
 * backup dialog, onAction turns the automatic backup off.
 */
public final class ItemMenuListener implements Callback2, StringCallback, ActionCallback3 {
    public final MemoListFragment owner;
    public final int kind;

    public ItemMenuListener(MemoListFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDone() {
        new RefreshCallback(owner, kind).onDone();
    }

    @Override
    public void onText(String text) {
        new SettingsCallbacks(owner).onText(text);
    }

    @Override
    public void onAction() {
        new SettingsCallbacks(owner).onAction();
    }
}
