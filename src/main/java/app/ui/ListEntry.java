package app.ui;

/**
 * One row of the drawer list (MenuLoaderTask builds them, ListRowAdapter shows them).
 * type 0: a coloured spacer, color = its colour, extra = its height in pixels;
 * type 1: a menu entry (General, Favourites, Trash), menuAction = 1..3, extra = its icon;
 * type 2 / 3: a folder of kind 0 / of another kind, menuAction = 4, id = the folder id,
 * count = its item count.
 */
public final class ListEntry {
    public final int type;
    /** The second value, read as the spacer colour of type-0 rows ... */
    public final int color;
    /** ... and as the drawer action of the other rows. */
    public final int menuAction;
    public final int extra;
    public final long id;
    public final int count;
    public final String text;

    public ListEntry(int type, int value, int extra, long id, int count, String text) {
        this.type = type;
        this.color = value;
        this.menuAction = value;
        this.extra = extra;
        this.id = id;
        this.count = count;
        this.text = text;
    }
}
