/*
 * Reacts to Tasks API outcomes for background work that shows an AlertMessage. As a failure
 * listener, every kind dismisses the message and shows DriveBackup's sync notice. As a
 * continuation, kind 1 dismisses the message and toasts the task's result text followed by a fixed
 * error string. Other kinds pass the task to an ActionRunner that runs on a new thread.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.braleria.esmemo.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class TaskErrorHandler implements OnFailureListener, Continuation {
    public final int kind;
    public final Context context;
    public final AlertMessage message;

    public TaskErrorHandler(Context context, AlertMessage alertMessage) {
        // This constructor always gives kind 2, which takes the default branches.
        this.kind = 2;
        this.context = context;
        this.message = alertMessage;
    }

    public TaskErrorHandler(AlertMessage alertMessage, Context context, int i2) {
        this.kind = i2;
        this.message = alertMessage;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        Context context = this.context;
        AlertMessage alertMessage = this.message;
        switch (this.kind) {
            case 0:
                alertMessage.dismiss();
                DriveBackup.showSyncNotice(context);
                return;
            case 3:
                alertMessage.dismiss();
                DriveBackup.showSyncNotice(context);
                return;
            case 4:
                alertMessage.dismiss();
                DriveBackup.showSyncNotice(context);
                return;
            default:
                alertMessage.dismiss();
                DriveBackup.showSyncNotice(context);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        String str;
        Context context = this.context;
        AlertMessage alertMessage = this.message;
        switch (this.kind) {
            case 1:
                alertMessage.dismiss();
                // getResult throws if the task failed, and a null result leaves only the fixed
                // error text. A result of "timeout" gives "timeout", two line breaks and then the
                // error message; trim removes whitespace at either end.
                if (task.getResult() != null) {
                    str = ((String) task.getResult()) + "\n\n";
                } else {
                    str = "";
                }
                String obj = StringsKt.trim(str + context.getString(R.string.msg_err_driveapi)).toString();
                if (obj.length() != 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Show at most one toast every two seconds
                    if (AppHelper.lastFetchTime + 2000 < currentTimeMillis) {
                        Toast.makeText(context, obj, 0).show();
                        AppHelper.lastFetchTime = currentTimeMillis;
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            default:
                ActionRunner actionRunner = new ActionRunner(context, task, alertMessage, 2);
                // The runner works on its own thread, so this continuation returns at once without
                // waiting for it.
                new Thread(new TaskRunnable(1, context, actionRunner)).start();
                return Unit.INSTANCE;
        }
    }
}
