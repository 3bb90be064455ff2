/*
 * Builds the reorder dialog for a folder in two steps run by the same class. Mode 0, the first
 * constructor, reads the folder's accounts from LocalDataStore into owner.itemList, passing each
 * name through ProtectSpec, and then posts a mode 1 instance to the main looper. Mode 1 inflates a
 * CSVReorderListView with a drag controller, backs it with a TruncatingListAdapter over that same
 * list, and shows the dialog through the activity's fragment manager. The mode 0 instance must run
 * first, because mode 1 shows nothing while itemList is null.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braleria.esmemo.CSVReorderListView;

import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class ReorderDialogTask implements Runnable {
    public final int mode;
    public final FolderListFragment owner;
    public final int position;
    public final MemoListHolder folder;

    /**
     * Argument order selects the mode: (owner, folder, position) builds mode 0.
     */
    public ReorderDialogTask(FolderListFragment owner, MemoListHolder folder, int position) {
        this.mode = 0;
        this.owner = owner;
        this.folder = folder;
        this.position = position;
    }

    /**
     * (owner, position, folder) builds mode 1, which is what mode 0 posts when it finishes.
     */
    public ReorderDialogTask(FolderListFragment owner, int position, MemoListHolder folder) {
        this.mode = 1;
        this.owner = owner;
        this.position = position;
        this.folder = folder;
    }

    // Mode 0 loads the folder's entries in the background, mode 1 shows the reorder dialog on the main thread.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Handler h = new Handler(Looper.getMainLooper());

                FolderListFragment owner = this.owner;
                Context ctx = owner.context;
                if (ctx == null) ctx = null;
                app.store.LocalDataStore db = new app.store.LocalDataStore(ctx);
                db.open(0);

                MemoListHolder folder = this.folder;
                // The loop reads the current row and then calls moveToNext, so it relies on the
                // returned cursor already being on its first row.
                Cursor c = db.getAccountsInFolder(folder.timestamp);

                // owner.itemList is reused across runs and cleared before filling, so a reload does
                // not duplicate rows. Mode 1 hands this same list to the adapter.
                if (owner.itemList == null) {
                    owner.itemList = new ArrayList();
                }
                ArrayList items = owner.itemList;
                if (items != null) {
                    items.clear();
                }

                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    int colIdx = c.getColumnIndex("a_id");
                    // A missing column gives a default instead of failing: 0L for the id and ""
                    // for the name and protect value.
                    long accountId = colIdx < 0 ? 0L : c.getLong(colIdx);
                    int colIdx2 = c.getColumnIndex("a_name");
                    String accountName = colIdx2 < 0 ? "" : c.getString(colIdx2);
                    int colIdx3 = c.getColumnIndex("a_protect");
                    String protectKey = colIdx3 < 0 ? "" : c.getString(colIdx3);

                    video.cache.VideoCacheStore keyManager = new video.cache.VideoCacheStore(3);
                    // Each row gets a new ProtectSpec built from its own a_protect value, and the
                    // displayed name is a_name passed through transformText.
                    ProtectSpec protectSpec = new ProtectSpec(keyManager, protectKey, true);
                    ArrayList items3 = owner.itemList;
                    if (items3 != null) {
                        String displayName = protectSpec.transformText(accountName);
                        items3.add(new Record(accountId, displayName));
                    }

                    c.moveToNext();
                }

                // The cursor and database are closed before the UI step is posted, so mode 1 works
                // only from the in-memory list.
                c.close();
                db.close();

                // Views are built and the dialog is shown on the main looper, while the database
                // work stays in mode 0.
                h.post(new ReorderDialogTask(owner, this.position, folder));
                break;
            }
            case 1: {
                FolderListFragment fm = this.owner;
                Context ctx4 = fm.context;
                if (ctx4 == null) ctx4 = null;
                LayoutInflater inflater = LayoutInflater.from(ctx4);
                // The container is passed only for layout parameters; attachToRoot is false
                // because the view becomes the dialog's custom view.
                LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_reorder, fm.container, false);

                Context ctx5 = fm.context;
                if (ctx5 == null) ctx5 = null;
                AlertDialogFragment dialog = AppHelper.createThemeConfig(ctx5);
                dialog.setCancelableFlags(true, false);

                CSVReorderListView listView = (CSVReorderListView) customView.findViewById(R.id.reorder_list);
                listView.setDropListener(new ItemMoveListener(fm, 2));

                // The controller receives the drag_handle id and is installed below as both the
                // float view manager and the touch listener, with a background that depends on the
                // theme.
                ReorderDragController floatManager = new ReorderDragController(listView, R.id.drag_handle);
                floatManager.background = AppHelper.createFloatBackground(fm.theme);
                listView.setFloatViewManager(floatManager);
                listView.setOnTouchListener(floatManager);
                listView.setDragEnabled(true);

                Context ctx6 = fm.context;
                if (ctx6 == null) ctx6 = null;
                ArrayList items = fm.itemList;
                // With a null itemList, none of the steps below run and no dialog appears.
                if (items != null) {
                    int theme = fm.theme;
                    TruncatingListAdapter adapter = new TruncatingListAdapter(ctx6, items, theme);
                    // The adapter is stored in fm.controller as well as set on the list.
                    fm.controller = adapter;
                    listView.setAdapter(adapter);
                    int color = AppHelper.getButtonColor(fm.theme);
                    Drawable dividerDrawable = new ColorDrawable(color);
                    listView.setDivider(dividerDrawable);
                    Context ctx7 = fm.context;
                    if (ctx7 == null) ctx7 = null;
                    // Divider height is the float from a_2.b cast to int, at least 1. Without a
                    // context it is 2.25, which gives 2.
                    float scaledDensity = ctx7 == null ? 2.25f
                            : com.google.android.gms.internal.ads.a_2.b(ctx7, 1, 0.75f);
                    listView.setDividerHeight(Math.max((int) scaledDensity, 1));

                    AdapterView gridView = fm.gridView;
                    if (gridView != null) {
                        int firstVisible = gridView.getFirstVisiblePosition();
                        // Selects the midpoint of the grid's first visible row and the tapped
                        // position, capped at the last list index. For example, first 4 and
                        // position 10 give 7; with 5 items this is capped at 4.
                        int adjustedPos = (firstVisible + this.position) / 2;
                        int maxSelection = listView.getCount() - 1;
                        listView.setSelection(Math.min(adjustedPos, maxSelection));
                    }

                    dialog.setTitle(R.string.reorder_label);
                    dialog.setTopLeftIcon(R.drawable.baseline_help_outline_24, new DialogCallback2(fm, 0));
                    dialog.setCustomView(customView);
                    MemoListHolder folder = this.folder;
                    // OK passes fm, the folder and the dialog to ActionRunner code 8. Cancel has
                    // no callback and only closes the dialog.
                    dialog.setPositiveButton(android.R.string.ok, new ActionRunner(fm, folder, dialog, 8));
                    dialog.setNegativeButton(android.R.string.cancel, null);

                    Context ctx8 = fm.context;
                    // The context must be a FragmentActivity for the dialog to be shown.
                    FragmentManager fragmentManager = ((FragmentActivity) (ctx8 != null ? ctx8 : null)).getSupportFragmentManager();
                    dialog.showFragment(fragmentManager);
                }
                break;
            }
        }
    }
}
