package app.ui;

/**
 * One folder in the find-folder dialog: its kind, id, decrypted name, the name of the group it
 * belongs to, and whether it has a folder passcode. isFound and isMarked are set by a search.
 */
public final class FolderEntry {
    public final int kind;
    public final long id;
    public final String name;
    public final String parentName;
    public final boolean hasAccessCode;
    public boolean isFound;
    public boolean isMarked;

    public FolderEntry(int kind, long id, String name, String parentName, boolean hasAccessCode) {
        this.kind = kind;
        this.id = id;
        this.name = name;
        this.parentName = parentName;
        this.hasAccessCode = hasAccessCode;
    }
}
