package app.ui

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import database.DbSession
import protect.ProtectOption
import java.util.Locale

// Database helpers for accounts and birthdays, the default-data seeding routine,
// and small colour and view styling helpers.
object AppHelper {

    @JvmField
    var adManager: ColorTheme? = null
    @JvmField
    var adsInitialized = false
    @JvmField
    var lastFetchTime = 0L

    @JvmStatic
    fun seedDefaults(context: Context?, isForce: Boolean) {
        context ?: return
        val now = System.currentTimeMillis()
        val session = DbSession(context)
        session.openDatabase(1)
        if (session.getPreference("isMakeDefaultFolder", "false") == "false" || isForce) {
            val templateFolderRows =
                context.resources.getStringArray(R.array.sample_folders).toList()
            val templateItemRows =
                context.resources.getStringArray(R.array.sample_data).toList()
            session.beginTransaction2()
            try {
                // Clearing inside the transaction means a failure anywhere below also restores the
                // wiped tables.
                if (isForce) session.clearAllTables()

                // An id of 0 means no folder of that type was created, and item rows of that type
                // are then skipped.
                var sid = 0L
                var mid = 0L
                var aid = 0L
                var bid = 0L
                var cid = 0L
                // The order value advances only for recognised letters, so unknown rows leave no
                // gap in folder positions.
                var order = 1

                // Folder rows are "type|name"; only known types take a sort position.
                for (folderRow in templateFolderRows) {
                    val data = split(folderRow, '|', 2, false)
                    // Each letter maps to a fixed folder type code: G=0, A=1, C=2, B=3, S=4, T=5.
                    // Note that B and C are not in letter order.
                    when (data[0].trim()) {
                        "G" -> {
                            insertFolder(
                                session,
                                data[1].trim(),
                                "0",
                                order++
                            )
                        }

                        "A" -> {
                            aid = insertFolder(
                                session,
                                data[1].trim(),
                                "1",
                                order++
                            )
                        }

                        "B" -> {
                            bid = insertFolder(
                                session,
                                data[1].trim(),
                                "3",
                                order++
                            )
                        }

                        "C" -> {
                            cid = insertFolder(
                                session,
                                data[1].trim(),
                                "2",
                                order++
                            )
                        }

                        "S" -> {
                            sid = insertFolder(
                                session,
                                data[1].trim(),
                                "4",
                                order++
                            )
                        }

                        "T" -> {
                            mid = insertFolder(
                                session,
                                data[1].trim(),
                                "5",
                                order++
                            )
                        }
                    }
                }

                // A forced reseed rebuilds only the folders; sample items are added on first
                // seeding alone.
                if (!isForce) {
                    // Item rows go into the folder of their type, if that folder was created.
                    for (itemRow in templateItemRows) {
                        val data = split(itemRow, '|', 5, false)
                        when (data[0].trim()) {
                            "X" -> {
                                if (mid != 0L) {
                                    insertMemo(
                                        session,
                                        data[1].trim(),
                                        data[2].trim(),
                                        now,
                                        mid
                                    )
                                }
                            }

                            "C" -> {
                                if (cid != 0L) {
                                    insertCartItem(
                                        session,
                                        data[1].trim(),
                                        false,
                                        "",
                                        cid,
                                        false
                                    )
                                }
                            }

                            "A" -> {
                                if (aid != 0L) {
                                    insertAccount(
                                        session,
                                        data[1].trim(),
                                        data[2].trim(),
                                        data[3].trim(),
                                        data[4].trim(),
                                        data[1].trim(),
                                        aid
                                    )
                                }
                            }

                            "B" -> {
                                if (bid != 0L) {
                                    val name = data[1].trim()
                                    val year = 1970 + randomInt(30)
                                    val month = 1 + randomInt(12)
                                    // Day is kept at 28 or below so the date is valid in every
                                    // month, including February.
                                    val day = 1 + randomInt(28)
                                    insertBirthday(
                                        session,
                                        name,
                                        year,
                                        month,
                                        day,
                                        "solar",
                                        -1,
                                        "",
                                        bid
                                    )
                                }
                            }

                            "S" -> {
                                if (sid != 0L) {
                                    insertSite(
                                        session,
                                        data[1].trim(),
                                        data[2].trim(),
                                        data[3].trim(),
                                        "",
                                        sid
                                    )
                                }
                            }

                            "T" -> {
                                if (mid != 0L) {
                                    insertMemo(
                                        session,
                                        data[1].trim(),
                                        data[2].trim(),
                                        now,
                                        mid
                                    )
                                }
                            }
                        }
                    }
                }

                // The flag is written in the same transaction as the rows, so a failed seed leaves
                // it "false" and the next call tries again.
                session.setPreference("isMakeDefaultFolder", "true")
                session.markTransactionSuccessful()
                AppState.markDirty()
            } catch (e: Exception) {
                // a failed seed is ignored; the transaction is not marked successful
            } finally {
                session.endTransaction2()
            }
        }
        session.closeDatabase()
    }

