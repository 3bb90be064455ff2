/*
 * Shows a folder's memo list and keeps it in step with the list state held by `AppState.get()`.
 * `setupViews` wires views found on the host activity and then calls `loadMemos`. `loadMemos`
 * either refreshes straight from that state or, when it is dirty, runs a load task on a new thread
 * and waits for it. `refreshList` decides whether content is shown and rebuilds the ordered `ids`
 * list from `names`. `filterItems` then refills the values list from `getValues()` with entries
 * matching the search text, and `scrollToItem` brings a chosen entry into view. Every background
 * task here is joined at once, so each of these calls blocks its caller until the work is done.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.Collator
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.prefs.PreferenceUtils
import app.tasks.ClickDispatcher
import app.tasks.DispatchTask2
import app.dispatch2.DispatchTask
import video.cache.VideoCacheStore

class FolderFragment : Fragment() {

    @JvmField
    var context: Context? = null
    @JvmField
    var container: ViewGroup? = null
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var coordinator: CoordinatorLayout? = null
    @JvmField
    var addButton: FloatingActionButton? = null
    @JvmField
    var selectionHolder: androidx.appcompat.view.ActionMode? = null
    @JvmField
    var itemList: ArrayList<Any>? = null
    @JvmField
    var helper: TruncatingListAdapter? = null
    @JvmField
    var searchBar: LinearLayout? = null
    @JvmField
    var clearButton: ImageButton? = null
    @JvmField
    var searchField: EditText? = null
    @JvmField
    var memoList: ListView? = null
    @JvmField
    var adapter: ListRowAdapter? = null
    @JvmField
    var emptyView: TextView? = null

    @JvmField
    var theme = 0
    @JvmField
    var fontScale = 0f
    /**
     * Wall-clock milliseconds of the last pause or setup, compared by `onResume` against a 20000
     * ms limit.
     */
    @JvmField
    var pausedAt: Long = 0
    /**
     * Decides between the list views and the empty view in `refreshList`; it is reset to false on
     * setup and after a long pause.
     */
    @JvmField
    var showContent = false
    @JvmField
    var isLoading = false
    @JvmField
    var viewReady = false

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        context = ctx
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // The analytics event is logged only if `onAttach` has already stored a context.
        if (context != null) {
            FirebaseAnalytics.getInstance(context!!).logEvent(
                "user_open_folder_siteid", null
            )
        }
    }

    override fun onCreateView(i: LayoutInflater, g: ViewGroup?, b: Bundle?): View {
        container = g
        return i.inflate(R.layout.fragment_site_list, g, false)
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)
        prefs = PreferenceUtils.getPrefs(context!!.applicationContext)
        // A missing preference or one that is not a number gives theme 0.
        theme = try {
            val tv = if (prefs == null) "0" else prefs!!.getString("esm_theme", "0") ?: "0"
            tv.toInt()
        } catch (_: Exception) {
            0
        }
        // The empty query leaves the app bar title unchanged, but still resets the home button and
        // unlocks the drawer.
        applySearchQuery("")
        val a = activity
        // Tying the provider to `viewLifecycleOwner` removes it when this view is destroyed, so a
        // recreated view does not add a second one.
        if (a != null) a.addMenuProvider(MenuDispatcher(this, 8), viewLifecycleOwner)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // When `isPasswordSet` returns false and the screen was away for more than 20 seconds,
        // content is hidden and the folder reloads without starting the drawer's loading.
        if (!PasscodeFragment.isPasswordSet(
                context
            ) && System.currentTimeMillis() - pausedAt > 20000
        ) {
            showContent = false
            reloadFolder(-1, false)
        }
        AppHelper.showReviewPrompt(context)
    }

    override fun onPause() {
        pausedAt = System.currentTimeMillis()
        super.onPause()
    }

    fun setupViews() {
        val c = AppState.get()
        val e = this.context!!
        val p = e.resources.getDimensionPixelSize(R.dimen.spacing_xs)
        // `FONT_SI` value n gives a scale of (n-1)*0.1+1, so "3" gives 1.2. An unparsable value
        // falls back to 1, which gives 1.0.
        fontScale = (AppUtils.parseIntOrDefault(
            AppUtils.getPrefString("FONT_SI", prefs, "1"), 1
        ) - 1) * 0.1f + 1.0f
        showContent = false
        pausedAt = System.currentTimeMillis()
        isLoading = false
        val premium = PremiumManager.instance.isPremium
        viewReady = true
        // A blank search suffix is normalised to "" so later comparisons and `setText` see an
        // empty string.
        if (AppUtils.isBlank(c.suffix)) c.suffix = ""
        // Views are looked up on the activity cast from the attached context, not in this
        // fragment's inflated layout, so the context must be an `ActivityESMemo`.
        val actM = e as ActivityESMemo
        AppHelper.applyGroupBackground(
            actM.findViewById<LinearLayout>(R.id.layout_search_bar_holder), theme
        )
        searchBar = actM.findViewById(R.id.search_bar)
        searchBar?.visibility = View.GONE
        AppHelper.applyBackground(this.context, searchBar, theme)
        searchBar?.setPaddingRelative(0, 0, 0, 0)
        emptyView = actM.findViewById(R.id.text_empty)
        emptyView?.setTextColor(
            AppHelper.getAccentColor(
                theme,
                true
            )
        )
        AppHelper.setTextSizeScaled(this.context, emptyView, R.dimen.size_list_title, fontScale)
        emptyView?.visibility = View.GONE
        emptyView?.setOnClickListener(FolderClickListener(this, 0))
        addButton = actM.findViewById(R.id.button_add)
        addButton?.setOnClickListener(FolderClickListener(this, 1))
        addButton?.backgroundTintList =
            ColorStateList.valueOf(AppHelper.backgroundColor(theme))
        addButton?.imageTintList =
            ColorStateList.valueOf(AppHelper.getWhiteColor(theme))
        coordinator = actM.findViewById(R.id.coordinator)
        coordinator?.visibility = View.GONE
        memoList = actM.findViewById(R.id.list_memo)
        memoList?.setBackgroundColor(
            AppHelper.getBackgroundColor(theme)
        )
        memoList?.setPaddingRelative(0, p, 0, p)
        memoList?.divider = ColorDrawable(AppHelper.getButtonColor(theme))
        memoList?.dividerHeight = 1
        memoList?.visibility = View.GONE
        AppHelper.setListPadding(this.context, memoList, 16)
        searchField = actM.findViewById(R.id.search_field)
        AppUtils.setMaxLength(searchField, 50)
        searchField?.setHintTextColor(
            AppHelper.getAccentColor(
                theme,
                false
            )
        )
        searchField?.setTextColor(
            AppHelper.getAccentColor(
                theme,
                true
            )
        )
        AppHelper.setTextSizeScaled(this.context, searchField, R.dimen.size_list_title, fontScale)
        searchField?.setText(c.suffix)
        AppUtils.moveCursorToEnd(searchField)
        searchField?.setOnEditorActionListener(EditorActionListener(this, 4))
        // 6 is `EditorInfo.IME_ACTION_DONE`.
        searchField?.imeOptions = 6
        searchField?.addTextChangedListener(FieldTextWatcher(this, c, 2))
        clearButton = actM.findViewById(R.id.button_clear)
        clearButton?.setOnClickListener(ClickDispatcher(9, c, this))
        clearButton?.setBackgroundColor(0)
        clearButton?.setColorFilter(
            AppHelper.getTintColor(theme),
            PorterDuff.Mode.MULTIPLY
        )
        // The clear icon is chosen from the suffix only once, at setup.
        clearButton?.setImageResource(
            if (AppUtils.isBlank(c.suffix))
                R.drawable.ic_close_24px_tinted else R.drawable.ic_close_24px
        )
        // The adapter is built over the values list that `filterItems` later clears and refills in
        // place, and `scrollToItem` then notifies the adapter.
        adapter = ListRowAdapter(this, this.context, c.getValues())
        memoList?.adapter = adapter
        loadMemos(-1)
    }

    /**
     * Forces the next `loadMemos` to reload. `f` is stored as `enabled`, which `refreshList` uses
     * once to start the drawer's loading. `s` is the entry id to scroll to, or -1 for none.
     */
    fun reloadFolder(s: Long, f: Boolean) {
        AppState.markDirty()
        AppState.get().dirty = true
        AppState.get().enabled = f
        loadMemos(s)
    }

    fun loadMemos(s: Long) {
        val e = AppState.get()
        // Caches are created lazily before their size is read.
        if (e.names == null) {
            e.resetCaches()
        }
        // An empty name cache is treated as stale unless the state records that the folder really
        // is empty.
        val f: Boolean = e.names!!.size == 0 && !e.empty
        if (f) {
            e.dirty = true
        }
        // A clean cache skips loading and goes straight to refreshing the list.
        if (!e.dirty) {
            refreshList(s)
            return
        }
        val a = e.timestamp
        val c = this.context
        val l = LoadCallback(this, s, 6)
        var needsLoad = false
        val c2 = AppState.get()
        if (c2.dirty) {
            needsLoad = true
        }
        if (needsLoad) {
            val n = DataLoadTask(c, a, l, 3)
            val t = Thread(n)
            t.start()
            try {
                // The join blocks the calling thread until the load task has run, and an
                // interruption is ignored.
                t.join()
            } catch (_: InterruptedException) {
            }
        }
    }

    fun refreshList(s: Long) {
        val c = AppState.get().prefix
        // With no prefix, or when `a_2.f` gives 0 for it, content is shown. Otherwise
        // `showContent` keeps its current value.
        if (c == null || a_2.f(c) == 0) {
            showContent = true
        }
        applySearchQuery(AppState.get().label)
        val a = activity
        // The options menu is rebuilt so it reflects the refreshed state.
        if (a != null) a.invalidateMenu()
        val iVar = AppState.get()
        val f = iVar.enabled
        // `enabled` acts as a one-shot flag: the drawer's loading is started once and the flag is
        // cleared.
        if (f) {
            val actM = context as ActivityESMemo
            val drawer =
                actM.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            drawer?.startLoading()
            AppState.get().enabled = false
        }
        if (showContent) {
            val ctx = context
            // The collator's locale falls back to the default when there is no context or the
            // lookup returns null.
            val r0 = (if (ctx == null) Locale.getDefault() else a_2.p(ctx, 0)) ?: Locale.getDefault()
            val collator = Collator.getInstance(r0)
            val c = AppState.get()
            // While a search is active, the ordered `ids` list is left as it is and only the
            // filter reruns.
            if (!c.searchActive) {
                if (c.names == null) {
                    c.resetCaches()
                }
                val v = c.names as ArrayList<EntryData>
                if (c.ids == null) {
                    c.resetCaches()
                }
                val r = c.ids as ArrayList<EntryData>
                // `ids` is rebuilt from scratch from `names` on each refresh.
                r!!.clear()
                val b = v!!.size
                for (l in 0 until b) {
                    val idx = v[l]
                    // Each entry's four raw fields pass through a `ProtectSpec` keyed by
                    // `idx.first`. The results are joined into `sixth`, the text that
                    // `filterItems` searches.
                    val k = ProtectSpec(
                        VideoCacheStore(3), idx.first, true
                    )
                    idx.title = k.transformText(idx.second)
                    idx.body = k.transformText(idx.third)
                    idx.tagLine = k.transformText(idx.fourth)
                    idx.source = k.transformText(idx.fifth)
                    idx.sixth = AppHelper.normalizeText(idx.title, idx.body, idx.tagLine, idx.source)
                }
                val total = v.size
                for (l in 0 until total) {
                    // When sorting, insert after the last entry this one sorts after (at the top if none);
                    // otherwise append in load order.
                    var f = false
                    var nextVal = -1
                    // Sorted insertion applies only when `active` or `once` is set.
                    if (c.active || c.once) {
                        var t = r.size - 1
                        while (t >= 0) {
                            val field = c.numRep
                            // `numRep` 2 compares `tagLine`, any other nonzero value compares
                            // `title`, and 0 compares ids as zero-padded five-digit strings. For
                            // example, ids 7 and 12 become "00007" and "00012", so they compare
                            // numerically.
                            val i = if (field != 0) {
                                val text1: String?
                                val text2: String?
                                if (field != 2) {
                                    text1 = v[l].title
                                    text2 = r[t].title
                                } else {
                                    text1 = v[l].tagLine
                                    text2 = r[t].tagLine
                                }
                                collator.compare(text1, text2)
                            } else {
                                collator.compare(
                                    String.format(
                                        Locale.US,
                                        "%05d",
                                        v[l].id.toInt()
                                    ),
                                    String.format(
                                        Locale.US,
                                        "%05d",
                                        r[t].id.toInt()
                                    )
                                )
                            }
                            // `repRound` 0 gives ascending order. For example, inserting b into
                            // [a, c]: at t=1, b<c fails; at t=0, b>=a holds, so it goes at index
                            // 1, giving [a, b, c]. Equal keys land after existing ones. Other
                            // values give descending order.
                            val isVisible = if (c.repRound == 0) i >= 0 else i <= 0
                            if (isVisible) {
                                nextVal = t + 1
                                f = true
                                break
                            }
                            t--
                        }
                    } else {
                        nextVal = r.size
                        f = true
                    }
                    if (f && nextVal != -1) {
                        r.add(nextVal, EntryData(v[l]))
                    } else {
                        r.add(0, EntryData(v[l]))
                    }
                }
            }
            // Passing true also assigns one-based levels from the new order and saves any changed
            // ones.
            filterItems(true)
            searchBar?.visibility = View.VISIBLE
            searchField?.setText(AppState.get().suffix)
            AppUtils.moveCursorToEnd(searchField)
            coordinator?.visibility = View.VISIBLE
            memoList?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            // The scroll runs after the views are made visible and the filtered values are in
            // place.
            scrollToItem(s)
        } else {
            searchBar?.visibility = View.GONE
            coordinator?.visibility = View.GONE
            memoList?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    fun showItemMenu(p: Int) {
        AppHelper.showInputDialog(
            context, container, fontScale, AppState.get(), p,
            "", ScreenCallbacks(this, 0)
        )
    }

    fun showPrompt(position: Int, flag: Boolean) {
        AppHelper.showTipDialog(
            context, container, theme, context!!.getString(R.string.label_input_title),
            "AAA", false, ConfirmListener(flag, this, position, 3)
        )
    }

    fun clearSearch() {
        val c = AppState.get()
        val t = c.suffix
        c.suffix = ""
        // The list is refiltered only if there was a query to clear. Passing false skips saving
        // levels.
        if (t != "") {
            filterItems(false)
            scrollToItem(-1)
        }
        searchField?.setText("")
        // The soft keyboard is hidden only when both the field and the input service exist.
        val n = context?.getSystemService("input_method")
        val b: InputMethodManager? = n as? InputMethodManager
        if (searchField == null || b == null) {
            return
        }
        b.hideSoftInputFromWindow(searchField!!.windowToken, 0)
    }

    /**
     * Rebuilds the values list from `ids`, keeping entries whose `sixth` contains every word of
     * the suffix. When `v` is true, it also saves changed levels.
     */
    fun filterItems(v: Boolean) {
        val c = ArrayList<Long>()
        val l = ArrayList<Int>()
        c.clear()
        l.clear()
        val s = AppState.get()
        var sb = s.getValues() as ArrayList<EntryData>
        if (s.ids == null) {
            s.resetCaches()
        }
        val all = s.ids as ArrayList<EntryData>
        if (s.tags == null) {
            s.tags = ArrayList<Any?>()
        }
        val tags = s.tags as ArrayList<EntryData>
        tags.clear()
        val count = all!!.size
        var i = 0
        while (i < count) {
            if (AppHelper.containsAllWords(s.suffix, all[i].sixth)) {
                tags.add(EntryData(all[i]))
            }
            // Levels are one-based positions in `ids`. For example, an entry at index 2 holding
            // level 5 is set to 3, and its id and 3 are recorded for saving.
            if (all[i].level != i + 1) {
                all[i].level = i + 1
                c.add(all[i].id)
                l.add(i + 1)
            }
            i++
        }
        val d = s.suffix
        // The search counts as active when the suffix is non-null and `a_2.f` of it is nonzero.
        // `refreshList` then keeps `ids` unchanged.
        s.searchActive = !(d == null || a_2.f(d) == 0)
        if (v) {
            // This reads as (any changed levels) or `once`, so with `once` set the task runs even
            // when nothing changed.
            if (c.size > 0 && l.size > 0 || s.once) {
                val f = DispatchTask2(this, c, l, s, 20)
                val t = Thread(f)
                t.start()
                try {
                    t.join()
                } catch (_: InterruptedException) {
                }
            }
        }
        // The values list is replaced in place after any save task has finished.
        sb.clear()
        sb.addAll(tags)
    }

    fun removeItemAt(p: Int) {
        val c = AppState.get()
        val l = c.getValues() as ArrayList<EntryData>
        // An out-of-range position is ignored.
        if (p < 0 || p >= l.size) {
            return
        }
        val r_ = DispatchTask(this, c, l, p, 9)
        val t = Thread(r_)
        t.start()
        try {
            t.join()
        } catch (_: InterruptedException) {
        }
    }

    fun scrollToItem(id: Long) {
        val items = AppState.get().getValues() as ArrayList<EntryData>
        // Holder for the found position, handed to the delayed scroll task.
        val position = Ref.IntRef()
        position.element = -1
        if (adapter != null) adapter!!.notifyDataSetChanged()
        // The search runs only for a real id in a list with at least two values.
        if (memoList != null && items.size >= 2 && id != -1L) {
            for (j in items.indices) {
                if (items[j].id == id) {
                    position.element = j
                    break
                }
            }
            val listView = memoList
            if (position.element != -1 && listView != null) {
                // It scrolls when the target is at or beyond either visible edge, including a
                // partly shown first or last row.
                if (listView.firstVisiblePosition >= position.element ||
                    listView.lastVisiblePosition <= position.element
                ) {
                    // Posting with a 100 ms delay runs the scroll after `notifyDataSetChanged` has
                    // been handled, rather than in the same pass.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TaskRunnable(13, this, position),
                        100L
                    )
                }
            }
        }
    }

    fun restoreMenuState() {
        searchField?.isEnabled = true
        clearButton?.isEnabled = true
        val a = activity
        if (a != null) {
            val drawer =
                a.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            if (drawer != null) {
                val e = drawer.drawerLayout
                if (e != null) {
                    // Lock mode 0 is `DrawerLayout.LOCK_MODE_UNLOCKED`. The toggle then shows its
                    // indicator and resyncs with the drawer.
                    e.setDrawerLockMode(0)
                    drawer.drawerToggle!!.updateIndicator(true)
                    drawer.drawerToggle!!.syncState()
                }
            }
        }
        // Clears the busy flag and re-notifies the adapter. Passing -1 means no scroll.
        isLoading = false
        scrollToItem(-1)
    }

    fun applySearchQuery(s: String?) {
        val actM = context as ActivityESMemo
        val h = actM.getAppBar()
        if (h != null) {
            // A null query throws here, and an empty one leaves the current title.
            if (s!!.isNotEmpty()) {
                h.setTitle(s)
            }
            h.setDisplayHomeAsUpEnabled(false)
            h.setHomeButtonEnabled(false)
        }
        val a = activity
        if (a != null) {
            val drawer =
                a.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            if (drawer != null) {
                val e = drawer.drawerLayout
                if (e != null) {
                    e.setDrawerLockMode(0)
                    drawer.drawerToggle!!.updateIndicator(true)
                    drawer.drawerToggle!!.syncState()
                }
            }
        }
    }

    fun confirmDelete(l: ArrayList<Int>) {
        val i = AppState.get().getValues() as ArrayList<EntryData>
        val b = AppHelper.createLightTheme(context!!)
        // A single selection uses that entry's title as the dialog title, and several use a
        // generic label.
        val s = if (l.size == 1) {
            i[l[0]].title
        } else {
            context!!.getString(R.string.label_selected)
        }
        b.setTitle(s)
        b.setMessage(R.string.label_delete_selected)
        b.setPositiveButton(android.R.string.ok, DeleteConfirmListener(this, l, i, b, 9))
        b.setNegativeButton(android.R.string.cancel, null)
        b.showFragment((context as FragmentActivity).supportFragmentManager)
    }

    companion object {

        /**
         * -1 selects the indices of all pinned entries, and any other value is returned alone
         * without a range check.
         */
        @JvmStatic
        fun collectSelectedIndices(i: Int): ArrayList<Int> {
            val list = AppState.get().getValues() as ArrayList<EntryData>
            val result = ArrayList<Int>()
            result.clear()
            if (i == -1) {
                for (idx in list.indices) {
                    if (list[idx].pinned) result.add(idx)
                }
            } else {
                result.add(i)
            }
            return result
        }
    }
}
