/*
 * Holds the fields of one memo or list item as plain public state, with no validation or
 * behaviour. The no-argument constructor leaves the defaults (null strings, zero numbers, false
 * flags), and the copy constructor copies every field from another record.
 */
package app.ui;

/**
 * In-memory model of one memo / list item.
 */
public final class MemoRecord {
    public long modifiedTime;
    public String title;
    public String body;
    public boolean pinned;
    public int fontSize;
    public int lineSpacing;
    public int sortOrder;
    public int colorIndex;
    public int priority;
    public int reminderType;
    public String tag;
    public int position;
    /**
     * selected is set and cleared on the shared item cache by BirthdayFragment's multi-select
     * mode, which counts it to title the bar.
     */
    public boolean selected;
    public String author;
    public String category;
    public String attachmentPath;
    public String attachmentName;

    /** Copy constructor. */
    public MemoRecord(MemoRecord source) {
        this.modifiedTime = source.modifiedTime;
        this.title = source.title;
        this.body = source.body;
        this.pinned = source.pinned;
        this.fontSize = source.fontSize;
        this.lineSpacing = source.lineSpacing;
        this.sortOrder = source.sortOrder;
        this.colorIndex = source.colorIndex;
        this.priority = source.priority;
        this.reminderType = source.reminderType;
        this.tag = source.tag;
        this.position = source.position;
        this.selected = source.selected;
        this.author = source.author;
        this.category = source.category;
        this.attachmentPath = source.attachmentPath;
        this.attachmentName = source.attachmentName;
    }

    public MemoRecord() {
    }
}
