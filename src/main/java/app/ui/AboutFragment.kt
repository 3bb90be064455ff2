/*
 * Builds the About screen after inflation: it locks the navigation drawer closed and swaps its
 * toggle indicator, titles the action bar with an up button, and registers a toolbar menu
 * provider. It then fills in the version, the build date and three link labels. Colors come from
 * the stored theme preference. Each clickable view is wired to one of four LinkClickListener
 * instances that differ only by the index passed with this fragment. The opt-out wording depends
 * on the network country reported by the telephony service.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.d_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.braleria.esmemo.ActivityESMemo
import app.prefs.PreferenceUtils
import app.tasks.ClickHandler
import video.cache.VideoCacheStore as KeyTable
import com.braleria.esmemo.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AboutFragment : Fragment() {
    /**
     * Theme index parsed from the "esm_theme" preference in onViewCreated; it is 0 when the
     * preference is missing or not a number, and 11 selects the black background.
     */
    @JvmField var theme = 0
    @JvmField var context: Context? = null

    /**
     * Filled in onViewCreated; each stays null if the layout lacks its id, because the lookups use
     * safe calls.
     */
    @JvmField var versionText: TextView? = null
    @JvmField var dateText: TextView? = null
    @JvmField var termsText: TextView? = null
    @JvmField var privacyText: TextView? = null
    @JvmField var optOutText: TextView? = null

    /**
     * Created once per fragment; index 0 is shared by the image, version and date views, while 1
     * to 3 go to the terms, privacy and opt-out labels.
     */
    @JvmField val onClickListener = LinkClickListener(this, 0)
    @JvmField val termsClickListener = LinkClickListener(this, 1)
    @JvmField val privacyClickListener = LinkClickListener(this, 2)
    @JvmField val optOutClickListener = LinkClickListener(this, 3)

    /**
     * Kept for onViewCreated, which casts it to ActivityESMemo. The hosting activity must be one
     * or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navClickListener = d_2(this, 3)

        // Setup Toolbar
        activity?.let {
            // The drawer is found by the tag "MenuFragment"; if it is absent or of another type,
            // the whole drawer setup is skipped.
            val drawerFragment = it.supportFragmentManager.findFragmentByTag("MenuFragment") as? MemoDrawerFragment
            drawerFragment?.let { fragment ->
                val clickHandler = ClickHandler(navClickListener, 6)
                val drawerLayout = fragment.drawerLayout
                if (drawerLayout != null) {
                    // Locking closed stops swipes from opening the drawer on this screen; the
                    // toggle then takes ClickHandler as its arrow drawable and is synced so the
                    // new indicator is drawn, and a null drawerToggle throws here.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    fragment.drawerToggle!!.apply {
                        updateIndicator(false)
                        arrowDrawable = clickHandler
                        syncState()
                    }
                }
            }
        }

        // Unlike the rest of this method, this cast is unchecked: a null context or a host of
        // another type throws.
        val controller = (context as ActivityESMemo).actionBarController
        controller?.apply {
            setTitle(R.string.about_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so
        // re-creating the view does not stack providers.
        activity?.addMenuProvider(ToolbarActions(this, 2), viewLifecycleOwner)

        // Check Country for Opt Out text
        var isUs = false
        val telMgr = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Uppercasing with Locale.US keeps the compare stable under locales with special case
        // rules, so "us" matches; a missing service or ISO leaves isUs false.
        if (telMgr?.networkCountryIso?.uppercase(Locale.US) == "US") {
            isUs = true
        }

        context?.let { ctx ->
            val prefs = PreferenceUtils.getSharedPrefs(ctx.applicationContext)
            // A stored value that is not an integer falls back to 0 instead of failing view setup.
            theme = try {
                prefs?.getString("esm_theme", "0")?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }

            val mainLayout = view.findViewById<CoordinatorLayout>(R.id.main_layout)
            mainLayout?.setBackgroundColor(when(theme) {
                11 -> 0xFF000000.toInt()
                else -> 0xFFFFFFFF.toInt()
            })

            val imageView = view.findViewById<ImageView>(R.id.imageView)
            imageView?.setOnClickListener(onClickListener)

            versionText = view.findViewById<TextView>(R.id.app_version)?.apply {
                setTextColor(AppHelper.getAccentColor(theme, true))
                // API 33 added the PackageInfoFlags overload; older releases use the deprecated
                // int-flag call.
                val pInfo = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ctx.packageManager?.getPackageInfo(ctx.packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0))
                } else {
                    @Suppress("DEPRECATION")
                    ctx.packageManager?.getPackageInfo(ctx.packageName, 0)
                }
                // If the package info or its versionName is null, "1.0.0" is shown.
                val versionName = pInfo?.versionName ?: "1.0.0"

                // A plain replace of "%s" is used rather than formatting, so every "%s" in the
                // resource gets the version name.
                text = ctx.getString(R.string.about_version).replace("%s", versionName)
                setOnClickListener(onClickListener)
            }

            dateText = view.findViewById<TextView>(R.id.app_date)?.apply {
                setTextColor(AppHelper.getAccentColor(theme, false))
                // The build date string is decoded here and is expected to have three
                // dash-separated fields in year-month-day order.
                val buildDate = KeyTable(3).decryptSafe(null, ByteTableDecoder().decode(3, AppHelper.tableL))
                val parts = AppUtils.splitText(buildDate, '-', 3, true)
                // Unparsable fields fall back to 1970, 1 and 1, and the month is made zero-based
                // for Calendar, so a field of 7 becomes index 6. The time of day keeps the current
                // clock value, which the MEDIUM date format does not show.
                val calendar = Calendar.getInstance().apply {
                    set(AppUtils.parseIntOrDefault(parts[0], 1970),
                        AppUtils.parseIntOrDefault(parts[1], 1) - 1,
                        AppUtils.parseIntOrDefault(parts[2], 1))
                }
                text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(calendar.timeInMillis))
                setOnClickListener(onClickListener)
            }

            termsText = view.findViewById<TextView>(R.id.term_of_use)?.apply {
                setTextColor(AppHelper.getAccentColor(theme, true))
                // Flag 0 is legacy mode; the <u> tags become an underline span so the label reads
                // as a link.
                text = Html.fromHtml("<u>${ctx.getString(R.string.about_title_terms)}</u>", 0)
                setOnClickListener(termsClickListener)
            }

            privacyText = view.findViewById<TextView>(R.id.privacy_policy)?.apply {
                setTextColor(AppHelper.getAccentColor(theme, true))
                text = Html.fromHtml("<u>${ctx.getString(R.string.about_title_privacy)}</u>", 0)
                setOnClickListener(privacyClickListener)
            }

            optOutText = view.findViewById<TextView>(R.id.opt_out)?.apply {
                setTextColor(AppHelper.getAccentColor(theme, true))
                // On US networks the label offers "Do not sell"; everywhere else it offers the
                // ads-personalization opt-out. Both strings are literals, not resources.
                text = Html.fromHtml("<u>${if (isUs) "Do not sell my information" else "Opt out of ads personalization"}</u>", 0)
                setOnClickListener(optOutClickListener)
            }
        }
    }
}
