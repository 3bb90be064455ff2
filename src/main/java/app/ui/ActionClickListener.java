/*
 * Routes clicks on the memo list screen to one of four actions, chosen by the code fixed at
 * construction. Code 0 opens the item menu. Code 1 checks the trimmed search text and either adds
 * an item or clears the search. Code 2 passes the folder cache's items to a CacheTask on a
 * background thread, and any other code asks for confirmation before deleting. Every branch acts
 * on the owning MemoListFragment and returns without waiting for follow-up work.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls through to the delete
     * confirmation.
     */
    public final int action;
    public final MemoListFragment owner;

    public ActionClickListener(MemoListFragment memoListFragment, int n) {
        this.action = n;
        this.owner = memoListFragment;
    }

    @Override
    public final void onClick(View it) {
        MemoListFragment memoListFragment = this.owner;
        switch (this.action) {
            case 0: {
                memoListFragment.showItemMenu(0);
                return;
            }
            case 1: {
                EditText searchInput = memoListFragment.searchInput;
                // With no search field, String.valueOf gets null and yields the text "null", so
                // the string tested below is never null; the a_2 helper's result alone decides
                // between adding and clearing.
                String string = StringsKt.trim(String.valueOf(searchInput != null ? searchInput.getText() : null)).toString();
                if (string != null && com.google.android.gms.internal.ads.a_2.f(string) != 0) {
                    memoListFragment.addItem();
                } else {
                    memoListFragment.clearSearch();
                }
                return;
            }
            case 2: {
                memoListFragment.getClass();
                MemoStateHolder cache = AppState.getFolderCache();
                // The item list is taken on the click thread, before the task starts, and is
                // handed to CacheTask together with the cache that produced it.
                ArrayList items = cache.getItems();
                // The work runs on a new thread; the click does not wait for it.
                Thread thread = new Thread(new CacheTask(0, items, cache, memoListFragment));
                thread.start();
                return;
            }
            default: {
                memoListFragment.getClass();
                // The list is fetched when the dialog is built, not when OK is pressed, and
                // ThreadJoinAction receives that list together with the dialog.
                ArrayList items = AppState.getFolderCache().getItems();
                AlertDialogFragment dialog = AppHelper.createLightTheme(memoListFragment.attachedContext);
                dialog.setTitle(R.string.item_delete_sure);
                dialog.setMessage(R.string.item_delete_sure_s);
                dialog.setPositiveButton(android.R.string.ok, new ThreadJoinAction(memoListFragment, items, dialog, 1));
                // The cancel button gets no listener, so no deletion work runs on cancel.
                dialog.setNegativeButton(android.R.string.cancel, null);
                // The cast requires the attached context to be a FragmentActivity; any other
                // context type throws ClassCastException here.
                dialog.showFragment(((FragmentActivity) memoListFragment.attachedContext).getSupportFragmentManager());
                return;
            }
        }
    }
}
