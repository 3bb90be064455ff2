/*
 * Holds one event's fields as plain mutable values. The no-argument constructor leaves the numbers
 * at 0, allDay false and the strings null, while the copy constructor copies all thirteen fields
 * one by one and shares the same String references.
 */
package app.ui;

public final class EventData {
    public boolean allDay;
    public String category;
    public String memo;
    public long repeatMillis;
    public String title;
    public String url;
    public String note;
    public long rowId = 0;
    public long startMillis = 0;
    public long endMillis = 0;
    public long alarmMillis = 0;
    public int repeatType = 0;
    public String tag;

    /**
     * The source must not be null, as every field is read from it.
     */
    public EventData(EventData eventData) {
        this.rowId = eventData.rowId;
        this.title = eventData.title;
        this.note = eventData.note;
        this.startMillis = eventData.startMillis;
        this.endMillis = eventData.endMillis;
        this.alarmMillis = eventData.alarmMillis;
        this.repeatMillis = eventData.repeatMillis;
        this.repeatType = eventData.repeatType;
        this.allDay = eventData.allDay;
        this.category = eventData.category;
        this.tag = eventData.tag;
        this.url = eventData.url;
        this.memo = eventData.memo;
    }

    public EventData() {}
}
