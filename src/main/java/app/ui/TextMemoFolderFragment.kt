/*
 * Shows the text memos of one folder as a searchable, sorted list, with a floating add button, a
 * search field with a clear button, and an empty-view fallback. The lists and flags live in
 * `AppState.selectionState()`, which this fragment shares with other screens. `setupViews` binds
 * the activity's views and calls `reloadIfNeeded`. That method either loads data on a joined
 * worker thread or goes straight to `updateList`. `updateList` rebuilds the sorted `itemsC` from
 * `itemsA`, then `refreshFilteredItems` copies the matches for the search suffix into `selected`,
 * the list the adapter shows, and `scrollToItem` positions the list.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.prefs.PreferenceUtils
import app.tasks.ClickDispatcher
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.ActivityTextMemoEdit
import com.braleria.esmemo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import java.text.Collator
import java.util.Locale

/**
 * The fragment holds no list data of its own; every list it reads or writes belongs to the shared
 * selection state, so changes here are visible to the adapter and the other screens.
 */
class TextMemoFolderFragment : Fragment() {
    /**
     * Set in `onAttach`; several methods force-unwrap it or cast it to `ActivityESMemo`, so they
     * throw if called before attach or from another host activity.
     */
    @JvmField var context: Context? = null
    @JvmField var container: ViewGroup? = null
    var preferences: SharedPreferences? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var fab: FloatingActionButton? = null
    @JvmField var actionMode: androidx.appcompat.view.ActionMode? = null
    var itemList: ArrayList<Any>? = null
    @JvmField var listController: TruncatingListAdapter? = null
    var bannerLayout: LinearLayout? = null
    @JvmField var clearButton: ImageButton? = null
    @JvmField var searchField: EditText? = null
    var listView: ListView? = null
    var adapter: ListRowAdapter? = null
    var emptyView: TextView? = null
    /**
     * Parsed from the "esm_theme" preference in `onViewCreated`; a missing or non-numeric value
     * leaves it at 0.
     */
    @JvmField var themeIndex = 0
    /**
     * Derived in `setupViews` from the FONT_TN level as (level - 1) * 0.1 + 1, e.g. level "3"
     * gives 1.2 and level "1" gives 1.0.
     */
    @JvmField var fontScale = 0f
    /**
     * Written by `onPause` and `setupViews`; `onResume` measures the time since this value to
     * decide whether to reload.
     */
    var pausedTime: Long = 0
    /**
     * These three date parts, with `timeHour` and `timeMinute`, are only read by `bindSummary` to
     * fill its two text views.
     */
    @JvmField var firstDatePart = 0
    @JvmField var secondDatePart = 0
    @JvmField var thirdDatePart = 0
    @JvmField var timeHour = 0
    @JvmField var timeMinute = 0
    /**
     * Decides in `updateList` whether the list or the empty view is shown; `onResume` clears it
     * before a forced reload.
     */
    @JvmField var showList: Boolean = false
    /**
     * Cleared by `unlockInput` and `setupViews`.
     */
    @JvmField var refreshing = false
    var initialized = false

    companion object {
        @JvmStatic
        fun getSelectedPositions(positionSelected: Int): ArrayList<Int> {
            val selectionState = AppState.selectionState()
            val selectedItems = selectionState.selected as ArrayList<EventData>
            val selectedIndices = ArrayList<Int>()
            selectedIndices.clear()
            if (positionSelected == -1) {
                for (i in selectedItems.indices) {
                    if (selectedItems[i].allDay) {
                        selectedIndices.add(i)
                    }
                }
            } else {
                selectedIndices.add(positionSelected)
            }
            return selectedIndices
        }
    }

