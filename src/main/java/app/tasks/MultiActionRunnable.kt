/*
 * Packs a three-operand call into a Runnable: the integer actionId picks a branch in run(), which
 * casts receiver, argument and extra to the types that branch needs. Most branches forward the
 * three values to a static method. Branch 10 schedules a transport event and branch 11 starts an
 * emoji font load. Branches 23 to 28 and the fallback read or write the local store or
 * preferences, then hand a follow-up task to the main thread. Only action 10 reports its outcome
 * through the optional callback, which the secondary constructor sets.
 */
package app.tasks

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.TextView
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.braleria.esmemo.ActivityFolderEdit
import com.braleria.esmemo.ActivityTextMemoEdit
import com.braleria.esmemo.R
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.E0_2
import com.inmobi.media.Lb
import com.inmobi.media.N7
import com.inmobi.media.Qb
import com.inmobi.media.T7
import com.inmobi.media.V1_2
import com.inmobi.media.b2_2
import com.inmobi.media.ea
import com.inmobi.media.h6
import com.inmobi.media.hd
import com.inmobi.media.rc
import com.inmobi.media.uc
import com.inmobi.media.w5
import com.inmobi.media.ya
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.load.`d_2$a`
import com.vungle.ads.internal.load.`f$a`
import com.vungle.ads.internal.network.e_2
import app.store.LocalDataStore
import app.ui.AlertDialogFragment
import app.ui.AppHelper
import app.ui.AppState
import app.ui.AppUtils
import app.ui.ActionCallback3
import app.ui.CloseAdTask
import app.ui.DialogAction2
import app.ui.MemoListHolder
import app.ui.FolderItem
import app.ui.FolderListFragment
import app.ui.Record
import app.ui.MainThreadRunnable
import app.ui.ListItem2
import app.ui.RangeHolder
import app.ui.SettingsFragment
import app.ui.TaskRunnable
import backends.DefaultBackend
import billing.PurchaseContext
import emoji.EmojiFonts
import emoji.LoadCallback
import loading.EmojiFontLoader
import requests.RequestCall
import scheduling.CacheLoader
import scheduling.UploadContinuation
import storage.EventStore
import transport.EventData
import transport.EventHolder
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class MultiActionRunnable : Runnable {
	val receiver: Any?
	val argument: Any?
	val extra: Any?
	val actionId: Int
	/**
	 * Read only by action 10. When it is null, failures are still logged, but success and errors
	 * reach no listener.
	 */
	var callback: ScheduleCallback? = null

	/**
	 * Takes actionId last. callback stays null unless the secondary constructor is used.
	 */
	constructor(r: Any?, arg: Any?, extra: Any?, actionId: Int) {
		this.receiver = r
		this.argument = arg
		this.extra = extra
		this.actionId = actionId
	}

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (actionId) {
			0    -> E0_2.a(receiver as E0_2?, argument as Function0<*>?,
					extra as Function1<*, *>?
			)
			1    -> Lb.c(receiver as String?, argument as Map<String, Any?>?, extra as Qb?)
			2    -> N7.a(receiver as N7?, argument as T7?, extra as ViewGroup?)
			3 -> b2_2.a(receiver as V1_2?, argument as b2_2?, extra as android.os.Handler?)
			4 -> ea.a(receiver as ea?, argument as h6?, extra as JSONObject?)
			5 -> hd.a(receiver as AdConfig.WebAssetCacheConfig?, argument as hd?, extra as Context?)
			6 -> rc.a(receiver as E0_2?, argument as rc?, extra as InMobiAdRequestStatus?)
			7 -> uc.b(receiver as InMobiUnifiedIdInterface?, argument as JSONObject?, extra as Error?)
			8 -> w5.a(receiver as w5?, argument as ya?, extra as Context?)
			9 -> GoogleDeviceIdentifiersFetcher.a(receiver as GoogleDeviceIdentifiersFetcher?, argument as Application?, extra as Function1<*, *>?)
			// Looks up the backend by the holder's backend name and lets it decorate the event
			// data from extra. It then queues an UploadContinuation, built with 0, on the store
			// under its lock. callback receives null only after runLocked returns. An unregistered
			// name gives the callback an IllegalArgumentException without touching the store.
			10 -> {
				val holder = argument as EventHolder
				val transportName = holder.backendName
				val transportContext = extra as EventData?
				(receiver as CacheLoader).let  {cacheLoader ->
					val logger = CacheLoader.LOGGER
					// Any exception from the lookup, the decoration or the store is logged and
					// handed to the callback, and the event is dropped.
					try {
						val backend = cacheLoader.backendRegistry.get(transportName)
						if (backend == null) {
							val message = "Transport backend '$transportName' is not registered"
							logger.warning(message)
							callback?.onSchedule(IllegalArgumentException(message))
						} else {
							val decoded = (backend as DefaultBackend).decorate(transportContext)
							(cacheLoader.store as EventStore).runLocked(
								UploadContinuation(
									cacheLoader,
									holder,
									decoded,
									0
								)
							)
							callback?.onSchedule(null)
						}
					} catch (e: Exception) {
						logger.warning("Error scheduling event " + e.message)
						callback?.onSchedule(e)
					}
				}
			}
			// Finds the font provider for the loader's source and writes the executor into it.f
			// while holding the monitor of it.d. It then starts the load with the callback and
			// executor wrapped together. callback here is the local LoadCallback, not the
			// ScheduleCallback field. A missing provider throws into the catch like any other
			// Throwable: onFailed receives it and the executor is shut down.
			11 -> (receiver as EmojiFontLoader).let { loader ->
				val callback = argument as LoadCallback
				val executor = extra as ThreadPoolExecutor
				try {
					val provider = EmojiFonts.findProvider(loader.source)
						?: throw RuntimeException("EmojiCompat font provider not available on this device.")

					(provider.a as androidx.emoji2.text.o_2).let {
						synchronized(it.d) {
							it.f = executor
						}
					}
					provider.a.a(androidx.emoji2.text.j_2(callback, executor))
				} catch (tn: Throwable) {
					callback.onFailed(tn)
					executor.shutdown()
				}
			}
			12 -> ApsAdViewImpl.d(receiver as ApsAdViewImpl?, argument as String?, extra as ValueCallback<*>?)

			13 -> ApsAsyncUtil.a(receiver as ApsAsyncUtil.ApsExecutionListener?,
						argument as ApsResult<*>?, extra
			)
			14 -> DtbOmSdkSessionManager.c(receiver as DtbOmSdkSessionManager?,
						argument as View?, extra as FriendlyObstructionPurpose?
			)
			15 -> ConfigGetParameterHandler.a(receiver as BiConsumer<String, ConfigContainer>?,
						argument as String?, extra as ConfigContainer?
			)
			16 -> `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(receiver as PurchaseContext?,
						argument as AtomicBoolean?, extra as Callback<Boolean>?
			)
			17 -> com.vungle.ads.internal.downloader.h_2.a(receiver as com.vungle.ads.internal.downloader.h_2?,
						argument as i_2?, extra as com.vungle.ads.internal.downloader.g_2?
			)
			18 -> `d_2$a`.a(receiver as com.vungle.ads.internal.load.d_2?,
						argument as Throwable?, extra as RequestCall?
			)
			19 -> `d_2$a`.b(receiver as com.vungle.ads.internal.load.d_2?,
						argument as RequestCall?, extra as com.vungle.ads.internal.network.d_2<*>?
			)
			20 -> `f$a`.b(receiver as File?,
						argument as File?, extra as File?
			)
			21 -> `f$a`.a(receiver as com.vungle.ads.internal.downloader.a_2?,
						argument as i_2?, extra as File?
			)
			22 -> e_2.b(receiver as e_2?,
						argument as String?, extra as String?
			)
			// Handler.run here is Kotlin's scope function, so the deletion runs on whatever thread
			// calls run(). Only the DispatchTask2 posted at the end, carrying the dialog, result,
			// activity, folder and 8, runs on the main looper.
			23 -> {
				val activity = receiver as ActivityFolderEdit?
				lateinit var mFolderItem: FolderItem
				val mainLooper = Looper.getMainLooper();
				Handler(mainLooper).run {
					val db = LocalDataStore(activity)
					db.open(1)
					// result.element stays 0 unless the mode 5 delete is refused. The posted task
					// receives it.
					val result = kotlin.jvm.internal.Ref.IntRef()
					mFolderItem = argument as FolderItem

					when (mFolderItem.kind) {
						// Kind 0 only removes the folderdatum rows whose f_id equals the item's
						// id. No items are detached and deleteFolder is not called.
						0 ->
							(db.third as android.database.sqlite.SQLiteDatabase).delete("folderdatum", "f_id=\"" + mFolderItem.id + "\"", null);
						// Kinds 1 to 4 first detach the folder's items through that kind's helper
						// with -1L, then delete the folder itself. A kind outside 0 to 5 deletes
						// nothing and still posts the follow-up.
						1 -> {
							AppHelper.detachKind1Items(db, -1L, mFolderItem.id)
							AppHelper.deleteFolder(db, mFolderItem.id)
						}
						2 -> {
							AppHelper.detachKind2Items(db, -1L, mFolderItem.id)
							AppHelper.deleteFolder(db, mFolderItem.id)
						}
						3 -> {
							AppHelper.detachKind3Items(db, -1L, mFolderItem.id)
							AppHelper.deleteFolder(db, mFolderItem.id)
						}
						4 -> {
							AppHelper.detachKind4Items(db, -1L, mFolderItem.id)
							AppHelper.deleteFolder(db, mFolderItem.id)
						}
						5 -> {
							// The last remaining folder of this kind is kept
							val cursor = db.getFoldersByKind(5L)
							val count = cursor.count
							cursor.close()

							// This also covers zero: with no folder or a single folder of kind 5,
							// nothing is deleted and result.element becomes 1.
							if (count <= 1)
								result.element = 1
							else {
								AppHelper.detachKind5Items(db, -1L, mFolderItem.id)
								AppHelper.deleteFolder(db, mFolderItem.id)
							}
						}
					}
					db.close()
					post(
						DispatchTask2(
							extra as AlertDialogFragment?,
							result,
							activity,
							mFolderItem,
							8
						)
					)
				}
			}
			// With exactly one folder id in receiver, the memo's folder is set and the memo is
			// saved without asking. Any other count, zero included, opens a picker whose labels
			// come from extra and whose choice goes to DialogAction2(0, activity, value).
			24 -> {
				val value = receiver as ArrayList<*>
				val activity = argument as ActivityTextMemoEdit
				if (value.size == 1) {
					activity._folderId = (value[0] as Number).toLong()
					activity.saveInBackground()
				} else {
					AppHelper.createDialogBuilder(activity).run {
						setTitle(R.string.title_select_folder)
						// The Array<Any?> cast only satisfies the compiler. The array is still a
						// CharSequence array at run time, so each element of extra must be a
						// CharSequence or the store throws.
						setItems((extra as ArrayList<*>).let { folders ->
							Array<CharSequence>(folders.size) { "" }
								.also { reqPathArray ->
									for (i in folders.indices) {
										(reqPathArray as Array<Any?>)[i] = folders[i]
									}
								}
						},
							DialogAction2(
								0,
								activity,
								value
							))
						// With a null listener, the cancel button only closes the dialog.
						setNegativeButton(android.R.string.cancel,
							null)
						showFragment(activity.supportFragmentManager)
					}
				}
			}
			// Formats the text view from argument and the extra list, then empties that list. A
			// null TextView or list reaches applyFormatting as is, but the later non-null cast
			// makes a null extra throw.
			25 -> (receiver as TextView?).let {
					hint -> AppUtils.INSTANCE.applyFormatting(
					hint,
					argument,
					extra as ArrayList<*>?
			)
				(extra as ArrayList<*>).clear()
			}
			// Writes the isautolink_url, isautolink_emailaddress and isautolink_phonenumber flags
			// from argument's first three elements on the calling thread, so the array needs at
			// least three entries. It then posts TaskRunnable(6, fragment, dialog) to the main
			// looper.
			26 -> {
				val fragment = receiver as SettingsFragment
				val context: Context? = fragment.context2
				Handler(Looper.getMainLooper()).run() {
					AppHelper.putPreferences(context,
						ListItem2("isautolink_url", (argument as BooleanArray)[0]),
						ListItem2("isautolink_emailaddress", argument[1]),
						ListItem2("isautolink_phonenumber", argument[2])
					)
					post(TaskRunnable(6,
						fragment, extra as AlertDialogFragment?))
				}
			}
			// The range's end is stored as the gd_autobackup_cycle string, and start equal to 1
			// becomes gd_autobackup_wifi. For example, start 1 and end 7 store "7" and true, while
			// start 0 stores false. The write runs on the calling thread and
			// androidx.activity.l(callback, 19) is posted afterwards.
			27 -> {
				val mainLooper = Looper.getMainLooper();
				Handler(mainLooper).run {
					val pair = argument as RangeHolder
					AppHelper.putPreferences(receiver as android.content.Context?,
						ListItem2("gd_autobackup_cycle", pair.end.toString()),
						ListItem2("gd_autobackup_wifi", pair.start == 1)
					)
					post(
						androidx.activity.l(extra as ActionCallback3?, 19))
				}
			}
			// Writes the folder settings and the list order in one transaction.
			// CloseAdTask(dialog, fragment, 2) is posted whether or not the transaction committed.
			28 -> {
					val option: MemoListHolder? = argument as MemoListHolder?
				Handler(Looper.getMainLooper()).run {
					val fragment = receiver as FolderListFragment
					val _context: Context? = fragment.context
					val db = LocalDataStore(_context)
					db.open(1)
					db.beginTransaction()
					// Settings and order are saved together; any failure rolls back silently
					try {
						// For example, display mode (numRep) 2 and sort mode (repRound) 0 give "false/2/0".
						val x = "false/" + option!!.numRep + "/" + option.repRound
						val _id = option.timestamp
						AppHelper.updateFolderSettings(db, _id, null, null, -1, -1, null, x)
						// Each record's order becomes its 1-based list position, so the first item
						// gets 1 and the tenth gets 10. A null option or itemList throws into the
						// catch and also ends in the rollback.
						for (position in fragment.itemList!!.indices) {
							AppHelper.updateAccount(db, (fragment.itemList!![position] as Record).id, null, null, null, null, null, position + 1, -1L)
						}
						db.setTransactionSuccessful()
					} catch (e: Exception) {
					} finally {
						db.endTransaction()
					}
					db.close()
						post(CloseAdTask(
						extra as AlertDialogFragment?,
						fragment,
						2
					))
				}
			}

			else -> {
				// Collects the ids of kind-1 folders, except the one matching AppState's
				// timestamp. DispatchTask2 then gets the menu, action mode, ids and 12. It runs
				// directly when already on the main thread and is otherwise posted wrapped in
				// MainThreadRunnable.
				val fragment = receiver as FolderListFragment
				val _context = fragment.context
				val db = LocalDataStore(_context)
				db.open(0)
				val cursor = db.getFoldersByKind(1L)
				val nFolderId = ArrayList<Long>(0)
				for (i in 0 until cursor.count) {
					val col = cursor.getColumnIndex("f_id")
					// A missing column or a value that does not parse as a Long leaves the id at
					// 0, and 0 is skipped. For example, "42" is kept unless the current timestamp
					// is 42.
					val strData: String? = if (col < 0) "" else cursor.getString(col)
					var nFolderId_ = 0L
					try {
						nFolderId_ = strData!!.toLong()
					} catch (nfe: Exception) {
					}
					if (nFolderId_ != 0L && nFolderId_ != AppState.getInstance().timestamp) nFolderId.add(nFolderId_)
					cursor.moveToNext()
				}
				cursor.close()
				db.close()
				val task = DispatchTask2(fragment, argument as android.view.Menu?, extra as androidx.appcompat.view.ActionMode?, nFolderId, 12
				)
				if (Looper.myLooper() == Looper.getMainLooper()) {
					task.run()
				} else {
					Handler(Looper.getMainLooper()).post(MainThreadRunnable(task, 0))
				}
			}
		}
	}

	/**
	 * Builds action 10 with holder as argument and data as extra; the callback gets null once the
	 * event is stored, or the error.
	 */
	constructor(loader: CacheLoader?, holder: EventHolder?, callback: ScheduleCallback?, data: EventData?) : this(loader, holder, data, 10) {
		this.callback = callback
	}
}
