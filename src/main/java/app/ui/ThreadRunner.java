/*
 * Dialog callback that runs memo work on a new thread and waits for it to finish before returning.
 * Kind 0 dismisses the dialog and starts a LoadTimesTask for the row id of the entry at index,
 * passing the host's context, container, theme index and font scale. Any other kind starts a
 * DispatchTask of code 12 with the host, list, index and the dialog.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.dispatch2.DispatchTask;

import java.util.ArrayList;

public final class ThreadRunner implements Function1 {

    public ThreadRunner(@NonNull TextMemoFolderFragment host, @NonNull ArrayList list, int index, int kind) {
        this.kind = kind;
        this.host = host;
        this.list = list;
        this.index = index;
    }
    public final TextMemoFolderFragment host;
    public final ArrayList list;
    public final int index;
    public final int kind;
    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0 -> {
                AlertDialogFragment it = (AlertDialogFragment) p1;
                it.dismissDialog();
                TextMemoFolderFragment fr = host;
                Context fragmentContext = fr.context == null ? null : fr.context;
                ViewGroup rootView = fr.container;
                int themeSetting = fr.themeIndex;
                float scale = fr.fontScale;
                long eventId = ((EventData) list.get(index)).rowId;

                var runnable = new LoadTimesTask(fragmentContext, eventId, rootView, themeSetting, scale);
                Thread t = new Thread(runnable);
                t.start();
                try {
                    // join blocks the calling thread until the task ends. An interrupt ends the
                    // wait early and is ignored, and invoke still returns Unit.
                    t.join();
                } catch (InterruptedException e) {
                }
                return Unit.INSTANCE;
            }
        }
        AlertDialogFragment it = (AlertDialogFragment) p1;
        var runnable = new DispatchTask(host, list, index, it, 12);
        Thread t = new Thread(runnable);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
        }
        return Unit.INSTANCE;
    }
}
