package app.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import app.prefs.PreferenceUtils
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import app.base.ActionBarHost
import app.codec.KeyTransformer
import app.compat.PackageFlagsCompat
import app.tasks.MaintenanceTask
import app.version.VersionCompat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Stateless theme colours and dialog helpers. In the colour tables, theme ids 1 to 14 get their
 * own values, and any other id, 0 included, falls to the default branch.
 */
object AppHelper {

    var adsInitialized = false
    var adManager: AdsInitializer? = null

    /**
     * On first launch only onFirstLaunch runs; onUpdate runs only when a stored version exists and
     * the current one is higher. Both callbacks run before the edits are applied, so prefs read
     * inside them still hold the old values.
     */
    fun checkAppVersion(activity: ActionBarHost, onFirstLaunch: () -> Unit, onUpdate: () -> Unit) {
        val prefs: SharedPreferences = PreferenceUtils.getPreferences(activity.getApplicationContext())
        val editor: SharedPreferences.Editor = prefs.edit()

        val packageManager = activity.getPackageManager()
        // From API 33 the flags overload is used; the int overload is deprecated there.
        val info: PackageInfo? = if (Build.VERSION.SDK_INT >= 33)
            packageManager?.getPackageInfo(activity.getPackageName(), PackageFlagsCompat.defaultFlags())
        else
            @Suppress("DEPRECATION") packageManager?.getPackageInfo(activity.getPackageName(), 0)

        // longVersionCode exists from API 28 (P). If package info is missing, the version counts
        // as 1.
        val versionCode = info?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                VersionCompat.longVersionCode(it)
            else
                @Suppress("DEPRECATION") it.versionCode.toLong()
        } ?: 1L
        val lastVersionText = CommonUtils.getPrefString("App_Version_Last", prefs, "")
        // A missing or unparseable stored value becomes 0, which both checks below treat as "no
        // record".
        val lastVersion = CommonUtils.parseLongOrDefault(lastVersionText, 0L)
        val now = System.currentTimeMillis()
        val firstExecuteText = CommonUtils.getPrefString("App_Execute_First", prefs, "")
        val firstExecute = CommonUtils.parseLongOrDefault(firstExecuteText, 0L)

