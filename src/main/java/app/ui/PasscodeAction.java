/*
 * Acts as a Kotlin Function1 callback whose behaviour is fixed by kind, which each constructor
 * sets. Kind 0 fills a dialog with the enable-lock title and message and gives its OK button a new
 * kind-1 action that carries the same list fragment, items, index, state holder and both dialogs.
 * Kind 1 starts a DatabaseTask on a new thread. Kind 2 reads the trimmed text of a password field;
 * when the check on that text is non-zero, it hides the keyboard and starts a ListActionRunnable
 * on a new thread. The argument passed to invoke is never read, and every kind returns
 * Unit.INSTANCE.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.tasks.DatabaseTask;

public final class PasscodeAction implements Function1 {

    /**
     * Chooses the branch in invoke; the constructors set 0, 1 or 2, and any value other than 0 or
     * 1 falls to the password branch.
     */
    public final int kind;
    /**
     * Holds an AlertDialogFragment for kinds 0 and 1 but the password EditText for kind 2, so
     * invoke casts it to the type that matches kind.
     */
    public final Object target;
    public final MemoListFragment listFragment;
    public final ArrayList items;
    public final int index;
    public final MemoStateHolder stateHolder;
    public final AlertDialogFragment dialog;

    /**
     * Kind-0 constructor: the first argument becomes the dialog that is filled and shown, and the
     * last becomes target.
     */
    public PasscodeAction(AlertDialogFragment dialog, MemoListFragment listFragment, ArrayList items, int index, MemoStateHolder stateHolder, AlertDialogFragment target) {
        kind = 0;
        this.dialog = dialog;
        this.listFragment = listFragment;
        this.items = items;
        this.index = index;
        this.stateHolder = stateHolder;
        this.target = target;
    }

    public PasscodeAction(MemoListFragment listFragment, ArrayList items, int index, MemoStateHolder stateHolder, AlertDialogFragment dialog, AlertDialogFragment target) {
        kind = 1;
        this.listFragment = listFragment;
        this.items = items;
        this.index = index;
        this.stateHolder = stateHolder;
        this.dialog = dialog;
        this.target = target;
    }

    /**
     * Kind-2 constructor: the EditText goes into target, and dialog is the only
     * AlertDialogFragment kept.
     */
    public PasscodeAction(EditText passwordInput, MemoListFragment listFragment, ArrayList items, int index, MemoStateHolder stateHolder, AlertDialogFragment dialog) {
        kind = 2;
        target = passwordInput;
        this.listFragment = listFragment;
        this.items = items;
        this.index = index;
        this.stateHolder = stateHolder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                AlertDialogFragment dialog = this.dialog;
                dialog.setTitle(R.string.dialog_enable_lock_title);
                dialog.setMessage(R.string.dialog_enable_lock_message);
                ArrayList items = this.items;
                MemoStateHolder stateHolder = this.stateHolder;
                // In kind 0, target is the second AlertDialogFragment; it is passed on unchanged,
                // so the OK action sees the same pair of dialogs.
                AlertDialogFragment builder = (AlertDialogFragment) this.target;
                MemoListFragment listFragment = this.listFragment;
                int index = this.index;
                dialog.setPositiveButton(android.R.string.ok, new PasscodeAction(listFragment, items, index, stateHolder, dialog, builder));
                // Cancel has no listener, so dismissing the dialog this way starts no work.
                dialog.setNegativeButton(android.R.string.cancel, null);
                // The list fragment must be attached to a FragmentActivity, because its context is
                // cast to one to reach the support fragment manager.
                Context context = listFragment.attachedContext;
                dialog.showDialog(((FragmentActivity) context).getSupportFragmentManager());
                return Unit.INSTANCE;
            }
            // DatabaseTask runs on its own thread; the calling thread does not wait for it.
            case 1: {
                ArrayList items = this.items;
                MemoStateHolder stateHolder = this.stateHolder;
                AlertDialogFragment builder = this.dialog;
                AlertDialogFragment targetDialog = (AlertDialogFragment) this.target;
                MemoListFragment listFragment = this.listFragment;
                int index = this.index;
                // The dialog and target are handed to DatabaseTask in the same order the kind-0
                // branch captured them.
                Runnable runnable = new DatabaseTask(listFragment, items, index, stateHolder, builder, targetDialog);
                Thread thread = new Thread(runnable);
                thread.start();
                return Unit.INSTANCE;
            }
            default: {
                EditText passwordInput = (EditText) this.target;
                // Surrounding whitespace is removed, so an input of "  1234 " is used as "1234".
                String text = StringsKt.trim((CharSequence) passwordInput.getText().toString()).toString();
                // Nothing happens, not even hiding the keyboard, unless the check on the trimmed
                // text returns non-zero.
                if (text != null && com.google.android.gms.internal.ads.a_2.f(text) != 0) {
                    MemoListFragment listFragment = this.listFragment;
                    Context context = listFragment.attachedContext;
                    InputMethodManager imm = null;
                    Object systemService;
                    if (context != null) {
                        // A null context leaves systemService null; the instanceof test below then
                        // leaves imm null, and the keyboard step is skipped.
                        systemService = context.getSystemService("input_method");
                    } else {
                        systemService = null;
                    }
                    if (systemService instanceof InputMethodManager) {
                        imm = (InputMethodManager) systemService;
                    }
                    View view = passwordInput;
                    if (view != null && imm != null) {
                        // The keyboard is hidden using the input's window token before the work
                        // starts.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    ArrayList items = this.items;
                    MemoStateHolder stateHolder = this.stateHolder;
                    AlertDialogFragment builder = this.dialog;
                    int index = this.index;
                    // As in kind 1, the list action runs on a new thread and the caller does not
                    // wait for it.
                    Runnable runnable = new ListActionRunnable(items, text, listFragment, index, stateHolder, builder);
                    // The runnable receives the trimmed text, not the raw field content.
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
                // Unit.INSTANCE is returned whether or not any work was started.
                return Unit.INSTANCE;
            }
        }
    }

}
