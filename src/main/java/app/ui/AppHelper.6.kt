package app.ui

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.store.LocalDataStore
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2
import com.google.android.gms.internal.consent_sdk.zzj
import listener.ClickAction
import prefs.PreferenceUtils
import video.cache.VideoCacheStore
import java.util.Calendar
import java.util.Locale

// This excerpt of the AppHelper object holds its view-styling helpers, its database
// writes for cart, folder and site rows, and the backup, input and tip dialogs.
// Used here, declared in other parts:
//   fun backgroundColor(colorIndex: Int): Int
//   fun getMutedColor(colorIndex: Int): Int
//   fun blendColor(colorIndex: Int): Int
//   fun getBackgroundColor(colorIndex: Int): Int
//   fun getSecondaryColor(colorIndex: Int): Int
//   fun getAccentColor(colorIndex: Int, highlighted: Boolean): Int
//   fun isSpecialTheme(colorIndex: Int): Boolean
//   fun createLightTheme(context: Context?): AlertDialogFragment
//   fun createAltTheme(context: Context?): AlertDialogFragment
//   fun createThemeConfig(context: Context?): AlertDialogFragment
//   fun getAutobackupCycle(preferences: SharedPreferences?, checkCycle: Boolean): Int
//   fun setTextSizeScaled(context: Context?, view: TextView?, resId: Int, scale: Float)
object AppHelper {
    @JvmField
    var consentInfo: zzj? = null

    @JvmField
    var consentFlag: Boolean = false

    @JvmField
    var consentTime: Long = 0L

    /**
     * Adds to the view's current bottom padding rather than replacing it, so each call stacks more
     * padding. Without a context the fallback is (66 + aDP) * 3; for example aDP = 4 gives 210 px.
     * A null list does nothing.
     */
    fun setListPadding(context: Context?, v: AbsListView?, aDP: Int) {
        // Extra bottom padding, scaled by the display when a context is available
        if (v != null)
            v.setPaddingRelative(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(),
                v.getPaddingBottom() + (if (context == null)
                    (66 + aDP).toFloat() * 3.0f
                else
                    a_2.b(context, 1, (66 + aDP).toFloat())).toInt())
    }

