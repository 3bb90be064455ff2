/*
 * Writes one site memo to LocalDataStore on a worker thread, either inserting a new row under the
 * source holder's timestamp or updating the EntryData at position. It then posts a
 * HideKeyboardTask to the main looper with the text fields, the dialog and the row id. An edit
 * passes -1 as that id.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import app.store.LocalDataStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class SaveMemoTask implements Runnable {
    public final FolderFragment host;
    public final boolean isNew;
    public final MemoListHolder source;
    public final String title;
    public final String url;
    public final String name;
    public final String note;
    public final ArrayList items;
    public final int position;
    public final EditText titleField;
    public final EditText urlField;
    public final EditText nameField;
    public final EditText noteField;
    public final AlertDialogFragment holder;

    public SaveMemoTask(FolderFragment host, boolean isNew, MemoListHolder source, String title, String url, String name, String note, ArrayList items, int position, EditText titleField,
                 EditText urlField, EditText nameField, EditText noteField, AlertDialogFragment holder) {
        this.host = host;
        this.isNew = isNew;
        this.source = source;
        this.title = title;
        this.url = url;
        this.name = name;
        this.note = note;
        this.items = items;
        this.position = position;
        this.titleField = titleField;
        this.urlField = urlField;
        this.nameField = nameField;
        this.noteField = noteField;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The handler is bound to the main looper, so the posted follow-up runs on the UI thread
        // even though run executes on a worker thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Context ctx0 = this.host.context;
        LocalDataStore helper = new LocalDataStore(ctx0 == null ? null : ctx0);
        // The store is opened before the write and closed once after it; an exception from insert
        // or update skips both close and the UI post.
        helper.open(1);
        RepeatRule rule = this.source;
        long newId;
        if (this.isNew) {
            // The new row is filed under the holder's timestamp (the folder id). The analytics event is logged
            // only on insert, and only when a context is present.
            newId = AppHelper.insertSite(helper, this.title, this.url, this.name, this.note, rule.timestamp);
            Context ctx1 = this.host.context;

            if (ctx1 != null) {
                FirebaseAnalytics.getInstance(ctx1).logEvent("user_action_add_siteid", null);
            }
        } else  {
            // items must hold an EntryData at position, or the get or the cast throws on the
            // worker thread.
            EntryData entry = (EntryData) items.get(this.position);
            AppHelper.updateSite(helper, entry.id, this.title, this.url, this.name, this.note, -1, -1L);
            newId = -1L;
        }

        helper.close();
        HideKeyboardTask command = new HideKeyboardTask(this.host, this.titleField, this.urlField, this.nameField, this.noteField, this.holder, newId);
        uiHandler.post((Runnable) command);
    }
}
