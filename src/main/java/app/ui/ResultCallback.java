/*
 * Receives activity results and Tasks API continuations for the activity, dispatching on kind.
 * Kinds 0 to 3 forward the result intent and result code to DriveBackup.onBackupResult, with the
 * kind as its mode. Kind 4 reloads after an OK result unless a skip flag is set, and any other
 * kind reloads a visible article fragment. As a continuation, kind 6 uploads under the result's
 * name when there is one. When there is none, it starts a folder task on a new thread pool and
 * chains a kind 7 continuation, which uploads once a name is present.
 */
package app.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.braleria.esmemo.ActivityESMemo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public final class ResultCallback implements ActivityResultCallback, Continuation {
    public final int kind;
    public final ActivityESMemo memo;

    public ResultCallback(ActivityESMemo activityESMemo, int i2) {
        this.kind = i2;
        this.memo = activityESMemo;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityESMemo activityESMemo = this.memo;
        int i2 = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i2) {
            case 0:
                DriveBackup.onBackupResult(activityESMemo, 0, activityResult.getData(), activityResult.getResultCode());
                return;
            case 1:
                DriveBackup.onBackupResult(activityESMemo, 1, activityResult.getData(), activityResult.getResultCode());
                return;
            case 2:
                DriveBackup.onBackupResult(activityESMemo, 2, activityResult.getData(), activityResult.getResultCode());
                return;
            case 3:
                DriveBackup.onBackupResult(activityESMemo, 3, activityResult.getData(), activityResult.getResultCode());
                return;
            case 4:
                // The arrival time is recorded whatever the result code.
                activityESMemo.lastResultTime = System.currentTimeMillis();
                // -1 is Activity.RESULT_OK; any other code, including a cancel, skips the reload.
                if (activityResult.getResultCode() == -1) {
                    long j = 0;
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // A missing intent or a missing extra leaves the folder id at 0.
                        j = data.getLongExtra("edt_next_fid", 0L);
                    }
                    if (!activityESMemo.skipNextReload) {
                        final long nextFolderId = j;
                        // The reload runs on a new thread that is joined at once, so this callback
                        // waits for it. An interrupt ends the wait and is ignored.
                        Thread thread = new Thread(() -> AppUtils.runAndJoin(activityESMemo, nextFolderId));
                        thread.start();
                        try {
                            thread.join();
                        } catch (InterruptedException unused) {
                        }
                    }
                    // The skip flag covers one OK result: it is cleared here, but a result that is
                    // not OK leaves it set.
                    activityESMemo.skipNextReload = false;
                    return;
                }
                return;
            default:
                // The arrival time is recorded whatever the result code, the same as for kind 4.
                activityESMemo.lastResultTime = System.currentTimeMillis();
                if (activityResult.getResultCode() == -1) {
                    // Only the fragment added under this tag is reloaded, and only while it is
                    // visible.
                    ArticleFragment articleFragment = (ArticleFragment) activityESMemo.getSupportFragmentManager().findFragmentByTag("FrTPTMShowFragment");
                    if (articleFragment == null || !articleFragment.isVisible()) {
                        return;
                    }
                    articleFragment.loadArticleDataSync();
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        switch (this.kind) {
            case 6:
                // getResult throws if the task failed, which makes the task returned by
                // continueWith fail as well.
                if (((BackupEntry) task.getResult()).name != null) {
                    DriveBackup.uploadDatabase(this.memo, ((BackupEntry) task.getResult()).name);
                    return Unit.INSTANCE;
                }
                DriveHolder driveHolder = DriveBackup.driveService;
                // Without a drive service, nothing further is started.
                if (driveHolder != null) {
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
                    // A new cached pool is created on each call. The completion source's task is
                    // the one the chained kind 7 continuation waits on.
                    newCachedThreadPool.execute(new DriveFolderTask(driveHolder, taskCompletionSource, newCachedThreadPool, 1));
                    taskCompletionSource.getTask().continueWith(new ResultCallback(this.memo, 7));
                }
                return Unit.INSTANCE;
            default:
                if (((BackupEntry) task.getResult()).name != null) {
                    DriveBackup.uploadDatabase(this.memo, ((BackupEntry) task.getResult()).name);
                }
                return Unit.INSTANCE;
        }
    }
}