    /**
     * The list is re-filtered and refreshed only when a non-empty query was actually cleared;
     * `updateNum` false means no sort-number sync thread is started.
     */
    fun clearSearch() {
        val selectionState = AppState.selectionState()
        val query = selectionState.suffix
        selectionState.suffix = ""
        if (!(query == "")) {
            refreshFilteredItems(false)
            scrollToItem(-1L, -1, 0)
        }
        searchField?.setText("")
        // The soft keyboard is hidden only when both the context and the search field exist.
        val inputMethodManager =
            if (context != null) context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            else null
        if (searchField != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchField!!.windowToken, 0)
        }
    }

    /**
     * Marking the state dirty makes the following `reloadIfNeeded` take the loading path;
     * `enabled` asks `updateList` to start the drawer's loading once.
     */
    fun reloadItems(refreshWidget : Boolean) {
        AppState.markDirty()
        AppState.selectionState().dirty = true
        AppState.selectionState().enabled = refreshWidget
        reloadIfNeeded(-1, -1, 0)
    }

    /**
     * Re-enables the search controls and unlocks the drawer (lock mode 0 is unlocked) after a
     * refresh; the drawer toggle is force-unwrapped whenever the drawer layout exists.
     */
    fun unlockInput() {
        searchField?.isEnabled = true
        clearButton?.isEnabled = true
        val activity = activity
        if (activity != null) {
            val menuFragment = activity.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            if (menuFragment != null) {
                val drawerLayout = menuFragment.drawerLayout
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(0)
                    val drawerToggle = menuFragment.drawerToggle
                    drawerToggle!!.updateIndicator(true)
                    menuFragment.drawerToggle!!.syncState()
                }
            }
        }
        refreshing = false
        // With no row id and position -1, `scrollToItem` only notifies the adapter and does not
        // move the list.
        scrollToItem(-1L, -1, 0)
    }

    fun showPickerDialog(pickerType: Int) {
        AppHelper.showInputDialog(context, container, fontScale,
            AppState.selectionState(), pickerType, "", MenuActionHandler(this, 0)
        )
    }

    /** Reloads the memo data when needed, then updates the list. */
    fun reloadIfNeeded(
        updatedId: Long,
        editedPosition: Int,
        editedOffset: Int
    ) {
        // `itemsA` must exist before its size is read below, so a null list first resets the
        // state.
        val state = AppState.selectionState()
        if (state.itemsA == null) {
            state.reset()
        }
        // An empty source list that is not flagged as truly empty is treated as stale and
        // reloaded.
        if (state.itemsA.size == 0 && !state.empty) {
            state.dirty = true
        }
        // On the dirty path, a `DataLoadTask` runs on a new thread and `join` makes the caller
        // wait for it to finish; if the wait is interrupted, the exception is swallowed and the
        // method returns early.
        if (state.dirty) {
            val ctx = context
            val listId = state.timestamp
            val callback = LoadCallback(this, updatedId, editedPosition, editedOffset)
            if (AppState.selectionState().dirty) {
                val worker = Thread(DataLoadTask(ctx, listId, callback, 0))
                worker.start()
                try {
                    worker.join()
                } catch (ignored: InterruptedException) {
                }
            }
        } else {
            // On the clean path, the list is rebuilt straight from the cached data.
            updateList(updatedId, editedPosition, editedOffset)
        }
    }

    /** Opens the memo editor. */
    fun openEditor(memoId: Int) {
        // The intent is not started here; it is handed to `OpenArticleAction`, which
        // `verifyInstallSource` is given as its follow-up action.
        val intent = Intent(context, ActivityTextMemoEdit::class.java)
        val isPremium = PremiumManager.subscribed
        val ctx = context
        val verifyAction = OpenArticleAction(memoId, this, intent, true)
        AppHelper.verifyInstallSource(ctx, verifyAction)
    }

    /** Scroll the list view to the updated or edited memo position. */
    fun scrollToItem(
        updatedId: Long,
        editedPosition: Int,
        editedOffset: Int
    ) {
        // The result is always an adapter refresh, plus a scroll only when at least two items are
        // shown and a target is found.
        val selectedItems = AppState.selectionState().selected as ArrayList<EventData>
        // `IntRef`s hold the target so the delayed lambda can read the final values.
        val index = Ref.IntRef()
        index.element = -1
        val top = Ref.IntRef()
        top.element = editedOffset
        adapter?.notifyDataSetChanged()
        if (listView != null && selectedItems.size >= 2) {
            // A positive row id wins: the list is searched for that id, and the offset becomes the
            // list's top padding so the row sits just below it; if the id is not found, the index
            // stays -1 and nothing is scrolled.
            if (updatedId > 0L) {
                var i = 0
                val size = selectedItems.size
                while (i < size) {
                    if (selectedItems[i].rowId == updatedId) {
                        index.element = i
                        break
                    }
                    i++
                }
                val paddingTop = listView?.paddingTop
                top.element = if (paddingTop == null) 0 else paddingTop
            } else if (editedPosition > 0 || (editedPosition >= 0 && editedOffset != 0)) {
                index.element = editedPosition
            }
            if (index.element != -1) {
                // The scroll is posted 100 ms later on the main looper so the list can lay out the
                // new data first.
                val handler = Handler(Looper.getMainLooper())
                val positionRef = index
                val offsetRef = top
                handler.postDelayed({
                    listView?.requestFocusFromTouch()
                    listView?.setSelectionFromTop(
                        positionRef.element,
                        offsetRef.element
                    )
                }, 100L)
            }
        }
    }

    /**
     * Rebuilds `itemsC` as a sorted copy of `itemsA` (unless a search is active), re-filters it,
     * and switches between the list and the empty view.
     */
    fun updateList(updatedId: Long, editedPosition: Int, editedOffset: Int) {
        val state = AppState.selectionState()
        val hashTags = state.prefix
        // `showList` is forced to true when the prefix is null or the check on it returns 0;
        // otherwise it keeps its current value.
        if (hashTags == null || com.google.android.gms.internal.ads.a_2.f(hashTags) == 0) {
            showList = true
        }
        val folderName = state.label
        updateSearchQuery(folderName)
        activity?.invalidateMenu()
        // This is a one-shot request: the drawer fragment starts loading and the flag is reset so
        // later updates skip it.
        if (state.enabled) {
            val drawerFragment =
                (context as ActivityESMemo).supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            drawerFragment?.startLoading()
            AppState.selectionState().enabled = false
        }
        if (showList) {
            val ctx = context
            // The collator follows the locale derived from the context, falling back to the
            // default locale when either is null.
            val locale = if (ctx == null) Locale.getDefault() else com.google.android.gms.internal.ads.a_2.p(ctx, 0)
            val collator = Collator.getInstance(locale ?: Locale.getDefault())
            // While a search is active, the existing sorted `itemsC` is kept and only re-filtered.
            if (!state.searchActive) {
                if (state.itemsA == null) {
                    state.reset()
                }
                val memoList = state.itemsA as ArrayList<EventData>
                if (state.itemsC == null) {
                    state.reset()
                }
                val checkedList = state.itemsC as ArrayList<EventData>
                checkedList.clear()
                // Each memo's title and note are rebuilt from its `tag` and `url` through a
                // `ProtectSpec` for its category; `memo` is the normalized text that the search
                // matches against.
                for (j in memoList.indices) {
                    val protectSetting = video.cache.VideoCacheStore(3)
                    val memoHead = ProtectSpec(protectSetting, memoList[j].category, false)
                    memoList[j].title = memoHead.transformText(memoList[j].tag)
                    memoList[j].note = memoHead.transformText(memoList[j].url)
                    memoList[j].memo =
                        AppHelper.normalizeText(memoList[j].title, memoList[j].note)
                }
                // Insertion sort: each memo is placed by scanning `checkedList` from the end for
                // the first element it should follow. `numRep` picks the key (0 start, 1 end, 2
                // alarm, 3 `repeatType`, anything else the collator on the text), and `repRound` 0
                // sorts ascending. E.g. ascending start times [10, 30] plus a memo at 20: 20 vs 30
                // fails, 20 vs 10 passes, so newpos = 1 and the result is [10, 20, 30].
                var i = 0
                val sortElemNum = memoList.size
                while (i < sortElemNum) {
                    var newpos = -1
                    var posdef = false
                    // When neither `active` nor `once` is set, the memos are appended in their
                    // loaded order without comparison.
                    if (!(state.active || state.once)) {
                        posdef = true
                        newpos = checkedList.size
                    } else {
                        var counter = checkedList.size - 1
                        while (counter >= 0) {
                            val comparison =
                                when (state.numRep) {
                                    0 -> memoList[i].startMillis.compareTo(checkedList[counter].startMillis)
                                    1 -> memoList[i].endMillis.compareTo(checkedList[counter].endMillis)
                                    2 -> memoList[i].alarmMillis.compareTo(checkedList[counter].alarmMillis)
                                    3 -> memoList[i].repeatType.compareTo(checkedList[counter].repeatType)
                                    else -> collator.compare(AppHelper.normalizeMemo(memoList[i].title, memoList[i].note),
                                        AppHelper.normalizeMemo(checkedList[counter].title, checkedList[counter].note))
                                }
                            // Equal keys pass this test, so a later memo goes after existing equal
                            // ones and keeps the loaded order among ties.
                            if (if (state.repRound == 0) comparison >= 0 else comparison <= 0) {
                                newpos = counter + 1
                                posdef = true
                                break
                            }
                            counter--
                        }
                        if (!posdef) newpos = -1
                    }
                    // A memo that no existing element may precede goes to the front.
                    if (posdef && newpos != -1) checkedList.add(newpos, EventData(memoList[i]))
                        else checkedList.add(0, EventData(memoList[i]))
                    i++
                }
            }
            // Passing true lets the re-filter persist changed sort numbers.
            refreshFilteredItems(true)
            bannerLayout?.visibility = View.VISIBLE
            searchField?.setText(AppState.selectionState().suffix)
            AppUtils.moveCursorToEnd(searchField)
            coordinatorLayout?.visibility = View.VISIBLE
            listView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            scrollToItem(updatedId, editedPosition, editedOffset)
        } else {
            bannerLayout?.visibility = View.GONE
            coordinatorLayout?.visibility = View.GONE
            listView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    /**
     * Walks `itemsC` in order, collecting the memos whose text contains all words of the search
     * suffix, and renumbers each memo's `repeatType` to its 1-based position. The ids and new
     * numbers of the memos that changed are kept for syncing, e.g. row ids [7, 3] holding [2, 1]
     * yield ids [7, 3] and numbers [1, 2].
     */
    fun refreshFilteredItems(updateNum : Boolean) {
        val oldMemoIDList = ArrayList<Long>()
        val newSortNumList = ArrayList<Int>()
        oldMemoIDList.clear()
        newSortNumList.clear()
        val state = AppState.selectionState()
        val selectedItems = state.selected as ArrayList<EventData>
        if (state.itemsC == null) {
            state.reset()
        }
        val existingMemos = state.itemsC as ArrayList<EventData>
        if (state.itemsD == null) {
            // The filtered list is created lazily and reused across calls.
            state.itemsD = ArrayList<Any?>()
        }
        val newFolderMemos = state.itemsD as ArrayList<EventData>
        newFolderMemos.clear()
        for (i in existingMemos.indices) {
            val singleMemo = existingMemos[i]
            val inFolder =
                AppHelper.containsAllWords(state.suffix, singleMemo.memo)
            if (inFolder) {
                newFolderMemos.add(EventData(singleMemo))
            }
            // Because `repeatType` is sort key 3 in `updateList`, this renumbering makes that key
            // reproduce the current order.
            if (singleMemo.repeatType != i+1) {
                singleMemo.repeatType = i+1
                oldMemoIDList.add(singleMemo.rowId)
                newSortNumList.add(i+1)
            }
        }
        val searchName = state.suffix
        // The search counts as active unless the suffix is null or the check on it returns 0.
        state.searchActive =
            !(searchName == null || com.google.android.gms.internal.ads.a_2.f(searchName) == 0)
        // The sync thread runs only when asked for and either something was renumbered or `once`
        // is set; the caller waits on `join`.
        if (updateNum && ((oldMemoIDList.size > 0 && newSortNumList.size > 0) || state.once)) {
            val worker = Thread(FolderSyncTask(this, oldMemoIDList, newSortNumList, state))
            worker.start()
            try {
                worker.join()
            } catch (ignored: InterruptedException) {
            }
        }
        // `selected` is refilled in place because the adapter was built over this same list.
        selectedItems.clear()
        selectedItems.addAll(newFolderMemos)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context
        if (ctx != null) {
            // Logs one analytics event each time the fragment is created.
            FirebaseAnalytics.getInstance(ctx).logEvent("user_open_folder_textmemo", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is kept for the input dialog opened by `showPickerDialog`.
        this.container = container
        return inflater.inflate(R.layout.fragment_memolist, container, false)
    }

    override fun onPause() {
        pausedTime = System.currentTimeMillis()
        super.onPause()
    }

    /**
     * Unless the user is returning from the editor or a passcode is set, an absence of more than
     * 20 seconds hides the list and forces a reload, e.g. 25000 ms away reloads and 15000 ms does
     * not.
     */
    override fun onResume() {
        super.onResume()
        if (!AppState.returningFromEditor &&
            !PasscodeFragment.isPasswordSet(context)) {
            if ((System.currentTimeMillis() - pausedTime) > 20 * 1000) {
                showList = false
                reloadItems(false)
            }
        }
        AppHelper.showReviewPrompt(context)
    }

    /**
     * The menu provider is tied to the view lifecycle, so it is removed with the view; the empty
     * query leaves the title as it is but still configures the action bar and drawer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context!!.applicationContext
        preferences = PreferenceUtils.getPreferences(ctx)
        themeIndex = 0
        try {
            themeIndex = this.preferences!!.getString("esm_theme", "0")?.toInt() ?: 0
        } catch (exception: Exception) {
            themeIndex = 0
        }
        updateSearchQuery("")
        activity?.addMenuProvider(MenuDispatcher(this, 9), viewLifecycleOwner)
        setupViews()
    }

    /**
     * Fills the two views from the stored date and time fields.
     */
    fun bindSummary(dateView: TextView, timeView: TextView) {
        dateView.text = AppHelper.formatDate(context, firstDatePart, secondDatePart, thirdDatePart, true)
        timeView.text = (AppHelper.formatTime(timeHour, timeMinute))
    }

    /** Show delete-selected confirmation dialog. */
    fun showDeleteDialog(deletePos: ArrayList<Int>) {
        val memoList = AppState.selectionState().selected as ArrayList<EventData>
        val ctx = context

        val dialog = AppHelper.createLightTheme(ctx!!)
        // A single item uses that memo's normalized text as the title; several items use the
        // generic title.
        val title = if (deletePos.size == 1) AppHelper.normalizeMemo(memoList[deletePos[0]].title, memoList[deletePos[0]].note)
                    else context!!.getString(R.string.delete_selected)
        dialog.setTitle(title)

        dialog.setMessage(R.string.msg_delete_selected)
        dialog.setPositiveButton(android.R.string.ok,
            ActionRunner(this, deletePos, memoList, 12)
        )
        dialog.setNegativeButton(android.R.string.cancel, null)

        dialog.showFragment((context as ActivityESMemo).supportFragmentManager)
    }

    /** Initializes all views after onViewCreated. */
    fun setupViews() {
        val state = AppState.selectionState()
        // Apply user settings
        val cellMargin = context!!.resources.getDimensionPixelSize(R.dimen.cell_list_margin)
        fontScale = (AppUtils.parseIntOrDefault(AppUtils.getPrefString("FONT_TN", this.preferences, "1"), 1) - 1) * 0.1f + 1.0f

        // The list is shown at once only when coming back from the editor; otherwise `updateList`
        // decides from the prefix.
        showList = AppState.returningFromEditor

        pausedTime = System.currentTimeMillis()
        refreshing = false
        val isPremium = PremiumManager.premium
        initialized = true

        // A blank suffix is stored as the empty string, so the later comparisons with "" hold.
        if (AppUtils.isBlank(state.suffix))
            state.suffix = ""
        val activity = context as ActivityESMemo

        val groupLayout = activity.findViewById<LinearLayout>(R.id.LL_group)
        AppHelper.applyGroupBackground(groupLayout, themeIndex)

        // Memo tool layout
        bannerLayout = activity.findViewById(R.id.LL_MemoTool)
        bannerLayout?.visibility = View.GONE
        AppHelper.applyBackground(context, bannerLayout, themeIndex)
        bannerLayout?.setPaddingRelative(0, 0, 0, 0)

        // Empty view
        emptyView = activity.findViewById(R.id.tx_blank )
        emptyView?.setTextColor(AppHelper.getAccentColor(themeIndex, true))
        AppHelper.setTextSizeScaled(context, emptyView, R.dimen.body_text_size, fontScale)
        emptyView?.visibility = View.GONE
        emptyView?.setOnClickListener(ItemClickListener2(this, 0))

        // FAB
        fab = activity.findViewById(R.id.fab_add)
        fab?.setOnClickListener(ItemClickListener2(this, 1))

        fab?.backgroundTintList =
            ColorStateList.valueOf(AppHelper.backgroundColor(themeIndex))
        fab?.imageTintList =
            ColorStateList.valueOf(AppHelper.getWhiteColor(themeIndex))

        coordinatorLayout = activity.findViewById<CoordinatorLayout>(R.id.coordinator)
        coordinatorLayout?.visibility = View.GONE

        // Memolist view
        listView = activity.findViewById(R.id.mainlist)
        listView?.setBackgroundColor(AppHelper.getBackgroundColor(themeIndex))
        listView?.setPaddingRelative(0, cellMargin, 0, cellMargin)
        listView?.divider = ColorDrawable(AppHelper.getButtonColor(themeIndex))
        listView?.dividerHeight = 1
        listView?.visibility = View.GONE
        AppHelper.setListPadding(context, listView, 16)

        // Search field
        searchField = activity.findViewById(R.id.et_search)
        AppUtils.applyLengthLimit(searchField, 50)
        searchField?.setHintTextColor(AppHelper.getAccentColor(themeIndex, false))
        searchField?.setTextColor(AppHelper.getAccentColor(themeIndex, true))
        AppHelper.setTextSizeScaled(context, searchField, R.dimen.body_text_size, fontScale)

        searchField?.setText(state.suffix)
        AppUtils.moveCursorToEnd(searchField)
        searchField?.setOnEditorActionListener(EditorActionListener(this, 5))
        searchField?.imeOptions = EditorInfo.IME_ACTION_DONE
        searchField?.addTextChangedListener(FieldTextWatcher(this, state, 3))

        // Search clear button
        clearButton = activity.findViewById(R.id.iv_clear)
        clearButton?.setOnClickListener(ClickDispatcher(10, state, this))
        clearButton?.setBackgroundColor(Color.TRANSPARENT)
        clearButton?.setColorFilter(
            AppHelper.getTintColor(themeIndex),
            PorterDuff.Mode.MULTIPLY
        )
        // The clear icon reflects whether a query is present.
        clearButton?.setImageResource(
            if (AppUtils.isBlank(state.suffix)) R.drawable.ic_clear_on
            else R.drawable.ic_clear_off
        )

        // Setup list adapter
        adapter = ListRowAdapter(
            this, context, state.selected
        )
        listView?.adapter = adapter

        // Bubble over the list
        val ctx = context
        val scrollList: AbsListView? = listView
        val hideBubble = if (ctx == null) {
            false
        } else {
            val premium = PremiumManager.premium
            true
        }
        // The bubble reads the theme and font preferences again on its own; any unreadable value
        // falls back to theme 0 and font level 1.
        if (ctx != null) {
            val prefs = PreferenceUtils.getPreferences(ctx.applicationContext)
            var bubbleTheme = 0
            try {
                var themeValue = "0"
                if (prefs != null) {
                    try {
                        val stored = prefs.getString("esm_theme", "0")
                        if (stored != null) {
                            themeValue = stored
                        }
                    } catch (ignored: Exception) {
                    }
                }
                bubbleTheme = themeValue.toInt()
            } catch (ignored: Exception) {
            }
            var fontValue = "1"
            if (prefs != null) {
                try {
                    val stored = prefs.getString("FONT_TN", "1")
                    if (stored != null) {
                        fontValue = stored
                    }
                } catch (ignored: Exception) {
                }
            }
            val fontLevel = try {
                fontValue.toInt()
            } catch (ignored: Exception) {
                1
            }
            val host = ctx as ActivityESMemo
            val bubbleLayout = host.findViewById<LinearLayout>(R.id.ll_bubble)
            if (bubbleLayout != null) {
                // The bubble starts invisible; its styling and listeners are attached only when
                // `hideBubble` is false and the list view exists.
                bubbleLayout.visibility = View.INVISIBLE
                if (!hideBubble) {
                    if (scrollList == null) {
                        bubbleLayout.visibility = View.VISIBLE
                    } else {
                        val bubbleText = host.findViewById<TextView>(R.id.tv_bubble)
                        bubbleText.setTextColor(AppHelper.getAccentColor(bubbleTheme, true))
                        val bubbleColor = if (AppHelper.isSpecialTheme(bubbleTheme)) {
                            0xFF262626.toInt()
                        } else {
                            AppHelper.getBubbleColor(bubbleTheme)
                        }
                        val drawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            intArrayOf(bubbleColor, bubbleColor))
                        drawable.gradientRadius = 90.0f
                        drawable.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                            ctx.resources.displayMetrics)
                        drawable.setStroke(0, 0)
                        bubbleText.background = drawable
                        AppHelper.setTextSizeScaled(ctx, bubbleText, R.dimen.folder_group_text_size, fontLevel)
                        bubbleText.setText(R.string.scroll_bubble_text)
                        scrollList.setOnScrollListener(BubbleScrollListener(scrollList, bubbleLayout, bubbleText))
                        bubbleLayout.setOnClickListener(BubbleClickListener(bubbleLayout, scrollList, ctx, 2))
                    }
                }
            }
        }

        // A pending updated row id is scrolled to only when `active` or the widget flag is set;
        // otherwise the saved position and offset are restored.
        if (AppState.lastUpdate > 0L && (state.active || AppState.widgetDirty)) {
            reloadIfNeeded(AppState.lastUpdate, -1, -1)
        } else {
            reloadIfNeeded(-1, AppState.scrollPosition, AppState.scrollOffset)
        }
        // These one-shot values are reset so a later setup does not reuse them.
        AppState.lastUpdate = 0
        AppState.scrollPosition = 0
        AppState.scrollOffset = 0
    }

    /** Updates the action bar title and unlocks the drawer. */
    fun updateSearchQuery(query: String) {
        val activity = context as ActivityESMemo?
        val controller = activity!!.supportActionBar
        if (controller != null) {
            if (query.length > 0) controller.setTitle(query)
            controller.setDisplayHomeAsUpEnabled(false)
            controller.setHomeButtonEnabled(false)
        }
        val activityRef = this.activity
        if (activityRef != null) {
            val menuFragment = activityRef.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            if (menuFragment != null) {
                val drawerLayout = menuFragment.drawerLayout
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(0)
                    val drawerToggle = menuFragment.drawerToggle
                    drawerToggle!!.updateIndicator(true)
                    menuFragment.drawerToggle!!.syncState()
                }
            }
        }
    }
}
