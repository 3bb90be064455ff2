package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the bulk input dialog of a check list: hides the keyboard and adds every part of the
 * typed text, split at the separator, through TextImportTask (which closes the dialog and
 * reloads). An empty text adds nothing.
 */
public final class SearchSubmitAction2 implements Function1 {
    public final EditText input;
    public final MemoListFragment owner;
    public final char separator;
    public final ArrayList items;
    public final MemoStateHolder holder;
    public final AlertDialogFragment dialog;

    public SearchSubmitAction2(EditText input, MemoListFragment owner, char separator, ArrayList items, MemoStateHolder holder, AlertDialogFragment dialog) {
        this.input = input;
        this.owner = owner;
        this.separator = separator;
        this.items = items;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object ignored) {
        Context context = owner.attachedContext;
        Object service = context == null ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        String text = input.getText().toString();
        if (text.trim().length() == 0) {
            return Unit.INSTANCE;
        }
        Thread thread = new Thread(new TextImportTask(owner, separator, text, items, holder, dialog));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignoredInterrupt) {
        }
        return Unit.INSTANCE;
    }
}
