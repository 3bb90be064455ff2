/*
 * Shows the memos of the folder held in the shared folder cache (AppState.getFolderCache()) as a
 * themed list, with search, edit, text-input and export dialogs. onViewCreated reads the theme,
 * registers the menu and calls setupViews, which binds the activity's views and calls loadItems.
 * loadItems either runs DataLoadTask when the cache is dirty or goes straight to refreshList.
 * refreshList rebuilds the cache's pending list in sort order, saveOrder copies it into the list
 * the adapter shows, and scrollToItem redraws and scrolls. Background tasks run on threads that
 * are joined at once, so each caller returns only after its task ends.
 */
package app.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.tasks.DispatchTask2
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.prefs.PreferenceUtils
import video.cache.VideoCacheStore
import java.text.Collator
import java.util.Locale
import kotlin.jvm.internal.Ref

class MemoListFragment : Fragment() {
    /**
     * Set in onAttach. Many methods force-unwrap it or cast it to ActivityESMemo or
     * FragmentActivity, so they need the fragment attached to that activity.
     */
    @JvmField var attachedContext: Context? = null
    /**
     * Kept from onCreateView and used only as the parent when inflating dialog layouts, so their
     * layout params resolve without attaching them.
     */
    @JvmField var container: ViewGroup? = null
    var prefs: SharedPreferences? = null

    @JvmField var selectedItems: ArrayList<Record>? = null
    @JvmField var extraItems: ArrayList<Record>? = null
    @JvmField var dataSource: TruncatingListAdapter? = null
    @JvmField var backupSource: TruncatingListAdapter? = null

    var topPanel: LinearLayout? = null
    var bottomPanel: LinearLayout? = null
    @JvmField var searchButton: ImageButton? = null
    @JvmField var searchInput: EditText? = null
    var primaryLabel: CSVAutoFitTextView? = null
    var secondaryLabel: CSVAutoFitTextView? = null
    @JvmField var listView: ListView? = null
    @JvmField var adapter: EntryListAdapter? = null
    var emptyView: TextView? = null

    /**
     * Theme index parsed from "esm_theme"; 0 when the value is missing or not a number.
     */
    @JvmField var themeColor = 0
    /**
     * Text scale from "FONT_CK": each step away from 1 adds or removes 10%, so 1 gives 1.0 and 3
     * gives 1.2.
     */
    @JvmField var fontScale = 0f
    /**
     * Milliseconds at the last onPause, compared in onResume to decide on a reload.
     */
    var lastPauseTime = 0L
    var initialized = false

