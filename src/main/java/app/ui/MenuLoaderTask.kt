/*
 * Rebuilds the navigation drawer's item list in two stages chosen by mode. Mode 0 measures the top
 * inset and fills host.selectedItems with a header, three fixed rows, spacer blocks and one entry
 * per folder read from LocalDataStore. It then writes changed sort positions and recounted totals
 * back in one transaction. Next it runs mode 1 on the main looper, inline or posted through
 * MainThreadRunnable. Mode 1 copies the list into host.folders, calls checkAutoOpenDrawer and
 * clears host.loading. Mode 0 touches the main thread only through these hand-offs, so it can run
 * on a worker thread.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import app.store.LocalDataStore
import com.braleria.esmemo.R
import video.cache.VideoCacheStore

/**
 * mode 0 builds the list; any other value publishes it.
 */
class MenuLoaderTask(@JvmField val host: MemoDrawerFragment, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                var statusBarHeight: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val activity = host.context as? Activity
                    val decorView = activity?.window?.decorView
                    val rootInsets = if (activity != null && activity.window != null && decorView != null) decorView.rootWindowInsets else null

                    if (rootInsets != null) {
                        // On API 28+, a display cutout's safe top inset wins. Without a cutout,
                        // API 30+ reads system-bar insets ignoring visibility, so a hidden bar
                        // still counts, and API 28 to 29 use the stable top inset.
                        statusBarHeight = rootInsets.displayCutout?.safeInsetTop ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            rootInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
                        } else {
                            rootInsets.stableInsetTop
                        }
                    } else {
                        // When the decor view has no insets yet, the height from an earlier run is
                        // reused; only without one is a value computed from the context, or 72
                        // when there is no context.
                        statusBarHeight = MemoDrawerFragment.cachedValue ?: run {
                            val fontSize = host.context?.let { com.google.android.gms.internal.ads.a_2.b(it, 1, 24.0f) } ?: 72.0f
                            fontSize.toInt()
                        }
                    }
                } else {
                    // Below API 28 no inset is read and the same computed fallback is used.
                    statusBarHeight = (host.context?.let { com.google.android.gms.internal.ads.a_2.b(it, 1, 24.0f) } ?: 72.0f).toInt()
                }
                // Stored in the shared static so a later run that finds no insets can reuse this
                // measurement.
                MemoDrawerFragment.cachedValue = Integer.valueOf(statusBarHeight)

                // If the fragment has lost its context, loading is cleared on the main thread and
                // the task stops; folders keep their old contents.
                val ctx = host.context ?: run {
                    Handler(Looper.getMainLooper()).post { host.loading = false }
                    return
                }
                val itemHeight = ctx.resources.getDimensionPixelSize(R.dimen.drawer_item_height)
                // The list is reused across runs and cleared first, so entries never pile up.
                if (host.selectedItems == null) host.selectedItems = ArrayList()
                host.selectedItems?.clear()

                // Header color per theme index 1 to 14; any other index, including 0, takes the
                // default.
                val bgColor = when (host.themeIndex) {
                    1 -> 4293673082L.toInt()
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
                    else -> 4282538093L.toInt()
                }
                // The header is as tall as the status bar plus one row, e.g. a 63 px inset and a
                // 168 px row give 231 px, so the first menu row sits below the bar.
                host.selectedItems?.add(ListEntry(0, bgColor, statusBarHeight + itemHeight, 0L, 0, ""))
                // The three fixed rows carry 1, 2 and 3 in their second field, with icons and
                // titles from resources.
                host.selectedItems?.add(ListEntry(1, 1, R.drawable.ic_folder_general_24dp, 0L, 0, ctx.getString(R.string.general_title)))
                host.selectedItems?.add(ListEntry(1, 2, R.drawable.ic_favorite_menu_24dp, 0L, 0, ctx.getString(R.string.favorite_title)))
                host.selectedItems?.add(ListEntry(1, 3, R.drawable.ic_trash_24dp, 0L, 0, ctx.getString(R.string.trash_title)))

                val subColor = when (host.themeIndex) {
                    1 -> 4293673082L.toInt()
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
                    else -> 4282538093L.toInt()
                }
                // A themed block and then a blank block, each one row tall, separate the fixed
                // rows from the folders.
                host.selectedItems?.add(ListEntry(0, subColor, itemHeight, 0L, 0, ""))

                host.selectedItems?.add(ListEntry(0, 0, itemHeight, 0L, 0, ""))

                val folderItems = host.selectedItems
                if (folderItems != null) {
                    // Load Folders
                    val dbHelper = LocalDataStore(ctx)
                    dbHelper.open(1)
                    val folderCursor = dbHelper.getFolders()

                    // Height of the gap placed before a run of kind 0 folders: two row heights.
                    val dividerHeight = ctx.resources.getDimensionPixelSize(R.dimen.drawer_item_height) * 2

                    // Writes are only collected during the scan and applied after the folder
                    // cursor is closed, so nothing is written while it is being read.
                    val sortUpdateIds = ArrayList<Long>()
                    val sortUpdateValues = ArrayList<Int>()
                    val countUpdateIds = ArrayList<Long>()
                    val countUpdateValues = ArrayList<Int>()

                    sortUpdateIds.clear()
                    sortUpdateValues.clear()
                    countUpdateIds.clear()
                    countUpdateValues.clear()

                    // Starts at -1 so a leading kind 0 folder also gets a gap.
                    var lastKind = -1

                    // Reads count rows and advances with moveToNext at the end of each pass.
                    // Unparsable id, sort or kind fields read as 0, and a missing count reads as
                    // -1.
                    for (i in 0 until folderCursor.count) {
                        val id = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(folderCursor, "f_id"), 0L)
                        val sortIndex = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(folderCursor, "f_sort"), 0)
                        val kind = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(folderCursor, "f_kind"), 0)
                        val rawName = AppUtils.getStringColumn(folderCursor, "f_name")
                        var count = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(folderCursor, "f_count"), -1)
                        val protect = AppUtils.getStringColumn(folderCursor, "f_protect")

                        // The shown name is f_name passed through transformText of a ProtectSpec
                        // built from this folder's f_protect value.
                        val keyTable = VideoCacheStore(3)
                        val protectSpec = ProtectSpec(keyTable, protect, false)

                        if (count == -1) {
                            // Folders without a stored count get it recounted and written back below
                            when (kind) {
                                0 -> {
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(0)
                                }
                                1 -> {
                                    val accCursor = dbHelper.getAccountsInFolder(id)
                                    count = accCursor.count
                                    accCursor.close()
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(count)
                                }
                                // Cart folders count only rows whose c_status is not "short", e.g.
                                // statuses open, short and done give 2; if the column is missing,
                                // every row counts.
                                2 -> {
                                    val cartCursor = dbHelper.getCartsInFolder(id)
                                    count = 0
                                    for (j in 0 until cartCursor.count) {
                                        val statusIdx = cartCursor.getColumnIndex("c_status")
                                        val status = if (statusIdx < 0) "" else cartCursor.getString(statusIdx)
                                        if (status != "short") count++
                                        cartCursor.moveToNext()
                                    }
                                    cartCursor.close()
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(count)
                                }
                                3 -> {
                                    val bdayCursor = dbHelper.getBirthdaysInFolder(id)
                                    count = bdayCursor.count
                                    bdayCursor.close()
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(count)
                                }
                                4 -> {
                                    val siteCursor = dbHelper.getSiteIdsInFolder(id)
                                    count = siteCursor.count
                                    siteCursor.close()
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(count)
                                }
                                5 -> {
                                    val memoCursor = dbHelper.getTextMemosInFolder(id)
                                    count = memoCursor.count
                                    memoCursor.close()
                                    countUpdateIds.add(id)
                                    countUpdateValues.add(count)
                                }
                            }
                        }

                        // Positions are renumbered 1..n in cursor order, and only mismatches are
                        // queued, e.g. stored sorts 1, 3, 4 queue the second and third folders as
                        // 2 and 3.
                        val newSortIndex = i + 1
                        if (sortIndex != newSortIndex) {
                            sortUpdateIds.add(id)
                            sortUpdateValues.add(newSortIndex)
                        }

                        // Each new run of kind 0 folders, whether at the start or after other
                        // kinds, gets one gap; consecutive kind 0 folders share it.
                        if (lastKind != 0 && kind == 0) {
                            folderItems.add(ListEntry(0, 0, dividerHeight, 0L, 0, ""))
                        }

                        // Kind 0 folders become type 2 entries and all other kinds type 3, each
                        // with the folder id and count.
                        val entryType = if (kind == 0) 2 else 3
                        val name = protectSpec.transformText(rawName)
                        folderItems.add(ListEntry(entryType, 4, 0, id, count, name))

                        folderCursor.moveToNext()
                        lastKind = kind
                    }
                    folderCursor.close()

                    // Update DB if needed
                    val needUpdate = sortUpdateIds.size > 0 && sortUpdateValues.size > 0
                    val needCountUpdate = countUpdateIds.size > 0 && countUpdateValues.size > 0
                    if (needUpdate || needCountUpdate) {
                        // All sort and count writes share one transaction. Success is marked only
                        // after every update, and endTransaction runs in finally either way.
                        dbHelper.beginTransaction()
                        try {
                            for (k in sortUpdateIds.indices) {
                                // Sort writes pass -1 as the count, and count writes pass -1 as
                                // the sort index.
                                AppHelper.updateFolder(dbHelper, sortUpdateIds[k], null, null, sortUpdateValues[k], -1, null, null)
                            }
                            for (k in countUpdateIds.indices) {
                                AppHelper.updateFolder(dbHelper, countUpdateIds[k], null, null, -1, countUpdateValues[k], null, null)
                            }
                            dbHelper.setTransactionSuccessful()
                        } catch (e: Exception) {
                        } finally {
                            dbHelper.endTransaction()
                        }
                    }
                    // The store is closed after the update step whether or not the transaction
                    // succeeded.
                    dbHelper.close()
                }

                // A trailing blank block one row tall ends the list.
                host.selectedItems?.add(ListEntry(0, 0, itemHeight, 0L, 0, ""))

                // Run on Main Thread
                val nextTask = MenuLoaderTask(host, 1)
                // On the main looper already, mode 1 runs inline; otherwise it is posted so the
                // host fields are published from the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    nextTask.run()
                } else {
                    Handler(Looper.getMainLooper()).post(MainThreadRunnable(nextTask, 0))
                }
            }
            else -> {
                // Copying instead of sharing the list means a later mode 0 run that clears
                // selectedItems does not empty folders.
                if (host.folders == null) host.folders = ArrayList()
                host.folders!!.clear()
                host.selectedItems?.let { host.folders!!.addAll(it) }

                // Loading is cleared only after checkAutoOpenDrawer, as the last step of a
                // completed load.
                host.checkAutoOpenDrawer()
                host.loading = false
            }
        }
    }
}
