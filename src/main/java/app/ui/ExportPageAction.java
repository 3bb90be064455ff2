package app.ui;

/**
 * Main-thread step after the export range was switched: the export dialog opens again with the
 * same separator, now showing the other range.
 */
public final class ExportPageAction implements Runnable {
    public final MemoListFragment owner;
    public final char separator;

    public ExportPageAction(MemoListFragment owner, char separator) {
        this.owner = owner;
        this.separator = separator;
    }

    @Override
    public void run() {
        owner.exportMemos(separator);
    }
}
