/*
 * Callbacks run by an AlertDialogFragment in MemoListFragment's separator and text input flow.
 * Kinds 0 and 1 read the trimmed text from the EditText target and reopen showTextInputDialog with
 * the stored separator; kind 0 first dismisses the dialog that invoked it. Kind 2, from the second
 * constructor, dismisses the target dialog and opens a dark-themed list of separator choices. In
 * that list, picking an item goes to DialogCallback code 1, and both the cancel button and the
 * cancel callback go to CharInputTask with the same separator.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TextInputCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final MemoListFragment owner;
    public final char separator;

    /**
     * target must be an EditText for kinds 0 and 1, which cast it that way.
     */
    public TextInputCallback(MemoListFragment owner, char separator, EditText target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.separator = separator;
        this.target = target;
    }

    public TextInputCallback(AlertDialogFragment target, MemoListFragment owner, char separator) {
        this.kind = 2;
        this.owner = owner;
        this.separator = separator;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        // The argument is cast for every kind but is dismissed only in kind 0.
        AlertDialogFragment dialog = (AlertDialogFragment) obj;

        switch (i) {
            case 0: {
                dialog.dismissDialog();
                EditText editText = (EditText) target;
                // Surrounding whitespace is dropped, e.g. "  abc " becomes "abc", before the input
                // dialog is reopened with it.
                String text = StringsKt.trim(editText.getText().toString()).toString();
                this.owner.showTextInputDialog(this.separator, text);
                return Unit.INSTANCE;
            }
            case 1: {
                EditText editText = (EditText) target;
                String text = StringsKt.trim(editText.getText().toString()).toString();
                this.owner.showTextInputDialog(this.separator, text);
                return Unit.INSTANCE;
            }
            default: {
                // The six labels are listed in the order shown to the user.
                String[] choices = {"(Enter)", "(Space)", ",", ".", "/", "|"};
                ((AlertDialogFragment) target).dismissDialog();
                Context context = owner.attachedContext;
                if (context == null) context = null;
                AlertDialogFragment innerDialog = AppHelper.createDarkTheme(context);
                innerDialog.setTitle(R.string.title_separator);
                innerDialog.setItems(choices, new DialogCallback(owner, 1));
                // The cancel button and cancelCallback use separate CharInputTask codes, 0 and 1,
                // both carrying the current separator.
                innerDialog.setNegativeButton(android.R.string.cancel, new CharInputTask(owner, separator, 0));
                innerDialog.cancelCallback = new CharInputTask(owner, separator, 1);
                Context context2 = owner.attachedContext;
                FragmentManager fragmentManager = ((FragmentActivity) (context2 != null ? context2 : null)).getSupportFragmentManager();
                innerDialog.showFragment(fragmentManager);
                return Unit.INSTANCE;
            }
        }
    }
}
