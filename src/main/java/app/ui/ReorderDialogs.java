/*
 * Shows a reorder dialog and returns its adapter so the caller can read the final order. show sets
 * up a drag controller on the list that picks rows up by their handle and passes drops to the
 * caller's drop listener. OK runs the caller's action with the dialog and then closes the dialog.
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

import kotlin.jvm.functions.Function1;

/**
 * Builds the reorder dialog shared by the site-login and text-memo folders: the rows (Record) in
 * a drag list whose handle moves them, the order kept in the adapter the caller stores, and the
 * caller's OK action.
 */
final class ReorderDialogs {
    private ReorderDialogs() {
    }

    /**
     * The context must be a FragmentActivity, because the dialog is shown through its support
     * fragment manager. The returned adapter is the one set on the list, so the caller reads the
     * dragged order from it.
     */
    static TruncatingListAdapter show(Context context, ViewGroup container, int theme, ArrayList<Record> rows, IntPairListener dropListener, Function1 onOk) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_reorder, container, false);
        AlertDialogFragment dialog = AppHelper.createThemeConfig(context);
        dialog.setCancelableFlags(true, false);
        CSVReorderListView list = (CSVReorderListView) layout.findViewById(R.id.reorder_list);
        list.setDropListener(dropListener);
        // The same controller is both the float-view manager and the touch listener, so a drag
        // starts only from a touch on a row's drag_handle view. Its background and the divider
        // both use the theme's button colour.
        ReorderDragController controller = new ReorderDragController(list, R.id.drag_handle);
        controller.background = AppHelper.getButtonColor(theme);
        list.setFloatViewManager(controller);
        list.setOnTouchListener(controller);
        list.setDragEnabled(true);
        TruncatingListAdapter adapter = new TruncatingListAdapter(context, rows, theme);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(AppHelper.getButtonColor(theme)));
        list.setDividerHeight(1);
        dialog.setTitle(R.string.reorder_label);
        dialog.setCustomView(layout);
        // OK is wrapped so the caller's action runs before the dialog is dismissed. Cancel gets no
        // action.
        dialog.setPositiveButton(android.R.string.ok, new OkAction(onOk, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.showFragment(((FragmentActivity) context).getSupportFragmentManager());
        return adapter;
    }

    /** Runs the caller's OK action with the dialog, then closes it. */
    private static final class OkAction implements Function1 {
        private final Function1 action;
        private final AlertDialogFragment dialog;

        OkAction(Function1 action, AlertDialogFragment dialog) {
            this.action = action;
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object clicked) {
            // The action gets the dialog, not the clicked argument, so it can read views from it;
            // dismissal comes afterwards, so the action still sees the dialog open.
            action.invoke(dialog);
            dialog.dismissDialog();
            return kotlin.Unit.INSTANCE;
        }
    }
}
