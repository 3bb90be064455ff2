/*
 * Callback that replaces one dialog with a symbol chooser for the memo list's input field. It
 * dismisses the stored dialog, then shows a dark-themed list of six symbol labels. A picked item
 * goes to DialogAction2 with code 4. The cancel button gets a SymbolSeparatorAction of kind 0 and
 * cancelCallback one of kind 1, both carrying the original separator. It always returns
 * Unit.INSTANCE.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SymbolPickerCallback implements Function1 {
    public final AlertDialogFragment dialog;
    public final MemoListFragment owner;
    public final EditText input;
    public final char separator;

    public SymbolPickerCallback(AlertDialogFragment dialogFragment, MemoListFragment memoList,
                                EditText editText, char separator) {
        super();
        this.dialog = dialogFragment;
        this.owner = memoList;
        this.input = editText;
        this.separator = separator;
    }

    @Override
    public final Object invoke(Object shownDialog) {
        String[] symbols = new String[]{"(Enter)", "(Space)", ",", ".", "/", "|"};
        this.dialog.dismissDialog();
        Context context = this.owner.attachedContext;
        AlertDialogFragment picker = AppHelper.createDarkTheme(context);
        picker.setTitle(R.string.msg_default_symbol_title);
        picker.setItems(symbols, new DialogAction2(4, this.input, this.owner));
        picker.setNegativeButton(
                android.R.string.cancel,
                new SymbolSeparatorAction(this.owner, this.separator, this.input, 0)
        );
        // The cancel button and cancelCallback get different kinds, so SymbolSeparatorAction can
        // tell the two exits apart.
        picker.cancelCallback = new SymbolSeparatorAction(this.owner, this.separator, this.input, 1);
        picker.showFragment(((FragmentActivity) this.owner.attachedContext).getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
