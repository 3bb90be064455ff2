/*
 * Plain record of one entry's fields; the copy constructor copies every field from another
 * instance, sharing its String references.
 */
package app.ui;

public final class EntryData {

    /**
     * Copies field by field, so any new field must be added here or copies will lose it.
     */
    public EntryData(EntryData item) {
        this.id = item.id;
        this.title = item.title;
        this.body = item.body;
        this.tagLine = item.tagLine;
        this.source = item.source;
        this.level = item.level;
        this.pinned = item.pinned;
        this.first = item.first;
        this.second = item.second;
        this.third = item.third;
        this.fourth = item.fourth;
        this.fifth = item.fifth;
        this.sixth = item.sixth;
    }

    public EntryData() {
    }

    public long id;
    public String title;
    public String body;
    public String tagLine;
    public String source;
    public int level;
    public boolean pinned;
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
