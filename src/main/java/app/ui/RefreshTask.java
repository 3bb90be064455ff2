/*
 * Runs one of two jobs on the memo list fragment, chosen by kind. Kind 0 reloads the fragment's
 * folder. Any other kind builds a dialog holding a drag-to-reorder list of the fragment's selected
 * items. It wires drop handling, drag styling, the adapter, and the ok, cancel and cancel-callback
 * handlers back to the fragment, then shows the dialog. The dialog is shown only when the selected
 * item list exists.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.CSVReorderListView;
import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final MemoListFragment fragment;

    public RefreshTask(MemoListFragment memoListFragment, int i2) {
        this.kind = i2;
        this.fragment = memoListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MemoListFragment memoListFragment = this.fragment;
        switch (this.kind) {
            case 0:
                memoListFragment.reloadFolder(-1L, false);
                return;
            default:
                Context context = memoListFragment.attachedContext;
                LayoutInflater from = LayoutInflater.from(context);
                ViewGroup viewGroup = memoListFragment.container;
                // Inflating with the container and false gives the view layout params from the
                // parent without adding it to the parent.
                LinearLayout linearLayout = (LinearLayout) from.inflate(R.layout.dialog_negative_list, viewGroup, false);
                Context context2 = memoListFragment.attachedContext;
                AlertDialogFragment createThemeConfig = AppHelper.createThemeConfig(context2 != null ? context2 : null);
                createThemeConfig.setCancelableFlags(true, false);
                CSVReorderListView cSVReorderListView = (CSVReorderListView) linearLayout.findViewById(R.id.reorder_list);
                cSVReorderListView.setDropListener(new ItemMoveHandler(memoListFragment, 1));
                // Rows are dragged by the view with id drag_handle inside each row.
                ReorderDragController reorderDragController = new ReorderDragController(cSVReorderListView, R.id.drag_handle);
                reorderDragController.handleColor = AppHelper.getHighlightColor(memoListFragment.themeColor);
                // One controller serves as both the float view manager and the touch listener, so
                // dragging from the handle and the floating row share that one object's state.
                cSVReorderListView.setFloatViewManager(reorderDragController);
                cSVReorderListView.setOnTouchListener(reorderDragController);
                cSVReorderListView.setDragEnabled(true);
                Context context3 = memoListFragment.attachedContext;
                ArrayList arrayList = memoListFragment.selectedItems;
                // Without a selected list the method returns with the dialog built but never
                // shown.
                if (arrayList != null) {
                    int i2 = memoListFragment.themeColor;
                    TruncatingListAdapter truncatingListAdapter = new TruncatingListAdapter(context3, arrayList, i2);
                    // The adapter is kept as the fragment's dataSource, so the fragment works on
                    // the same adapter that the list displays.
                    memoListFragment.dataSource = truncatingListAdapter;
                    cSVReorderListView.setAdapter(truncatingListAdapter);
                    cSVReorderListView.setDivider(new ColorDrawable(AppHelper.getButtonColor(memoListFragment.themeColor)));
                    Context context4 = memoListFragment.attachedContext;
                    // The divider height is never below 1 pixel. Without a context, the fallback
                    // of 2.25 is truncated to 2.
                    cSVReorderListView.setDividerHeight(Math.max((int) (context4 != null ? com.google.android.gms.internal.ads.a_2.b(context4, 1, 0.75f) : 2.25f), 1));
                    createThemeConfig.setTitle(R.string.dlg_tt_negative);
                    createThemeConfig.setTopLeftIcon(R.drawable.arrange, new ShowDialogFunction(memoListFragment, 1));
                    createThemeConfig.setCustomView(linearLayout);
                    createThemeConfig.setPositiveButton(android.R.string.ok, new ActionInvoker(memoListFragment, createThemeConfig));
                    // The cancel button and the cancel callback both use ActionInvoker, told apart
                    // by kinds 2 and 3. The ok button uses its two-argument form.
                    createThemeConfig.setNegativeButton(android.R.string.cancel, new ActionInvoker(createThemeConfig, memoListFragment, 2));
                    createThemeConfig.cancelCallback = new ActionInvoker(createThemeConfig, memoListFragment, 3);
                    Context context5 = memoListFragment.attachedContext;
                    // The context is cast to FragmentActivity to reach its fragment manager, so
                    // the fragment must be attached when this runs.
                    createThemeConfig.showFragment(((FragmentActivity) (context5 != null ? context5 : null)).getSupportFragmentManager());
                    return;
                }
                return;
        }
    }
}