        if (firstExecute == 0L) {
            editor.putString("App_Execute_First", now.toString(10))
            onFirstLaunch()
        } else if (lastVersion != 0L && versionCode > lastVersion) {
            onUpdate()
        }
        // The last-run time and the current version are written on every call, so the next call
        // compares against this version.
        editor.putString("App_Execute_Last", now.toString(10)).putString("App_Version_Last", versionCode.toString(10)).apply()
    }

    /**
     * Returns the text as styled HTML with query-word matches bold and coloured. Matching ignores
     * case and accents, but positions found in textKey are used to cut trimmedText, so lowercasing
     * and removeAccents must keep the length unchanged.
     */
    fun highlightMatches(theme: Int, text: String, query: String): CharSequence {
        if (CommonUtils.isBlank(query)) return text
        // No-break and ideographic spaces become plain spaces so they split words like a normal
        // space.
        val normalized = query.replace('\u00A0', ' ').replace('\u3000', ' ')
        val singleLine = normalized.replace("\r", "").replace("\t", " ").replace("\n", " ")
        val queryKey = CommonUtils.removeAccents(singleLine.lowercase(Locale.ROOT)).trim()
        val words = CommonUtils.splitToList(false, queryKey, ' ')
        val nested = ArrayList<Int>(); val starts = ArrayList<Int>(); val ends = ArrayList<Int>()
        nested.clear(); starts.clear(); ends.clear()

        // A query that yields no words returns the text unchanged.
        if (words.size == 0) return text
        val trimmedText = text.trim()
        val textKey = CommonUtils.removeAccents(trimmedText.lowercase(Locale.ROOT)).trim()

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
        // Only the RGB bits are kept for the font tag, e.g. 0xFFDC1100 gives "DC1100".
        val hex = String.format("%06X", color and 0x00FFFFFF)

        val prefix = "<b><font color='#$hex'>"
        val suffix = "</font></b>"
        // Drop words that are contained in another query word.
        for (i in 0 until words.size) {
            for (j in 0 until words.size) {
                if (i != j) {
                    // Equal duplicates are not marked, so both stay; their identical ranges are
                    // folded by the merge below. For the query "cat category" only "category" is
                    // searched.
                    if (words[i] != words[j] && words[i].contains(words[j])) {
                        nested.add(j)
                    }
                }
            }
        }

        // Removing from the end keeps the lower indices valid. An index listed more than once in
        // nested is still removed only once.
        for (i in words.size - 1 downTo 0) {
            if (nested.contains(i)) {
                words.removeAt(i)
            }
        }

        for (i in 0 until words.size) {
            val len = words[i].length
            // Ends are inclusive, e.g. "ab" in "xaby" gives start 1, end 2. A word longer than the
            // text gives an empty range.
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
                // Ranges that overlap or touch are merged, e.g. [2,4] and [5,7] become [2,7]. The
                // result is stored in the earlier entry, which is visited later as i, so chains
                // collapse in one pass.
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

        // Each round emits the escaped text up to the earliest remaining range, then the wrapped
        // range. With no ranges left, pS is the text length, so the rest is emitted and the loop
        // ends.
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
        // Done after escaping, because HTML parsing collapses raw newlines.
        res = res.replace("\n", "<br/>")
        return Html.fromHtml(res, Html.FROM_HTML_MODE_LEGACY)
    }

    fun initAds(ctx: Context) {
        val premium = PremiumManager.instance.isPremium
        // The Amazon ad setup is switched off: this condition is always false.
        if (1 == 0 && !adsInitialized) {
            adsInitialized = true
            adManager = null
            val key = KeyTransformer(3).transform(null, ArrayDecoder().decode(6, adKeyBytes))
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

    fun getButtonColor(theme: Int): Int {
        return if (isSpecialTheme(theme)) 0xFF343434L.toInt() else accentColor(theme)
    }

    /**
     * Expects "year-month-day". Month is 1-based and shifted to Calendar's 0-based month. Lenient
     * Calendar rolls a 0 month or day back into the previous year or month.
     */
    fun isDateInRange(date: String, shortRange: Boolean): Boolean {
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        val parts = CommonUtils.splitLimited(date, '-', 3, false)
        val year = CommonUtils.parseIntOrDefault(parts[0], 0)
        val month = CommonUtils.parseIntOrDefault(parts[1], 0)
        val day = CommonUtils.parseIntOrDefault(parts[2], 0)
        // This set call leaves MILLISECOND untouched, so the target keeps the current millisecond.
        calendar.set(year, month - 1, day, 0, 0, 0)
        val target = calendar.timeInMillis
        // Both bounds are strict. shortRange picks the smaller end offset.
        return now > target - 2051486307L && now < target + (if (shortRange) 2173680507L else 110389517207L)
    }

    /**
     * Other themes take the surface colour at 85% mixed with 15% black. Black adds nothing, so
     * 0xFF2F3744 gives rgb(39, 46, 57) after truncation. Color.rgb drops any alpha, so the result
     * is opaque.
     */
    fun getDarkenedColor(theme: Int): Int = if (theme != 0 && !isSpecialTheme(theme)) blendColor(theme) else {
        val surface = getSurfaceColor(theme)
        val rD = Color.red(surface); val gD = Color.green(surface); val bD = Color.blue(surface)
        val black = 0xFF000000L.toInt()
        val rB = Color.red(black); val gB = Color.green(black); val bB = Color.blue(black)
        val k = 0.85F; val m = 0.14999998F
        Color.rgb(((rD * k) + (rB * m)).toInt(), ((gD * k) + (gB * m)).toInt(), ((bD * k) + (bB * m)).toInt())
    }

    /**
     * Only adapters whose instance name starts with APS, Fyber or UTW are logged; other sources
     * and a null response log nothing. A null adFormat yields "APS - null" as the unit name.
     */
    fun logAdImpression(ctx: Context?, response: ResponseInfo?, adFormat: String?, validValue: AdValue) {
        if (ctx == null) return
        val analytics = FirebaseAnalytics.getInstance(ctx)
        val adapterInfo: AdapterResponseInfo? = response?.loadedAdapterResponseInfo
        val sourceName: String = adapterInfo?.adSourceInstanceName ?: ""
        val validMicros = validValue.valueMicros
        val validCurrency = validValue.currencyCode
        if (sourceName.startsWith("APS")) {
            // Micros become currency units, e.g. 1,500,000 gives 1.5.
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "APS"); putString("ad_format", adFormat); putString("ad_unit_name", "APS - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        } else if (sourceName.startsWith("Fyber")) {
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "Fyber"); putString("ad_format", adFormat); putString("ad_unit_name", "Fyber - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        } else if (sourceName.startsWith("UTW")) {
            analytics.logEvent("ad_impression", Bundle().apply { putString("ad_platform", "AdMob"); putString("ad_source", "UTW"); putString("ad_format", adFormat); putString("ad_unit_name", "UTW - $adFormat"); putDouble("value", (validMicros / 1_000_000.0)); putString("currency", validCurrency) })
        }
    }

    fun getSurfaceColor(theme: Int): Int {
        val color = when (theme) {
            // Theme 11 keeps 0x2B2B2B with alpha 0xF0, so it is slightly translucent.
            11 -> Color.argb(0xF0, Color.red(0xFF2B2B2BL.toInt()), Color.green(0xFF2B2B2BL.toInt()), Color.blue(0xFF2B2B2BL.toInt()))
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14 -> 0xFFFFFFFFL.toInt()
            else -> 0xFF2F3744L.toInt()
        }
        return color
    }

    /**
     * A non-Activity context returns without calling onGranted. Below API 33 there is no runtime
     * permission, so onGranted runs at once. Showing a dialog requires ctx to be a
     * FragmentActivity, or the cast throws.
     */
    fun requestNotificationPermission(ctx: Context, onGranted: () -> Unit) {
        val activity = ctx as? Activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    val dialog = createLightTheme(ctx)
                    dialog.setTitleRes(2131886171)
                    val msg = ctx.getString(2131886482)
                    val msg_replaced = msg.replace("[okbtn]", ctx.getString(android.R.string.ok))
                    val group = try {
                        val pm = ctx.getPackageManager()
                        // If the group is not found, the label is empty and "[perm]" is replaced
                        // by nothing.
                        val groupInfo = pm.getPermissionGroupInfo("android.permission-group.NOTIFICATIONS", 0x80)
                        groupInfo.loadLabel(pm).toString()
                    } catch (e: PackageManager.NameNotFoundException) { "" }
                    dialog.setMessage(msg_replaced.replace("[perm]", group))
                    dialog.setPositiveButton(android.R.string.ok, ActionHandler(ctx, 7))
                    dialog.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                } else {
                    // This dialog cannot be dismissed by back or outside touch.
                    val dialog = createLightTheme(ctx)
                    dialog.setCancelable(false, false)
                    dialog.setTitleRes(2131886171)
                    val msg = activity.getString(2131886483)
                    val group = try {
                        val pm = ctx.getPackageManager()
                        val groupInfo = pm.getPermissionGroupInfo("android.permission-group.NOTIFICATIONS", 0x80)
                        groupInfo.loadLabel(pm).toString()
                    } catch (e: PackageManager.NameNotFoundException) { "" }
                    dialog.setMessage(msg.replace("[perm]", group))
                    dialog.setPositiveButton(android.R.string.ok, ActivityActionHandler(activity, 4))
                    dialog.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
                }
            } else {
                onGranted()
            }
        } else {
            onGranted()
        }
    }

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

    fun runInBackground(context: Context?) {
        if (context == null) return
        Thread(MaintenanceTask(context, 8)).start()
    }

    fun getSecondaryColor(theme: Int): Int {
        val color = when (theme) {
            11 -> 0xFF37474FL.toInt()
            1 -> 0xFFFCE4ECL.toInt()
            2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14 -> 0xFFDEDEDEL.toInt()
            else -> 0xFFB8BDCAL.toInt()
        }
        return color
    }

    fun showMessageDialog(ctx: Context, title: String?, msg: String?) {
        val prefs = PreferenceUtils.getPreferences(ctx.getApplicationContext())
        var themeValue = "0"
        try {
            if (prefs != null) {
                // getString throws if the key holds a non-string value. Any failure, like a
                // non-numeric value below, falls back to theme 0.
                try { themeValue = prefs.getString("esm_theme", "0") ?: "0" } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
        val theme = try { themeValue.toInt() } catch (_: Exception) { 0 }
        val list = ExpanderList(ctx, backgroundColor(theme), getWhiteColor(theme), getAccentColor(theme, true), getTintColor(theme), blendColor(theme), getTextColor(theme, false))
        list.entries.add(MenuEntry("MESSAGE", ItemType.MESSAGE, "", 0, if (msg == null) ctx.getString(2131886138) else msg))
        list.addEntry("CHOOSE", ItemType.GROUP, 0, 2131886191)
        list.addEntry("PREMIUM", ItemType.ITEM, 2131230944, 2131886139)
        val dlg = createDarkTheme(ctx)
        dlg.setTitleText(if (title == null) ctx.getString(2131886134) else title)
        dlg.setNegativeButton(android.R.string.cancel, null)
        list.attach(dlg, ActionHandler(ctx, 10))
    }

    /**
     * All digits in the text are joined before parsing, so "1 of 2 days" parses as 12. No digits,
     * or overflow, gives 5, and the text is returned unchanged.
     */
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
        // Only 1 to 4 reach here. Russian takes "день" for 1 and "дня" for 2 to 4, e.g. "3 дней"
        // becomes "3 дня".
        replaced = replaced.replace("дней", if (total == 1) "день" else "дня")
        return replaced
    }

    fun showLimitDialog(ctx: Context?, title: String) {
        if (ctx == null) return
        val dlg = createLightTheme(ctx)
        dlg.setTitleText(title)
        // "%d" is replaced as plain text, not through String.format. ctx must be a
        // FragmentActivity.
        dlg.setMessage(ctx.getString(2131886348).replace("%d", 1000L.toString()))
        dlg.setPositiveButton(android.R.string.ok, null)
        dlg.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    fun getBlendedColor(theme: Int): Int {
        val first = backgroundColor(theme)
        val second = getBackgroundColor(theme)
        val r1 = Color.red(first); val g1 = Color.green(first); val b1 = Color.blue(first)
        val r2 = Color.red(second); val g2 = Color.green(second); val b2 = Color.blue(second)
        // Special themes mix 50/50; others take 15% of the first colour. For example, channels 255
        // and 0 give 38 at 15%. The result is opaque.
        val a1 = if (isSpecialTheme(theme)) 0.5F else 0.15F
        val a2 = 1.0F - a1
        return Color.rgb(
            ((r1 * a1) + (r2 * a2)).toInt(),
            ((g1 * a1) + (g2 * a2)).toInt(),
            ((b1 * a1) + (b2 * a2)).toInt()
        )
    }

    fun showSmallLimitDialog(ctx: Context, title: String) {
        val d = createLightTheme(ctx)
        d.setTitleText(title)
        d.setMessage(ctx.getString(2131886349).replace("%d", 500L.toString()))
        d.setPositiveButton(android.R.string.ok, null)
        d.showFragment((ctx as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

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

}
