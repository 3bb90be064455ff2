/*
 * Runs one job chosen by an integer kind, with up to four untyped arguments that each branch casts
 * back to the types it needs. Kinds 0 to 7 pass the arguments unchanged to static methods of ad
 * SDK classes. The other kinds read or write the app's LocalDataStore, fill selection menus, or
 * report a result. Database branches open the store on the calling thread, do their work and close
 * it. Most of them then post a follow-up runnable to the main looper, so UI changes happen there.
 * Callers must put each argument in the slot the chosen kind expects, because a wrong type only
 * fails as a ClassCastException inside run.
 */
package app.tasks

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Menu
import androidx.appcompat.view.ActionMode
import androidx.transition.W_2
import app.ads.AdLoadCallback
import app.store.LocalDataStore
import app.ui.AlertDialogFragment
import app.ui.AppHelper
import app.ui.BackgroundTask
import app.ui.BirthdayFragment
import app.ui.CloseAdTask
import app.ui.DeferredTask
import app.ui.DialogDismissTask
import app.ui.DismissTask
import app.ui.EntryData
import app.ui.EventData
import app.ui.FolderFragment
import app.ui.FolderItem
import app.ui.FolderListFragment
import app.ui.ListItem
import app.ui.MemoListFragment
import app.ui.MemoListHolder
import app.ui.MemoRecord
import app.ui.MemoStateHolder
import app.ui.ProtectSpec
import app.ui.RecordItem
import app.ui.ReminderTask
import app.ui.RepeatRule
import app.ui.SelectionState
import app.ui.TextMemoFolderFragment
import com.amazon.aps.shared.util.APSNetworkManager
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.ActivityFolderEdit
import com.braleria.esmemo.ESMReminder
import com.braleria.esmemo.R
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7
import com.inmobi.media.Mc
import com.inmobi.media.N4
import com.inmobi.media.Nc
import com.inmobi.media.f6
import com.inmobi.media.h_2
import com.inmobi.media.m6
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.downloader.k_2
import com.vungle.ads.internal.executor.e_2
import com.vungle.ads.internal.l
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.util.m_2
import kotlin.jvm.internal.Ref
import video.cache.VideoCacheStore
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * Runnable that performs one of several background or menu jobs, selected by [kind].
 */
