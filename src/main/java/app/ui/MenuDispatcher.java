package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityTextMemoEdit;
import com.braleria.esmemo.R;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The options-menu provider of several screens; kind names the screen. These handle the home (up)
 * button and show no items of their own:
 * kind 2 the text-memo editor (up saves like Back), kind 3 the passcode screen (up leaves it),
 * kind 4 the settings screen (up goes to the parent screen).
 * Kind 6, the birthday folder, shows the list / month-calendar switch (R.menu.birthday_menu).
 * The other folder screens leave home to the drawer toggle and show "find folder"
 * (FolderDialogTask): kind 5 the account folder (FolderListFragment), kind 8 the site folder
 * (FolderFragment, also its help tip), kind 9 the text-memo folder (TextMemoFolderFragment) and
 * kind 7 the check list (MemoListFragment), which adds its list actions: reminder, notification,
 * text import, export / share, untick all, delete checked and delete all. These are hidden while
 * the check list is locked.
 */
public final class MenuDispatcher implements MenuProvider {
    public final Object owner;
    public final int kind;

    public MenuDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (kind) {
            case 5:
                menuInflater.inflate(R.menu.account_list_menu, menu);
                break;
            case 6:
                menuInflater.inflate(R.menu.birthday_menu, menu);
                break;
            case 7:
                menuInflater.inflate(R.menu.check_list_menu, menu);
                break;
            case 8:
                menuInflater.inflate(R.menu.site_list_menu, menu);
                break;
            case 9:
                menuInflater.inflate(R.menu.text_memo_list_menu, menu);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        if (kind == 6) {
            MenuItem item = menu.findItem(R.id.menu_calendar_mode);
            if (item != null) {
                item.setChecked(((BirthdayFragment) owner).calendarMode == 2);
            }
        } else if (kind == 7) {
            // isEmpty is set once the folder is open (no passcode, or the passcode was entered).
            boolean open = ((MemoListFragment) owner).isEmpty;
            int[] listItems = {R.id.opt_reminder, R.id.opt_show_notification, R.id.opt_import_text,
                    R.id.opt_export_text, R.id.opt_uncheck_all, R.id.opt_delete_checked, R.id.opt_delete_all};
            for (int id : listItems) {
                MenuItem item = menu.findItem(id);
                if (item != null) {
                    item.setVisible(open);
                }
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (kind == 6 && menuItem.getItemId() == R.id.menu_calendar_mode) {
            ((BirthdayFragment) owner).toggleCalendarMode();
            return true;
        }
        if (menuItem.getItemId() == R.id.opt_find_folder) {
            return findFolder();
        }
        if (kind == 8 && menuItem.getItemId() == R.id.opt_help) {
            new DialogAction((FolderFragment) owner, 1).invoke(null);
            return true;
        }
        if (kind == 7 && onCheckListItem((MemoListFragment) owner, menuItem.getItemId())) {
            return true;
        }
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        switch (kind) {
            case 2:
                ((ActivityTextMemoEdit) owner).handleBack();
                return true;
            case 3:
                ((PasscodeFragment) owner).exitPasscode();
                return true;
            case 4:
                ((SettingsFragment) owner).navigateUp();
                return true;
            default:
                return false;
        }
    }

    /** Opens the find-folder dialog: the folders load on a thread, which then shows the dialog. */
    private boolean findFolder() {
        android.content.Context context;
        android.view.ViewGroup container;
        switch (kind) {
            case 5:
                context = ((FolderListFragment) owner).context;
                container = ((FolderListFragment) owner).container;
                break;
            case 7:
                context = ((MemoListFragment) owner).attachedContext;
                container = ((MemoListFragment) owner).container;
                break;
            case 8:
                context = ((FolderFragment) owner).context;
                container = ((FolderFragment) owner).container;
                break;
            case 9:
                context = ((TextMemoFolderFragment) owner).context;
                container = ((TextMemoFolderFragment) owner).container;
                break;
            default:
                return false;
        }
        if (context == null) {
            return true;
        }
        new Thread(new FolderDialogTask(AppState.getSettingsStore(), context, container)).start();
        return true;
    }

    /** The check list's own items; false for an id that is not one of them. */
    private static boolean onCheckListItem(MemoListFragment fragment, int id) {
        if (id == R.id.opt_reminder) {
            AppHelper.requestNotificationPermission(fragment.attachedContext, new ReminderAction(fragment, 0));
        } else if (id == R.id.opt_show_notification) {
            AppHelper.requestNotificationPermission(fragment.attachedContext, new ReminderAction(fragment, 1));
        } else if (id == R.id.opt_import_text) {
            fragment.showTextInputDialog('\n', "");
        } else if (id == R.id.opt_export_text) {
            fragment.exportMemos('\n');
        } else if (id == R.id.opt_delete_checked) {
            // The check list's own "delete checked items?" confirm.
            new ActionClickListener(fragment, 3).onClick(null);
        } else if (id == R.id.opt_uncheck_all) {
            MemoStateHolder holder = AppState.getFolderCache();
            ArrayList items = holder.getItems();
            AlertDialogFragment dialog = AppHelper.createLightTheme(fragment.attachedContext);
            dialog.setTitle(R.string.opt_uncheck_all);
            dialog.setMessage(R.string.opt_uncheck_all_sure);
            dialog.setPositiveButton(android.R.string.ok, it -> {
                Thread thread = new Thread(new ItemBatchTask(fragment, items, holder, dialog));
                thread.start();
                return Unit.INSTANCE;
            });
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.showFragment(((FragmentActivity) fragment.attachedContext).getSupportFragmentManager());
        } else if (id == R.id.opt_delete_all) {
            ArrayList items = AppState.getFolderCache().getItems();
            AlertDialogFragment dialog = AppHelper.createLightTheme(fragment.attachedContext);
            dialog.setTitle(R.string.opt_delete_all);
            dialog.setMessage(R.string.opt_delete_all_sure);
            dialog.setPositiveButton(android.R.string.ok, new ThreadJoinAction(fragment, items, dialog, 0));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.showFragment(((FragmentActivity) fragment.attachedContext).getSupportFragmentManager());
        } else {
            return false;
        }
        return true;
    }
}
