/*
 * Runnable that builds the copy dialog for a MemoListFragment. A count of zero shows a notice with
 * only an OK button. Otherwise it shows a multi-choice list of the items, all starting unchecked,
 * and passes one boolean array to the checkbox setter, the list, the OK action and the neutral
 * action. The OK action also receives the selected list, items, labels, state holder and dialog;
 * the neutral action receives the ids. Both dialogs are shown through the owner's attachedContext,
 * which must be a FragmentActivity.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class MultiChoiceDialogTask implements Runnable {
    /**
     * Number of list entries; 0 chooses the notice path, and any other value sizes the checked
     * array.
     */
    public final int count;
    public final MemoListFragment owner;
    public final String[] items;
    public final ArrayList selected;
    public final MemoStateHolder listener;
    public final String[] labels;
    public final Long[] ids;

    public MultiChoiceDialogTask(
            int count,
            MemoListFragment owner,
            String[] items,
            ArrayList selected,
            MemoStateHolder listener,
            String[] labels,
            Long[] ids
    ) {
        this.count = count;
        this.owner = owner;
        this.items = items;
        this.selected = selected;
        this.listener = listener;
        this.labels = labels;
        this.ids = ids;
    }

    @Override
    public final void run() {
        int count = this.count;
        MemoListFragment owner = this.owner;
        if (count == 0) {
            // The notice is built with createLightTheme, while the list dialog below uses
            // applyTheme.
            AlertDialogFragment notice = AppHelper.createLightTheme(owner.attachedContext);
            notice.setTitle(R.string.btn_copy);
            notice.setMessage(R.string.msg_copy_not_found);
            notice.setNegativeButton(android.R.string.ok, null);
            notice.showFragment(((FragmentActivity) owner.attachedContext).getSupportFragmentManager());
        } else {
            boolean[] checked = new boolean[count];

            for (int i = 0; i < count; ++i) {
                checked[i] = false;
            }

            for (int i = 0; i < count; ++i) {
                checked[i] = false;
            }

            AlertDialogFragment dialog = AppHelper.applyTheme(owner.attachedContext);
            dialog.setTitle(R.string.btn_copy);
            // The top-left icon is wired to a SelectAllListener for this dialog and owner with
            // kind 0.
            dialog.setTopLeftIcon(R.drawable.ic_icon_select, new SelectAllListener(dialog, owner, 0));
            // The setter, setMultiChoiceItems and both button actions all receive this same
            // checked array instance.
            BooleanArraySetter checkSetter = new BooleanArraySetter(checked, 1);
            String[] items = this.items;
            dialog.setMultiChoiceItems(AlertDialogFragment.toCharSequences(items), checked, checkSetter);
            // Built before the dialog is shown, so it holds the array object rather than a
            // snapshot of its values at this point.
            RunAndJoinAction confirmAction = new RunAndJoinAction(
                    this.selected,
                    owner,
                    count,
                    checked,
                    items,
                    this.listener,
                    this.labels,
                    dialog
            );
            dialog.setPositiveButton(android.R.string.ok, confirmAction);
            // The neutral button gets the ids array instead of the labels, items and selected list
            // that OK receives.
            dialog.setNeutralButton(R.string.btn_select_id, new ThreadRunnerAction(owner, count, checked, this.ids, dialog));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.showFragment(((FragmentActivity) owner.attachedContext).getSupportFragmentManager());
        }
    }
}