    @JvmStatic
    fun insertAccount(
        session: DbSession,
        name: String,
        bank: String,
        number: String,
        holder: String,
        memo: String,
        folder: Long
    ): Long {
        val protectedValue = ProtectedItem(
            ProtectOption(3), name, bank, number, holder, memo, true
        )
        val protectedName = protectedValue.first
        val protectedBank = protectedValue.second
        val protectedNumber = protectedValue.third
        val protectedHolder = protectedValue.fourth
        val protectedMemo = protectedValue.fifth
        val random = protectedValue.protectCode()
        val cv = ContentValues().apply {
            put("a_name", protectedName)
            put("a_bank", protectedBank)
            put("a_number", protectedNumber)
            put("a_holder", protectedHolder)
            put("a_memo", protectedMemo)
            // Sort keys are zero-padded to five digits so text ordering matches numeric ordering.
            // For example, 1000 becomes "01000", which sorts after "00999". Values up to 99999
            // keep this width.
            put("a_sort", String.format(Locale.US, "%05d", 1000))
            put("a_folder", folder.toString())
            put("a_protect", random)
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return (session.third as SQLiteDatabase).insert("accountdatum", null, cv)
    }

    @JvmStatic
    fun normalizeMemo(title: String, content: String): String {
        // When this check on title returns non-zero, the title is returned unchanged. Otherwise a
        // preview is built from content.
        if (com.google.android.gms.internal.ads.a_2.f(title) != 0) return title
        // Non-breaking and ideographic spaces, tabs and newlines become plain spaces, and carriage
        // returns are dropped before collapsing.
        val cleanedContent = content.replace('\u00A0', ' ').replace('\u3000', ' ')
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")
            .trim()
        val sb = StringBuilder()
        var lastChar = '\u0000'
        var i = 0
        for (c in cleanedContent) {
            // Runs of spaces collapse to one. For example, "a\n\n b" becomes "a b".
            if (c != ' ' || lastChar != ' ') {
                sb.append(c)
                lastChar = c
                i++
            }
            // The preview stops once 35 characters have been kept.
            if (i >= 35) break
        }
        return sb.toString()
    }

    @JvmStatic
    fun deleteAccounts(session: DbSession, id: Long, folderId: Long) {
        // A positive id takes priority and removes one row. The folder id is used only when id is
        // 0 or less, and then removes every row in that folder. If both are 0 or less, nothing is
        // deleted.
        if (id > 0L) {
            (session.third as SQLiteDatabase).delete("accountdatum", "a_id=\"$id\"", null)
        } else if (folderId > 0L) {
            (session.third as SQLiteDatabase).delete("accountdatum", "a_folder=\"$folderId\"", null)
        }
    }

    @JvmStatic
    fun setTextSizeScaled(c: Context?, v: TextView?, spId: Int, ratio: Float) {
        val ctx = c
        val tv = v
        if (ctx != null && tv != null) {
            // The dimension is already in pixels, so PX units avoid scaling it a second time. For
            // example, 48 px with a ratio of 0.5 gives 24 px.
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ctx.resources.getDimensionPixelSize(spId) * ratio
            )
        }
        if (tv is CSVAutoFitTextView) tv.e()
    }

    @JvmStatic
    fun updateAccount(
        session: DbSession,
        id: Long,
        name: String?,
        bank: String?,
        number: String?,
        holder: String?,
        memo: String?,
        sort: Int,
        folderId: Long
    ) {
        val protectedValue = ProtectedItem(
            ProtectOption(3), name, bank, number, holder, memo, true
        )
        val n = protectedValue.first
        val s = protectedValue.second
        val ac = protectedValue.third
        val nu = protectedValue.fourth
        val m = protectedValue.fifth
        val a = protectedValue.protectCode()
        // A null field, a negative sort or a folder id of 0 or less leaves that column as it is.
        val cv = ContentValues().apply {
            n?.let { put("a_name", it) }
            s?.let { put("a_bank", it) }
            ac?.let { put("a_number", it) }
            nu?.let { put("a_holder", it) }
            m?.let { put("a_memo", it) }
            if (sort >= 0) put("a_sort", String.format(Locale.US, "%05d", sort))
            if (folderId > 0L) put("a_folder", folderId.toString())
            a?.let { put("a_protect", it) }
        }
        // The update runs only for a real row id and when there is at least one column to set.
        if (id > 0L && cv.size() != 0) {
            (session.third as SQLiteDatabase).update("accountdatum", cv, "a_id=\"$id\"", null)
        }
    }

