package app.ui;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Leaving the separator picker of the check-list export (SymbolPickerCallback) without a choice:
 * kind 0 is its Cancel button, which closes the picker; kind 1 is its cancel callback, run while
 * it closes. Both open the text input again with the separator and text it had.
 */
public final class SymbolSeparatorAction implements Function1 {
    public final MemoListFragment owner;
    public final char separator;
    public final EditText input;
    public final int kind;

    public SymbolSeparatorAction(MemoListFragment owner, char separator, EditText input, int kind) {
        this.owner = owner;
        this.separator = separator;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dialog) {
        if (this.kind == 0) {
            ((AlertDialogFragment) dialog).dismissDialog();
        }
        this.owner.showTextInputDialog(this.separator, StringsKt.trim(this.input.getText().toString()).toString());
        return Unit.INSTANCE;
    }
}
