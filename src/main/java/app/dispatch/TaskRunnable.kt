/*
 * Runs one deferred action, picked by the integer kind given at construction, against target,
 * which each branch casts to the type it expects. Kinds 0 through 17 each select a branch, and any
 * other value falls through to the pager branch. Kinds 2 and 6 schedule this same object again to
 * keep polling. Kind 1 hands this object to its executor when a task throws. Kind 14 posts a new
 * kind-13 TaskRunnable that wraps this one. Kind 16 reads its data through collectInvalidatedIds,
 * and kind 17 delegates to bindRemoteService.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.b0_2
import androidx.customview.widget.h_2
import androidx.lifecycle.A_2
import com.braleria.esmemo.R
import workimpl.ConstraintTrackingWorker
import androidx.work.l
import androidx.work.m_2
import androidx.work.p_2
import appbar.ToolbarActionBar
import autoscroll.ListScrollHelper
import billing.BillingResults
import billing.BillingServiceConnection
import callback.CallbackHolder
import com.bytedance.sdk.openadsdk.core.Ta.eqN.bX
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.ActivityWidgetConfig
import com.digitalturbine.ignite.authenticator.events.a_2
import com.digitalturbine.ignite.authenticator.events.b_2
import com.digitalturbine.ignite.authenticator.events.c_2
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import concurrent.TaskRunner
import constraints.WorkConstraintsTracker
import diagnostics.ErrorLog
import drawer.DrawerDragCallback
import drawer.DrawerParams
import errors.ErrorReports
import ignitelog.IgniteLog
import igniteservice.IgniteServiceConnection
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Lock
import java.util.logging.Level
import app.ui.AppHelper
import app.ui.PasscodeFragment
import app.ui.WidgetConfigLoader
import pager.WheelPager
import query.RawQuery
import roomdb.InvalidationTracker
import roomdb.ObserverWrapper
import tasklog.TaskLog
import tasks.CallbackTask
import video.VideoProgressAccess
import video.cache.VideoCacheStore
import workimpl.WorkManagerImpl

/** Runs one of several deferred actions, chosen by [kind], on [target]. */
class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The casts are unchecked Kotlin "as" casts, so a target of the wrong type for its kind throws
     * ClassCastException when its branch runs.
     */
    override fun run() {
        when(kind) {
            // Kind 0 builds a delegate worker from a class name in the input data, then starts it
            // only if this worker's own constraints are met. Each early exit ends in
            // worker.d.i(l()), and unmet constraints end in worker.d.i(m_2()).
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val className = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (TextUtils.isEmpty(className)) {
                    val logger = p_2.c()
                    ConstraintTrackingWorker.f
                    logger.b()
                    worker.d.i(l())
                } else {
                    // The delegate is created by workerFactory from the stored class name, and a
                    // null result takes the same l() path as a missing name.
                    worker.e = worker.workerFactory.a(worker.applicationContext, className, worker.a)
                    if (worker.e == null) {
                        val logger = p_2.c()
                        ConstraintTrackingWorker.f
                        logger.a()
                        worker.d.i(l())
                    } else {
                        // The work spec is looked up by this worker's id in the WorkManager
                        // database, and a missing spec also ends through l().
                        val workSpec = WorkManagerImpl.getInstance(worker.applicationContext)
                            .workDatabase.workSpecDao().getWorkSpec(worker.id.toString())
                        if (workSpec == null) {
                            worker.d.i(l())
                        } else {
                            // The tracker is given only this one spec, so areAllConstraintsMet
                            // answers for this worker alone.
                            val tracker = WorkConstraintsTracker(worker.applicationContext, worker.taskExecutor, worker)
                            tracker.replace(Collections.singletonList(workSpec))
                            if (tracker.areAllConstraintsMet(worker.id.toString())) {
                                val logger = p_2.c()
                                ConstraintTrackingWorker.f
                                logger.a()
                                try {
                                    val future = worker.e.startWork()
                                    // Completion of the delegate's future is handled by a kind-7
                                    // CallbackTask holding the worker and the future, run on
                                    // backgroundExecutor.
                                    future.addListener(CallbackTask(7, worker, future, false), worker.backgroundExecutor)
                                } catch (e: Throwable) {
                                    val failureLogger = p_2.c()
                                    ConstraintTrackingWorker.f
                                    failureLogger.a(e)
                                    // If startWork throws synchronously, the result is chosen
                                    // while holding worker.b, with worker.c deciding between the
                                    // m_2() and l() paths.
                                    synchronized(worker.b) {
                                        if (worker.c) {
                                            p_2.c().a()
                                            worker.d.i(m_2())
                                        } else {
                                            worker.d.i(l())
                                        }
                                    }
                                }
                            } else {
                                val logger = p_2.c()
                                ConstraintTrackingWorker.f
                                logger.a()
                                worker.d.i(m_2())
                            }
                        }
                    }
                }
            }
            // Kind 1 keeps pulling and running tasks on the current thread until the runner has
            // none left.
            1 -> {
                while (true) {
                    val runner = target as TaskRunner
                    // awaitTaskToRun is called while holding the runner's monitor, and a null task
                    // ends this loop and the run() call.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    }
                    if (task == null) {
                        return
                    }
                    val queue = task.queue
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val startNs: Long
                    // Timing happens only when FINE logging is on, and startNs stays -1 otherwise.
                    // For example, 1,500,000 ns between start and finish is passed to
                    // formatDuration.
                    if (loggable) {
                        queue.taskRunner.backend
                        startNs = System.nanoTime()
                        TaskLog.log(task, queue, "starting")
                    } else {
                        startNs = -1L
                    }
                    try {
                        TaskRunner.runTask(runner, task)
                    } catch (e: Throwable) {
                        try {
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (loggable) {
                                queue.taskRunner.backend
                                TaskLog.log(task, queue, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (loggable) {
                        queue.taskRunner.backend
                        TaskLog.log(task, queue, "finished run in " + TaskLog.formatDuration(System.nanoTime() - startNs))
                    }
                }
            }
            // Kind 2 advances an auto-scroll by one frame and reposts itself until the helper
            // stops animating.
            2 -> {
                val helper = target as ListScrollHelper
                if (helper.animating) {
                    val needsReset = helper.needsReset
                    val scroller = helper.scroller
                    // A pending reset restarts the timing: deltaTime becomes now, and stopTime -1
                    // means no stop has been requested yet.
                    if (needsReset) {
                        helper.needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.stopTime = -1L
                        scroller.deltaTime = now
                        scroller.stopValue = 0.5f
                    }
                    // Animation stops once the ramp-down after stopTime has passed or
                    // shouldAnimate() is false. For example, with stopTime 1000 and
                    // rampDownDuration 500 it ends after time 1500, and clearing animating ends
                    // the reposting.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !helper.shouldAnimate()) {
                        helper.animating = false
                    } else {
                        val needsCancel = helper.needsCancel
                        val targetView = helper.targetView
                        // A single ACTION_CANCEL is sent to targetView once per request, and the
                        // event is recycled right after use.
                        if (needsCancel) {
                            helper.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // deltaTime must have been set by a start or reset before any delta is
                        // computed, so 0 is rejected.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.getValueAt(currentTime)
                        val elapsed = currentTime - scroller.deltaTime
                        scroller.deltaTime = currentTime
                        // The factor 4v − 4v² peaks at 1 when v is 0.5 and is 0 when v is 0 or 1.
                        // With 16 ms elapsed, v 0.5 and targetVelocityY 0.5, the list scrolls by
                        // (16 × 1 × 0.5) = 8 pixels.
                        val deltaY = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocityY).toInt()
                        helper.listView.scrollListBy(deltaY)
                        b0_2.a
                        // Reposting on the animation frame repeats this branch each frame until
                        // the stop condition above is met.
                        targetView.postOnAnimation(this)
                    }
                }
            }
            // Kind 3 handles a billing setup timeout: the same SERVICE_TIMEOUT result goes to
            // client.D and to notifySetupFinished.
            3 -> {
                val connection = target as BillingServiceConnection
                val client = connection.client
                client.r(0)
                val result = BillingResults.SERVICE_TIMEOUT
                client.D(24, 6, result)
                connection.notifySetupFinished(result)
            }
            // Kind 4 runs the wrapped runnable. An Exception is caught and reported with only the
            // "Executor" tag, while Errors and other non-Exception throwables still propagate.
            4 -> {
                try {
                    (target as Runnable).run()
                } catch (e: Exception) {
                    ErrorLog.report("Executor")
                }
            }
            // Kind 5 lets a closed drawer peek out by the edge size when an edge drag is held.
            5 -> {
                val callback = target as DrawerDragCallback
                val edgeSize = callback.dragger.o
                val gravity = callback.gravity
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
                val openingLeftEdge = gravity == 3
                val drawerLayout = callback.drawerLayout
                val childAtLeft: View?
                val startingLeft: Int
                if (openingLeftEdge) {
                    childAtLeft = drawerLayout.e(3)
                    // The left drawer peeks when its left edge is at minus its width plus
                    // edgeSize. For example, a width of 300 and an edgeSize of 20 give −280.
                    startingLeft = (if (childAtLeft != null) -childAtLeft.width else 0) + edgeSize
                } else {
                    childAtLeft = drawerLayout.e(5)
                    // The right drawer peeks at the layout width minus edgeSize. For example, 1080
                    // − 20 gives 1060.
                    startingLeft = drawerLayout.width - edgeSize
                }

                // The drawer is moved only if it is further hidden than the peek position and
                // drawerLayout.i returns 0 for it.
                if (childAtLeft != null && (openingLeftEdge && childAtLeft.left < startingLeft || !openingLeftEdge && childAtLeft.left > startingLeft) && drawerLayout.i(childAtLeft) == 0) {
                    val lp = childAtLeft.layoutParams as DrawerParams
                    callback.dragger.r(childAtLeft, startingLeft, childAtLeft.top)
                    lp.isPeeking = true
                    drawerLayout.invalidate()
                    // The drawer on the opposite side is passed to drawerLayout.c so that both are
                    // not shown at once.
                    val otherDrawer = drawerLayout.e(if (gravity == 3) 5 else 3)
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true)
                    }
                    // Cancel touches already delivered to the children once.
                    if (!drawerLayout.r) {
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        val childCount = drawerLayout.childCount
                        for (j in 0 until childCount) {
                            drawerLayout.getChildAt(j).dispatchTouchEvent(cancelEvent)
                        }
                        cancelEvent.recycle()
                        drawerLayout.r = true
                    }
                }
            }
            // Kind 6 polls video playback progress while the controller has a callback. It tracks
            // stalls, reports progress changes and reposts itself on the controller's handler.
            6 -> {
                val controller = target as bX
                if (VideoProgressAccess.getCallback(controller) != null) {
                    val position = controller.xxp()
                    // Stall tracking runs only for a positive position with ldr() true and a last
                    // position already recorded, where Long.MIN_VALUE means none has been recorded
                    // yet.
                    if (position > 0L && controller.ldr() && VideoProgressAccess.getLastPosition(controller) != Long.MIN_VALUE) {
                        try {
                            if (VideoProgressAccess.getLastPosition(controller) == position) {
                                // Position did not move: report buffering once the stall lasts long enough.
                                if (!VideoProgressAccess.isBuffering(controller) && VideoProgressAccess.getStallTime(controller) >= 400L) {
                                    VideoProgressAccess.notifyInfo(controller, 701, 800)
                                    VideoProgressAccess.setBuffering(controller, true)
                                }
                                // Each unchanged poll adds one interval to the stall time. With an
                                // interval of 200 ms, the stall time reads 0, 200 and 400, so the
                                // third unchanged poll reports info 701.
                                VideoProgressAccess.setStallTime(controller, VideoProgressAccess.getStallTime(controller) + VideoProgressAccess.getInterval(controller))
                            } else {
                                if (VideoProgressAccess.isBuffering(controller)) {
                                    // When playback moves again after buffering, the stall time is
                                    // added to the buffer total and 702 is reported. The stall
                                    // time and the buffering flag are then cleared.
                                    VideoProgressAccess.setBufferTime(controller, VideoProgressAccess.getBufferTime(controller) + VideoProgressAccess.getStallTime(controller))
                                    VideoProgressAccess.notifyInfo(controller, 702, 800)
                                    VideoProgressAccess.getBufferTime(controller)
                                    VideoProgressAccess.recordBufferingEnd(controller)
                                }
                                VideoProgressAccess.setStallTime(controller, 0L)
                                VideoProgressAccess.setBuffering(controller, false)
                            }
                        } catch (e: Throwable) {
                            // Any throwable from stall tracking is swallowed, so the progress
                            // reporting below still runs.
                            e.message
                        }
                    }
                    if (controller.vb() > 0L) {
                        // Progress is sent only when the position changed, but the last position
                        // is stored on every poll where vb() is positive.
                        if (VideoProgressAccess.getLastPosition(controller) != position) {
                            VideoProgressAccess.notifyProgress(controller, position, controller.vb())
                        }
                        VideoProgressAccess.setLastPosition(controller, position)
                    }
                    // The branch reposts itself after the interval while IL() is false and a
                    // handler exists. Otherwise it sends one last progress with vb() as both
                    // values and stops polling.
                    if (!controller.IL()) {
                        if (VideoProgressAccess.getHandler(controller) != null) {
                            VideoProgressAccess.getHandler(controller).postDelayed(this, VideoProgressAccess.getInterval(controller))
                        }
                    } else {
                        VideoProgressAccess.notifyProgress(controller, controller.vb(), controller.vb())
                    }
                }
            }
            7 -> {
                try {
                    // The activity's own back handling (a hidden accessor of the served
                    // ComponentActivity); its public part is finishing the activity.
                    (target as ComponentActivity).finishAfterTransition()
                } catch (ex: IllegalStateException) {
                    // Only these two exact messages are swallowed, and any other
                    // IllegalStateException or NullPointerException is rethrown.
                    if (!TextUtils.equals(
                            ex.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) {
                        throw ex
                    }
                } catch (ex: NullPointerException) {
                    if (!TextUtils.equals(
                            ex.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw ex
                    }
                }
            }
            8 -> {
                (target as h_2).o(0)
            }
            // Kind 9 reads and resets t.f in one step under t.a, then passes the taken value to
            // t.i after the lock is released.
            9 -> {
                val t = target as A_2

                var value: Any?
                synchronized(t.a) {
                    value = t.f
                    t.f = A_2.k
                }
                t.i(value)
            }
            // Kind 10 rebuilds the media view's API. It clears the old children and API, loads a
            // new API with the stored constructor context, attaches it, and only then initializes
            // it.
            10 -> {
                (target as MediaView).run {
                    removeAllViews()
                    this.mAdComponentViewApi = null
                    this.mMediaViewApi = DynamicLoaderFactory.makeLoader(mConstructorParams.context).createMediaViewApi()
                    this.attachAdComponentViewApi(this.mMediaViewApi)

                    this.mMediaViewApi.initialize(this.mConstructorParams, this)
                }
            }
            // Kind 11 rebuilds the toolbar menu with item-change dispatch paused. The finally
            // block resumes dispatch on every path, including the early return.
            11 -> {
                val actionBar = target as ToolbarActionBar
                val windowCallback = actionBar.windowCallback
                val menu = actionBar.getMenu()
                val menuBuilder = if (menu is MenuBuilder) menu else null
                menuBuilder?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // The filled menu is kept only when both the create and the prepare callbacks
                    // return true.
                    if (windowCallback.onCreatePanelMenu(0, menu) && windowCallback.onPreparePanel(0, null, menu)) {
                        return
                    }
                    // Otherwise the menu is cleared again, so it is left empty.
                    menu.clear()
                } finally {
                    menuBuilder?.startDispatchingItemsChanged()
                }
            }
            // Kind 12 completes the widget configuration before finishing the activity that holds
            // it.
            12 -> {
                val loader = target as WidgetConfigLoader
                ActivityWidgetConfig.completeConfig(loader.activity)
                loader.activity.finish()
            }
            13 -> {
                // The target is the kind-14 TaskRunnable posted below, and its own target is the
                // PasscodeFragment.
                val helper = (target as TaskRunnable).target as PasscodeFragment
                val context = helper.context
                val text = context?.getString(R.string.msg_passcode_set) ?: ""
                // A null context or an empty string skips the toast. The fragment manager call
                // below still runs whenever the fragment has its activity.
                if (context != null && text.length != 0) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Show the toast at most once every two seconds.
                    if (AppHelper.lastFetchTime + 2000L < currentTimeMillis) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                        // lastFetchTime is shared on AppHelper and changes only when a toast is
                        // shown. For example, with a last toast at 10000, a call at 12000 is
                        // skipped and one at 12001 shows.
                        AppHelper.lastFetchTime = currentTimeMillis
                    }
                }
                (helper.context as? ActivityESMemo)?.supportFragmentManager?.popBackStack()
            }
            // Kind 14 stores the entered passcode, then posts a kind-13 task to the main looper to
            // confirm it and close the screen.
            14 -> {
                val handler = Handler(Looper.getMainLooper())
                val helper = target as PasscodeFragment
                // Each field is appended as its decimal text, so digits 1, 2, 3 and 4 give "1234",
                // and a field holding 10 would add two characters.
                val password = Integer.toString(helper.firstDigit1) + Integer.toString(helper.firstDigit2) +
                        Integer.toString(helper.firstDigit3) + Integer.toString(helper.firstDigit4)
                // Written with the key PasscodeFragment reads "EncryptMainPass" with.
                helper.preferences.edit().putBoolean("ispassword", true)
                    .putString("EncryptMainPass", VideoCacheStore(3).encrypt("YOUR_PIN_ENCRYPTION_KEY", password))
                    .apply()
                // The wrapper carries this runnable so kind 13 can reach the fragment. apply()
                // writes in the background, and the post does not wait for it.
                handler.post(TaskRunnable(this, 13))
            }
            15 -> {
                (target as CallbackHolder).callback.execute()
            }
            // Kind 16 refreshes the invalidated table set of the tracker and notifies the
            // observers.
            16 -> {
                val tracker = target as InvalidationTracker
                // The read side of closeLock is held for the whole check and query. Each early
                // return inside the try still reaches the finally that unlocks it.
                val lock: Lock = tracker.database.closeLock.readLock()
                var invalidated: Set<Int>? = null
                try {
                    lock.lock()
                    if (!tracker.ensureInitialization()) {
                        return
                    }
                    // compareAndSet consumes the pending flag, so of several runs only the one
                    // that swaps it proceeds.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }
                    // The refresh is skipped while a transaction is open on the writable database,
                    // and the flag consumed above is not restored.
                    if ((tracker.database.openHelper.getWritableDatabase().sqLiteDatabase as SQLiteDatabase).inTransaction()) {
                        return
                    }
                    val database = tracker.database
                    // In write-ahead-logging mode, the read and the cleanup run inside one
                    // transaction on the writable database; otherwise they run directly.
                    if (!database.writeAheadLoggingEnabled) {
                        invalidated = collectInvalidatedIds()
                    } else {
                        val writable = database.openHelper.getWritableDatabase()
                        writable.beginTransaction()
                        try {
                            invalidated = collectInvalidatedIds()
                            writable.setTransactionSuccessful()
                        } finally {
                            writable.endTransaction()
                        }
                    }
                } catch (e: IllegalStateException) {
                    // The refresh is skipped when the database cannot be read.
                } catch (e: SQLiteException) {
                    // The refresh is skipped when the database cannot be read.
                } finally {
                    lock.unlock()
                }
                // invalidated stays null after an early return or a caught exception. Observers
                // are notified, under the observerMap lock, only for a non-empty set.
                if (invalidated != null && !invalidated.isEmpty()) {
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            ((entry as Map.Entry<*, *>).value as ObserverWrapper).notifyByTableInvalidStatus(invalidated)
                        }
                    }
                }
            }
            // Kind 17 binds the remote service.
            17 -> {
                bindRemoteService()
            }
            else -> {
                // Any kind outside 0 to 17 resets the pager's scroll state to 0 and repopulates
                // it.
                val pager = target as WheelPager
                pager.setScrollState(0)
                pager.populate()
            }
        }
    }

    /**
     * Returns the ids of the tables flagged as invalidated in the modification log, and resets the
     * flags when any were found. It is called only from kind 16 while the close lock is held, and
     * it casts target to InvalidationTracker.
     */
    fun collectInvalidatedIds(): HashSet<Int> {
        val invalidatedTableIds = HashSet<Int>()
        val cursor: Cursor = (target as InvalidationTracker).database.query(RawQuery(
            "SELECT * FROM room_table_modification_log WHERE invalidated = 1;",
            5,
            false
        ))
        try {
            while (cursor.moveToNext()) {
                // Column 0 of each row is taken as the table id, and the set drops duplicates.
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close()
        }
        // The cleanup statement runs only when at least one id was found, so an empty result
        // writes nothing.
        if (!invalidatedTableIds.isEmpty()) {
            (target as InvalidationTracker).cleanupStatement.executeUpdateDelete()
        }
        return invalidatedTableIds
    }

    /**
     * Binds the IgniteRemoteService in the package named by the connection, with the connection
     * itself receiving the callbacks.
     */
    private fun bindRemoteService() {
        val connection = target as IgniteServiceConnection
        // Building and binding happen while holding connection.lock.
        synchronized(connection.lock) {
            val intent = Intent()
            intent.setClassName(connection.packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService")
            val context = connection.context
            // With a null context nothing is bound and nothing is reported.
            if (context != null) {
                try {
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                } catch (e: Throwable) {
                    val logger = IgniteLog.instance.logger
                    logger?.e("Failed to bind IgniteRemoteService", e)
                    val message = e.message
                    // A failure whose message contains "Too many bind requests" is only logged.
                    // Any other failure is also passed to a_2.b as a general error marked
                    // IGNITE_SERVICE_UNAVAILABLE.
                    if (message != null && message.contains("Too many bind requests")) return
                    a_2.b(
                        c_2.ONE_DT_GENERAL_ERROR,
                        ErrorReports.fromThrowable(e, b_2.IGNITE_SERVICE_UNAVAILABLE)
                    )
                }
            }
        }
    }

}
