package app.ui

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Holiday tables for JP, KR and US are built on first use.
 */
object HolidayChecker {

    val jpHolidays = lazy(LunarTableSupplier(0))
    val krHolidays = lazy(LunarTableSupplier(1))
    val usHolidays = lazy(LunarTableSupplier(2))

    @JvmStatic
    fun getSimCountry(context: Context?): String {
        val unknown = "UNKNOWN"
        if (context == null) return unknown
        var iso: String? = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
        if (iso == null || iso.isEmpty()) iso = unknown
        if (iso == unknown || iso.trim().length != 2) {
            // Falls back to the app locale or the default locale when the SIM gives no two-letter code. Any
            // other result becomes "UNKNOWN"; for example, "jp" is returned as "JP".
            iso = (AppUtils.getAppLocale(context) ?: Locale.getDefault()).getCountry()
        }
        if (iso == null || iso.isEmpty() || iso.trim().length != 2) iso = unknown
        return iso.uppercase(Locale.US).trim()
    }

    @JvmStatic
    fun isHoliday(countryCode: String, year: Int, month: Int, day: Int): Boolean {
        val arr: Array<String> = when (countryCode) {
            "JP" -> jpHolidays.value as Array<String>
            "KR" -> krHolidays.value as Array<String>
            "US" -> usHolidays.value as Array<String>
            else -> return false
        }
        // The table is indexed by year minus 2015, so 2017 reads arr[2]. Years outside the table
        // are never holidays.
        if (year < 2015 || year >= arr.size + 2015) return false
        // Each entry holds the year followed by its holidays as MMDD
        val entry = arr[year - 2015]
        val parts = AppUtils.splitToList(false, entry, ' ')
        // The entry's first token must equal the four-digit year, which catches a table whose
        // entries are out of step.
        if (parts[0] != String.format(Locale.US, "%04d", *arrayOf<Any>(year))) return false

        val parts2 = if (parts.size > 1) {
            var j = 1
            val size = parts.size
            while (j < size) {
                // This uses a substring match, so 5 March looks for "0305" inside each token.
                if (parts[j].contains(String.format(Locale.US, "%02d%02d", month, day))) return true
                j++
            }
            false
        } else {
            false
        }
        return parts2
    }
}
