package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The result list of the find-folder dialog: one row per FolderEntry whose name holds the query
 * (with its group's name). A tap closes the dialog and opens that folder, as the drawer does.
 * applyQuery runs a search from any thread and shows the result on the main thread.
 */
public final class SearchListener extends ArrayAdapter {
    public final Context context;
    public final ArrayList entries;
    public final EditText query;
    public final TextView label;
    public final AlertDialogFragment dialog;

    public SearchListener(Context context, ArrayList entries, EditText query, TextView label, AlertDialogFragment dialog) {
        super(context, R.layout.list_item_popup_not_centered, entries);
        this.context = context;
        this.entries = entries;
        this.query = query;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_popup_not_centered, parent, false);
        final FolderEntry entry = (FolderEntry) entries.get(position);
        TextView text = view.findViewById(R.id.text_item);
        String group = entry.parentName == null || entry.parentName.length() == 0 ? "" : "  (" + entry.parentName + ")";
        text.setText(entry.name + group);
        view.findViewById(R.id.icon_item).setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(entry.id);
            }
        });
        return view;
    }

    /** Closes the dialog and shows the folder id in the main screen. */
    public void open(final long folderId) {
        Object service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager && query != null) {
            ((InputMethodManager) service).hideSoftInputFromWindow(query.getWindowToken(), 0);
        }
        dialog.dismissDialog();
        if (!(context instanceof ActivityESMemo)) {
            return;
        }
        PreferenceUtilsHolder.saveLastFolder(context, folderId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.runAndJoin((ActivityESMemo) context, folderId);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Marks the folders whose name holds query (case does not matter), puts them in the result
     * list and shows their number in label.
     */
    public void applyQuery(final TextView label, String query) {
        MenuChangeState state = AppState.getSettingsStore();
        state.ensureLists();
        final String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        final ArrayList found = new ArrayList();
        for (Object item : state.folderEntries) {
            FolderEntry entry = (FolderEntry) item;
            entry.isFound = needle.length() != 0 && entry.name != null && entry.name.toLowerCase(Locale.ROOT).contains(needle);
            entry.isMarked = entry.isFound;
            if (entry.isFound) {
                found.add(entry);
            }
        }
        state.keyword = needle;
        state.resultCount = found.size();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                entries.clear();
                entries.addAll(found);
                notifyDataSetChanged();
                if (label != null) {
                    label.setText(context.getString(R.string.find_folder_result_fmt, found.size()));
                    label.setVisibility(View.VISIBLE);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** The "Last_Folder" preference that the drawer also writes when a folder is opened. */
    private static final class PreferenceUtilsHolder {
        static void saveLastFolder(Context context, long folderId) {
            android.content.SharedPreferences prefs = app.prefs.PreferenceUtils.getPreferences(context);
            if (prefs != null) {
                prefs.edit().putLong("Last_Folder", folderId).apply();
            }
        }
    }
}