    /**
     * Only non-null values are written, so a null argument leaves that column unchanged. A sort of
     * -1 is stored as "-1", a sort of 0 or more is zero-padded, and any other negative sort leaves
     * c_sort alone.
     */
    fun updateCartDatum(accessor: LocalDataStore?, id: Long, name: String?, status: String?, memo: String?, sort: Int) {
        val nameF: String?
        val nameMO: String?
        val memoT: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, memo, null, null, null,false)
        nameF = obfuAccessor.scrambled1
        nameMO = obfuAccessor.scrambled2
        memoT = obfuAccessor.getEncoded()
        val values = ContentValues()
        if (nameF != null)
            values.put("c_name", nameF)
        if (status != null)
            values.put("c_status", status)
        if (nameMO != null)
            values.put("c_memo", nameMO)
        if (sort == -1)
            values.put("c_sort", sort.toString())
        else if (sort >= 0)
            // Five-digit padding makes text order match numeric order up to 99999, for example 42
            // becomes "00042". Locale.US keeps the digits ASCII whatever the device locale is.
            values.put("c_sort", String.format(Locale.US,"%05d", sort))
        if (memoT != null)
            values.put("c_protect", memoT)
        // An id of zero or less, or nothing to change, writes nothing. Because of this, accessor
        // is only dereferenced once there is real work to do.
        if (id <= 0 || values.size() == 0)
            return
        val db = accessor!!.third as SQLiteDatabase?
        db!!.update("cartdatum", values, "c_id=\"" + id + "\"", null)
    }

    /**
     * When highlight is true, the idle state also uses the muted colour, so pressed and idle look
     * the same. When it is false, idle is transparent and only pressed, selected or focused show a
     * colour.
     */
    fun applyLayoutBackground(layoutBackground: LinearLayout?, preferenceColor: Int, highlight: Boolean) {
        val pressedColor = ColorDrawable(if (highlight) getMutedColor(preferenceColor) else blendColor(preferenceColor))
        val selectedColor = ColorDrawable(if (highlight) getMutedColor(preferenceColor) else Color.TRANSPARENT)
        val bg = StateListDrawable()
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressedColor)
        bg.addState(intArrayOf(android.R.attr.state_selected), pressedColor)
        bg.addState(intArrayOf(android.R.attr.state_focused), pressedColor)
        // StateListDrawable uses the first entry whose states match, and an empty set matches
        // every state. It must stay last, or it would hide the pressed, selected and focused
        // entries.
        bg.addState(intArrayOf(), selectedColor)
        if (layoutBackground != null)
            layoutBackground.setBackground(bg)
        // This runs after setBackground, which can replace the view's padding with the drawable's
        // own padding.
        if (layoutBackground != null)
            layoutBackground.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails. A sort
     * of 0 is stored as "00500", and other values are zero-padded as given.
     */
    fun insertFolder(accessor: LocalDataStore?, name: String?, kind: String?, sort: Int): Long {
        val nameF: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, null, null, null, null,false)
        nameF = obfuAccessor.scrambled1
        val nameEG = obfuAccessor.getEncoded()
        val values = ContentValues()
        values.put("f_name", nameF)
        values.put("f_kind", kind)
        values.put("f_arg", "")
        if (sort == 0)
            values.put("f_sort", String.format(Locale.US,"%05d", 500))
        else
            values.put("f_sort", String.format(Locale.US,"%05d", sort))
        // updateFolder only writes a count of 0 or more, so -1 is a value that only a fresh insert
        // leaves in this column.
        values.put("f_count", -1)
        values.put("f_access", "")
        values.put("f_protect", nameEG)
        values.put("f_shield", "")
        values.put("f_arrange", "")
        val db = accessor!!.third as SQLiteDatabase?
        return db!!.insert("folderdatum", null, values)
    }

    /**
     * Pressed and normal shapes share the same stroke colour, so they differ only in fill. With
     * highlight false only the normal shape is added, and every state looks the same. Without a
     * context the corner radius falls back to 9 px and the stroke to 3 px.
     */
    fun applyButtonStyle(context: Context?, view: View?, preferenceColor: Int, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int, highlight: Boolean) {
        val pressedColor = blendColor(preferenceColor)
        val normalColor = getBackgroundColor(preferenceColor)
        val pressedStroke = getSecondaryColor(preferenceColor)
        val normalStroke = getSecondaryColor(preferenceColor)
        val resources: Resources? = context?.resources
        val cornerRadius = if (context != null && resources != null)
            resources.getDimensionPixelSize(2131165831)
        else
            9
        val orientation = GradientDrawable.Orientation.BOTTOM_TOP
        // Giving both gradient stops the same colour produces a solid fill.
        val pressedShape = GradientDrawable(orientation, intArrayOf(pressedColor, pressedColor))
        val normalShape = GradientDrawable(orientation, intArrayOf(normalColor, normalColor))
        pressedShape.setGradientRadius(90.0f)
        normalShape.setGradientRadius(90.0f)
        pressedShape.setCornerRadius(cornerRadius.toFloat())
        normalShape.setCornerRadius(cornerRadius.toFloat())
        pressedShape.setStroke((if (context == null) 3.0f else a_2.b(context, 1, 1.0f)).toInt(), pressedStroke)
        normalShape.setStroke((if (context != null) a_2.b(context, 1, 1.0f) else 3.0f).toInt(), normalStroke)
        val bg = StateListDrawable()
        if (highlight) {
            bg.addState(intArrayOf(android.R.attr.state_pressed), pressedShape)
            bg.addState(intArrayOf(android.R.attr.state_selected), pressedShape)
            bg.addState(intArrayOf(android.R.attr.state_focused), pressedShape)
        }
        bg.addState(intArrayOf(), normalShape)
        if (view != null)
            view.setBackground(bg)
        if (view != null)
            view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    fun deleteFolder(accessor: LocalDataStore?, id: Long) {
        val db = accessor!!.third as SQLiteDatabase?
        db!!.delete("folderdatum", "f_id=\"" + id + "\"", null)
    }

    /**
     * Special themes draw a 2-unit border in the background colour; other themes draw a 1-unit
     * border in the secondary colour. Without a context the stroke falls back to strokeDp * 3 (3
     * or 6 px) and the corner radius to 36 px, which is 12 * 3.
     */
    fun applyRoundedBackground(context: Context?, view: View?, preferenceColor: Int, highlight: Boolean) {
        // Special themes get a thicker border
        val strokeDp = if (isSpecialTheme(preferenceColor)) 2.0f else 1.0f
        val strokeWidth = (if (context == null) strokeDp * 3.0f else a_2.b(context, 1, strokeDp)).toInt()
        val bg = StateListDrawable()
        val orientation = GradientDrawable.Orientation.BOTTOM_TOP
        val pressedShape = GradientDrawable(orientation, intArrayOf(blendColor(preferenceColor), blendColor(preferenceColor)))
        val normalShape = GradientDrawable(orientation, intArrayOf(getBackgroundColor(preferenceColor), getBackgroundColor(preferenceColor)))
        pressedShape.setGradientRadius(90.0f)
        normalShape.setGradientRadius(90.0f)
        pressedShape.setCornerRadius(if (context == null) 36.0f else a_2.b(context, 1, 12.0f))
        normalShape.setCornerRadius(if (context != null) a_2.b(context, 1, 12.0f) else 36.0f)
        pressedShape.setStroke(strokeWidth, if (isSpecialTheme(preferenceColor)) backgroundColor(preferenceColor) else getSecondaryColor(preferenceColor))
        normalShape.setStroke(strokeWidth, if (isSpecialTheme(preferenceColor)) backgroundColor(preferenceColor) else getSecondaryColor(preferenceColor))
        if (highlight) {
            bg.addState(intArrayOf(android.R.attr.state_pressed), pressedShape)
            bg.addState(intArrayOf(android.R.attr.state_selected), pressedShape)
        }
        // Focus is added whether or not highlight is set, so a focused view always shows the
        // pressed look.
        bg.addState(intArrayOf(android.R.attr.state_focused), pressedShape)
        bg.addState(intArrayOf(), normalShape)
        if (view != null)
            view.setBackground(bg)
        if (view != null)
            view.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * As in insertFolder, a sort of 0 is stored as "00500". A negative sort leaves f_sort
     * unchanged, and a negative count leaves f_count unchanged. The count is stored as text.
     */
    fun updateFolder(accessor: LocalDataStore?, id: Long, name: String?, arg: String?, sort: Int, count: Int, access: String?, arrange: String?) {
        val nameF: String?
        val nameEG: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, null, null, null, null,false)
        nameF = obfuAccessor.scrambled1
        nameEG = obfuAccessor.getEncoded()
        val values = ContentValues()
        if (nameF != null) values.put("f_name", nameF)
        if (arg != null) values.put("f_arg", arg)
        if (sort == 0)
            values.put("f_sort", String.format(Locale.US,"%05d", 500))
        else if (sort > 0)
            values.put("f_sort", String.format(Locale.US,"%05d", sort))
        if (count >= 0) values.put("f_count", count.toString())
        if (access != null) values.put("f_access", access)
        if (nameEG != null) values.put("f_protect", nameEG)
        if (arrange != null) values.put("f_arrange", arrange)
        if (id <= 0 || values.size() == 0)
            return
        val db = accessor!!.third as SQLiteDatabase?
        db!!.update("folderdatum", values, "f_id=\"" + id + "\"", null)

    }

    /**
     * Returns at once on a null context. The context must be an ActivityESMemo, because
     * showFragment casts it, and any other type throws ClassCastException.
     */
    fun showBackupDialog(context: Context?, viewParent: ViewGroup?, targetPath: String?, backupListener: BackupListener?, callback: ActionCallback3?, useOnManager: Boolean) {
        if (context == null) return
        val contextApp = context.applicationContext
        val spinner: LinearLayout
        val icon: ImageView
        val view: ScrollView
        val pref = PreferenceUtils.getSharedPreferences(contextApp)
        // The theme is stored as a string preference. A missing or non-numeric value falls back to
        // theme 0.
        val themeNumber: Int = if (pref != null) {
            var bStr = "0"
            try {
                bStr = pref.getString("esm_theme", "0") ?: bStr
            } catch (e: Exception) {
            }
            try {
                bStr.toInt()
            } catch (e: Exception) {
                0
            }
        } else
            0

        val build: AlertDialogFragment
        val dMargin = context.resources.getDimensionPixelSize(R.dimen.dialog_margin)
        view = LayoutInflater.from(context).inflate(R.layout.dialog_autobackup, viewParent, false) as ScrollView
        build = createThemeConfig(context)
        var backupCycle = getAutobackupCycle(pref, useOnManager)
        // Only 0, 1 and 7 are accepted, and anything else counts as 0. The label below shows 0 as
        // none, 1 as daily and any other value, in practice 7, as weekly.
        if (backupCycle != 0 && backupCycle != 1 && backupCycle != 7)
            backupCycle = 0
        val backupWithWifi = try {
            if (pref != null) if(pref.getBoolean("gd_autobackup_wifi", false)) 1 else 0 else 0
        } catch (e: Exception) {
            0
        }
        // end holds the cycle and start holds the Wi-Fi flag (1 or 0). The same holder is passed
        // to the checkbox listener, the cycle selector listener and the OK action.
        val result = RangeHolder()
        result.end = backupCycle
        result.start = backupWithWifi

        val folderName = "ClevNote"

        val description = view.findViewById<TextView>(R.id.d_backup_infomessage)
        description.setTextColor(getAccentColor(themeNumber, true))
        // The [folder] and [count] placeholders are filled with fixed values, not with the current
        // settings.
        description.setText(context.getString(R.string.sb_import_withdatum_dialog_description)
            .replace("[folder]", folderName).replace("[count]", "5"))
        val description_select = view.findViewById<TextView>(R.id.d_backup_infomessage_select)
        description_select.setTextColor(getAccentColor(themeNumber, true))
        description_select.setText(R.string.sb_autobackup_dialog_description_select)
        val description_details = view.findViewById<CSVAutoFitTextView>(R.id.d_backup_infomessage_details)
        description_details.setTextColor(getAccentColor(themeNumber, true))
        description_details.setText(R.string.sb_autobackup_dialog_description_details)

        val cycleSelector = view.findViewById<CSVAutoFitTextView>(R.id.cs_backup_cycle)
        applyButtonStyle(context, cycleSelector, themeNumber, dMargin, 0, dMargin, 0, true)
        cycleSelector.setTextColor(getAccentColor(themeNumber, true))
        cycleSelector.setText(when (result.end) {
            0 -> R.string.sb_autobackup_cycle_none
            1 -> R.string.sb_autobackup_cycle_daily
            else -> R.string.sb_autobackup_cycle_weekly
        })

        icon = view.findViewById(R.id.im_backup_cycle_option)
        icon.setColorFilter(getAccentColor(themeNumber, true), PorterDuff.Mode.MULTIPLY)
        icon.setImageResource(if (result.start == 1) R.drawable.dr_c_checkbox_checked else R.drawable.dr_c_checkbox_unchecked)
        icon.setBackgroundColor(Color.TRANSPARENT)
        spinner = view.findViewById(R.id.b_backup_cycle_option)
        spinner.setOnClickListener(ClickAction(6, result, icon))
        val viewListener = DialogEventListener(context, result, cycleSelector, icon)
        cycleSelector.setOnClickListener(viewListener)

        build.setTitle(R.string.sb_autobackup_dialog_title)
        build.setCustomView(view)
        build.setTopLeftIcon(R.drawable.dr_w_help, ConfirmListener2(context, targetPath, callback, 2))
        build.setPositiveButton(android.R.string.ok, ActionRunner(context, result, backupListener, 7))
        build.setNegativeButton(android.R.string.cancel, null)
        build.showFragment((context as ActivityESMemo).supportFragmentManager)
    }

    /**
     * Returns the new row id, or -1 when the insert fails. New sites always get sort "01000". The
     * folder id is stored as text.
     */
    fun insertSite(accessor: LocalDataStore?, name: String?, address: String?, id: String?, memo: String?, folder: Long): Long {
        val nameF: String?
        var nameA: String?
        val nameMO: String?
        var nameI: String?
        val memoT: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, address, id, memo, null,true)
        nameF = obfuAccessor.scrambled1
        nameA = obfuAccessor.scrambled2
        nameI = obfuAccessor.scrambled3
        nameMO = obfuAccessor.scrambled4
        memoT = obfuAccessor.getEncoded()
        val values = ContentValues()
        values.put("s_name", nameF)
        values.put("s_address", nameA)
        values.put("s_siteid", nameI)
        values.put("s_memo", nameMO)
        values.put("s_sort", String.format(Locale.US,"%05d", 1000))
        values.put("s_folder", folder.toString())
        values.put("s_protect", memoT)
        val db = accessor!!.third as SQLiteDatabase?
        return db!!.insert("siteiddatum", null, values)
    }

    /**
     * mode selects the title and hint. Mode 0 uses rule's label, so rule must be non-null. Mode 1
     * asks for a new code, mode 2 confirms it, and any other mode asks for the old code. The
     * context must be a FragmentActivity.
     */
    fun showInputDialog(context: Context?, viewParent: ViewGroup?, textScale: Float, rule: RepeatRule?, mode: Int, initialValue: String?, callback: Callback2?) {
        if (context == null)
            return
        val view: LinearLayout
        view = LayoutInflater.from(context).inflate(R.layout.dialog_input, viewParent, false) as LinearLayout
        val metrics = context.resources.getDimensionPixelSize(R.dimen.dialog_margin)
        val pref = PreferenceUtils.getSharedPreferences(context.applicationContext)
        val themeNumber: Int
        if (pref != null) {
            var bStr = "0"
            try {
                bStr = pref.getString("esm_theme", "0") ?: bStr
            } catch (e: Exception) {
            }
            themeNumber = try {
                bStr.toInt()
            } catch (e: Exception) {
                0
            }
        } else
            themeNumber = 0

        val build = createAltTheme(context)
        val secretCode = view.findViewById<EditText>(R.id.e_secretcode)

        val filterArray = arrayOfNulls<InputFilter>(1)
        // setFilters replaces any filters set in the layout, so 12 characters is the only limit on
        // this field.
        filterArray[0] = InputFilter.LengthFilter(12)
        secretCode?.setFilters(filterArray)
        secretCode?.setSingleLine(true)

        // A password input type switches the field to a monospace typeface. The typeface is
        // therefore reset to the default after the input type is set, not before.
        secretCode.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        secretCode.setTypeface(Typeface.DEFAULT)
        secretCode?.setTransformationMethod(PasswordTransformationMethod.getInstance())
        // highlight is false here, so the field keeps one look while pressed or focused.
        applyButtonStyle(context, secretCode, themeNumber, metrics, 0, metrics, 0, false)
        secretCode.setTextColor(getAccentColor(themeNumber, true))
        secretCode.setHintTextColor(getAccentColor(themeNumber, false))
        setTextSizeScaled(context, secretCode, R.dimen.input_dialog_text_size, textScale)

        secretCode.setHint(when (mode) {
            0, 1 -> R.string.input_secretcode_hint_new
            2 -> R.string.input_secretcode_hint_confirm
            else -> R.string.input_secretcode_hint_old
        })
        secretCode.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_DONE)
        secretCode.setOnEditorActionListener(EditorActionListener(build, 0))

        if (mode == 2 || mode == 3)
            // The help icon is shown only for the confirm and old-code modes.
            build.setTopLeftIcon(2131230941, HintClickListener(context, viewParent, themeNumber, 0))

        build.setTitle(if (mode == 0) rule!!.label else context.getString(if (mode == 1) R.string.label_new_permission else R.string.label_ask_secretcode))
        build.setCustomView(view)
        build.setPositiveButton(android.R.string.ok, InputSubmitHandler(secretCode, mode, rule, context, build, callback, initialValue, viewParent, textScale))
        build.setNegativeButton(android.R.string.cancel, ActionRunner(context, secretCode, build, 5))
        build.showCallback = KeyboardHandler(context, secretCode, 1)
        build.showFragment((context as FragmentActivity).supportFragmentManager)
    }

    /**
     * id takes priority over folder. A positive id deletes one site, otherwise a positive folder
     * deletes every site in that folder, and when neither is positive nothing is deleted.
     */
    fun deleteSites(accessor: LocalDataStore?, id: Long, folder: Long) {
        val db: SQLiteDatabase?
        val target: String
        if (id > 0) {
            db = accessor!!.third as SQLiteDatabase?
            target = "s_id=\"" + id + "\""
        } else if (folder > 0) {
            db = accessor!!.third as SQLiteDatabase?
            target = "s_folder=\"" + folder + "\""
        } else return
        db!!.delete("siteiddatum", target, null)
    }

    fun showTipDialog(context: Context?, viewParent: ViewGroup?, themeNumber: Int, title: String?, group: String?, isManual: Boolean, listener: VoidCallback?) {

        // The timestamp is taken before any check, and it is only stored when at least one tip is
        // going to be shown.
        val dateFormat = Calendar.getInstance().timeInMillis
        if (context == null) return
        val cContext = context.applicationContext

        val resources = context.resources ?: return
        val tipGroups = resources.getStringArray(R.array.tip_list_resource) ?: return
        val tipInfo = PreferenceUtils.getSharedPreferences(cContext)
        val itemNumber = Flags()
        val indexList = ArrayList<NamePair>()
        var tipNumber: String?
        var tipLine: String?
        indexList.clear()
        for (item in tipGroups) {
            tipLine = item
            // Each resource entry is split on '|' into three parts: number, scope and text.
            val line = MainActivity.split(tipLine, '|', 3, false)
            tipNumber = line[0].trim()
            // With a group, only the tip whose number equals the group is kept. Without one, only
            // tips whose scope is "ALL" are kept.
            if (!MainActivity.isBlank(group) && tipNumber != group) continue
            if (MainActivity.isBlank(group) && line[1].trim() != "ALL") continue
            val shown = "TIP_SHOW_" + tipNumber

            var result = false
            if (tipInfo != null) {
                try {
                    result = tipInfo.getBoolean(shown, false)
                } catch (e: Exception) {
                }
            }
            // Tips whose TIP_SHOW_<number> flag is set are skipped, unless the dialog was opened
            // manually.
            if (!result || isManual) {
                indexList.add(NamePair(tipNumber, line[2].trim()))
            }
        }

        // If no tip is left, the listener is told it is done and no dialog or timestamp is
        // written.
        if (indexList.size < 1) {
            listener?.onDone()
            return
        }

        // When a_2.f(group) is 0 the time goes under TIP_LAST_SHOW, otherwise under a key with the
        // group appended. It is stored as epoch milliseconds in text, and written before the
        // dialog appears, so it counts even if the dialog is dismissed.
        val editor = if (a_2.f(group) == 0) tipInfo!!.edit()
            .putString("TIP_LAST_SHOW", dateFormat.toString())
        else tipInfo!!.edit()
            .putString("TIP_LAST_SHOW_" + group, dateFormat.toString())

        editor.apply()

        val button: ImageView
        val view: ScrollView
        view = LayoutInflater.from(context).inflate(R.layout.dialog_tweaktip, viewParent, false) as ScrollView
        val title_tip = view.findViewById<TextView>(R.id.title_tip)
        title_tip.setTextColor(getAccentColor(themeNumber, true))
        title_tip.text = indexList[itemNumber.count].second
        val title_tipinfo = view.findViewById<TextView>(R.id.title_tipinfo)
        title_tipinfo.setTextColor(getAccentColor(themeNumber, true))
        title_tipinfo.setText(2131886329)
        button = view.findViewById(R.id.im_tip_one_option)
        button.setColorFilter(getAccentColor(themeNumber, true), PorterDuff.Mode.MULTIPLY)
        button.setImageResource(R.drawable.dr_c_checkbox_unchecked)
        button.setBackgroundColor(Color.TRANSPARENT)
        val buttonClick = view.findViewById<LinearLayout>(R.id.b_tip_one_option)
        buttonClick.setOnClickListener(ClickAction(4, itemNumber, button))
        // The checkbox is hidden for manual opening. Manual mode closes through the negative
        // button, while automatic mode uses the positive button, which also receives the
        // preferences and tip list.
        buttonClick.visibility = if (isManual) View.GONE else View.VISIBLE

        val build = createLightTheme(context)
        build.setTitle(if (title == null) context.getString(R.string.sb_showtips_defaultdialogtitle) else title)
        build.setCustomView(view)
        build.setCancelableFlags(isManual, false)
        if (isManual) build.setNegativeButton(
            android.R.string.ok,
            ActionHandler(listener, 6)
        ) else build.setPositiveButton(
            android.R.string.ok,
            MultiActionCallback(listener, itemNumber, tipInfo, indexList, 2)
        )

        // Offer a next-tip button while more tips remain
        if (a_2.f(group) == 0 && itemNumber.count + 1 < indexList.size) {
            val clickHandler = TipNextHandler(itemNumber, tipInfo, indexList, title_tip, button, build)
            build.setNeutralButton(R.string.sb_showtips_nexttip_dialogbutton, clickHandler)
        }
        build.showFragment((context as FragmentActivity).supportFragmentManager)
    }

    /**
     * Only non-null values, a sort of 0 or more and a positive folder are written. Anything else
     * leaves the existing column unchanged.
     */
    fun updateSite(accessor: LocalDataStore?, id: Long, name: String?, address: String?, siteId: String?, memo: String?, sort: Int, folder: Long) {
        val nameF: String?
        var nameA: String?
        val nameMO: String?
        var nameI: String?
        val memoT: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, address, siteId, memo, null,true)
        nameF = obfuAccessor.scrambled1
        nameA = obfuAccessor.scrambled2
        nameI = obfuAccessor.scrambled3
        nameMO = obfuAccessor.scrambled4
        memoT = obfuAccessor.getEncoded()
        val values = ContentValues()
        if (nameF != null) values.put("s_name", nameF)
        if (nameA != null) values.put("s_address", nameA)
        if (nameI != null) values.put("s_siteid", nameI)
        if (nameMO != null) values.put("s_memo", nameMO)
        if (sort >= 0) values.put("s_sort", String.format(Locale.US,"%05d", sort))
        if (folder > 0L) values.put("s_folder", folder.toString())
        if (memoT != null) values.put("s_protect", memoT)
        // An id of zero or less, or nothing to change, writes nothing, and accessor is not
        // dereferenced.
        if (id <= 0 || values.size() == 0)
            return
        val db = accessor!!.third as SQLiteDatabase?
        db!!.update("siteiddatum", values, "s_id=\"" + id + "\"", null)
    }
}
