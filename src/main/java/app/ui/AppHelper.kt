package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import app.prefs.PreferenceUtils
import app.ui.AppUtils.formatIsoDate
import app.ui.AppUtils.padNumberLocale
import app.ui.AppUtils.randomInt
import app.ui.AppUtils.split
import com.google.android.gms.internal.consent_sdk.zzj
import java.util.Locale
import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity as ActionBarHost
import app.tasks.MaintenanceTask
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.CSVAutoFitTextView
import com.braleria.esmemo.R
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.dispatch2.TaskContinuation
import java.text.DateFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import app.store.LocalDataStore as DbSession
import android.content.res.Resources
import android.view.ViewGroup
import com.google.android.gms.internal.ads.a_2
import video.cache.VideoCacheStore as KeyTable
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import app.store.LocalDataStore
import listener.ClickAction
import video.cache.VideoCacheStore
import androidx.appcompat.widget.LinearLayoutCompat
import java.text.DateFormatSymbols

// The AppHelper object, joined from its eight parts; each part's members follow its "from part" marker.
// Used here, declared in the other parts below:
//   fun showMessageDialog(context: Context, s: String, s1: String)
//   fun localizeDays(s: String): String
//   fun getAccentColor(theme: Int, flag: Boolean): Int
//   fun getWhiteColor(theme: Int): Int
//   fun isSpecialTheme(theme: Int): Boolean
//   fun resolveAdMediation(s: String, s1: String): String
//   fun getTintColor(theme: Int): Int
//   fun blendColor(theme: Int): Int
//   fun getStringArray2(): Array<String>
//   fun getBackgroundColor(theme: Int): Int
//   fun getTextColor(theme: Int): Int
object AppHelper {
    /**
     * Set to true only inside initAds' guarded block, which checks it first, so that registration
     * could run at most once per process.
     */
    @JvmField
    var adsInitialized: Boolean = false

    /**
     * Holds the AdsInitializer built in initAds: the block sets it to null, then creates a fresh
     * one with an empty pendingCallbacks list before calling whenReady.
     */
    @JvmField
    var adManager: AdsInitializer? = null

    @JvmField
    var consentForm: zzj? = null

    @JvmField
    var lastFetchTime: Long = 0L

    @JvmField
    var loaded: Boolean = false

    @JvmField
    val tableA: IntArray = intArrayOf(
        3108, 2771, 3621, 4752, 2009, 5377, 3464, 2029, 4695, 2032,
        5909, 3874, 4510, 4303, 3030, 5003, 3199, 1678, 4647, 2893,
        5073, 2744, 3617, 11364, 3839, 4242, 3510, 2448, 5900, 3060,
        3569, 6346, 4953, 2078, 4381, 4040, 2574, 1249, 5297, 9969,
        1855, 4898, 3450, 1722, 4779, 2499, 7664, 2688, 4818, 1878,
        3165, 3966, 2523, 1939, 5647, 6435, 1791, 2930, 3660, 1656,
        4248, 2598, 6719, 6036, 3153, 1558, 4533, 3818, 2778, 2813,
        8027, 5319, 3903, 4406, 1740, 1854, 7257, 2334, 7286, 5416,
        2478, 278
    )
    @JvmField
    val tableB: IntArray = intArrayOf(
        4424, 4785, 5001, 4733, 4941, 3235, 2812, 4689, 4520, 4804,
        2297, 5736, 4786, 5900, 3751, 5816, 2782, 4676, 1678, 4647,
        2893, 5073, 2744, 3617, 11364, 3839, 4242, 3510, 2448, 5900,
        3060, 3569, 6346, 4953, 2078, 4381, 4040, 2574, 1249, 5577,
        8109, 3519, 4201, 3720, 1656, 6195, 2301, 6971, 5354, 5178,
        2098, 2025, 2005, 2829, 1617, 4947, 11178, 2527, 2930, 2760,
        1656, 2596, 1872, 6719, 5230, 3288, 2178, 2861, 4521, 3747,
        2468, 7117, 10062, 2431, 4119, 3060, 3768, 2891, 1971, 5522,
        3184, 5448, 278
    )
    @JvmField
    val tableC: IntArray = intArrayOf(
        5416, 4821, 3491, 5764, 6041, 3285, 2717, 5294, 2837, 4280,
        5665, 2029, 2505, 4652, 2539, 4363, 5367, 4236, 4936, 3842,
        3248, 3788, 1939, 8517, 7086, 3231, 4816, 1560, 4098, 6903,
        3456, 7349, 4424, 4548, 1858, 2177, 3892, 5634, 2399, 8027,
        9969, 1663, 2151, 2250, 2316, 4543, 2763, 7727, 5478, 4098,
        1598, 2785, 2597, 2931, 2077, 6907, 10527, 1951, 3094, 3690,
        2349, 4130, 3093, 3380, 6036, 3243, 2318, 2139, 3411, 3951,
        1778, 8027, 7830, 2463, 4201, 2190, 1953, 4012, 3951, 4703,
        4672, 4593, 1778, 3013, 3189, 6093, 329
    )
    @JvmField
    val tableD: IntArray = intArrayOf(
        5585, 3485, 2698, 5717, 4129, 3081, 4885, 5319, 5523, 4855,
        5050, 4828, 3692, 4668, 2437, 4907, 4724, 5157, 4189, 4853,
        5261, 4381, 4206, 2859, 5367, 9132, 3807, 2151, 3690, 3933,
        6018, 3918, 4577, 6160, 4098, 1178, 3963, 4114, 5226, 2698,
        7537, 4575, 1727, 3135, 3120, 1953, 3304, 2466, 4577, 3060,
        4458, 2298, 3013, 3374, 6144, 2652, 3757, 6807, 2847, 4242,
        3090, 3933, 3953, 4050, 3569, 5106, 2478, 1458, 4115, 2190,
        4308, 1249, 5367, 10155, 2975, 3135, 2760, 4131, 5310, 2268,
        4262, 5602, 3288, 1478, 3469, 2005, 636
    )
    @JvmField
    val tableE: IntArray = intArrayOf(
        2862, 4613, 2702, 2847, 2943, 5030, 4193, 3857, 2703, 4124,
        5095, 4387, 3162, 4698, 2441, 5671, 4421, 3912, 3040, 2101,
        2318, 3127, 4558, 3951, 2330, 8167, 4761, 3999, 4857, 3090,
        3900, 4248, 3390, 5711, 3432, 4683, 2238, 3887, 4299, 5532,
        1203, 3617, 6249, 2271, 3258, 2520, 3537, 4543, 4050, 7034,
        5230, 5133, 2518, 3317, 2708, 6093, 1318, 7257, 11085, 3743,
        2971, 3180, 1524, 6313, 2730, 5270, 4114, 3783, 2178, 2025,
        3152, 6093, 2583, 8517, 8109, 2783, 3340, 3540, 1689, 3068,
        1707, 7160, 3246, 2613, 2318, 467
    )
    @JvmField
    val tableF: IntArray = intArrayOf(
        2712, 4792, 5078, 4001, 4632, 3436, 3199, 4127, 4211, 3358,
        3177, 5341, 3622, 4615, 3885, 4704, 2524, 4741, 3970, 3974,
        3494, 2433, 2038, 1949, 3929, 4206, 2882, 7257, 7830, 1919,
        4611, 2490, 3702, 6785, 1773, 6530, 6098, 5583, 1538, 2861,
        4447, 5430, 1203, 7887, 6807, 1759, 5103, 1770, 1854, 4602,
        2730, 5648, 4238, 3063, 2318, 4419, 3411, 3798, 1410, 8587,
        8481, 3327, 3381, 2130, 3339, 4602, 4149, 5522, 4610, 2343,
        1438, 2785, 3078, 5481, 1686, 5647, 8388, 2463, 3627, 2400,
        3537, 7080, 2334, 3443, 642
    )
    @JvmField
    val tableG: IntArray = intArrayOf(
        4032, 2923, 3226, 3091, 5512, 5543, 3728, 5279, 5192, 3061,
        4302, 4571, 4057, 3340, 2335, 4881, 3720, 4130, 3934, 3188,
        4993, 5151, 1981, 3680, 4531, 5355, 2475, 3915, 4228, 2197,
        4775, 2250, 3339, 2596, 2466, 6845, 4424, 5223, 2198, 2253,
        3929, 3900, 1364, 4037, 6342, 2527, 4734, 2640, 4065, 3127,
        2367, 4892, 2688, 4728, 2318, 4647, 3781, 4359, 2146, 3757,
        5040, 3967, 4078, 3390, 1656, 5015, 3984, 5081, 4424, 4503,
        2518, 2557, 3411, 5124, 2330, 5927, 10527, 2623, 2930, 1560,
        3735, 6726, 3621, 3380, 5106, 5268, 1518, 4419, 4447, 3696,
        2583, 7887, 8295, 2239, 511
    )
    /**
     * Decoded in verifyInstallSource with ByteTableDecoder selector 11 and
     * KeyTable(3).decryptSafe; the trimmed result is compared with the app's own package name.
     */
    @JvmField
    val tableJ: IntArray = intArrayOf(
        8447, 4054, 5239, 2187, 3428, 3925, 6095, 5561, 3292, 5420,
        2889, 2635, 3789, 2441, 3291, 5275, 2262, 4395, 5082, 4658,
        2977, 2278, 4184, 4992, 2840, 4867, 3504, 5240, 4220, 2996,
        2829, 2146, 7397, 9969, 3775, 4078, 3420, 3669, 5192, 2301,
        6971, 5540, 4008, 2258, 1949, 3041, 4104, 2698, 7887, 10341,
        2271, 2315, 2070, 3009, 6254, 2334, 3065, 4920, 4143, 2478,
        1987, 2708, 5685, 2652, 7887, 7644, 2399, 2315, 3510, 2976,
        3009, 3720, 5711, 3804, 543
    )
    /**
     * Decoded in verifyInstallSource with ByteTableDecoder selector 13; the trimmed result is
     * compared with the package name of the installing source.
     */
    @JvmField
    val tableK: IntArray = intArrayOf(
        5175, 2839, 5279, 4046, 2655, 2974, 2216, 4918, 4796, 3924,
        4124, 5251, 3116, 5711, 4279, 4438, 3408, 4451, 2259, 3614,
        2114, 3997, 4465, 2527, 4748, 3621, 7034, 6904, 3603, 1778,
        3393, 3300, 5532, 1341, 8657, 6993, 3807, 2766, 1560, 2613,
        2832, 2631, 3506, 6966, 4548, 2118, 4381, 2745, 4512, 2123,
        4667, 6807, 2367, 2151, 3420, 3603, 6313, 3654, 4451, 5478,
        4908, 1458, 2557, 4373, 5328, 2583, 7397, 8016, 2079, 511
    )
    /**
     * Decoded in verifyInstallSource with ByteTableDecoder selector 3 into the "year-month-day"
     * text that isDateInRange then parses for both of its window widths.
     */
    @JvmField
    val tableL: IntArray = intArrayOf(
        7349, 2263, 4984, 3931, 3129, 3970, 2205, 2195, 4553, 4982,
        5132, 4370, 4083, 5278, 2033, 3710, 1800, 2867, 2331, 4060,
        4936, 1878, 2552, 3182, 5053, 4717, 2576, 4214, 2387, 1788,
        3304, 2499, 2813, 4424, 3963, 2038, 3127, 3004, 4665, 1594,
        3127, 5412, 3231, 2028, 2520, 1755, 7257, 3357, 6215, 5230,
        3738, 1298, 2405
    )

    /**
     * Maps a theme index to its bar colour. The ARGB values are written as Long literals because
     * they exceed Int.MAX_VALUE; toInt() keeps the low 32 bits, so alpha stays 0xFF and the Int
     * comes out negative. Index 0 and any unknown index share the else value, so an out-of-range
     * preference still yields a colour.
     */
    @JvmStatic
    fun backgroundColor(theme: Int): Int {
        return when (theme) {
            2 -> 4281896508L.toInt()
            3 -> 4291176488L.toInt()
            4 -> 4289415100L.toInt()
            5 -> 4281352095L.toInt()
            6 -> 4279858898L.toInt()
            7 -> 4278228903L.toInt()
            8 -> 4278221163L.toInt()
            9 -> 4294201630L.toInt()
            10 -> 4284301367L.toInt()
            11 -> 4282735204L.toInt()
            12 -> 4294826037L.toInt()
            13 -> 4291681337L.toInt()
            14 -> 4284572001L.toInt()
            1 -> 4293673082L.toInt()
            else -> 4282538093L.toInt()
        }
    }

    /**
     * Divider and outline colour per theme; themes 2 to 10 and 14 share one value, and 0 or any
     * unknown index falls to else. getButtonColor, applyGroupBackground and the dialog dividers
     * branch away from it for theme 11, while applyBackground uses it only for theme 11.
     */
    @JvmStatic
    fun accentColor(theme: Int): Int {
        return when (theme) {
            1 -> 4294832116L.toInt()
            2, 3, 4, 5, 6, 7, 8, 9, 10, 14 -> 4293717228L.toInt()
            11 -> 4280690214L.toInt()
            12 -> 4294966759L.toInt()
            13 -> 4294573031L.toInt()
            else -> 4293783280L.toInt()
        }
    }

