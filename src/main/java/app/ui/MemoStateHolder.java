package app.ui;

import java.util.ArrayList;

public final class MemoStateHolder extends RepeatRule
{
    public ArrayList memos;
    public int index;
    public long timestamp2;
    public ArrayList items;
    public ArrayList pending;
    public ArrayList deleted;

    public int count;
    /** The folder holds no rows, so an empty list needs no reload. */
    public boolean empty;
    /** A search query filters the list. */
    public boolean searchActive;
    /** Set while DataLoadTask reads the folder. */
    public boolean loading;

    /**
     * Lazily creates the lists on first access.
     */
    public final ArrayList getItems() {
        if (items == null) {
            reset();
        }
        return items;
    }

    /**
     * Replaces memos, items and pending with new lists and zeroes the counters. The deleted list
     * is left as it was.
     */
    public final void reset() {
        this.memos = new ArrayList();
        this.items = new ArrayList();
        this.pending = new ArrayList();

        ArrayList list = this.memos;
        list.clear();
        list = this.items;
        list.clear();
        list = this.pending;
        list.clear();

        this.count = 0;
        this.index = 0;
        this.timestamp2 = 0L;
    }
}
