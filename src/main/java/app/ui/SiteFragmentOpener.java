/*
 * On completion, opens a fragment chosen by kind through AppUtils.showFragment. Kind 0 opens a
 * MemoListFragment tagged "FrTPCheckFragment" with ActionCallback code 4. Any other kind opens a
 * FolderFragment tagged "FrTPSiteIDFragment" with code 6. Each call builds a new fragment
 * instance.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class SiteFragmentOpener implements DoneCallback {

    public SiteFragmentOpener(@NonNull FragmentActivity fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final FragmentActivity fragment;
    public final int kind;

    @Override
    public final void onDone() {
        switch (kind) {
            case 0 -> {
                MemoListFragment targetFragment = new MemoListFragment();
                ActionCallback callback = new ActionCallback(4);
                AppUtils.showFragment(fragment, targetFragment, null, 0, false, "FrTPCheckFragment", callback);
            }
            default -> {
                FolderFragment targetFragment = new FolderFragment();
                ActionCallback callback = new ActionCallback(6);
                AppUtils.showFragment(fragment, targetFragment, null, 0, false, "FrTPSiteIDFragment", callback);
            }
        }
    }
}
