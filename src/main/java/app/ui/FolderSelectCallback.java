/*
 * Turns a tap on a folder list row into an AppHelper.runWithTimeout call for one of three fragment
 * types. The second argument is the row position: it selects the id from items and is passed on,
 * with the same titles, selections and items lists, to an IndexedLongCallback. The callback's kind
 * number follows the mode: 0 gives 1, 1 gives 2, and any other mode gives 3.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.callback.IndexedLongCallback;

import com.braleria.esmemo.ActivityFolderEdit;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FolderSelectCallback implements Function2 {
    public final Fragment fragment;
    public final ArrayList items;
    public final int mode;
    public final ArrayList selections;
    public final ArrayList titles;

    public FolderSelectCallback(Fragment fragment, ArrayList items, ArrayList titles, ArrayList selections, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.items = items;
        this.titles = titles;
        this.selections = selections;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The position must be a valid index into items, whose elements must be Numbers, since
        // each branch reads items.get(position) as a long.
        int position = ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        Fragment fragment = this.fragment;
        ArrayList titles = this.titles;
        ArrayList items = this.items;
        ArrayList selections = this.selections;
        switch (this.mode) {
            case 0: {
                int editInit = ActivityFolderEdit.staticInit;
                // The fragment's type must match the mode (FolderListFragment for 0,
                // FolderFragment for 1, TextMemoFolderFragment otherwise), or the cast throws.
                FolderListFragment folderListFragment = (FolderListFragment) fragment;
                Context context = folderListFragment.context;
                // For example, position 2 with items holding 10, 20 and 30 runs with id 30 and
                // callback index 2.
                AppHelper.runWithTimeout(context, ((Number) items.get(position)).longValue(), new IndexedLongCallback(position, 1, folderListFragment, titles, selections, items));
                return unit;
            }
            case 1: {
                int editInit = ActivityFolderEdit.staticInit;
                FolderFragment folderFragment = (FolderFragment) fragment;
                Context context = folderFragment.context;
                AppHelper.runWithTimeout(context, ((Number) items.get(position)).longValue(), new IndexedLongCallback(position, 2, folderFragment, titles, selections, items));
                return unit;
            }
            default: {
                int editInit = ActivityFolderEdit.staticInit;
                TextMemoFolderFragment textMemoFolderFragment = (TextMemoFolderFragment) fragment;
                Context context = textMemoFolderFragment.context;
                AppHelper.runWithTimeout(context, ((Number) items.get(position)).longValue(), new IndexedLongCallback(position, 3, textMemoFolderFragment, titles, selections, items));
                return unit;
            }
        }
    }
}
