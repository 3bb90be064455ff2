/*
 * Holds one list row, with id, type, account, site id, birthday and checked flag fixed, and title
 * and memo mutable; the first constructor starts title and memo as empty strings, and the second
 * copies every field from another ListItem.
 */
package app.ui;

public final class ListItem {
    public final String account;
    public final String birthday;
    public final boolean checked;
    public final long id;
    public String memo;
    public final String siteId;
    public String title;
    public final int type;

    public ListItem(long id, String account, String siteId, boolean checked, String birthday, int type) {
        this.id = id;
        this.title = "";
        this.checked = checked;
        this.memo = "";
        this.type = type;
        this.account = account;
        this.siteId = siteId;
        this.birthday = birthday;
    }

    public ListItem(ListItem copy) {
        this.id = copy.id;
        this.title = copy.title;
        this.memo = copy.memo;
        this.checked = copy.checked;
        this.type = copy.type;
        this.siteId = copy.siteId;
        this.account = copy.account;
        this.birthday = copy.birthday;
    }
}
