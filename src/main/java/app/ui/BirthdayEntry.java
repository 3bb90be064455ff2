package app.ui;

/**
 * One due birthday for the daily notification (ReminderTask3 mode 1 builds them, ReminderTask4
 * mode 1 posts them grouped by folder). memoId is the folder id, title the folder name, and
 * isLunar tells that the folder is shielded, so the name is not shown.
 */
public final class BirthdayEntry {
    public final int daysLeft;
    public final int count;
    public final long memoId;
    public final String name;
    public final String title;
    public final boolean isLunar;

    public BirthdayEntry(int daysLeft, long folderId, String name, String folderName, boolean shielded) {
        this.daysLeft = daysLeft;
        this.count = daysLeft;
        this.memoId = folderId;
        this.name = name;
        this.title = folderName;
        this.isLunar = shielded;
    }
}
