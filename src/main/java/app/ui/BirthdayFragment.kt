/*
 * Shows a birthday folder as a searchable list, optionally topped by a swipeable month calendar,
 * and hosts the dialogs for viewing, adding, editing and deleting entries. Data comes from
 * AppState's item cache. loadData decides whether DataLoadTask must reload the raw records,
 * applyData decodes and sorts them into sortedRecords, and applyFilter copies the rows matching
 * the current query into the display list while saving changed positions. onViewCreated reads
 * preferences and calls initViews, which builds the calendar header and starts the first load;
 * onResume reloads after a pause longer than 20 seconds. The sel* fields hold the date being
 * edited and are shared by showEditDialog, showDateInput and updateDateText.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.text.HtmlCompat
import app.prefs.PreferenceUtils
import app.store.LocalDataStore
import app.dispatch2.DispatchTask
import app.tasks.DispatchTask2
import video.cache.VideoCacheStore
import java.text.Collator
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

class BirthdayFragment : Fragment() {

    /**
     * The calendarMode values: CM_SINGLE shows the header above a plain list, and CM_DUAL hides
     * the header and shows the week layout with the month pager.
     */
    companion object {
        private const val CM_SINGLE = 1
        private const val CM_DUAL = 2

        /**
         * 선택된 기록의 인덱스를 읽어옴
         * @param index 특정 기록 Index (-1이면, 선택된 모든 기록 Index)
         * @return ArrayList<Int> 기록 Index 리스트
         */
        @JvmStatic
        fun selectedIndices(index: Int): ArrayList<Int> {
            // Indices are positions in the display list, which applyFilter refills with the rows
            // matching the search. With -1 every selected row is collected in list order; any
            // other value is returned alone with no range check, so callers must pass a valid
            // position.
            val records = AppState.getItemCache().displayList()
            val arrayList: ArrayList<Int> = ArrayList()
            arrayList.clear()
            if (index == -1)
            {
                for (y in 0 until records.size)
                    if (records[y].selected) //선택된 기록이면
                        arrayList.add(y) //기록
            } else {
                arrayList.add(index)
            }
            return arrayList
        }

        /**
         * The first argument is multiplied by 12 and the second is taken as a 1-based month, so
         * months are numbered year * 12 + (month - 1). pagerOffset plus the current page always
         * equals targetIdx, because leftShift and rightShift cancel in that sum. Example: 2024, 3
         * gives targetIdx 24290 and curIdx 24190, no shift, so the offset is 24190 and the page is
         * 100.
         */
        @JvmStatic
        fun moveToMonth(frag: BirthdayFragment, month: Int, addMonth: Int) {
            val targetIdx = (month * 12) + (addMonth - 1)
            val curIdx = targetIdx - 100

            //최소/최대 범위 보정값 계산
            val minMonthVal = frag.minYear * 12
            val maxMonthVal = frag.maxYear * 12

            //최소년도보다 작으면 최소로, 최대년도보다 크면 최대로 멈추게 처리
            val leftShift = max(minMonthVal - curIdx, 0)
            val rightShift = max(targetIdx + 99 - (maxMonthVal + 11), 0)

            //최종적으로 이동해야할 오프셋
            frag.pagerOffset = (curIdx + leftShift - rightShift)

            //화면에 보이는 페이지는 중간(100)에서 보정값만큼 이동합니다.
            frag.monthPager.setCurrentItem(100 - leftShift + rightShift)

            // The adapter is notified after the offset changes, since the same page numbers now
            // stand for different months.
            frag.monthPager.adapter?.notifyDataSetChanged()
        }
    }

    // <editor-fold desc="Variables">
    lateinit var hostContext: Context
    @JvmField
    var rootContainer: ViewGroup? = null
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var coordinatorLayout: CoordinatorLayout? = null
    @JvmField
    var addButton: FloatingActionButton? = null
    @JvmField
    var headerLayout: LinearLayout? = null

    //검색
    @JvmField
    var clearButton: ImageButton? = null
    @JvmField
    var searchInput: EditText? = null

    @JvmField
    var weekLayout: LinearLayout? = null
    @JvmField
    var listView: ListView? = null
    @JvmField
    var listAdapter: ListRowAdapter? = null
    @JvmField
    var emptyView: TextView? = null

    lateinit var firstRow: LinearLayoutCompat
    lateinit var secondRow: LinearLayoutCompat
    lateinit var monthPager: ScrollableView
    lateinit var centerCell: LinearLayoutCompat
    lateinit var prevButton: AppCompatTextView
    lateinit var nextButton: AppCompatTextView
    lateinit var todayButton: AppCompatTextView

    /**
     * Read from the esm_theme preference in onViewCreated, with unparsable values falling back to
     * 0. The colour fields below are first computed with 0 and recomputed in initViews once the
     * real value is known.
     */
    @JvmField
    var themeIndex: Int = 0
    /**
     * Text size multiplier that initViews derives from the FONT_BR preference; every text view and
     * dialog field scales by it.
     */
    @JvmField
    var fontScale: Float = 0f
    /**
     * Time of the last pause, or of initViews, which onResume compares with now. Setting it in
     * initViews keeps the first onResume after the view is built from loading a second time.
     */
    @JvmField
    var lastResumeTime = 0L
    /**
     * Holds CM_SINGLE or CM_DUAL and is persisted under bir_calm.
     */
    @JvmField
    var calendarMode: Int = 0
    /**
     * Year and month shown by the calendar title; initViews starts them at today's date.
     */
    @JvmField
    var viewYear = 0
    @JvmField
    var viewMonth = 0

    @JvmField
    var yearNow = 0
    @JvmField
    var monthNow = 0
    @JvmField
    var dayNow = 0

    /**
     * Date being edited in the add/edit dialog. When useSolar is false it is a lunar date, and a
     * month of 13 marks the leap month of selYear, whose real number comes from
     * AppHelper.getLeapMonth.
     */
    @JvmField
    var selYear = 0
    @JvmField
    var selMonth = 0
    @JvmField
    var selDay = 0
    /**
     * Option shown in the second date label by updateDateText: -1 and 0 select fixed strings, and
     * any other value is inserted into a format string.
     */
    @JvmField
    var selLeapMonth = 0

    lateinit var weekDayNames: Array<String>
    @JvmField
    var holidayText: String? = null //공휴일 텍스트
    /**
     * Added to the pager's current page, this gives the month aimed at. initViews and moveToMonth
     * both set it so that pagerOffset + currentItem equals year * 12 + month - 1.
     */
    @JvmField
    var pagerOffset: Int = 0

    /**
     * Locale's first weekday as a Calendar constant, 1 (Sunday) to 7 (Saturday); any value outside
     * that range falls back to Sunday.
     */
    @JvmField
    val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek.let { if (it in 1..7) it else 1 }
    /**
     * Bounds that moveToMonth clamps the pager window to.
     */
    @JvmField
    val minYear = 1900 // 최소 허용 연도
    @JvmField
    val maxYear = 2100 // 최대 허용 연도

    @JvmField
    var bgColor = AppHelper.backgroundColor(themeIndex)
    @JvmField
    var buttonColor = AppHelper.accentColor(themeIndex)
    @JvmField
    var textColor = AppHelper.getAccentColor(themeIndex, true)
    @JvmField
    var hintColor = AppHelper.getAccentColor(themeIndex, false)
    /**
     * Fixed opaque colours for the weekend headers and for dayTextColor, where holidays also use
     * sundayColor.
     */
    @JvmField
    var sundayColor = (0xFFE51C23).toInt()
    @JvmField
    var saturdayColor = (0xFF0082BE).toInt()

    /**
     * Gates applyData: when true, the list is built and shown; otherwise only the empty view is
     * visible. onResume and initViews reset it to false, and applyData sets it to true when the
     * folder code is null or blank.
     */
    @JvmField
    var needsReload: Boolean = false
    @JvmField
    var useSolar = false
    /**
     * Cleared by initViews and enableControls.
     */
    @JvmField
    var searching = false
    @JvmField
    var initialized = false
    /** The multi-select action mode while it is active (see searching). */
    @JvmField
    var itemListener: ActionMode? = null
    // </editor-fold>

    //프레그먼트에 대한 기본적인 선언 및, 프레그먼트 처리 시작 시 수행되는 기본함수 선언
    override fun onAttach(context: Context) { //Called when a fragment is first attached to its context.
        super.onAttach(context)
        // hostContext is lateinit, so no method that uses it may run before attach; most of them
        // also cast it to ActivityESMemo or FragmentActivity.
        this.hostContext = context
    }
    override fun onCreate(savedInstanceState: Bundle?) { //Called to do initial creation of a fragment.
        super.onCreate(savedInstanceState)
        // Logs an analytics event with no parameters each time the fragment is created.
        val ctx: Context? = hostContext
        if (ctx != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
            val bundle = null
            firebaseAnalytics.logEvent("user_open_folder_birthday", bundle)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // rootContainer is later passed as the parent when dialog layouts are inflated; with
        // attachToRoot false it only supplies layout parameters.
        rootContainer = container
        return inflater.inflate(R.layout.activity_list, container, false)
    }
    override fun onPause() {
        // Records when the fragment left the foreground, for the 20-second check in onResume.
        lastResumeTime = System.currentTimeMillis()
        super.onPause()
    }
    override fun onResume() { //프레그먼트가 활성화될 때
        super.onResume()
        // No reload happens while AppState reports the app locked. Example: a pause of 25 s
        // triggers reload(-1, false) without a drawer refresh, while a pause of 10 s keeps the
        // data already shown.
        if((!AppState.isLocked(hostContext))
            &&(System.currentTimeMillis() - lastResumeTime > (20 * 1000)) //멈춘 뒤 20초가 지났으면 다시 읽음
        ) {
            needsReload = false
            reload(-1L, false) //데이터를 다시 읽어옴
        }
        // Runs on every resume, whether or not data was reloaded.
        AppHelper.showReviewPrompt(hostContext)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { //프레그먼트의 뷰가 생성된 후 호출
        super.onViewCreated(view, savedInstanceState)

        // Preferences and themeIndex must be set before initViews, which takes fontScale and
        // calendarMode from the preferences and styles every view with the theme.
        prefs = PreferenceUtils.getPreferences(hostContext.applicationContext)
        themeIndex = try { Integer.parseInt(prefs?.getString("esm_theme", "0") ?: "0") } catch (e: Exception) { 0 }

        // An empty title leaves the action bar title unchanged; applyData sets the folder name
        // later. The menu provider is tied to the view lifecycle, so it is removed when the view
        // is destroyed.
        setupActionBar("") //액션바 설정
        (activity as? ComponentActivity)?.addMenuProvider(
            MenuDispatcher(this, 6), viewLifecycleOwner
        )
        initViews() //페이지 시작 함수 호출
    }

    // <editor-fold desc="Main-Process">
    // 데이터를 다시 읽어오도록 표시하고 읽기를 시작
    fun reload(idx: Long, force: Boolean) {
        // Marks both AppState and the item cache dirty, so loadData always takes the background
        // path. force is stored for applyData, which refreshes the drawer fragment when it is set.
        AppState.markDirty()
        AppState.getItemCache().dirty = true // 데이터를 다시 읽어야 함을 표시
        AppState.getItemCache().refreshDrawer = force

        l@ run { loadData(idx) }
    }
    // 데이터를 준비하고, 다시 읽어야 하면 백그라운드 스레드에서 읽어옵니다.
    fun loadData(idx: Long) {
        // Chooses between a full reload and a plain redisplay. An empty record list whose loaded
        // flag is false is treated as dirty, so the first call always reloads.
        val cnt = AppState.getItemCache()
        if (cnt.records == null) {
            cnt.initLists()
        }
        //데이터가 없고 아직 읽은 적이 없다면, 다시 읽기 상태로 변경
        if ((cnt.records.size == 0) && (!cnt.loaded)) {
            cnt.dirty = true
        }
        if (cnt.dirty) { //백그라운드에서 갱신 처리
            val ctx = hostContext
            val curFd = cnt.folderId
            // DataLoadTask mode 1 gets the folderId and a DoneCallback that runs applyData(idx).
            // The thread is joined, so loadData returns only after the task ends; an interrupt
            // while waiting is ignored and leaves the task running.
            val callback = DoneCallback { applyData(idx) }
            if (AppState.getItemCache().dirty) {
                val didThrow = Thread(DataLoadTask(ctx, curFd, callback, 1))
                didThrow.start()
                try {
                    didThrow.join()
                } catch (ignored: InterruptedException) { /* 예외 무시 */ }
            }
        } else { //프런트에서 갱신 처리
            // The data is already current, so only sorting, filtering and view state are redone.
            applyData(idx)
        }
    }
    // 데이터를 읽어와 리스트를 정렬하고 UI를 업데이트합니다. (Front-end 작업)
    fun applyData(idx: Long) {
        // 폴더 코드가 비어 있으면 목록 표시를 켬
        val code = AppState.getItemCache().folderCode
        // Example: a null, empty or spaces-only folder code turns needsReload on, which sends the
        // method into the list branch below; with any other code the flag keeps its earlier value.
        if (code == null || code.trim().isEmpty()) needsReload = true

        setupActionBar(AppState.getItemCache().folderName)
        // Asks the activity to recreate its menu, so the menu provider added in onViewCreated runs
        // again with the new folder state.
        activity?.invalidateMenu() // 메뉴 업데이트 요청

        //드로어 리프레쉬
        if (AppState.getItemCache().refreshDrawer) {
            (hostContext as ActivityESMemo).supportFragmentManager.findFragmentByTag("MenuFragment").let { fragment ->
                if (fragment is MemoDrawerFragment)
                    fragment.startLoading()
            }
            // Clearing the flag means only the first applyData after reload(..., true) refreshes
            // the drawer.
            AppState.getItemCache().refreshDrawer = false
        }

        // UI 업데이트
        if (needsReload) {
            // Names are compared with a Collator for the app locale, so name sorting follows that
            // language's ordering rather than raw character codes.
            val locale = AppUtils.getAppLocale(hostContext) ?: Locale.getDefault()
            val collator = Collator.getInstance(locale)

            //기념일 데이터 처리
            val cnt = AppState.getItemCache()
            // While a search is active, the sorted list is not rebuilt, and applyFilter works on
            // the copies made by the last rebuild.
            if (!cnt.searchActive) {
                if (cnt.records == null) cnt.initLists()
                val listBack = cnt.records

                //정렬된 목록 클리어
                if (cnt.sortedRecords == null) cnt.initLists()
                val listFront = cnt.sortedRecords
                // sortedRecords is emptied before being refilled, so each rebuild starts from
                // records alone.
                listFront.clear()

                //이름, 메모를 복호화하고 검색용 문자열 생성
                for (idx in 0 until listBack.size) {
                    val custom = listBack[idx]
                    val cntxt = hostContext
                    // Each record has its own key, and on every rebuild name and memo are produced
                    // from the stored encrypted fields by a ProtectSpec built with that key.
                    val dc = ProtectSpec(VideoCacheStore(3), custom.cipherKey, false)
                    // The stored date is "year-month-day"; any part that fails to parse becomes 0.
                    val dateSplit = AppUtils.split(custom.date, '-', 3, false)
                    val y = AppUtils.parseIntOrDefault(dateSplit[0], 0)
                    val m = AppUtils.parseIntOrDefault(dateSplit[1], 0)
                    val d = AppUtils.parseIntOrDefault(dateSplit[2], 0)
                    custom.name = dc.transformText(custom.encryptedName)
                    custom.memo = dc.transformText(custom.encryptedMemo)
                    // This date text only feeds the search text, so queries can match the date as
                    // well as the name and memo. For month 13 the lunar template shows the year's
                    // actual leap month number and the 윤달 marker instead of 13.
                    val md = if (custom.isSolar) AppHelper.formatDate(cntxt, y, m, d, true) else
                        ("[y]. [m]. [d] ([e])"
                            .replace("[y]", AppUtils.zeroPad(y, 4))
                            .replace("[m]", AppUtils.zeroPad(if (m == 13) AppHelper.getLeapMonth(y) else m, 2))
                            .replace("[d]", AppUtils.zeroPad(d, 2))
                            //13월은 윤달
                            .replace("[e]", if (m == 13) "윤달" else "평달") + "음력")
                    // searchText is what applyFilter matches the query words against.
                    custom.searchText = AppHelper.normalizeText(custom.name, md, custom.memo)
                }

                //정렬 목록 삽입 처리
                for (idx in 0 until listBack.size) {
                    // Insertion sort into listFront: scanning from the end, each record goes right
                    // after the last entry it does not precede, so records with equal keys keep
                    // their load order. Example, ascending by name with listFront [A, C]: B
                    // compares below C, then above A, so it is inserted at 1, giving [A, B, C].
                    var dateIdx = -1
                    var isInsert = false
                    //정렬이 켜져 있으면 들어갈 위치를 찾음
                    if (cnt.sortEnabled) {
                        for (i in (listFront.size - 1) downTo 0) {
                            // sortField 0 compares names; any other value compares keys built from
                            // the solar year, month and day with a fixed Locale.US.
                            val res = if (cnt.sortField == 0) collator.compare(listBack[idx].name, listFront[i].name)
                            else collator.compare(
                                AppUtils.dateSortKey(Locale.US, listBack[idx].solarYear, listBack[idx].solarMonth, listBack[idx].solarDay),
                                AppUtils.dateSortKey(Locale.US, listFront[i].solarYear, listFront[i].solarMonth, listFront[i].solarDay)
                            )
                            // sortOrder 0 keeps ascending order; any other value flips the test,
                            // which gives descending order.
                            if (if (cnt.sortOrder == 0) res >= 0 else res <= 0) {
                                dateIdx = i + 1
                                isInsert = true
                                break
                            }
                        }
                    } else {
                        dateIdx = listFront.size
                        isInsert = true
                    }
                    // When no entry passes the test, the record belongs before all of them and
                    // goes to index 0. With sorting off, records are appended in load order. Each
                    // insert is a new MemoRecord built from the loaded one.
                    if (isInsert && (dateIdx != -1)) listFront.add(dateIdx, MemoRecord(listBack[idx]))
                    else listFront.add(0, MemoRecord(listBack[idx]))
                }
            }

            //갱신된 list를 Adjust
            applyFilter()

            // applyFilter above has already refreshed the display list, in both the rebuild and
            // the search case, before any view is shown.
            headerLayout?.visibility = if (calendarMode == CM_SINGLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Writing the cached query back keeps the field in step with the filter just applied.
            searchInput?.setText(AppState.getItemCache().searchQuery)
            AppUtils.moveCursorToEnd(searchInput)
            coordinatorLayout?.visibility = View.VISIBLE
            listView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            if (calendarMode == CM_SINGLE) {
                weekLayout?.visibility = View.GONE
            } else if (calendarMode == CM_DUAL) {
                weekLayout?.visibility = View.VISIBLE
                // In CM_DUAL the title and the pager are refreshed from viewYear and viewMonth
                // every time the data is applied.
                showMonthTitle(viewYear, viewMonth)
                monthPager.adapter?.notifyDataSetChanged()
            }
            // idx is a record id, not a position; -1 only refreshes the adapter.
            scrollToRecord(idx)
        } else {
            // Without needsReload every list view is hidden, and only the empty view, whose click
            // goes to MonthNavListener kind 1, is shown.
            headerLayout?.visibility = View.GONE
            coordinatorLayout?.visibility = View.GONE
            listView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
        return
    }
    // 주어진 idx에 해당하는 항목을 찾아 리스트 뷰에서 해당 위치로 이동합니다.
    fun scrollToRecord(idx: Long) {
        // The adapter is notified first, so the visible positions compared below belong to the
        // refreshed rows.
        val cnt = AppState.getItemCache().displayList()
        var focusIdx = -1
        listAdapter?.notifyDataSetChanged() // 어댑터 데이터를 수동으로 갱신
        listView?.let {
            // Lists with fewer than two rows are never scrolled.
            if ((cnt.size >= 2) && (idx != -1L)) {
                //id가 일치하는 항목의 Index를 검색
                for (i in 0 until cnt.size) {
                    if (cnt[i].id == idx) {
                        focusIdx = i
                        break
                    }
                }
                //찾았고, 화면 안에 보이지 않으면 이동
                if (focusIdx != -1) {
                    val f = listView?.firstVisiblePosition ?: 0 // 보이는 화면 시작 인덱스 가져옴
                    val l = listView?.lastVisiblePosition ?: 0
                    val position = focusIdx
                    // A row at or beyond either visible edge counts as off-screen. Example: with
                    // rows 3 to 10 visible, position 3 or 12 is scrolled to and position 5 is left
                    // alone.
                    if ((f >= position) || (position >= l)) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            listView?.setSelection(position)
                        }, 100)
                    }
                }
            }
        }
    }
    // 검색어로 표시 목록을 만들고, 순서가 바뀐 기록의 위치를 저장합니다.
    fun applyFilter() {
        // These are parallel lists: entry i of the first is a record id whose position changed,
        // and entry i of the second is its new 1-based position.
        val longArrayList1 = ArrayList<Long>()
        val intArrayList = ArrayList<Int>()
        longArrayList1.clear()
        intArrayList.clear()
        val cnt = AppState.getItemCache()

        // result is the display list that selectedIndices and the dialogs index into; it is only
        // cleared and refilled at the end, after filtering.
        val result = cnt.displayList()
        if (cnt.sortedRecords == null) {
            cnt.initLists()
        }
        val memoliss = cnt.sortedRecords
        //필터링 초기화 및 리스트 세팅
        if (cnt.filteredRecords == null) cnt.filteredRecords = ArrayList()
        val filterList = cnt.filteredRecords
        filterList.clear()
        for (idx in memoliss.indices) { //검색어에 해당하는 기록 검색
            // containsAllWords gets the query and the record's searchText; matches are copied into
            // filterList in sorted order.
            if (AppHelper.containsAllWords(cnt.searchQuery, memoliss[idx].searchText)) filterList.add(MemoRecord(memoliss[idx]))
            val curGds = memoliss[idx].position //저장된 위치가 현재 순서와 다르면 따로 저장 처리
            // Every sorted record is renumbered 1, 2, 3... in its current order, whether or not it
            // matches the search. Example: stored positions 1, 3, 2 become 1, 2, 3, and only the
            // second and third ids are queued, with positions 2 and 3.
            if (curGds != (idx + 1)) {
                memoliss[idx].position = idx + 1
                longArrayList1.add(memoliss[idx].id) //db의 인덱스값 용
                intArrayList.add(idx + 1) //db의 위치 값 용
            }
        }
        //검색 상태 처리
        cnt.searchActive = if (cnt.searchQuery == null) false else cnt.searchQuery!!.trim().isNotEmpty()

        //바뀐 위치를 백그라운드에서 저장
        if (longArrayList1.size > 0 && intArrayList.size > 0) {
            // The write runs on a joined thread, so the display list is replaced only after it
            // ends. Each update passes just the record id and the new position, with the remaining
            // arguments at the values shown.
            val x = this
            val pobj = Runnable {
                // Writes each record's new b_sort in one transaction.
                val db = LocalDataStore(x.hostContext)
                db.open(1)
                db.beginTransaction()
                try {
                    for (i in 0 until longArrayList1.size) {
                        AppHelper.updateBirthday(db, longArrayList1[i], null, -1, -1, -1, null, -2, null, intArrayList[i], -1L)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                db.close()
            }
            val didThrow = Thread(pobj)
            didThrow.start()
            try { //앱이 죽지 않게 예외처리를 합니다.
                didThrow.join()
            } catch (ignored: InterruptedException) { /* 예외 무시 */ }
        }

        //필터링 결과를 표시 목록으로 옮김
        result.clear()
        // The list is refilled in place. searchActive was set above: it is true only for a
        // non-null query with non-blank text, and while it is true the next applyData keeps the
        // sorted list as it is.
        result.addAll(filterList)
    }
    fun showEditor(index: Int) {
        // Opens the shared input dialog for the item cache at the given display position, with
        // SelectionMenuCallback kind 0 as its callback.
        AppHelper.showInputDialog(hostContext, rootContainer, fontScale, AppState.getItemCache(), index,
            "", SelectionMenuCallback(this, 0)
        )
    }
    fun confirmDelete(selectedIndices: ArrayList<Int>) {
        // selectedIndices are display-list positions. A single index titles the dialog with that
        // record's name; several indices use a generic string.
        val contx = AppState.getItemCache().displayList()
        val customDialog = AppHelper.createLightTheme(hostContext)
        val message =
            if (selectedIndices.size == 1) (contx[selectedIndices[0]].name)
            else (hostContext.getString(R.string.dialog_selected_items))

        customDialog.setTitle(message) // 서브 헤더 텍스트 변경
        customDialog.setMessage(R.string.dialog_delete_selected_items) // 메인 텍스트 변경
        // OK deletes the selected rows on a worker thread (DispatchTask2 kind 15), which then
        // dismisses the dialog and reloads.
        val callback = { _: Any? -> Thread(DispatchTask2(this, selectedIndices, contx, customDialog, 15)).start() }
        customDialog.setPositiveButton(android.R.string.ok, callback) // 확인 버튼 및 콜백 설정
        customDialog.setNegativeButton(android.R.string.cancel, null) // 취소 버튼 설정
        customDialog.showFragment((hostContext as FragmentActivity).supportFragmentManager)
    }
    fun deleteRecord(deleteIdx: Int) {
        val dataModel = AppState.getItemCache()
        // Positions outside the display list do nothing.
        val records = dataModel.displayList()

        //선택된 항목을 삭제 처리
        if (deleteIdx >= 0 && deleteIdx < records.size) {
            // The id is read before the thread starts, so the worker needs no list access. After
            // deleting, reload with force true is queued on the main looper, which also refreshes
            // the drawer.
            val recordId = records[deleteIdx].id
            val task = Runnable {
                val db = LocalDataStore(hostContext)
                db.open(1)
                AppHelper.deleteBirthdays(db, recordId, -1L)
                db.close()
                Handler(Looper.getMainLooper()).post { reload(-1L, true) }
            }
            val didThrow = Thread(task)
            didThrow.start()
            try { //앱이 죽지 않게 예외처리를 합니다.
                didThrow.join()
            } catch (ignored: InterruptedException) { /* 예외 무시 */ }
        }
    }
    // 기념일 추가/수정 다이얼로그
    fun showEditDialog(idx: Int, isCreateMode: Boolean) {
        val dataModel = AppState.getItemCache()
        // idx is a display-list position that is read only in edit mode; create mode starts with
        // empty fields.
        val records = dataModel.displayList()

        // 메인 레이아웃 생성
        val rootLayout = LayoutInflater.from(hostContext).inflate(
            R.layout.dialog_event_add,
            rootContainer, false
        ) as LinearLayout
        val middlePadding = hostContext.resources.getDimensionPixelSize(R.dimen.dialog_padding_middle)

        val customDialog = AppHelper.createThemeConfig(hostContext)

        // Title and memo fields share styling and are capped at 50 characters; in edit mode they
        // start with the record's decoded name and memo.
        val titleInput = rootLayout.findViewById<EditText>(R.id.ea_etTitle).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setHintTextColor(AppHelper.getAccentColor(themeIndex, false))
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            setText(if (isCreateMode) "" else records[idx].name)
            AppUtils.limitLength(this, 50)
            AppUtils.moveCursorToEnd(this)
        }

        val contentInput = rootLayout.findViewById<EditText>(R.id.ea_etContent).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setHintTextColor(AppHelper.getAccentColor(themeIndex, false))
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            setText(if (isCreateMode) "" else records[idx].memo)
            AppUtils.limitLength(this, 50)
            AppUtils.moveCursorToEnd(this)
        }

        val label1 = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ea_tvTitle).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }
        val label2 = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ea_tvDate1).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }

        val animDate = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ea_tvDate2).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
        }

        // 날짜 텍스트 뷰
        val lunarDate = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ea_tvDate3).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
        }

        // updateDateText fills lunarDate with the selected date and animDate with the leap-month
        // option; ClickAction kinds 0 and 1 each receive both labels.
        lunarDate.setOnClickListener(ClickAction(this, lunarDate, animDate, 0))
        animDate.setOnClickListener(ClickAction(this, lunarDate, animDate, 1))

        if (isCreateMode) {
            // Calendar.MONTH is 0-based, hence the + 1; the date comes from the device clock.
            val cal = Calendar.getInstance()
            selYear = cal.get(Calendar.YEAR)
            selMonth = cal.get(Calendar.MONTH) + 1 // 0-indexed
            selDay = cal.get(Calendar.DAY_OF_MONTH)
            useSolar = true
            // New records start on today's date with useSolar true and option 5.
            selLeapMonth = 5
        } else {
            // Edit mode copies the stored date, solar flag and option; a lunar leap-month date
            // keeps 13 as its month.
            val dateSplit = AppUtils.split(records[idx].date, '-', 3, false)
            selYear = AppUtils.parseIntOrDefault(dateSplit[0], 0)
            selMonth = AppUtils.parseIntOrDefault(dateSplit[1], 0)
            selDay = AppUtils.parseIntOrDefault(dateSplit[2], 0)
            useSolar = records[idx].isSolar
            selLeapMonth = records[idx].leapOption
        }
        // The date labels must be filled after the selection fields are set, since they read
        // selYear, selMonth, selDay, useSolar and selLeapMonth.
        updateDateText(lunarDate, animDate)

        customDialog.setTitle(dataModel.folderName)
        customDialog.setCustomView(rootLayout) // 뷰 설정
        // SaveBirthdayAction is the OK listener and receives the position, both text fields, the
        // display list, the dialog, the cache, this fragment and the create flag.
        val saveListener = SaveBirthdayAction(idx, titleInput, contentInput, records, customDialog, dataModel, this, isCreateMode)
        customDialog.setPositiveButton(android.R.string.ok, saveListener) // 확인 버튼 및 콜백 설정
        customDialog.setNegativeButton(android.R.string.cancel, null) // 취소 버튼 설정
        customDialog.showFragment((hostContext as FragmentActivity).supportFragmentManager)
    }
    // 기념일 상세 정보 다이얼로그
    fun showDetail(idx: Int) {
        val store = AppState.getItemCache()
        // idx is a display-list position and is read without a range check.
        val cntx = store.displayList()
        val middlePadding = hostContext.resources.getDimensionPixelSize(R.dimen.dialog_padding_middle)

        // 메인 레이아웃 생성
        val rootLayout = LayoutInflater.from(hostContext).inflate(
            R.layout.dialog_esm_ads,
            rootContainer, false
        ) as LinearLayout
        // A blank memo is replaced by a fixed message, and the memo label later highlights that
        // text.
        val ad1txt = if (AppUtils.isBlank(cntx[idx].memo))
            hostContext.getString(R.string.msg_noting_to_show) else cntx[idx].memo
        val dateSplit = AppUtils.split(cntx[idx].date, '-', 3, false)
        val y = AppUtils.parseIntOrDefault(dateSplit[0], 0)
        val m = AppUtils.parseIntOrDefault(dateSplit[1], 0)
        val d = AppUtils.parseIntOrDefault(dateSplit[2], 0)
        // The stored date is shown as entered: a solar date through formatDate, a lunar one with
        // month 13 replaced by the year's leap month and the leap flag set. The em_tvDate3 label
        // always shows the record's solarYear, solarMonth and solarDay.
        val ad2txt = if (cntx[idx].isSolar) AppHelper.formatDate(hostContext, y, m, d, true) else
            AppUtils.formatLunarDate(y, if (m == 13) AppHelper.getLeapMonth(y) else m, d, m == 13)

        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvAd1).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvDate1).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvAd2).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvAd3).apply {
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.dialog_max_text_size, fontScale)
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvDate2).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            text = ad2txt
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvDate3).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            text = AppHelper.formatDate(hostContext,
                cntx[idx].solarYear, cntx[idx].solarMonth,
                cntx[idx].solarDay, true)
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvAd5).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            // The age template takes two numbers. Example: age 30 fills [korean_age] with 31 and
            // %d with 30.
            val str1 = hostContext.resources.getString(R.string.msg_now_korean_age)
            val str2 = str1.replace("[korean_age]", AppUtils.formatNumber(
                AppUtils.getAppLocale(hostContext), cntx[idx].age + 1, 1))
            val str3 = str2.replace("%d", AppUtils.formatNumber(
                AppUtils.getAppLocale(hostContext), cntx[idx].age, 1))
            text = str3
        }
        rootLayout.findViewById<CSVAutoFitTextView>(R.id.em_tvAd6).apply {
            AppHelper.applyButtonStyle(hostContext, this, themeIndex, middlePadding, 0, middlePadding, 0, false)
            setTextColor(AppHelper.getAccentColor(themeIndex, true))
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            // The current search query is passed to highlightMatches, with a null query passed as
            // an empty string.
            val curFontId = store.searchQuery
            val remain = AppHelper.highlightMatches(themeIndex, ad1txt, curFontId ?: "")
            text = remain
        }

        val customDialog = AppHelper.createThemeConfig(hostContext)
        customDialog.setTitle(cntx[idx].name) // 서브 헤더 텍스트 변경
        customDialog.setCustomView(rootLayout) // 뷰 설정
        customDialog.setPositiveButton(android.R.string.ok, null) // 확인 버튼 설정
        // The neutral button hands the dialog, this fragment and idx to ActionDispatchFunction
        // kind 2.
        customDialog.setNeutralButton(R.string.dialog_edit_schedule_button, ActionDispatchFunction(customDialog, this, idx, 2)) // 수정 버튼 설정
        customDialog.showFragment((hostContext as FragmentActivity).supportFragmentManager)
    }
    // </editor-fold>

    // <editor-fold desc="Sub-Process">
    //액션바를 설정하는 부분
    fun setupActionBar(titleString: String) {
        // The host is cast to ActivityESMemo. An empty title leaves the current one, and the home
        // button is turned off. The drawer is unlocked and its toggle refreshed only when the menu
        // fragment and its layout exist.
        val actBar = (hostContext as ActivityESMemo).appBar()
        if (actBar != null) {
            if (titleString.length > 0) actBar.setTitle(titleString)
            actBar.setDisplayHomeAsUpEnabled(false)
            actBar.setHomeButtonEnabled(false)
        }
        val actMain = activity
        if (actMain != null) {
            val fragment = actMain.supportFragmentManager.findFragmentByTag("MenuFragment")
            if (fragment is MemoDrawerFragment) {
                val drawerLayout = fragment.drawerLayout
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED) //잠금 해제
                    fragment.drawerToggle?.updateIndicator(true)
                    fragment.drawerToggle?.syncState()
                }
            }
        }
    }
    // 달력, 검색, 드로어를 다시 사용할 수 있게 함
    fun enableControls() {
        // Turns the calendar navigation, the search field and the clear button back on and unlocks
        // the drawer. It then clears searching and refreshes the list through scrollToRecord(-1),
        // which only notifies the adapter.
        monthPager.setScrollable(true)
        prevButton.isEnabled = true
        nextButton.isEnabled = true
        todayButton.isEnabled = true
        searchInput?.isEnabled = true
        clearButton?.isEnabled = true
        val actMain = activity
        if (actMain != null) {
            val fragment = actMain.supportFragmentManager.findFragmentByTag("MenuFragment")
            if (fragment is MemoDrawerFragment) {
                val drawerLayout = fragment.drawerLayout
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED) //잠금 해제
                    fragment.drawerToggle?.updateIndicator(true)
                    fragment.drawerToggle?.syncState()
                }
            }
        }
        searching = false
        scrollToRecord(-1L)
    }
    // 검색어를 지우고 키보드를 숨김
    fun clearSearch() {
        val store = AppState.getItemCache()
        // The filter is redone only when the old query differs from ""; a null query also differs,
        // so it triggers a refilter too.
        val query = store.searchQuery
        store.searchQuery = ""
        if (query != "") {
            applyFilter()
            scrollToRecord(-1L)
        }
        searchInput?.setText("")
        val manager = hostContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val view: View? = searchInput
        // The keyboard is hidden only when both the field and the input method service are
        // available.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    // 목록(1)과 달력+목록(2) 보기를 바꾸고 bir_calm에 저장
    fun toggleCalendarMode() {
        // Any value other than CM_DUAL switches to CM_DUAL. loadData then redraws with the new
        // mode and reloads only if the cache is dirty.
        calendarMode = if (calendarMode == CM_DUAL) CM_SINGLE else CM_DUAL
        prefs?.edit()?.putInt("bir_calm", calendarMode)?.apply()
        loadData(-1L)
    }
    // 항목 메뉴: 다른 생일 폴더를 모은 뒤(DispatchTask 4) 수정·삭제·폴더 이동·선택 메뉴(5)를 엶
    fun loadEntryAsync(idx: Int) {
        val holder = AppState.getItemCache()
        // Positions outside the list are ignored. The folder lookup runs on a joined thread.
        if (idx < 0 || idx >= holder.getValues().size) return
        val t = Thread(DispatchTask(this, holder, holder.getValues(), idx, 4))
        t.start()
        try { t.join() } catch (ignored: InterruptedException) { }
    }
    fun initViews() {
        val cnt = AppState.getItemCache()
        val pad2x = hostContext.resources.getDimensionPixelSize(R.dimen.padding_small)
        bgColor = AppHelper.backgroundColor(themeIndex)
        buttonColor = AppHelper.accentColor(themeIndex)
        textColor = AppHelper.getAccentColor(themeIndex, true)
        hintColor = AppHelper.getAccentColor(themeIndex, false)
        sundayColor = (0xFFE51C23).toInt()
        saturdayColor = (0xFF0082BE).toInt()
        // FONT_BR steps the scale by 0.1 around 1.0: "1" gives 1.0, "3" gives 1.2 and "0" gives
        // 0.9; unparsable values count as 1.
        fontScale = ((AppUtils.parseIntOrDefault(AppUtils.prefString("FONT_BR", prefs, "1"), 1) - 1) * 0.1f) + 1.0f
        // Falls back to CM_SINGLE when the key is unset or prefs is null.
        calendarMode = prefs?.getInt("bir_calm", CM_SINGLE) ?: CM_SINGLE

        needsReload = false
        lastResumeTime = System.currentTimeMillis()

        searching = false

        initialized = true

        // weekDayNames is read at Calendar weekday constants 1 to 7 in the loop below. holidayText
        // is whatever HolidayChecker.getSimCountry returns; dayTextColor takes such a value for
        // HolidayChecker.isHoliday.
        weekDayNames = AppUtils.weekdayNames(AppUtils.getAppLocale(hostContext))
        holidayText = HolidayChecker.getSimCountry(hostContext)

        // UI 초기화
        // <editor-fold desc="UI 요소별 초기화">
        //메뉴 아이템 정의
        (hostContext as ActivityESMemo).findViewById<LinearLayout>(R.id.LL_event_add_menu).let {
            AppHelper.applyGroupBackground(it, themeIndex)
        }
        // These views are looked up in the activity, not in the fragment's own view. The header,
        // empty view, coordinator, list and week layout start hidden until applyData sets their
        // visibility.
        headerLayout = (hostContext as ActivityESMemo).findViewById(R.id.header_layout)
        headerLayout?.visibility = View.GONE
        AppHelper.applyBackground(hostContext, headerLayout, themeIndex)
        headerLayout?.setPaddingRelative(0, 0, 0, 0) // 헤더 자체는 여백 없음

        emptyView = (hostContext as ActivityESMemo).findViewById(R.id.empty_view)
        emptyView?.setTextColor(AppHelper.getAccentColor(themeIndex, true))
        AppHelper.setTextSizeScaled(hostContext, emptyView, R.dimen.list_text_size, fontScale)
        emptyView?.visibility = View.GONE
        // MonthNavListener is shared by several views and told apart by kind: 1 here, 2 for the
        // add button, and 3, 4 and 0 for the three calendar header buttons.
        emptyView?.setOnClickListener(MonthNavListener(this, 1))

        addButton = (hostContext as ActivityESMemo).findViewById<FloatingActionButton>(R.id.add_button)?.apply {
            setOnClickListener(MonthNavListener(this@BirthdayFragment, 2))
            backgroundTintList = ColorStateList.valueOf(AppHelper.accentColor(themeIndex))
            imageTintList = ColorStateList.valueOf(AppHelper.fabIconColor(themeIndex))
        }
        coordinatorLayout = (hostContext as ActivityESMemo).findViewById<CoordinatorLayout>(R.id.coordinator_layout)?.apply {
            visibility = View.GONE
        }
        listView = (hostContext as ActivityESMemo).findViewById<ListView>(R.id.list_view)?.apply {
            setBackgroundColor(AppHelper.backgroundColor(themeIndex))
            setPaddingRelative(0, pad2x, 0, pad2x)
            divider = ColorDrawable(AppHelper.getButtonColor(themeIndex))
            dividerHeight = 1
            visibility = View.GONE
        }
        AppHelper.setListPadding(hostContext, listView, 16)

        // <editor-fold desc="#### 화면에 검색 공간 보여주기">
        searchInput = (hostContext as ActivityESMemo).findViewById(R.id.search_edit_text)
        AppUtils.limitLength(searchInput, 50)
        searchInput?.setHintTextColor(AppHelper.getAccentColor(themeIndex, false))
        searchInput?.setTextColor(AppHelper.getAccentColor(themeIndex, true))
        AppHelper.setTextSizeScaled(hostContext, searchInput, R.dimen.list_text_size, fontScale)
        // The cached query is written into the field before the text watcher is added, so
        // restoring it does not fire FieldTextWatcher.
        searchInput?.setText(cnt.searchQuery)
        AppUtils.moveCursorToEnd(searchInput)
        searchInput?.setOnEditorActionListener(EditorActionListener(this, 2)) //엔터 버튼 리스너
        searchInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        searchInput?.addTextChangedListener(FieldTextWatcher(this, cnt, 1))

        clearButton = (hostContext as ActivityESMemo).findViewById<ImageButton>(R.id.clear_button)?.apply {
            setOnClickListener { clearSearch() }
            setBackgroundColor(Color.TRANSPARENT)
            setColorFilter(AppHelper.getTintColor(themeIndex), PorterDuff.Mode.MULTIPLY)
            // The clear button's icon depends on whether a query was cached when the view was
            // built.
            setImageResource(if (AppUtils.isBlank(cnt.searchQuery)) R.drawable.e_ic_clear_text else R.drawable.e_ic_memo_delete_all)
        }
        // </editor-fold>

        // 달력/주 묶음 초기화
        weekLayout = (hostContext as ActivityESMemo).findViewById<LinearLayout>(R.id.week_layout)?.apply {
            this.visibility = View.GONE
            setBackgroundColor(AppHelper.backgroundColor(themeIndex))
            setPaddingRelative(0, 0, 0, 0)
        }

        // 리스트 어댑터 설정
        listAdapter = ListRowAdapter(this, hostContext, cnt.displayList())
        listView?.adapter = listAdapter

        // bh sets the height of both header rows and the width of the two arrow buttons. ph insets
        // the weekday row and the pager, and pm separates the header from the pager and spaces the
        // arrows.
        val bh: Int = hostContext.resources.getDimensionPixelSize(R.dimen.calendar_bottom_height)
        val ph: Int = hostContext.resources.getDimensionPixelSize(R.dimen.calendar_padding_horizontal)
        val pm: Int = hostContext.resources.getDimensionPixelSize(R.dimen.calendar_padding_middle)

        // 객체 생성
        firstRow = LinearLayoutCompat(hostContext)
        secondRow = LinearLayoutCompat(hostContext)
        monthPager = ScrollableView(hostContext).apply { setScrollable(true) }
        centerCell = LinearLayoutCompat(hostContext) //센터 라인을 맞추기 위해 생성
        prevButton = AppCompatTextView(hostContext, null)
        nextButton = AppCompatTextView(hostContext, null)
        todayButton = AppCompatTextView(hostContext, null)

        // 1. FirstRow 설정
        firstRow.apply {
            // 레이아웃 파라미터 설정
            val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bh)
            val adjustedParams = params.apply {
                topMargin = pm // 중간 패딩 추가
            }

            this.setOrientation(LinearLayout.HORIZONTAL)
            this.layoutParams = adjustedParams
            this.setPaddingRelative(0, 0, 0, 0)
            this.setGravity(Gravity.CENTER)
        }

        // 2. SecondRow 설정
        secondRow.apply {
            // 레이아웃 파라미터 설정
            val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bh).apply {
                marginStart = ph; marginEnd = ph // 좌우 패딩 적용
            }

            this.setOrientation(LinearLayout.HORIZONTAL)
            this.layoutParams = params
            this.setPaddingRelative(0, 0, 0, 0)
            this.setGravity(Gravity.CENTER)
        }

        // 3. MonthPager 설정
        monthPager.apply {
            // 레이아웃 파라미터 설정
            this.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginStart = ph; marginEnd = ph // 좌우 패딩 적용
                bottomMargin = pm // 중간 패딩 추가
            }
            this.setPaddingRelative(0, 0, 0, 0)
        }
        //왼쪽에서 오른쪽 방향이 아니면 페이저를 좌우 반전
        if (!AppUtils.isLtr(hostContext)) monthPager.rotationY = 180f

        // 4. 버튼 및 셀 설정
        nextButton.apply {
            layoutParams = LinearLayoutCompat.LayoutParams(bh, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                this.marginStart = pm
            }
            setPaddingRelative(0, 0, 0, 0)
            gravity = Gravity.CENTER
        }
        centerCell.apply { //제목을 가질 센터셀
            layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            setPaddingRelative(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
        }
        prevButton.apply {
            layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setPaddingRelative(0, 0, 0, 0)
            gravity = Gravity.CENTER
        }
        todayButton.apply {
            layoutParams = LinearLayoutCompat.LayoutParams(bh, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                this.marginEnd = pm
            }
            setPaddingRelative(0, 0, 0, 0)
            gravity = Gravity.CENTER
        }

        // 5. 계층 구조 설정. AddView 순서대로 배치
        weekLayout?.let {
            // weekLayout stacks the navigation row, the weekday row and the pager. The navigation
            // row holds nextButton, the stretching centerCell with prevButton as its title, and
            // todayButton.
            it.addView(firstRow)
            it.addView(secondRow)
            it.addView(monthPager)
        }
        firstRow.let {
            it.addView(nextButton)
            it.addView(centerCell)
            it.addView(todayButton)
        }
        centerCell.addView(prevButton)

        // 6. 버튼 설정
        //<editor-fold desc="달력 버튼 설정">
        prevButton.apply {
            setTextColor(textColor)
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            setOnClickListener(MonthNavListener(this@BirthdayFragment, 3))
        }
        nextButton.apply {
            setTextColor(hintColor)
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            // In left-to-right layouts nextButton shows "<" and todayButton ">"; right-to-left
            // swaps the glyphs, matching the pager, which is mirrored with rotationY 180 in such
            // layouts.
            text = if (AppUtils.isLtr(hostContext)) "<" else ">"
            background = ColorDrawable(Color.TRANSPARENT)
            setPaddingRelative(0, 0, 0, 0)
            textDirection = View.TEXT_DIRECTION_LTR

            setOnClickListener(MonthNavListener(this@BirthdayFragment, 4))
        }
        todayButton.apply {
            setTextColor(hintColor)
            AppHelper.setTextSizeScaled(hostContext, this, R.dimen.list_text_size, fontScale)
            text = if (!AppUtils.isLtr(hostContext)) "<" else ">"
            background = ColorDrawable(Color.TRANSPARENT)
            setPaddingRelative(0, 0, 0, 0)
            textDirection = View.TEXT_DIRECTION_LTR
            setOnClickListener(MonthNavListener(this@BirthdayFragment, 0))
        }
        // </editor-fold>


        // 7. 요일 이름 설정
        //<editor-fold desc="달력 요일 이름 설정">
        for(i in 0..6) {
            val arcParam4 = LinearLayoutCompat.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
            )
            val ctx: Context? = hostContext
            // Maps column i to a Calendar weekday starting from firstDayOfWeek. Example: with
            // Monday (2) first, columns 0 to 5 get 2 to 7, and column 6 gets ((1 + 6) % 7) + 1 =
            // 1, Sunday.
            val realIdx = ((firstDayOfWeek - 1 + i) % 7) + 1 // 요일은 1(일요일)부터 7(토요일)
            val dayColor = when(realIdx) { // Calendar.SUNDAY과 바로 대응
                Calendar.SUNDAY   -> sundayColor
                Calendar.SATURDAY -> saturdayColor
                else              -> textColor
            }
            val cell = createDayCell(ctx, arcParam4, dayColor)
            secondRow.addView(cell)
            // weekDayNames is read at indices 1 to 7, so it needs at least eight entries.
            cell.text = weekDayNames[realIdx]
            cell.setBackgroundColor(Color.TRANSPARENT)
        }
        // Page 100 is the starting page; pagerOffset is set below so that this page is the current
        // month.
        monthPager.adapter = CalendarPagerAdapter(1, hostContext, this)
        monthPager.setCurrentItem(100)

        // 8. 페이지 변경 리스너
        monthPager.addOnPageChangeListener(PageChangeListener(this, 1))
        //</editor-fold>

        val today = Calendar.getInstance()
        yearNow = today.get(Calendar.YEAR)
        monthNow = today.get(Calendar.MONTH) + 1
        dayNow = today.get(Calendar.DAY_OF_MONTH)
        viewYear = yearNow
        viewMonth = monthNow
        // Example: 2024, month 3 gives 2 + 24288 - 100 = 24190, so page 100 lands on 24290, the
        // same value moveToMonth targets for that month.
        pagerOffset = (viewMonth - 1) + viewYear * 12 - 100

        // 초기 UI 갱신 실행 (전체 업데이트)
        loadData(-1L)
    }
    //달력 셀 선언
    fun createDayCell(context: Context?, params: LinearLayoutCompat.LayoutParams, textColor: Int): AppCompatTextView {
        // params is modified in place, so any margins it carried are zeroed.
        return AppCompatTextView(context!!, null).apply {
            layoutParams = params.apply {
                marginStart=0; topMargin=0; marginEnd=0; bottomMargin=0
            }
            setPaddingRelative(0, 0, 0, 0)
            gravity = Gravity.CENTER
            val scale = fontScale
            if (context != null) {
                // The text size is the list text dimension in pixels multiplied by fontScale.
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.list_text_size) * scale)
            }
            // A colour of 0 keeps the default text colour; any other colour is forced opaque.
            // Example: 0x80123456 becomes 0xFF123456.
            if (textColor != 0)  setTextColor((0xFF shl 24) or (textColor and 0xFFFFFF))
            maxLines = 1
        }
    }
    //월 제목 업데이트 함수
    fun showMonthTitle(year: Int, month: Int) {
        // The month's first day is formatted with the year and abbreviated month and no day. It is
        // upper-cased in the app locale and passed through AppUtils.formatTitle, and the result
        // becomes prevButton's text, the title cell.
        val str = DateUtils.formatDateTime(hostContext,
            Calendar.getInstance().apply { set(year, month-1, 1) }.timeInMillis,
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_MONTH)
        val locale: Locale = AppUtils.getAppLocale(hostContext) ?: Locale.getDefault()
        val upperStr = AppUtils.formatTitle(str.uppercase(locale))
        prevButton.text = upperStr
    }
    //날짜의 글자 색. 인자로 공휴일 텍스트를 받음
    fun dayTextColor(holidayText: String, year: Int, month: Int, day: Int, isCurrent: Boolean): Int {
        // month is 1-based here and is converted for Calendar. Holidays win over Saturday, so a
        // Saturday holiday gets sundayColor; isCurrent only matters on the remaining days.
        val cal = Calendar.getInstance().apply { set(year, month-1, day) }
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        val isHoliday = HolidayChecker.isHoliday(holidayText, year, month, day)
        val color = when {
            dow == Calendar.SUNDAY   || isHoliday -> sundayColor
            dow == Calendar.SATURDAY                -> saturdayColor
            else -> if (isCurrent) buttonColor else textColor
        }
        return color
    }
    fun showDateInput(text1: TextView, text2: TextView, isLikeToSolar: Boolean) {
        val dialog = AppHelper.createThemeConfig(hostContext)
        // The solar picker is used when isLikeToSolar is true. A lunar selection is first
        // converted through DateConverter, with month 13 meaning the year's leap month. The
        // picker's listener receives both date labels.
        if (isLikeToSolar) {
            val y: Int; val m: Int; val d: Int
            if (useSolar) {
                y = selYear; m = selMonth; d = selDay
            } else {
                val lunar = if(selMonth == 13)
                    DateConverter(selYear, AppHelper.getLeapMonth(selYear), selDay, true)
                else
                    DateConverter(selYear, selMonth, selDay, false)
                val solar = lunar.toCalendar()
                y = solar.get(Calendar.YEAR)
                m = solar.get(Calendar.MONTH) + 1
                d = solar.get(Calendar.DAY_OF_MONTH)
            }
            val picker = AppHelper.createPicker(hostContext, 1)
            picker.setDate(y, m, d)
            picker.listener = LocalDataStore(this, text1, text2, 18)
            picker.show((hostContext as FragmentActivity).supportFragmentManager)
        } else {
            // The lunar dialog converts a solar selection with AppHelper.solarToLunar, or unpacks
            // month 13 into the leap month number plus the leap flag.
            val y: Int; val m: Int; val d: Int; val isLeap: Boolean
            if (useSolar) {
                val cal = Calendar.getInstance().apply { set(selYear, selMonth - 1, selDay) }
                val lunar = AppHelper.solarToLunar(cal)
                y = lunar.year; m = lunar.month; d = lunar.day; isLeap = lunar.leap
            } else {
                y = selYear
                if (selMonth == 13) {
                    m = AppHelper.getLeapMonth(y)
                    d = selDay
                    isLeap = true
                } else {
                    m = selMonth
                    d = selDay
                    isLeap = false
                }
            }

            // 음력 날짜 입력 다이얼로그
            val rootLayout = LayoutInflater.from(hostContext)
                .inflate(R.layout.dialog_lunar_datepicker, rootContainer, false) as LinearLayout
            val ldp_yearText = rootLayout.findViewById<TextView>(R.id.ldp_yearText)
            val ldp_monthText = rootLayout.findViewById<TextView>(R.id.ldp_monthText)
            ldp_yearText.text = "/"
            ldp_monthText.text = "/"
            ldp_yearText.setTextColor(AppHelper.getAccentColor(themeIndex, true))
            ldp_monthText.setTextColor(AppHelper.getAccentColor(themeIndex, true))
            val ldp_year = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ldp_year)
            val ldp_month = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ldp_month)
            val ldp_day = rootLayout.findViewById<CSVAutoFitTextView>(R.id.ldp_day)
            ldp_year.text = String.format(AppUtils.getAppLocale(hostContext), "%d", y)
            // A leap month shows 윤 before its number. Example: leap month 4 shows 윤4, and a normal
            // month 4 shows 4.
            val str = "[leap][month]".replace("[leap]", if (isLeap) "윤" else "")
            ldp_month.text = str.replace("[month]", String.format(AppUtils.getAppLocale(hostContext), "%d", m))
            ldp_day.text = String.format(AppUtils.getAppLocale(hostContext), "%d", d)

            ldp_year.setTextColor(AppHelper.getAccentColor(themeIndex, true))
            ldp_month.setTextColor(AppHelper.getAccentColor(themeIndex, true))
            ldp_day.setTextColor(AppHelper.getAccentColor(themeIndex, true))
            // Each SiteClickListener gets the fields in a different order, with this fragment in
            // the first, second and third slot in turn.
            ldp_year.setOnClickListener(SiteClickListener(this, ldp_year, ldp_month, ldp_day))
            ldp_month.setOnClickListener(SiteClickListener(ldp_year, this, ldp_month, ldp_day))
            ldp_day.setOnClickListener(SiteClickListener(ldp_month, ldp_year, this, ldp_day))

            dialog.setTitle("음력 날짜 입력") // 서브 헤더 텍스트 변경
            dialog.setCustomView(rootLayout) // 뷰 설정
            // DateFieldsApplier is the OK listener and receives the three fields, both date labels
            // and the dialog.
            val confirmListener = DateFieldsApplier(this, ldp_year, ldp_month, ldp_day, text1, text2, dialog)
            dialog.setPositiveButton(android.R.string.ok, confirmListener) // 확인 버튼 및 콜백 설정
            dialog.setNegativeButton(android.R.string.cancel, null) // 취소 버튼 설정
            dialog.showFragment((hostContext as FragmentActivity).supportFragmentManager)
        }
    }
    /**
     * lunText1 receives the selected date and lunText2 the leap-month option, so the sel* fields
     * and useSolar must be set before the call.
     */
    fun updateDateText(lunText1: TextView, lunText2: TextView) {
        // 1. 선택된 날짜 문자열
        val solarStr = if(useSolar)
            // When useSolar is true, the selection is shown through formatSolarDate.
            AppHelper.formatDate(hostContext, selYear, selMonth, selDay, true)
        else {
            // For a lunar selection, month 13 is shown as the year's leap month with the leap flag
            // set, as in showDetail.
            val cornerCaseYear = (if(selMonth == 13) AppHelper.getLeapMonth(selYear) else selMonth)
            AppUtils.formatLunarDate(selYear, cornerCaseYear, selDay, selMonth == 13)
        }
        lunText1.text = solarStr
        // 2. 윤달 옵션 문자열
        if (selLeapMonth == -1) {
            lunText2.setText(R.string.dlg_lunar_time)
        } else if (selLeapMonth == 0) {
            lunText2.setText(R.string.dlg_leap_time_month)
        } else {
            val format = hostContext.resources.getString(R.string.dialog_leap_date_format)
            val locale = AppUtils.getAppLocale(hostContext) ?: Locale.getDefault()
            // %01d adds no padding, so the option prints as a plain number. The result is parsed
            // as HTML, so markup in the format string is rendered. Example: option 5 replaces %d
            // with 5.
            lunText2.text = HtmlCompat.fromHtml(format.replace("%d", String.format(locale, "%01d", selLeapMonth)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
    // </editor-fold>
}

// The birthday folder's list state is AppState's item cache (MemoListHolder); its rows are
// MemoRecord objects filled by DataLoadTask mode 1. These names say what each field holds there.
@Suppress("UNCHECKED_CAST")
private fun MemoListHolder.displayList(): ArrayList<MemoRecord> = getValues() as ArrayList<MemoRecord>
/**
 * Clears the buffers through resetBuffers.
 */
private fun MemoListHolder.initLists() = resetBuffers()
/**
 * The three list getters create an empty list when their backing field is null, so they never
 * return null.
 */
@Suppress("UNCHECKED_CAST")
private val MemoListHolder.records: ArrayList<MemoRecord>
    get() { if (names == null) names = ArrayList<MemoRecord>(); return names as ArrayList<MemoRecord> }
@Suppress("UNCHECKED_CAST")
private val MemoListHolder.sortedRecords: ArrayList<MemoRecord>
    get() { if (ids == null) ids = ArrayList<MemoRecord>(); return ids as ArrayList<MemoRecord> }
@Suppress("UNCHECKED_CAST")
private var MemoListHolder.filteredRecords: ArrayList<MemoRecord>
    get() { if (tags == null) tags = ArrayList<MemoRecord>(); return tags as ArrayList<MemoRecord> }
    set(value) { tags = value }
/**
 * Set by reload from its force argument and cleared by applyData once the drawer has been
 * refreshed.
 */
private var MemoListHolder.refreshDrawer: Boolean get() = enabled; set(value) { enabled = value }
private val MemoListHolder.loaded: Boolean get() = empty
private val MemoListHolder.folderId: Long get() = timestamp
private val MemoListHolder.folderCode: String? get() = prefix
private val MemoListHolder.folderName: String get() = label
/**
 * May be null; applyFilter treats null like a blank query, and clearSearch sets it to "".
 */
private var MemoListHolder.searchQuery: String? get() = suffix; set(value) { suffix = value }
/**
 * sortEnabled, sortField and sortOrder steer the insertion sort in applyData.
 */
private val MemoListHolder.sortEnabled: Boolean get() = active
private val MemoListHolder.sortField: Int get() = numRep
private val MemoListHolder.sortOrder: Int get() = repRound

private val MemoRecord.id: Long get() = modifiedTime
private var MemoRecord.name: String get() = title; set(value) { title = value }
private var MemoRecord.memo: String get() = attachmentName; set(value) { attachmentName = value }
/**
 * Holds "year-month-day", with month 13 for a lunar leap month; solarYear, solarMonth and solarDay
 * feed the date sort key and the detail dialog's solar date.
 */
private val MemoRecord.date: String get() = body
private val MemoRecord.isSolar: Boolean get() = pinned
private val MemoRecord.solarYear: Int get() = fontSize
private val MemoRecord.solarMonth: Int get() = lineSpacing
private val MemoRecord.solarDay: Int get() = sortOrder
/**
 * The detail dialog shows both this value and this value plus one.
 */
private val MemoRecord.age: Int get() = colorIndex
private val MemoRecord.leapOption: Int get() = reminderType
private var MemoRecord.searchText: String? get() = tag; set(value) { tag = value }
/**
 * cipherKey is the per-record key handed to ProtectSpec; encryptedName and encryptedMemo are the
 * inputs that applyData decodes into name and memo.
 */
private val MemoRecord.cipherKey: String? get() = author
private val MemoRecord.encryptedName: String? get() = category
private val MemoRecord.encryptedMemo: String? get() = attachmentPath
