/*
 * Each button kind reads its own types out of four untyped slots. Kind 3 turns row positions into
 * ids on the calling thread. It then deletes them in one transaction on a worker thread and posts
 * the dialog close and folder reload back to the main looper. Kind 4 runs entirely on the calling
 * thread against the shared settings store. Every other kind uses only the clicked argument.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.store.LocalDataStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog button, by kind:
 * 3 = OK of the account delete dialog (FolderListFragment, positions, rows, dialog): deletes the
 * accounts at the positions, closes the dialog and any selection mode, and reloads the folder;
 * 4 (four-argument form) = Cancel of the find-folder dialog (label, context, query, dialog): hides
 * the keyboard, clears the search and closes the dialog.
 * Other kinds only close their dialog.
 */
public final class MultiActionCallback implements Function1 {
    /**
     * The slot types depend on kind and are cast only in the handlers, so an argument list that
     * does not match the kind fails with ClassCastException at click time, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public MultiActionCallback(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    public MultiActionCallback(TextView label, Context context, EditText query, AlertDialogFragment dialog) {
        // Fixes kind 4, and the argument order matches the casts in cancelSearch: label, context,
        // query, dialog.
        this(label, context, query, dialog, 4);
    }

    @Override
    public Object invoke(Object clicked) {
        switch (kind) {
            case 3:
                deleteAccounts();
                break;
            case 4:
                cancelSearch();
                break;
            default:
                // The four slots are ignored here; if the clicked argument is not an
                // AlertDialogFragment, nothing is closed.
                if (clicked instanceof AlertDialogFragment) {
                    ((AlertDialogFragment) clicked).dismissDialog();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    private void deleteAccounts() {
        final FolderListFragment fragment = (FolderListFragment) first;
        ArrayList positions = (ArrayList) second;
        ArrayList rows = (ArrayList) third;
        final AlertDialogFragment dialog = (AlertDialogFragment) fourth;
        // Positions become ids here, before the thread starts, so the worker never reads rows. For
        // example, positions [0, 5] with 3 rows give only row 0's timestamp, because 5 is out of
        // range and skipped.
        final ArrayList<Long> ids = new ArrayList<>();
        for (Object position : positions) {
            // Reading through Number accepts a position boxed as Integer or as Long.
            int index = ((Number) position).intValue();
            if (index >= 0 && index < rows.size()) {
                ids.add(((RecordItem) rows.get(index)).timestamp);
            }
        }
        final Context context = fragment.context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataStore db = new LocalDataStore(context);
                db.open(1);
                // All deletes share one transaction. setTransactionSuccessful is reached only when
                // every delete returns without throwing, and endTransaction runs either way.
                db.beginTransaction();
                try {
                    for (Long id : ids) {
                        AppHelper.deleteAccounts(db, id, -1L);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    db.endTransaction();
                }
                db.close();
                // The dismiss, the end of selection mode and the reload touch views, so they are
                // posted to the main looper after the store is closed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismissDialog();
                        // actionModeState is null when no selection mode is open.
                        if (fragment.actionModeState != null) {
                            fragment.actionModeState.finish();
                        }
                        fragment.refresh(-1L, true);
                    }
                });
            }
        });
        thread.start();
    }

    private void cancelSearch() {
        TextView label = (TextView) first;
        Context context = (Context) second;
        EditText query = (EditText) third;
        AlertDialogFragment dialog = (AlertDialogFragment) fourth;
        // A null context skips the service lookup. The keyboard is hidden only when the service is
        // an InputMethodManager and the query field exists, since its window token is needed.
        Object service = context == null ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager && query != null) {
            ((InputMethodManager) service).hideSoftInputFromWindow(query.getWindowToken(), 0);
        }
        // The search is reset in the shared settings store, not only in this dialog, so other
        // readers of that store also see the query, last query and filtered list as empty.
        MenuChangeState state = AppState.getSettingsStore();
        state.query = "";
        state.lastQuery = "";
        state.ensureLists();
        state.filteredEntries.clear();
        // GONE hides the label and also removes its space from the layout.
        if (label != null) {
            label.setVisibility(android.view.View.GONE);
        }
        dialog.dismissDialog();
    }
}