    /**
     * Counters read by updateLabels; nothing in this class assigns them.
     */
    @JvmField var totalCount = 0
    @JvmField var checkedCount = 0
    @JvmField var selectedCount = 0
    @JvmField var doneCount = 0
    @JvmField var totalSize = 0
    /**
     * Despite its name, true is the state that lets refreshList build and show the list; false
     * shows the empty view.
     */
    @JvmField var isEmpty = false
    /**
     * True only when "chl_ctadd" parses to 2, which is also the default.
     */
    var showAdd = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = attachedContext ?: return
        // Logged on every creation; skipped when onAttach has not run.
        FirebaseAnalytics.getInstance(ctx).logEvent("user_open_folder_check", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.container = container
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.list_main, container, false)
    }

    override fun onPause() {
        // Recorded before super so onResume can measure the time spent away.
        lastPauseTime = System.currentTimeMillis()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when no passcode is set and more than 20000 ms have passed; e.g. paused at
        // t and resumed at t+25000 reloads. folderId -1 means no scroll target. isEmpty is reset
        // so refreshList checks the filter again.
        if (!PasscodeFragment.isPasswordSet(attachedContext) && System.currentTimeMillis() - lastPauseTime > 20000) {
            isEmpty = false
            reloadFolder(-1, false)
        }
        // Runs on every resume, whether or not a reload happened.
        AppHelper.showReviewPrompt(attachedContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceUtils.getPreferences(attachedContext!!.applicationContext)
        // The inner try covers getString failing, for example on a value stored with another type;
        // the outer try covers toInt on text that is not a number.
        themeColor = try {
            (try { prefs?.getString("esm_theme", "0") } catch (_: Exception) { null } ?: "0").toInt()
        } catch (_: Exception) {
            0
        }

        // An empty title keeps the current one but still resets the home button and drawer. The
        // menu provider registered next is tied to viewLifecycleOwner, so it goes away with the
        // view.
        updateActionBar("")
        (activity as? ComponentActivity)?.addMenuProvider(
            MenuDispatcher(this, 7), viewLifecycleOwner
        )

        // Must come after prefs and themeColor are set, since setupViews reads both.
        setupViews()
    }

    /**
     * Looks its views up on the activity, not on the fragment's own view, so they must be in the
     * activity's layout. Every panel starts hidden and refreshList decides what becomes visible.
     */
    fun setupViews() {
        val ctx = attachedContext!!
        val holder = AppState.getFolderCache()
        val btnPad = ctx.resources.getDimensionPixelSize(R.dimen.button_horizontal_padding)
        val topPad = ctx.resources.getDimensionPixelSize(R.dimen.list_top_extra_padding)

        showAdd = (try {
            (try { prefs?.getString("chl_ctadd", "2") } catch (_: Exception) { null } ?: "2").toInt()
        } catch (_: Exception) {
            2
        }) == 2
        val fontValue = try {
            (try { prefs?.getString("FONT_CK", "1") } catch (_: Exception) { null } ?: "1").toInt()
        } catch (_: Exception) {
            1
        }
        // E.g. fontValue 0 gives 0.9 and fontValue 5 gives 1.4.
        fontScale = 1.0f + (fontValue - 1) * 0.1f

        isEmpty = false
        // Stamping the time here keeps the first onResume after creation from passing the
        // 20-second check and reloading twice.
        lastPauseTime = System.currentTimeMillis()
        val isPremium = PremiumManager.instance.isPremium
        initialized = true

        val rootGroup = (ctx as ActivityESMemo).findViewById<LinearLayout>(R.id.rootLayout)
        AppHelper.applyGroupBackground(rootGroup, themeColor)

        topPanel = (ctx as ActivityESMemo).findViewById(R.id.list_top)
        topPanel?.visibility = View.GONE
        AppHelper.applyBackground(ctx, topPanel, themeColor)
        topPanel?.setPaddingRelative(0, 0, 0, 0)

        bottomPanel = (ctx as ActivityESMemo).findViewById(R.id.list_bottom)
        bottomPanel?.visibility = View.GONE

        emptyView = (ctx as ActivityESMemo).findViewById(R.id.emptyview)
        emptyView?.setTextColor(AppHelper.getAccentColor(themeColor, true))
        AppHelper.setTextSizeScaled(ctx, emptyView, R.dimen.normal_size, fontScale)
        emptyView?.visibility = View.GONE
        emptyView?.setOnClickListener(ActionClickListener(this, 0))

        listView = (ctx as ActivityESMemo).findViewById<ListView>(R.id.listview)
        listView?.setBackgroundColor(AppHelper.getBackgroundColor(themeColor))
        listView?.setPaddingRelative(0, topPad, 0, topPad)
        listView?.divider = ColorDrawable(AppHelper.getButtonColor(themeColor))
        listView?.dividerHeight = 1
        listView?.visibility = View.GONE

        searchInput = (ctx as ActivityESMemo).findViewById<EditText>(R.id.search)
        searchInput?.setHintTextColor(AppHelper.getAccentColor(themeColor, false))
        searchInput?.setTextColor(AppHelper.getAccentColor(themeColor, true))
        AppHelper.setTextSizeScaled(ctx, searchInput, R.dimen.normal_size, fontScale)
        // At most 100 characters on one line; the IME action is Done, handled by
        // EditorActionListener.
        searchInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        searchInput?.isSingleLine = true
        searchInput?.setOnEditorActionListener(EditorActionListener(this, 3))
        searchInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        searchInput?.addTextChangedListener(InputWatcher(this, 1))

        searchButton = (ctx as ActivityESMemo).findViewById(R.id.searchbtn)
        searchButton?.setOnClickListener(ActionClickListener(this, 1))
        searchButton?.setBackgroundColor(Color.TRANSPARENT)
        searchButton?.setColorFilter(AppHelper.getTintColor(themeColor), PorterDuff.Mode.MULTIPLY)
        // The filter icon is chosen from the trimmed search text: the revert icon when a_2.f
        // returns nonzero, the plain filter icon otherwise.
        val initialSearch = searchInput?.text.toString().trim()
        searchButton?.setImageResource(
            if (a_2.f(initialSearch) != 0) R.drawable.ic_action_revert_filter
            else R.drawable.ic_action_filter
        )

        primaryLabel = (ctx as ActivityESMemo).findViewById(R.id.primaryLabel)
        primaryLabel?.setOnClickListener(ActionClickListener(this, 2))
        primaryLabel?.setTextColor(AppHelper.getAccentColor(themeColor, true))
        AppHelper.setTextSizeScaled(ctx, primaryLabel, R.dimen.normal_size, fontScale)
        AppHelper.applyBackground(ctx, primaryLabel, themeColor)
        primaryLabel?.setPaddingRelative(btnPad, 0, btnPad, 0)

        secondaryLabel = (ctx as ActivityESMemo).findViewById(R.id.secondaryLabel)
        secondaryLabel?.setOnClickListener(ActionClickListener(this, 3))
        secondaryLabel?.setTextColor(AppHelper.getAccentColor(themeColor, true))
        AppHelper.setTextSizeScaled(ctx, secondaryLabel, R.dimen.normal_size, fontScale)
        AppHelper.applyBackground(ctx, secondaryLabel, themeColor)
        secondaryLabel?.setPaddingRelative(btnPad, 0, btnPad, 0)

        // The adapter is given the cache's getItems() list. saveOrder later clears and refills
        // that same object, so notifyDataSetChanged shows the new order.
        adapter = EntryListAdapter(this, ctx, holder.getItems())
        listView?.adapter = adapter

        // -1 means no item to scroll to after loading.
        loadItems(-1)
    }

    /**
     * Besides the title, this also turns off up-navigation and sets the drawer lock mode to 0
     * (unlocked). drawerToggle is force-unwrapped whenever the drawer layout exists.
     */
    fun updateActionBar(title: String) {
        val actionBar = (attachedContext as ActivityESMemo).getAppActionBar()
        if (actionBar != null) {
            if (title.length > 0) actionBar.setTitle(title)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
        }

        val fragment = activity?.supportFragmentManager
            ?.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
        if (fragment != null) {
            val drawer = fragment.drawerLayout
            if (drawer != null) {
                drawer.setDrawerLockMode(0)
                fragment.drawerToggle!!.updateIndicator(true)
                fragment.drawerToggle!!.syncState()
            }
        }
    }

    /**
     * Takes the trimmed search text as the new entry, and returns silently if the search field is
     * not bound. DispatchTask2 with code 19 does the work on a thread that is joined, so addItem
     * waits for it.
     */
    fun addItem() {
        val holder = AppState.getFolderCache()
        val items = holder.getItems() as ArrayList<ListItem>
        val text = searchInput?.text?.toString()?.trim() ?: return
        // A folder that already has 1000 entries gets the limit dialog instead, and no task
        // starts.
        if (items.size >= 1000) {
            AppHelper.showLimitDialog(attachedContext, holder.label)
            return
        }
        val thread = Thread(DispatchTask2(19, text, this, items, holder))
        thread.start()
        try { thread.join() } catch (_: InterruptedException) {}
    }

    /**
     * Marks the app state and the folder cache dirty, so loadItems takes the load path. flag is
     * kept in enabled, which refreshList uses once to start the drawer fragment's loading.
     */
    fun reloadFolder(folderId: Long, flag: Boolean) {
        AppState.markDirty()
        AppState.getFolderCache().dirty = true
        AppState.getFolderCache().enabled = flag
        loadItems(folderId)
    }

    fun loadItems(folderId: Long) {
        val holder = AppState.getFolderCache()
        // A null memos list is rebuilt first. An empty list not marked empty is treated as dirty
        // so it gets fetched.
        if (holder.memos == null) holder.reset()
        if (holder.memos!!.size == 0 && !holder.empty) holder.dirty = true

        if (holder.dirty) {
            val ctx = attachedContext
            // The cache's timestamp is what DataLoadTask receives as the folder key; LoadCallback
            // carries folderId for the later scroll.
            val cacheFolderId = holder.timestamp
            val callback = LoadCallback(this, folderId, 5)
            if (AppState.getFolderCache().dirty) {
                val task = DataLoadTask(ctx, cacheFolderId, callback, 2)
                val thread = Thread(task)
                thread.start()
                try { thread.join() } catch (_: InterruptedException) {}
            }
        } else {
            // With clean data, the list is rebuilt from the cache without loading.
            refreshList(folderId)
        }
    }

    /**
     * Opens the input dialog for the entry at index with empty initial text; the result goes to
     * ItemMenuListener with code 0.
     */
    fun showItemMenu(index: Int) {
        AppHelper.showInputDialog(
            attachedContext, container, fontScale, AppState.getFolderCache(), index, "",
            ItemMenuListener(this, 0)
        )
    }

    fun refreshList(folderId: Long) {
        val holder = AppState.getFolderCache()
        val filter = holder.prefix

        // Only ever sets isEmpty to true here, when prefix is null or a_2.f returns 0. It stays
        // true until setupViews or onResume resets it.
        if (filter == null || a_2.f(filter) == 0) {
            isEmpty = true
        }

        val title = holder.label
        val ctx = attachedContext
        val locale = (if (ctx == null) Locale.getDefault() else a_2.p(ctx, 0)) ?: Locale.getDefault()
        // Shown only when index is positive, which also rules out dividing by zero. E.g. count 3
        // and index 4 give "3/4 (75.00%)". Otherwise the folder label is the title.
        val subtitle = if (isEmpty && holder.index > 0)
            "${String.format(locale, "%d", holder.count)}/${String.format(locale, "%d", holder.index)} (${String.format(locale, "%.2f", holder.count * 100.0f / holder.index)}%)"
        else null
        updateActionBar(subtitle ?: title)

        (activity as? ComponentActivity)?.invalidateMenu()

        // enabled is cleared right after use, so the drawer starts loading once per
        // reloadFolder(…, true).
        if (AppState.getFolderCache().enabled) {
            val navFragment = (attachedContext as ActivityESMemo).supportFragmentManager
                .findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            navFragment?.startLoading()
            AppState.getFolderCache().enabled = false
        }

        // The empty view replaces the panels and the list, and pending is left as it was.
        if (!isEmpty) {
            topPanel?.visibility = View.GONE
            listView?.visibility = View.GONE
            bottomPanel?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            return
        }

        val collator = Collator.getInstance(locale)
        if (holder.memos == null) holder.reset()
        val result = holder.memos as ArrayList<ListItem>
        if (holder.pending == null) holder.reset()
        val previous = holder.pending as ArrayList<ListItem>
        // pending is rebuilt from scratch on every refresh.
        previous.clear()

        // Each entry's title and memo are overwritten in place with ProtectSpec.transformText of
        // account and birthday, using a new VideoCacheStore(3) and the entry's siteId. The title
        // sort below therefore compares the transformed titles.
        for (entry in result) {
            val cache = VideoCacheStore(3)
            val spec = ProtectSpec(cache, entry.siteId, false)
            entry.title = spec.transformText(entry.account)
            entry.memo = spec.transformText(entry.birthday)
        }

        // Insert each memo at its sorted position, or append when sorting is off
        for (i in result.indices) {
            // Insertion sort: scans pending from the end and inserts after the first element the
            // new one does not precede. Equal keys keep their arrival order. When no such element
            // is found, pos stays -1 and the entry goes to the front.
            val insertPos: Int
            if (holder.active || holder.once) {
                var pos = -1
                var j = previous.size - 1
                while (j >= 0) {
                    val compare: Int
                    // With numRep 0 the sort is by id, padded to five digits so the text
                    // comparison follows the numbers; e.g. 7 becomes "00007" and sorts before
                    // "00042".
                    if (holder.numRep == 0) {
                        val s1 = String.format(Locale.US, "%05d", result[i].id.toInt())
                        val s2 = String.format(Locale.US, "%05d", previous[j].id.toInt())
                        compare = collator.compare(s1, s2)
                    } else {
                        compare = collator.compare(result[i].title, previous[j].title)
                    }
                    val shouldInsert =
                        if (holder.repRound == 0) compare >= 0 else compare <= 0
                    if (shouldInsert) { pos = j + 1; break }
                    j--
                }
                insertPos = pos
            } else {
                // When neither active nor once is set, entries keep their source order.
                insertPos = previous.size
            }

            if (insertPos != -1) {
                previous.add(insertPos, ListItem(result[i]))
            } else {
                previous.add(0, ListItem(result[i]))
            }
        }

        // The new order is saved, and the adapter's list refilled, before the list is shown.
        saveOrder()
        topPanel?.visibility = View.VISIBLE
        listView?.visibility = View.VISIBLE
        bottomPanel?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE

        scrollToItem(folderId)
    }

    /**
     * Positions in type are 1-based. Each pending entry whose type differs from its index+1 yields
     * its id and its new position; e.g. [id 5 type 2, id 9 type 1] gives keys [5, 9] and values
     * [1, 2].
     */
    fun saveOrder() {
        val orderKeys = ArrayList<Long>()
        val typeValues = ArrayList<Int>()
        orderKeys.clear()
        typeValues.clear()

        val holder = AppState.getFolderCache()
        val master = holder.getItems() as ArrayList<ListItem>
        if (holder.pending == null) holder.reset()
        val pending = holder.pending as ArrayList<ListItem>
        // deleted serves as a staging list of copies of pending, rebuilt on each call.
        if (holder.deleted == null) holder.deleted = ArrayList<Any?>()
        val deleted = holder.deleted as ArrayList<ListItem>
        deleted.clear()

        for (i in pending.indices) {
            deleted.add(ListItem(pending[i]))
            if (pending[i].type != i + 1) {
                orderKeys.add(pending[i].id)
                typeValues.add(i + 1)
            }
        }

        // && binds tighter than ||, so the task runs when there are changes or when once is set,
        // even with no changes.
        if (orderKeys.size > 0 && typeValues.size > 0 || holder.once) {
            // DispatchTask2 with code 18 gets the changed ids and positions; the join keeps the
            // caller waiting until it ends.
            val task = DispatchTask2(this, orderKeys, typeValues, holder, 18)
            val thread = Thread(task)
            thread.start()
            try { thread.join() } catch (_: InterruptedException) {}
        }

        // Clears and refills in place so the list object the adapter holds stays the same.
        master.clear()
        master.addAll(deleted)
    }

    /**
     * Writes the counters into the two labels through the AppHelper formatters.
     */
    fun updateLabels(primary: TextView, secondary: TextView) {
        primary.text = AppHelper.formatDate(attachedContext, totalCount, checkedCount, selectedCount, true)
        secondary.text = AppHelper.formatTime(doneCount, totalSize)
    }

    /**
     * index must be valid in getItems(). The memo before editing is passed to the OK action as
     * originalFilter. Its value also decides the extra control: a close icon wired to
     * PasscodeAction, or a show callback that runs DelayedTextAction.
     */
    fun editMemo(index: Int) {
        val holder = AppState.getFolderCache()
        val items = holder.getItems() as ArrayList<ListItem>
        val originalFilter = items[index].memo

        val altDialog = AppHelper.createAltTheme(attachedContext!!)
        val lightDialog = AppHelper.createLightTheme(attachedContext!!)
        // The dialog accepts 500 characters over several lines, with the cursor placed at the end
        // of the existing memo.
        altDialog.setCancelableFlags(true, false)

        val layout = LayoutInflater.from(attachedContext)
            .inflate(R.layout.scroll_input, container, false) as LinearLayout
        val btnPad = attachedContext!!.resources.getDimensionPixelSize(R.dimen.button_horizontal_padding)
        val editText = layout.findViewById<EditText>(R.id.scroll_input)

        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        editText?.setFilters(filters)
        editText?.isSingleLine = false

        AppHelper.applyButtonStyle(attachedContext, editText, themeColor, btnPad, btnPad, btnPad, btnPad, false)
        editText.setTextColor(AppHelper.getAccentColor(themeColor, true))
        AppHelper.setTextSizeScaled(attachedContext, editText, R.dimen.normal_size, fontScale)
        editText.setText(items[index].memo)
        editText.setSelection(editText.length())

        val passAction = PasscodeAction(lightDialog, this, items as ArrayList<Any>, index, holder, altDialog)

        altDialog.setTitleText(items[index].title)
        altDialog.setCustomView(layout)
        altDialog.setPositiveButton(
            android.R.string.ok,
            SearchSubmitAction(editText, this, originalFilter, altDialog, items, index, holder)
        )
        altDialog.setNegativeButton(android.R.string.cancel, HideKeyboardAction(this, editText, altDialog, 0))
        if (originalFilter != null && a_2.f(originalFilter) != 0) {
            altDialog.setTopLeftIcon(R.drawable.ic_action_closer, passAction)
        } else {
            altDialog.showCallback = DelayedTextAction(this, editText, 0)
        }
        altDialog.showFragment((attachedContext as FragmentActivity).supportFragmentManager)
    }

    /**
     * separator picks the string used to join entries. Every comma in the hint text is replaced
     * with that string, so '|' turns "a,b" into "a|b", and an unknown separator simply removes the
     * commas.
     */
    fun showTextInputDialog(separator: Char, initialText: String?) {
        val holder = AppState.getFolderCache()
        val items = holder.getItems() as ArrayList<ListItem>
        val altDialog = AppHelper.createAltTheme(attachedContext!!)
        val layout = LayoutInflater.from(attachedContext)
            .inflate(R.layout.text_input, container, false) as LinearLayout
        val btnPad = attachedContext!!.resources.getDimensionPixelSize(R.dimen.button_horizontal_padding)

        val separatorStr = when (separator) {
            SEPARATOR_NEWLINE -> "\n"
            SEPARATOR_SPACE -> " "
            SEPARATOR_COMMA -> ", "
            SEPARATOR_PIPE -> "|"
            SEPARATOR_DOT -> "."
            SEPARATOR_SLASH -> "/"
            else -> ""
        }

        val editText = layout.findViewById<EditText>(R.id.text_input)
        AppHelper.setTextSizeScaled(attachedContext, editText, R.dimen.normal_size, fontScale)
        AppHelper.applyButtonStyle(attachedContext, editText, themeColor, btnPad, btnPad, btnPad, btnPad, false)
        editText.setHintTextColor(AppHelper.getAccentColor(themeColor, false))
        editText.setTextColor(AppHelper.getAccentColor(themeColor, true))
        editText.hint = attachedContext!!.getString(R.string.hint_text_input_fmt).replace(",", separatorStr)

        // Text the caller passes in is prefilled only when a_2.f returns nonzero for it.
        if (initialText != null && a_2.f(initialText) != 0) {
            editText.setText(initialText)
        }

        val clipboardManager = attachedContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboardManager.primaryClip
        // The clipboard icon appears only when the clipboard holds a clip, which is handed to
        // SwitchedAction with code 6.
        if (clip != null) {
            altDialog.setTopLeftIcon(
                R.drawable.ic_action_revert,
                SwitchedAction(6, editText, clip)
            )
        }

        altDialog.setTitle(R.string.hint_text_input)
        altDialog.setCustomView(layout)
        altDialog.setPositiveButton(
            android.R.string.ok,
            SearchSubmitAction2(editText, this, separator, items, holder, altDialog)
        )
        // The neutral button opens SymbolPickerCallback with the current separator; OK hands the
        // text and separator to SearchSubmitAction2.
        altDialog.setNeutralButton(R.string.hint_symbol, SymbolPickerCallback(altDialog, this, editText, separator))
        altDialog.setNegativeButton(android.R.string.cancel, null)
        altDialog.showFragment((attachedContext as FragmentActivity).supportFragmentManager)
    }

    /**
     * Builds two texts: copyText is HTML for the dialog message, and displayText is plain text
     * passed to ActionRunner (code 9) under OK. Nothing is shown for an empty folder.
     */
    fun exportMemos(separator: Char) {
        val lightDialog = AppHelper.createLightTheme(attachedContext!!)
        val items = AppState.getFolderCache().getItems() as ArrayList<ListItem>
        if (items.isEmpty()) return

        val scrollCallback = TextInputCallback(lightDialog, this, separator)

        // Defaults to true when the key is missing or unreadable.
        val includeDone = try { prefs?.getBoolean("chl_exportrange", true) ?: true } catch (_: Exception) { true }

        val accentColor = AppHelper.getAccentColor(themeColor, false)
        // Keeps only the low 24 bits of the accent color, dropping alpha; e.g. 0xFF336699 gives
        // "#336699".
        val strikeTag = "<strike><font color='#" + String.format("%06X", 0xFFFFFF and accentColor) + "'>"

        var copyText = ""
        var displayText = ""
        val separatorStr = when (separator) {
            SEPARATOR_SPACE -> " "
            // Export joins with "\r\n", which is later turned into <br> for the HTML view; the
            // input dialog uses "\n" instead.
            SEPARATOR_NEWLINE -> "\r\n"
            SEPARATOR_DOT -> "."
            SEPARATOR_PIPE -> "|"
            SEPARATOR_SLASH -> "/"
            SEPARATOR_COMMA -> ", "
            else -> ""
        }
        var hasItems = false

        for (i in items.indices) {
            if (includeDone) {
                // Titles are HTML-escaped in copyText so characters such as < show as typed after
                // fromHtml; displayText keeps them raw.
                val part = (if (i == 0) "" else separatorStr) + Html.escapeHtml(items[i].title.trim())
                copyText += part
                // hasItems, not i, decides the separator here, so plain text never starts with one
                // when leading done items were skipped. E.g. [A done, B] with ',' gives "B" in
                // plain text but struck-through A, then ", B" in HTML.
                val displayPart = if (!hasItems) "" else separatorStr
                displayText += displayPart + items[i].title.trim()
                hasItems = true
            } else if (items[i].checked) {
                // Done items are shown struck through but left out of the copied text
                copyText += (if (i == 0) "" else separatorStr) + strikeTag + Html.escapeHtml(items[i].title.trim()) + "</font></strike>"
            } else {
                val part = (if (i == 0) "" else separatorStr) + Html.escapeHtml(items[i].title.trim())
                copyText += part
                val displayPart = if (!hasItems) "" else separatorStr
                displayText += displayPart + items[i].title.trim()
                hasItems = true
            }
        }

        val clipboardText = displayText.trim()
        val displayHtml = Html.fromHtml(copyText.replace("\r\n", "<br>").trim(), Html.FROM_HTML_MODE_LEGACY)

        // The icon reflects the current includeDone setting, which SaveAction receives along with
        // the separator.
        lightDialog.setTopLeftIcon(
            if (includeDone) R.drawable.ic_action_skipdone else R.drawable.ic_action_deletedone,
            SaveAction(lightDialog, this, includeDone, separator)
        )
        lightDialog.setTitle(R.string.hint_save)
        lightDialog.setMessage(displayHtml)
        lightDialog.setPositiveButton(
            android.R.string.ok,
            ActionRunner(clipboardText, this, lightDialog, 9)
        )
        lightDialog.setNeutralButton(R.string.hint_symbol, scrollCallback)
        lightDialog.setNegativeButton(android.R.string.cancel, null)
        lightDialog.showFragment((attachedContext as FragmentActivity).supportFragmentManager)
    }

    /**
     * Redraws the adapter first in every case. It scrolls only when at least two items exist,
     * folderId is not -1, and a matching id is found.
     */
    fun scrollToItem(folderId: Long) {
        val items = AppState.getFolderCache().getItems() as ArrayList<ListItem>
        val targetIndex = Ref.IntRef()
        targetIndex.element = -1
        adapter?.notifyDataSetChanged()
        val lv = listView ?: return
        if (items.size < 2 || folderId == -1L) return

        for (i in items.indices) {
            if (items[i].id == folderId) { targetIndex.element = i; break }
        }
        // Scrolls only when the target sits at or beyond the visible edges. The 100 ms delay lets
        // the list lay out the new data first; the IntRef passes the index to the runnable.
        if (targetIndex.element != -1 && (lv.firstVisiblePosition >= targetIndex.element || lv.lastVisiblePosition <= targetIndex.element)) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                ScrollRestoreRunnable(this, targetIndex, 0),
                100
            )
        }
    }

    /**
     * Empties the search field, which notifies InputWatcher. It then runs CacheTask with code 1 on
     * a joined thread, so the method returns after the task ends.
     */
    fun clearSearch() {
        val holder = AppState.getFolderCache()
        val items = holder.getItems() as ArrayList<ListItem>
        searchInput?.setText("")
        val task = CacheTask(1, items, holder, this)
        val thread = Thread(task)
        thread.start()
        try { thread.join() } catch (_: InterruptedException) {}
    }

    /**
     * Separator characters matched by the when expressions in showTextInputDialog and exportMemos.
     */
    companion object {
        private const val SEPARATOR_COMMA = ','
        private const val SEPARATOR_DOT = '.'
        private const val SEPARATOR_PIPE = '|'
        private const val SEPARATOR_SLASH = '/'
        private const val SEPARATOR_NEWLINE = '\n'
        private const val SEPARATOR_SPACE = ' '
    }
}
