/*
 * Receives a source and destination position and moves the item at source to destination within
 * one of a MemoListFragment's adapters: backupSource in mode 0, dataSource otherwise. The move is
 * a remove followed by an insert, so destination indexes the list after removal. For example, with
 * A,B,C,D, moving 0 to 2 gives B,C,A,D. When the chosen adapter is null, nothing changes.
 */
package app.ui;

public final class ItemMoveHandler implements IntPairListener {
    public final int mode;

    public final MemoListFragment owner;

    public ItemMoveHandler(MemoListFragment memoListFragment, int mode) {
        this.mode = mode;
        this.owner = memoListFragment;
    }

    @Override // app.ui.IntPairListener
    public final void onPairSelected(int source, int destination) {
        switch (this.mode) {
            case 0:
                Record item = null;
                if (this.owner.backupSource != null) {
                    item = (Record) this.owner.backupSource.getItem(source);
                }
                if (this.owner.backupSource != null) {
                    this.owner.backupSource.remove(item);
                }
                if (this.owner.backupSource != null) {
                    this.owner.backupSource.insert(item, destination);
                    break;
                }
                break;
            default:
                Record item2 = null;
                if (this.owner.dataSource != null) {
                    item2 = (Record) this.owner.dataSource.getItem(source);
                }
                if (this.owner.dataSource != null) {
                    this.owner.dataSource.remove(item2);
                }
                if (this.owner.dataSource != null) {
                    this.owner.dataSource.insert(item2, destination);
                    break;
                }
                break;
        }
    }
}
