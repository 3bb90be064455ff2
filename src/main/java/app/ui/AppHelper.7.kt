package app.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import cipher.KeyTable
import database.DbSession
import prefs.PreferenceUtils
import java.util.Calendar

// This file shows one part of the AppHelper object: its dialog and theme setup,
// memo and preference writes, the reminder list builder, and colour helpers.
// Members used here but declared in other parts of the object:
//   val tableJ: IntArray
//   val tableK: IntArray
//   val tableL: IntArray
//   fun accentColor(index: Int): Int
//   fun backgroundColor(index: Int): Int
//   fun getTextColor(index: Int, flag: Boolean): Int
//   fun getHintColor(index: Int, flag: Boolean): Int
//   fun createLightTheme(context: Context): AlertDialogFragment
//   fun createButtonBackground(context: Context, index: Int): StateListDrawable
//   fun isDateInRange(text: String, flag: Boolean): Boolean
//   fun getPaletteColor(index: Int, flag: Boolean): Int
//   fun showUpdateDialog(context: Context?, time: Long, flag: Boolean, callback: () -> Unit)
//   fun getAccentColor(index: Int, flag: Boolean): Int
//   fun getWhiteColor(index: Int): Int
//   fun isSameMinute(a: Long, b: Long): Boolean
//   fun isSpecialTheme(index: Int): Boolean
object AppHelper {

    // Shows the app information dialog with the check message, unless the flag is set
    // or there is no message to show.
    fun showInfoDialog(context: Context, showForever: Boolean) {
        val dlg = createLightTheme(context)
        // The dialog shows only when showForever is false and for_check is not blank. In
        // for_check, "|" starts a new line and one space on either side is removed, so "A | B"
        // becomes "A\nB".
        if (!showForever && !AppUtils.isBlank(context.getString(R.string.for_check))) {
            dlg.setTitle(R.string.app_information)
            dlg.setMessage(
                "[${context.getString(R.string.version_info).replace("%s", AppUtils.getVersionName(context))}]\n${context.getString(R.string.for_check).replace(" |", "|").replace("| ", "|").replace("|", "\n")}"
            )
            dlg.setPositiveButton(android.R.string.ok, null)
            dlg.setNeutralButton(R.string.ok_app_rate) { _, _ ->
                AppUtils.launchAppRate(dlg.context)
            }
            dlg.showCallback = { _ -> HelpActivity.showEnquete(dlg.context) }
            // The context must be a FragmentActivity, or this cast throws.
            dlg.showFragment((context as androidx.fragment.app.FragmentActivity).supportFragmentManager)
        }
    }

    // EN: Saves new memo item into memo table of DataBase then returns record-
    // ID. データベースのメモテーブルに新しいメモ情報を保存します。
    // 新しいレコードIDを戻します。
    fun insertMemo(dbSession: DbSession, title: String, body: String, currentTime: Long, folderId: Long): Long {
        // The stored title and body come from scrambled1 and scrambled2, and t_protect holds
        // getEncoded() of the same object. Readers pass t_protect to ProtectSpec with KeyTable(3),
        // so both sides must use the same key table.
        val obf = ObfuscatedValue(KeyTable(3), title, body, null, null, null, false)
        val encryptedTitle = obf.scrambled1
        val encryptedBody = obf.scrambled2
        val encryptedProtect = obf.getEncoded()

        val values = android.content.ContentValues()
        values.put("t_subject", encryptedTitle)
        values.put("t_body", encryptedBody)
        values.put("t_edttime", currentTime)
        values.put("t_addtime", currentTime)
        values.put("t_redtime", currentTime)
        // An alarm time of 0 means no alarm, and loadAlarmItems skips it.
        values.put("t_almtime", 0L)
        values.put("t_sort", 0)
        values.put("t_folder", folderId.toString())
        values.put("t_protect", encryptedProtect)

        val db = dbSession.database as android.database.sqlite.SQLiteDatabase
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted.
        return db.insert("textmemodatum", null, values)
    }

