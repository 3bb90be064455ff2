/*
 * Copies bytes between a local file and a content URI and reports the URI's display name through a
 * TaskCompletionSource. Mode 0 writes the file into the URI; any other mode reads the URI into the
 * file. Both paths first look up the display name, then copy in 1 KB chunks. They complete the
 * task with that name, or with null when the copy throws, and then shut down the executor they
 * were given. Callers learn the outcome only through the task, since every exception is caught
 * here.
 */
package app.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public final class FileCopyTask implements Runnable {
    /**
     * 0 exports the file to the URI; other values import the URI into the file.
     */
    public final int mode;
    public final File file;
    public final TaskCompletionSource task;
    public final ExecutorService executor;
    public final ContentResolver resolver;
    public final Uri uri;

    public FileCopyTask(ContentResolver contentResolver, Uri uri, File file, TaskCompletionSource source, ExecutorService service, int mode) {
        this.mode = mode;
        this.resolver = contentResolver;
        this.uri = uri;
        this.file = file;
        this.task = source;
        this.executor = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The display name is only reported when the copy succeeded
        String str = null;
        switch (this.mode) {
            case 0:
                ContentResolver contentResolver = this.resolver;
                Uri uri = this.uri;
                File file = this.file;
                String result = null;
                try {
                    // A query with no projection returns every column; only the first row's
                    // _display_name column is read.
                    Cursor rs = contentResolver.query(uri, null, null, null, null);
                    if (rs != null) {
                        if (rs.moveToFirst()) {
                            String name = "";
                            // If that column is missing the name stays empty, so the result is an
                            // empty string rather than null.
                            int index = rs.getColumnIndex("_display_name");
                            if (index >= 0) {
                                name = rs.getString(index);
                            }
                            result = name;
                        }
                        rs.close();
                    }
                } catch (Exception ignored) {
                    // A failed lookup leaves the name null, and null then becomes the task result
                    // even when the copy itself succeeds.
                    result = null;
                }
                // Copy the local file into the content URI
                try {
                    byte[] buffer = new byte[1024];
                    try (FileInputStream fileInputStream = new FileInputStream(file);
                            OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                        if (outputStream != null) {
                            while (true) {
                                // read returns -1 at end of stream; any result of zero or less
                                // also ends the loop.
                                int bytesRead = fileInputStream.read(buffer);
                                if (bytesRead <= 0) break;
                                outputStream.write(buffer, 0, bytesRead);
                            }
                            outputStream.close();
                        }
                        fileInputStream.close();
                    }
                    str = result;
                } catch (Exception ignored) {
                }
                // setResult runs once on every path, so the task always completes, with null
                // whenever the copy threw.
                this.task.setResult(str);
                // Shutting down stops the executor from accepting new work; this run is already
                // executing and finishes normally.
                this.executor.shutdown();
                break;
            default:
                ContentResolver contentResolver2 = this.resolver;
                Uri uri2 = this.uri;
                File file2 = this.file;
                String result2 = null;
                try {
                    Cursor rs2 = contentResolver2.query(uri2, null, null, null, null);
                    if (rs2 != null) {
                        if (rs2.moveToFirst()) {
                            String name = "";
                            int index = rs2.getColumnIndex("_display_name");
                            if (index >= 0) {
                                name = rs2.getString(index);
                            }
                            result2 = name;
                        }
                        rs2.close();
                    }
                } catch (Exception ignored) {
                    result2 = null;
                }
                // Copy the content URI into the local file
                try {
                    byte[] buffer = new byte[1024];
                    // Opening the FileOutputStream creates or truncates the target file before any
                    // bytes are read from the URI.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            InputStream inputStream = contentResolver2.openInputStream(uri2)) {
                        if (inputStream != null) {
                            while (true) {
                                int bytesRead = inputStream.read(buffer);
                                if (bytesRead <= 0) break;
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                        }
                        fileOutputStream.close();
                    }
                    str = result2;
                } catch (Exception ignored) {
                }
                this.task.setResult(str);
                this.executor.shutdown();
                break;
        }
    }
}
