package app.ui

import android.content.Context

/**
 * The process-wide state of the open folder's lists: one holder per folder kind, the find-folder
 * state, and the flags the screens hand each other. reset() drops every holder.
 */
object AppState {

    /** Account folder (kind 1): RecordItem values. */
    @JvmField
    var listCache: MemoListHolder = MemoListHolder(0)

    /** Birthday folder (kind 3): MemoRecord values. */
    @JvmField
    var itemCache: MemoListHolder = MemoListHolder(1)

    /** Site-login folder (kind 4): EntryData values. */
    @JvmField
    var taskQueue: MemoListHolder = MemoListHolder(2)

    /** Check-list folder (kind 2): ListItem items. */
    @JvmField
    var folderCache: MemoStateHolder = MemoStateHolder()

    /** Text-memo folder (kind 5). */
    @JvmField
    var folderTree: SelectionState = SelectionState()

    /** The find-folder search of the drawer. */
    @JvmField
    var settingsStore: MenuChangeState = MenuChangeState()

    /** Set when a list was changed and the screens must load again. */
    @JvmField
    var dirty: Boolean = false

    /** False while the start menu waits for the passcode. */
    @JvmField
    var folderLoaded: Boolean = false

    /** The id of the folder open in the drawer. */
    @JvmField
    var lastSync: Long = 0L

    @JvmField
    var returningFromEditor: Boolean = false

    /** The memo id the editor saved last (0: none), and the list position to return to. */
    @JvmField
    var lastUpdate: Long = 0L

    @JvmField
    var scrollPosition: Int = 0

    @JvmField
    var scrollOffset: Int = 0

    @JvmField
    var isRunningSync: Boolean = false

    /** Set by the editor when it added a memo, so the widget is refreshed. */
    @JvmField
    var isWidgetDirty: Boolean = false

    var widgetDirty: Boolean
        get() = isWidgetDirty
        set(value) {
            isWidgetDirty = value
        }

    @JvmStatic
    fun getInstance(): MemoListHolder = listCache

    @JvmStatic
    fun getListCache(): MemoListHolder = listCache

    @JvmStatic
    fun get(): MemoListHolder = taskQueue

    @JvmStatic
    fun getTaskQueue(): MemoListHolder = taskQueue

    @JvmStatic
    fun getItemCache(): MemoListHolder = itemCache

    @JvmStatic
    fun getFolderCache(): MemoStateHolder = folderCache

    @JvmStatic
    fun getFolderTree(): SelectionState = folderTree

    @JvmStatic
    fun selectionState(): SelectionState = folderTree

    @JvmStatic
    fun getSelection(): SelectionState = folderTree

    @JvmStatic
    fun getDirectoryContentsAction(): SelectionState = folderTree

    @JvmStatic
    fun getSettingsStore(): MenuChangeState = settingsStore

    @JvmStatic
    fun markDirty() {
        dirty = true
        // The find-folder dialog reads the folders again on its next open.
        settingsStore.loaded = false
    }

    /** True when the passcode lock is on. */
    @JvmStatic
    fun isLocked(context: Context?): Boolean = context != null && PasscodeFragment.isPasswordSet(context)

    /** Drops every folder's list (after a restore or a reset). */
    @JvmStatic
    fun reset() {
        listCache = MemoListHolder(0)
        itemCache = MemoListHolder(1)
        taskQueue = MemoListHolder(2)
        folderCache = MemoStateHolder()
        folderTree = SelectionState()
        settingsStore = MenuChangeState()
    }
}
