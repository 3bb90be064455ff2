/*
 * Reorders one entry of a list by removing it at index1 and inserting it at index2 of the
 * ArrayAdapter held by the target, or forwards both indices to a function. Because the insert runs
 * after the removal, index2 counts positions in the shortened list: moving from 0 to 2 in [A, B,
 * C, D] gives [B, C, A, D].
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.braleria.esmemo.ActivityFolderEdit;

import kotlin.jvm.functions.Function2;

/**
 * Moves one list entry from index1 to index2. The kind selects the target type, and any kind other
 * than 0 to 3 is treated as a TextMemoFolderFragment.
 */
public final class ItemMoveListener implements IntPairListener {
    /**
     * Decides which cast and adapter a move uses; a target of the wrong type for its kind fails
     * with ClassCastException only when a move arrives.
     */
    public final int kind;
    public final Object target;

    public ItemMoveListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPairSelected(int index1, int index2) {
        switch (kind) {
            case 0: {
                ActivityFolderEdit activity = (ActivityFolderEdit) target;
                // Equal indices leave the list untouched; the only work is a read of staticInit.
                if (index1 + 1 == index2 +1) {
                    int i = ActivityFolderEdit.staticInit;
                } else {
                    FolderItem item = null;
                    ArrayAdapter<FolderItem> adapter = activity.folderAdapter;
                    if (adapter != null) {
                        item = adapter.getItem(index1);
                    }
                    // A missing adapter or item skips the move.
                    if (item != null) {
                        ArrayAdapter<FolderItem> a1 = activity.folderAdapter;
                        if (a1 != null) {
                            a1.remove(item);
                        }
                        ArrayAdapter<FolderItem> a2 = activity.folderAdapter;
                        if (a2 != null) {
                            a2.insert(item, index2);
                        }
                    }
                }
                break;
            }
            // Kind 1 hands both indices, boxed, to the target function and does nothing else.
            case 1: {
                ((Function2) target).invoke(index1, index2);
                break;
            }
            case 2: {
                FolderListFragment fragment = (FolderListFragment) target;
                Record item = null;
                ArrayAdapter<Record> a1 = fragment.controller;
                if (a1 != null) {
                    item = (Record) a1.getItem(index1);
                }
                ArrayAdapter<Record> a2 = fragment.controller;
                if (a2 != null) {
                    a2.remove(item);
                }
                ArrayAdapter<Record> a3 = fragment.controller;
                if (a3 != null) {
                    a3.insert(item, index2);
                }
                break;
            }
            case 3: {
                FolderFragment fragment = (FolderFragment) target;
                Record item = null;
                // Case 3 repeats case 2 on FolderFragment's helper adapter.
                ArrayAdapter<Record> a1 = fragment.helper;
                if (a1 != null) {
                    item = (Record) a1.getItem(index1);
                }
                ArrayAdapter<Record> a2 = fragment.helper;
                if (a2 != null) {
                    a2.remove(item);
                }
                ArrayAdapter<Record> a3 = fragment.helper;
                if (a3 != null) {
                    a3.insert(item, index2);
                }
                break;
            }
            default: {
                TextMemoFolderFragment fragment = (TextMemoFolderFragment) target;
                // Nothing moves when listController is null.
                if (fragment.listController != null) {
                    Record item = (Record) fragment.listController.getItem(index1);
                    fragment.listController.remove(item);
                    fragment.listController.insert(item, index2);
                }
            }
        }
    }
}
