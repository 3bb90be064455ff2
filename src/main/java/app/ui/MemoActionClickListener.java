/*
 * Click handler whose kind picks one of three actions for the row at position. Kinds 0 and 1 read
 * the record at that position from AppState's list cache and open a copy dialog listing text
 * variants of it. Kind 0 puts a notification entry first and passes the record, a labelled details
 * text and the list to CopyAccountAction. Kind 1 offers only the four copy strings through
 * DialogAction2. Any other kind hands the position to ActivityFolderEdit.onFolderItemClick.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityFolderEdit;

import com.braleria.esmemo.R;

import java.util.ArrayList;


public final class MemoActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast according to kind: kinds 0 and 1 need a FolderListFragment whose context is a
     * FragmentActivity, other kinds an ActivityFolderEdit; any other combination throws
     * ClassCastException.
     */
    public final Object target;
    public final int position;

    public MemoActionClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    FolderListFragment fragment = (FolderListFragment) this.target;
                    ArrayList list = AppState.getListCache().getValues();
                    int position = this.position;
                    // position indexes the shared list cache; an index outside its range throws
                    // IndexOutOfBoundsException.
                    RecordItem item = (RecordItem) list.get(position);
                    Context context = fragment.context;
                    String[] ss = new String[5];
                    ss[0] = context.getString(R.string.menu_show_notification);
                    ss[1] = item.description + " " + item.path + " " + item.subtitle;
                    ss[2] = item.description + " " + item.path;
                    // ss[4] is derived from this path: for example "12-34.5 6" becomes "123456"
                    // once hyphens, dots, spaces and en dashes are removed.
                    ss[3] = item.path;
                    // path without separators
                    ss[4] = ss[3].replace("-", "").replace(".", "").replace(" ", "")
                            .replace("\u2013", "");
                    String path = item.path;
                    String descriptionLabel = fragment.context.getString(R.string.label_bank);
                    String description = item.description;
                    String subtitleLabel = fragment.context.getString(R.string.label_holder);
                    String subtitle = item.subtitle;
                    // Two labelled lines, "<bank label> : <description>" and "<holder label> :
                    // <subtitle>", joined by a newline and passed to CopyAccountAction along with
                    // the options.
                    String details = new StringBuilder().append(descriptionLabel).append(" : ")
                            .append(description).append("\n").append(subtitleLabel).append(" : ").append(subtitle).toString();
                    AlertDialogFragment dialog = AppHelper.createDarkTheme(fragment.context);
                    dialog.setTitle(R.string.title_copy_account);
                    // The list and position are passed as well, so the action refers to the same
                    // cached entry the options were built from.
                    dialog.setItems(ss, new CopyAccountAction(fragment, ss, path, details, item, list, position));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.showFragment(((FragmentActivity) fragment.context).getSupportFragmentManager());
                    return;
                }
            case 1:
                {
                    FolderListFragment fragment = (FolderListFragment) this.target;
                    String[] ss = new String[4];
                    RecordItem item = (RecordItem) AppState.getListCache().getValues().get(this.position);
                    ss[0] = item.description + " " + item.path + " " + item.subtitle;
                    ss[1] = item.description + " " + item.path;
                    ss[2] = item.path;
                    // Same separator stripping as kind 0; here it produces the last of the four
                    // options.
                    ss[3] = ss[2].replace("-", "").replace(".", "").replace(" ", "")
                            .replace("\u2013", "");
                    AlertDialogFragment dialog = AppHelper.createDarkTheme(fragment.context);
                    dialog.setTitle(R.string.title_copy_number);
                    dialog.setItems(ss, new DialogAction2(2, ss, fragment));
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.showFragment(((FragmentActivity) fragment.context).getSupportFragmentManager());
                    return;
                }
            default:
                ActivityFolderEdit.onFolderItemClick((ActivityFolderEdit) this.target, this.position);
                return;
        }
    }
}
