/*
 * Saves the account dialog's fields on a worker thread and waits for it, so the saved id is known
 * before the dialog closes. The id comes back through a one-element array, and the folder id comes
 * from the list cache's timestamp. After the save the keyboard is hidden and the dialog dismissed.
 * The refresh is posted to the main looper, so it runs after this click returns.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.braleria.esmemo.R;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of the account dialog: with a name, adds the account to the open folder (or saves the edited
 * one), closes the dialog and reloads the folder at that account. Without a name nothing is saved
 * and a short message says so.
 */
public final class SaveAccountAction implements Function1 {
    public final FolderListFragment owner;
    public final boolean isNew;
    public final RecordItem item;
    public final EditText name;
    public final EditText bank;
    public final EditText number;
    public final EditText holder;
    public final EditText memo;
    public final AlertDialogFragment dialog;

    public SaveAccountAction(FolderListFragment owner, boolean isNew, RecordItem item, EditText name, EditText bank, EditText number, EditText holder, EditText memo, AlertDialogFragment dialog) {
        this.owner = owner;
        this.isNew = isNew;
        this.item = item;
        this.name = name;
        this.bank = bank;
        this.number = number;
        this.holder = holder;
        this.memo = memo;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object clicked) {
        // context may be null; the toast and keyboard steps are then skipped.
        final Context context = owner.context;
        // Only the name is required. Every field is trimmed, so a name made only of spaces counts
        // as empty.
        final String nameText = name.getText().toString().trim();
        if (nameText.length() == 0) {
            if (context != null) {
                Toast.makeText(context, R.string.msg_account_name_required, Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        }
        final String bankText = bank.getText().toString().trim();
        final String numberText = number.getText().toString().trim();
        final String holderText = holder.getText().toString().trim();
        final String memoText = memo.getText().toString().trim();
        final long folderId = AppState.getListCache().timestamp;
        // A one-element array lets the anonymous Runnable hand back the id; it holds -1 until the
        // save sets it.
        final long[] savedId = {-1L};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(context);
                db.open(1);
                // An edit without an item is saved as a new account, so a null item never reaches
                // item.timestamp.
                if (isNew || item == null) {
                    savedId[0] = AppHelper.insertAccount(db, nameText, bankText, numberText, holderText, memoText, folderId);
                } else {
                    AppHelper.updateAccount(db, item.timestamp, nameText, bankText, numberText, holderText, memoText, -1, -1L);
                    // An edited account keeps its timestamp as its id, and that id becomes the
                    // refresh target.
                    savedId[0] = item.timestamp;
                }
                db.close();
            }
        });
        thread.start();
        try {
            // join blocks the click until the save finishes, so savedId is set before it is read
            // below; an interrupt ends the wait early.
            thread.join();
        } catch (InterruptedException ignored) {
        }
        Object service = context == null ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(name.getWindowToken(), 0);
        }
        dialog.dismissDialog();
        final long target = savedId[0];
        // Posting defers the refresh until after the dismissal, and the folder then reloads at the
        // saved account.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                owner.refresh(target, true);
            }
        });
        return Unit.INSTANCE;
    }
}
