/*
 * On completion, opens one of three fragments chosen by kind through AppUtils.showFragment, each
 * under its own fixed tag and with its own ActionCallback code. Kind 0 opens a FolderListFragment
 * with code 3, kind 1 a BirthdayFragment with code 5, and any other kind a TextMemoFolderFragment
 * with code 7. Each onDone call creates a new fragment instance.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class FragmentOpener implements DoneCallback {

    public FragmentOpener(@NonNull FragmentActivity fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final FragmentActivity fragment;
    public final int kind;

    @Override
    public final void onDone() {
        switch (kind) {
            case 0 -> {
                FolderListFragment targetFragment = new FolderListFragment();
                ActionCallback callback = new ActionCallback(3);
                AppUtils.showFragment(fragment, targetFragment, null, 0, false, "FrTPAccountFragment", callback);
            }
            case 1 -> {
                BirthdayFragment targetFragment = new BirthdayFragment();
                ActionCallback callback = new ActionCallback(5);
                AppUtils.showFragment(fragment, targetFragment, null, 0, false, "FrTPBirthdayFragment", callback);
            }
            default -> {
                TextMemoFolderFragment targetFragment = new TextMemoFolderFragment();
                ActionCallback callback = new ActionCallback(7);
                AppUtils.showFragment(fragment, targetFragment, null, 0, false, "FrTPTMListFragment", callback);
            }
        }
    }
}
