package app.ui;

/**
 * Row data: a type id (1 for a text pair, 2 for a checkable row),
 * a title, a subtitle and a flag.
 */
public final class ListItem2 {

    public final int id;
    public final String title;
    public final String subtitle;
    public final boolean flag;

    public ListItem2(int id, String title, String subtitle, boolean flag) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.flag = flag;
    }

    /**
     * Type 1 row: a title and a subtitle, with the flag set to false.
     */
    public ListItem2(String title, String subtitle) {
        this(1, title, subtitle, false);
    }

    /**
     * Type 2 row: a title and a flag, with an empty subtitle.
     */
    public ListItem2(String title, boolean flag) {
        this(2, title, "", flag);
    }
}
