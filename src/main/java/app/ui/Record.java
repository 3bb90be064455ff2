package app.ui;

/**
 * An id and a label, with a mutable flag.
 */
public final class Record {

    public final long id;
    public final String label;
    /**
     * dirty starts false and is the only field that can change.
     */
    public boolean dirty;

    public Record(long id, String label) {
        this.id = id;
        this.label = label;
    }
}
