/*
 * Holds one record with two sets of values: the original* strings and timestamp, fixed at
 * construction, and the name, description, path, subtitle, summary, note, priority and done
 * fields, which can change later. The main constructor fills only the fixed set and priority, so
 * the changeable strings start empty and done starts false, whatever the originals hold. The copy
 * constructor copies all fifteen fields from the source, which must not be null.
 */
package app.ui;

public final class RecordItem {
    public final String originalDescription;
    public final String originalNote;
    public final String originalPath;
    public final String originalSubtitle;
    public final String originalSummary;
    public final String originalTitle;
    public final long timestamp;
    public String name = "";
    public String description = "";
    public String path = "";
    public String subtitle = "";
    public String summary = "";
    public int priority;
    public boolean done = false;
    public String note = "";

    /**
     * priority is the only changeable field set from an argument here.
     */
    public RecordItem(long timestamp, String originalTitle, String originalDescription, String originalPath, String originalSubtitle, String originalSummary, String originalNote, int priority) {
        this.timestamp = timestamp;
        this.originalTitle = originalTitle;
        this.originalDescription = originalDescription;
        this.originalPath = originalPath;
        this.originalSubtitle = originalSubtitle;
        this.originalSummary = originalSummary;
        this.originalNote = originalNote;
        this.priority = priority;
    }

    public RecordItem(RecordItem recordItem) {
        this.timestamp = recordItem.timestamp;
        this.name = recordItem.name;
        this.description = recordItem.description;
        this.path = recordItem.path;
        this.subtitle = recordItem.subtitle;
        this.summary = recordItem.summary;
        this.priority = recordItem.priority;
        this.done = recordItem.done;
        this.originalTitle = recordItem.originalTitle;
        this.originalDescription = recordItem.originalDescription;
        this.originalPath = recordItem.originalPath;
        this.originalSubtitle = recordItem.originalSubtitle;
        this.originalSummary = recordItem.originalSummary;
        this.originalNote = recordItem.originalNote;
        this.note = recordItem.note;
    }
}
