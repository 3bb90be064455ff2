package app.ui;

/**
 * Called by DataLoadTask when a folder screen's rows are loaded: it shows them on the screen that
 * asked. kind 3 = accounts (FolderListFragment.updateView), 5 = check list
 * (MemoListFragment.refreshList), 6 = site logins (FolderFragment.refreshList), 7 = text memos
 * (TextMemoFolderFragment.updateList, keeping the edited row's position and offset).
 */
public final class LoadCallback implements DoneCallback {
    public final Object screen;
    public final long id;
    public final int kind;
    public final int position;
    public final int offset;

    public LoadCallback(Object screen, long id, int kind) {
        this.screen = screen;
        this.id = id;
        this.kind = kind;
        this.position = 0;
        this.offset = 0;
    }

    public LoadCallback(TextMemoFolderFragment screen, long id, int position, int offset) {
        this.screen = screen;
        this.id = id;
        this.kind = 7;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void onDone() {
        switch (kind) {
            case 3:
                ((FolderListFragment) screen).updateView(id);
                break;
            case 5:
                ((MemoListFragment) screen).refreshList(id);
                break;
            case 6:
                ((FolderFragment) screen).refreshList(id);
                break;
            default:
                ((TextMemoFolderFragment) screen).updateList(id, position, offset);
                break;
        }
    }
}
