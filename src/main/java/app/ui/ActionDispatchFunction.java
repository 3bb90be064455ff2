/*
 * Turns a menu action string or a dialog button press into one call on a folder-edit screen or a
 * fragment. The first constructor fixes mode 0. In that mode, invoke reads its argument as an
 * action name and acts on the ActivityFolderEdit at the stored position, and it asks for
 * confirmation before either delete. The second constructor stores a dialog, a fragment and a
 * caller-chosen mode. In those modes, invoke dismisses the stored dialog and then moves, loads or
 * removes the entry at the stored index in the fragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.R;
import handlers.FolderLockAction;

import java.util.ArrayList;

public final class ActionDispatchFunction implements Function1 {
    /**
     * Selects the branch in invoke: 0 for folder-edit actions, 1 for moving a list item, 2 for
     * loading a birthday entry, and any other value for removing an item.
     */
    public final int mode;
    /**
     * Holds the ActivityFolderEdit in mode 0; in the other modes it holds the dialog that is
     * dismissed first.
     */
    public final Object target;
    /**
     * Position in the display list or the fragment's list that the action applies to.
     */
    public final int index;
    /**
     * Holds the FolderItem in mode 0; in the other modes it holds the fragment that receives the
     * index.
     */
    public final Object extra;

    public ActionDispatchFunction(ActivityFolderEdit activityFolderEdit, int i, FolderItem folderItem) {
        this.mode = 0;
        this.target = activityFolderEdit;
        this.index = i;
        this.extra = folderItem;
    }

    public ActionDispatchFunction(AlertDialogFragment alertDialogFragment, Fragment fragment, int i, int i2) {
        this.mode = i2;
        this.target = alertDialogFragment;
        this.extra = fragment;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int count = 0;
        Unit done = Unit.INSTANCE;
        int i2 = this.index;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (this.mode) {
            case 0: {
                String str = (String) obj;
                ActivityFolderEdit activityFolderEdit = (ActivityFolderEdit) obj3;
                // Dispatches on the action string; a string that matches none of the names returns
                // Unit and does nothing.
                switch (str.hashCode()) {
                    case -910266108: {
                        if (!str.equals("GR_FOLDER_ADD")) {
                            return done;
                        }
                        // Move past this group's folders, up to the next group (type 0).
                        ArrayList displayItems = activityFolderEdit.getDisplayItems();
                        // Example: starting at a group's position 2, with folders at 3 and 4 and
                        // the next group at 5, the loop leaves i2 at 5. If the group is the last
                        // one, the loop stops at the list size.
                        while (i2 < displayItems.size()) {
                            i2++;
                            if (i2 >= displayItems.size() || ((FolderItem) displayItems.get(i2)).kind == 0) {
                                break;
                            }
                        }
                        // Counts kind 1000 and 1001 entries across the whole display list, not
                        // only those before i2, and shifts the insert position back by that total;
                        // e.g. an i2 of 5 with one such entry gives addFolderAt(4).
                        for (FolderItem folderItem : (ArrayList<FolderItem>) activityFolderEdit.getDisplayItems()) {
                            int i4 = folderItem.kind;
                            if (i4 != 1000 && i4 != 1001) {
                                continue;
                            }
                            count++;
                        }
                        activityFolderEdit.addFolderAt(i2 - count);
                        return done;
                    }
                    case -262611733:
                        if (!str.equals("FD_EDIT")) {
                            return done;
                        }
                        // Passes the folder's kind one lower, so kind 3 becomes 2.
                        activityFolderEdit.editFolder(i2, ((FolderItem) obj2).kind - 1, 0);
                        return done;
                    case -262392820:
                        if (!str.equals("FD_LOCK")) {
                            return done;
                        }
                        // Locking goes through the lock dialog, which is given a FolderLockAction
                        // in mode 5 for this position; unlocking, by contrast, calls the activity
                        // directly.
                        AppHelper.showLockDialog(activityFolderEdit, activityFolderEdit.prefs, activityFolderEdit.container, activityFolderEdit.getString(R.string.locking), "AAB", false,
                                new FolderLockAction(activityFolderEdit, i2, 5));
                        return done;
                    case 1005567052:
                        if (!str.equals("FD_DELETE")) {
                            return done;
                        }
                        break;
                    case 1025700062:
                        if (!str.equals("GR_EDIT")) {
                            return done;
                        }
                        activityFolderEdit.editGroup(i2);
                        return done;
                    case 1500583397:
                        if (!str.equals("FD_UNLOCK")) {
                            return done;
                        }
                        activityFolderEdit.unlockFolder(i2, 1);
                        return done;
                    case 2122620799:
                        if (!str.equals("GR_DELETE")) {
                            return done;
                        }
                        break;
                    default:
                        return done;
                }
                // FD_DELETE and GR_DELETE: ask for confirmation before deleting.
                AlertDialogFragment dialog = AppHelper.createLightTheme(activityFolderEdit);
                ArrayList items = activityFolderEdit.items;
                // A null or too-short items list shows no dialog at all, so an out-of-range index
                // does nothing.
                if ((items != null ? items.size() : 0) > i2) {
                    ArrayList items2 = activityFolderEdit.items;
                    FolderItem folderItem;
                    if (items2 != null) {
                        folderItem = (FolderItem) items2.get(i2);
                    } else {
                        folderItem = null;
                    }
                    dialog.setTitle(folderItem.label);
                    // Kind 0 marks a group and gets the group message; every other kind gets the
                    // folder message.
                    dialog.setMessage(folderItem.kind == 0 ? R.string.group_delete_sure : R.string.folder_delete_sure);
                    // Deletion happens only in the ActionRunner attached to OK; Cancel just closes
                    // the dialog.
                    dialog.setPositiveButton(android.R.string.ok, new ActionRunner(activityFolderEdit, folderItem, dialog, 0));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.showFragment(activityFolderEdit.getSupportFragmentManager());
                }
                return done;
            }
            case 1: {
                // The dialog passed to invoke is not used; the stored dialog is dismissed before
                // the fragment acts on the index.
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
                ((AlertDialogFragment) obj3).dismissDialog();
                ((FolderListFragment) obj2).moveItem(i2);
                return done;
            }
            case 2: {
                AlertDialogFragment alertDialogFragment2 = (AlertDialogFragment) obj;
                ((AlertDialogFragment) obj3).dismissDialog();
                ((BirthdayFragment) obj2).loadEntryAsync(i2);
                return done;
            }
            default: {
                AlertDialogFragment alertDialogFragment3 = (AlertDialogFragment) obj;
                ((AlertDialogFragment) obj3).dismissDialog();
                ((FolderFragment) obj2).removeItemAt(i2);
                return done;
            }
        }
    }
}
