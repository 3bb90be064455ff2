package app.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Build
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
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

object AppHelper {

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

        // The last-shown time is a decimal string of epoch milliseconds. A missing or unparseable
        // value reads as 0, so the interval check passes on first use.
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

        val target = tokens[0]
        val firstDays = AppUtils.parseLongOrDefault(tokens[1], 0L)
        val termDays = AppUtils.parseLongOrDefault(tokens[2], 0L)

        // 조건 확인
        val now = System.currentTimeMillis()

        // An interval of 0 or less keeps the prompt from ever showing. For example, 7 days adds
        // 604,800,000 ms to the last-shown time.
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

        // A value of 0 is met as soon as the first-run time has passed. A negative value blocks
        // the prompt.
        val firstMetNow = termDays >= 0L &&
                (getFirstExecuteTime(context, 0L) + (termDays * 86400000L)) <= now

        // 조건이 충족되지 않으면 종료

        if (!termMetToday || !firstMetNow) return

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
        val sb = StringBuilder()
        for (text in texts) {
            // Null entries are skipped, as are entries for which this check returns 0. Each
            // remaining entry is joined to the next with a single space.
            if (text == null || com.google.android.gms.internal.ads.a_2.f(text) == 0) continue
            sb.append(text.trim()).append(" ")
        }
        // These replacements run after the trim. A result that ends in one of these characters can
        // leave a trailing space, which the final trim removes.
        val result = sb.toString().trim()
            .replace('\u00A0', ' ') // Non-breaking space
            .replace('\u3000', ' ') // Ideographic space
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")

