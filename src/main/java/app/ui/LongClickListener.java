/*
 * Handles long clicks on list rows for four fragment types, chosen by kind: 0 is the folder list,
 * 1 the birthday fragment, 2 the folder fragment, and any other value the text memo folder
 * fragment. In each case a state flag on the fragment picks one of two behaviours. When the flag
 * is set, the click flips a boolean on the row's item, asks the fragment's action mode to rebuild
 * its menu and calls the fragment's scroll method with -1. When it is clear, a position-based
 * action runs instead.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import androidx.appcompat.view.ActionMode;

public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Fragment fragment;
    public final Object item;
    public final int position;

    /**
     * obj must be the item type that the chosen kind casts to, or the cast in onLongClick throws
     * ClassCastException.
     */
    public LongClickListener(Fragment fragment, Object obj, int i2, int i3) {
        this.kind = i3;
        this.fragment = fragment;
        this.item = obj;
        this.position = i2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Fragment fragment = this.fragment;
        Object obj = this.item;
        switch (this.kind) {
            case 0:
                FolderListFragment folderListFragment = (FolderListFragment) fragment;
                if (folderListFragment.loading) {
                    ((RecordItem) obj).done ^= true;
                    ActionMode callback2 = folderListFragment.actionModeState;
                    if (callback2 != null) {
                        // invalidate makes the action mode prepare its menu again, so the menu
                        // reflects the toggled row. The call is skipped when the field is null.
                        callback2.invalidate();
                    }
                    folderListFragment.scrollToItem(-1L);
                } else {
                    folderListFragment.moveItem(this.position);
                }
                // Returning true consumes the long click, and every branch does so.
                return true;
            case 1:
                BirthdayFragment birthdayFragment = (BirthdayFragment) fragment;
                if (birthdayFragment.searching) {
                    ((MemoRecord) obj).selected ^= true;
                    ActionMode callback22 = birthdayFragment.itemListener;
                    if (callback22 != null) {
                        callback22.invalidate();
                    }
                    birthdayFragment.scrollToRecord(-1L);
                } else {
                    birthdayFragment.loadEntryAsync(this.position);
                }
                return true;
            case 2:
                FolderFragment folderFragment = (FolderFragment) fragment;
                if (folderFragment.isLoading) {
                    ((EntryData) obj).pinned ^= true;
                    ActionMode callback23 = folderFragment.selectionHolder;
                    if (callback23 != null) {
                        callback23.invalidate();
                    }
                    folderFragment.scrollToItem(-1L);
                } else {
                    folderFragment.removeItemAt(this.position);
                }
                return true;
            default:
                TextMemoFolderFragment textMemoFolderFragment = (TextMemoFolderFragment) fragment;
                if (textMemoFolderFragment.refreshing) {
                    ((EventData) obj).allDay ^= true;
                    ActionMode callback24 = textMemoFolderFragment.actionMode;
                    if (callback24 != null) {
                        callback24.invalidate();
                    }
                    textMemoFolderFragment.scrollToItem(-1L, -1, 0);
                } else {
                    SelectionState folderTreeState = AppState.getFolderTree();
                    ArrayList list = folderTreeState.getSelected();
                    int i2 = this.position;
                    // An out-of-range position, including -1, does nothing, so the task is only
                    // started for a position that indexes the selected list.
                    if (i2 >= 0 && i2 < list.size()) {
                        Thread thread = new Thread(new LoadIdsTask(textMemoFolderFragment, folderTreeState, list, i2));
                        thread.start();
                        try {
                            // join blocks the calling thread, which is the UI thread for a click
                            // listener, until the loader finishes. An interrupt ends the wait
                            // early and is ignored.
                            thread.join();
                        } catch (InterruptedException unused) {
                        }
                    }
                }
                return true;
        }
    }
}
