package androidx.activity

import app.ui.ActionCallback3
import app.ui.BirthdayFragment
import app.ui.FolderFragment
import app.ui.FolderListFragment

/**
 * The app's own follow-up runnables, one class for several screens under the name its callers
 * use; kind picks the screen. Kinds 21 (accounts), 22 (birthdays) and 23 (sites) run on the main
 * thread after the selected rows were moved to another folder (DatabaseTask actions 1, 2 and 6):
 * the moved rows leave this folder, so selection mode is left and the list is loaded again, as
 * after a delete. Kinds 19 (after the Drive auto-backup settings were saved, MultiActionRunnable
 * kind 27) and 20 call the caller's ActionCallback3. Kind 18 (drawer search bar) has no screen
 * class in the project yet and does nothing.
 */
class l(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            21 -> {
                val fragment = target as FolderListFragment
                if (fragment.loading) {
                    fragment.actionModeState?.finish()
                    fragment.scrollToItem(-1L)
                    fragment.onSearchClosed()
                }
                fragment.refresh(-1L, true)
            }
            22 -> {
                val fragment = target as BirthdayFragment
                if (fragment.searching) {
                    fragment.itemListener?.finish()
                    fragment.scrollToRecord(-1L)
                    fragment.enableControls()
                }
                fragment.reload(-1L, true)
            }
            23 -> {
                val fragment = target as FolderFragment
                if (fragment.isLoading) {
                    fragment.selectionHolder?.finish()
                    fragment.scrollToItem(-1L)
                    fragment.restoreMenuState()
                }
                fragment.reloadFolder(-1L, true)
            }
            19, 20 -> (target as ActionCallback3?)?.onAction()
            else -> {
            }
        }
    }
}
