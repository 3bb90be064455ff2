package app.ui;

/**
 * One row of the folder editor (ActivityFolderEdit): the folder id, its stored f_sort position,
 * its kind (0 = group heading, 1000 = ad row, 1001 = separator, else a folder of that kind) and
 * the label shown.
 */
public final class FolderItem {
    public final long id;
    public final int position;
    public final int kind;
    public final CharSequence label;
    /** The folder's passcode (f_access, encoded); empty when the folder is not locked. */
    public String access = "";

    public FolderItem(long id, int position, int kind, CharSequence label) {
        this.id = id;
        this.position = position;
        this.kind = kind;
        this.label = label;
    }
}
