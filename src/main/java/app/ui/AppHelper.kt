package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import prefs.PreferenceUtils
import com.google.android.gms.internal.consent_sdk.zzj
import java.util.Locale

// First of eight parts of the AppHelper object; the remaining members live in the other parts.
// Used here, declared in other parts:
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
    var adsInitialized: Boolean = false

    var adManager: AdsInitializer? = null

    var consentForm: zzj? = null

    var lastFetchTime: Long = 0L

    var loaded: Boolean = false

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
    val tableK: IntArray = intArrayOf(
        5175, 2839, 5279, 4046, 2655, 2974, 2216, 4918, 4796, 3924,
        4124, 5251, 3116, 5711, 4279, 4438, 3408, 4451, 2259, 3614,
        2114, 3997, 4465, 2527, 4748, 3621, 7034, 6904, 3603, 1778,
        3393, 3300, 5532, 1341, 8657, 6993, 3807, 2766, 1560, 2613,
        2832, 2631, 3506, 6966, 4548, 2118, 4381, 2745, 4512, 2123,
        4667, 6807, 2367, 2151, 3420, 3603, 6313, 3654, 4451, 5478,
        4908, 1458, 2557, 4373, 5328, 2583, 7397, 8016, 2079, 511
    )
    val tableL: IntArray = intArrayOf(
        7349, 2263, 4984, 3931, 3129, 3970, 2205, 2195, 4553, 4982,
        5132, 4370, 4083, 5278, 2033, 3710, 1800, 2867, 2331, 4060,
        4936, 1878, 2552, 3182, 5053, 4717, 2576, 4214, 2387, 1788,
        3304, 2499, 2813, 4424, 3963, 2038, 3127, 3004, 4665, 1594,
        3127, 5412, 3231, 2028, 2520, 1755, 7257, 3357, 6215, 5230,
        3738, 1298, 2405
    )

    /**
     * These are ARGB values written as Long because they exceed Int.MAX_VALUE; toInt() keeps the
     * same 32 bits. Theme 0 and any unlisted index share the else colour.
     */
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
     * The theme index is stored as a string preference. A missing preference store, a missing key
     * or a non-numeric value all give theme 0. The same read is repeated in each builder below.
     */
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
        dialog.context = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))
        dialog.setContentBackgroundColor(getContentColor(themeIndex, false))

        // The adapters are notified after each list colour change so that lists already bound pick
        // up the new colour.
        dialog.pressedOverlayColor = blendColor(themeIndex)
        // As a colour int, 0 is fully transparent.
        dialog.listItemTextColor = 0
        dialog.itemsAdapter?.notifyDataSetChanged()
        dialog.choiceAdapter?.notifyDataSetChanged()
        dialog.multiChoiceAdapter?.notifyDataSetChanged()

        dialog.listItemBackgroundColor = getAccentColor(themeIndex, true)
        dialog.itemsAdapter?.notifyDataSetChanged()
        dialog.choiceAdapter?.notifyDataSetChanged()
        dialog.multiChoiceAdapter?.notifyDataSetChanged()

        // Special themes use one fixed divider colour regardless of index.
        dialog.setDividerColor(
            if (isSpecialTheme(themeIndex)) 4280098077L.toInt() else accentColor(themeIndex)
        )

        dialog.setButtonContainerColor(getHintColor(themeIndex, false))
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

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
        dialog.context = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))
        val accentColor = getAccentColor(themeIndex, true)
        dialog.textColor = accentColor
        
        // Setting textColor alone does not recolour a message view that already exists. That view
        // is updated here, but only when there is no custom view and the message is non-empty.
        if (dialog.customView == null && dialog.messageView != null && dialog.messageText.length > 0) {
             dialog.messageView?.setTextColor(dialog.textColor)
        }

        dialog.setContentBackgroundColor(getContentColor(themeIndex, false))

        dialog.setButtonContainerColor(getHintColor(themeIndex, false))
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

    /**
     * Differs from the dark builder only in passing true as the dark flag for content and
     * button-container colours.
     */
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
        dialog.context = context

        dialog.setTitleBackgroundColor(backgroundColor(themeIndex))
        dialog.setTitleTextColor(getWhiteColor(themeIndex))

        dialog.setContentBackgroundColor(getContentColor(themeIndex, true))

        dialog.setButtonContainerColor(getHintColor(themeIndex, true))
        dialog.setPositiveButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNeutralButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))
        dialog.setNegativeButtonBackground(createButtonBackground(context, themeIndex), getWhiteColor(themeIndex))

        return dialog
    }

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
     * The pressed, selected and focused states share a darker fill; every other state uses the
     * plain theme background.
     */
    fun createButtonBackground(context: Context?, themeIndex: Int): StateListDrawable {
        val backgroundColor = backgroundColor(themeIndex)
        val blackColor = 0xFF000000.toInt()

        // Pressed state: background darkened by blending 15% black
        val pressedR = Color.red(backgroundColor) * 0.85f + Color.red(blackColor) * 0.14999998f
        val pressedG = Color.green(backgroundColor) * 0.85f + Color.green(blackColor) * 0.14999998f
        val pressedB = Color.blue(backgroundColor) * 0.85f + Color.blue(blackColor) * 0.14999998f
        val pressedColor = Color.rgb(pressedR.toInt(), pressedG.toInt(), pressedB.toInt())

        val normalColor = backgroundColor(themeIndex)

        // Both gradient stops are the same colour, so each drawable is a solid fill.
        val pressedDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(pressedColor, pressedColor)
        )
        val normalDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(normalColor, normalColor)
        )

        // The fallback of 9 px applies only when there is no context.
        val cornerRadius = context?.resources?.getDimensionPixelSize(R.dimen.dialog_corner_radius) ?: 9
        val radiusFloat = cornerRadius.toFloat()

        // gradientRadius only affects radial gradients, and these drawables are linear.
        pressedDrawable.gradientRadius = 90f
        normalDrawable.gradientRadius = 90f
        pressedDrawable.cornerRadius = radiusFloat
        normalDrawable.cornerRadius = radiusFloat

        // StateListDrawable picks the first matching entry, and the empty state set matches
        // everything, so it has to stay last.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
            addState(intArrayOf(android.R.attr.state_focused), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
    }

    /**
     * Reads the year's entry at index year - 1900, so the year must be 1900 or later and inside
     * the array. Field 0 is compared with month when leap is set. On a match, field 1 is returned;
     * otherwise month m reads field m + 1, so months run from 1 to 12 within the 14 fields.
     * Unparsable lengths give 29.
     */
    fun getMonthLength(year: Int, month: Int, leap: Boolean): Int {
        val yearEntry = StringUtil.split(getStringArray2()[year - 1900], '|', 2, false)
        
        val yearData = StringUtil.split(yearEntry[1], '-', 14, false)
        val dayCount = StringUtil.parseInt(yearData[0], 0)
        if (leap && dayCount == month) {
            return StringUtil.parseInt(yearData[1], 29)
        }
        return StringUtil.parseInt(yearData[month + 1], 29)
    }

    /**
     * Returns field 0 of the same entry that getMonthLength compares with month for the leap case,
     * or 0 if it is unparsable.
     */
    fun getDayCount(year: Int): Int {
        val yearEntry = StringUtil.split(getStringArray2()[year - 1900], '|', 2, false)
        
        val yearData = StringUtil.split(yearEntry[1], '-', 14, false)
        return StringUtil.parseInt(yearData[0], 0)
    }

    /**
     * For special themes the dark flag is ignored and one fixed colour is returned.
     */
    fun getContentColor(theme: Int, dark: Boolean): Int {
        if (isSpecialTheme(theme)) {
            return 4280693304L.toInt()
        }
        return if (dark) getTextColor(theme) else getBackgroundColor(theme)
    }

    /**
     * As with getContentColor, special themes ignore the dark flag.
     */
    fun getHintColor(theme: Int, dark: Boolean): Int {
        if (isSpecialTheme(theme)) {
            return 4281812815L.toInt()
        }
        return if (dark) getTextColor(theme) else getBackgroundColor(theme)
    }

    /**
     * Splits raw on '/' into a primary and a secondary list. The secondary list is used unless it
     * is empty and the resolved primary holds neither ':' nor '-'; only then is the primary used
     * as the list.
     */
    fun parseAdSources(raw: String): ArrayList<String> {
        val sources = StringUtil.split(raw, '/', 2, true)
        val defaultSource = resolveAdMediation(sources[0], "")
        val subSource = sources[1]
        val source = if (subSource.length == 0 && !defaultSource.contains(":") && !defaultSource.contains("-")) {
            defaultSource
        } else subSource

        val result = ArrayList<String>()
        val parts = StringUtil.splitToList(true, source, ':')

        // The scan stops at the first empty part, so any part after it is ignored.
        for (part in parts) {
            if (part.length == 0) {
                break
            }

            // A "rand" part is a space-separated group of "name(weight)" entries that go into the
            // result in weighted random order. Every occurrence of "rand" and "-" is removed from
            // the whole part before splitting.
            if (part.startsWith("rand")) {
                val clean = part.replace("rand", "").replace("-", "")
                val randomTokens = StringUtil.splitToList(false, clean, ' ')
                val names = ArrayList<String>()
                val pool = ArrayList<String>(randomTokens)

                // Weighted random pick without replacement; each entry is "name(weight)"
                while (pool.size >= 1) {
                    val provider = ArrayList<String>()
                    val thresholds = ArrayList<Int>()
                    var totalWeight = 0

                    for (item in pool) {
                        val weightPair = StringUtil.split(item.trim(), '(', 2, false)
                        val weight = StringUtil.parseInt(
                            weightPair[1]
                                .replace(")", "")
                                .trim(),
                            0
                        )
                        // Thresholds are running totals, so entry i covers the draws from the
                        // previous total up to, but not including, its own total.
                        totalWeight += weight
                        provider.add(weightPair[0].trim())
                        thresholds.add(totalWeight)
                    }

                    // A missing or unparsable weight counts as 0. Once only zero-weight entries
                    // remain, the loop ends and they are left out of the result.
                    if (totalWeight <= 0) {
                        break
                    }

                    // The draw falls in 0 until totalWeight, which is below every positive final
                    // threshold, so the search below finds a match.
                    val selected = StringUtil.randomInt(100000) % totalWeight
                    var matchedIndex = -1

                    for (idx in thresholds.indices) {
                        if (selected < thresholds[idx]) {
                            matchedIndex = idx
                            break
                        }
                    }

                    if (matchedIndex >= 0) {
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

        // The result is never empty; "admob" is the fallback.
        if (result.size < 1) {
            result.add("admob")
        }
        return result
    }

    /**
     * The default is 0 when called from exit and 7 otherwise; the same default applies when the
     * stored value is not a number.
     */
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
     * True only when action exactly matches one '|'-separated token of the trimmed config value.
     */
    fun isFullActionEnabled(context: Context, action: String): Boolean {
        val prefs = PreferenceUtils.getPreferences(context.applicationContext)
        val configValue = try {
            prefs?.getString("fbconfig_and_ad_full_action", "")?.trim() ?: ""
        } catch (e: Exception) {
            ""
        }
        val value = if (configValue.length != 0) configValue else ""
        return StringUtil.splitToList(true, value, '|').contains(action)
    }

    /**
     * The counts 0 and 1 have their own strings; any other count, including negatives, fills "%d"
     * in the many-format template. A null context gives "" for 0 and 1, and localizeDays("")
     * otherwise.
     */
    fun getCountText(context: Context?, count: Int): String {
        return when (count) {
            0 -> context?.getString(R.string.summary_category_none) ?: ""
            1 -> context?.getString(R.string.summary_category_one) ?: ""
            else -> localizeDays(
                context?.getString(R.string.summary_category_many_format)?.let { template ->
                    val locale = com.google.android.gms.internal.ads.a_2.p(context, 0)
                    // "%01d" sets a minimum width of one, so no padding is added.
                    template.replace("%d", String.format(locale ?: Locale.getDefault(), "%01d", count))
                } ?: ""
            )
        }
    }

    /**
     * Missing, null or non-numeric values all read as 1.
     */
    fun getIntPref(prefs: SharedPreferences?, key: String): Int {
        return try {
            val value = prefs?.getString(key, "1") ?: "1"
            value.toInt()
        } catch (e: Exception) {
            1
        }
    }

    /**
     * Blocks the calling thread until the task finishes. join() has no time limit here; timeoutMs
     * is only handed to the task.
     */
    fun runWithTimeout(context: Context, timeoutMs: Long, controller: PositionListener) {
        val thread = Thread(FolderLoadTask(context, timeoutMs, controller))
        thread.start()
        try {
            // An interrupt ends the wait early. The thread's interrupt flag stays cleared because
            // it is not set again.
            thread.join()
        } catch (e: InterruptedException) {
            // Ignore
        }
    }
}
