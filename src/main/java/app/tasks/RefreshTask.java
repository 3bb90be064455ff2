package app.tasks;

import androidx.fragment.app.FragmentActivity;

import app.ui.MemoDrawerFragment;
import app.ui.SettingsFragment;

/**
 * Main-thread step after a settings value was saved: the settings rows show the new values again,
 * and with reloadMenu the drawer loads its folders again (the folder-name font size changed).
 */
public final class RefreshTask implements Runnable {
    public final boolean reloadMenu;
    public final SettingsFragment fragment;

    public RefreshTask(boolean reloadMenu, SettingsFragment fragment) {
        this.reloadMenu = reloadMenu;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadPreferences();
        if (reloadMenu) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && activity.getSupportFragmentManager().findFragmentByTag("MenuFragment") instanceof MemoDrawerFragment) {
                ((MemoDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag("MenuFragment")).startLoading();
            }
        }
    }
}
