package com.braleria.esmemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.store.LocalDataStore;
import app.ui.ActionDispatchFunction;
import app.ui.AlertDialogFragment;
import app.ui.AppHelper;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.DeferredAction;
import app.ui.ExpanderList;
import app.ui.FocusDelayAction;
import app.ui.FolderEditTask;
import app.ui.FolderItem;
import app.ui.FolderLoadTask;
import app.ui.FolderNameConfirmListener;
import app.ui.ItemActionHandler2;
import app.ui.ItemMoveListener;
import app.ui.ItemType;
import app.ui.KeyboardHideAction2;
import app.ui.ListRowAdapter;
import app.ui.ProtectSpec;
import app.ui.ReorderDragController;
import video.cache.VideoCacheStore;

/**
 * The folder editor, opened from the drawer: lists the groups and folders in their order. A tap on
 * a folder opens it in the main screen; a long press offers rename, lock / unlock and delete (for
 * a group: add a folder, rename, delete). The menu adds a group or a folder of one of the five
 * kinds, and switches to moving rows by their handle; leaving that mode stores the order.
 */
public class ActivityFolderEdit extends AppCompatActivity {
    /** Read by other classes only to make sure this class has been loaded. */
    public static int staticInit;

    public SharedPreferences prefs;
    public ViewGroup container;
    public int theme;
    public float fontScale = 1f;
    /** True while rows are moved by their handle (the rows are not clickable then). */
    public boolean hidden;
    public CSVReorderListView listView;
    /** All rows as read from the database. */
    public ArrayList folderList = new ArrayList();
    /** The rows shown, the list of folderAdapter. */
    public ArrayList items = new ArrayList();
    public ArrayAdapter folderAdapter;
    /** Set once a folder was added, changed, moved or deleted. */
    public boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_edit);
        Toolbar toolbar = findViewById(R.id.folder_edit_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_folder_edit);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        prefs = app.prefs.PreferenceUtils.getPreferences(getApplicationContext());
        theme = AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme", prefs, "0"), 0);
        // FOLDER_SI is a 1-based size step of 10% each.
        fontScale = (AppUtils.parseIntOrDefault(AppUtils.getPrefString("FOLDER_SI", prefs, "1"), 1) - 1) * 0.1f + 1.0f;
        container = findViewById(R.id.folder_edit_root);
        // The rows' palette colours are made for the surface colour of the theme.
        container.setBackgroundColor(AppHelper.getSurfaceColor(theme));
        listView = findViewById(R.id.folder_edit_list);
        folderAdapter = new ListRowAdapter(this, this, items);
        listView.setAdapter(folderAdapter);
        listView.setDropListener(new ItemMoveListener(this, 0));
        ReorderDragController controller = new ReorderDragController(listView, R.id.iv_folder_item_icon);
        controller.background = AppHelper.getButtonColor(theme);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(false);
        reloadFolders(-1L, false);
    }

    /** The rows shown. */
    public ArrayList getDisplayItems() {
        return items;
    }

    /** The rows shown. */
    public ArrayList folderItems() {
        return items;
    }

    /**
     * Reads the folders again (worker thread, waited for) and shows them, scrolled to rowId when
     * it is not -1. changed marks that the main screen must load its folders again.
     */
    public void reloadFolders(long rowId, boolean changed) {
        if (changed) {
            this.changed = true;
            AppState.markDirty();
            setResult(RESULT_OK);
        }
        final ArrayList loaded = new ArrayList();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(ActivityFolderEdit.this);
                db.open(0);
                Cursor cursor = db.getFolders();
                for (int i = 0; i < cursor.getCount(); i++) {
                    long id = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(cursor, "f_id"), 0L);
                    int sort = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(cursor, "f_sort"), 0);
                    int kind = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(cursor, "f_kind"), 0);
                    String name = AppUtils.getStringColumn(cursor, "f_name");
                    String protect = AppUtils.getStringColumn(cursor, "f_protect");
                    if (id != 0L) {
                        FolderItem item = new FolderItem(id, sort, kind, new ProtectSpec(new VideoCacheStore(3), protect, false).transformText(name));
                        String access = AppUtils.getStringColumn(cursor, "f_access");
                        item.access = access == null ? "" : access;
                        loaded.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                db.close();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        folderList = loaded;
        new FolderLoadTask(items, this, rowId).run();
    }

    /** Shows the rows now in items and scrolls to folder rowId (-1: keeps the position). */
    public void loadFolder(long rowId) {
        folderAdapter.notifyDataSetChanged();
        if (rowId == -1L) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (((FolderItem) items.get(i)).id == rowId) {
                listView.setSelection(i);
                return;
            }
        }
    }

    /** Asks the kind of a new folder to add at position pos. */
    public void addFolderAt(int pos) {
        ExpanderList menu = AppHelper.createThemeOptions(this);
        menu.addEntry("ACCOUNT", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.kind_account);
        menu.addEntry("CHECK", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.kind_check);
        menu.addEntry("BIRTHDAY", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.kind_birthday);
        menu.addEntry("SITEID", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.kind_siteid);
        menu.addEntry("TEXTMEMO", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.kind_textmemo);
        AlertDialogFragment dialog = AppHelper.createDarkTheme(this);
        dialog.setTitle(R.string.title_folder_kind);
        dialog.setNegativeButton(android.R.string.cancel, null);
        menu.attach(dialog, new ItemActionHandler2(this, pos, 0));
    }

    /** Asks the name of a new folder of kind type + 1 (0 account .. 4 text memo) to add at pos. */
    public void addItem(int index, int type, int pos) {
        showNameDialog(getString(R.string.menu_folder_add), "", index, type, pos, false);
    }

    /** Asks a new name for the folder at index; type is its kind - 1. */
    public void editFolder(int index, int type, int viewMode) {
        FolderItem item = (FolderItem) items.get(index);
        showNameDialog(getString(R.string.application_menu_EditName), String.valueOf(item.label), index, type, viewMode, false);
    }

    /** Asks the name of a new group (index -1) or a new name for the group at index. */
    public void editGroup(int index) {
        String name = index >= 0 && index < items.size() ? String.valueOf(((FolderItem) items.get(index)).label) : "";
        showNameDialog(getString(index == -1 ? R.string.menu_group_add : R.string.menu_group_edit), name, index, -1, 0, true);
    }

    private void showNameDialog(String title, String name, int index, int type, int pos, boolean group) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_folder_name, container, false);
        EditText input = layout.findViewById(R.id.folder_name_input);
        input.setText(name);
        input.setSelection(input.length());
        AlertDialogFragment dialog = AppHelper.createAltTheme(this);
        dialog.setTitle(title);
        dialog.setCustomView(layout);
        if (group) {
            dialog.setPositiveButton(android.R.string.ok, new DeferredAction(this, input, index, dialog, 0));
        } else {
            dialog.setPositiveButton(android.R.string.ok, new FolderNameConfirmListener(this, input, index, type, pos, dialog));
        }
        dialog.setNegativeButton(android.R.string.cancel, new KeyboardHideAction2(this, input, dialog, 0));
        dialog.showCallback = new FocusDelayAction(this, input, 0);
        dialog.showFragment(getSupportFragmentManager());
    }

    /** Asks the passcode of the folder at pos and, when it is right, removes the lock. */
    public void unlockFolder(int pos, int mode) {
        FolderItem item = (FolderItem) items.get(pos);
        app.ui.RepeatRule rule = new app.ui.RepeatRule();
        rule.timestamp = item.id;
        rule.label = String.valueOf(item.label);
        rule.prefix = item.access;
        AppHelper.showInputDialog(this, container, fontScale, rule, mode, "", new FolderChangedCallback(this, item.id));
    }

    /** Asks a new passcode for the folder at pos (twice) and locks the folder with it. */
    public void lockFolder(int pos) {
        FolderItem item = (FolderItem) items.get(pos);
        app.ui.RepeatRule rule = new app.ui.RepeatRule();
        rule.timestamp = item.id;
        rule.label = String.valueOf(item.label);
        rule.prefix = item.access;
        AppHelper.showInputDialog(this, container, fontScale, rule, 2, "", new FolderChangedCallback(this, item.id));
    }

    /** A tap on a row: a folder opens in the main screen; a group shows its menu. */
    public static void onFolderItemClick(ActivityFolderEdit activity, int pos) {
        if (pos < 0 || pos >= activity.items.size()) {
            return;
        }
        FolderItem item = (FolderItem) activity.items.get(pos);
        if (item.kind == 0 || item.kind >= 1000) {
            onItemLongClick(activity, pos);
            return;
        }
        Intent result = new Intent().putExtra("edt_next_fid", item.id);
        activity.setResult(RESULT_OK, result);
        Intent open = new Intent(activity, ActivityESMemo.class);
        open.setData(Uri.parse("2," + item.id));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP: the running main screen takes it.
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(open);
        activity.finish();
    }

    /** The menu of a row: add a folder / rename / delete for a group, rename / lock / delete for a folder. */
    public static void onItemLongClick(ActivityFolderEdit activity, int pos) {
        if (activity.hidden || pos < 0 || pos >= activity.items.size()) {
            return;
        }
        FolderItem item = (FolderItem) activity.items.get(pos);
        if (item.kind >= 1000) {
            return;
        }
        ExpanderList menu = AppHelper.createThemeOptions(activity);
        if (item.kind == 0) {
            menu.addEntry("GR_FOLDER_ADD", ItemType.ITEM, R.drawable.ic_menu_memo, R.string.menu_folder_add);
            menu.addEntry("GR_EDIT", ItemType.ITEM, R.drawable.ic_menu_edit, R.string.menu_group_edit);
            menu.addEntry("GR_DELETE", ItemType.ITEM, R.drawable.ic_menu_delete, R.string.menu_delete);
        } else {
            menu.addEntry("FD_EDIT", ItemType.ITEM, R.drawable.ic_menu_edit, R.string.application_menu_EditName);
            if (item.access == null || item.access.length() == 0) {
                menu.addEntry("FD_LOCK", ItemType.ITEM, R.drawable.ic_menu_edit, R.string.menu_lock);
            } else {
                menu.addEntry("FD_UNLOCK", ItemType.ITEM, R.drawable.ic_menu_edit, R.string.menu_unlock);
            }
            menu.addEntry("FD_DELETE", ItemType.ITEM, R.drawable.ic_menu_delete, R.string.menu_delete);
        }
        AlertDialogFragment dialog = AppHelper.createDarkTheme(activity);
        dialog.setTitle(item.label);
        dialog.setNegativeButton(android.R.string.cancel, null);
        menu.attach(dialog, new ActionDispatchFunction(activity, pos, item));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_group_add, Menu.NONE, R.string.menu_group_add);
        menu.add(Menu.NONE, R.id.menu_folder_add, Menu.NONE, R.string.menu_folder_add);
        menu.add(Menu.NONE, R.id.menu_folder_reorder, Menu.NONE, hidden ? R.string.menu_folder_reorder_done : R.string.menu_folder_reorder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.menu_group_add) {
            editGroup(-1);
            return true;
        }
        if (id == R.id.menu_folder_add) {
            addFolderAt(items.size());
            return true;
        }
        if (id == R.id.menu_folder_reorder) {
            setReorderMode(!hidden);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Switches moving rows by their handle on or off; switching it off stores the new order. */
    public void setReorderMode(boolean on) {
        boolean wasOn = hidden;
        hidden = on;
        listView.setDragEnabled(on);
        folderAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        if (wasOn && !on) {
            Thread thread = new Thread(new FolderEditTask(this, 0));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
            changed = true;
            AppState.markDirty();
            setResult(RESULT_OK);
        }
    }

    /** After a passcode change of folder id: the list is read again. */
    private static final class FolderChangedCallback implements app.ui.Callback2 {
        private final ActivityFolderEdit activity;
        private final long folderId;

        FolderChangedCallback(ActivityFolderEdit activity, long folderId) {
            this.activity = activity;
            this.folderId = folderId;
        }

        @Override
        public void onDone() {
            activity.reloadFolders(folderId, true);
        }
    }
}
