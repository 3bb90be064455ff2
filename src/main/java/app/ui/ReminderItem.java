package app.ui;

/**
 * One alarm due at time (epoch ms), as loaded by AppHelper.loadAlarmItems. kind 2 = check-list
 * folder alarm (id = folder id), 3 = the daily birthday check, 5 = text memo alarm (id = memo id);
 * name and memo are the notification's title and text.
 */
public final class ReminderItem {
    public final long time;
    public final int kind;
    public final long id;
    public final String name;
    public final String memo;

    public ReminderItem(long time, int kind, long id, String name, String memo) {
        this.time = time;
        this.kind = kind;
        this.id = id;
        this.name = name;
        this.memo = memo;
    }
}
