/*
 * Two-step loader behind MemoListFragment's reorder dialog. Mode 0 reads the carts of the folder
 * named by MemoStateHolder.timestamp, decodes their names and rebuilds the fragment's extraItems
 * list, then posts mode 1 to the main looper. Mode 1 inflates the reorder layout, puts a
 * drag-sortable list over extraItems in a dialog, and hands the folder and dialog to ThreadRunner2
 * when OK is pressed. The two steps share state only through the fragment's fields.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.CSVReorderListView;

import com.braleria.esmemo.R;

import java.util.ArrayList;

import app.store.LocalDataStore;
import video.cache.VideoCacheStore;

public final class MemoListLoader implements Runnable {
    public final int mode;
    public final MemoListFragment holder;
    public final int position;
    public final MemoStateHolder folder;

    /**
     * The order of the arguments picks the mode: position before folder builds the dialog step
     * (mode 1), folder before position (below) builds the loading step (mode 0).
     */
    public MemoListLoader(MemoListFragment holder, int position, MemoStateHolder folder) {
        this.mode = 1;
        this.holder = holder;
        this.position = position;
        this.folder = folder;
    }

    public MemoListLoader(MemoListFragment holder, MemoStateHolder folder, int position) {
        this.mode = 0;
        this.holder = holder;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    MemoListFragment memoListFragment = this.holder;
                    LocalDataStore databaseAccess = new LocalDataStore(memoListFragment.attachedContext);
                    databaseAccess.open(0);
                    MemoStateHolder memoStateHolder = this.folder;
                    Cursor cursor = databaseAccess.getCartsInFolder(memoStateHolder.timestamp);
                    // Created on first use and cleared on each run, so a repeated load replaces
                    // the list instead of appending to it.
                    if (memoListFragment.extraItems == null) {
                        memoListFragment.extraItems = new ArrayList<>();
                    }
                    ArrayList arrayList = memoListFragment.extraItems;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                    int count = cursor.getCount();
                    for (int i = 0; i < count; i++) {
                        int columnIndex = cursor.getColumnIndex("c_id");
                        long id = columnIndex < 0 ? 0L : cursor.getLong(columnIndex);
                        int columnIndex2 = cursor.getColumnIndex("c_name");
                        String name = columnIndex2 < 0 ? "" : cursor.getString(columnIndex2);
                        int columnIndex3 = cursor.getColumnIndex("c_status");
                        String status = columnIndex3 < 0 ? "" : cursor.getString(columnIndex3);
                        int columnIndex4 = cursor.getColumnIndex("c_protect");
                        String protect = columnIndex4 < 0 ? "" : cursor.getString(columnIndex4);
                        // Rows whose c_status is exactly "short" are left out of the list.
                        if (!status.equals("short")) {
                            VideoCacheStore keyTable = new VideoCacheStore(3);
                            // A fresh VideoCacheStore(3) and the row's c_protect value turn the stored
                            // name into the displayed text.
                            String text = new ProtectSpec(keyTable, protect, false).transformText(name);
                            Record cartItem = new Record(id, text);
                            // Only the exact string "true" sets dirty; "false", an empty value or
                            // any other status leaves it unset.
                            cartItem.dirty = status.equals("true");
                            ArrayList arrayList2 = memoListFragment.extraItems;
                            if (arrayList2 != null) {
                                arrayList2.add(cartItem);
                            }
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                    databaseAccess.close();
                    // Posts the dialog step with the same position and folder, so it runs on the
                    // main thread once the list is complete.
                    handler.post(new MemoListLoader(memoListFragment, this.position, memoStateHolder));
                    return;
                }
            default:
                {
                    MemoListFragment memoListFragment = this.holder;
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(memoListFragment.attachedContext)
                            .inflate(R.layout.dialog_reorder, memoListFragment.container, false);
                    AlertDialogFragment dialog = AppHelper.createThemeConfig(memoListFragment.attachedContext);
                    dialog.setCancelableFlags(true, false);
                    CSVReorderListView reorderList = (CSVReorderListView) linearLayout.findViewById(R.id.reorder_list);
                    // ItemMoveHandler with kind 0 receives the list's drop events.
                    reorderList.setDropListener(new ItemMoveHandler(memoListFragment, 0));
                    // The controller drags rows by the drag_handle view and is registered both as
                    // the float view manager and as the touch listener.
                    ReorderDragController reorderDragController = new ReorderDragController(reorderList, R.id.drag_handle);
                    reorderDragController.handleColor = AppHelper.getHandleColor(memoListFragment.themeColor);
                    reorderList.setFloatViewManager(reorderDragController);
                    reorderList.setOnTouchListener(reorderDragController);
                    reorderList.setDragEnabled(true);
                    Context context = memoListFragment.attachedContext;
                    ArrayList arrayList = memoListFragment.extraItems;
                    // No dialog is shown when extraItems is null.
                    if (arrayList != null) {
                        int themeColor = memoListFragment.themeColor;
                        // The adapter is stored in backupSource as well as being set on the list.
                        reorderList.setAdapter(memoListFragment.backupSource = new TruncatingListAdapter(context, arrayList, themeColor));
                        reorderList.setDivider(new ColorDrawable(AppHelper.getButtonColor(memoListFragment.themeColor)));
                        Context context2 = memoListFragment.attachedContext;
                        // Divider height is never below 1 pixel; without a context the fallback
                        // 2.25 truncates to 2.
                        reorderList.setDividerHeight(Math.max((int) (context2 == null ? 2.25F
                                : com.google.android.gms.internal.ads.a_2.b(context2, 1, 0.75F)), 1));
                        AdapterView adapterView = memoListFragment.listView;
                        if (adapterView != null) {
                            // Scrolls to the midpoint between the first visible row and
                            // this.position, capped at the last row: first visible 10 and position
                            // 14 give 12, and with only 5 rows the result becomes 4.
                            reorderList.setSelection(Math.min((adapterView.getFirstVisiblePosition() + this.position) / 2, reorderList.getCount() - 1));
                        }
                        dialog.setTitle(R.string.reorder_label);
                        dialog.setTopLeftIcon(R.drawable.baseline_help_outline_24, new ShowDialogFunction(memoListFragment, 0));
                        dialog.setCustomView(linearLayout);
                        // ThreadRunner2 with kind 1 receives the fragment, folder and dialog when
                        // OK is pressed; Cancel has no listener.
                        dialog.setPositiveButton(android.R.string.ok, new ThreadRunner2(memoListFragment, this.folder, dialog, 1));
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        dialog.showFragment(((FragmentActivity) memoListFragment.attachedContext).getSupportFragmentManager());
                    }
                    return;
                }
        }
    }
}