    // EN: Declares and manages the method to store preference-items which are
    // named as the Item-ID and Value in an array. IDと値で名称する設定項目をま
    // とめて保存する処理を定義しています。
    fun savePreferences(context: Context?, vararg pairs: ListItem2) {
        if (context == null) return
        val sp = PreferenceUtils.getPreferences(context.applicationContext) ?: return
        var spRWrt = sp.edit()
        val dbhnd = DbSession(context)
        dbhnd.openDatabase(1)
        dbhnd.beginTransaction2()
        try {
            for (p in pairs) {
                // Id 1 writes a string, id 2 writes a boolean and id 3 removes the entry, and any
                // other id is ignored. Each entry is mirrored in the "preference" table under
                // "PRTMP_" plus its title, so "theme" becomes "PRTMP_theme".
                when (p.id) {
                    1 -> {
                        spRWrt = spRWrt.putString(p.title, p.subtitle)
                        dbhnd.setPreference("PRTMP_%s".replace("%s", p.title), p.subtitle)
                    }
                    2 -> {
                        spRWrt = spRWrt.putBoolean(p.title, p.flag)
                        dbhnd.setPreference("PRTMP_%s".replace("%s", p.title), if (p.flag) "true" else "false")
                    }
                    3 -> {
                        spRWrt = spRWrt.remove(p.title)
                        val key = "PRTMP_%s".replace("%s", p.title)
                        val db = dbhnd.database as android.database.sqlite.SQLiteDatabase
                        db.delete("preference", "pref_name=\"" + key + "\"", null)
                    }
                }
            }
            // This is reached only when every pair was handled without an exception.
            dbhnd.markTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            dbhnd.endTransaction2()
        }
        dbhnd.closeDatabase()
        // The preference edits are applied after the database is closed, whatever the database
        // outcome. apply() writes asynchronously.
        spRWrt.apply()
    }

    // EN: Removes the memo record with the given ID, or else all memos of the
    // given folder. 指定されたメモ、またはフォルダ内の全メモを削除します。
    fun deleteMemo(dbSession: DbSession, noteId: Long, folderId: Long) {
        var db: android.database.sqlite.SQLiteDatabase? = null
        var whereClause = ""
        // A positive noteId takes precedence over folderId. A folder delete removes every memo in
        // that folder, and when both are ≤ 0 nothing is deleted.
        if (noteId > 0) {
            db = dbSession.database as android.database.sqlite.SQLiteDatabase
            whereClause = "t_id=\"" + noteId + "\""
        } else if (folderId > 0) {
            db = dbSession.database as android.database.sqlite.SQLiteDatabase
            whereClause = "t_folder=\"" + folderId + "\""
        }
        if (db != null) {
            db.delete("textmemodatum", whereClause, null)
        }
    }

    // EN: Performs install-source checking to prevent the App is used on the
    // non-valid environment. アプリが正規の環境ではなく使用されないようにするた
    // めの、起動環境のチェック処理です。
    // このAPPをインストールしたPackage名を取得します。
    // Google Playにより提供される真のPackage名を取得します。
    fun verifyInstallSource(context: Context?, onContinue: () -> Unit) {
        val kt = ByteTableDecoder()
        val dsc = KeyTable(3)
        var needDialog = true
        val updateNewer = dsc.decryptSafe(null, kt.decode(3, tableL))
        // With a null context, needDialog stays true and the dialog is shown.
        if (context != null) {
            var installedpakage = ""
            var googleplay = ""
            try {
                installedpakage = context.applicationContext.packageName
            } catch (_: Exception) {
            }
            val ownPackage = installedpakage.trim().toString()

            try {
                googleplay = KeyTable(3).decryptSafe(null, kt.decode(11, tableJ))!!.trim().toString()
            } catch (_: Exception) {
            }
            val result1 = ownPackage == googleplay

            var installer: String
            try {
                val packageManager = context.packageManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On Android 11 and later, a null initiating package becomes "".
                    installer = packageManager.getInstallSourceInfo(context.applicationContext.packageName).initiatingPackageName ?: ""
                } else {
                    packageManager.getInstallerPackageName(context.applicationContext.packageName)
                    installer = "com.android.vending"
                }
            } catch (_: Exception) {
                installer = ""
            }
            installedpakage = installer.trim().toString()

            var storeName = ""
            try {
                storeName = KeyTable(3).decryptSafe(null, kt.decode(13, tableK))!!.trim().toString()
            } catch (_: Exception) {
            }
            val result2 = installedpakage == storeName
            val preventPirate1 = isDateInRange(updateNewer, true)
            val preventPirate2 = isDateInRange(updateNewer, false)

            // Both checks must hold: the own package matches the value from tableJ and the
            // installer matches the value from tableK. Either check may instead be met by
            // isDateInRange on the tableL value.
            if ((result1 || preventPirate1) &&
                (result2 || preventPirate2)) {
                needDialog = false
            }
        }

