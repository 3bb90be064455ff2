/*
 * Drives the contextual action mode for selecting memos in a TextMemoFolderFragment. A memo counts
 * as selected while the allDay flag of its EventData in AppState.getSelection().getSelected() is
 * true. onPrepareActionMode counts those flags to set the title, and it ends the mode when none
 * are set. onActionItemClicked turns the selected positions into a delete dialog, a move on a
 * background thread, an export of text files, or a select-all. onDestroyActionMode clears every
 * flag, refreshes the list and unlocks input.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.braleria.esmemo.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Besides the action-mode callbacks, ActionCallback3.onAction starts a background TaskRunnable.
 */
public final class MemoSelectionCallback implements ActionMode.Callback, ActionCallback3 {
    /**
     * Read only by onAction, where both branches behave the same.
     */
    public final int mode;
    public final TextMemoFolderFragment owner;

    public MemoSelectionCallback(TextMemoFolderFragment textMemoFolderFragment, int i) {
        this.mode = i;
        this.owner = textMemoFolderFragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        Integer num = null;
        if (menuItem != null) {
            num = menuItem.getItemId();
        }
        TextMemoFolderFragment textMemoFolderFragment = this.owner;
        // Item ids are tested in this order: delete, move, export, select all. A null or unknown
        // id does nothing and still returns true, so the click counts as handled.
        if (num == null || num.intValue() != R.id.menu_tm_delete) {
            if (num == null || num.intValue() != R.id.menu_tm_move) {
                if (num != null && num.intValue() == R.id.menu_tm_export) {
                    // Write the selected memos as text files into the external cache and pass them on.
                    ArrayList selectedIndices = TextMemoFolderFragment.getSelectedPositions(-1);
                    // Entries of selectedIndices are positions into this events list, used below
                    // to fetch each memo's note and title.
                    ArrayList events = AppState.getSelection().getSelected();
                    Handler handler = new Handler(Looper.getMainLooper());
                    Context titleContext = textMemoFolderFragment.context;
                    String appTitle = titleContext.getString(R.string.app_name);
                    Context subtitleContext = textMemoFolderFragment.context;
                    // Gives, for example, "<app_name> - <export_subject_suffix>", which is handed
                    // to the share task together with the file list.
                    String title = appTitle + " - " + subtitleContext.getString(R.string.export_subject_suffix);
                    ArrayList list = new ArrayList();
                    list.clear();
                    String path;
                    try {
                        Context cacheContext = textMemoFolderFragment.context;
                        // getExternalCacheDir returns null when external storage is unavailable;
                        // the path then becomes empty.
                        File cacheDir = cacheContext.getExternalCacheDir();
                        if (cacheDir != null) {
                            path = cacheDir.toString();
                        } else {
                            path = "";
                        }
                    } catch (Exception e) {
                        path = "";
                    }
                    // Files are written and the share task posted only when path is non-null and
                    // a_2.f(path) returns non-zero; otherwise the click has no effect.
                    if (path != null && com.google.android.gms.internal.ads.a_2.f(path) != 0) {
                        try {
                            int size = selectedIndices.size();
                            for (int i = 0; i < size; i++) {
                                EventData eventData = (EventData) events.get(((Number) selectedIndices.get(i)).intValue());
                                String note = eventData.note;
                                String title2 = ((EventData) events.get(((Number) selectedIndices.get(i)).intValue())).title;
                                // The file name comes from normalizeMemo(title, note) with every
                                // "/" removed, so the file stays directly in the cache directory;
                                // "a/b" becomes "ab.txt". Two memos that give the same name write
                                // to one path, the later one replacing the earlier, and that path
                                // is listed twice.
                                String content = AppHelper.normalizeMemo(title2, note);
                                String filePath = path + File.separator + content.replace("/", "") + ".txt";
                                list.add(filePath);
                                // The path is added to list before the file is opened, so if
                                // opening fails the path is still in list.
                                FileOutputStream stream = new FileOutputStream(filePath);
                                try {
                                    // UTF-8 byte order mark
                                    stream.write(0xef);
                                    stream.write(0xbb);
                                    stream.write(0xbf);
                                    // The BOM bytes go to the raw stream before the writer wraps
                                    // it, so they come before any encoded text.
                                    OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
                                    BufferedWriter bufferedWriter = new BufferedWriter(writer);
                                    // Line breaks become CRLF, e.g. "a\nb" is written as "a\r\nb".
                                    // Closing bufferedWriter flushes the text through the writer
                                    // into stream.
                                    bufferedWriter.write(note.replace("\n", "\r\n"));
                                    bufferedWriter.close();
                                } finally {
                                    stream.close();
                                }
                            }
                        } catch (IOException e) {
                        }
                        // Posted after the catch, so an IOException stops the loop but the share
                        // task still runs with the paths gathered up to that point.
                        Runnable shareTask = new BackgroundTask(title, list, textMemoFolderFragment, 7);
                        handler.post(shareTask);
                    }
                } else if (num != null && num.intValue() == R.id.menu_tm_select_all) {
                    // Mark every memo as selected.
                    ArrayList events = AppState.getSelection().getSelected();
                    int size = events.size();
                    for (int i = 0; i < size; i++) {
                        ((EventData) events.get(i)).allDay = true;
                    }
                    // invalidate makes onPrepareActionMode run again, which recounts the flags and
                    // updates the title to the full count.
                    mode.invalidate();
                    textMemoFolderFragment.scrollToItem(-1L, -1, 0);
                }
            } else {
                ArrayList selectedIndices = TextMemoFolderFragment.getSelectedPositions(-1);
                SelectionState memoSelectionUiState = AppState.getSelection();
                ArrayList events = memoSelectionUiState.getSelected();
                // The move work runs on a new thread and receives the shared selection state along
                // with the positions and events taken here.
                Thread thread = new Thread(new FolderSyncTask(textMemoFolderFragment, memoSelectionUiState, selectedIndices, events));
                thread.start();
            }
        } else {
            ArrayList selectedIndices = TextMemoFolderFragment.getSelectedPositions(-1);
            textMemoFolderFragment.showDeleteDialog(selectedIndices);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing every flag means the next action mode starts with nothing selected.
        ArrayList events = AppState.getSelection().getSelected();
        int size = events.size();
        for (int i = 0; i < size; i++) {
            ((EventData) events.get(i)).allDay = false;
        }
        this.owner.scrollToItem(-1L, -1, 0);
        this.owner.unlockInput();
    }

    @Override
    public void onAction() {
        // Both modes start the same TaskRunnable.
        switch (this.mode) {
            case 1: {
                Context context = this.owner.context;
                new Thread(new TaskRunnable(7, context, null)).start();
                break;
            }
            default: {
                Context context = this.owner.context;
                new Thread(new TaskRunnable(7, context, null)).start();
                break;
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Owner, menu and mode go to a BackgroundTask with code 9 on a new thread. Returning true
        // at once keeps the mode open whatever that task does.
        Runnable task = new BackgroundTask(this.owner, menu, mode, 9);
        Thread thread = new Thread(task);
        thread.start();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        ArrayList events = AppState.getSelection().getSelected();
        int size = events.size();
        int selectedCount = 0;
        for (int i = 0; i < size; i++) {
            if (((EventData) events.get(i)).allDay) {
                selectedCount++;
            }
        }
        // Deselecting the last memo ends the mode here, with the same refresh and unlock that
        // onDestroyActionMode performs.
        if (selectedCount == 0) {
            mode.finish();
            this.owner.scrollToItem(-1L, -1, 0);
            this.owner.unlockInput();
        } else {
            Context localeContext = this.owner.context;
            Locale locale = localeContext == null ? Locale.getDefault()
                    : com.google.android.gms.internal.ads.a_2.p(localeContext, 0);
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // Formats the count with the chosen locale, e.g. 3 selected gives the title "3".
            String format = String.format(locale, "%d", Arrays.copyOf(new Object[]{selectedCount}, 1));
            mode.setTitle(format);
        }
        return true;
    }
}