        // NFD 정규화 후 결합 기호 제거
        var normalized = Normalizer.normalize(result, Normalizer.Form.NFD)
        // NFD splits accented letters, for example "é" into "e" plus U+0301, so the mark can be
        // stripped here.
        normalized = Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "")
        // Hangul syllables also decompose under NFD, but their jamo are not combining marks. NFC
        // joins them back into syllables.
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
            val now = System.currentTimeMillis()
            val pref = PreferenceUtils.getPreferences(context.applicationContext)
            // 조건 1: 마지막 표시 후 일정 시간이 경과했는가?
            val lastDirtyTime = AppUtils.parseLongOrDefault(
                AppUtils.getPrefString(
                    "UpdateDialog_LastShowTime", pref, ""
                ), 0L
            )
            // For example, 60 minutes adds 3,600,000 ms to the last-shown time.
            val totalTime = lastDirtyTime + (minutes * 60000L)

            val timeMet = totalTime <= now

            // 조건 2: 설정값의 최신 버전 코드 가져오기
            var updateMet = skipMarketCheck
            // With skipMarketCheck the dialog shows without comparing versions and without waiting
            // for the interval.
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

                // An empty or non-numeric remote value becomes 0, which does not exceed an
                // installed code of 1 or more.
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
                        PackageFlags.defaults()
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManagerSystem?.getPackageInfo(context.packageName, 0)
                }

                // When package info is unavailable the installed code counts as 1.
                val code = if (pi != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) VersionCompat.longVersionCode(
                        pi
                    ) else @Suppress("DEPRECATION") pi.versionCode.toLong()
                } else 1L

                updateMet = latestVersion > code && timeMet
            }
            if (!updateMet) {
                // 조건이 충족되지 않으면 업데이트 없이 바로 실행
                action()
            } else {
                // "%s" is dropped and each "|" becomes a line break, with one adjacent space
                // trimmed on each side. For example, "A | B" becomes "A\nB".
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
                    // action is passed only to the cancel button. Choosing OK does not run it
                    // here.
                    setNegativeButton(android.R.string.cancel,
                        DialogInterface.OnClickListener { _, _ -> action() })
                }.showFromContext(context)

                // The time is recorded only when the dialog is actually shown.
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
    fun solarToLunar(calendar: Calendar): LunarDate {
        val yearStart = Calendar.getInstance()
        val target = Calendar.getInstance()
        // The extra second on the target keeps a lunar new year's day itself inside the new year,
        // because yearStart is set to second 0 and before() is then true.
        target.set(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 1
        )

        // 대상 날짜가 속한 음력 연도 찾기
        var index = calendar.get(Calendar.YEAR) - 1901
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
                // The first entry starting on or after the target belongs to the following year,
                // so the date falls in the entry before it.
                yearIndex = index - 1
                break
            }
            index++
        }
        // Years before the table, and dates after the start of its last entry, both fall back to
        // 1900-01-01.
        if (yearIndex == -1) {
            return LunarDate(1900, 1, 1, false)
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
        // Dividing by 86,400,000 ms and rounding gives whole days. This absorbs the one-second
        // offset and any daylight-saving hour.
        var days = ((target.timeInMillis - yearStart.timeInMillis) / 8.64E07).roundToInt()

        var month = 1
        var leap = false
        while (true) {
            // [0]: 윤달, [1]: 윤달 일수, [2..]: 각 달의 일수
            val monthDays = AppUtils.splitLimit(yearParts[1], '-', 14, false)
            // For example, with 35 days left and month 1 of 30 days, this gives month 2 with 5
            // days left, which is reported as 2/6.
            if (days >= AppUtils.parseIntOrDefault(if (leap) monthDays[1] else monthDays[month + 1], 29)) {
                if (leap) {
                    days -= AppUtils.parseIntOrDefault(monthDays[1], 29)
                    month++
                    leap = false
                } else {
                    val next = month + 1
                    days -= AppUtils.parseIntOrDefault(monthDays[next], 29)
                    // When month m is the leap month, the month number stays m and the next pass
                    // consumes the leap month's length from index 1.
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
                // Running past month 12 returns day 1 of month 1 of year 1900 + table size.
                return LunarDate(getStringArray2().size + 1900, 1, 1, false)
            } else {
                return LunarDate(1900 + yearIndex, month, 1 + days, leap)
            }
        }
    }

    /**
     * 시와 분을 짧은 시간 형식으로 표시합니다.
     */
    @JvmStatic
    fun formatTime(hour: Int, minute: Int): String {
        val cal = Calendar.getInstance()
        // The rest of the date stays today, so the time is formatted with today's zone offset.
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(cal.timeInMillis))
    }

    /**
     * 툴바 색상을 반환합니다.
     */
    @JvmStatic
    fun getToolbarColor(themeIndex: Int): Int {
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
        // The month is 1-based here and converted to Calendar's 0-based month.
        val cal = Calendar.getInstance().apply { set(year, month - 1, day) }

        if (context == null) return ""

        // 포맷 문자열
        val formatStr = context.getString(R.string.format_of_dts)
        val parts = AppUtils.splitLimit(
            formatStr, '|', 3, false
        )

        var finalFormat = ""
        // The parts are appended in resource order. The day part is used only with showDay, and
        // parts without a known prefix are ignored.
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

        val locale: Locale = com.google.android.gms.internal.ads.a_2.p(context, 0) ?: Locale.getDefault()
        val formatter: SimpleDateFormat = SimpleDateFormat(finalFormat, locale)

        return formatter.format(
            Date(cal.timeInMillis)
        )
    }

    @JvmStatic
    fun containsAllWords(dbvalue: String?, vararg words: String?): Boolean {
        // An empty stored value matches any search.
        if (AppUtils.isEmptyText(dbvalue)) return true

        val str = AppUtils.removeAccents(dbvalue)
            .replace('\u00A0', ' ')
            .replace('\u3000', ' ')
            .replace("\r", "")
            .replace("\t", " ")
            .replace("\n", " ")
            .trim()

        // Every word of the accent-stripped stored value must occur as a case-insensitive
        // substring of the joined search words. The loop stops at the first miss.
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
            // Regex metacharacters are escaped so each word matches literally.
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
            b = Regex(regExp).matches(input)
        }

        return b
    }

    /**
     * 두 시각이 같은 분에 속하는지 확인
     */
    @JvmStatic
    fun isSameMinute(t1: Long, t2: Long): Boolean {
        // This compares epoch milliseconds divided into whole minutes. For example, 120000 and
        // 179999 both give minute 2.
        return (t1 / 60000) == (t2 / 60000)
    }

    /**
     * 텍스트 크기를 스케일에 따라 설정합니다.
     */
    @JvmStatic
    fun setTextSizeScaled(context: Context?, view: TextView, resId: Int, scale: Int) {
        if (context == null) return
        when (scale) {
            // Scale 0 gives 90% and scale 2 gives 110%; any other value keeps the dimension as is.
            // For example, 20 px becomes 18 px or 22 px.
            0 -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.resources.getDimensionPixelSize(resId) * 0.9f))
            2 -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.resources.getDimensionPixelSize(resId) * 1.1f))
            else -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(resId).toFloat())
        }
        // An auto-fit view has to recompute its fit after its base size changes.
        if (view is CSVAutoFitTextView) view.refitText()
    }

    /**
     * 테마 인덱스가 특별 테마(11)인지 확인
     */
    @JvmStatic
    fun isSpecialTheme(themeIndex: Int): Boolean = themeIndex == 11

    @JvmStatic
    fun applyTheme(context: Context?, themeIndex: Int) {

        val fm: FragmentManager? = (context as? ActivityESMemo)?.supportFragmentManager

        val frag = fm?.findFragmentByTag("PrefFragment")
        val settingsFrag = frag as? SettingsFragment
        // The settings screen is refreshed only while it is visible.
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

        // From here on the context has to be an ActivityESMemo; a null or other context fails at
        // this cast.
        val memo = context as ActivityESMemo

        val w: Window = memo.window
        // Int.MIN_VALUE is the value of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Without that flag the
        // statusBarColor assignment has no visible effect.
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
        val menu: MemoDrawerFragment? = AppUtils.findMenuFragment(memo)
        // The drawer is rebuilt only when its fragment is present.
        if (menu != null) {
            menu.initViews(menu.requireView())
            menu.startLoading()
        }
    }
}
