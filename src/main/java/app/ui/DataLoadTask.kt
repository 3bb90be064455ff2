/*
 * Loads one folder and its entries from the local database, fills a shared AppState cache for that
 * kind of folder, and then signals the main thread. The mode picks one of five branches, and they
 * share a common path. Each branch reads the folder row by rowId, clears and refills the cache's
 * list from a query for that kind of entry, and rewrites the folder's stored count through
 * AppHelper.updateFolder when it differs from the number loaded. It then closes the session and,
 * only on success, copies the label, sort rule, access value and flags into the cache. Each branch
 * finishes by posting a ConditionalRunnable with the failure flag to a main-looper Handler; in
 * mode 1 this happens only when context is non-null.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore as DbSession
import app.prefs.PreferenceUtils
import com.braleria.esmemo.R
import video.cache.VideoCacheStore as KeyTable
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The constructor values fix the task: rowId names the folder row to load, mode selects the
 * branch, and callback is passed unchanged to the ConditionalRunnable posted at the end. On
 * success, rowId is also written to AppState.lastSync and to the chosen cache's timestamp.
 */
class DataLoadTask(
    val context: Context?,
    val rowId: Long,
    val callback: DoneCallback,
    val mode: Int
) : Runnable {

    /**
     * The database reads, list filling and cache updates all run synchronously on the calling
     * thread; only the completion signal goes through the main looper. Modes 0, 1, 2 and 3 each
     * have their own cache and query, and any other mode value falls into the last branch.
     */
    override fun run() {
        val cb = callback

        when (mode) {
            // 기념일 정보
            1 -> {
                // These are string defaults for the two preferences. They stay "1" when
                // preferences are unavailable or a read throws, so both settings then parse to 1.
                var mSetHoliday = "1"
                var mSetLeapMonth = "1"

                // The handler is bound to the main looper, so the final post runs on the main
                // thread whichever thread executes this task.
                val handler = Handler(Looper.getMainLooper())
                val state = AppState.itemCache

                // When the shared list has never been built, resetBuffers is relied on to create
                // it before the non-null assertion on the next line.
                if (state.names == null) {
                    state.resetBuffers()
                }
                val list = state.names!!

                val db = DbSession(context)
                // The session stays open through both queries and the count reconciliation,
                // because updateFolder is given this same session. It is closed only after that
                // step.
                db.open(1)

                var folderAccess = ""
                var protectPwd = ""
                var sortLabel = ""
                var folderName = ""
                var anniverCount = 0
                // The value -2 marks that the folder row was never read. A row whose count is
                // missing or unparsable gives -1 instead, and the count check below treats the two
                // differently.
                var folderCount = -2
                var failed = false

                // The folder cursor is requested before the context check, so the query runs even
                // when no context is available.
                val cursor = db.getFolderById(rowId)
                // Everything after this point runs only with a context: the preferences, the
                // default folder name, the entry load, the cache update and the completion post.
                // Without a context, nothing is posted from this branch.
                if (context != null) {
                    val preferences: SharedPreferences? =
                        PreferenceUtils.getDefaultPreferences(context.applicationContext)
                    if (preferences != null) {
                        // A read that throws is treated like a missing key and yields "1".
                        mSetLeapMonth = try {
                            preferences.getString("bir_noeth", "1") ?: "1"
                        } catch (e: Exception) {
                            "1"
                        }
                    }
                    // A non-numeric stored value also falls back to 1. This means the day-30
                    // adjustment below is applied by default.
                    val leapMonthSetting = try {
                        mSetLeapMonth.toInt()
                    } catch (e: Exception) {
                        1
                    }
                    // This setting decides where a 29 February entry lands. The values 1, 2 and 3
                    // are handled below; any other value matches no case, leaving birthday at the
                    // instant it was created.
                    val holidaySetting = try {
                        if (preferences != null) {
                            try {
                                val value = preferences.getString("bir_febtn", "1")
                                if (value != null) {
                                    mSetHoliday = value
                                }
                            } catch (e: Exception) {
                            }
                        }
                        mSetHoliday.toInt()
                    } catch (e: Exception) {
                        1
                    }

                    val cnt = cursor.count
                    // An empty cursor means no folder has this id. failed then skips the entry
                    // load and the cache update, but the completion is still posted with the flag
                    // set.
                    if (cnt == 0) {
                        failed = true
                    } else {
                        // Each column is read only if the cursor has it; a missing column leaves
                        // the empty-string default in place.
                        val colName = cursor.getColumnIndex("f_name")
                        if (colName >= 0) {
                            folderName = cursor.getString(colName)
                        }
                        val colAccess = cursor.getColumnIndex("f_access")
                        if (colAccess >= 0) {
                            folderAccess = cursor.getString(colAccess)
                        }
                        val colProtect = cursor.getColumnIndex("f_protect")
                        if (colProtect >= 0) {
                            protectPwd = cursor.getString(colProtect)
                        }
                        val colSort = cursor.getColumnIndex("f_arrange")
                        if (colSort >= 0) {
                            sortLabel = cursor.getString(colSort)
                        }
                        val colCount = cursor.getColumnIndex("f_count")
                        val rawCount = if (colCount >= 0) cursor.getString(colCount) else ""
                        // A missing f_count column yields "", which fails to parse just like a
                        // non-numeric value, so both give -1.
                        folderCount = try {
                            rawCount.toInt()
                        } catch (e: Exception) {
                            -1
                        }
                    }
                    // The folder cursor is closed before the entry query opens its own cursor.
                    cursor.close()

                    // A blank or whitespace-only name is replaced by a localized default. This
                    // also happens when the row was not found, but the name is stored only on
                    // success.
                    if (folderName.trim().isEmpty()) {
                        folderName = context.getString(R.string.dm_favorite_message)
                    }

                    if (!failed) {
                        val an = db.getBirthdaysInFolder(rowId)
                        // The shared list is cleared only after the folder is known to exist, so a
                        // failed load leaves the previous entries in the cache.
                        list.clear()
                        val n = an.count
                        for (i in 0 until n) {
                            // Each field is read by column name. b_sort falls back to 0 when it is
                            // missing or not a number.
                            val type = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(an, "b_sort"), 0)
                            val event = AppUtils.getStringColumn(an, "b_name")
                            val alert = AppUtils.getStringColumn(an, "b_memo")
                            val visible = AppUtils.getStringColumn(an, "b_protect")
                            val idIdx = an.getColumnIndex("b_id")
                            val id = if (idIdx >= 0) an.getLong(idIdx) else 0L
                            val dateStr = AppUtils.getStringColumn(an, "b_date")
                            val calType = AppUtils.getStringColumn(an, "b_calendar")
                            val alarmIdx = an.getColumnIndex("b_alarm")
                            val alarm = if (alarmIdx >= 0) an.getInt(alarmIdx) else 0
                            // b_date is split on '-' into year, month and day, and any part that
                            // does not parse becomes 0. For example, "1990-13-05" gives y=1990,
                            // m=13, d=5, which the lunar branch handles as a leap-month entry.
                            // Indexing parts 0 to 2 requires splitParts to return at least three
                            // parts.
                            val dateVals = AppUtils.splitParts(dateStr, '-', 3, false)
                            val y = AppUtils.parseIntOrDefault(dateVals[0], 0)
                            val m = AppUtils.parseIntOrDefault(dateVals[1], 0)
                            val d = AppUtils.parseIntOrDefault(dateVals[2], 0)

                            var birthday: Calendar = Calendar.getInstance()
                            val today = Calendar.getInstance()
                            // today is truncated to local midnight, so the difference computed
                            // below counts whole days from the start of today.
                            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
                            today.set(Calendar.MILLISECOND, 0)

                            // The flag is stored on the record as pinned, telling later readers
                            // which calendar the entry uses.
                            val isSolar: Boolean
                            if (calType == "lunar") {
                                isSolar = false
                                // The holder starts from today's lunar date. Only month, day and
                                // leap are replaced next, so holder.year stays the year that
                                // conversion produced.
                                val holder: DateConverter = AppHelper.solarToLunar(today)
                                // A stored month of 13 marks a leap-month entry. The month then
                                // comes from AppHelper.getLeapMonth of the birth year, and the leap
                                // flag is set only when getLeapMonth gives the same value for this
                                // year and the birth year. Any other month is used as a plain
                                // month.
                                if (m == 13) run {
                                    holder.month = AppHelper.getLeapMonth(y)
                                    holder.day = d
                                    holder.leap = AppHelper.getLeapMonth(today.get(Calendar.YEAR)) == AppHelper.getLeapMonth(y)
                                } else {
                                    holder.month = m
                                    holder.day = d
                                    holder.leap = false
                                }
                                // 30일 환경설정
                                if (leapMonthSetting == 1) {
                                    // With setting 1, a lunar day 30 becomes 29 when the target
                                    // month has only 29 days in holder.year. After a roll into the
                                    // next year below, the day is set again for that year's month.
                                    if (holder.day == 30) {
                                        val monthDays = AppHelper.getMonthLength(holder.year, holder.month, holder.leap)
                                        if (monthDays == 29) {
                                            holder.day = 29
                                        }
                                    }
                                }
                                // The converted date is compared with today, and an occurrence
                                // that has already passed is moved to the next lunar year.
                                birthday = holder.toCalendar()
                                if (birthday.before(today)) {
                                    // Only a single step forward is taken, so the result is at
                                    // most one lunar year after holder's starting year.
                                    holder.year++
                                    if (leapMonthSetting == 1 && d == 30) holder.day = AppHelper.getMonthLength(holder.year, holder.month, holder.leap)
                                    birthday = holder.toCalendar()
                                }
                            } else {
                                isSolar = true
                                // 29 February is the only solar date that needs a rule. Every
                                // other date is placed in the current year, or in the next year
                                // once it has passed.
                                if (m == 2 && d == 29) {
                                    when (holidaySetting) {
                                        1 -> {
                                            // Setting 1 uses the last day of February.
                                            // Calendar.MONTH counts from 0, so < 2 means January
                                            // or February, and month argument 1 is February. For
                                            // example, on 10 May 2025 the target year is 2026;
                                            // 2026 % 4 != 0, so the result is 28 February 2026.
                                            if (today.get(Calendar.MONTH) < 2) {
                                                val leap = if (today.get(Calendar.YEAR) % 4 == 0) 29 else 28
                                                birthday.set(today.get(Calendar.YEAR), 1, leap, 0, 0, 0)
                                            } else {
                                                val leap = if ((today.get(Calendar.YEAR) + 1) % 4 == 0) 29 else 28
                                                birthday.set(today.get(Calendar.YEAR) + 1, 1, leap, 0, 0, 0)
                                            }
                                        }
                                        2 -> {
                                            // Setting 2 moves the date to 1 March, which is month
                                            // 2 in the zero-based numbering. Once that day has
                                            // passed, it moves to the next year.
                                            birthday.set(today.get(Calendar.YEAR), 2, 1, 0, 0, 0)
                                            if (birthday.before(today)) {
                                                birthday.add(Calendar.YEAR, 1)
                                            }
                                        }
                                        3 -> {
                                            // Setting 3 keeps a true 29 February. year / 4 * 4
                                            // rounds down to a multiple of four, so 2023 gives
                                            // 2020. That date has passed, so four years are added,
                                            // giving 29 February 2024.
                                            val year = today.get(Calendar.YEAR) / 4 * 4
                                            birthday.set(year, 1, 29, 0, 0, 0)
                                            if (birthday.before(today)) {
                                                birthday.add(Calendar.YEAR, 4)
                                            }
                                        }
                                    }
                                } else {
                                    // m - 1 turns the stored 1-based month into Calendar's 0-based
                                    // month. A date equal to today is not before today, so it
                                    // stays in this year with 0 days left.
                                    birthday.set(today.get(Calendar.YEAR), m - 1, d, 0, 0, 0)
                                    if (birthday.before(today)) {
                                        birthday.add(Calendar.YEAR, 1)
                                    }
                                }
                            }
                            // age is the year of the next occurrence minus the stored year. For
                            // example, an entry stored with year 1990 whose next occurrence falls
                            // in 2025 gives 35. For lunar entries this uses the year of the
                            // converted date.
                            val age = birthday.get(Calendar.YEAR) - y
                            // Both calendars are at midnight, so the difference is a whole number
                            // of days apart from any daylight-saving shift.
                            val diff = birthday.timeInMillis - today.timeInMillis
                            // 8.64E7 is the number of milliseconds in a day. Rounding absorbs a
                            // one-hour daylight-saving shift.
                            val days = (diff / 8.64E7).roundToInt()
                            // The next occurrence is split back into a 1-based month and a day for
                            // display.
                            val mYear = birthday.get(Calendar.YEAR)
                            val mMonth = birthday.get(Calendar.MONTH) + 1
                            val mDay = birthday.get(Calendar.DAY_OF_MONTH)

                            // MemoRecord carries the computed values. fontSize, lineSpacing and
                            // sortOrder hold the next occurrence's year, month and day; colorIndex
                            // holds the age and priority the days left. modifiedTime holds the row
                            // id, while category, attachmentPath and author hold b_name, b_memo
                            // and b_protect.
                            val mi = MemoRecord()
                            mi.modifiedTime = id
                            mi.title = ""
                            mi.body = dateStr
                            mi.pinned = isSolar
                            mi.fontSize = mYear
                            mi.lineSpacing = mMonth
                            mi.sortOrder = mDay
                            mi.colorIndex = age
                            mi.priority = days
                            mi.reminderType = alarm
                            mi.tag = ""
                            mi.position = type
                            mi.selected = false
                            mi.author = visible
                            mi.category = event
                            mi.attachmentPath = alert
                            mi.attachmentName = ""

                            list.add(mi)
                            // anniverCount counts only the rows added here, and it is what the
                            // folder's stored count is compared with below.
                            anniverCount++
                            an.moveToNext()
                        }
                        an.close()
                    }

                    // The stored count is rewritten only when the folder row was read (not -2) and
                    // its count disagrees with the entries loaded. An unparsable count of -1 can
                    // never equal a count of rows, so it always triggers a rewrite.
                    if (folderCount != -2 && folderCount != anniverCount) {
                        AppHelper.updateFolder(db, rowId, null, null, -1, anniverCount, null, null)
                    }
                    // The session is closed only after the optional count update, which needs it
                    // to be open.
                    db.close()

                    // The cache fields change only on success. After a failure, the cache keeps
                    // its previous label, sort rule and flags, along with its previous list.
                    if (!failed) {
                        val rl = KeyTable(3)
                        // The stored label is the folder name after transformText of a ProtectSpec
                        // built from a KeyTable and this folder's f_protect value.
                        val protect = ProtectSpec(rl, protectPwd, false)

                        // AppState.lastSync and the cache's timestamp both record which folder the
                        // cache now holds.
                        AppState.lastSync = rowId
                        state.timestamp = rowId
                        state.label = protect.transformText(folderName)
                        // parseRule receives the folder's f_arrange value. Its leading and
                        // trailing arguments differ between branches (1, 0 and true here).
                        state.parseRule(1, 0, sortLabel, true)
                        state.prefix = folderAccess
                        state.dirty = false
                        // empty is derived from the rows actually added, not from the folder's
                        // stored count.
                        state.empty = anniverCount == 0
                        state.loading = false
                    }

                    // The failure flag is wrapped in a Ref.BooleanRef for ConditionalRunnable.
                    // Each branch passes its own final number; this branch passes 4.
                    handler.post(ConditionalRunnable(Ref.BooleanRef().apply { element = failed }, context!!, cb, 4))
                }
            }

            // 체크리스트 항목 목록
            2 -> {
                val handler = Handler(Looper.getMainLooper())
                val state = AppState.folderCache

                // When the shared list has never been built, reset is relied on to create
                // state.memos before the non-null assertion below.
                if (state.memos == null) {
                    state.reset()
                }
                val list = state.memos!!

                val db = DbSession(context)
                db.open(1)

                var folderAccess = ""
                var protectPwd = ""
                var sortLabel = ""
                var folderName = ""
                var itemCount = 0
                var checkCount = 0
                var folderCount = -2
                // folderArg holds f_arg read as a Long. It is 0 when the column is missing or
                // unparsable and is stored as timestamp2 on success.
                var folderArg = 0L
                var failed = false

                val cursor = db.getFolderById(rowId)
                val cnt = cursor.count
                // Unlike mode 1, this branch reads the folder and loads entries whether or not a
                // context is present.
                if (cnt == 0) {
                    failed = true
                } else {
                    folderName = AppUtils.getStringColumn(cursor, "f_name")
                    folderAccess = AppUtils.getStringColumn(cursor, "f_access")
                    protectPwd = AppUtils.getStringColumn(cursor, "f_protect")
                    sortLabel = AppUtils.getStringColumn(cursor, "f_arrange")
                    // An unparsable count gives -1, the same value the other branches use, so the
                    // count check below behaves identically.
                    folderCount = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(cursor, "f_count"), -1)
                    folderArg = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(cursor, "f_arg"), 0L)
                }
                cursor.close()

                if (folderName.trim().isEmpty()) {
                    // Without a context, the default name falls back to an empty string.
                    folderName = context?.getString(R.string.dm_memo_message) ?: ""
                }

                if (!failed) {
                    // The entry cursor is read row by row, one row per loop pass, for as many
                    // passes as it has rows.
                    val mm = db.getCartsInFolder(rowId)
                    list.clear()
                    val n = mm.count
                    for (i in 0 until n) {
                        val id = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(mm, "c_id"), 0L)
                        val sort = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(mm, "c_sort"), 0)
                        val name = AppUtils.getStringColumn(mm, "c_name")
                        val status = AppUtils.getStringColumn(mm, "c_status")
                        val memo = AppUtils.getStringColumn(mm, "c_memo")
                        val protect = AppUtils.getStringColumn(mm, "c_protect")

                        // 상태 값이 "true"/"false" 가 아닌 항목은 건너뛴다.
                        if (status == "true") {
                            list.add(ListItem(id, name, protect, true, memo, sort))
                            itemCount++
                        } else if (status == "false") {
                            list.add(ListItem(id, name, protect, false, memo, sort))
                            itemCount++
                        }
                        // The cursor advances even for skipped rows. Those rows are not counted in
                        // itemCount, so the folder count written below excludes them.
                        mm.moveToNext()
                    }
                    mm.close()
                }

                // Checked items are counted after loading, and the cast requires every element of
                // memos to be a ListItem. After a failure the list still holds the previous
                // contents, but the count is then not stored.
                for (i in list.indices) {
                    val mi = list[i] as ListItem
                    if (mi.checked) {
                        checkCount++
                    }
                }

                // This is the same rewrite rule as in the other branches: a folder that was read,
                // with a count that disagrees, is updated to itemCount.
                if (folderCount != -2 && folderCount != itemCount) {
                    AppHelper.updateFolder(db, rowId, null, null, -1, itemCount, null, null)
                }
                db.close()

                if (!failed) {
                    val rl = KeyTable(3)
                    val protect = ProtectSpec(rl, protectPwd, false)

                    AppState.lastSync = rowId
                    state.timestamp = rowId
                    state.label = protect.transformText(folderName)
                    state.parseRule(0, 0, sortLabel, false)
                    state.prefix = folderAccess
                    state.timestamp2 = folderArg
                    // count holds the number of checked items. index holds the list size, which
                    // equals itemCount on success because the list was cleared before filling.
                    state.count = checkCount
                    state.index = list.size
                    state.empty = itemCount == 0
                    state.loading = false
                }

                handler.post(ConditionalRunnable(Ref.BooleanRef().apply { element = failed }, context!!, cb, 3))
            }

            // 사이트 목록
            3 -> {
                val handler = Handler(Looper.getMainLooper())
                val state = AppState.taskQueue

                // When the shared list has never been built, resetCaches is relied on to create it
                // before the non-null assertion below.
                if (state.names == null) {
                    state.resetCaches()
                }
                val list = state.names!!

                val db = DbSession(context)
                db.open(1)

                var folderAccess = ""
                var protectPwd = ""
                var sortLabel = ""
                var folderName = ""
                var siteCount = 0
                var folderCount = -2
                var failed = false

                val cursor = db.getFolderById(rowId)
                val cnt = cursor.count
                if (cnt == 0) {
                    failed = true
                } else {
                    // Missing columns leave the empty-string defaults, the same pattern as the
                    // mode 1 folder read.
                    val colName = cursor.getColumnIndex("f_name")
                    if (colName >= 0) {
                        folderName = cursor.getString(colName)
                    }
                    val colAccess = cursor.getColumnIndex("f_access")
                    if (colAccess >= 0) {
                        folderAccess = cursor.getString(colAccess)
                    }
                    val colProtect = cursor.getColumnIndex("f_protect")
                    if (colProtect >= 0) {
                        protectPwd = cursor.getString(colProtect)
                    }
                    val colSort = cursor.getColumnIndex("f_arrange")
                    if (colSort >= 0) {
                        sortLabel = cursor.getString(colSort)
                    }
                    val colCount = cursor.getColumnIndex("f_count")
                    val rawCount = if (colCount >= 0) cursor.getString(colCount) else ""
                    // A missing column or non-numeric value gives -1, which always differs from
                    // the loaded count and forces a rewrite below.
                    folderCount = try {
                        rawCount.toInt()
                    } catch (e: Exception) {
                        -1
                    }
                }
                cursor.close()

                if (folderName.trim().isEmpty()) {
                    // Without a context, the default name falls back to an empty string.
                    folderName = context?.getString(R.string.dm_sites_message) ?: ""
                }

                if (!failed) {
                    val sm = db.getSiteIdsInFolder(rowId)
                    list.clear()
                    val n = sm.count
                    for (i in 0 until n) {
                        val id = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(sm, "s_id"), 0L)
                        val sort = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(sm, "s_sort"), 0)
                        val title = AppUtils.getStringColumn(sm, "s_name")
                        val link = AppUtils.getStringColumn(sm, "s_address")
                        val loginId = AppUtils.getStringColumn(sm, "s_siteid")
                        val loginPwd = AppUtils.getStringColumn(sm, "s_memo")
                        val protect = AppUtils.getStringColumn(sm, "s_protect")

                        // Each site row is packed into EntryData's numbered fields. first holds
                        // s_protect, second the name, third the address, fourth s_siteid and fifth
                        // s_memo. level holds the sort value, and the remaining text fields are
                        // left empty.
                        val si = EntryData()
                        si.id = id
                        si.title = ""
                        si.body = ""
                        si.tagLine = ""
                        si.source = ""
                        si.level = sort
                        si.pinned = false
                        si.first = protect
                        si.second = title
                        si.third = link
                        si.fourth = loginId
                        si.fifth = loginPwd
                        si.sixth = ""

                        list.add(si)
                        siteCount++
                        sm.moveToNext()
                    }
                    sm.close()
                }

                // The stored count is rewritten when the folder row was read and its count differs
                // from the number of sites loaded.
                if (folderCount != -2 && folderCount != siteCount) {
                    AppHelper.updateFolder(db, rowId, null, null, -1, siteCount, null, null)
                }
                db.close()

                if (!failed) {
                    val rl = KeyTable(3)
                    val protect = ProtectSpec(rl, protectPwd, false)

                    AppState.lastSync = rowId
                    state.timestamp = rowId
                    state.label = protect.transformText(folderName)
                    state.parseRule(0, 0, sortLabel, false)
                    state.prefix = folderAccess
                    state.dirty = false
                    state.empty = siteCount == 0
                    state.loading = false
                }

                // This branch passes 1 to ConditionalRunnable, together with the failure flag and
                // the callback.
                handler.post(ConditionalRunnable(Ref.BooleanRef().apply { element = failed }, context!!, cb, 1))
            }

            // 메모 목록
            0 -> {
                val handler = Handler(Looper.getMainLooper())
                val state = AppState.folderTree

                // When the shared list has never been built, reset is relied on to create itemsA
                // before the non-null assertion below.
                if (state.itemsA == null) {
                    state.reset()
                }
                val list = state.itemsA!!

                val db = DbSession(context)
                db.open(1)

                var folderAccess = ""
                var protectPwd = ""
                var sortLabel = ""
                var folderName = ""
                var assetCount = 0
                var folderCount = -2
                // stage defaults to 2. It is replaced by f_arg parsed as an Int, falling back to 2
                // when unparsable, and is stored in the cache only on success.
                var stage = 2
                var failed = false

                val cursor = db.getFolderById(rowId)
                val cnt = cursor.count
                if (cnt==0) {
                    failed = true
                }
                else {
                    folderName = AppUtils.getStringColumn(cursor, "f_name")
                    folderAccess = AppUtils.getStringColumn(cursor, "f_access")
                    protectPwd = AppUtils.getStringColumn(cursor, "f_protect")
                    sortLabel = AppUtils.getStringColumn(cursor, "f_arrange")
                    folderCount = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(cursor, "f_count"), -1)
                    // Here f_arg is read as an Int, while mode 2 reads the same column as a Long.
                    stage = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(cursor, "f_arg"), 2)
                }
                cursor.close()

                if (folderName.trim().isEmpty()) {
                    // Without a context, the default name falls back to an empty string.
                    folderName = context?.getString(R.string.dm_account_message) ?: ""
                }

                if (!failed) {
                    val af = db.getTextMemosInFolder(rowId)
                    list.clear()
                    val n = af.count
                    for (i in 0 until n) {
                        val eventId = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(af, "t_id"), 0L)
                        val sort = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(af, "t_sort"), 0)
                        val subject = AppUtils.getStringColumn(af, "t_subject")
                        val body = AppUtils.getStringColumn(af, "t_body")
                        // The four time columns are parsed as Long values, defaulting to 0 when
                        // missing or unparsable, and copied into EventData unchanged.
                        val startMillis = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(af, "t_addtime"), 0L)
                        val endMillis = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(af, "t_edttime"), 0L)
                        val alarmMillis = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(af, "t_redtime"), 0L)
                        val repeatMillis = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(af, "t_almtime"), 0L)
                        val password = AppUtils.getStringColumn(af, "t_protect")

                        // EventData carries the row: tag holds t_subject, url holds t_body,
                        // category holds t_protect and repeatType holds the sort value. title,
                        // note and memo are left empty.
                        val ei = EventData()
                        ei.rowId = eventId
                        ei.title = ""
                        ei.note = ""
                        ei.startMillis = startMillis
                        ei.endMillis = endMillis
                        ei.alarmMillis = alarmMillis
                        ei.repeatMillis = repeatMillis
                        ei.repeatType = sort
                        ei.allDay = false
                        ei.category = password
                        ei.tag = subject
                        ei.url = body
                        ei.memo = ""

                        list.add( ei)
                        assetCount++
                        af.moveToNext()
                    }
                    af.close()
                }
                // The stored count is rewritten when the folder row was read and its count differs
                // from the number of rows loaded.
                if (folderCount != -2 && folderCount != assetCount) {
                    AppHelper.updateFolder(db, rowId, null, null, -1, assetCount, null, null)
                }
                db.close()

                if (!failed) {
                    val rl = KeyTable(3)
                    val protect = ProtectSpec(rl, protectPwd, false)

                    AppState.lastSync = rowId
                    state.timestamp = rowId
                    state.label = protect.transformText(folderName)
                    // This is the only branch that passes 0 and 1 as the first two parseRule
                    // arguments.
                    state.parseRule(0, 1, sortLabel, false)
                    state.prefix = folderAccess
                    // stage is copied from the folder row only on success, so a failed load keeps
                    // the earlier value.
                    state.stage = stage
                    state.dirty = false
                    state.empty = assetCount == 0
                    state.loading = false
                }

                handler.post(ConditionalRunnable(Ref.BooleanRef().apply { element = failed }, context!!, cb, 0))
            }

            // 계좌 정보
            else -> {
                val handler = Handler(Looper.getMainLooper())
                val state = AppState.listCache

                // When the shared list has never been built, resetLists is relied on to create it
                // before the non-null assertion below.
                if (state.names == null) {
                    state.resetLists()
                }
                val list = state.names!!

                val db = DbSession(context)
                db.open(1)

                var folderAccess = ""
                var protectPwd = ""
                var sortLabel = ""
                var folderName = ""
                var userCount = 0
                var folderCount = -2
                var failed = false

                val cursor = db.getFolderById(rowId)
                val cnt = cursor.count
                if (cnt == 0) {
                    failed = true
                } else {
                    val colName = cursor.getColumnIndex("f_name")
                    if (colName >= 0) {
                        folderName = cursor.getString(colName)
                    }
                    val colAccess = cursor.getColumnIndex("f_access")
                    if (colAccess >= 0) {
                        folderAccess = cursor.getString(colAccess)
                    }
                    val colProtect = cursor.getColumnIndex("f_protect")
                    if (colProtect >= 0) {
                        protectPwd = cursor.getString(colProtect)
                    }
                    val colSort = cursor.getColumnIndex("f_arrange")
                    if (colSort >= 0) {
                        sortLabel = cursor.getString(colSort)
                    }
                    val colCount = cursor.getColumnIndex("f_count")
                    val rawCount = if (colCount >= 0) cursor.getString(colCount) else ""
                    folderCount = try {
                        rawCount.toInt()
                    } catch (e: Exception) {
                        -1
                    }
                }
                cursor.close()

                if (folderName.trim().isEmpty()) {
                    // The default name is read through resources here, falling back to an empty
                    // string without a context.
                    folderName = context?.resources?.getString(R.string.dm_desktop_message) ?: ""
                }

                if (!failed) {
                    val uc = db.getAccountsInFolder(rowId)
                    list.clear()
                    val n = uc.count
                    for (i in 0 until n) {
                        // Each row's id and sort are read as text and then parsed, defaulting to 0
                        // when missing or unparsable.
                        val cvIdRaw = AppUtils.getStringColumn(uc, "a_id")
                        val id = AppUtils.parseLongOrDefault(cvIdRaw, 0L)
                        val sortRaw = AppUtils.getStringColumn(uc, "a_sort")
                        val sort = AppUtils.parseIntOrDefault(sortRaw, 0)
                        val name = AppUtils.getStringColumn(uc, "a_name")
                        val phone = AppUtils.getStringColumn(uc, "a_bank")
                        val addr = AppUtils.getStringColumn(uc, "a_number")
                        val favRaw = AppUtils.getStringColumn(uc, "a_holder")
                        val birth = AppUtils.getStringColumn(uc, "a_memo")
                        val pwd = AppUtils.getStringColumn(uc, "a_protect")

                        // RecordItem receives, in order: id, a_name, a_bank, a_number, a_holder,
                        // a_memo, a_protect and the sort value.
                        val info = RecordItem(id, name, phone, addr, favRaw, birth, pwd, sort)
                        list.add(info)
                        userCount++
                        uc.moveToNext()
                    }
                    uc.close()
                }

                // The stored count is rewritten when the folder row was read and its count differs
                // from the number of rows loaded.
                if (folderCount != -2 && folderCount != userCount) {
                    AppHelper.updateFolder(db, rowId, null, null, -1, userCount, null, null)
                }
                db.close()

                if (!failed) {
                    val rl = KeyTable(3)
                    val protect = ProtectSpec(rl, protectPwd, false)

                    AppState.lastSync = rowId
                    state.timestamp = rowId
                    state.label = protect.transformText(folderName)
                    state.parseRule(0, 0, sortLabel, false)
                    state.prefix = folderAccess
                    state.dirty = false
                    state.empty = userCount == 0
                    state.loading = false
                }

                // This branch passes 2 to ConditionalRunnable. Like the others, it posts whether
                // or not the folder was found.
                handler.post(ConditionalRunnable(Ref.BooleanRef().apply { element = failed }, context!!, cb, 2))
            }
        }
    }
}
