package app.ui;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Lists the backup files in the Drive backup folder (DriveFolderTask.FOLDER_NAME). The source is
 * completed with a list of BackupEntry, newest first: path is the file id and name the file name
 * (what ListChooser shows). An empty list when there is no folder yet; a Drive error fails the
 * source. filter "all" lists every file of the folder, any other value only names containing it.
 * The pool is shut down after the one run.
 */
public final class DriveListRunnable implements Runnable {
    public final String filter;
    public final DriveHolder holder;
    public final TaskCompletionSource source;
    public final ExecutorService executor;

    public DriveListRunnable(String filter, DriveHolder holder, TaskCompletionSource source, ExecutorService executor) {
        this.filter = filter;
        this.holder = holder;
        this.source = source;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            ArrayList<BackupEntry> result = new ArrayList<>();
            FileList folders = holder.drive.files().list()
                    .setQ("mimeType = '" + DriveFolderTask.FOLDER_MIME + "' and name = '" + DriveFolderTask.FOLDER_NAME + "' and trashed = false")
                    .setSpaces("drive")
                    .setFields("files(id, name)")
                    .execute();
            if (folders.getFiles() != null && !folders.getFiles().isEmpty()) {
                String folderId = folders.getFiles().get(0).getId();
                FileList files = holder.drive.files().list()
                        .setQ("'" + folderId + "' in parents and trashed = false")
                        .setSpaces("drive")
                        .setOrderBy("modifiedTime desc")
                        .setFields("files(id, name, size)")
                        .execute();
                if (files.getFiles() != null) {
                    for (File file : files.getFiles()) {
                        if (!"all".equals(filter) && (file.getName() == null || !file.getName().contains(filter))) {
                            continue;
                        }
                        BackupEntry entry = new BackupEntry();
                        entry.path = file.getId();
                        entry.name = file.getName();
                        entry.size = file.getSize() == null ? 0L : file.getSize();
                        result.add(entry);
                    }
                }
            }
            source.setResult(result);
        } catch (Exception e) {
            source.setException(e);
        } finally {
            executor.shutdown();
        }
    }
}
