package scroll;

/**
 * The scroll profile of a CSVReorderListView (DragSortListView's default DragScrollProfile): it
 * belongs to the list it is made for, and AutoScroller reads that list's maxScrollSpeed through
 * owner.
 */
public class RunnableScheduler {
    public final Object owner;

    public RunnableScheduler(Object owner) {
        this.owner = owner;
    }
}
