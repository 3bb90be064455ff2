package app.ui;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * Finds (mode 0) or creates (mode 1) the Drive folder "ClevNote" that holds the backups. The source
 * is completed with a BackupEntry whose name is the folder id (null when mode 0 finds no folder)
 * and whose path is the folder name; a Drive error fails the source. The pool is shut down after
 * the one run.
 */
public final class DriveFolderTask implements Runnable {
    public static final String FOLDER_NAME = "ClevNote";
    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";

    public final DriveHolder holder;
    public final TaskCompletionSource source;
    public final ExecutorService executor;
    public final int mode;

    public DriveFolderTask(DriveHolder holder, TaskCompletionSource source, ExecutorService executor, int mode) {
        this.holder = holder;
        this.source = source;
        this.executor = executor;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            BackupEntry entry = new BackupEntry();
            entry.path = FOLDER_NAME;
            if (mode == 0) {
                FileList list = holder.drive.files().list()
                        .setQ("mimeType = '" + FOLDER_MIME + "' and name = '" + FOLDER_NAME + "' and trashed = false")
                        .setSpaces("drive")
                        .setFields("files(id, name)")
                        .execute();
                if (list.getFiles() != null && !list.getFiles().isEmpty()) {
                    entry.name = list.getFiles().get(0).getId();
                }
            } else {
                File folder = holder.drive.files().create(new File()
                                .setName(FOLDER_NAME)
                                .setMimeType(FOLDER_MIME)
                                .setParents(Collections.singletonList("root")))
                        .setFields("id")
                        .execute();
                entry.name = folder.getId();
            }
            source.setResult(entry);
        } catch (Exception e) {
            source.setException(e);
        } finally {
            executor.shutdown();
        }
    }
}