    /**
     * Builds a dialog for list content coloured by the saved theme. The nested try lets a failing
     * getString (for example a non-string stored under the key) and non-numeric text both end at
     * theme 0. Unlike createLightTheme it also colours list rows and the divider, and it leaves
     * the message text colour alone.
     */
    @JvmStatic
    fun createDarkTheme(context: Context): AlertDialogFragment {
        val settings = PreferenceUtils.getPreferences(context.applicationContext)
        var themeIndex = 0
        try {
            val index = try {
                settings?.getString("esm_theme", "0") ?: "0"
            } catch (e: Exception) {
                "0"
            }
            themeIndex = index.toInt()
        } catch (e: Exception) {
            themeIndex = 0
        }

        val dialog = AlertDialogFragment()
        dialog.dialogContext = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))
        dialog.setContentBackgroundColor(getContentColor(themeIndex, false))

        // The list colours are stored on the dialog, then each adapter that is present is told to
        // redraw so rows already bound pick up the new values; null adapters are skipped.
        dialog.pressedOverlayColor = blendColor(themeIndex)
        dialog.listItemTextColor = 0
        dialog.itemsAdapter?.notifyDataSetChanged()
        dialog.choiceAdapter?.notifyDataSetChanged()
        dialog.multiChoiceAdapter?.notifyDataSetChanged()

        // List rows take the strong accent from getAccentColor, and the adapters are refreshed a
        // second time for this field.
        dialog.listItemBackgroundColor = getAccentColor(themeIndex, true)
        dialog.itemsAdapter?.notifyDataSetChanged()
        dialog.choiceAdapter?.notifyDataSetChanged()
        dialog.multiChoiceAdapter?.notifyDataSetChanged()

        // Theme 11 gets a fixed dark divider; every other theme uses its accentColor.
        dialog.setDividerColor(
            if (isSpecialTheme(themeIndex)) 4280098077L.toInt() else accentColor(themeIndex)
        )

        // The button bar uses getHintColor with dark=false: white for every normal theme, a fixed
        // dark value for theme 11.
        dialog.setButtonContainerColor(getHintColor(themeIndex, false))
        // Each button receives its own StateListDrawable from a separate createButtonBackground
        // call; a Drawable instance holds one state and one callback, so a single instance shared
        // by three buttons would show one button's pressed state on the others.
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

    /**
     * Builds the plain message dialog coloured by the saved theme, with the same fallback to theme
     * 0. It colours the message text with the strong accent instead of colouring list rows; the
     * notification, limit, update, tip and info dialogs in this object all start from it.
     */
    @JvmStatic
    fun createLightTheme(context: Context): AlertDialogFragment {
        val settings = PreferenceUtils.getPreferences(context.applicationContext)
        var themeIndex = 0
        try {
            val index = try {
                settings?.getString("esm_theme", "0") ?: "0"
            } catch (e: Exception) {
                "0"
            }
            themeIndex = index.toInt()
        } catch (e: Exception) {
            themeIndex = 0
        }

        val dialog = AlertDialogFragment()
        dialog.dialogContext = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))
        val accentColor = getAccentColor(themeIndex, true)
        // The colour is stored on the dialog and also pushed to an existing message view right
        // away, but only when no custom view is set and the message text is non-empty.
        dialog.messageTextColor = accentColor
        
        if (dialog.customView == null && dialog.messageView != null && dialog.messageText.length > 0) {
             dialog.messageView?.setTextColor(dialog.messageTextColor)
        }

        dialog.setContentBackgroundColor(getContentColor(themeIndex, false))

        dialog.setButtonContainerColor(getHintColor(themeIndex, false))
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

    /**
     * Variant without message colouring whose content and button-bar colours come from
     * getContentColor and getHintColor with dark=true, which for normal themes is
     * getTextColor(theme), the page colour from getSecondaryColor, instead of white.
     * showInputDialog uses it.
     */
    @JvmStatic
    fun createAltTheme(context: Context): AlertDialogFragment {
        val settings = PreferenceUtils.getPreferences(context.applicationContext)
        var themeIndex = 0
        try {
            val index = try {
                settings?.getString("esm_theme", "0") ?: "0"
            } catch (e: Exception) {
                "0"
            }
            themeIndex = index.toInt()
        } catch (e: Exception) {
            themeIndex = 0
        }

        val dialog = AlertDialogFragment()
        dialog.dialogContext = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))

        dialog.setContentBackgroundColor(getContentColor(themeIndex, true))

        dialog.setButtonContainerColor(getHintColor(themeIndex, true))
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

    /**
     * Builds an ExpanderList from the saved theme, passing bar, white title text, strong accent,
     * tint, pressed blend and content colour in the constructor's order. showMessageDialog builds
     * the same list inline with getTextColor(theme, false) last, which is the same value as
     * getContentColor(theme, false).
     */
    @JvmStatic
    fun createThemeOptions(context: Context): ExpanderList {
        val settings = PreferenceUtils.getPreferences(context.applicationContext)
        var themeIndex = 0
        try {
            val index = try {
                settings?.getString("esm_theme", "0") ?: "0"
            } catch (e: Exception) {
                "0"
            }
            themeIndex = index.toInt()
        } catch (e: Exception) {
            themeIndex = 0
        }
        return ExpanderList(
            context,
            backgroundColor(themeIndex),
            getWhiteColor(themeIndex),
            getAccentColor(themeIndex, true),
            getTintColor(themeIndex),
            blendColor(themeIndex),
            getContentColor(themeIndex, false)
        )
    }

    /**
     * Returns a button background: the theme's bar colour when idle and a darker version when
     * pressed, selected or focused. StateListDrawable uses the first state set that matches, so
     * the empty set must stay last as the fallback. The corner radius comes from
     * dialog_corner_radius, or 9 px when no context is given.
     */
    @JvmStatic
    fun createButtonBackground(context: Context?, themeIndex: Int): StateListDrawable {
        val backgroundColor = backgroundColor(themeIndex)
        val blackColor = 0xFF000000.toInt()

        // Pressed state: background darkened by blending 15% black
        val pressedR = Color.red(backgroundColor) * 0.85f + Color.red(blackColor) * 0.14999998f
        val pressedG = Color.green(backgroundColor) * 0.85f + Color.green(blackColor) * 0.14999998f
        val pressedB = Color.blue(backgroundColor) * 0.85f + Color.blue(blackColor) * 0.14999998f
        // Black's channels are 0, so each channel is simply 85% of the bar colour, truncated by
        // toInt(): a red of 200 becomes 170 and a red of 1 becomes 0. The weight 0.14999998f is 1
        // - 0.85f as computed in float arithmetic.
        val pressedColor = Color.rgb(pressedR.toInt(), pressedG.toInt(), pressedB.toInt())

        val normalColor = backgroundColor(themeIndex)

        // Both gradient stops hold the same colour, so the GradientDrawable paints a flat fill; it
        // is used for its rounded corners.
        val pressedDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(pressedColor, pressedColor)
        )
        val normalDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(normalColor, normalColor)
        )

        val cornerRadius = context?.resources?.getDimensionPixelSize(R.dimen.dialog_corner_radius) ?: 9
        val radiusFloat = cornerRadius.toFloat()

        pressedDrawable.gradientRadius = 90f
        normalDrawable.gradientRadius = 90f
        pressedDrawable.cornerRadius = radiusFloat
        normalDrawable.cornerRadius = radiusFloat

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
    }

    /**
     * Returns the length of one lunar month. The table entry for year sits at index year - 1900 as
     * "new year|leap-leapDays-m1-...-m12"; after the split, field 0 is the leap month, field 1 the
     * leap month's length and field month + 1 the length of month. With fields
     * ["4","29","30",...], month 4 with leap=true gives 29 from field 1, while month 1 gives field
     * 2, 30. Unparsable lengths become 29; a year before 1900 gives a negative index and throws.
     */
    @JvmStatic
    fun getMonthLength(year: Int, month: Int, leap: Boolean): Int {
        val yearEntry = AppUtils.split(getStringArray2()[year - 1900], '|', 2, false)
        
        val yearData = AppUtils.split(yearEntry[1], '-', 14, false)
        val leapMonth = AppUtils.parseInt(yearData[0], 0)
        if (leap && leapMonth == month) {
            return AppUtils.parseInt(yearData[1], 29)
        }
        return AppUtils.parseInt(yearData[month + 1], 29)
    }

    /**
     * Returns the lunar year's leap month: field 0 of the same entry that getMonthLength compares
     * with month for the leap case, or 0 if it is unparsable.
     */
    @JvmStatic
    fun getLeapMonth(year: Int): Int {
        val yearEntry = AppUtils.split(getStringArray2()[year - 1900], '|', 2, false)
        
        val yearData = AppUtils.split(yearEntry[1], '-', 14, false)
        return AppUtils.parseInt(yearData[0], 0)
    }

    /**
     * Content background: theme 11 always gets a fixed dark value. Otherwise dark=true gives
     * getTextColor(theme), the page colour, and dark=false gives getBackgroundColor(theme), which
     * is white for every theme except 11, so the light branch here always returns white.
     */
    @JvmStatic
    fun getContentColor(theme: Int, dark: Boolean): Int {
        if (isSpecialTheme(theme)) {
            return 4280693304L.toInt()
        }
        return if (dark) getTextColor(theme) else getBackgroundColor(theme)
    }

    /**
     * Same split as getContentColor with a different fixed value for theme 11; the dialog
     * factories use it for the button bar.
     */
    @JvmStatic
    fun getHintColor(theme: Int, dark: Boolean): Int {
        if (isSpecialTheme(theme)) {
            return 4281812815L.toInt()
        }
        return if (dark) getTextColor(theme) else getBackgroundColor(theme)
    }

    /**
     * Turns a remote value "default/list" into the ordered list of ad sources to try, never empty.
     * The list part is split on ':'; a part starting with "rand" expands to its members in
     * weighted random order, and any other part is resolved on its own.
     */
    @JvmStatic
    fun parseAdSources(raw: String): ArrayList<String> {
        val sources = AppUtils.split(raw, '/', 2, true)
        // With an empty second argument resolveAdMediation returns "admob" for any non-empty first
        // part and "" for an empty one, so defaultSource is always one of those two strings.
        val defaultSource = resolveAdMediation(sources[0], "")
        val subSource = sources[1]
        // defaultSource never contains ':' or '-', so this picks defaultSource exactly when the
        // part after '/' is empty: "admob/" leaves the single source "admob".
        val source = if (subSource.length == 0 && !defaultSource.contains(":") && !defaultSource.contains("-")) {
            defaultSource
        } else subSource

        val result = ArrayList<String>()
        val parts = AppUtils.splitToList(true, source, ':')

        for (part in parts) {
            // The first empty part ends parsing, and every part after it is dropped.
            if (part.length == 0) {
                break
            }

            if (part.startsWith("rand")) {
                // Both "rand" and every '-' are removed, so "rand-a(1) b(3)" leaves the
                // space-separated tokens "a(1)" and "b(3)"; a '-' inside a provider name is
                // removed as well.
                val clean = part.replace("rand", "").replace("-", "")
                val randomTokens = AppUtils.splitToList(false, clean, ' ')
                val names = ArrayList<String>()
                val pool = ArrayList<String>(randomTokens)

                // Weighted random pick without replacement; each entry is "name(weight)"
                while (pool.size >= 1) {
                    // Each round rebuilds running totals over the entries still in the pool: for
                    // "a(30)" and "b(70)" the thresholds are [30, 100]. A weight that does not
                    // parse counts as 0, which gives that entry an empty slice.
                    val provider = ArrayList<String>()
                    val thresholds = ArrayList<Int>()
                    var totalWeight = 0

                    for (item in pool) {
                        val weightPair = AppUtils.split(item.trim(), '(', 2, false)
                        val weight = AppUtils.parseInt(
                            weightPair[1]
                                .replace(")", "")
                                .trim(),
                            0
                        )
                        totalWeight += weight
                        provider.add(weightPair[0].trim())
                        thresholds.add(totalWeight)
                    }

                    // Once only zero-weight entries remain the total is 0 and the rounds stop, so
                    // such entries are never added.
                    if (totalWeight <= 0) {
                        break
                    }

                    // A draw is taken modulo the total and the first threshold above it wins: with
                    // thresholds [30, 100], 45 % 100 = 45 picks b, which then leaves the pool so
                    // the next round chooses among the rest. Each positive-weight entry therefore
                    // appears exactly once, in weighted order.
                    val selected = AppUtils.randomInt(100000) % totalWeight
                    var matchedIndex = -1

                    for (idx in thresholds.indices) {
                        if (selected < thresholds[idx]) {
                            matchedIndex = idx
                            break
                        }
                    }

                    if (matchedIndex >= 0) {
                        // Each pick goes through resolveAdMediation with defaultSource: with
                        // "admob" every pick becomes "admob", and with "" a non-empty name becomes
                        // "admob" while an empty one stays "".
                        names.add(resolveAdMediation(provider[matchedIndex], defaultSource))
                        pool.removeAt(matchedIndex)
                    } else {
                        break
                    }
                }

                result.addAll(names)
            } else {
                result.add(resolveAdMediation(part, defaultSource))
            }
        }

        // Guarantees at least one entry, so element 0 can always be read.
        if (result.size < 1) {
            result.add("admob")
        }
        return result
    }

    /**
     * Reads the backup cycle in days from a string preference; the default, and the fallback for
     * an unreadable or unparsable value, is 0 when fromExit is true and 7 otherwise.
     * showBackupDialog then narrows any other number to 0.
     */
    @JvmStatic
    fun getAutobackupCycle(prefs: SharedPreferences?, fromExit: Boolean): Int {
        return try {
            val value = prefs?.getString("gd_autobackup_cycle", if (fromExit) "0" else "7")
                ?: if (fromExit) "0" else "7"
            value.toInt()
        } catch (e: Exception) {
            if (fromExit) 0 else 7
        }
    }

    /**
     * True when action equals one whole token of the '|'-separated "fbconfig_and_ad_full_action"
     * value: "banner|full" matches "full" but not "ful". A value that cannot be read is treated as
     * empty.
     */
    @JvmStatic
    fun isFullActionEnabled(context: Context, action: String): Boolean {
        val prefs = PreferenceUtils.getPreferences(context.applicationContext)
        val configValue = try {
            prefs?.getString("fbconfig_and_ad_full_action", "")?.trim() ?: ""
        } catch (e: Exception) {
            ""
        }
        val value = if (configValue.length != 0) configValue else ""
        return AppUtils.splitToList(true, value, '|').contains(action)
    }

    /**
     * Counts 0 and 1 use their own strings; any other count, negatives included, replaces %d in
     * the many-format template with the number formatted for the chosen locale, and localizeDays
     * then fixes the noun for 1 to 4. A count of 5 with "%d days" yields "5 days", which
     * localizeDays returns unchanged. A null context yields "".
     */
    @JvmStatic
    fun getCountText(context: Context?, count: Int): String {
        return when (count) {
            0 -> context?.getString(R.string.summary_category_none) ?: ""
            1 -> context?.getString(R.string.summary_category_one) ?: ""
            else -> localizeDays(
                context?.getString(R.string.summary_category_many_format)?.let { template ->
                    val locale = com.google.android.gms.internal.ads.a_2.p(context, 0)
                    template.replace("%d", String.format(locale ?: Locale.getDefault(), "%01d", count))
                } ?: ""
            )
        }
    }

    /**
     * Reads an integer stored as text; a null preferences object, a missing key, a non-string
     * value or non-numeric text all give 1.
     */
    @JvmStatic
    fun getIntPref(prefs: SharedPreferences?, key: String): Int {
        return try {
            val value = prefs?.getString(key, "1") ?: "1"
            value.toInt()
        } catch (e: Exception) {
            1
        }
    }

    /**
     * Runs FolderLoadTask on a new thread and waits for it with join, so the calling thread is
     * blocked until the task ends; timeoutMs is only handed to the task. Interrupting the waiting
     * thread ends the wait early while the task keeps running.
     */
    @JvmStatic
    fun runWithTimeout(context: Context, timeoutMs: Long, controller: PositionListener) {
        val thread = Thread(FolderLoadTask(context, timeoutMs, controller))
        thread.start()
        try {
            thread.join()
        } catch (e: InterruptedException) {
            // Ignore
        }
    }

    // ---- from part 2


    @JvmStatic
    fun checkAppVersion(activity: ActionBarHost, onFirstLaunch: () -> Unit, onUpdate: () -> Unit) {
        // Compares stored launch data with the installed version code before rewriting it. An
        // empty or unparsable "App_Execute_First" means first launch: the time is recorded and
        // onFirstLaunch runs. Otherwise onUpdate runs only when a last version was stored and the
        // installed code is greater, e.g. stored 41 and installed 42. The callbacks run before
        // apply(), and the last launch time and version are rewritten on every call.
        val prefs: SharedPreferences = PreferenceUtils.getPreferences(activity.getApplicationContext())
        val editor: SharedPreferences.Editor = prefs.edit()

        val packageManager = activity.getPackageManager()
        // Android 13 (API 33) added the PackageInfoFlags overload; older releases use the
        // int-flags form. A null package manager leaves info null, and the version code then falls
        // back to 1.
        val info: PackageInfo? = if (Build.VERSION.SDK_INT >= 33)
            packageManager?.getPackageInfo(activity.getPackageName(), PackageManager.PackageInfoFlags.of(0))
        else
            @Suppress("DEPRECATION") packageManager?.getPackageInfo(activity.getPackageName(), 0)

        // longVersionCode exists from Android 9 (P); older releases only have the int versionCode.
        val versionCode = info?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                it.longVersionCode
            else
                @Suppress("DEPRECATION") it.versionCode.toLong()
        } ?: 1L
        val lastVersionText = AppUtils.getPrefString("App_Version_Last", prefs, "")
        val lastVersion = AppUtils.parseLongOrDefault(lastVersionText, 0L)
        val now = System.currentTimeMillis()
        val firstExecuteText = AppUtils.getPrefString("App_Execute_First", prefs, "")
        val firstExecute = AppUtils.parseLongOrDefault(firstExecuteText, 0L)

        if (firstExecute == 0L) {
            editor.putString("App_Execute_First", now.toString(10))
            onFirstLaunch()
        } else if (lastVersion != 0L && versionCode > lastVersion) {
            onUpdate()
        }
        editor.putString("App_Execute_Last", now.toString(10)).putString("App_Version_Last", versionCode.toString(10)).apply()
    }

    /**
     * Returns text as HTML with every occurrence of each query word in bold and the theme's
     * colour. Matching runs on lowercase, accent-stripped copies of query and text, but the output
     * pieces are cut from trimmedText with the same indices, so those copies must keep one
     * character per position. Overlapping or touching hits merge into one span, and the remaining
     * text is HTML-escaped before Html.fromHtml parses it.
     */
    @JvmStatic
    fun highlightMatches(theme: Int, text: String, query: String): CharSequence {
        // A blank query returns the text as given, untrimmed and without HTML conversion.
        if (AppUtils.isBlank(query)) return text
        val normalized = query.replace('\u00A0', ' ').replace('\u3000', ' ')
        // Non-breaking, ideographic and control whitespace all become plain spaces, so the space
        // split below treats them as separators.
        val singleLine = normalized.replace("\r", "").replace("\t", " ").replace("\n", " ")
        val queryKey = AppUtils.removeAccents(singleLine.lowercase(Locale.ROOT)).trim()
        val words = AppUtils.splitToList(false, queryKey, ' ')
        val nested = ArrayList<Int>(); val starts = ArrayList<Int>(); val ends = ArrayList<Int>()
        nested.clear(); starts.clear(); ends.clear()

        if (words.size == 0) return text
        val trimmedText = text.trim()
        val textKey = AppUtils.removeAccents(trimmedText.lowercase(Locale.ROOT)).trim()

        val color = when (theme) {
            1 -> 0xFFDC1100L.toInt()
            2 -> 0xFF43A047L.toInt()
            3 -> 0xFFC62828L.toInt()
            10 -> 0xFFC62828L.toInt()
            4 -> 0xFF7C4DFFL.toInt()
            5 -> 0xFF304FFEL.toInt()
            6, 7 -> 0xFF2962FFL.toInt()
            8 -> 0xFF00897BL.toInt()
            9 -> 0xFFFF5722L.toInt()
            11 -> 0xFF0A84FFL.toInt()
            12 -> 0xFFEF6C00L.toInt()
            13 -> 0xFF689F38L.toInt()
            14 -> 0xFF6200EAL.toInt()
            else -> 0xFF2C87F0L.toInt()
        }
        // Masking with 0x00FFFFFF drops alpha so %06X prints six digits: theme 1's 0xFFDC1100
        // becomes "DC1100" and the prefix "<b><font color='#DC1100'>".
        val hex = String.format("%06X", color and 0x00FFFFFF)

        val prefix = "<b><font color='#$hex'>"
        val suffix = "</font></b>"
        // Drop words that are contained in another query word.
        for (i in 0 until words.size) {
            for (j in 0 until words.size) {
                if (i != j) {
                    // Index j is marked when its word lies inside a different word i, so "cat" is
                    // dropped when "category" is also searched; two identical words fail the
                    // inequality test and both stay, and their equal ranges merge later.
                    if (words[i] != words[j] && words[i].contains(words[j])) {
                        nested.add(j)
                    }
                }
            }
        }

        // Removal runs from the end so the indices still to be checked stay valid; nested may hold
        // an index several times, which contains handles.
        for (i in words.size - 1 downTo 0) {
            if (nested.contains(i)) {
                words.removeAt(i)
            }
        }

        for (i in 0 until words.size) {
            val len = words[i].length
            // Slides over every start position, overlapping ones included, and stores inclusive
            // ends: in "banana", "ana" gives [1,3] and [3,5]. A word longer than the text gives an
            // empty range and no hits.
            for (p in 0 until textKey.length - (len - 1)) {
                if (textKey.substring(p, p + len) == words[i]) {
                    starts.add(p)
                    ends.add(p + len - 1)
                }
            }
        }

        // Merge overlapping or adjacent match ranges.
        for (i in starts.size - 1 downTo 0) {
            for (j in i - 1 downTo 0) {
                // Ranges merge when they overlap or leave no gap: [1,3] and [3,5] become [1,5],
                // and [0,2] with [3,4] merge too because 3 <= 2 + 1. The later range is folded
                // into the first earlier match and removed, so the downward walk never revisits a
                // removed slot.
                if (starts[i] <= ends[j] + 1 && ends[i] >= starts[j] - 1) {
                    starts[j] = min(starts[i], starts[j])
                    ends[j] = max(ends[i], ends[j])
                    starts.removeAt(i)
                    ends.removeAt(i)
                    break
                }
            }
        }

        var res = ""
        var pos = 0

        // Each pass takes the earliest remaining range, appends the escaped plain text before it
        // and then the wrapped hit. With no range left, pS stays at the text length, so the tail
        // is appended and the loop ends.
        while (pos < textKey.length) {
            var found = false
            var pS = textKey.length
            var pE = textKey.length
            var idx = -1

            for (i in 0 until starts.size) {
                if (starts[i] < pS) {
                    pS = starts[i]
                    pE = ends[i]
                    found = true
                    idx = i
                }
            }

            // "&" must be escaped before "<" and ">", or "&lt;" would become "&amp;lt;".
            res = res + trimmedText.substring(pos, pS).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            pos = pS

            if (found) {
                res = res + prefix + trimmedText.substring(pos, pE + 1).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + suffix
                pos = pE + 1
                starts.removeAt(idx)
                ends.removeAt(idx)
            }
        }
        // HTML parsing folds newlines into spaces, so line breaks are turned into <br/> before
        // Html.fromHtml.
        res = res.replace("\n", "<br/>")
        return Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY)
    }

    // The Amazon app key table is not among the sources; initAds never reaches its use.
    @JvmField
    val adKeyBytes: IntArray = IntArray(0)

    @JvmStatic
    fun initAds(ctx: Context) {
        val premium = PremiumManager.instance.isPremium
        // The Amazon ad setup is switched off: this condition is always false.
        if (1 == 0 && !adsInitialized) {
            adsInitialized = true
            adManager = null
            val key = KeyTable(3).decryptSafe(null, ByteTableDecoder().decode(6, adKeyBytes))
            AdRegistration.getInstance(key, ctx)
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.useGeoLocation(false)
            if (adManager == null) {
                adManager = AdsInitializer().apply {
                    pendingCallbacks = ArrayList()
                    pendingCallbacks.clear()
                }
            }
            adManager!!.whenReady(ctx, ActionCallback(2))
        }
    }

    /**
     * Theme 11 gets a fixed dark grey; all other themes reuse accentColor.
     */
    @JvmStatic
    fun getButtonColor(theme: Int): Int {
        return if (isSpecialTheme(theme)) 0xFF343434L.toInt() else accentColor(theme)
    }

    /**
     * Tests whether now lies in an uneven window around the midnight of a "y-m-d" date: after the
     * date minus 2051486307 ms (about 23.7 days) and before it plus 2173680507 ms (about 25.2
     * days) when shortRange is true, or 110389517207 ms (about 1277.7 days) otherwise. Unparsable
     * parts become 0, and the lenient default Calendar rolls such dates over rather than failing.
     */
    @JvmStatic
    fun isDateInRange(date: String, shortRange: Boolean): Boolean {
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        val parts = AppUtils.splitLimited(date, '-', 3, false)
        val year = AppUtils.parseIntOrDefault(parts[0], 0)
        val month = AppUtils.parseIntOrDefault(parts[1], 0)
        val day = AppUtils.parseIntOrDefault(parts[2], 0)
        // set() does not clear MILLISECOND, so target keeps the milliseconds of the moment
        // getInstance ran.
        calendar.set(year, month - 1, day, 0, 0, 0)
        val target = calendar.timeInMillis
        return now > target - 2051486307L && now < target + (if (shortRange) 2173680507L else 110389517207L)
    }

    /**
     * Pressed-row colour: themes other than 0 and 11 use blendColor, while 0 and 11 darken their
     * surface colour by the same 85/15 mix with black as createButtonBackground. For theme 0 a
     * surface red of 0x2F (47) becomes 47 × 0.85 = 39.95, truncated to 39. Color.rgb drops theme
     * 11's 0xF0 alpha, so the result is opaque.
     */
    @JvmStatic
    fun getDarkenedColor(theme: Int): Int = if (theme != 0 && !isSpecialTheme(theme)) blendColor(theme) else {
        val surface = getSurfaceColor(theme)
        val rD = Color.red(surface); val gD = Color.green(surface); val bD = Color.blue(surface)
        val black = 0xFF000000L.toInt()
        val rB = Color.red(black); val gB = Color.green(black); val bB = Color.blue(black)
        val k = 0.85F; val m = 0.14999998F
        Color.rgb(((rD * k) + (rB * m)).toInt(), ((gD * k) + (gB * m)).toInt(), ((bD * k) + (bB * m)).toInt())
    }

    /**
     * Logs a Firebase "ad_impression" event for AdMob impressions served through three mediated
     * sources, picked by the prefix of the loaded adapter's instance name; any other source, a
     * missing response or a null context logs nothing. value is micros divided by one million, so
     * 1,250,000 micros is logged as 1.25 in the reported currency.
     */
    @JvmStatic
    fun logAdImpression(ctx: Context?, response: ResponseInfo?, adFormat: String?, validValue: AdValue) {
        if (ctx == null) return
        val analytics = FirebaseAnalytics.getInstance(ctx)
        val adapterInfo: AdapterResponseInfo? = response?.loadedAdapterResponseInfo
        val sourceName: String = adapterInfo?.adSourceInstanceName ?: ""
        val validMicros = validValue.valueMicros
        val validCurrency = validValue.currencyCode
        if (sourceName.startsWith("APS")) {
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "APS"); putString("ad_format", adFormat); putString("ad_unit_name", "APS - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        } else if (sourceName.startsWith("Fyber")) {
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "Fyber"); putString("ad_format", adFormat); putString("ad_unit_name", "Fyber - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        } else if (sourceName.startsWith("UTW")) {
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "UTW"); putString("ad_format", adFormat); putString("ad_unit_name", "UTW - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        }
    }

    /**
     * Surface colour: theme 11 uses alpha 0xF0, so it is slightly see-through; themes 1 to 10 and
     * 12 to 14 are opaque white; 0 and unknown indexes use the else value.
     */
    @JvmStatic
    fun getSurfaceColor(theme: Int): Int {
        val color = when (theme) {
            11 -> Color.argb(0xF0, Color.red(0xFF2B2B2BL.toInt()), Color.green(0xFF2B2B2BL.toInt()), Color.blue(0xFF2B2B2BL.toInt()))
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14 -> 0xFFFFFFFFL.toInt()
            else -> 0xFF2F3744L.toInt()
        }
        return color
    }

    /**
     * Calls onGranted only when no runtime request is needed: below Android 13, or when
     * POST_NOTIFICATIONS is already granted. Otherwise it shows one of two dialogs and returns
     * without calling onGranted; their buttons go to DialogClickAction(ctx, 7) or
     * ActionHandler(activity, 4). A context that is not an Activity returns at once with no
     * callback, and the dialogs need a FragmentActivity, since the cast throws otherwise.
     */
    @JvmStatic
    fun requestNotificationPermission(ctx: Context, onGranted: () -> Unit) {
        val activity = ctx as? Activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                // When a rationale should be shown, the text comes from
                // notification_permission_settings with [okbtn] replaced by the OK label and
                // [perm] by the notification permission group's label.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    val dialog = createLightTheme(ctx)
                    dialog.setTitleRes(R.string.app_name)
                    val msg = ctx.getString(R.string.notification_permission_settings)
                    val msg_replaced = msg.replace("[okbtn]", ctx.getString(android.R.string.ok))
                    val group = try {
                        val pm = ctx.getPackageManager()
                        // 0x80 is PackageManager.GET_META_DATA. When the group is not found the
                        // label is empty, so [perm] is replaced by nothing.
                        val groupInfo = pm.getPermissionGroupInfo("android.permission-group.NOTIFICATIONS", 0x80)
                        groupInfo.loadLabel(pm).toString()
                    } catch (e: PackageManager.NameNotFoundException) { "" }
                    dialog.setMessage(msg_replaced.replace("[perm]", group))
                    dialog.setPositiveButton(android.R.string.ok, DialogClickAction(ctx, 7))
                    dialog.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                } else {
                    // Otherwise the request dialog gets setCancelableFlags(false, false), and OK
                    // is handled by ActionHandler(activity, 4).
                    val dialog = createLightTheme(ctx)
                    dialog.setCancelableFlags(false, false)
                    dialog.setTitleRes(R.string.app_name)
                    val msg = activity.getString(R.string.notification_permission_request)
                    val group = try {
                        val pm = ctx.getPackageManager()
                        val groupInfo = pm.getPermissionGroupInfo("android.permission-group.NOTIFICATIONS", 0x80)
                        groupInfo.loadLabel(pm).toString()
                    } catch (e: PackageManager.NameNotFoundException) { "" }
                    dialog.setMessage(msg.replace("[perm]", group))
                    dialog.setPositiveButton(android.R.string.ok, ActionHandler(activity, 4))
                    dialog.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                }
            } else {
                onGranted()
            }
        } else {
            onGranted()
        }
    }

    /**
     * Per-theme colour pair; b=true selects the first value of each pair. getTintColor reads only
     * the b=false value, and only for theme 11.
     */
    @JvmStatic
    fun getPaletteColor(theme: Int, b: Boolean): Int {
        val color = when (theme) {
            0 -> if (b) 0xFFFFFFFFL.toInt() else 0xFF797E91L.toInt()
            1 -> if (b) 0xFF68252AL.toInt() else 0xFFF06292L.toInt()
            2 -> if (b) 0xFF000000L.toInt() else 0xFF388E3CL.toInt()
            3 -> if (b) 0xFF000000L.toInt() else 0xFFB71C1CL.toInt()
            4 -> if (b) 0xFF000000L.toInt() else 0xFF9C27B0L.toInt()
            5 -> if (b) 0xFF000000L.toInt() else 0xFF303F9FL.toInt()
            6 -> if (b) 0xFF000000L.toInt() else 0xFF1976D2L.toInt()
            7 -> if (b) 0xFF000000L.toInt() else 0xFF0097A7L.toInt()
            8 -> if (b) 0xFF000000L.toInt() else 0xFF00796BL.toInt()
            9 -> if (b) 0xFF000000L.toInt() else 0xFFE64A19L.toInt()
            10 -> if (b) 0xFF000000L.toInt() else 0xFF6D4C41L.toInt()
            11 -> if (b) 0xFFFFFFFFL.toInt() else 0xFFB2DFDBL.toInt()
            12 -> if (b) 0xFF000000L.toInt() else 0xFFFFC107L.toInt()
            13 -> if (b) 0xFF000000L.toInt() else 0xFFCDDC39L.toInt()
            14 -> if (b) 0xFF000000L.toInt() else 0xFF424242L.toInt()
            else -> if (b) 0xFFFFFFFFL.toInt() else 0xFF797E91L.toInt()
        }
        return color
    }

    /**
     * Starts MaintenanceTask on a new thread and returns at once; the thread is neither joined nor
     * kept. A null context does nothing.
     */
    @JvmStatic
    fun runInBackground(context: Context?) {
        if (context == null) return
        Thread(MaintenanceTask(context, 8)).start()
    }

    /**
     * Page colour behind content: one value for 11, one for 1, a shared value for the other listed
     * themes, and a fallback for 0 and unknown indexes. getTextColor(theme) returns this value.
     */
    @JvmStatic
    fun getSecondaryColor(theme: Int): Int {
        val color = when (theme) {
            11 -> 0xFF37474FL.toInt()
            1 -> 0xFFFCE4ECL.toInt()
            2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14 -> 0xFFDEDEDEL.toInt()
            else -> 0xFFB8BDCAL.toInt()
        }
        return color
    }

    /**
     * Shows the premium dialog: a list holding the message, a group header and one premium item,
     * inside a createDarkTheme dialog. A null title or message falls back to the premium_dialog
     * strings. list.attach receives the dialog together with DialogClickAction(ctx, 10); Cancel
     * has no listener.
     */
    @JvmStatic
    fun showMessageDialog(ctx: Context, title: String?, msg: String?) {
        val prefs = PreferenceUtils.getPreferences(ctx.getApplicationContext())
        var themeValue = "0"
        try {
            if (prefs != null) {
                try { themeValue = prefs.getString("esm_theme", "0") ?: "0" } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
        val theme = try { themeValue.toInt() } catch (_: Exception) { 0 }
        val list = ExpanderList(ctx, backgroundColor(theme), getWhiteColor(theme), getAccentColor(theme, true), getTintColor(theme), blendColor(theme), getTextColor(theme, false))
        list.entries.add(MenuItem2("MESSAGE", ItemType.MESSAGE, "", 0, if (msg == null) ctx.getString(R.string.premium_dialog_message) else msg))
        list.addEntry("CHOOSE", ItemType.GROUP, 0, R.string.premium_dialog_choose)
        list.addEntry("PREMIUM", ItemType.ITEM, R.drawable.ic_premium, R.string.premium_dialog_item)
        val dlg = createDarkTheme(ctx)
        dlg.setTitleText(if (title == null) ctx.getString(R.string.premium_dialog_title) else title)
        dlg.setNegativeButton(android.R.string.cancel, null)
        list.attach(dlg, DialogClickAction(ctx, 10))
    }

    /**
     * Fixes the noun after a number. All digits in the text are joined and parsed, so "1 days"
     * gives 1 and becomes "1 day" (and "Tage" becomes "Tag"); "3 дней" becomes "3 дня", and 1 maps
     * "дней" to "день". Any other number, and text with no digits (parsed as 5), comes back
     * unchanged. Because digits are joined, "2 of 10" reads as 210.
     */
    @JvmStatic
    fun localizeDays(text: String?): String {
        text ?: return ""
        val total = try {
            Regex("\\D").replace(text, "").trim().toInt()
        } catch (_: Exception) { 5 }
        var replaced = when (total) {
            1 -> text.replace("days", "day").replace("Tage", "Tag")
            2, 3, 4 -> text
            else -> return text
        }
        replaced = replaced.replace("дней", if (total == 1) "день" else "дня")
        return replaced
    }

    /**
     * Shows an OK-only notice whose message has %d replaced by 1000. A null context does nothing;
     * a context that is not a FragmentActivity throws at the cast.
     */
    @JvmStatic
    fun showLimitDialog(ctx: Context?, title: String) {
        if (ctx == null) return
        val dlg = createLightTheme(ctx)
        dlg.setTitleText(title)
        dlg.setMessage(ctx.getString(R.string.limit_items_message).replace("%d", 1000L.toString()))
        dlg.setPositiveButton(android.R.string.ok, null)
        dlg.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    /**
     * Mixes the bar colour into the page background: 15% bar over 85% white, or 50/50 with black
     * for theme 11. A bar red of 100 gives 100 × 0.15 + 255 × 0.85 = 231.75, truncated to 231.
     */
    @JvmStatic
    fun getBlendedColor(theme: Int): Int {
        val first = backgroundColor(theme)
        val second = getBackgroundColor(theme)
        val r1 = Color.red(first); val g1 = Color.green(first); val b1 = Color.blue(first)
        val r2 = Color.red(second); val g2 = Color.green(second); val b2 = Color.blue(second)
        val a1 = if (isSpecialTheme(theme)) 0.5F else 0.15F
        val a2 = 1.0F - a1
        return Color.rgb(
            ((r1 * a1) + (r2 * a2)).toInt(),
            ((g1 * a1) + (g2 * a2)).toInt(),
            ((b1 * a1) + (b2 * a2)).toInt()
        )
    }

    /**
     * Same as showLimitDialog with limit_small_message and 500, for a non-null context.
     */
    @JvmStatic
    fun showSmallLimitDialog(ctx: Context, title: String) {
        val d = createLightTheme(ctx)
        d.setTitleText(title)
        d.setMessage(ctx.getString(R.string.limit_small_message).replace("%d", 500L.toString()))
        d.setPositiveButton(android.R.string.ok, null)
        d.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    /**
     * Light tint per theme with a darker value for 11; getLightColor and getBubbleColor return it.
     */
    @JvmStatic
    fun getHighlightColor(theme: Int): Int {
        val color = when (theme) {
            1 -> 0xFFFCE4ECL.toInt()
            2 -> 0xFFE8F5E9L.toInt()
            3 -> 0xFFFCE4ECL.toInt()
            4 -> 0xFFF3E5F5L.toInt()
            5 -> 0xFFE8EAF6L.toInt()
            6 -> 0xFFE3F2FDL.toInt()
            7 -> 0xFFE0F7FAL.toInt()
            8 -> 0xFFE0F2F1L.toInt()
            9 -> 0xFFFFF3E0L.toInt()
            10 -> 0xFFEFEBE9L.toInt()
            11 -> 0xFF263238L.toInt()
            12 -> 0xFFFFFDE7L.toInt()
            13 -> 0xFFF9FBE7L.toInt()
            14 -> 0xFFFAFAFAL.toInt()
            else -> 0xFFF0F4FFL.toInt()
        }
        return color
    }


    // ---- from part 3

    // ==========================================
    // 상수 (Constants)
    // ==========================================

    private const val KEY_LAST_TIME = "ReviewDialog_LastShowTime"
    private const val REMOTE_KEY_REVIEW = "fbconfig_and_promo_review"

    // ==========================================
    // 공개 API: UI 및 다이얼로그 관련
    // ==========================================

    /**
     * 리뷰 안내 다이얼로그를 표시합니다.
     *
     * fbconfig_and_promo_review 설정값은 "대상/표시 간격 일수/최초 실행 후 일수" 형식입니다.
     * - 표시 간격 일수가 0보다 크고, 마지막 표시 후 그만큼 지났어야 합니다.
     * - 최초 실행 후 일수가 0 이상이고, 최초 실행 후 그만큼 지났어야 합니다.
     */
    @JvmStatic
    fun showReviewPrompt(context: Context?) {
        // 1 != 0 은 항상 참이므로 이후의 안내는 실행되지 않음
        if (context == null || PremiumManager.isPremium() || 1 != 0) return

        // Below the guard, pref holds the time of the last prompt under KEY_LAST_TIME, which is
        // rewritten at the end.
        val pref = PreferenceUtils.getPreferences(context.applicationContext)

        // 설정값 읽기 및 파싱
        val remotePref = PreferenceUtils.getPreferences(context.applicationContext)
        val remoteValue = (if (remotePref != null) {
            try {
                remotePref.getString(REMOTE_KEY_REVIEW, "") ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }).trim().ifEmpty { "" }

        // 슬래시(/) 구분자로 값 분리: [대상, 표시 간격 일수, 최초 실행 후 일수]
        val tokens = AppUtils.splitLimit(remoteValue, '/', 3, true)

        // With "X/30/7", target is "X", firstDays 30 (days between prompts) and termDays 7 (days
        // after first launch); missing or unparsable numbers become 0.
        val target = tokens[0]
        val firstDays = AppUtils.parseLongOrDefault(tokens[1], 0L)
        val termDays = AppUtils.parseLongOrDefault(tokens[2], 0L)

        // 조건 확인
        val now = System.currentTimeMillis()

        // An interval of 0 or less means never. With no stored time the last show counts as 0, so
        // the first prompt only waits for the first-launch condition; with 30 the next one waits
        // until 30 × 86400000 ms after the last show.
        val termMetToday = if (firstDays > 0L) {
            val dirtyTime = AppUtils.getPrefString(KEY_LAST_TIME, pref, "")
            val lastDirtyTime = AppUtils.parseLongOrDefault(
                dirtyTime, 0L
            )
            val totalTime = lastDirtyTime + (firstDays * 86400000L)

            totalTime <= now
        } else {
            false
        }

        // A negative day count disables the prompt. getFirstExecuteTime returns 0 when no first
        // launch was recorded, so the wait then counts from the epoch and is met.
        val firstMetNow = termDays >= 0L &&
                (getFirstExecuteTime(context, 0L) + (termDays * 86400000L)) <= now

        // 조건이 충족되지 않으면 종료

        if (!termMetToday || !firstMetNow) return

        // A target matching neither ReviewMode code shows nothing, yet the show time below is
        // still stored, which restarts the interval.
        if (target == ReviewMode.APP.code) {
            // 앱 내 리뷰 요청 다이얼로그 표시
            createLightTheme(context).apply {
                setCancelableFlags(false, false)
                setTitle(R.string.premium_mode_title)
                setMessage(
                    context.getString(R.string.premium_mode_msg)
                        .replace("%s", context.getString(R.string.app_title))
                )
                setPositiveButton(
                    android.R.string.ok, DialogClickAction(
                        context,
                        8
                    )
                )
                setNegativeButton(android.R.string.cancel, ActionCallback(8))
            }.showFromContext(context)

        } else if (target == ReviewMode.SDK.code) {
            // 구글 플레이 인앱 리뷰 요청
            val applicationContext = context.applicationContext ?: context
            val reviewManager: ReviewManager =
                ReviewManagerFactory.create(
                    applicationContext
                )
            // requestReviewFlow is asynchronous; TaskContinuation(12, …) receives the completed
            // task along with the manager and context.
            reviewManager.requestReviewFlow()
                .addOnCompleteListener(
                    TaskContinuation(
                        12,
                        reviewManager,
                        context
                    )
                )
        }

        // 리뷰창 표시 시간 저장
        pref.edit().putString(KEY_LAST_TIME, now.toString(10)).apply()
    }

    // ==========================================
    // 공개 API: 텍스트 정규화 및 변환
    // ==========================================

    /**
     * 공백 문자를 정리하고 결합 기호(발음 구별 기호)를 제거합니다.
     */
    @JvmStatic
    fun normalizeText(vararg texts: String?): String {
        // Pieces that are null or for which a_2.f returns 0 are skipped; the rest are trimmed and
        // joined with single spaces. NFD splits an accented letter into base and combining mark,
        // the regex drops the marks and NFC recombines what is left, so "Café" becomes "Cafe";
        // letters with no decomposition, such as "ø", stay as they are.
        val sb = StringBuilder()
        for (text in texts) {
            if (text == null || com.google.android.gms.internal.ads.a_2.f(text) == 0) continue
            sb.append(text.trim()).append(" ")
        }
        val result = sb.toString().trim()
            .replace('\u00A0', ' ') // Non-breaking space
            .replace('\u3000', ' ') // Ideographic space
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")

        // NFD 정규화 후 결합 기호 제거
        var normalized = Normalizer.normalize(result, Normalizer.Form.NFD)
        normalized = Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "")
        normalized = Normalizer.normalize(normalized, Normalizer.Form.NFC)

        return normalized.trim()
    }

    /**
     * 업데이트 안내 다이얼로그 표시
     * @param minutes 마지막 표시 후 경과해야 하는 시간 (분)
     * @param action 다이얼로그를 표시하지 않거나 취소했을 때 실행할 동작
     */
    @JvmStatic
    fun showUpdateDialog(
        context: Context?,
        minutes: Long,
        skipMarketCheck: Boolean,
        action: () -> Unit
    ) {
        // 1 != 0 은 항상 참이므로 업데이트 안내 없이 바로 실행됨
        if (context == null || PremiumManager.isPremium() || 1 != 0) {
            action()
        } else {
            // Below the guard: the dialog needs minutes × 60000 ms since the last show, so 60
            // minutes means 3600000 ms.
            val now = System.currentTimeMillis()
            val pref = PreferenceUtils.getPreferences(context.applicationContext)
            // 조건 1: 마지막 표시 후 일정 시간이 경과했는가?
            val lastDirtyTime = AppUtils.parseLongOrDefault(
                AppUtils.getPrefString(
                    "UpdateDialog_LastShowTime", pref, ""
                ), 0L
            )
            val totalTime = lastDirtyTime + (minutes * 60000L)

            val timeMet = totalTime <= now

            // 조건 2: 설정값의 최신 버전 코드 가져오기
            var updateMet = skipMarketCheck
            // skipMarketCheck=true sets updateMet before any check, so the dialog is then shown
            // without comparing versions and without the time condition. Otherwise it needs the
            // remote latest code above the installed one and the time condition; an unreadable
            // remote value counts as 0.
            if (!updateMet) {
                val remotePref = PreferenceUtils.getPreferences(context.applicationContext)
                val remoteVersionCode = (if (remotePref != null) {
                    try {
                        remotePref.getString("fbconfig_and_version_latest", "") ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    ""
                }).trim()

                val latestVersion = try {
                    remoteVersionCode.toLong()
                } catch (e: Exception) {
                    0L
                }

                // 조건 3: 현재 실행 중인 버전보다 최신 버전이 높은가?
                val packageManagerSystem = context.packageManager
                val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManagerSystem?.getPackageInfo(
                        context.packageName,
                        android.content.pm.PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManagerSystem?.getPackageInfo(context.packageName, 0)
                }

                val code = if (pi != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) (
                        pi
                    ).longVersionCode else @Suppress("DEPRECATION") pi.versionCode.toLong()
                } else 1L

                updateMet = latestVersion > code && timeMet
            }
            if (!updateMet) {
                // 조건이 충족되지 않으면 업데이트 없이 바로 실행
                action()
            } else {
                // The message's %s is removed, and each '|' with the spaces beside it becomes a
                // newline: "a | b" becomes "a\nb".
                val updateMsg = context.getString(R.string.update_msg)
                    .replace("%s", "")
                    .replace(" |", "|")
                    .replace("| ", "|")
                    .replace("|", "\n")

                createLightTheme(context).apply {
                    setCancelableFlags(false, false)
                    setTitle(R.string.update_title)
                    setMessage(updateMsg)
                    setPositiveButton(
                        android.R.string.ok, DialogClickAction(
                            context,
                            9
                        )
                    )
                    // Cancel dismisses and runs action; OK goes to DialogClickAction(context, 9),
                    // and action is not run from here in that case.
                    setNegativeButton(android.R.string.cancel,
                        { d -> (d as AlertDialogFragment).dismissDialog(); action() })
                }.showFromContext(context)

                // The show time is stored as soon as the dialog is requested, whatever the user
                // then picks.
                pref.edit().putString("UpdateDialog_LastShowTime", now.toString(10)).apply()
            }
        }
    }

    // ==========================================
    // 공개 API: 테마 색상 및 리소스
    // ==========================================

    /**
     * 강조 색상 (Accent Color)을 반환합니다.
     * @param index 두 가지 강조 색상 중 어느 쪽을 반환할지 선택
     */
    @JvmStatic
    fun getAccentColor(themeIndex: Int, index: Boolean): Int {
        // The when yields Long literals, converted once with toInt() at the end. index=true gives
        // the strong text colour and false the muted hint colour; most themes share one pair, with
        // their own pairs for 1 and 11.
        return when (themeIndex) {
            0 -> if (index) 0xff000000 else 0xffa0a0a0
            1 -> if (index) 0xff68252a else 0xffaa8f90
            2 -> if (index) 0xff000000 else 0xffa0a0a0
            3 -> if (index) 0xff000000 else 0xffa0a0a0
            4 -> if (index) 0xff000000 else 0xffa0a0a0
            5 -> if (index) 0xff000000 else 0xffa0a0a0
            6 -> if (index) 0xff000000 else 0xffa0a0a0
            7 -> if (index) 0xff000000 else 0xffa0a0a0
            8 -> if (index) 0xff000000 else 0xffa0a0a0
            9 -> if (index) 0xff000000 else 0xffa0a0a0
            10 -> if (index) 0xff000000 else 0xffa0a0a0
            11 -> if (index) 0xffffffff else 0xffb0b0b0
            12 -> if (index) 0xff000000 else 0xffa0a0a0
            13 -> if (index) 0xff000000 else 0xffa0a0a0
            14 -> if (index) 0xff000000 else 0xffa0a0a0
            else -> if (index) 0xff000000 else 0xffa0a0a0
        }.toInt()
    }

    /**
     * 양력 날짜를 음력 날짜로 변환합니다.
     * 표의 각 항목은 "설날(년-월-일)|윤달-윤달 일수-각 달의 일수..." 형식입니다.
     */
    @JvmStatic
    fun solarToLunar(calendar: Calendar): DateConverter {
        val yearStart = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.set(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 1
        )

        // 대상 날짜가 속한 음력 연도 찾기
        var index = calendar.get(Calendar.YEAR) - 1901
        // Entry i describes lunar year 1900 + i, and the scan starts at the entry for the previous
        // calendar year. It stops at the first entry whose new year is not before the target, and
        // the target belongs to the entry just before it: if the entry for 2023 began on 22
        // January, 10 January 2023 would stop there and use the 2022 entry.
        var yearIndex = -1
        while (index >= 0 && index < getStringArray2().size) {
            val dateParts = AppUtils.splitLimit(
                AppUtils.splitLimit(getStringArray2()[index], '|', 2, false)[0], '-', 3, false
            )
            yearStart.set(
                AppUtils.parseIntOrDefault(dateParts[0], 0),
                AppUtils.parseIntOrDefault(dateParts[1], 0) - 1,
                AppUtils.parseIntOrDefault(dateParts[2], 0), 0, 0, 0
            )
            if (!yearStart.before(target)) {
                yearIndex = index - 1
                break
            }
            index++
        }
        // No stopping entry, as for a year before 1901 or past the table's end, gives the fixed
        // 1900-1-1 result.
        if (yearIndex == -1) {
            return DateConverter(1900, 1, 1, false)
        }

        val yearParts = AppUtils.splitLimit(getStringArray2()[yearIndex], '|', 2, false)
        val startParts = AppUtils.splitLimit(yearParts[0], '-', 3, false)
        yearStart.set(
            AppUtils.parseIntOrDefault(startParts[0], 0),
            AppUtils.parseIntOrDefault(startParts[1], 0) - 1,
            AppUtils.parseIntOrDefault(startParts[2], 0), 0, 0, 0
        )
        target.set(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 1
        )
        // target is 00:00:01 and yearStart 00:00:00, each keeping its Calendar's milliseconds;
        // dividing by 86400000 and rounding absorbs those and a one-hour daylight-saving shift.
        // Day 0 is the lunar new year.
        var days = ((target.timeInMillis - yearStart.timeInMillis) / 8.64E07).roundToInt()

        var month = 1
        var leap = false
        while (true) {
            // [0]: 윤달, [1]: 윤달 일수, [2..]: 각 달의 일수
            val monthDays = AppUtils.splitLimit(yearParts[1], '-', 14, false)
            // Walks months from 1: while days is at least the current month's length, that length
            // is subtracted and the walk moves on. After month m equal to field 0 comes the leap
            // m, then m + 1. With days 35 and a 30-day month 1 that is not the leap month, days
            // becomes 5 at month 2; if month 2 has 29 days, the result is month 2 day 6.
            if (days >= AppUtils.parseIntOrDefault(if (leap) monthDays[1] else monthDays[month + 1], 29)) {
                if (leap) {
                    days -= AppUtils.parseIntOrDefault(monthDays[1], 29)
                    month++
                    leap = false
                } else {
                    val next = month + 1
                    days -= AppUtils.parseIntOrDefault(monthDays[next], 29)
                    if (AppUtils.parseIntOrDefault(monthDays[0], 0) == month) {
                        leap = true
                    } else {
                        month = next
                        leap = false
                    }
                }
                if (month != 13) {
                    continue
                }
                // Walking past month 12 means the date lies beyond the year's months; the result
                // is 1 January of the year just past the table.
                return DateConverter(getStringArray2().size + 1900, 1, 1, false)
            } else {
                return DateConverter(1900 + yearIndex, month, 1 + days, leap)
            }
        }
    }

    /**
     * 시와 분을 짧은 시간 형식으로 표시합니다.
     */
    @JvmStatic
    fun formatTime(hour: Int, minute: Int): String {
        // Uses today's date and the current seconds with the given hour and minute;
        // DateFormat.SHORT in the default locale gives text such as "9:05 PM" or "21:05".
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(cal.timeInMillis))
    }

    /**
     * 툴바 색상을 반환합니다.
     */
    @JvmStatic
    fun getToolbarColor(themeIndex: Int): Int {
        // Theme 11 gets black; every other index, unknown ones included, uses backgroundColor.
        return when (themeIndex) {
            0 -> backgroundColor(themeIndex)
            1 -> backgroundColor(themeIndex)
            2 -> backgroundColor(themeIndex)
            3 -> backgroundColor(themeIndex)
            4 -> backgroundColor(themeIndex)
            5 -> backgroundColor(themeIndex)
            6 -> backgroundColor(themeIndex)
            7 -> backgroundColor(themeIndex)
            8 -> backgroundColor(themeIndex)
            9 -> backgroundColor(themeIndex)
            10 -> backgroundColor(themeIndex)
            11 -> 0xff000000.toInt()
            12 -> backgroundColor(themeIndex)
            13 -> backgroundColor(themeIndex)
            14 -> backgroundColor(themeIndex)
            else -> backgroundColor(themeIndex)
        }
    }

    @JvmStatic
    fun getWhiteColor(themeIndex: Int): Int {
        // Title and button text is white for every theme; themeIndex does not change the result.
        return 0xFFFFFFFF.toInt()
    }

    /**
     * 사용자가 포맷 문자열에 따라 날짜를 표시합니다.
     * @param showDay 요일 부분을 포함할지 여부
     */
    @JvmStatic
    fun formatDate(
        context: Context?,
        year: Int,
        month: Int, // 1-based
        day: Int,
        showDay: Boolean
    ): String {
        // month is 1-based and converted to Calendar's 0-based month; the time of day stays at the
        // current time.
        val cal = Calendar.getInstance().apply { set(year, month - 1, day) }

        if (context == null) return ""

        // 포맷 문자열
        val formatStr = context.getString(R.string.format_of_dts)
        // format_of_dts holds up to three '|'-separated parts tagged year:, day: and body:. Their
        // patterns are joined in the order the resource lists them, with the day: part kept only
        // when showDay is true, and untagged parts are ignored: "body:M/d|year:/yyyy|day: (EEE)"
        // with showDay gives "M/d/yyyy (EEE)".
        val parts = AppUtils.splitLimit(
            formatStr, '|', 3, false
        )

        var finalFormat = ""
        for (part in parts) {
            when {
                part.startsWith("year:") -> finalFormat =
                    finalFormat + part.replace("year:", "")

                part.startsWith("day:") -> if (showDay) finalFormat =
                    finalFormat + part.replace("day:", "")

                part.startsWith("body:") -> finalFormat =
                    finalFormat + part.replace("body:", "")
            }
        }

        // The locale comes from a_2.p(context, 0), or the device default when that is null, and it
        // decides month and weekday names.
        val locale: Locale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
        val formatter: SimpleDateFormat = SimpleDateFormat(finalFormat, locale)

        return formatter.format(
            Date(cal.timeInMillis)
        )
    }

    @JvmStatic
    fun containsAllWords(dbvalue: String?, vararg words: String?): Boolean {
        // An empty stored value matches any search. Otherwise every space-separated word of the
        // accent-stripped stored value must occur, ignoring case, somewhere in the joined search
        // words as a substring: stored "red car" against "a red carpet" is true, since "car"
        // occurs in "carpet". The search words are not accent-stripped.
        if (AppUtils.isEmptyText(dbvalue)) return true

        val str = AppUtils.removeAccents(dbvalue)
            .replace('\u00A0', ' ')
            .replace('\u3000', ' ')
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")
            .trim()

        val strarray = AppUtils.splitToList(false, str, ' ')

        val sb = StringBuilder()
        for (word in words) {
            if (word == null || com.google.android.gms.internal.ads.a_2.f(word) == 0) continue
            sb.append(word.trim()).append(" ")
        }
        val input = sb.toString().trim()

        var b = true

        for (s in strarray.indices) {
            if (!b) break
            val word = strarray[s]
            // Each regex metacharacter is escaped, backslash first so later escapes are not
            // doubled, so "c++" matches literally between "(?i).*" and ".*"; matches() must cover
            // the whole input, which the leading and trailing ".*" allow.
            val regExp = (("(?i).*" + word
                .replace("\\", "\\\\")
                .replace("{", "\\{")
                .replace("}", "\\}")
                .replace("[", "\\[")
                .replace("]", "\\]")
                .replace("+", "\\+")
                .replace("?", "\\?")
                .replace("*", "\\*")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace(".", "\\.")
                .replace("^", "\\^")
                .replace("$", "\\$")
                .replace("|", "\\|"))
                    + ".*")
            // The loop stops at the first missing word, leaving b false.
            b = Regex(regExp).matches(input)
        }

        return b
    }

    /**
     * 두 시각이 같은 분에 속하는지 확인
     */
    @JvmStatic
    fun isSameMinute(t1: Long, t2: Long): Boolean {
        // Integer division puts both times into 60000 ms buckets since the epoch: 119999 and 60000
        // share bucket 1, while 59999 and 60000 do not.
        return (t1 / 60000) == (t2 / 60000)
    }

    /**
     * 텍스트 크기를 스케일에 따라 설정합니다.
     */
    @JvmStatic
    fun setTextSizeScaled(context: Context?, view: TextView, resId: Int, scale: Int) {
        if (context == null) return
        // Scale 0 means 90%, 2 means 110%, and any other value the plain dimension. The size is
        // set in pixels, so the dimension's own conversion is the only scaling; an auto-fit view
        // is refitted afterwards.
        when (scale) {
            0 -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.resources.getDimensionPixelSize(resId) * 0.9f))
            2 -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.resources.getDimensionPixelSize(resId) * 1.1f))
            else -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(resId).toFloat())
        }
        if (view is CSVAutoFitTextView) view.refitText()
    }

    /**
     * 테마 인덱스가 특별 테마(11)인지 확인
     */
    @JvmStatic
    fun isSpecialTheme(themeIndex: Int): Boolean = themeIndex == 11

    /**
     * Applies theme themeIndex to a running ActivityESMemo: refreshes a visible settings fragment,
     * sets the activity theme, status bar and toolbar colours and the coordinator background, and
     * reinitialises the drawer menu. setTheme only affects views inflated afterwards, so the views
     * already shown are recoloured directly below. context must be an ActivityESMemo: the cast
     * after setTheme throws for anything else, null included.
     */
    @JvmStatic
    fun applyTheme(context: Context?, themeIndex: Int) {

        val fm: FragmentManager? = (context as? ActivityESMemo)?.supportFragmentManager

        val frag = fm?.findFragmentByTag("PrefFragment")
        val settingsFrag = frag as? SettingsFragment
        // Only a visible settings fragment reloads its preferences and takes the eight theme
        // colours in the order applyColors expects.
        if (settingsFrag != null && settingsFrag.isVisible) {
            settingsFrag.loadPreferences()
            settingsFrag.applyColors(
                getTextColor(themeIndex),
                getBackgroundColor(themeIndex),
                blendColor(themeIndex),
                getButtonColor(themeIndex),
                getBlendedColor(themeIndex),
                getAccentColor(themeIndex, true),
                getAccentColor(themeIndex, false),
                getTintColor(themeIndex)
            )
        }

        if (context != null) {
            val themeResId = when (themeIndex) {
                1 -> R.style.Theme_Esmemo_ModernLight
                2 -> R.style.Theme_Esmemo_ModernDark
                3 -> R.style.Theme_Esmemo_Theme7
                4 -> R.style.Theme_Esmemo_Theme8
                5 -> R.style.Theme_Esmemo_Theme4
                6 -> R.style.Theme_Esmemo_Theme0
                7 -> R.style.Theme_Esmemo_Theme1
                8 -> R.style.Theme_Esmemo_Theme9
                9 -> R.style.Theme_Esmemo_Theme5
                10 -> R.style.Theme_Esmemo_Theme_Kostar
                11 -> R.style.Theme_Esmemo_Theme_Special
                12 -> R.style.Theme_Esmemo_Theme_Pawwwww
                13 -> R.style.Theme_Esmemo_Theme_Drakorange
                14 -> R.style.Theme_Esmemo_Theme_TriangleJields
                else -> R.style.Theme_Esmemo_Theme3
            }

            context.setTheme(themeResId)
        }

        val memo = context as ActivityESMemo

        val w: Window = memo.window
        // Int.MIN_VALUE is 0x80000000,
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; statusBarColor takes
        // effect only while this flag is set.
        w.addFlags(Int.MIN_VALUE) //define self color of statusbar

        val statusbarcolor = when (themeIndex) {
            1 -> 0xFFD81B60
            2 -> 0xFF2E7D32
            3 -> 0xFFB71C1C
            4 -> 0xFF9C27B0
            5 -> 0xFF283593
            6 -> 0xFF1565C0
            7 -> 0xFF00838F
            8 -> 0xFF00695C
            9 -> 0xFFE64A19
            10 -> 0xFF4E342E
            11 -> 0xFF000000
            12 -> 0xFFFBC02D
            13 -> 0xFFC0CA33
            14 -> 0xFF424242
            else -> 0xFF304050
        }.toInt()

        w.statusBarColor = statusbarcolor

        memo.findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(getToolbarColor(themeIndex))
        AppUtils.setBackgroundByTheme(
            memo,
            R.id.CoordinatorLayout
        )
        // A drawer fragment, when found, rebuilds its views on its existing root view and starts
        // loading again.
        val menu: MemoDrawerFragment? = AppUtils.findMenuFragment(memo)
        if (menu != null) {
            menu.initViews(menu.requireView())
            menu.startLoading()
        }
    }

    // ---- from part 4
