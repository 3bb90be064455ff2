/*
 * Shows a searchable grid of records kept in the shared AppState singleton, using views looked up
 * from the host ActivityESMemo. setupViews wires those views and calls loadItems. loadItems either
 * runs DataLoadTask on a worker thread and waits for it, or calls updateView directly. updateView
 * decodes each record's texts, rebuilds the sorted ids list from names, and calls filterItems.
 * filterItems copies the entries that match the search suffix into the list returned by getValues,
 * which the grid adapter reads. scrollToItem then notifies the adapter and positions the grid on a
 * chosen record.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import video.cache.VideoCacheStore
import app.dispatch2.DispatchTask
import app.prefs.PreferenceUtils
import app.tasks.DispatchTask2
import app.tasks.ClickDispatcher
import java.text.Collator
import java.util.ArrayList
import java.util.Locale

class FolderListFragment : Fragment() {

	/**
	 * Set in onAttach. Every view lookup casts it to ActivityESMemo, so the widgets come from the
	 * activity's layout rather than from the view inflated in onCreateView.
	 */
	@JvmField var context: Context? = null
	/**
	 * Parent from onCreateView; the input and tip dialogs receive it as their container.
	 */
	@JvmField var container: ViewGroup? = null
	@JvmField var prefs: SharedPreferences? = null
	@JvmField var coordinatorLayout: CoordinatorLayout? = null
	@JvmField var fab: FloatingActionButton? = null
	@JvmField var actionModeState: androidx.appcompat.view.ActionMode? = null
	@JvmField var itemList: ArrayList<Any?>? = null
	@JvmField var controller: TruncatingListAdapter? = null
	@JvmField var searchBar: LinearLayout? = null
	@JvmField var clearButton: ImageButton? = null
	@JvmField var searchInput: EditText? = null
	@JvmField var gridView: GridView? = null
	@JvmField var adapter: EntryListAdapter? = null
	@JvmField var emptyView: TextView? = null

	/**
	 * Index read from the esm_theme preference; it is 0 when the preference is missing or not a
	 * number.
	 */
	@JvmField var theme = 0
	@JvmField var fontScale = 0f
	/**
	 * Wall-clock milliseconds of the last onPause; onResume measures time in the background from
	 * it.
	 */
	@JvmField var lastPauseTime = 0L

	/**
	 * When false, updateView hides the search bar and grid and shows emptyView. updateView sets it
	 * to true only when AppState.prefix passes its check.
	 */
	@JvmField var showList = false
	@JvmField var loading = false
	@JvmField var initialized = false

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.context = context
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		context?.let {
			FirebaseAnalytics.getInstance(it).logEvent("user_open_folder_account", null)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		this@FolderListFragment.container = container
		return inflater.inflate(R.layout.content_main, container, false)
	}

	override fun onPause() {
		lastPauseTime = System.currentTimeMillis()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()

		// Without a passcode, more than 20 seconds in the background hides and refreshes the list
		if (!PasscodeFragment.isPasswordSet(context) && System.currentTimeMillis() - lastPauseTime > 20000L) {
			showList = false
			refresh(-1L, false)
		}
		AppHelper.showReviewPrompt(context)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Preferences must be loaded before setupViews reads FONT_AC from them.
		prefs = PreferenceUtils.getPreferences(context!!.applicationContext)
		// Any exception while reading, such as a value stored under another type, falls back to
		// theme 0.
		val themeString = try {
			prefs?.getString("esm_theme", "0") ?: "0"
		} catch (ex: Exception) { "0" }
		theme = themeString.toIntOrNull() ?: 0
		// An empty query leaves the title unchanged but still disables the home/up button and
		// unlocks the drawer.
		applySearchQuery("")
		// Tied to viewLifecycleOwner, so the menu provider is removed together with the fragment's
		// view.
		activity?.addMenuProvider(MenuDispatcher(this, 5), viewLifecycleOwner)
		setupViews()
	}

	fun setupViews() {
		val c = AppState.getInstance()
		// Each FONT_AC step above 1 adds 10 percent. For example, "3" gives (3-1)*0.1+1 = 1.2, and
		// an unparsable value falls back to 1, giving 1.0.
		fontScale = (AppUtils.parseIntOrDefault(AppUtils.getPrefString("FONT_AC", prefs, "1"), 1) - 1) * 0.1f + 1.0f
		showList = false
		// Resetting the pause time stops an early onResume from treating the first display as a
		// long absence.
		lastPauseTime = System.currentTimeMillis()
		loading = false

		val premium = PremiumManager.instance.isPremium
		initialized = true
		// Normalises a blank suffix to "", because clearSearch compares it with "".
		if (AppUtils.isBlank(c.suffix)) c.suffix = ""

		AppHelper.applyGroupBackground((context as ActivityESMemo?)!!.findViewById<LinearLayout>(R.id.ll_account_group), theme)
		searchBar = (context as ActivityESMemo?)!!.findViewById(R.id.lSearch)
		searchBar?.visibility = View.GONE
		AppHelper.applyBackground(context, searchBar, theme)
		searchBar?.setPaddingRelative(0, 0, 0, 0)

		emptyView = (context as ActivityESMemo?)!!.findViewById(R.id.txtEmpty)
		emptyView?.setTextColor(AppHelper.getAccentColor(theme, true))
		AppHelper.setTextSizeScaled(context, emptyView, R.dimen.text_size_normal, fontScale)
		emptyView?.visibility = View.GONE
		emptyView?.setOnClickListener(MemoClickListener(this, 0))
		fab = (context as ActivityESMemo?)!!.findViewById(R.id.fab)

		fab?.setOnClickListener(MemoClickListener(this, 1))
		fab?.backgroundTintList =
			ColorStateList.valueOf(AppHelper.getPrimaryColor(theme))
		(fab as ImageView?)?.imageTintList =
			ColorStateList.valueOf(AppHelper.getWhiteColor(theme))

		coordinatorLayout = (context as ActivityESMemo?)!!.findViewById(R.id.coordinator_account)
		coordinatorLayout?.visibility = View.GONE

		gridView = (context as ActivityESMemo?)!!.findViewById(R.id.gvEntries)
		gridView?.setPaddingRelative(0, 0, 0, 0)
		gridView?.visibility = View.GONE
		AppHelper.setListPadding(context, gridView, 20)

		searchInput = (context as ActivityESMemo?)!!.findViewById(R.id.txtSearch)
		AppUtils.setMaxLength(searchInput, 50)
		searchInput?.setHintTextColor(AppHelper.getAccentColor(theme, false))
		searchInput?.setTextColor(AppHelper.getAccentColor(theme, true))
		AppHelper.setTextSizeScaled(context, searchInput, R.dimen.text_size_normal, fontScale)
		searchInput?.setText(c.suffix)
		AppUtils.moveCursorToEnd(searchInput)
		searchInput?.setOnEditorActionListener(EditorActionListener(this, 1))

		searchInput?.imeOptions = EditorInfo.IME_ACTION_DONE
		searchInput?.addTextChangedListener(FieldTextWatcher(this, c, 0))
		clearButton = (context as ActivityESMemo?)!!.findViewById(R.id.imgSearch)

		clearButton?.setOnClickListener(ClickDispatcher(7, c, this))

		clearButton?.setBackgroundColor(0)
		clearButton?.setColorFilter(
			AppHelper.getTintColor(theme),
			PorterDuff.Mode.MULTIPLY
		)

		// The button shows a search icon with no query and a cancel icon while a query is present.
		if (AppUtils.isBlank(c.suffix)) {
			clearButton?.setImageResource(R.drawable.ic_search)
		} else {
			clearButton?.setImageResource(R.drawable.ic_cancel)
		}
		// The adapter holds the list object returned by getValues. filterItems refills that object
		// in place, and scrollToItem notifies the adapter.
		adapter = EntryListAdapter(
			this,
			context,
			c.getValues())
		gridView?.adapter = adapter

		// -1 means there is no record to scroll to.
		loadItems(-1L)
	}

	fun applySearchQuery(query: String?) {
		val fm = (context as ActivityESMemo?)!!.actionBarController
		if (fm != null) {
			// Only a non-empty query replaces the action bar title; a null query would throw here.
			if (query!!.isNotEmpty()) fm.setTitle(query)
			fm.setDisplayHomeAsUpEnabled(false)
			fm.setHomeButtonEnabled(false)
		}
		// The drawer is found by the tag MenuFragment. When no such fragment exists, nothing is
		// unlocked.
		val frag = activity?.supportFragmentManager?.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
		frag?.drawerLayout?.let {
			it.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
			frag.drawerToggle!!.updateIndicator(true)
			frag.drawerToggle!!.syncState()
		}
	}

	/**
	 * Marks the state dirty so loadItems reloads it. openParentMenu is stored in enabled, which
	 * updateView consumes once.
	 */
	fun refresh(seq: Long, openParentMenu: Boolean) {
		AppState.markDirty()
		AppState.getInstance().dirty = true
		AppState.getInstance().enabled = openParentMenu
		loadItems(seq)
	}

	fun clearSearch() {
		val c = AppState.getInstance()
		val old = c.suffix
		c.suffix = ""
		// Refilters only when a query existed. rebuildId is false here, so no priority dispatch
		// runs.
		if (old != "") {
			filterItems(false)
			scrollToItem(-1L)
		}
		searchInput?.setText("")
		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
		searchInput?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
	}

	/**
	 * Re-enables the search widgets and drawer, clears loading, and refreshes the adapter without
	 * scrolling.
	 */
	fun onSearchClosed() {
		searchInput?.isEnabled = true
		clearButton?.isEnabled = true
		val frag = activity?.supportFragmentManager?.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
		frag?.drawerLayout?.let {
			it.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
			frag.drawerToggle!!.updateIndicator(true)
			frag.drawerToggle!!.syncState()
		}
		loading = false
		scrollToItem(-1L)
	}

	fun loadItems(seq: Long) {
		val c = AppState.getInstance()
		if (c.names == null) {
			c.resetLists()
		}
		// An empty names list that is not flagged as empty forces a reload.
		if (c.names.size == 0 && !c.empty) {
			c.dirty = true
		}
		if (c.dirty) {
			val loadContext = context
			val rowId = c.timestamp
			// The callback carries seq, so the record to scroll to survives the load.
			val callback = LoadCallback(this, seq, 3)
			if (AppState.getInstance().dirty) {
				val th = DataLoadTask(loadContext, rowId, callback, 4)
				val thr = Thread(th)
				thr.start()
				// join blocks the caller until DataLoadTask finishes; an interruption is ignored.
				try {
					thr.join()
				} catch (ex: InterruptedException) {
				}
			}
		} else {
			updateView(seq)
		}
	}

	fun showInputDialog(type: Int) {
		AppHelper.showInputDialog(context, container, fontScale, AppState.getInstance(), type, "", ActionHandler2(this, 0))
	}

	fun updateView(seq: Long) {
		val passcode = AppState.getInstance().prefix
		if (passcode == null || com.google.android.gms.internal.ads.a_2.f(passcode) == 0) showList = true
		applySearchQuery(AppState.getInstance().label)
		activity?.invalidateMenu()
		// enabled is a one-shot flag. The drawer's startLoading runs once per refresh that asked
		// for it, and the flag is then cleared.
		if (AppState.getInstance().enabled) {
			val frag = (context as ActivityESMemo?)!!.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
			frag?.startLoading()
			AppState.getInstance().enabled = false
		}
		if (showList) {
			// Falls back to the default locale when there is no context or no locale results; the
			// collator uses that locale for all comparisons below.
			var loc = context?.let { com.google.android.gms.internal.ads.a_2.p(it, 0) }
			if (loc == null) loc = Locale.getDefault()
			val collator = Collator.getInstance(loc ?: Locale.getDefault())
			val c = AppState.getInstance()
			// ids is rebuilt only while no search is active; during a search the existing order is
			// kept.
			if (!c.searchActive) {
				if (c.names == null) c.resetLists()
				val names = c.names as ArrayList<RecordItem>
				if (c.ids == null) c.resetLists()
				val arrLst = c.ids as ArrayList<RecordItem>
				arrLst.clear()
				// Decode the stored texts of every item
				for (i in names.indices) {
					val item = names[i]
					// Each original text is transformed with a ProtectSpec keyed by the item's
					// originalNote. note combines the results and is what filterItems matches
					// against.
					val spec = ProtectSpec(VideoCacheStore(3), item.originalNote, true)
					item.name = spec.transformText(item.originalTitle)
					item.description = spec.transformText(item.originalDescription)
					item.path = spec.transformText(item.originalPath)
					item.subtitle = spec.transformText(item.originalSubtitle)
					item.summary = spec.transformText(item.originalSummary)
					item.note = AppHelper.normalizeText(item.name, item.description, item.path, item.subtitle, item.summary)
				}
				// Insertion sort. In active or once mode, the loop scans arrLst from the end for
				// the first entry the new item sorts at or after (repRound 0) or at or before
				// (otherwise), and inserts behind it. In any other mode, items are appended in
				// names order.
				for (i in names.indices) {
					// insert into arrLst based on sort
					var index: Int
					var found = true
					if (c.active || c.once) {
						index = -1
						found = false
						for (j in arrLst.size - 1 downTo 0) {
							var compare: Int
							// With numRep 0, timestamps are compared as five-digit zero-padded
							// strings, so 7 becomes "00007" and sorts before "00123", matching
							// numeric order.
							if (c.numRep == 0)
								compare = collator.compare(
									String.format(
										Locale.US,
										"%05d",
										names[i].timestamp.toInt()
									), String.format(Locale.US, "%05d", arrLst[j].timestamp.toInt())
								)
							else
								compare = collator.compare(names[i].name, arrLst[j].name)
							// For example, with timestamps [3, 9] and 5 arriving in ascending
							// mode, j=1 fails (5 < 9) and j=0 passes (5 >= 3), giving index 1 and
							// the order [3, 5, 9]. Equal keys land after existing ones.
							if (if (c.repRound == 0) compare >= 0 else compare <= 0) {
								index = j + 1
								found = true
								break
							}
						}
					} else {
						index = arrLst.size
					}
					// When no entry satisfied the comparison, the item goes to the front.
					if (found && index != -1)
						arrLst.add(index, RecordItem(names[i]))
					else
						arrLst.add(0, RecordItem(names[i]))
				}
			}

			// true allows renumbered priorities to be dispatched.
			filterItems(true)
			searchBar?.visibility = View.VISIBLE
			searchInput?.setText(AppState.getInstance().suffix)
			AppUtils.moveCursorToEnd(searchInput)
			coordinatorLayout?.visibility = View.VISIBLE
			gridView?.visibility = View.VISIBLE
			emptyView?.visibility = View.GONE
			scrollToItem(seq)
		} else {
			searchBar?.visibility = View.GONE
			coordinatorLayout?.visibility = View.GONE
			gridView?.visibility = View.GONE
			emptyView?.visibility = View.VISIBLE
		}
	}

	fun scrollToItem(seq: Long) {
		val list = AppState.getInstance().getValues() as ArrayList<RecordItem>
		adapter?.notifyDataSetChanged()
		// Scrolling needs at least two items and a real timestamp; -1 only refreshes the adapter.
		if (gridView != null && list.size >= 2 && seq != -1L) {
			var scroll = -1
			for (i in list.indices) {
				if (list[i].timestamp == seq) {
					scroll = i
					break
				}
			}
			if (scroll != -1) {
				val firstPosition = gridView!!.firstVisiblePosition
				val lastPosition = gridView!!.lastVisiblePosition
				// The comparison is strict, so an item on the first or last visible row is still
				// scrolled to the top.
				if (firstPosition < scroll && lastPosition > scroll) {
					// Item is already visible, do nothing
				} else {
					gridView!!.setSelectionFromTop(scroll, 0)
				}
			}
		}
	}

	fun filterItems(rebuildId: Boolean) {
		val updatedIds = ArrayList<Long>()
		val updatedPos = ArrayList<Int>()
		updatedIds.clear()
		updatedPos.clear()
		val c = AppState.getInstance()
		val arrLst = c.getValues() as ArrayList<RecordItem>
		if (c.ids == null) c.resetLists()
		val rebuildIds = c.ids as ArrayList<RecordItem>
		if (c.tags == null) c.tags = ArrayList<Any?>()
		val tugs = c.tags as ArrayList<RecordItem>
		tugs.clear()
		// Each ids entry whose note passes AppHelper.containsAllWords against the suffix is copied
		// into tags.
		for (i in rebuildIds.indices) {
			if (AppHelper.containsAllWords(c.suffix, rebuildIds[i].note))
			{
				tugs.add(RecordItem(rebuildIds[i]))
			}
			// Priorities are rewritten to 1-based positions in ids order. For example, an item at
			// index 2 with priority 5 becomes 3 and queues the pair (its timestamp, 3).
			if (rebuildIds[i].priority != i + 1) {
				rebuildIds[i].priority = i + 1
				updatedIds.add(rebuildIds[i].timestamp)
				updatedPos.add(i + 1)
			}
		}
		val query = c.suffix
		c.searchActive = !(query == null || com.google.android.gms.internal.ads.a_2.f(query) == 0)
		// Dispatch runs only when rebuilding and something changed, or when once is set; the
		// thread is joined before continuing.
		if (rebuildId && (updatedIds.size > 0 && updatedPos.size > 0 || c.once)) {
			val disp = Thread(DispatchTask2(this, updatedIds, updatedPos, c, 9))
			disp.start()
			try {
				disp.join()
			} catch (ex: InterruptedException) {
			}
		}
		// With no matches and no query, a placeholder RecordItem built from -1 and empty strings
		// fills the list. With a query and no matches, the list stays empty.
		if (tugs.size == 0) {
			val currentQuery = c.suffix
			if (currentQuery == null || com.google.android.gms.internal.ads.a_2.f(currentQuery) == 0) {
				val itm = RecordItem(-1L, "", "", "", "", "", "", 0)
				tugs.add(itm)
			}
		}
		// The contents are replaced in place, so the adapter's list reflects the filter.
		arrLst.clear()
		arrLst.addAll(tugs)
	}

	fun showDeleteDialog(positions: ArrayList<Int?>) {
		val list = AppState.getInstance().getValues() as ArrayList<RecordItem>
		val f = AppHelper.createLightTheme(context!!)
		// A single position titles the dialog with that item's name; several positions use a
		// generic string.
		f.setTitle(if (positions.size == 1) (list[positions[0]!!]).name else context!!.getString(R.string.contextmenu_items))
		f.setMessage(R.string.confirm_delete)
		// On OK, MultiActionCallback receives the positions and the current list.
		val h = MultiActionCallback(this@FolderListFragment,
			positions, list, f, 3)
		f.setPositiveButton(android.R.string.ok, h)
		f.setNegativeButton(android.R.string.cancel, null)
		f.showFragment((context as FragmentActivity?)!!.supportFragmentManager)
	}

	fun showConfirmDialog(position: Int, disableInputs: Boolean) {
		AppHelper.showTipDialog(context, container,
			theme, context!!.getString(R.string.contextmenu_confirm),
			"AAA", false,
			ConfirmListener(disableInputs, this, position, 2))
	}

	fun moveItem(position: Int) {
		val c = AppState.getInstance()
		val arrLst = c.getValues() as ArrayList<RecordItem>
		// Out-of-range positions are ignored. Otherwise DispatchTask runs on a thread and is
		// joined.
		if (position >= 0 && position < arrLst.size) {
			val disp = Thread(DispatchTask(this, c, arrLst, position, 3))
			disp.start()
			try {
				disp.join()
			} catch (ex: InterruptedException) {
			}
		}
	}

	companion object {
		// -1 selects every checked item, any other value only that position
		@JvmStatic
		fun selectedIndices(selected: Int): ArrayList<Int?> {
			val itemList = AppState.getInstance().getValues() as ArrayList<RecordItem>
			val ret = ArrayList<Int?>()
			ret.clear()
			// For example, done flags [true, false, true] with -1 give [0, 2]. Any other value is
			// returned as given, so 4 gives [4].
			if (selected == -1) {
				for (i in itemList.indices) {
					if (itemList.get(i).done) {
						ret.add(i)
					}
				}
			} else {
				ret.add(selected)
			}
			return ret
		}
	}
}
