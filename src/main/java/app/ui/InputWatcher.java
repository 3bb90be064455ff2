/*
 * Text watcher shared by two screens and chosen by kind. Kind 0 passes the edited memo text to
 * ActivityTextMemoEdit.updateCharCount. Any other kind updates a MemoListFragment's search button
 * icon from its search field. Only afterTextChanged does work; the before and on-change callbacks
 * and the four private stubs are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.braleria.esmemo.ActivityTextMemoEdit;

import com.braleria.esmemo.R;

import kotlin.text.StringsKt;

public final class InputWatcher implements TextWatcher {
    public final int kind;
    /**
     * Cast to ActivityTextMemoEdit for kind 0 and to MemoListFragment otherwise; a mismatched
     * target throws ClassCastException on the first edit.
     */
    public final Object target;

    public InputWatcher(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    private final void onMemoBeforeChanged(CharSequence s, int n, int n_2, int n_3) {}

    private final void onSearchBeforeChanged(CharSequence s, int n, int n_2, int n_3) {}

    private final void onMemoTextChanged(CharSequence s, int n, int n_2, int n_3) {}

    private final void onSearchTextChanged(CharSequence s, int n, int n_2, int n_3) {}

    @Override
    public final void afterTextChanged(Editable s) {
        Object object = this.target;
        switch (this.kind) {
            case 0: {
                String string2 = s.toString();
                int t = ActivityTextMemoEdit.ZERO;
                ((ActivityTextMemoEdit) object).updateCharCount(string2);
                return;
            }
            default: {
                MemoListFragment memoListFragment = (MemoListFragment) object;
                // Without a search button nothing is updated.
                ImageView imageView = memoListFragment.searchButton;
                if (imageView != null) {
                    EditText searchInput = memoListFragment.searchInput;
                    // Reads the field, not s. Example: "ab" trims to a non-empty string, the inner
                    // test gives 0 and ic_menu_clear is shown; blank text gives 1 and
                    // ic_menu_favorite. A missing field yields "null" and shows clear.
                    String string = StringsKt.trim(String.valueOf(searchInput != null ? searchInput.getText() : null)).toString();
                    // empty query shows one icon, a non-empty query the other
                    imageView.setImageResource((string != null && StringsKt.trim(string).toString().length() != 0 ? 0 : 1)
                            != 0 ? R.drawable.ic_menu_favorite : R.drawable.ic_menu_clear);
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int n, int n_2, int n_3) {
        int n_4 = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence s, int n, int n_2, int n_3) {
        int n_4 = this.kind;
    }
}
