/*
 * Click handler for TextMemoFolderFragment. Kind 0 always opens the picker dialog with argument 0.
 * Any other kind opens the same dialog when the screen's showList is false; with showList true, it
 * shows a limit message once the shared folder tree's itemsA holds 1000 or more entries, and
 * otherwise opens the editor with -1.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int kind;
    public final TextMemoFolderFragment fragment;

    public ItemClickListener2(TextMemoFolderFragment screen, int k) {
        kind = k;
        fragment = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                fragment.showPickerDialog(0);
                return;
            }
            default: {
                TextMemoFolderFragment screen = fragment;

                // Read from the shared AppState folder tree at click time, so the count reflects
                // every entry, not only what this screen shows.
                ArrayList items = AppState.getFolderTree().itemsA;
                if (!screen.showList) {
                    screen.showPickerDialog(0);
                } else if (items.size() >= 1000) {
                    // Limit of 1000 entries reached
                    int mode = ActivityFolderEdit.staticInit;
                    Context ctx = screen.context;
                    AppHelper.showLimitDialog(ctx != null ? ctx : null, (ctx != null ? ctx : null).getString(R.string.msg_limit_menu));
                } else {
                    // Reached only when showList is true and itemsA has at most 999 entries.
                    screen.openEditor(-1);
                }
                return;
            }
        }
    }
}
