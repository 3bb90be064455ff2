package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.concurrent.Executor;

import app.ui.DriveHolder;

/**
 * The Drive download that ItemActionHandler starts under this name: the same job as ActionTask
 * type 3, which it runs. It downloads the Drive file with the given id into the file, completes
 * the source (with null on success, with the exception on failure) and shuts the pool down. The executor
 * must be the ExecutorService the task runs on.
 */
public final class DriveDownloadTask implements Runnable {
    public final DriveHolder drive;
    public final String fileId;
    public final File file;
    public final TaskCompletionSource source;
    public final Executor executor;
    public final int type;

    public DriveDownloadTask(DriveHolder drive, String fileId, File file, TaskCompletionSource source,
                             Executor executor, int type) {
        this.drive = drive;
        this.fileId = fileId;
        this.file = file;
        this.source = source;
        this.executor = executor;
        this.type = type;
    }

    @Override
    public void run() {
        new ActionTask(drive, fileId, file, source, executor, type).run();
    }
}
