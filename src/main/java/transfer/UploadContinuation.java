package transfer;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.ui.ActionRunner;
import app.ui.AlertMessage;
import app.ui.TaskRunnable;
import kotlin.Unit;

/**
 * Runs after a picked backup file was copied into the temporary file (DriveBackup request code 3).
 * Kind 8: a worker thread checks that the copy holds all data tables (TaskRunnable kind 1), then
 * ActionRunner kind 3 dismisses the progress message and, for a valid backup, sends the picked
 * file by e-mail.
 */
public final class UploadContinuation implements Continuation {
    public final Context context;
    public final AlertMessage alert;
    public final Uri uri;
    public final int kind;

    public UploadContinuation(Context context, AlertMessage alert, Uri uri, int kind) {
        this.context = context;
        this.alert = alert;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        new Thread(new TaskRunnable(1, context, new ActionRunner(alert, context, uri, 3))).start();
        return Unit.INSTANCE;
    }
}
