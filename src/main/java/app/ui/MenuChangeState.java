package app.ui;

import java.util.ArrayList;

/**
 * The state of the find-folder dialog (AppState.getSettingsStore()): every folder read once
 * (folderEntries, FolderEntry rows), the rows that match the query (filteredEntries), and the
 * query itself with the time and count of the last search.
 */
public final class MenuChangeState {
    public boolean loaded;
    public ArrayList folderEntries;
    public ArrayList filteredEntries;
    public String query = "";
    public String lastQuery = "";
    public long searchTime;
    public boolean needsRefresh;
    public String keyword = "";
    public int resultCount;

    /** Creates the two lists when either is still missing. */
    public final void ensureLists() {
        if (this.folderEntries == null) {
            this.folderEntries = new ArrayList();
        }
        if (this.filteredEntries == null) {
            this.filteredEntries = new ArrayList();
        }
    }
}