// Database helpers for accounts and birthdays, the default-data seeding routine,
// and small colour and view styling helpers.


    @JvmStatic
    fun seedDefaults(context: Context?, isForce: Boolean) {
        // Creates the sample folders and items once per database: the database preference
        // "isMakeDefaultFolder" gates it and isForce bypasses the gate. A forced run deletes all
        // data first and then recreates only the folders. The gate flag is written in the same
        // transaction as the rows, and an exception before setPreference skips both the flag and
        // setTransactionSuccessful, so the next call tries again. The session is closed whether or
        // not seeding ran.
        context ?: return
        val now = System.currentTimeMillis()
        val session = DbSession(context)
        session.open(1)
        if (session.getPreference("isMakeDefaultFolder", "false") == "false" || isForce) {
            val templateFolderRows =
                context.resources.getStringArray(R.array.sample_folders).toList()
            val templateItemRows =
                context.resources.getStringArray(R.array.sample_data).toList()
            session.beginTransaction()
            try {
                if (isForce) session.deleteAll()

                var sid = 0L
                var mid = 0L
                var aid = 0L
                var bid = 0L
                var cid = 0L
                var order = 1

                // Folder rows are "type|name"; only known types take a sort position.
                for (folderRow in templateFolderRows) {
                    val data = split(folderRow, '|', 2, false)
                    // Folder type letters map to f_kind: G "0", A "1", C "2", B "3", S "4", T "5".
                    // Only the ids of A, B, C, S and T folders are kept, since items attach to
                    // those; a second row of the same type replaces the kept id.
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

                // Forced runs stop after the folders. Item rows are "type|f1|f2|f3|f4"; X and T
                // rows both become memos in the T folder, and a row with an unknown type letter is
                // skipped.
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
                                    // Account rows supply name, bank, number and holder; the name
                                    // is passed a second time as the memo.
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
                                    // Sample birthdays get a date from 1970 + randomInt(30), 1 +
                                    // randomInt(12) and 1 + randomInt(28), a solar calendar, alarm
                                    // -1 and an empty memo; keeping the day offset within
                                    // randomInt(28) avoids days that some months lack.
                                    val year = 1970 + randomInt(30)
                                    val month = 1 + randomInt(12)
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

                session.setPreference("isMakeDefaultFolder", "true")
                session.setTransactionSuccessful()
                // AppState.markDirty runs only after the transaction is marked successful.
                AppState.markDirty()
            } catch (e: Exception) {
                // a failed seed is ignored; the transaction is not marked successful
            } finally {
                session.endTransaction()
            }
        }
        session.close()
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
        val protectedValue = ObfuscatedValue(
            VideoCacheStore(3), name, bank, number, holder, memo, true
        )
        val protectedName = protectedValue.scrambled1
        val protectedBank = protectedValue.scrambled2
        val protectedNumber = protectedValue.scrambled3
        val protectedHolder = protectedValue.scrambled4
        val protectedMemo = protectedValue.scrambled5
        val random = protectedValue.getEncoded()
        val cv = ContentValues().apply {
            put("a_name", protectedName)
            put("a_bank", protectedBank)
            put("a_number", protectedNumber)
            put("a_holder", protectedHolder)
            put("a_memo", protectedMemo)
            put("a_sort", String.format(Locale.US, "%05d", 1000))
            put("a_folder", folder.toString())
            put("a_protect", random)
        }
        return (session.third as SQLiteDatabase).insert("accountdatum", null, cv)
    }

    @JvmStatic
    fun normalizeMemo(title: String, content: String): String {
        // A title for which a_2.f returns non-zero is returned as is; otherwise a title is derived
        // from the content.
        if (com.google.android.gms.internal.ads.a_2.f(title) != 0) return title
        val cleanedContent = content.replace('\u00A0', ' ').replace('\u3000', ' ')
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")
            .trim()
        val sb = StringBuilder()
        var lastChar = '\u0000'
        var i = 0
        // Runs of spaces collapse to one and copying stops after 35 kept characters: "a   b" gives
        // "a b". The content is trimmed first, so the result never starts with a space.
        for (c in cleanedContent) {
            if (c != ' ' || lastChar != ' ') {
                sb.append(c)
                lastChar = c
                i++
            }
            if (i >= 35) break
        }
        return sb.toString()
    }

    @JvmStatic
    fun deleteAccounts(session: DbSession, id: Long, folderId: Long) {
        // A positive id deletes that one account; otherwise a positive folderId deletes every
        // account in the folder; with neither, nothing is deleted.
        if (id > 0L) {
            (session.third as SQLiteDatabase).delete("accountdatum", "a_id=\"$id\"", null)
        } else if (folderId > 0L) {
            (session.third as SQLiteDatabase).delete("accountdatum", "a_folder=\"$folderId\"", null)
        }
    }

    /**
     * Overload that multiplies the dimension by any ratio. resizeText still runs when only the
     * context is null, so an auto-fit view is resized at its current size.
     */
    @JvmStatic
    fun setTextSizeScaled(c: Context?, v: TextView?, spId: Int, ratio: Float) {
        val ctx = c
        val tv = v
        if (ctx != null && tv != null) {
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ctx.resources.getDimensionPixelSize(spId) * ratio
            )
        }
        if (tv is CSVAutoFitTextView) tv.resizeText()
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
        // Partial update: a scrambled field that comes back null leaves its column unchanged, sort
        // below 0 and folderId of 0 or less are skipped, and nothing is written unless id is
        // positive and at least one column is set. a_protect is replaced whenever getEncoded()
        // gives a value, keeping it paired with the newly scrambled fields.
        val protectedValue = ObfuscatedValue(
            VideoCacheStore(3), name, bank, number, holder, memo, true
        )
        val n = protectedValue.scrambled1
        val s = protectedValue.scrambled2
        val ac = protectedValue.scrambled3
        val nu = protectedValue.scrambled4
        val m = protectedValue.scrambled5
        val a = protectedValue.getEncoded()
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
        if (id > 0L && cv.size() != 0) {
            (session.third as SQLiteDatabase).update("accountdatum", cv, "a_id=\"$id\"", null)
        }
    }

    /**
     * color is a theme index. A selected row shows getLightColor in every state; an unselected one
     * shows blendColor when pressed, selected or focused and the page background otherwise.
     * Padding is then reset to zero, since setting a background can apply the drawable's padding.
     */
    @JvmStatic
    fun setSelectableBackground(v: LinearLayout?, color: Int, isSelected: Boolean) {
        val containerColor = ColorDrawable(if (isSelected) getLightColor(color) else blendColor(color))
        val defaultColor = ColorDrawable(if (isSelected) getLightColor(color) else getBackgroundColor(color))
        val backgroundDrawable = StateListDrawable()
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_focused), containerColor)
        backgroundDrawable.addState(intArrayOf(), defaultColor)
        val layout = v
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
        // Only name and memo are scrambled, with the last three slots null and flag false; the
        // date is formatted by formatIsoDate with Locale.US, and b_sort uses the same padded 1000
        // as the other row types.
        val protectedValue = ObfuscatedValue(
            VideoCacheStore(3),
            name,
            memo,
            null,
            null,
            null,
            false
        )
        val protectedName = protectedValue.scrambled1
        val protectedMemo = protectedValue.scrambled2
        val random = protectedValue.getEncoded()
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
        // color is a theme index. Theme 11 gets a rounded solid card in its accentColor with
        // card_radius_special corners, or 42 px without a context, and a zero-width stroke; other
        // themes get the flat page background.
        if (isSpecialTheme(color)) {
            val ctx = c
            val v = view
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
        // Pressed and selected show getDarkenedColor; focus is not listed, so a row that is only
        // focused stays transparent.
        val tintColorRes = getDarkenedColor(color)
        val containerColor = ColorDrawable(tintColorRes)
        val transparentColor = ColorDrawable(Color.TRANSPARENT)
        val backgroundDrawable = StateListDrawable()
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), containerColor)
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), containerColor)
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
        val protectedValue = ObfuscatedValue(
            VideoCacheStore(3),
            name,
            memo,
            null,
            null,
            null,
            false
        )
        val n = protectedValue.scrambled1
        val m = protectedValue.scrambled2
        val a = protectedValue.getEncoded()
        val cv = ContentValues().apply {
            n?.let { put("b_name", it) }
            // The date is replaced only when year, month and day are all positive. alarm -1 is a
            // stored value (seedDefaults writes it), so only -2 or lower keeps the current alarm.
            if (year > 0 && month > 0 && day > 0) {
                put("b_date", formatIsoDate(Locale.US, year, month, day))
            }
            calendar?.let { put("b_calendar", it) }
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

    // ---- from part 5
// This part of the AppHelper object. It builds the pressed background drawable
// and the group background color for the theme, and inserts and deletes cart items.
// Members used here, declared in the other parts:
//   fun accentColor(theme: Int): Int
//   fun isSpecialTheme(theme: Int): Boolean
//   fun getBackgroundColor(theme: Int): Int


    /**
     * 테마에 맞춰 뷰의 pressed / selected / focused 배경과 좌우 패딩을 설정한다.
     */
    @JvmStatic
    fun applyPressedBackground(context: Context?, view: CSVAutoFitTextView, theme: Int) {
        // Builds the two-state background of a card title: bg1 for pressed, selected and focused,
        // bg2 otherwise. Themes 2 to 10 share the same opaque greys, theme 1 and unknown themes
        // use translucent tints so the card colour shows through, and 11 to 14 have their own
        // pairs. Only start and end padding are set, from ads_card_title_pad or 30 px.
        val sld = StateListDrawable()
        val bg1: GradientDrawable
        val bg2: GradientDrawable
        val resources: Resources? = context?.resources
        val padding: Int = resources?.getDimensionPixelSize(R.dimen.ads_card_title_pad) ?: 30
        when (theme) {
            1 -> {
                val bgc = intArrayOf(0x30901518.toInt(), 0x28901518.toInt())
                val bgcs = intArrayOf(0x18901518.toInt(), 0x10901518.toInt())
                bg1 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgc)
                bg2 = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgcs)
                bg1.gradientRadius = 90F
                bg2.gradientRadius = 90F
                // Without a context the corner radius falls back to 9 px and the stroke width to
                // 0; with one, both come from a_2.b(context, 1, …). The stroke colour is fully
                // transparent in every branch.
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

            2 ->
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

        sld.addState(intArrayOf(android.R.attr.state_pressed), bg1)
        sld.addState(intArrayOf(android.R.attr.state_selected), bg1)
        sld.addState(intArrayOf(android.R.attr.state_focused), bg1)
        sld.addState(intArrayOf(), bg2)
        view.background = sld
        view.setPaddingRelative(padding, 0, padding, 0)
    }

    @JvmStatic
    fun insertCartItem(
        dbSession: DbSession,
        name: String,
        status: Boolean,
        memo: String,
        folderId: Long,
        isGroup: Boolean
    ): Long {
        // c_status is "short" for status=true and "false" otherwise; loadAlarmItems leaves "short"
        // rows out of reminder text. Groups sort as "00000" and items as "01000", so a text sort
        // on c_sort puts groups first.
        val obfuscatedValue = ObfuscatedValue(KeyTable(3), name, memo, null, null, null, false)
        val encryptedName = obfuscatedValue.scrambled1
        val encryptedMemo = obfuscatedValue.scrambled2
        val protectedIdentifier = obfuscatedValue.getEncoded()

        val initialValues = ContentValues().apply {
            put("c_name", encryptedName)
            put("c_status", if (status) "short" else "false")
            put("c_memo", encryptedMemo)
            put("c_sort", String.format(Locale.US, "%05d", if (isGroup) 0 else 1000))
            put("c_folder", folderId.toString())
            put("c_protect", protectedIdentifier)
        }

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed. The cast
        // throws ClassCastException if dbSession.third holds any other type.
        return (dbSession.third as SQLiteDatabase).insert("cartdatum", null, initialValues)
    }

    @JvmStatic
    fun applyGroupBackground(group: ViewGroup?, theme: Int) {
        // Theme 11 gets its black page background; other themes get accentColor.
        if(isSpecialTheme(theme)) group?.setBackgroundColor(getBackgroundColor(theme))
        else group?.setBackgroundColor(accentColor(theme))
    }

    @JvmStatic
    fun deleteCartItems(dbSession: DbSession, cartId: Long, folderId: Long){
        // Same selection rule as deleteAccounts: a positive cartId wins, else a positive folderId
        // clears the folder, else nothing is deleted.
        if (cartId > 0){
            (dbSession.third as SQLiteDatabase).delete("cartdatum", "c_id=\"" + cartId + "\"", null)
        } else if (folderId > 0) {
            (dbSession.third as SQLiteDatabase).delete("cartdatum", "c_folder=\"" + folderId + "\"", null)
        }
    }


    // ---- from part 6
// This part of the AppHelper object holds its view-styling helpers, its database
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
    @JvmField
    var consentInfo: zzj? = null

    @JvmField
    var consentFlag: Boolean = false

    @JvmField
    var consentTime: Long = 0L

    @JvmStatic
    fun setListPadding(context: Context?, v: AbsListView?, aDP: Int) {
        // Extra bottom padding, scaled by the display when a context is available
        if (v != null)
            // Adds 66 + aDP to the current bottom padding, passed through a_2.b with a context or
            // multiplied by 3 without one; aDP 14 gives 80 before conversion, or 240 px without a
            // context. The amount is added to the existing padding, so each call grows it again.
            v.setPaddingRelative(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(),
                v.getPaddingBottom() + (if (context == null)
                    (66 + aDP).toFloat() * 3.0f
                else
                    a_2.b(context, 1, (66 + aDP).toFloat())).toInt())
    }

    @JvmStatic
    fun updateCartDatum(accessor: LocalDataStore?, id: Long, name: String?, status: String?, memo: String?, sort: Int) {
        // Partial update of one list item: status is written as given, sort -1 is stored as the
        // plain text "-1" while 0 and above are zero-padded, and sort below -1 is left out.
        // Nothing is written when id is 0 or less or no column is set; otherwise a null accessor
        // throws at the !!.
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
            values.put("c_sort", String.format(Locale.US,"%05d", sort))
        if (memoT != null)
            values.put("c_protect", memoT)
        if (id <= 0 || values.size() == 0)
            return
        val db = accessor!!.third as SQLiteDatabase?
        db!!.update("cartdatum", values, "c_id=\"" + id + "\"", null)
    }

    /**
     * preferenceColor is a theme index. highlight=true shows getMutedColor in every state;
     * otherwise pressed, selected and focused show blendColor and the idle state is transparent.
     */
    @JvmStatic
    fun applyLayoutBackground(layoutBackground: LinearLayout?, preferenceColor: Int, highlight: Boolean) {
        val pressedColor = ColorDrawable(if (highlight) getMutedColor(preferenceColor) else blendColor(preferenceColor))
        val selectedColor = ColorDrawable(if (highlight) getMutedColor(preferenceColor) else Color.TRANSPARENT)
        val bg = StateListDrawable()
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressedColor)
        bg.addState(intArrayOf(android.R.attr.state_selected), pressedColor)
        bg.addState(intArrayOf(android.R.attr.state_focused), pressedColor)
        bg.addState(intArrayOf(), selectedColor)
        if (layoutBackground != null)
            layoutBackground.setBackground(bg)
        if (layoutBackground != null)
            layoutBackground.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Only the name is scrambled. Sort 0 is stored as "00500", any other value padded as given;
     * f_count starts at -1 and f_arg, f_access, f_shield and f_arrange start empty, which
     * loadAlarmItems reads as no alarm (an empty f_arg parses to 0) and no shield.
     */
    @JvmStatic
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
        values.put("f_count", -1)
        values.put("f_access", "")
        values.put("f_protect", nameEG)
        values.put("f_shield", "")
        values.put("f_arrange", "")
        val db = accessor!!.third as SQLiteDatabase?
        return db!!.insert("folderdatum", null, values)
    }

    /**
     * Outlined rounded background: the fill is the page background, and blendColor for pressed,
     * selected and focused, but those states exist only when highlight is true, so without it the
     * view looks the same in every state. Corners come from ads_cta_corner or 9 px; the outline
     * uses getSecondaryColor in both states, a_2.b(context, 1, 1.0f) wide or 3 px without a
     * context.
     */
    @JvmStatic
    fun applyButtonStyle(context: Context?, view: View?, preferenceColor: Int, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int, highlight: Boolean) {
        val pressedColor = blendColor(preferenceColor)
        val normalColor = getBackgroundColor(preferenceColor)
        val pressedStroke = getSecondaryColor(preferenceColor)
        val normalStroke = getSecondaryColor(preferenceColor)
        val resources: Resources? = context?.resources
        val cornerRadius = if (context != null && resources != null)
            resources.getDimensionPixelSize(R.dimen.ads_cta_corner)
        else
            9
        val orientation = GradientDrawable.Orientation.BOTTOM_TOP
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

    /**
     * Removes only the folder row; rows in other tables that name the folder are not touched here.
     * A null accessor throws at the !!.
     */
    @JvmStatic
    fun deleteFolder(accessor: LocalDataStore?, id: Long) {
        val db = accessor!!.third as SQLiteDatabase?
        db!!.delete("folderdatum", "f_id=\"" + id + "\"", null)
    }

    /**
     * Theme 11's outline uses its bar colour and others getSecondaryColor; without a context the
     * stroke is 3 px per unit and the corners 36 px. Focused always uses the pressed shape, while
     * pressed and selected use it only when highlight is true.
     */
    @JvmStatic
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
        bg.addState(intArrayOf(android.R.attr.state_focused), pressedShape)
        bg.addState(intArrayOf(), normalShape)
        if (view != null)
            view.setBackground(bg)
        if (view != null)
            view.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Partial update: sort 0 becomes "00500", positive sorts are padded and negatives leave the
     * column alone; count 0 or more is written as text, below 0 it is skipped. Nothing is written
     * for id 0 or less or when no column is set.
     */
    @JvmStatic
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
     * Shows the auto-backup settings: a cycle selector and a checkbox for the gd_autobackup_wifi
     * flag, whose state lives in one RangeHolder, end holding the cycle in days and start 1 or 0
     * for the flag. ClickAction, SiteClickListener and the OK handler ActionRunner(…, 7) all
     * receive that same holder. context must be an ActivityESMemo for the final cast.
     */
    @JvmStatic
    fun showBackupDialog(context: Context?, viewParent: ViewGroup?, targetPath: String?, backupListener: ActionCallback3?, callback: ActionCallback3?, useOnManager: Boolean) {
        if (context == null) return
        val contextApp = context.applicationContext
        val spinner: LinearLayout
        val icon: ImageView
        val view: ScrollView
        val pref = PreferenceUtils.getSharedPreferences(contextApp)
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
        // A stored cycle other than 0, 1 or 7 is shown as 0.
        if (backupCycle != 0 && backupCycle != 1 && backupCycle != 7)
            backupCycle = 0
        val backupWithWifi = try {
            if (pref != null) if(pref.getBoolean("gd_autobackup_wifi", false)) 1 else 0 else 0
        } catch (e: Exception) {
            0
        }
        val result = RangeHolder()
        result.end = backupCycle
        result.start = backupWithWifi

        val folderName = "ClevNote"

        val description = view.findViewById<TextView>(R.id.d_backup_infomessage)
        description.setTextColor(getAccentColor(themeNumber, true))
        // The description's [folder] and [count] placeholders get a fixed folder name and 5.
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
        // Cycle 0 shows the "none" label, 1 "daily" and any other value, which after the check
        // above can only be 7, "weekly".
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
        val viewListener = SiteClickListener(context, result, cycleSelector, icon)
        cycleSelector.setOnClickListener(viewListener)

        build.setTitle(R.string.sb_autobackup_dialog_title)
        build.setCustomView(view)
        build.setTopLeftIcon(R.drawable.dr_w_help, ActionCallback2(context, targetPath, callback, 2))
        build.setPositiveButton(android.R.string.ok, ActionRunner(context, result, backupListener, 7))
        build.setNegativeButton(android.R.string.cancel, null)
        build.showFragment((context as ActivityESMemo).supportFragmentManager)
    }

    @JvmStatic
    fun insertSite(accessor: LocalDataStore?, name: String?, address: String?, id: String?, memo: String?, folder: Long): Long {
        val nameF: String?
        var nameA: String?
        val nameMO: String?
        var nameI: String?
        val memoT: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, address, id, memo, null,true)
        // Four text fields, name, address, site id and memo, are scrambled together with flag
        // true, and s_protect keeps the encoded value that pairs with them.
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
     * Shows a secret-code entry dialog. Modes 0 and 1 ask for a new code, mode 0 titled with
     * rule.label so rule must be non-null there; mode 2 asks for confirmation and any other mode
     * for the old code, and modes 2 and 3 also get a help icon. OK hands field, mode, rule and
     * callback to InputSubmitHandler, and KeyboardController runs when the dialog is shown.
     */
    @JvmStatic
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
        filterArray[0] = InputFilter.LengthFilter(12)
        secretCode?.setFilters(filterArray)
        secretCode?.setSingleLine(true)

        // TYPE_TEXT_VARIATION_PASSWORD switches a TextView to a monospace face, so the typeface is
        // set back to the default right after.
        secretCode.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        secretCode.setTypeface(Typeface.DEFAULT)
        secretCode?.setTransformationMethod(PasswordTransformationMethod.getInstance())
        applyButtonStyle(context, secretCode, themeNumber, metrics, 0, metrics, 0, false)
        secretCode.setTextColor(getAccentColor(themeNumber, true))
        secretCode.setHintTextColor(getAccentColor(themeNumber, false))
        setTextSizeScaled(context, secretCode, R.dimen.input_dialog_text_size, textScale)

        secretCode.setHint(when (mode) {
            0, 1 -> R.string.input_secretcode_hint_new
            2 -> R.string.input_secretcode_hint_confirm
            else -> R.string.input_secretcode_hint_old
        })
        // The keyboard is asked for ASCII input with a Done action, which
        // EditorActionListener(build, 0) handles.
        secretCode.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_DONE)
        secretCode.setOnEditorActionListener(EditorActionListener(build, 0))

        if (mode == 2 || mode == 3)
            build.setTopLeftIcon(R.drawable.baseline_help_outline_24, MessageDialogAction(context, viewParent, themeNumber, 0))

        build.setTitle(if (mode == 0) rule!!.label else context.getString(if (mode == 1) R.string.label_new_permission else R.string.label_ask_secretcode))
        build.setCustomView(view)
        build.setPositiveButton(android.R.string.ok, InputSubmitHandler(secretCode, mode, rule, context, build, callback, initialValue, viewParent, textScale))
        build.setNegativeButton(android.R.string.cancel, ActionRunner(context, secretCode, build, 5))
        build.showCallback = KeyboardController(context, secretCode, 1)
        build.showFragment((context as FragmentActivity).supportFragmentManager)
    }

    @JvmStatic
    fun deleteSites(accessor: LocalDataStore?, id: Long, folder: Long) {
        val db: SQLiteDatabase?
        val target: String
        // Same selection rule as deleteAccounts: a positive id wins, else a positive folder clears
        // that folder, else the method returns without touching the database.
        if (id > 0) {
            db = accessor!!.third as SQLiteDatabase?
            target = "s_id=\"" + id + "\""
        } else if (folder > 0) {
            db = accessor!!.third as SQLiteDatabase?
            target = "s_folder=\"" + folder + "\""
        } else return
        db!!.delete("siteiddatum", target, null)
    }

    /**
     * The tip dialog of the folder editor (ActionDispatchFunction "FD_LOCK"): showTipDialog with the
     * theme read from prefs ("esm_theme", 0 when absent or not a number) instead of a theme number.
     */
    @JvmStatic
    fun showLockDialog(context: Context?, prefs: SharedPreferences?, viewParent: ViewGroup?, title: String?, group: String?, isManual: Boolean, listener: VoidCallback?) {
        val theme = try { (prefs?.getString("esm_theme", "0") ?: "0").toInt() } catch (_: Exception) { 0 }
        showTipDialog(context, viewParent, theme, title, group, isManual, listener)
    }

    /**
     * ActivityInvoker's default mode, beside its modes 1-3 for the launch dialogs of
     * checkAppVersion: the start-up step after an update, which shows the version notes
     * (showInfoDialog).
     */
    @JvmStatic
    fun setupActivity(activity: ActivityESMemo) {
        showInfoDialog(activity, false)
    }

    /**
     * Shows tips from tip_list_resource lines "number|scope|text". With a group, only lines whose
     * number equals group qualify; without one, only lines whose scope is "ALL". A tip already
     * marked TIP_SHOW_<number> is skipped unless isManual. With nothing left it calls
     * listener.onDone() and returns without a dialog.
     */
    @JvmStatic
    fun showTipDialog(context: Context?, viewParent: ViewGroup?, themeNumber: Int, title: String?, group: String?, isManual: Boolean, listener: VoidCallback?) {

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
            val line = AppUtils.split(tipLine, '|', 3, false)
            tipNumber = line[0].trim()
            if (!AppUtils.isBlank(group) && tipNumber != group) continue
            if (AppUtils.isBlank(group) && line[1].trim() != "ALL") continue
            val shown = "TIP_SHOW_" + tipNumber

            var result = false
            if (tipInfo != null) {
                try {
                    result = tipInfo.getBoolean(shown, false)
                } catch (e: Exception) {
                }
            }
            if (!result || isManual) {
                indexList.add(NamePair(tipNumber, line[2].trim()))
            }
        }

        if (indexList.size < 1) {
            listener?.onDone()
            return
        }

        // The current time in milliseconds goes to TIP_LAST_SHOW, or to TIP_LAST_SHOW_<group> when
        // a_2.f(group) is non-zero; tipInfo was only null-checked above, so null preferences throw
        // here.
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
        // The first tip shown is indexList[itemNumber.count]; the same Flags instance is shared
        // with the checkbox, OK and next-tip handlers.
        title_tip.text = indexList[itemNumber.count].second
        val title_tipinfo = view.findViewById<TextView>(R.id.title_tipinfo)
        title_tipinfo.setTextColor(getAccentColor(themeNumber, true))
        title_tipinfo.setText(R.string.tip_do_not_show)
        button = view.findViewById(R.id.im_tip_one_option)
        button.setColorFilter(getAccentColor(themeNumber, true), PorterDuff.Mode.MULTIPLY)
        button.setImageResource(R.drawable.dr_c_checkbox_unchecked)
        button.setBackgroundColor(Color.TRANSPARENT)
        val buttonClick = view.findViewById<LinearLayout>(R.id.b_tip_one_option)
        buttonClick.setOnClickListener(ClickAction(4, itemNumber, button))
        // Manual opening hides the "do not show" row and puts OK on the negative button with
        // ActionHandler(listener, 6); automatic opening puts OK on the positive button with
        // MultiActionCallback and the tip list. isManual is also passed to setCancelableFlags.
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

    @JvmStatic
    fun updateSite(accessor: LocalDataStore?, id: Long, name: String?, address: String?, siteId: String?, memo: String?, sort: Int, folder: Long) {
        val nameF: String?
        var nameA: String?
        val nameMO: String?
        var nameI: String?
        val memoT: String?
        val obfuAccessor = ObfuscatedValue(VideoCacheStore(3), name, address, siteId, memo, null,true)
        // Same partial-update rules as updateAccount with s_ columns; folder 0 or less keeps the
        // current folder.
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
        if (id <= 0 || values.size() == 0)
            return
        val db = accessor!!.third as SQLiteDatabase?
        db!!.update("siteiddatum", values, "s_id=\"" + id + "\"", null)
    }

    // ---- from part 7
