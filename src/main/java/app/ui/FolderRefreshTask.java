package app.ui;

/**
 * Posted to the main thread after a memo was copied into the open text-memo folder
 * (LoadIdsTask kind 1): kind 0 reloads the folder's list.
 */
public final class FolderRefreshTask implements Runnable {
    public final TextMemoFolderFragment host;
    public final int kind;

    public FolderRefreshTask(TextMemoFolderFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.host.reloadItems(false);
    }
}