class DispatchTask2(
    val target: Any?,
    val value: Any?,
    val second: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {
    /**
     * Takes kind first and a String target, so a call with this argument order resolves here
     * rather than to the primary constructor; the fields are stored unchanged.
     */
    constructor(
        kind: Int,
        target: String?,
        value: Any?,
        second: Any?,
        extra: Any?
    ) : this(target, value, second, extra, kind)

    /**
     * Fixes kind 5; run later passes value, target, second and extra back in the order this
     * constructor lists them.
     */
    constructor(
        value: Context?,
        target: String?,
        second: l?,
        extra: AdLoadCallback?
    ) : this(target, value, second, extra, 5)

    /**
     * Fixes kind 4; run passes second, target, value and extra back in this same order.
     */
    constructor(
        second: APSNetworkManager?,
        target: String?,
        value: String?,
        extra: String?
    ) : this(target, value, second, extra, 4)

    /**
     * Fixes kind 0; run calls with target, second, extra and value in the order given here.
     */
    constructor(
        target: String?,
        second: C7?,
        extra: JSONObject?,
        value: String?
    ) : this(target, value, second, extra, 0)

    override fun run() {
        // Each branch casts the fields itself. Any kind not listed falls to the else branch, which
        // works only when target is a TextMemoFolderFragment and value a Menu.
        when (kind) {
            // The ad SDK kinds 0 to 7 do no work of their own; each hands the four fields straight
            // to one static method.
            0 -> C7.a(target as String?, second as C7?, extra as JSONObject?, value as String?)
            5 -> l.c(value as Context?, target as String?, second as l?, extra as AdLoadCallback?)
            1 -> Mc.b(target as h_2?, value as AdConfig?, second as Nc?, extra as N4?)
            7 -> com.vungle.ads.internal.load.f.a(
                target as com.vungle.ads.internal.load.e_2?,
                value as m_2?,
                second as k_2?,
                extra as e_2?
            )

            2 -> m6.a(value as m6?, second as Context?, target as String?, extra as f6?)
            6 -> c_2.c.a(target as File?, value as c_2.c?, second as i_2?, extra as c_2?)

            3 -> InMobiSdk.a(
                value as Context?,
                second as SdkInitializationListener?,
                target as String?,
                extra as JSONObject?
            )

            // Kind 9: value holds row ids and second holds the new int for the row at the same
            // index; all updates share one transaction.
            9 -> {
                val folder: RepeatRule = extra as MemoListHolder
                val activity = (target as FolderListFragment).context
                val hideDB = LocalDataStore(activity)
                // Every branch that writes opens the store with 1.
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    // second must have at least as many entries as value. For example, value [5,
                    // 9] with second [2] throws at index 1; the catch swallows it and the
                    // transaction ends without being marked successful.
                    val cntUpd = (value as ArrayList<*>).size
                    for (i in 0..<cntUpd) {
                        AppHelper.updateAccount(
                            hideDB,
                            (value[i] as Number).toLong(),
                            null, null, null, null, null,
                            ((second as ArrayList<*>)[i] as Number).toInt(), -1
                        )
                    }
                    // When the folder's once flag is set, its stored state becomes
                    // "false/numRep/repRound" in the same transaction, and the in-memory flag is
                    // cleared to match.
                    if (folder.once) {
                        AppHelper.updateFolder(
                            hideDB,
                            folder.timestamp,
                            null, null, -1, -1, null,
                            ("false" + "/" + folder.numRep + "/" + folder.repRound)
                        )
                        folder.once = false
                    }
                    // Reached only if every write above succeeded; the empty catch keeps run from
                    // throwing out of this branch.
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                // Closing happens after endTransaction and outside the finally block.
                hideDB.close()
            }

            4 -> APSNetworkManager.a(
                second as APSNetworkManager?,
                target as String?,
                value as String?,
                extra as String?
            )

            // Kind 18 follows kind 9 but calls updateCartDatum for each row; here the once flag is
            // written to the store while the in-memory flag is left unchanged.
            18 -> {
                val folder: RepeatRule = extra as MemoStateHolder
                val activity = (target as MemoListFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    val cntUpd = (value as ArrayList<*>).size
                    for (i in 0..<cntUpd) {
                        AppHelper.updateCartDatum(
                            hideDB,
                            (value[i] as Number).toLong(),
                            null, null, null,
                            ((second as ArrayList<*>)[i] as Number).toInt()
                        )
                    }
                    if (folder.once) {
                        AppHelper.updateFolder(
                            hideDB,
                            folder.timestamp,
                            null, null, -1, -1, null,
                            ("false" + "/" + folder.numRep + "/" + folder.repRound)
                        )
                    }
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                hideDB.close()
            }

            // Kind 19 adds an item titled target to the folder unless second already holds an item
            // with that title, then reports the outcome on the main thread.
            19 -> {
                val folder: RepeatRule = extra as MemoStateHolder
                val handler2 = Handler(Looper.getMainLooper())
                val pref = (value as MemoListFragment).prefs
                var addPos = "2"
                if (pref != null) {
                    try {
                        // A missing or unreadable preference keeps the default "2"; a non-numeric
                        // string leaves sPos at 2 below.
                        addPos = pref.getString("chl_adpos", "2") ?: "2"
                    } catch (_: Exception) {
                    }
                }
                var sPos = 2
                try {
                    sPos = addPos.toInt()
                } catch (_: Exception) {
                }
                // Only a stored value of 1 inserts the new item first (sort key "00000"). Every
                // other number appends it.
                val addFirst = sPos == 1
                // Shared with the main-thread callback, which reads the found index and the new row id
                val res = Ref.IntRef()
                res.element = -1
                val resId = Ref.LongRef()
                resId.element = -1
                // An empty second list skips the search, so the title is always inserted.
                val countItem = (second as ArrayList<*>).size
                val title = target as String?
                for (i in 0..<countItem) {
                    // The first match wins. For example, titles ["Milk", "Eggs"] with target
                    // "Eggs" give res 1 and no insert.
                    if ((second[i] as ListItem).title == title) {
                        res.element = i
                        break
                    }
                }
                // Only a title that was not found is inserted; resId then holds the id returned by
                // insertCartItem, or stays -1 if the insert threw.
                if (res.element == -1) {
                    val activity = value.context
                    val hideDB = LocalDataStore(activity)
                    hideDB.open(1)
                    hideDB.beginTransaction()
                    try {
                        resId.element = AppHelper.insertCartItem(
                            hideDB,
                            title!!, false, "",
                            folder.timestamp, addFirst
                        )
                        hideDB.setTransactionSuccessful()
                    } catch (_: Exception) {
                    } finally {
                        hideDB.endTransaction()
                    }
                    hideDB.close()
                } else {
                    // A title that already exists is reported as res >= 0 with resId -1.
                    resId.element = -1
                }
                // Both refs reach the main-thread runnable only after the store is closed, so it
                // reads their final values.
                handler2.post(BackgroundTask(value, res, resId, 2))
            }

            // Kind 17 stores the folder's state string in one transaction and then posts a
            // DeferredTask; here value is the holder and extra is the dialog.
            17 -> {
                val folder: RepeatRule = value as MemoStateHolder
                val state = second as W_2
                val handler2 = Handler(Looper.getMainLooper())
                val activity = (target as MemoListFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    // The first segment is "true" when flag a is set and "once" otherwise,
                    // followed by b and c. For example, a false with b and c printing as 3 and 1
                    // gives "once/3/1".
                    AppHelper.updateFolder(
                        hideDB,
                        folder.timestamp,
                        null, null, -1, -1, null,
                        ((if (state.a) "true" else if (state.a) "false" else "once") + "/" + state.b + "/" + state.c)
                    )
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                hideDB.close()
                // The post goes out even if the update failed, because the catch above swallows
                // the error.
                handler2.post(DeferredTask(target, extra as AlertDialogFragment, 3))
            }

            // Kind 13 always writes "true" as the first segment, whatever the flag says, and does
            // so outside a transaction before posting DismissTask.
            13 -> {
                val handler17 = Handler(Looper.getMainLooper())
                val activity = (target as BirthdayFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                val state = second as W_2
                AppHelper.updateFolder(
                    hideDB,
                    (value as MemoListHolder).timestamp,
                    null, null, -1, -1, null,
                    ("true" + "/" + state.b + "/" + state.c)
                )
                hideDB.close()
                handler17.post(DismissTask(target, extra as AlertDialogFragment))
            }

            // Kind 14 collects the other folders of kind 3 into matching id and name lists and
            // hands them to a main-thread runnable, together with the caller's lists and the
            // folder.
            14 -> {
                val handler17 = Handler(Looper.getMainLooper())
                val activity = (target as BirthdayFragment).context
                val hideDB = LocalDataStore(activity)
                // Opened with 0, while the writing branches use 1; this branch only reads.
                hideDB.open(0)
                val keyNM = ArrayList<String?>()
                keyNM.clear()
                val keyID = ArrayList<Long>()
                keyID.clear()
                // The cursor must be non-null; !! throws otherwise.
                val cr = hideDB.getFoldersByKind(3)!!
                val cntFolder = cr.getCount()
                val folder: RepeatRule = value as MemoListHolder
                for (i in 0..<cntFolder) {
                    var c = cr.getColumnIndex("f_id")
                    var str = if (c < 0) "" else cr.getString(c)
                    // A missing f_id column or a non-numeric value yields 0, which the filter
                    // below drops.
                    val id: Long = try {
                        str.toLong()
                    } catch (_: Exception) {
                        0
                    }

                    c = cr.getColumnIndex("f_name")
                    str = if (c < 0) "" else cr.getString(c)
                    c = cr.getColumnIndex("f_protect")
                    // The name is passed through a ProtectSpec built from the row's f_protect
                    // value, so keyNM receives the transformed text, not the raw column.
                    val pt = ProtectSpec(VideoCacheStore(3), if (c < 0) "" else cr.getString(c), false)
                    // Skip invalid rows and the folder being handled
                    if (id != 0L && id != folder.timestamp) {
                        // keyID and keyNM grow together, so index i in one matches index i in the
                        // other.
                        keyID.add(id)
                        keyNM.add(pt.transformText(str))
                    }
                    // moveToNext runs once per counted row, skipped rows included, so cntFolder
                    // bounds the walk.
                    cr.moveToNext()
                }
                cr.close()
                hideDB.close()
                // The cursor and store are closed before the post, so the runnable receives only
                // the copied lists.
                handler17.post(
                    com.vungle.ads.internal.ui.d_2(
                        keyNM,
                        target,
                        keyID,
                        second as ArrayList<*>?,
                        extra as ArrayList<*>?,
                        folder,
                        4
                    )
                )
            }

            // Kind 16 fills the selection menu for a BirthdayFragment and tints the action mode's
            // icons.
            16 -> {
                val activity = (target as BirthdayFragment).context
                val miInflater = (activity as ActivityESMemo).menuInflater
                val menu = value as Menu?
                miInflater.inflate(R.menu.folder_item, menu)
                // SelectionMenuCallback handles the same delete / move / select-all ids as the sites.
                miInflater.inflate(R.menu.site_select_menu, menu)

                // Icons take the fragment's accent colour; items without an icon stay untouched.
                val c = AppHelper.getAccentColor((target as BirthdayFragment).themeIndex, true)
                val tmenu = (this.second as ActionMode).menu
                if (tmenu != null) {
                    for (i in 0..<tmenu.size()) {
                        tmenu.getItem(i).icon?.setTint(c)
                    }
                }

                // Paste and shuffle are shown only when the extra list is non-empty; an empty list
                // hides both.
                if (menu != null) {
                    val item = menu.findItem(R.id.popup_paste)
                    item?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                    menu.findItem(R.id.shuffle)?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                }

                // The new-folder item is always hidden in this menu.
                if (menu != null) {
                    val item = menu.findItem(R.id.popup_newFolder)
                    item?.isVisible = false
                }
            }

            // Kind 15: value holds positions into second, not ids. Each position selects a
            // MemoRecord, and its modifiedTime is the key passed to deleteBirthdays; value [0, 2]
            // deletes the records at positions 0 and 2.
            15 -> {
                val handler17 = Handler(Looper.getMainLooper())
                val activity = (target as BirthdayFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    val cntUpd = (value as ArrayList<*>).size
                    for (i in 0..<cntUpd) {
                        AppHelper.deleteBirthdays(
                            hideDB,
                            ((this.second as ArrayList<*>)[(value[i] as Number).toInt()] as MemoRecord).modifiedTime, -1
                        )
                    }
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                hideDB.close()
                // Posted with the dialog first and the fragment second, the reverse of kind 13,
                // and sent whether or not the deletes committed.
                handler17.post(DismissTask(extra as AlertDialogFragment, target))
            }

            // Kind 12 is the FolderListFragment form of the menu branch; it is tinted by that
            // fragment's theme and shows the cart item in place of shuffle.
            12 -> {
                val activity = (target as FolderListFragment).context
                val miInflater = (activity as ActivityESMemo).menuInflater
                val menu = value as Menu?
                miInflater.inflate(R.menu.folder_item, menu)
                // The account selection actions that SelectionActionCallback handles.
                miInflater.inflate(R.menu.account_select_menu, menu)

                val c = AppHelper.getAccentColor((target as FolderListFragment).theme, true)
                val tmenu = (this.second as ActionMode).menu
                if (tmenu != null) {
                    for (i in 0..<tmenu.size()) {
                        tmenu.getItem(i).icon?.setTint(c)
                    }
                }

                // Paste and cart are shown only when the extra list is non-empty.
                if (menu != null) {
                    val item = menu.findItem(R.id.popup_paste)
                    item?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                    menu.findItem(R.id.menu_cart)?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                }

                if (menu != null) {
                    val item = menu.findItem(R.id.popup_newFolder)
                    item?.isVisible = false
                }
            }

            // Kind 11 writes the same state string as kind 17 for a FolderListFragment, without a
            // transaction, and then posts a CloseAdTask.
            11 -> {
                val handler17 = Handler(Looper.getMainLooper())
                val activity = (target as FolderListFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                val state = second as W_2
                AppHelper.updateFolder(
                    hideDB,
                    (value as MemoListHolder).timestamp,
                    null, null, -1, -1, null,
                    ((if (state.a) "true" else if (state.a) "false" else "once") + "/" + state.b + "/" + state.c)
                )
                hideDB.close()
                handler17.post(CloseAdTask(target, extra as AlertDialogFragment))
            }

            // Kind 20 is kind 9 for a FolderFragment: it updates sites instead of accounts and
            // likewise clears the once flag.
            20 -> {
                val folder: RepeatRule = extra as MemoListHolder
                val activity = (target as FolderFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    val cntUpd = (value as ArrayList<*>).size
                    for (i in 0..<cntUpd) {
                        AppHelper.updateSite(
                            hideDB,
                            (value[i] as Number).toLong(),
                            null, null, null, null,
                            ((second as ArrayList<*>)[i] as Number).toInt(), -1
                        )
                    }
                    if (folder.once) {
                        AppHelper.updateFolder(
                            hideDB,
                            folder.timestamp,
                            null, null, -1, -1, null,
                            ("false" + "/" + folder.numRep + "/" + folder.repRound)
                        )
                        folder.once = false
                    }
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                hideDB.close()
            }

            // Kind 10 deletes accounts by position, as kind 15 does: each entry in value indexes
            // second, and that RecordItem's timestamp is the delete key.
            10 -> {
                val handler9 = Handler(Looper.getMainLooper())
                val activity = (target as FolderListFragment).context
                val hideDB = LocalDataStore(activity)
                hideDB.open(1)
                hideDB.beginTransaction()
                try {
                    val cntUpd = (value as ArrayList<*>).size
                    for (i in 0..<cntUpd) {
                        AppHelper.deleteAccounts(
                            hideDB,
                            ((this.second as ArrayList<*>)[(value[i] as Number).toInt()] as RecordItem).timestamp, -1
                        )
                    }
                    hideDB.setTransactionSuccessful()
                } catch (_: Exception) {
                } finally {
                    hideDB.endTransaction()
                }
                hideDB.close()
                // Posted after the store is closed, whether or not the deletes committed.
                handler9.post(CloseAdTask(extra as AlertDialogFragment, target, 1))
            }

            // Kinds 21 to 25 delegate to the private methods below.
            21 -> this.applyItemState()
            24 -> this.applyNoteState()
            // Kind 8 dismisses the dialog in target and then acts on the result code held in
            // value's IntRef.
            8 -> {
                // Touches the class so that its static state is initialised
                val folderEditInit = ActivityFolderEdit.staticInit
                (target as AlertDialogFragment).dismissDialog()
                val responseCode = (value as Ref.IntRef).element
                val activity = second as ActivityFolderEdit
                // A code of 0 refreshes reminders and reloads the folder list. Any other code
                // shows an error dialog titled with the label of the FolderItem in extra, which
                // must then be non-null.
                if (responseCode == 0) {
                    val reminderInit = ESMReminder.initFlag
                    AppHelper.updateReminders(activity)
                    activity.reloadFolders(-1L, true)
                } else {
                    val b = AppHelper.createLightTheme(activity)
                    b.setTitle(((extra as FolderItem?)!!).label.toString())
                    b.setMessage(R.string.msg_error_electron)
                    b.setPositiveButton(android.R.string.ok, null)
                    b.showFragment(activity.supportFragmentManager)
                }
            }

            25 -> this.removeNotes()

            22 -> this.removeSelectedItems()
            23 -> this.updateOptionsMenu()

            else -> {
                // The default branch serves text-memo folders; unlike the other menu branches it
                // leaves the new-folder item as inflated.
                val activity = (target as TextMemoFolderFragment).context
                val miInflater = (activity as ActivityESMemo).menuInflater
                val menu = value as Menu?
                miInflater.inflate(R.menu.folder_item, menu)
                // The text-memo selection actions that MemoSelectionCallback handles.
                miInflater.inflate(R.menu.text_memo_select_menu, menu)

                val c = AppHelper.getAccentColor((target as TextMemoFolderFragment).themeIndex, true)
                val tmenu = (this.second as ActionMode).menu
                if (tmenu != null) {
                    for (i in 0..<tmenu.size()) {
                        tmenu.getItem(i).icon?.setTint(c)
                    }
                }

                // Paste and move are shown only when the extra list is non-empty.
                if (menu != null) {
                    val item = menu.findItem(R.id.popup_paste)
                    item?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                    menu.findItem(R.id.menu_tm_move)?.isVisible = ((this.extra as ArrayList<*>).size != 0)
                }
            }
        }
    }

    /**
     * Kind 21 writes the state string for a FolderFragment's folder without a transaction and then
     * posts DialogDismissTask; value must be a non-null MemoListHolder.
     */
    private fun applyItemState() {
        val handler = Handler(Looper.getMainLooper())
        val activity = (target as FolderFragment).context
        val hideDB = LocalDataStore(activity)
        hideDB.open(1)
        // Same format as kind 17: "true" or "once" from the flag, then b and c, joined by slashes.
        AppHelper.updateFolder(
            hideDB, (value as MemoListHolder?)!!.timestamp,
            null, null, -1, -1, null,
            ((if ((this.second as W_2).a) "true" else if ((this.second as W_2).a) "false" else "once") + "/" + (this.second as W_2).b + "/" + (this.second as W_2).c)
        )
        hideDB.close()
        handler.post(DialogDismissTask(target as FolderFragment, extra as AlertDialogFragment))
    }

    /**
     * Kind 22: value holds positions into second. Each position picks an EntryData, whose id is
     * passed to deleteSites, all in one transaction. A null list throws at !! inside the try, so
     * nothing is marked successful.
     */
    private fun removeSelectedItems() {
        val targetList = value as ArrayList<*>?
        val fList = second as ArrayList<*>?
        val handler = Handler(Looper.getMainLooper())
        val activity = (target as FolderFragment).context
        val hideDB = LocalDataStore(activity)
        hideDB.open(1)
        hideDB.beginTransaction()
        try {
            val cntUpd = targetList!!.size
            for (i in 0..<cntUpd) {
                AppHelper.deleteSites(
                    hideDB,
                    (fList!![(targetList[i] as Number).toInt()] as EntryData).id, -1
                )
            }
            hideDB.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            hideDB.endTransaction()
        }
        hideDB.close()
        // Posted whether or not the deletes committed, with the dialog as the first argument.
        handler.post(DialogDismissTask(extra as AlertDialogFragment, target as FolderFragment, 1))
    }

    /**
     * Kind 24: same state string format as kind 21, keyed by SelectionState.timestamp (the folder id).
     */
    private fun applyNoteState() {
        val handler22 = Handler(Looper.getMainLooper())
        val activity = (target as TextMemoFolderFragment).context
        val hideDB = LocalDataStore(activity)
        hideDB.open(1)
        AppHelper.updateFolder(
            hideDB,
            (value as SelectionState?)!!.timestamp,
            null, null, -1, -1, null,
            ((if ((this.second as W_2).a) "true" else if ((this.second as W_2).a) "false" else "once") + "/" + (this.second as W_2).b + "/" + (this.second as W_2).c)
        )
        hideDB.close()
        // The fragment comes first here; kind 25 posts ReminderTask with the dialog first and a
        // trailing 2.
        handler22.post(ReminderTask(target, extra as AlertDialogFragment))
    }

    /**
     * Kind 23 is the FolderFragment form of the menu branch; it shows the same items as kind 16
     * but is tinted by this fragment's theme.
     */
    private fun updateOptionsMenu() {
        val activity = (target as FolderFragment).context
        val mi = (activity as ActivityESMemo).menuInflater
        val menu = value as Menu?
        mi.inflate(R.menu.folder_item, menu)
        // The site selection actions that ListMenuCallback handles.
        mi.inflate(R.menu.site_select_menu, menu)

        val c = AppHelper.getAccentColor((target as FolderFragment).theme, true)
        val tmenu = (this.second as ActionMode).menu
        if (tmenu != null) {
            for (i in 0..<tmenu.size()) {
                val item = tmenu.getItem(i)
                val icon = item.icon
                if (icon != null) icon.setTint(c)
            }
        }

        // Paste and shuffle are shown only when the extra list is non-empty.
        if (menu != null) {
            val item = menu.findItem(R.id.popup_paste)
            item?.isVisible = ((this.extra as ArrayList<*>).size != 0)
            menu.findItem(R.id.shuffle)?.isVisible = ((this.extra as ArrayList<*>).size != 0)
        }

        if (menu != null) {
            val item = menu.findItem(R.id.popup_newFolder)
            item?.isVisible = false
        }
    }

    /**
     * Kind 25 does the same position-indexed delete as kind 22, but removes memos keyed by
     * EventData.rowId for a TextMemoFolderFragment.
     */
    private fun removeNotes() {
        val targetList = value as ArrayList<*>?
        val fList = second as ArrayList<*>?
        val handler22 = Handler(Looper.getMainLooper())
        val activity = (target as TextMemoFolderFragment).context
        val hideDB = LocalDataStore(activity)
        hideDB.open(1)
        hideDB.beginTransaction()
        try {
            val cntUpd = targetList!!.size
            for (i in 0..<cntUpd) {
                AppHelper.deleteMemo(
                    hideDB,
                    (fList!![(targetList[i] as Number).toInt()] as EventData).rowId, -1
                )
            }
            hideDB.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            hideDB.endTransaction()
        }
        hideDB.close()

        // Posted after close whether or not the deletes committed, with the dialog first and a
        // trailing 2.
        handler22.post(ReminderTask(extra as AlertDialogFragment, target, 2))
    }
}