        if (needDialog) {
            // The callback finishes the context only when it is an Activity.
            showUpdateDialog(context, 0, true) { (context as? Activity)?.finish() }
        } else {
            onContinue()
        }
    }

    // EN: Updates a memo item which is selected by user with the given memo
    // information. ユーザにより選択されたメモ項目に対して、入力された編集情報と共
    // に更新処理を行います。
    fun updateMemo(dbSession: DbSession, noteId: Long, title: String?, body: String?, editTime: Long, viewTime: Long, alarmTime: Long, sort: Int, folderId: Long) {
        val obf = ObfuscatedValue(KeyTable(3), title, body, null, null, null, false)
        val encryptedTitle = obf.scrambled1
        val encryptedBody = obf.scrambled2
        val encryptedProtect = obf.getEncoded()

        val values = android.content.ContentValues()
        if (encryptedTitle != null) values.put("t_subject", encryptedTitle)
        if (encryptedBody != null) values.put("t_body", encryptedBody)
        // A negative time or sort leaves that column unchanged. An alarmTime of 0 is still
        // written, which clears the alarm.
        if (editTime >= 0) values.put("t_edttime", editTime)
        if (viewTime >= 0) values.put("t_redtime", viewTime)
        if (alarmTime >= 0) values.put("t_almtime", alarmTime)
        // Sort is zero-padded to five digits, so 42 is stored as "00042".
        if (sort >= 0) values.put("t_sort", String.format(java.util.Locale.US, "%05d", sort))
        if (folderId > 0) values.put("t_folder", folderId.toString())
        if (encryptedProtect != null) values.put("t_protect", encryptedProtect)

        // Nothing is written for noteId ≤ 0 or when no column changed.
        if (noteId > 0 && values.size() != 0) {
            val db = dbSession.database as android.database.sqlite.SQLiteDatabase
            db.update("textmemodatum", values, "t_id=\"" + noteId + "\"", null)
        }
    }

    // EN: Resolves the advertisement provider: "admob" when it is requested or
    // when no other provider is given. 広告プロバイダを決定します。
    fun resolveAdMediation(serverAdMed: String, advertDis: String): String {
        var admedCoupled = advertDis
        var forceDefADM = false

        if (admedCoupled.isEmpty() && serverAdMed.isNotEmpty()) {
            forceDefADM = true
        }

        // Example results: ("x", "") gives "admob", ("admob", "y") gives "admob", ("x", "y") gives
        // "y", and ("", "") gives "".
        if (serverAdMed == "admob" || forceDefADM) {
            admedCoupled = "admob"
        }
        return admedCoupled
    }

    // EN: Finds an index of the array which the memorised time is dated
    // earlier. 時刻の情報を配列で記憶させておき、その時刻より過去について判定・検索し
    // て配列のインデックスを取得する処理を定義しています。
    fun findInsertIndex(items: ArrayList<ReminderItem>, targetTime: Long): Int {
        // Returns the first index whose time is strictly later than targetTime, so equal times go
        // after existing entries and keep their insertion order. Example: times [10, 20, 20, 30]
        // with target 20 gives 3. An empty list gives 0. The list must already be sorted
        // ascending.
        for (i in 0 until items.size) {
            if (targetTime < items[i].time) return i
        }
        return items.size
    }

    // EN: Declares and manages the method to load details of the alarms which
    // are configured on Folder, Cart and memo items. フォルダ、カート、メモ項目へ
    // それぞれ設定されたアラームのアラーム時刻と内容の詳細を読み込みます。
    fun loadAlarmItems(context: Context, timeMill: Long): ArrayList<ReminderItem> {
        var result = ArrayList<ReminderItem>()
        val timeASys = Calendar.getInstance()
        val timeALrm = Calendar.getInstance()
        // Seconds and milliseconds are cleared, so an alarm set earlier in the current minute
        // still counts as upcoming.
        timeASys.set(Calendar.SECOND, 0)
        timeASys.set(Calendar.MILLISECOND, 0)

        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        val lang = AppUtils.getAppLocale(context).language
        var separator = ","
        if (lang == "ja" || lang == "zh") separator = "、"

        result.clear()
        try {
            val dbhnd = DbSession(context)
            dbhnd.openDatabase(0)

            // "bir_time" holds "HH:MM" and defaults to "07:00". An hour part of "off" turns the
            // daily reminder off.
            val atime = AppUtils.split(sp.getString("bir_time", "07:00"), ':', 2, false)

            var q = dbhnd.queryFoldersByKind(2L)
            // The loop counter only counts rows. The cursor moves by hand, so every path that
            // leaves an iteration must call q.moveToNext() or the same row is read again.
            for (i in 0 until q.count) {
                val time = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "f_arg"), 0L)
                if (time == 0L) {
                    q.moveToNext()
                    continue
                }

                // At most three cart names are listed. On the fourth counted cart, "…" is appended
                // and the scan stops.
                val distractionCount = 3; val more = "…"
                val fid = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "f_id"), 0L)
                val sFfnm = AppUtils.getStringColumn(q, "f_name")
                val sFfpr = AppUtils.getStringColumn(q, "f_protect")
                val sFfhd = AppUtils.getStringColumn(q, "f_shield")
                val pro = ProtectSpec(KeyTable(3), sFfpr, false)
                val content: String
                // When the folder has a shield value, no cart names are read and a fixed message
                // is shown instead.
                if (AppUtils.isBlank(sFfhd)) {
                    val qq = dbhnd.queryCartsByFolder(fid)
                    var qqIdx = 0; var disth = false; var text = ""
                    for (j in 0 until qq.count) {
                        val status = run {
                            val columnIndex = qq.getColumnIndex("c_status")
                            if (columnIndex < 0) "" else qq.getString(columnIndex)
                        }
                        // Carts with status "short" are left out and do not count toward the three
                        // names.
                        if (status.equals("short")) { qq.moveToNext(); continue }
                        qqIdx++
                        if (qqIdx <= distractionCount) {
                            val name = run {
                                val columnIndex = qq.getColumnIndex("c_name")
                                if (columnIndex < 0) "" else qq.getString(columnIndex)
                            }
                            val prot = run {
                                val columnIndex = qq.getColumnIndex("c_protect")
                                if (columnIndex < 0) "" else qq.getString(columnIndex)
                            }
                            val pp = ProtectSpec(KeyTable(3), prot, false)
                            text += pp.transformText(name) + separator + " "
                        } else {
                            if (!disth) {
                                text += more
                                disth = true
                                break
                            }
                        }
                        qq.moveToNext()
                    }
                    qq.close()

                    text = text.trim().toString()
                    // Each name is followed by the separator and a space. trim drops the space and
                    // this drops the separator, which is one character for both "," and "、".
                    // Example: "Milk, Eggs, " becomes "Milk, Eggs". A list ending in "…" is left
                    // as is.
                    if (text.endsWith(separator)) {
                        text = text.substring(0, text.length - 1)
                    }
                    content = text
                } else {
                    content = context.getString(R.string.authority_setting_message)
                }

                // With timeMill 0, only alarms at or after the start of the current minute are
                // kept. Otherwise only alarms in the same minute as timeMill are kept.
                if (timeMill == 0L && timeASys.timeInMillis <= time) { } else if (timeMill == 0L) { q.moveToNext(); continue } else if (!isSameMinute(time, timeMill)) { q.moveToNext(); continue }
                // findInsertIndex keeps the list ascending by time. Kind 2 marks a folder alarm,
                // and the item carries the folder id, its transformed name and the cart preview.
                result.add(findInsertIndex(result, time), ReminderItem(time, 2, fid, pro.transformText(sFfnm), content))
                q.moveToNext(); continue
            }
            q.close()

            q = dbhnd.queryMemosOrdered("t_almtime DESC")
            for (i in 0 until q.count) {
                val time = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_almtime"), 0L)
                // Memos come in descending t_almtime order, so the first zero means every
                // remaining row has no alarm either.
                if (time == 0L) break
                if (timeMill == 0L && timeASys.timeInMillis <= time) { } else if (timeMill == 0L) { q.moveToNext(); continue } else if (!isSameMinute(time, timeMill)) { q.moveToNext(); continue }
                val mid = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_id"), 0L)
                val sMemonm = AppUtils.getStringColumn(q, "t_subject")
                val sMemoby = AppUtils.getStringColumn(q, "t_body")
                val sMemopr = AppUtils.getStringColumn(q, "t_protect")
                val memoFld = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_folder"), 0L)

                val tq = dbhnd.queryFolderById(memoFld)
                var folderShield = ""
                // If the memo's folder row is missing, folderShield stays empty and the memo text
                // is shown.
                if (tq.count > 0) {
                    folderShield = AppUtils.getStringColumn(tq, "f_shield")
                }
                tq.close()

                val title: String
                val body: String
                if (AppUtils.isBlank(folderShield)) {
                    val mp = ProtectSpec(KeyTable(3), sMemopr, false)
                    title = mp.transformText(sMemonm)
                    body = mp.transformText(sMemoby)
                } else {
                    // A memo in a shielded folder shows no title and a fixed message as its body.
                    title = ""
                    body = context.getString(R.string.authority_setting_message)
                }
                // Kind 5 marks a memo alarm.
                result.add(findInsertIndex(result, time), ReminderItem(time, 5, mid, title, body))
                q.moveToNext(); continue
            }
            q.close()
            dbhnd.closeDatabase()
            val bm = "off"
            if (atime[0] == bm) return result
            val cy = timeASys.get(Calendar.YEAR)
            val cm = timeASys.get(Calendar.MONTH)
            val cd = timeASys.get(Calendar.DAY_OF_MONTH)
            // An hour that cannot be parsed falls back to 7, and a minute that cannot be parsed
            // falls back to 0.
            var ah = 7; try { ah = atime[0].toInt() } catch (_: Exception) {}
            val minuteText = atime[1]
            var am = 0; try { am = minuteText.toInt() } catch (_: Exception) {}
            timeALrm.set(cy, cm, cd, ah, am, 0)
            timeALrm.set(Calendar.MILLISECOND, 0)
            // A time already past today moves to tomorrow. Example: at 08:15 a 07:00 setting gives
            // tomorrow 07:00. A setting in the current minute is not before and stays today.
            if (timeALrm.before(timeASys)) timeALrm.add(Calendar.DAY_OF_MONTH, 1)
            if (timeMill == 0L) {
                // When listing upcoming items, a daily reminder in the current minute is also
                // pushed to tomorrow.
                if (isSameMinute(timeALrm.timeInMillis, timeASys.timeInMillis)) timeALrm.add(Calendar.DAY_OF_MONTH, 1)
                // Kind 3 is the daily reminder, with id 0 and empty texts.
                result.add(findInsertIndex(result, timeALrm.timeInMillis), ReminderItem(timeALrm.timeInMillis, 3, 0L, "", ""))
            } else if (isSameMinute(timeALrm.timeInMillis, timeMill)) {
                result.add(findInsertIndex(result, timeALrm.timeInMillis), ReminderItem(timeALrm.timeInMillis, 3, 0L, "", ""))
            }
        } catch (_: Exception) { return result }
        return result
    }

    // EN: Provides the primary color of the given theme number as an RGB
    // value. テーマの番号からプライマリカラーの色の値を取得します。
    fun getPrimaryColor(colorId: Int): Int {
        // Id 0 and any id outside 1..14 use this default.
        var color = 0xFFFAC02E.toInt()
        when (colorId) {
            1 -> color = 0xFFF06292.toInt()
            2 -> color = 0xFF43A047.toInt()
            3 -> color = 0xFFF44336.toInt()
            4 -> color = 0xFFBA68C8.toInt()
            5 -> color = 0xFF5C6BC0.toInt()
            6 -> color = 0xFF2196F3.toInt()
            7 -> color = 0xFF0097A7.toInt()
            8 -> color = 0xFF009688.toInt()
            9 -> color = 0xFFEF6C00.toInt()
            10 -> color = 0xFF8D6E63.toInt()
            11 -> color = 0xFF607D8B.toInt()
            12 -> color = 0xFFFDD835.toInt()
            13 -> color = 0xFFCDDC39.toInt()
            14 -> color = 0xFF757575.toInt()
        }
        return color
    }

    // Reads the time of the app's first launch from the preferences, or returns
    // the given default when it cannot be parsed.
    fun getFirstExecuteTime(context: Context, timeDef: Long): Long {
        val pref: SharedPreferences = PreferenceUtils.getPreferences(context.applicationContext)
        // A missing, empty or unparsable value returns timeDef.
        val fts: String = pref.getString("App_Execute_First", "")!!.trim().toString()
        var firstTimeSt: Long
        try {
            firstTimeSt = fts.toLong()
        } catch (ex: Exception) {
            firstTimeSt = timeDef
        }
        return firstTimeSt
    }

    // EN: Finds and obtains the current theme color from the theme number.
    // テーマのインデックス番号から現在のテーマ色を取得します。
    fun getTintColor(themeId: Int): Int {
        return if (isSpecialTheme(themeId)) getPaletteColor(themeId, false)
        else backgroundColor(themeId)
    }

    // EN: Creates an alert-dialog object styled with the theme number saved in
    // the preferences. 設定に保存されたテーマ情報を適用したダイアログオブジェク
    // トを取得する処理を定義しています。
    fun createThemeConfig(context: Context): AlertDialogFragment {
        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        var themeNo = 0
        try {
            // The theme number is stored as text, and a value that is not a number gives theme 0.
            val theme = sp?.getString("esm_theme", "0") ?: "0"
            themeNo = theme.toInt()
        } catch (_: Exception) {}

        val dlg = AlertDialogFragment()
        dlg.context = context
        dlg.setTitleBackgroundColor(backgroundColor(themeNo))
        dlg.setTitleTextColor(getWhiteColor(themeNo))
        dlg.setContentBackgroundColor(getTextColor(themeNo, false))
        dlg.setButtonContainerColor(getHintColor(themeNo, false))
        dlg.setPositiveButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        dlg.setNeutralButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        dlg.setNegativeButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        return dlg
    }

    // EN: Blends the background color and the color specified by theme
    // number. 背景色とテーマのインデックス番号から色を混ぜ合わせ合成した色の情報
    // を取得します。
    fun blendColor(themeId: Int): Int {
        val bkColor = getBackgroundColor(themeId)
        val fmColor = if (isSpecialTheme(themeId)) 0xFFFFFFFF.toInt() else backgroundColor(themeId)
        // The background keeps 95% and the theme colour adds 5%. Special themes keep 85% of the
        // background and add 15% white. Example: a white channel 255 with a theme channel 33 gives
        // 243, since toInt truncates 243.9.
        val alpha = if (isSpecialTheme(themeId)) 0.85f else 0.95f
        val beta = 1F - alpha
        return Color.rgb(
            (Color.red(bkColor) * alpha + Color.red(fmColor) * beta).toInt(),
            (Color.green(bkColor) * alpha + Color.green(fmColor) * beta).toInt(),
            (Color.blue(bkColor) * alpha + Color.blue(fmColor) * beta).toInt()
        )
    }

    // String array held lazily by DateConverter.
    val formatterStrings: Array<String>
        get() = DateConverter.formatter.value as Array<String>

    // EN: Finds and obtains the color information which is specified by theme
    // number as the background color. 色のテーマから背景色の情報を指定して取得し
    // ます。
    fun getBackgroundColor(themeId: Int): Int {
        return when (themeId) {
            // Only theme 11 has a black background.
            11 -> 0xFF000000.toInt()
            else -> 0xFFFFFFFF.toInt()
        }
    }

    // EN: Declares and manages the method to apply theme configuration to
    // AlertDialog object and return it. ダイアログにテーマ情報を適用する処理を定義して
    // います。
    fun applyTheme(context: Context): AlertDialogFragment {
        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        var themeNo = 0
        try {
            val theme = sp?.getString("esm_theme", "0") ?: "0"
            themeNo = theme.toInt()
        } catch (_: Exception) {}

        val dlg = AlertDialogFragment()
        dlg.context = context
        dlg.setTitleBackgroundColor(backgroundColor(themeNo))
        dlg.setTitleTextColor(getWhiteColor(themeNo))
        dlg.setContentBackgroundColor(getTextColor(themeNo, false))
        dlg.pressedOverlayColor = blendColor(themeNo)
        dlg.listItemTextColor = 0
        // Existing adapters are notified after list colours change so that already-built lists
        // redraw, and absent adapters are skipped.
        val adp = dlg.itemsAdapter
        if (adp != null) {
            adp.notifyDataSetChanged()
        }
        val adp2 = dlg.choiceAdapter
        if (adp2 != null) {
            adp2.notifyDataSetChanged()
        }
        val adp3 = dlg.multiChoiceAdapter
        if (adp3 != null) {
            adp3.notifyDataSetChanged()
        }
        dlg.listItemBackgroundColor = getAccentColor(themeNo, true)
        val adp4 = dlg.itemsAdapter
        if (adp4 != null) {
            adp4.notifyDataSetChanged()
        }
        val adp5 = dlg.choiceAdapter
        if (adp5 != null) {
            adp5.notifyDataSetChanged()
        }
        val adp6 = dlg.multiChoiceAdapter
        if (adp6 != null) {
            adp6.notifyDataSetChanged()
        }
        // Special themes use a fixed dark divider, and other themes use accentColor.
        dlg.setDividerColor(if (isSpecialTheme(themeNo)) 0xFF1D1D1D.toInt() else accentColor(themeNo))
        dlg.setButtonContainerColor(getHintColor(themeNo, false))
        dlg.defaultButtonColor = getTintColor(themeNo)
        val adp7 = dlg.choiceAdapter
        if (adp7 != null) {
            adp7.notifyDataSetChanged()
        }
        val adp8 = dlg.multiChoiceAdapter
        if (adp8 != null) {
            adp8.notifyDataSetChanged()
        }
        dlg.setPositiveButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        dlg.setNeutralButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        dlg.setNegativeButtonBackground(createButtonBackground(context, themeNo), getWhiteColor(themeNo))
        return dlg
    }

    // EN: Finds and obtains the color information which is specified by the text
    // by theme number. 文字色を色のテーマから指定して取得します。
    fun getLabelColor(themeId: Int): Int {
        // Ids 1 to 14 except 11 get white, 11 gets black, and any other id gets light grey.
        return when (themeId) {
            in 1..10, 12, 13, 14 -> 0xFFFFFFFF.toInt()
            11 -> 0xFF000000.toInt()
            else -> 0xFFCBD1D3.toInt()
        }
    }
}
