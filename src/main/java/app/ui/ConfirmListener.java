/*
 * When the preceding tip closes, onDone picks one of two dialog builders by kind. Kind 2 treats
 * fragment as a FolderListFragment and builds the account dialog; any other kind treats it as a
 * FolderFragment and builds the site dialog. Each builder reads the shared list from AppState and
 * picks the row being edited. It inflates an edit layout, fills the fields from that row, and
 * passes the fields to a save action that runs on OK.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import java.util.ArrayList;

/**
 * Called when the tip shown before the add / edit dialog of a folder screen is closed: opens the
 * dialog. kind 2 = account (FolderListFragment), 3 = site login (FolderFragment). isNew adds a
 * row; otherwise the row at position is edited.
 */
public final class ConfirmListener implements VoidCallback {
    public final boolean isNew;
    public final Object fragment;
    public final int position;
    public final int kind;

    public ConfirmListener(boolean isNew, Object fragment, int position, int kind) {
        this.isNew = isNew;
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onDone() {
        if (kind == 2) {
            // The cast needs fragment to match kind: a FolderFragment passed with kind 2 throws
            // ClassCastException here, and the same happens in the other branch.
            showAccountDialog((FolderListFragment) fragment);
        } else {
            showSiteDialog((FolderFragment) fragment);
        }
    }

    private void showAccountDialog(FolderListFragment owner) {
        Context context = owner.context;
        // With no context there is nothing to inflate or show, so no dialog appears and nothing
        // else happens.
        if (context == null) {
            return;
        }
        ArrayList rows = AppState.getListCache().getValues();
        // item is null for a new row and also for a position outside the list, for example
        // position 5 of a 3-row list. In both cases the fields stay empty and SaveAccountAction
        // receives null.
        RecordItem item = !isNew && position >= 0 && position < rows.size() ? (RecordItem) rows.get(position) : null;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_account_edit, owner.container, false);
        EditText name = layout.findViewById(R.id.et_account_name);
        EditText bank = layout.findViewById(R.id.et_account_bank);
        EditText number = layout.findViewById(R.id.et_account_number);
        EditText holder = layout.findViewById(R.id.et_account_holder);
        EditText memo = layout.findViewById(R.id.et_account_memo);
        if (item != null) {
            name.setText(item.name);
            bank.setText(item.description);
            number.setText(item.path);
            holder.setText(item.subtitle);
            memo.setText(item.summary);
        }
        AlertDialogFragment dialog = AppHelper.createAltTheme(context);
        dialog.setTitle(context.getString(R.string.contextmenu_confirm));
        dialog.setCustomView(layout);
        dialog.setPositiveButton(android.R.string.ok, new SaveAccountAction(owner, isNew, item, name, bank, number, holder, memo, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        // The context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager.
        dialog.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }

    private void showSiteDialog(FolderFragment owner) {
        Context context = owner.context;
        if (context == null) {
            return;
        }
        ArrayList rows = AppState.getTaskQueue().getValues();
        // This uses the same bounds rule as the account dialog, but it reads the task queue's
        // values instead of the list cache.
        EntryData entry = !isNew && position >= 0 && position < rows.size() ? (EntryData) rows.get(position) : null;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_site_edit, owner.container, false);
        EditText title = layout.findViewById(R.id.et_site_title);
        EditText id = layout.findViewById(R.id.et_site_id);
        EditText url = layout.findViewById(R.id.et_site_url);
        EditText memo = layout.findViewById(R.id.et_site_memo);
        if (entry != null) {
            title.setText(entry.title);
            id.setText(entry.tagLine);
            url.setText(entry.body);
            memo.setText(entry.source);
        }
        AlertDialogFragment dialog = AppHelper.createAltTheme(context);
        dialog.setTitle(context.getString(R.string.label_input_title));
        dialog.setCustomView(layout);
        // SaveMemoAction receives the queue itself, the rows list read above and position, along
        // with the four fields and the dialog.
        dialog.setPositiveButton(android.R.string.ok, new SaveMemoAction(title, id, url, memo, owner, isNew, AppState.getTaskQueue(), rows, position, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }
}
