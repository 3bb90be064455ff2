/*
 * Hosts the memo folder list in the navigation drawer and controls closing and opening it. After
 * attach, onViewCreated runs initViews, which reads theme and sort preferences, finds the
 * activity's drawer and navigation view and binds a ListRowAdapter over the folders list. It then
 * starts a MenuLoaderTask thread and installs a DrawerToggleListener tied to the toolbar. Menu and
 * folder actions record a drawerMode before closing the drawer, and checkAutoOpenDrawer may open
 * it at start while AppState.folderLoaded is false. initViews must run before the drawer methods,
 * since they dereference navigationView with !!.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.core.view.GravityCompat
import app.callback.TipClickCallback
import app.prefs.PreferenceUtils
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class MemoDrawerFragment : Fragment() {
    /**
     * Set in onAttach and cast to ActivityESMemo in initViews and onViewCreated, so the fragment
     * works only inside that activity.
     */
    @JvmField var hostContext: Context? = null
    @JvmField var container: ViewGroup? = null
    @JvmField var drawerLayout: DrawerLayout? = null
    var navigationView: NavigationView? = null
    var listView: ListView? = null
    var adapter: ListRowAdapter? = null
    /**
     * initViews reuses an existing list rather than replacing it, so a recreated view shows the
     * same items through its new adapter.
     */
    @JvmField var folders: ArrayList<Any>? = null
    var selectedItems: ArrayList<Any>? = null
    @JvmField var themeIndex: Int = 0
    @JvmField var sortMode: Int = 0
    /**
     * Action code set just before the drawer closes: 1 after the update dialog, 4 for a folder,
     * otherwise the menu action itself. initViews resets it to 0.
     */
    @JvmField var drawerMode: Int = 0
    /**
     * openFolder stores the chosen folder id here.
     */
    @JvmField var lastOpenTime: Long = 0L
    @JvmField var openedOnStart: Boolean = false
    @JvmField var loading: Boolean = false
    @JvmField var drawerToggle: DrawerToggleListener? = null
    @JvmField var prefs: SharedPreferences? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        return inflater.inflate(R.layout.array_item_selection, container, false)
    }

    /**
     * The DrawerLayout comes from the activity, so the listener is removed here to stop it calling
     * into this fragment after the view is gone.
     */
    override fun onDestroyView() {
        drawerToggle?.let { drawerLayout?.removeDrawerListener(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        startLoading()
        // Built after initViews, because it needs the drawerLayout that initViews looks up.
        val drawerToggle = DrawerToggleListener(this, drawerLayout, (hostContext as ActivityESMemo).findViewById<Toolbar>(R.id.toolbar)).also { this.drawerToggle = it }
        drawerLayout!!.addDrawerListener(drawerToggle)
        val arrowState = drawerToggle.arrowState
        // -1 is opaque white; the paint is changed and invalidated only when its colour differs.
        val arrowColor = -1 // 0xffffffff
        if (arrowColor != arrowState.paint.color) {
            arrowState.paint.color = arrowColor
            arrowState.invalidateSelf()
        }
        drawerToggle.syncState()
    }

    fun startLoading() {
        // Returns at once while a load is flagged, so repeated calls start only one MenuLoaderTask
        // thread; initViews resets the flag to false.
        if (loading) return
        loading = true
        Thread(MenuLoaderTask(this, 0)).start()
    }

    fun initViews(view: View) {
        val host = hostContext as ActivityESMemo
        var isLtr = true
        try {
            val resources = hostContext?.getResources()
            val configuration = resources?.getConfiguration()
            // A layout direction of 1 is right-to-left, which mirrors the shadow gradient; any
            // failure keeps left-to-right.
            val bool2 = configuration != null && configuration.getLayoutDirection() == 1
            isLtr = !bool2
        } catch (e: Exception) {
        }

        // The shadow fades from translucent black to fully transparent.
        var gd = GradientDrawable((if (isLtr) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.RIGHT_LEFT), intArrayOf(0x50000000, 0))
        // The width matches the drawer; a height of -1 leaves the height unset.
        gd.setSize(hostContext!!.getResources().getDimensionPixelSize(R.dimen.drawe_width), -1)
        drawerMode = 0
        openedOnStart = false
        loading = false
        prefs = PreferenceUtils.getPreferences(hostContext!!.getApplicationContext())
        // A missing or non-numeric theme falls back to 0; the sort mode below falls back to 1 the
        // same way.
        themeIndex = try { prefs?.getString("esm_theme", "0")?.toInt() ?: 0 } catch (e: Exception) { 0 }
        sortMode = try { prefs?.getString("FOLDER_SI", "1")?.toInt()!! } catch (e: Exception) { 1 }
        drawerLayout = host.findViewById<DrawerLayout>(R.id.drawerLayout)
        val layout = drawerLayout!!
        layout.setDrawerShadow(gd, GravityCompat.START)
        navigationView = host.findViewById<NavigationView>(R.id.nav_view)
        // Makes the navigation view's background fully transparent, so the colour set on the list
        // is what shows.
        navigationView!!.getBackground()?.setAlpha(0)
        folders = folders ?: ArrayList()
        adapter = ListRowAdapter(this, hostContext, folders!!)
        listView = view.findViewById<ListView>(R.id.data_list_view)
        var listViewColor = -1 // 0xffffffff
        // Theme 11 gets translucent dark grey, themes 1 to 10 and 12 to 14 white, and 0 or any
        // other value the opaque 0xFF2F3744.
        when (themeIndex) {
            11 -> listViewColor = 0xF02B2B2B.toInt()
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14 -> listViewColor = -1 // 0xffffffff
            else -> listViewColor = 0xFF2F3744.toInt()
        }
        listView!!.setBackgroundColor(listViewColor)
        listView!!.adapter = adapter
        // 2 is OVER_SCROLL_NEVER, which turns off overscroll effects on the list.
        listView!!.setOverScrollMode(2)
    }

    /**
     * Only ever closes the drawer, and only when it is open; animate chooses whether the close is
     * animated.
     */
    fun toggleDrawer(animate: Boolean) {
        if (drawerLayout != null && isDrawerOpen()) {
            drawerLayout?.closeDrawer(navigationView!!, animate)
        }
    }

    fun isDrawerOpen(): Boolean {
        return drawerLayout != null && drawerLayout!!.isDrawerOpen(navigationView!!)
    }

    /**
     * Returns the stored last-open time as read before any update. Only when logEvent is true and
     * at least 300000 ms have passed does it store the current time, count the open unless
     * skipCount, and log an analytics event. For example, a last open at 1,000,000 allows a new
     * record from 1,300,000 on. A missing or unparsable time reads as 0, so the first logged call
     * records.
     */
    fun recordDrawerOpen(logEvent: Boolean, skipCount: Boolean): Long {
        var lastOpen = 0L
        val now = System.currentTimeMillis()
        lastOpen = AppUtils.parseLongOrDefault(AppUtils.getPrefString("TIME_DRAWER_LAST_OPEN", prefs, ""), 0L)
        if (logEvent && prefs != null && 300000 + lastOpen <= now) {
            var editor = prefs?.edit()!!.putString("TIME_DRAWER_LAST_OPEN", now.toString(10))
            var count = 0
            if (!skipCount) {
                count = AppUtils.parseIntOrDefault(AppUtils.getPrefString("COUNT_DRAWER_OPEN", prefs, ""), 0) + 1
                // Counts of 1000 or more are not written, so the stored count stops at 999.
                if (count < 1000) {
                    editor = editor!!.putString("COUNT_DRAWER_OPEN", count.toString())
                }
            }
            editor?.apply()
            if (hostContext != null) {
                FirebaseAnalytics.getInstance(hostContext!!).logEvent("user_action_drawer_open", null)
            }
        }
        return lastOpen
    }

    fun checkAutoOpenDrawer() {
        adapter?.notifyDataSetChanged()
        // The rest runs only while AppState.folderLoaded is false, and the flag is set at once.
        if (!AppState.folderLoaded) {
            AppState.folderLoaded = true
            // With logEvent false, recordDrawerOpen only reads the stored time.
            var lastOpen = recordDrawerOpen(false, false)
            if (lastOpen == 0L) {
                lastOpen = AppHelper.getFirstExecuteTime(hostContext!!, System.currentTimeMillis())
            }
            val openOnStart: Boolean = try { prefs?.getBoolean("OpenFolderWhenStart", false)!! } catch (e: Exception) {
                false
            }
            // The drawer opens by itself only when the user enabled it
            if (!openOnStart) {
                return
            }
            // openedOnStart marks that this open came from the start-up preference; the drawer
            // opens without animation.
            if (drawerLayout != null && !isDrawerOpen()) {
                openedOnStart = true
                drawerLayout?.openDrawer(navigationView!!, false)
            }
        }
    }

    fun openFolder(folderId: Long, notOpenDrawer: Boolean) {
        // Picking the folder AppState.lastSync already holds just closes the drawer with
        // animation. Any other folder, or a call with notOpenDrawer set, clears
        // returningFromEditor, records mode 4 and the folder id, then closes the drawer animated
        // only when notOpenDrawer is false.
        if (AppState.lastSync == folderId && !notOpenDrawer) {
            toggleDrawer(true)
        } else {
            AppState.returningFromEditor = false
            drawerMode = 4
            lastOpenTime = folderId
            // notOpenDrawer xor true is its negation.
            toggleDrawer(notOpenDrawer xor true)
        }
    }

    fun handleMenuAction(action: Int) {
        when (action) {
            1 -> {
                // Mode 1 is set and the drawer closed only from the dialog's callback.
                AppHelper.showUpdateDialog(hostContext, 1000L, false) { drawerMode = 1; toggleDrawer(true) }
            }
            2 -> {
                val c = hostContext
                val d = container
                if (c != null) {
                    val preferences = PreferenceUtils.getPreferences(c.getApplicationContext())
                    var intValue2: Int = 0
                    try {
                        // Reads the theme again from preferences rather than using themeIndex,
                        // falling back to 0 on a missing or non-numeric value.
                        intValue2 = preferences!!.getString("esm_theme", "0")!!.toInt()
                    } catch (e: Exception) {
                        intValue2 = 0
                    }
                    AppHelper.showTipDialog(c, d, intValue2, c.getString(R.string.drawer_tip_title), "AAC", false, TipClickCallback(26, c, d))
                }
            }
            else -> { drawerMode = action
                toggleDrawer(true)
            }
        }
    }

    companion object {
        val specialTypes = intArrayOf(3, 25)
        var cachedValue: Int? = null
    }
}
