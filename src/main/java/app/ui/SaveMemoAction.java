package app.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.text.Regex;

public final class SaveMemoAction implements Function1
{
    public final EditText titleField;
    public final EditText nameField;
    public final EditText urlField;
    public final EditText noteField;
    public final FolderFragment host;
    public final boolean isNew;
    public final MemoListHolder source;
    public final ArrayList items;
    public final int position;
    public final AlertDialogFragment dialog;

    public SaveMemoAction(EditText titleField, EditText nameField, EditText urlField, EditText noteField, FolderFragment host, boolean isNew, MemoListHolder source, ArrayList items, int position, AlertDialogFragment dialog) {
        this.titleField = titleField;
        this.nameField = nameField;
        this.urlField = urlField;
        this.noteField = noteField;
        this.host = host;
        this.isNew = isNew;
        this.source = source;
        this.items = items;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object it) {
        AlertDialogFragment p = (AlertDialogFragment)it;
        String title = this.titleField.getText().toString();
        String name = this.nameField.getText().toString();
        String url = this.urlField.getText().toString();
        String note = this.noteField.getText().toString();

        // Both title and name must be non-null with a nonzero a_2.f result; if either fails,
        // nothing is saved and the toast branch runs.
        boolean titleEmpty = title == null || com.google.android.gms.internal.ads.a_2.f(title) == 0;
        if (!titleEmpty && name != null && com.google.android.gms.internal.ads.a_2.f(name) != 0) {
            // prefix a scheme when the address has none
            if (!new Regex(".*://.*").matches(url)) {
                if (url != null && com.google.android.gms.internal.ads.a_2.f(url) != 0) {
                    url = "https://".concat(url);
                } else {
                    url = "";
                }
            }

            SaveMemoTask task = new SaveMemoTask(
                    this.host,
                    this.isNew,
                    this.source,
                    title,
                    url,
                    name,
                    note, this.items,
                    this.position,
                    this.titleField,
                    this.nameField,
                    this.urlField,
                    this.noteField,
                    this.dialog
            );
            Thread thread = new Thread((Runnable)task);
            thread.start();
            // join blocks the calling thread until the save finishes, so invoke returns only after
            // the database work is done. The UI follow-up that SaveMemoTask posts to the main
            // looper runs later. An interrupt ends the wait early and is ignored.
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        } else {
            Context ctx = this.host.context;

            // A missing context or string leaves the message empty, and then no toast is shown.
            String msg = "";
            if (ctx != null) {
                String r = ctx.getString(R.string.msg_title_name_required);
                if (r != null) {
                    msg = r;
                }
            }

            if (ctx != null && msg.length() != 0) {
                long now = System.currentTimeMillis();
                // Toasts are rate-limited through the shared AppHelper.lastFetchTime: after a
                // toast at t=1000, a failure at t=2500 shows nothing, because 1000 + 2000 is not
                // below 2500.
                if (AppHelper.lastFetchTime + 2000L < now) {
                    Toast.makeText(ctx, (CharSequence)msg, 0).show();
                    AppHelper.lastFetchTime = now;
                }
            }
        }

        return Unit.INSTANCE;
    }

}
