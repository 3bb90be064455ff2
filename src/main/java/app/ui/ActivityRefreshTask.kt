package app.ui

/**
 * Main-thread follow-up after the selected memos were moved to another folder (DatabaseTask's
 * memo branch, kind 1): the moved memos leave this folder, so selection mode is left and the
 * list is loaded again, as after a delete (ReminderTask kind 2, without its toast).
 */
class ActivityRefreshTask(@JvmField val host: TextMemoFolderFragment, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                if (host.refreshing) {
                    host.actionMode?.finish()
                    host.scrollToItem(-1L, -1, 0)
                    host.unlockInput()
                }
                host.reloadItems(true)
            }
        }
    }
}
