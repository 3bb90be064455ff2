/*
 * Sends long clicks to one of three targets, with mode fixing the target's type:
 * ActivityFolderEdit, SettingsFragment or MemoDrawerFragment. The mode and target must match, or
 * the cast throws ClassCastException. Settings rows open the Drive create or open picker for the
 * tagged backup and restore entries. Drawer rows get a one-entry folder-edit menu that is routed
 * to ActionHandler mode 8.
 */
package app.ui;

import android.view.View;

import com.braleria.esmemo.ActivityFolderEdit;

import com.braleria.esmemo.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Long-click handler:
 *  0 - item on the folder edit screen
 *  1 - Drive backup/restore entries in settings
 *  2 - folder drawer item context menu
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final int mode;
    public final Object target;
    public final int index;

    public LongClickHandler(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                ActivityFolderEdit.onItemLongClick((ActivityFolderEdit) target, index);
                // The activity handles the item first, then false leaves the long click
                // unconsumed.
                return false;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) target;
                // getOrNull returns null for an index outside visibleItems, so a stale index does
                // nothing and still returns true.
                PreferenceItem item = (PreferenceItem) CollectionsKt.getOrNull(fragment.visibleItems, index);

                if (item != null) {
                    String tag = item.tag;
                    // Tags are matched exactly; any other tag falls through to return true with no
                    // action.
                    if (tag.equals("DM_GD_Backup")) {
                        DriveHolder driveHolder = DriveBackup.driveService;
                        DriveBackup.launchCreatePicker(
                                fragment.context2 != null ? fragment.context2 : null,
                                true);
                        return true;
                    }
                    if (tag.equals("DM_GD_Restore")) {
                        DriveHolder driveHolder = DriveBackup.driveService;
                        DriveBackup.launchOpenPicker(
                                fragment.context2 != null ? fragment.context2 : null,
                                true);
                    }
                }
                return true;
            }
            default: {
                MemoDrawerFragment drawer = (MemoDrawerFragment) target;
                // A null folder list is replaced by an empty one, so the size check below then
                // shows no menu.
                if ((drawer).folders == null) {
                    (drawer).folders = new ArrayList();
                }

                ArrayList folders = (drawer).folders;
                // Only the upper bound is checked, so index must be non-negative.
                if (index < folders.size()) {
                    ExpanderList menu = AppHelper.createThemeOptions(
                            (drawer).hostContext == null ? null : (drawer).hostContext);
                    menu.addEntry("FOLDEREDIT", ItemType.ITEM, R.drawable.ic_menu_folder, R.string.folder_edit_label);

                    AlertDialogFragment dialog = AppHelper.createDarkTheme(
                            (drawer).hostContext == null ? null : (drawer).hostContext);
                    dialog.setTitle(((ListEntry) folders.get(index)).text);
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    menu.attach(dialog, new ActionHandler(drawer, 8));
                }
                // Returns false even after the menu is shown.
                return false;
            }
        }
    }
}