// This part of the AppHelper object: its dialog and theme setup,
// memo and preference writes, the reminder list builder, and colour helpers.
// Members used here but declared in the other parts:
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

    // Shows the app information dialog with the check message, unless the flag is set
    // or there is no message to show.
    @JvmStatic
    fun showInfoDialog(context: Context, showForever: Boolean) {
        val dlg = createLightTheme(context)
        // The dialog is created first but shown only inside this branch. The message is
        // "[version_info]" followed by for_check with each '|' and its neighbouring spaces turned
        // into a newline, so "Fixes | Speed" reads as two lines.
        if (!showForever && !AppUtils.isBlank(context.getString(R.string.for_check))) {
            dlg.setTitle(R.string.app_information)
            dlg.setMessage(
                "[${context.getString(R.string.version_info).replace("%s", AppUtils.getVersionName(context))}]\n${context.getString(R.string.for_check).replace(" |", "|").replace("| ", "|").replace("|", "\n")}"
            )
            dlg.setPositiveButton(android.R.string.ok, null)
            dlg.setNeutralButton(R.string.ok_app_rate) { _ ->
                AppUtils.launchAppRate(dlg.dialogContext)
            }
            // showCallback runs HelpActivity.showEnquete when the dialog appears; the neutral
            // button opens app rating through the dialog's stored context.
            dlg.showCallback = { _ -> HelpActivity.showEnquete(dlg.context) }
            dlg.showFragment((context as androidx.fragment.app.FragmentActivity).supportFragmentManager)
        }
    }

    // EN: Saves new memo item into memo table of DataBase then returns record-
    // ID. データベースのメモテーブルに新しいメモ情報を保存します。
    // 新しいレコードIDを戻します。
    @JvmStatic
    fun insertMemo(dbSession: DbSession, title: String, body: String, currentTime: Long, folderId: Long): Long {
        // Title and body are scrambled together; edit, add and read times all start at
        // currentTime, and t_almtime 0 means no alarm, which loadAlarmItems treats as the end of
        // its memo alarms. t_sort is stored as the number 0 here, while updateMemo writes padded
        // text.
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
        values.put("t_almtime", 0L)
        values.put("t_sort", 0)
        values.put("t_folder", folderId.toString())
        values.put("t_protect", encryptedProtect)

        val db = dbSession.third as android.database.sqlite.SQLiteDatabase
        return db.insert("textmemodatum", null, values)
    }

    // EN: Declares and manages the method to store preference-items which are
    // named as the Item-ID and Value in an array. IDと値で名称する設定項目をま
    // とめて保存する処理を定義しています。
    @JvmStatic
    fun savePreferences(context: Context?, vararg pairs: ListItem2) {
        // Writes each ListItem2 to SharedPreferences and mirrors it into the database preference
        // table under "PRTMP_" + key: id 1 stores subtitle as a string, 2 stores flag as a boolean
        // ("true" or "false" in the table), 3 removes the key from both; other ids are ignored.
        // Key "esm_theme" is mirrored as "PRTMP_esm_theme". The database work is one transaction,
        // but the SharedPreferences edits are applied at the end even when it fails.
        if (context == null) return
        val sp = PreferenceUtils.getPreferences(context.applicationContext) ?: return
        var spRWrt = sp.edit()
        val dbhnd = DbSession(context)
        dbhnd.open(1)
        dbhnd.beginTransaction()
        try {
            for (p in pairs) {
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
                        val db = dbhnd.third as android.database.sqlite.SQLiteDatabase
                        db.delete("preference", "pref_name=\"" + key + "\"", null)
                    }
                }
            }
            dbhnd.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            dbhnd.endTransaction()
        }
        dbhnd.close()
        spRWrt.apply()
    }

    // EN: Removes the memo record with the given ID, or else all memos of the
    // given folder. 指定されたメモ、またはフォルダ内の全メモを削除します。
    @JvmStatic
    fun deleteMemo(dbSession: DbSession, noteId: Long, folderId: Long) {
        var db: android.database.sqlite.SQLiteDatabase? = null
        var whereClause = ""
        // A positive noteId deletes that memo; otherwise a positive folderId deletes all memos in
        // the folder; with neither, db stays null and nothing is deleted.
        if (noteId > 0) {
            db = dbSession.third as android.database.sqlite.SQLiteDatabase
            whereClause = "t_id=\"" + noteId + "\""
        } else if (folderId > 0) {
            db = dbSession.third as android.database.sqlite.SQLiteDatabase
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
    @JvmStatic
    fun verifyInstallSource(context: Context?, onContinue: () -> Unit) {
        // Checks the app's own package name and its installer against two decoded strings, with a
        // decoded date window as an alternative to each. The run continues when (own name matches
        // or the short window holds) and (installer matches or the long window holds). Otherwise
        // it calls showUpdateDialog with skipMarketCheck=true and an action that finishes an
        // Activity context; showUpdateDialog's first branch runs that action at once, so a null
        // context ends with neither finish() nor onContinue.
        val kt = ByteTableDecoder()
        val dsc = KeyTable(3)
        var needDialog = true
        val updateNewer = dsc.decryptSafe(null, kt.decode(3, tableL))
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
                // From Android 11 (R) the initiating installer comes from getInstallSourceInfo; on
                // older releases the getInstallerPackageName result is discarded and a fixed
                // package string is used. Any exception leaves installer empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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

            if ((result1 || preventPirate1) &&
                (result2 || preventPirate2)) {
                needDialog = false
            }
        }

        if (needDialog) {
            showUpdateDialog(context, 0, true) { (context as? Activity)?.finish() }
        } else {
            onContinue()
        }
    }

    // EN: Updates a memo item which is selected by user with the given memo
    // information. ユーザにより選択されたメモ項目に対して、入力された編集情報と共
    // に更新処理を行います。
    @JvmStatic
    fun updateMemo(dbSession: DbSession, noteId: Long, title: String?, body: String?, editTime: Long, viewTime: Long, alarmTime: Long, sort: Int, folderId: Long) {
        // Partial update: edit, read and alarm times are written when 0 or more, so alarmTime 0
        // clears an alarm and -1 keeps it; sort is zero-padded, folderId must be positive, and
        // nothing is written for noteId 0 or less or an empty set.
        val obf = ObfuscatedValue(KeyTable(3), title, body, null, null, null, false)
        val encryptedTitle = obf.scrambled1
        val encryptedBody = obf.scrambled2
        val encryptedProtect = obf.getEncoded()

        val values = android.content.ContentValues()
        if (encryptedTitle != null) values.put("t_subject", encryptedTitle)
        if (encryptedBody != null) values.put("t_body", encryptedBody)
        if (editTime >= 0) values.put("t_edttime", editTime)
        if (viewTime >= 0) values.put("t_redtime", viewTime)
        if (alarmTime >= 0) values.put("t_almtime", alarmTime)
        if (sort >= 0) values.put("t_sort", String.format(java.util.Locale.US, "%05d", sort))
        if (folderId > 0) values.put("t_folder", folderId.toString())
        if (encryptedProtect != null) values.put("t_protect", encryptedProtect)

        if (noteId > 0 && values.size() != 0) {
            val db = dbSession.third as android.database.sqlite.SQLiteDatabase
            db.update("textmemodatum", values, "t_id=\"" + noteId + "\"", null)
        }
    }

    // EN: Resolves the advertisement provider: "admob" when it is requested or
    // when no other provider is given. 広告プロバイダを決定します。
    @JvmStatic
    fun resolveAdMediation(serverAdMed: String, advertDis: String): String {
        // Returns advertDis unless it is empty or serverAdMed is "admob": ("x", "") gives "admob",
        // ("", "") gives "", ("admob", "y") gives "admob" and ("x", "y") gives "y".
        var admedCoupled = advertDis
        var forceDefADM = false

        if (admedCoupled.isEmpty() && serverAdMed.isNotEmpty()) {
            forceDefADM = true
        }

        if (serverAdMed == "admob" || forceDefADM) {
            admedCoupled = "admob"
        }
        return admedCoupled
    }

    // EN: Finds an index of the array which the memorised time is dated
    // earlier. 時刻の情報を配列で記憶させておき、その時刻より過去について判定・検索し
    // て配列のインデックスを取得する処理を定義しています。
    @JvmStatic
    fun findInsertIndex(items: ArrayList<ReminderItem>, targetTime: Long): Int {
        // Returns the index of the first item with a later time, so equal times go after existing
        // ones and insertion keeps the list sorted and stable: for times [10, 20, 20, 30] and
        // target 20 it returns 3; an empty list gives 0.
        for (i in 0 until items.size) {
            if (targetTime < items[i].time) return i
        }
        return items.size
    }

    // EN: Declares and manages the method to load details of the alarms which
    // are configured on Folder, Cart and memo items. フォルダ、カート、メモ項目へ
    // それぞれ設定されたアラームのアラーム時刻と内容の詳細を読み込みます。
    @JvmStatic
    fun loadAlarmItems(context: Context, timeMill: Long): ArrayList<ReminderItem> {
        // Gathers reminders sorted by time: alarms on list folders (kind 2), memo alarms (kind 5)
        // and the daily birthday check time (kind 3). timeMill 0 lists every alarm from the start
        // of the current minute on; any other value keeps only alarms in the same minute as
        // timeMill. Any exception closes what is open and returns the items gathered so far.
        var result = ArrayList<ReminderItem>()
        val timeASys = Calendar.getInstance()
        val timeALrm = Calendar.getInstance()
        // timeASys is now with seconds and milliseconds cleared, so an alarm earlier in the
        // current minute still counts as upcoming.
        timeASys.set(Calendar.SECOND, 0)
        timeASys.set(Calendar.MILLISECOND, 0)

        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        val lang = AppUtils.getAppLocale(context).language
        var separator = ","
        // Japanese and Chinese join item names with the ideographic comma, other languages with a
        // comma; either separator is one character, which the trailing-separator trim below relies
        // on.
        if (lang == "ja" || lang == "zh") separator = "、"

        result.clear()
        var dbhnd: DbSession? = null
        var q: android.database.Cursor? = null
        var qq: android.database.Cursor? = null
        var tq: android.database.Cursor? = null
        try {
            dbhnd = DbSession(context)
            dbhnd.open(0)

            // bir_time is "HH:MM" or "off"; it is split here but only used after the database is
            // closed.
            val atime = AppUtils.split(sp.getString("bir_time", "07:00"), ':', 2, false)

            // Folders of kind 2 whose f_arg holds a non-zero time are list reminders; every path
            // through the loop calls moveToNext, since the loop itself only counts rows.
            q = dbhnd.getFoldersByKind(2L)
            for (i in 0 until q.count) {
                val time = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "f_arg"), 0L)
                if (time == 0L) {
                    q.moveToNext()
                    continue
                }

                val distractionCount = 3; val more = "…"
                val fid = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "f_id"), 0L)
                val sFfnm = AppUtils.getStringColumn(q, "f_name")
                val sFfpr = AppUtils.getStringColumn(q, "f_protect")
                val sFfhd = AppUtils.getStringColumn(q, "f_shield")
                val pro = ProtectSpec(KeyTable(3), sFfpr, false)
                val content: String
                // An unshielded folder lists up to three item names, each decoded with its own
                // row's c_protect; a shielded folder shows authority_setting_message instead.
                if (AppUtils.isBlank(sFfhd)) {
                    qq = dbhnd.getCartsInFolder(fid)
                    var qqIdx = 0; var disth = false; var text = ""
                    for (j in 0 until qq.count) {
                        val status = run {
                            val columnIndex = qq.getColumnIndex("c_status")
                            if (columnIndex < 0) "" else qq.getString(columnIndex)
                        }
                        // c_status "short" is what insertCartItem writes for status=true; such
                        // rows are skipped without counting, and a fourth counted row appends "…"
                        // and stops the scan.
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
                    // Names end with separator and space; trim drops the space and this drops the
                    // last separator, so "Milk, Eggs, " becomes "Milk, Eggs". After "…" the text
                    // no longer ends with the separator and is kept.
                    if (text.endsWith(separator)) {
                        text = text.substring(0, text.length - 1)
                    }
                    content = text
                } else {
                    content = context.getString(R.string.authority_setting_message)
                }

                // With timeMill 0 a folder alarm is kept when it is not before the current minute;
                // otherwise only one in the same minute as timeMill is kept.
                if (timeMill == 0L && timeASys.timeInMillis <= time) { } else if (timeMill == 0L) { q.moveToNext(); continue } else if (!isSameMinute(time, timeMill)) { q.moveToNext(); continue }
                // Items are inserted at findInsertIndex, so result stays sorted by time across the
                // folder, memo and birthday passes.
                result.add(findInsertIndex(result, time), ReminderItem(time, 2, fid, pro.transformText(sFfnm), content))
                q.moveToNext(); continue
            }
            q.close()

            q = dbhnd.getTextMemos("t_almtime DESC")
            for (i in 0 until q.count) {
                val time = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_almtime"), 0L)
                // Memos are read by alarm time descending, so the first 0 means every remaining
                // memo has no alarm and the loop stops.
                if (time == 0L) break
                if (timeMill == 0L && timeASys.timeInMillis <= time) { } else if (timeMill == 0L) { q.moveToNext(); continue } else if (!isSameMinute(time, timeMill)) { q.moveToNext(); continue }
                val mid = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_id"), 0L)
                val sMemonm = AppUtils.getStringColumn(q, "t_subject")
                val sMemoby = AppUtils.getStringColumn(q, "t_body")
                val sMemopr = AppUtils.getStringColumn(q, "t_protect")
                val memoFld = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(q, "t_folder"), 0L)

                // The memo's folder is looked up for its f_shield; a shielded folder hides the
                // memo, giving an empty title and the authority message as body.
                tq = dbhnd.getFolderById(memoFld)
                var folderShield = ""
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
                    title = ""
                    body = context.getString(R.string.authority_setting_message)
                }
                result.add(findInsertIndex(result, time), ReminderItem(time, 5, mid, title, body))
                q.moveToNext(); continue
            }
            q.close()
            // The session is closed and set to null before the birthday step, so the catch block
            // does not close it a second time.
            dbhnd.close()
            dbhnd = null
            val bm = "off"
            // bir_time "off" turns off the birthday check time; the list built so far is returned.
            if (atime[0] == bm) return result
            val cy = timeASys.get(Calendar.YEAR)
            val cm = timeASys.get(Calendar.MONTH)
            val cd = timeASys.get(Calendar.DAY_OF_MONTH)
            // Unparsable hour and minute fall back to 7 and 0, that is 07:00.
            var ah = 7; try { ah = atime[0].toInt() } catch (_: Exception) {}
            val minuteText = atime[1]
            var am = 0; try { am = minuteText.toInt() } catch (_: Exception) {}
            timeALrm.set(cy, cm, cd, ah, am, 0)
            timeALrm.set(Calendar.MILLISECOND, 0)
            // A check time already past today moves to tomorrow: 07:00 at 08:15 gives tomorrow
            // 07:00.
            if (timeALrm.before(timeASys)) timeALrm.add(Calendar.DAY_OF_MONTH, 1)
            if (timeMill == 0L) {
                // When listing, a check time in the current minute also moves to tomorrow, so the
                // list holds only times after this minute.
                if (isSameMinute(timeALrm.timeInMillis, timeASys.timeInMillis)) timeALrm.add(Calendar.DAY_OF_MONTH, 1)
                result.add(findInsertIndex(result, timeALrm.timeInMillis), ReminderItem(timeALrm.timeInMillis, 3, 0L, "", ""))
            } else if (isSameMinute(timeALrm.timeInMillis, timeMill)) {
                // For a specific minute the birthday entry is added only when the computed check
                // time falls in that minute.
                result.add(findInsertIndex(result, timeALrm.timeInMillis), ReminderItem(timeALrm.timeInMillis, 3, 0L, "", ""))
            }
        } catch (_: Exception) {
            qq?.close(); tq?.close(); q?.close(); dbhnd?.close()
            return result
        }
        return result
    }

    // EN: Provides the primary color of the given theme number as an RGB
    // value. テーマの番号からプライマリカラーの色の値を取得します。
    @JvmStatic
    fun getPrimaryColor(colorId: Int): Int {
        // 0 and unknown indexes keep the initial value; badgeColor returns this.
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
    @JvmStatic
    fun getFirstExecuteTime(context: Context, timeDef: Long): Long {
        // The stored value is the millisecond time written by checkAppVersion; a missing key
        // yields "", which fails toLong, so it returns timeDef like any unparsable value.
        val pref: SharedPreferences = PreferenceUtils.getPreferences(context.applicationContext)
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
    @JvmStatic
    fun getTintColor(themeId: Int): Int {
        // Theme 11 takes its palette colour with b=false; every other theme its bar colour.
        return if (isSpecialTheme(themeId)) getPaletteColor(themeId, false)
        else backgroundColor(themeId)
    }

    // EN: Creates an alert-dialog object styled with the theme number saved in
    // the preferences. 設定に保存されたテーマ情報を適用したダイアログオブジェク
    // トを取得する処理を定義しています。
    @JvmStatic
    fun createThemeConfig(context: Context): AlertDialogFragment {
        // Like createDarkTheme without the list and divider colours; showBackupDialog uses it.
        // getTextColor(themeNo, false) is getContentColor(themeNo, false): white for normal
        // themes, a fixed dark value for 11.
        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        var themeNo = 0
        try {
            val theme = sp?.getString("esm_theme", "0") ?: "0"
            themeNo = theme.toInt()
        } catch (_: Exception) {}

        val dlg = AlertDialogFragment()
        dlg.dialogContext = context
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
    @JvmStatic
    fun blendColor(themeId: Int): Int {
        // Tints the page background with the bar colour: 95% background and 5% bar colour, or for
        // theme 11 85% black and 15% white. A bar red of 100 on white gives 255 × 0.95 + 100 ×
        // 0.05 = 247.25, truncated to 247; theme 11 gives 255 × 0.15 = 38.25, so 38 in each
        // channel.
        val bkColor = getBackgroundColor(themeId)
        val fmColor = if (isSpecialTheme(themeId)) 0xFFFFFFFF.toInt() else backgroundColor(themeId)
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

    // The lunar year table ("new year y-m-d|leap month-leap days-days of each month" per year
    // from 1900), the same array.
    @JvmStatic
    fun getStringArray2(): Array<String> = formatterStrings

    // EN: Finds and obtains the color information which is specified by theme
    // number as the background color. 色のテーマから背景色の情報を指定して取得し
    // ます。
    @JvmStatic
    fun getBackgroundColor(themeId: Int): Int {
        // Black for theme 11, white for all others, 0 and unknown included; most colour mixes in
        // this object start from it.
        return when (themeId) {
            11 -> 0xFF000000.toInt()
            else -> 0xFFFFFFFF.toInt()
        }
    }

    // EN: Declares and manages the method to apply theme configuration to
    // AlertDialog object and return it. ダイアログにテーマ情報を適用する処理を定義して
    // います。
    @JvmStatic
    fun applyTheme(context: Context): AlertDialogFragment {
        // Overload that returns a dialog rather than changing the activity: the createDarkTheme
        // styling plus defaultButtonColor from getTintColor, with the adapters refreshed after
        // each group of colour fields so rows already bound pick them up.
        val sp = PreferenceUtils.getPreferences(context.applicationContext)
        var themeNo = 0
        try {
            val theme = sp?.getString("esm_theme", "0") ?: "0"
            themeNo = theme.toInt()
        } catch (_: Exception) {}

        val dlg = AlertDialogFragment()
        dlg.dialogContext = context
        dlg.setTitleBackgroundColor(backgroundColor(themeNo))
        dlg.setTitleTextColor(getWhiteColor(themeNo))
        dlg.setContentBackgroundColor(getTextColor(themeNo, false))
        dlg.pressedOverlayColor = blendColor(themeNo)
        dlg.listItemTextColor = 0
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
    @JvmStatic
    fun getLabelColor(themeId: Int): Int {
        // Text colour on the bar: white for themes 1 to 14 except 11, black for 11, and a third
        // value for 0 and unknown indexes.
        return when (themeId) {
            in 1..10, 12, 13, 14 -> 0xFFFFFFFF.toInt()
            11 -> 0xFF000000.toInt()
            else -> 0xFFCBD1D3.toInt()
        }
    }

    // ---- from part 8

    // Builds the picker (display mode 0: date and time, 1: date only, 2: time only) and styles it with the saved theme.
    @JvmStatic
    fun createPicker(context: Context, displayMode: Int): DatePickerView {
        val prefs = PreferenceUtils.getPreferences(context.applicationContext)
        // A missing key, non-numeric text or a failing getString all give theme 0.
        val theme = try { prefs?.getString("esm_theme", "0")?.toInt() ?: 0 } catch (e: Exception) { 0 }
        val datePicker = DatePickerView(context).apply {
            this.displayMode = displayMode
            val dateLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
            // getDateInstance(1) is DateFormat.LONG; the cast requires the locale's formatter to
            // be a SimpleDateFormat, which toPattern needs.
            val datePattern = (DateFormat.getDateInstance(1, dateLocale) as SimpleDateFormat).toPattern()
            // A pattern with "MMM" gets the locale's short month names (descendantMode 3); "MM"
            // gives two-digit month numbers and anything else numbers without padding, both
            // through the "%0<mode>d" format below: mode 2 gives "01" to "12", mode 1 "1" to "12".
            if (datePattern.contains("mmm") || datePattern.contains("MMM")) {
                descendantMode = 3
                monthShortNames = Array(12) { "" }
                val symbols = DateFormatSymbols(dateLocale)
                for (index in 0 until 12) {
                    this.monthShortNames[index] = symbols.shortMonths[index]
                }
            } else if (datePattern.contains("mm") || datePattern.contains("MM")) {
                descendantMode = 2
            } else {
                descendantMode = 1
            }
            if (descendantMode < 3) {
                for (index in 0 until 12) {
                    monthShortNames[index] = String.format(dateLocale, "%0" + descendantMode + "d", index + 1)
                }
            }
            // digitCount is 2 when the pattern has a two-letter day field, else 1.
            digitCount = if (!datePattern.contains("dd") && !datePattern.contains("DD")) 1 else 2
            // The first unquoted day, month or year letter decides the field order.
            var index = 0
            var escaped = false
            var order = 0
            // "d MMMM y" gives order 0, "MMMM d, y" gives 1 and "y年M月d日" gives 2; a pattern with
            // none of these letters keeps 0.
            while (index < datePattern.length) {
                val codePoint = datePattern[index]
                when {
                    codePoint == '\'' -> { escaped = !escaped; index++ }
                    escaped -> { index++; continue }
                    codePoint == 'M' || codePoint == 'm' -> { order = 1; index++; break }
                    codePoint == 'D' || codePoint == 'd' -> { order = 0; index++; break }
                    codePoint == 'Y' || codePoint == 'y' -> { order = 2; index++; break }
                    else -> index++
                }
            }
            dateOrder = order
            val timeLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
            // getTimeInstance(3) is DateFormat.SHORT. spinnerCount becomes 2 for two-letter hour
            // fields and fieldCount 2 for "mm"; initialized is true when the pattern uses k or K
            // hours, which makes hour label 0 read 0 instead of 12, or 24 in the 24-entry list.
            val timePattern = (DateFormat.getTimeInstance(3, timeLocale) as SimpleDateFormat).toPattern()
            timeSeparator = ":"
            amString = DateFormatSymbols(timeLocale).amPmStrings[0]
            pmString = DateFormatSymbols(timeLocale).amPmStrings[1]
            spinnerCount = if (!timePattern.contains("hh") && !timePattern.contains("HH") && !timePattern.contains("kk") && !timePattern.contains("KK")) 1 else 2
            fieldCount = if (!timePattern.contains("mm") && !timePattern.contains("MM")) 1 else 2
            initialized = timePattern.contains("k") || timePattern.contains("K")
            // 2: no am/pm marker, 1: marker before the hour, 0: marker after the hour.
            index = 0
            escaped = false
            var amPmSeen = false
            var amPmFirst = false
            // An hour letter records whether an unquoted a or A came before it: "h:mm a" gives
            // timeOrder 0, "a h:mm" gives 1 and "HH:mm" gives 2.
            while (index < timePattern.length) {
                val codePoint = timePattern[index]
                when {
                    codePoint == '\'' -> escaped = !escaped
                    !escaped && (codePoint == 'H' || codePoint == 'K') -> amPmFirst = amPmSeen
                    !escaped && (codePoint == 'h' || codePoint == 'k') -> amPmFirst = amPmSeen
                    !escaped && (codePoint == 'a' || codePoint == 'A') -> amPmSeen = true
                }
                index++
            }
            timeOrder = if (amPmSeen) if (amPmFirst) 1 else 0 else 2
            val brandingGap = context.resources.getDimensionPixelSize(R.dimen.progress_padding_small)
            val dateTopGap = context.resources.getDimensionPixelSize(R.dimen.progress_padding_normal)
            val dateRowHeight = context.resources.getDimensionPixelSize(R.dimen.picker_date_height)
            val innerPadding = context.resources.getDimensionPixelSize(R.dimen.picker_time_height)
            val dividerHeight = com.google.android.gms.internal.ads.a_2.b(context, 1, 1.0f).toInt()
            val pickerHeight = context.resources.getDimensionPixelSize(R.dimen.picker_header_height)
            val separatorWidth = context.resources.getDimensionPixelSize(R.dimen.picker_separator_width)

            // LayoutParams -1 is MATCH_PARENT and -2 WRAP_CONTENT; gravity 17 is Gravity.CENTER;
            // orientation 1 is vertical and 0 horizontal.
            val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
            yearLabel.apply {
                orientation = 1
                setPaddingRelative(0, 0, 0, 0)
                setLayoutParams(layoutParams)
                gravity = 17
                setBackgroundColor(selectedTextColor)
            }
            val dateParams = LinearLayoutCompat.LayoutParams(-1, dateRowHeight)
            dateLabel.apply {
                orientation = 1
                setLayoutParams(dateParams)
                setPaddingRelative(0, 0, 0, 0)
                gravity = 17
            }
            val dateMainParams = LinearLayoutCompat.LayoutParams(-1, innerPadding)
            monthLabel.apply {
                orientation = 0
                setLayoutParams(dateMainParams)
                setPaddingRelative(separatorWidth, brandingGap, separatorWidth, brandingGap)
                gravity = 17
            }
            val dividerParams = LinearLayoutCompat.LayoutParams(-1, dividerHeight)
            dividerParams.marginStart = brandingGap
            dividerParams.topMargin = dateTopGap
            dividerParams.marginEnd = brandingGap
            dividerParams.bottomMargin = dateTopGap
            divider.apply {
                setLayoutParams(dividerParams)
                setPaddingRelative(0, 0, 0, 0)
            }
            // Mode 0 stacks the date part, divider and time row; mode 1 uses only the date part
            // and mode 2 only the time row.
            when (this.displayMode) {
                0 -> { yearLabel.addView(dateLabel); yearLabel.addView(divider); yearLabel.addView(monthLabel) }
                1 -> yearLabel.addView(dateLabel)
                2 -> yearLabel.addView(monthLabel)
            }
            val is24HourView = this.is24HourView
            if (this.displayMode == 0 || this.displayMode == 1) {
                // Date part for modes 0 and 1: a header row with two arrows around a title, and
                // below it one area with a weekday row and a pager and another with the day, month
                // and year pickers; both areas start INVISIBLE (visibility 4), which keeps their
                // space in the layout.
                setupPickers()
                val dateGridParams = LinearLayoutCompat.LayoutParams(-1, pickerHeight)
                dateGridParams.topMargin = brandingGap
                hourLabel.apply {
                    orientation = 0
                    setLayoutParams(dateGridParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val pickerHostParams = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
                pickerHostParams.bottomMargin = brandingGap
                pickerContainer.apply {
                    setLayoutParams(pickerHostParams)
                    setPaddingRelative(0, 0, 0, 0)
                }
                val timeRowParams = LinearLayoutCompat.LayoutParams(pickerHeight, -1)
                timeRowParams.marginStart = dateTopGap
                dateLayout.apply {
                    setLayoutParams(timeRowParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val headerRowParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                minuteLabel.apply {
                    setLayoutParams(headerRowParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val infoParams = LinearLayoutCompat.LayoutParams(-2, -1)
                headerText.apply {
                    setLayoutParams(infoParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val infoNavParams = LinearLayoutCompat.LayoutParams(pickerHeight, -1)
                infoNavParams.marginEnd = dateTopGap
                dateLayoutBottom.apply {
                    setLayoutParams(infoNavParams)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val grid0Params = LinearLayoutCompat.LayoutParams(-1, -1)
                dayLabel.apply {
                    orientation = 1
                    setLayoutParams(grid0Params)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                    visibility = 4
                }
                val grid1Params = LinearLayoutCompat.LayoutParams(-1, -1)
                dateTextView.apply {
                    orientation = 0
                    setLayoutParams(grid1Params)
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                    visibility = 4
                }
                val gridDividerParams = LinearLayoutCompat.LayoutParams(-1, pickerHeight)
                weekLabel.apply {
                    orientation = 0
                    gravity = 17
                }
                gridDividerParams.marginStart = brandingGap
                gridDividerParams.marginEnd = brandingGap
                weekLabel.layoutParams = gridDividerParams
                weekLabel.setPaddingRelative(0, 0, 0, 0)
                val cell0Params = LinearLayoutCompat.LayoutParams(-1, 0, 1.0f)
                cell0Params.marginStart = brandingGap
                cell0Params.marginEnd = brandingGap
                yearPager.apply {
                    setLayoutParams(cell0Params)
                    setPaddingRelative(0, 0, 0, 0)
                    // When is24HourView is false the pager is mirrored with rotationY 180, and the
                    // two arrow labels below swap "<" and ">" on the same flag.
                    if (!is24HourView) setRotationY(180.0f)
                }
                val cell1Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                cell1Params.marginStart = brandingGap
                dayPicker.apply {
                    this.layoutParams = cell1Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell2Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                monthPicker.apply {
                    this.layoutParams = cell2Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell3Params = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                cell3Params.marginEnd = brandingGap
                yearPicker.apply {
                    this.layoutParams = cell3Params
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val cell4Params = LinearLayoutCompat.LayoutParams(0, -1)
                amPmLabel.apply {
                    this.layoutParams = cell4Params
                    gravity = 17
                }
                val cell5Params = LinearLayoutCompat.LayoutParams(0, -1)
                timeLabel.apply {
                    this.layoutParams = cell5Params
                    gravity = 17
                }
                dateLabel.addView(hourLabel)
                dateLabel.addView(pickerContainer)
                hourLabel.addView(dateLayout)
                hourLabel.addView(minuteLabel)
                hourLabel.addView(dateLayoutBottom)
                minuteLabel.addView(headerText)
                pickerContainer.addView(dayLabel)
                pickerContainer.addView(dateTextView)
                dayLabel.addView(weekLabel)
                dayLabel.addView(yearPager)
                dateTextView.addView(dayPicker)
                dateTextView.addView(amPmLabel)
                dateTextView.addView(monthPicker)
                dateTextView.addView(timeLabel)
                dateTextView.addView(yearPicker)
                headerText.setTextColor(highlightColor)
                headerText.setTextSize(0, context.resources.getDimensionPixelSize(R.dimen.progress_text_large).toFloat())
                headerText.setOnClickListener(PickerNavListener(this, 0))
                dateLayout.setTextColor(dividerColor)
                dateLayout.setTextSize(0, context.resources.getDimensionPixelSize(R.dimen.progress_text_large).toFloat())
                dateLayout.text = if (is24HourView) "<" else ">"
                setSelectorBackground(dateLayout)
                // textDirection 3 is TEXT_DIRECTION_LTR, so the arrow labels keep left-to-right
                // direction in right-to-left layouts.
                dateLayout.textDirection = 3
                dateLayout.setOnClickListener(PickerNavListener(this, 1))
                dateLayoutBottom.setTextColor(dividerColor)
                dateLayoutBottom.setTextSize(0, context.resources.getDimensionPixelSize(R.dimen.progress_text_large).toFloat())
                dateLayoutBottom.text = if (!is24HourView) "<" else ">"
                setSelectorBackground(dateLayoutBottom)
                dateLayoutBottom.textDirection = 3
                dateLayoutBottom.setOnClickListener(PickerNavListener(this, 2))
                // Weekday labels start at firstDayOfWeek in Calendar's numbering, 1 Sunday to 7
                // Saturday; Sunday takes disabledColor and Saturday accentColor. With
                // firstDayOfWeek 2 the labels run 2, 3, 4, 5, 6, 7, 1, Monday to Sunday.
                for (index in 0 until 7) {
                    val cellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                    val color = when ((firstDayOfWeek - 1 + index) % 7 + 1) {
                        1 -> disabledColor
                        7 -> accentColor
                        else -> highlightColor
                    }
                    val label = DatePickerView.createLabel(this.context, cellParams, color)
                    weekLabel.addView(label)
                    // localeStrings is read at indices 1 to 7, so it needs at least 8 entries.
                    label.text = localeStrings[(firstDayOfWeek - 1 + index) % 7 + 1]
                    label.setBackgroundColor(0)
                }
                amPmLabel.setText("")
                timeLabel.setText("")
                yearPager.setAdapter(CalendarPagerAdapter(0, context, this))
                yearPager.setCurrentItem(100)
                yearPager.addOnPageChangeListener(PageChangeListener(this, 0))
            }
            if (this.displayMode == 0 || this.displayMode == 2) {
                val hourCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                hourPicker.apply {
                    this.layoutParams = hourCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val minuteCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                minutePicker.apply {
                    this.layoutParams = minuteCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val amPmCellParams = LinearLayoutCompat.LayoutParams(0, -1, 1.0f)
                amPmPicker.apply {
                    this.layoutParams = amPmCellParams
                    setPaddingRelative(0, 0, 0, 0)
                    gravity = 17
                }
                val hourLabelParams = LinearLayoutCompat.LayoutParams(separatorWidth, -1)
                hourTextView.apply {
                    this.layoutParams = hourLabelParams
                    gravity = 17
                }
                val minuteLabelParams = LinearLayoutCompat.LayoutParams(separatorWidth, -1)
                minuteTextView.apply {
                    this.layoutParams = minuteLabelParams
                    gravity = 17
                }
                // timeOrder 2 shows hour picker, separator label and minute picker only; the other
                // orders add the second label and the am/pm picker.
                if (timeOrder == 2) {
                    monthLabel.addView(hourPicker)
                    monthLabel.addView(hourTextView)
                    monthLabel.addView(minutePicker)
                } else {
                    monthLabel.addView(hourPicker)
                    monthLabel.addView(hourTextView)
                    monthLabel.addView(minutePicker)
                    monthLabel.addView(minuteTextView)
                    monthLabel.addView(amPmPicker)
                }
                val timeLocale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
                var firstValues = arrayOf<String>()
                var secondValues = arrayOf<String>()
                var thirdValues = arrayOf<String>()
                var restoreFirstLayout = false
                var restoreSecondLayout = false
                var restoreThirdLayout = false
                var firstImeAction = 6
                var secondImeAction = 6
                var thirdImeAction = 6
                // Hour labels always have at least two digits, since a spinnerCount of 1 is raised
                // to 2.
                if (spinnerCount == 1) spinnerCount = 2
                when (timeOrder) {
                    // For timeOrder 0 with is24HourView true the first picker gets 12 hour labels,
                    // the second 60 minute labels and the third am and pm; with it false the first
                    // two lists swap sizes and formats. For an "h" pattern the hour labels are
                    // "12", "01" … "11", since initialized is false. IME actions 5, 6 and 7 are
                    // NEXT, DONE and PREVIOUS.
                    0 -> {
                        firstValues = Array(if (is24HourView) 12 else 60) { "" }
                        secondValues = Array(if (is24HourView) 60 else 12) { "" }
                        thirdValues = Array(2) { "" }
                        firstImeAction = if (is24HourView) 5 else 6
                        secondImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until (if (is24HourView) 12 else 60)) {
                            firstValues[index] = if (is24HourView) String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12) else String.format(timeLocale, "%0" + fieldCount + "d", index)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 12)) {
                            secondValues[index] = if (is24HourView) String.format(timeLocale, "%0" + fieldCount + "d", index) else String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12)
                        }
                        for (index in 0 until 2) {
                            thirdValues[index] = if (index == 0) amString else pmString
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 7))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 8))
                        amPmPicker.setOnValueChangedListener(DatePickerListener(this, 9))
                        restoreFirstLayout = true
                        restoreSecondLayout = true
                    }
                    // timeOrder 1 puts am and pm in the first picker and the 12- and 60-entry
                    // lists in the second and third, swapped by is24HourView as above.
                    1 -> {
                        firstValues = Array(2) { "" }
                        secondValues = Array(if (is24HourView) 12 else 60) { "" }
                        thirdValues = Array(if (is24HourView) 60 else 12) { "" }
                        secondImeAction = if (is24HourView) 5 else 6
                        thirdImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until 2) {
                            firstValues[index] = if (index == 0) amString else pmString
                        }
                        for (index in 0 until (if (is24HourView) 12 else 60)) {
                            secondValues[index] = if (is24HourView) String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12) else String.format(timeLocale, "%0" + fieldCount + "d", index)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 12)) {
                            thirdValues[index] = if (is24HourView) String.format(timeLocale, "%0" + fieldCount + "d", index) else String.format(timeLocale, "%0" + spinnerCount + "d", if (index != 0) index else if (initialized) 0 else 12)
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 10))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 11))
                        amPmPicker.setOnValueChangedListener(DatePickerListener(this, 12))
                        restoreSecondLayout = true
                        restoreThirdLayout = true
                    }
                    // timeOrder 2 has no am/pm picker: a 24-entry hour list and a 60-entry minute
                    // list. With a "k" pattern (initialized true) hour index 0 shows 24, otherwise
                    // 0.
                    2 -> {
                        firstValues = Array(if (is24HourView) 24 else 60) { "" }
                        secondValues = Array(if (is24HourView) 60 else 24) { "" }
                        thirdValues = arrayOf()
                        firstImeAction = if (is24HourView) 5 else 6
                        secondImeAction = if (is24HourView) 6 else 7
                        for (index in 0 until (if (is24HourView) 24 else 60)) {
                            firstValues[index] = String.format(timeLocale, "%0" + (if (is24HourView) spinnerCount else fieldCount) + "d", if (index != 0) index else if (is24HourView && initialized) 24 else 0)
                        }
                        for (index in 0 until (if (is24HourView) 60 else 24)) {
                            secondValues[index] = String.format(timeLocale, "%0" + (if (is24HourView) fieldCount else spinnerCount) + "d", if (index != 0) index else if (!is24HourView && initialized) 24 else 0)
                        }
                        hourPicker.setOnValueChangedListener(DatePickerListener(this, 13))
                        minutePicker.setOnValueChangedListener(DatePickerListener(this, 14))
                        restoreFirstLayout = true
                        restoreSecondLayout = true
                    }
                }
                // displayedValues is cleared before minValue and maxValue change, so the old array
                // never has to fit the new range, and the new labels are set after.
                // descendantFocusability 262144 is FOCUS_AFTER_DESCENDANTS, letting the picker's
                // text field take focus, and 393216 is FOCUS_BLOCK_DESCENDANTS, keeping it out.
                if (firstValues.isNotEmpty()) {
                    hourPicker.displayedValues = null
                    hourPicker.minValue = 0
                    hourPicker.maxValue = firstValues.size - 1
                    hourPicker.displayedValues = firstValues
                    hourInput = configurePicker(hourPicker)
                    hourPicker.descendantFocusability = if (restoreFirstLayout) 262144 else 393216
                    hourInput?.imeOptions = firstImeAction
                }
                if (secondValues.isNotEmpty()) {
                    minutePicker.displayedValues = null
                    minutePicker.minValue = 0
                    minutePicker.maxValue = secondValues.size - 1
                    minutePicker.displayedValues = secondValues
                    minuteInput = configurePicker(minutePicker)
                    minutePicker.descendantFocusability = if (restoreSecondLayout) 262144 else 393216
                    minuteInput?.imeOptions = secondImeAction
                }
                if (thirdValues.isNotEmpty()) {
                    amPmPicker.displayedValues = null
                    amPmPicker.minValue = 0
                    amPmPicker.maxValue = thirdValues.size - 1
                    amPmPicker.displayedValues = thirdValues
                    amPmInput = configurePicker(amPmPicker)
                    amPmPicker.descendantFocusability = if (restoreThirdLayout) 262144 else 393216
                    amPmInput?.imeOptions = thirdImeAction
                }
                styleHeaderText(hourTextView)
                styleHeaderText(minuteTextView)
                // The separator text goes in the label after the hour for orders 0 and 2, and in
                // the second label for order 1.
                if (timeOrder == 0 || timeOrder == 2) {
                    hourTextView.setText(timeSeparator)
                    minuteTextView.setText("")
                } else {
                    minuteTextView.setText(timeSeparator)
                    hourTextView.setText("")
                }
            }
            // From here the saved theme's colours replace the defaults for the header background,
            // divider, text, highlight and arrows, and fixed values are assigned to disabledColor
            // and accentColor.
            selectedTextColor = selectedTextColor
            yearLabel.setBackgroundColor(selectedTextColor)
            backgroundColor = backgroundColor
            divider.setBackgroundColor(backgroundColor)
            val pickerDialog = getDialog()
            pickerDialog.setCustomView(yearLabel)
            pickerDialog.setNegativeButton(android.R.string.cancel, ClearInputsAction(this, 0))
            pickerDialog.setPositiveButton(android.R.string.ok, ClearInputsAction(this, 1))
            // getDialog() and dialog are used side by side: the custom view and OK/Cancel go
            // through the first, the title and button colours through the second.
            dialog.setTitleBackgroundColor(AppHelper.backgroundColor(theme))
            dialog.setTitleTextColor(getWhiteColor(theme))
            selectedTextColor = getBackgroundColor(theme)
            yearLabel.setBackgroundColor(selectedTextColor)
            backgroundColor = AppHelper.accentColor(theme)
            divider.setBackgroundColor(backgroundColor)
            val textColor = AppHelper.backgroundColor(theme)
            val highlight = getAccentColor(theme, true)
            val divider = getAccentColor(theme, false)
            val disabled = 0xFFE51C23.toInt()
            val accent = 0xFF0082BE.toInt()
            this.textColor = textColor
            styleHeaderText(hourTextView)
            styleHeaderText(minuteTextView)
            // configurePicker is applied to all six pickers after textColor is set, and its
            // results replace the stored input fields.
            firstInput = configurePicker(dayPicker)
            secondInput = configurePicker(monthPicker)
            thirdInput = configurePicker(yearPicker)
            hourInput = configurePicker(hourPicker)
            minuteInput = configurePicker(minutePicker)
            amPmInput = configurePicker(amPmPicker)
            highlightColor = highlight
            headerText.setTextColor(highlight)
            dividerColor = divider
            dateLayout.setTextColor(divider)
            dateLayoutBottom.setTextColor(dividerColor)
            disabledColor = disabled
            accentColor = accent
            val buttonPanel = getHintColor(theme, false)
            dialog.setButtonContainerColor(buttonPanel)
            dialog.setPositiveButtonBackground(createButtonBackground(context, theme), getWhiteColor(theme))
            dialog.setNegativeButtonBackground(createButtonBackground(context, theme), getWhiteColor(theme))
        }
        return datePicker
    }

    // ---- members the callers use under other names

    /** The style of theme themeIndex (the table applyTheme uses). */
    @JvmStatic
    fun getThemeStyle(themeIndex: Int): Int {
        return when (themeIndex) {
            1 -> R.style.Theme_Esmemo_ModernLight
            2 -> R.style.Theme_Esmemo_ModernDark
            3 -> R.style.Theme_Esmemo_Theme7
            4 -> R.style.Theme_Esmemo_Theme8
            5 -> R.style.Theme_Esmemo_Theme4
            6 -> R.style.Theme_Esmemo_Theme0
            7 -> R.style.Theme_Esmemo_Theme1
            8 -> R.style.Theme_Esmemo_Theme9
            9 -> R.style.Theme_Esmemo_Theme5
            10 -> R.style.Theme_Esmemo_Theme_Kostar
            11 -> R.style.Theme_Esmemo_Theme_Special
            12 -> R.style.Theme_Esmemo_Theme_Pawwwww
            13 -> R.style.Theme_Esmemo_Theme_Drakorange
            14 -> R.style.Theme_Esmemo_Theme_TriangleJields
            else -> R.style.Theme_Esmemo_Theme3
        }
    }

    /** The page colour behind the content (grey, pink for theme 1, dark for the special theme). */
    @JvmStatic
    fun getTextColor(theme: Int): Int = getSecondaryColor(theme)

    /**
     * The two-argument form equals getContentColor, not the one-argument getTextColor.
     */
    @JvmStatic
    fun getTextColor(theme: Int, dark: Boolean): Int = getContentColor(theme, dark)

    @JvmStatic
    fun getLightColor(theme: Int): Int = getHighlightColor(theme)

    @JvmStatic
    fun getMutedColor(theme: Int): Int = getBlendedColor(theme)

    @JvmStatic
    fun getSplitterColor(theme: Int): Int = blendColor(theme)

    @JvmStatic
    fun textColor(theme: Int, strong: Boolean): Int = getAccentColor(theme, strong)

    @JvmStatic
    fun buttonColor(theme: Int): Int = getButtonColor(theme)

    @JvmStatic
    fun buttonBlendColor(theme: Int): Int = getBlendedColor(theme)

    @JvmStatic
    fun badgeColor(theme: Int): Int = getPrimaryColor(theme)

    @JvmStatic
    fun getItemBackgroundColor(theme: Int): Int = backgroundColor(theme)

    @JvmStatic
    fun fabIconColor(theme: Int): Int = getAccentColor(theme, true)

    @JvmStatic
    fun getHandleColor(theme: Int): Int = getBlendedColor(theme)

    @JvmStatic
    fun createFloatBackground(theme: Int): Int = getBlendedColor(theme)

    @JvmStatic
    fun getBubbleColor(theme: Int): Int = getHighlightColor(theme)

    /**
     * createDialog and createDialogBuilder both return a createDarkTheme dialog.
     */
    @JvmStatic
    fun createDialog(context: Context): AlertDialogFragment = createDarkTheme(context)

    @JvmStatic
    fun createDialogBuilder(context: Context): AlertDialogFragment = createDarkTheme(context)

    @JvmStatic
    fun putPreferences(context: Context?, vararg pairs: ListItem2) = savePreferences(context, *pairs)

    /**
     * updateReminders only starts the MaintenanceTask thread through runInBackground.
     */
    @JvmStatic
    fun updateReminders(context: Context?) = runInBackground(context)

    @JvmStatic
    fun toLunarDate(calendar: Calendar): DateConverter = solarToLunar(calendar)

    @JvmStatic
    fun setAccentButton(context: Context?, view: View?, theme: Int, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int, highlight: Boolean) =
        applyButtonStyle(context, view, theme, paddingStart, paddingTop, paddingEnd, paddingBottom, highlight)

    @JvmStatic
    fun updateFolderSettings(accessor: LocalDataStore?, id: Long, name: String?, arg: String?, sort: Int, count: Int, access: String?, arrange: String?) =
        updateFolder(accessor, id, name, arg, sort, count, access, arrange)

    // The rows of a folder being deleted, by folder kind (1 accounts, 2 check list, 3 birthdays,
    // 4 sites, 5 text memos); id -1 means every row of folderId.
    @JvmStatic
    fun detachKind1Items(accessor: LocalDataStore, id: Long, folderId: Long) = deleteAccounts(accessor, id, folderId)

    @JvmStatic
    fun detachKind2Items(accessor: LocalDataStore, id: Long, folderId: Long) = deleteCartItems(accessor, id, folderId)

    @JvmStatic
    fun detachKind3Items(accessor: LocalDataStore, id: Long, folderId: Long) = deleteBirthdays(accessor, id, folderId)

    @JvmStatic
    fun detachKind4Items(accessor: LocalDataStore, id: Long, folderId: Long) = deleteSites(accessor, id, folderId)

    @JvmStatic
    fun detachKind5Items(accessor: LocalDataStore, id: Long, folderId: Long) = deleteMemo(accessor, id, folderId)
}