    @JvmStatic
    fun setSelectableBackground(v: LinearLayout?, color: Int, isSelected: Boolean) {
        // While selected, the pressed and idle states share the light colour.
        val containerColor = ColorDrawable(if (isSelected) getLightColor(color) else blendColor(color))
        val defaultColor = ColorDrawable(if (isSelected) getLightColor(color) else getBackgroundColor(color))
        val backgroundDrawable = StateListDrawable()
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_focused), containerColor)
        // StateListDrawable uses the first state that matches, so the empty default state must be
        // added last.
        backgroundDrawable.addState(intArrayOf(), defaultColor)
        val layout = v
        // Padding is reset after the background is set, since setBackground can apply a drawable's
        // own padding.
        layout?.setBackground(backgroundDrawable)
        layout?.setPaddingRelative(0, 0, 0, 0)
    }

    @JvmStatic
    fun insertBirthday(
        session: DbSession,
        name: String,
        year: Int,
        month: Int,
        day: Int,
        calendar: String,
        alarm: Int,
        memo: String,
        folder: Long
    ): Long {
        val protectedValue = ProtectedItem(
            ProtectOption(3),
            name,
            memo,
            null,
            null,
            null,
            false
        )
        val protectedName = protectedValue.first
        val protectedMemo = protectedValue.second
        val random = protectedValue.protectCode()
        val cv = ContentValues().apply {
            put("b_name", protectedName)
            put("b_date", formatIsoDate(Locale.US, year, month, day))
            put("b_calendar", calendar)
            put("b_alarm", alarm.toString())
            put("b_memo", protectedMemo)
            put("b_sort", padNumberLocale(Locale.US, 1000, 5))
            put("b_folder", folder.toString())
            put("b_protect", random)
        }
        return (session.third as SQLiteDatabase).insert("birthdaydatum", null, cv)
    }

    @JvmStatic
    fun applyBackground(c: Context?, view: View?, color: Int) {
        if (isSpecialTheme(color)) {
            val ctx = c
            val v = view
            // Both gradient stops use the same colour, which gives a flat fill with rounded
            // corners.
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    accentColor(color),
                    accentColor(color)
                )
            )
            gradient.gradientRadius = 90f
            val radius = ctx?.resources?.getDimensionPixelSize(
                R.dimen.card_radius_special
            ) ?: 42
            gradient.cornerRadius = radius.toFloat()
            // A zero-width stroke draws no border.
            gradient.setStroke(0, 0)
            if (v != null) {
                v.background = gradient
            }
        } else {
            val v = view
            if (v != null) {
                v.setBackgroundColor(getBackgroundColor(color))
            }
        }
    }

    @JvmStatic
    fun deleteBirthdays(session: DbSession, id: Long, folderId: Long) {
        if (id > 0L) {
            (session.third as SQLiteDatabase).delete("birthdaydatum", "b_id=\"$id\"", null)
        } else if (folderId > 0L) {
            (session.third as SQLiteDatabase).delete("birthdaydatum", "b_folder=\"$folderId\"", null)
        }
    }

    @JvmStatic
    fun setPressedBackground(v: LinearLayout?, color: Int) {
        val tintColorRes = getDarkenedColor(color)
        val containerColor = ColorDrawable(tintColorRes)
        val transparentColor = ColorDrawable(Color.TRANSPARENT)
        val backgroundDrawable = StateListDrawable()
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), containerColor)
        // When neither pressed nor selected, the row is transparent.
        backgroundDrawable.addState(intArrayOf(), transparentColor)
        val layout = v
        layout?.setBackground(backgroundDrawable)
        layout?.setPaddingRelative(0, 0, 0, 0)
    }

    @JvmStatic
    fun updateBirthday(
        session: DbSession,
        id: Long,
        name: String?,
        year: Int,
        month: Int,
        day: Int,
        calendar: String?,
        alarm: Int,
        memo: String?,
        sort: Int,
        folderId: Long
    ) {
        val protectedValue = ProtectedItem(
            ProtectOption(3),
            name,
            memo,
            null,
            null,
            null,
            false
        )
        val n = protectedValue.first
        val m = protectedValue.second
        val a = protectedValue.protectCode()
        val cv = ContentValues().apply {
            n?.let { put("b_name", it) }
            // The date is rewritten only when year, month and day are all positive. Otherwise the
            // stored date is kept.
            if (year > 0 && month > 0 && day > 0) {
                put("b_date", formatIsoDate(Locale.US, year, month, day))
            }
            calendar?.let { put("b_calendar", it) }
            // An alarm of -2 or lower leaves the column unchanged, so -1 can still be stored as a
            // value.
            if (alarm > -2) put("b_alarm", alarm.toString())
            m?.let { put("b_memo", it) }
            if (sort >= 0) put("b_sort", String.format(Locale.US, "%05d", sort))
            if (folderId > 0L) put("b_folder", folderId.toString())
            a?.let { put("b_protect", it) }
        }
        if (id > 0L && cv.size() != 0) {
            (session.third as SQLiteDatabase).update("birthdaydatum", cv, "b_id=\"$id\"", null)
        }
    }
}
