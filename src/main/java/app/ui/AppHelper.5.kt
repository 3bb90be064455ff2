package app.ui

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import com.braleria.esmemo.CSVAutoFitTextView
import com.google.android.gms.internal.ads.a_2
import database.DbSession
import keys.KeyTable
import java.util.Locale

// This file holds one part of the AppHelper object. It builds the pressed background drawable
// and the group background color for the theme, and inserts and deletes cart items.
// Members used here, declared in other parts:
//   fun accentColor(theme: Int): Int
//   fun isSpecialTheme(theme: Int): Boolean
//   fun getBackgroundColor(theme: Int): Int
object AppHelper {

    var adManager: AdsInitializer? = null

    /**
     * 테마에 맞춰 뷰의 pressed / selected / focused 배경과 좌우 패딩을 설정한다.
     */
    fun applyPressedBackground(context: Context?, view: CSVAutoFitTextView, theme: Int) {
        val sld = StateListDrawable()
        val bg1: GradientDrawable
        val bg2: GradientDrawable
        val resources: Resources? = context?.resources
        // Without a context there are no resources, so the padding falls back to a fixed 30 px on
        // both the start and end sides.
        val padding: Int = resources?.getDimensionPixelSize(2131166086) ?: 30
        when (theme) {
            1 -> {
                // Theme 1 keeps alpha below 0x40 (0x30 and 0x28 here), so the view's parent still
                // shows through the pressed tint.
                val bgc = intArrayOf(0x30901518.toInt(), 0x28901518.toInt())
                val bgcs = intArrayOf(0x18901518.toInt(), 0x10901518.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                // With a null context every branch uses a 9F corner radius and a zero-width stroke
                // in place of the a_2.b results.
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                // The stroke colour is fully transparent, so only its width matters. The Float
                // width is truncated by toInt(), so 0.9 becomes 0.
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            2 ->
            {
                // Both gradient stops have the same colour, so the fill is solid. Themes 2, 10, 3,
                // 6, 8, 4, 5, 7 and 9 all use these same two greys.
                val bgc = intArrayOf(0xffe2e2e2.toInt(), 0xffe2e2e2.toInt())
                val bgcs = intArrayOf(0xffececec.toInt(), 0xffececec.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            10 -> {
                val bgc = intArrayOf(0xffe2e2e2.toInt(), 0xffe2e2e2.toInt())
                val bgcs = intArrayOf(0xffececec.toInt(), 0xffececec.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            13 ->
            {
                // Themes 13, 14 and 12 follow the same opaque pattern. Each has a solid pressed
                // colour and a paler solid resting colour.
                val bgc = intArrayOf(0xfff0f4c3.toInt(), 0xfff0f4c3.toInt())
                val bgcs = intArrayOf(0xfff9fbe7.toInt(), 0xfff9fbe7.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            14 ->
            {
                val bgc = intArrayOf(0xffeeeeee.toInt(), 0xffeeeeee.toInt())
                val bgcs = intArrayOf(0xfff5f5f5.toInt(), 0xfff5f5f5.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            12 ->
            {
                val bgc = intArrayOf(0xfffff9c4.toInt(), 0xfffff9c4.toInt())
                val bgcs = intArrayOf(0xfffffde7.toInt(), 0xfffffde7.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            11 ->
            {
                val bgc = intArrayOf(0xff262626.toInt(), 0xff262626.toInt())
                val bgcs = intArrayOf(0xff1d1d1d.toInt(), 0xff1d1d1d.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            3, 6, 8 ->
            {
                val bgc = intArrayOf(0xffe2e2e2.toInt(), 0xffe2e2e2.toInt())
                val bgcs = intArrayOf(0xffececec.toInt(), 0xffececec.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            4, 5, 7, 9 ->
            {
                val bgc = intArrayOf(0xffe2e2e2.toInt(), 0xffe2e2e2.toInt())
                val bgcs = intArrayOf(0xffececec.toInt(), 0xffececec.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }

            else -> {
                // Any theme not matched above gets translucent black. The pressed fill is
                // 0x38/0x30 and the resting fill is 0x18/0x10, so pressing roughly doubles the
                // darkening.
                val bgc =
                    intArrayOf(0x38000000, 0x30000000)
                val bgcs =
                    intArrayOf(0x18000000, 0x10000000)
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                bg1.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg2.cornerRadius = if (context == null) 9F else a_2.b(
                    context,
                    1,
                    3F
                )
                bg1.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
                bg2.setStroke(
                    (if (context == null) 0F else a_2.b(
                        context,
                        1,
                        0F
                    )).toInt(), 0x00000000
                )
            }
        }

        // StateListDrawable uses the first state set that matches, in the order added. The empty
        // set matches every state, so it must stay last, or bg2 would also show while pressed,
        // selected or focused.
        sld.addState(intArrayOf(android.R.attr.state_pressed), bg1)
        sld.addState(intArrayOf(android.R.attr.state_selected), bg1)
        sld.addState(intArrayOf(android.R.attr.state_focused), bg1)
        // bg2 is the resting background. Every branch gives it a lighter fill than bg1, except
        // theme 11, where bg1 (0xff262626) is lighter than bg2 (0xff1d1d1d).
        sld.addState(intArrayOf(), bg2)
        // This replaces any background the view had. The next line also resets top and bottom
        // padding to 0.
        view.background = sld
        view.setPaddingRelative(padding, 0, padding, 0)
    }

    fun insertCartItem(
        dbSession: DbSession,
        name: String,
        status: Boolean,
        memo: String,
        folderId: Long,
        isGroup: Boolean
    ): Long {
        val obfuscatedValue = ObfuscatedValue(KeyTable(3), name, memo, null, null, null, false)
        val encryptedName = obfuscatedValue.scrambled1
        val encryptedMemo = obfuscatedValue.scrambled2
        val protectedIdentifier = obfuscatedValue.getEncoded()

        val initialValues = ContentValues().apply {
            put("c_name", encryptedName)
            put("c_status", if (status) "short" else "false")
            put("c_memo", encryptedMemo)
            // The sort key is zero-padded to five digits: "00000" for a group and "01000" for an
            // item. Compared as text, groups come first. Locale.US keeps the digits ASCII whatever
            // the device locale is.
            put("c_sort", String.format(Locale.US, "%05d", if (isGroup) 0 else 1000))
            // The folder id is stored as text. deleteCartItems matches it against the decimal
            // string of the same Long.
            put("c_folder", folderId.toString())
            put("c_protect", protectedIdentifier)
        }

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed. The cast
        // throws ClassCastException if dbSession.db holds any other type.
        return (dbSession.db as SQLiteDatabase).insert("cartdatum", null, initialValues)
    }

    fun applyGroupBackground(group: ViewGroup?, theme: Int) {
        // A null group is skipped. Themes for which isSpecialTheme is true get their background
        // colour, and all others get the accent colour.
        if(isSpecialTheme(theme)) group?.setBackgroundColor(getBackgroundColor(theme))
        else group?.setBackgroundColor(accentColor(theme))
    }

    fun deleteCartItems(dbSession: DbSession, cartId: Long, folderId: Long){
        // cartId takes precedence. A positive cartId deletes only that row, even when folderId is
        // also positive. Otherwise a positive folderId deletes every row in that folder. If both
        // are zero or negative, nothing is deleted. The deleted row count is not returned.
        if (cartId > 0){
            (dbSession.db as SQLiteDatabase).delete("cartdatum", "c_id=\"" + cartId + "\"", null)
        } else if (folderId > 0) {
            (dbSession.db as SQLiteDatabase).delete("cartdatum", "c_folder=\"" + folderId + "\"", null)
        }
    }

}
