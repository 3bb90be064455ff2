package app.ui;

import java.util.ArrayList;

import app.tasks.DatabaseTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK of "add to favourites" in a check list: DatabaseTask (action 3) stores the item among the
 * folder's favourites unless one with the same name is there already; the task then closes the
 * dialog.
 */
public final class AddToFavoriteAction implements Function1 {
    public final MemoListFragment fragment;
    public final MemoStateHolder holder;
    public final ArrayList items;
    public final int position;
    public final AlertDialogFragment dialog;

    public AddToFavoriteAction(MemoListFragment fragment, MemoStateHolder holder, ArrayList items, int position, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.holder = holder;
        this.items = items;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object clicked) {
        Thread thread = new Thread(new DatabaseTask(fragment, holder, items, position, dialog));
        thread.start();
        return Unit.INSTANCE;
    }
}
