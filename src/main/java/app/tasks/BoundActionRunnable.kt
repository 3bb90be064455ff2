/*
 * Packs a two-argument call into a Runnable: the integer actionId picks a branch in run(), which
 * casts receiver and argument to the types that branch expects. Most branches pass both values
 * straight to a static method. Branches 24 to 28 and the fallback carry their own logic. The
 * object holds no other state, so each call to run() repeats the same dispatch.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.ImageView
import androidx.profileinstaller.ProfileInstallerInitializer
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.braleria.esmemo.ActivityFolderEdit
import com.braleria.esmemo.ActivityTextMemoEdit
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.media.w5
import com.inmobi.media.ya
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import com.vungle.ads.`M_2$b`
import com.vungle.ads.`M_2$d`
import com.vungle.ads.internal.`d_2$a`
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.network.e_2
import com.vungle.ads.l0_2
import com.vungle.ads.`t_2$a`
import java.util.HashMap
import java.util.Random
import kotlin.math.max
import app.ui.AlertMessage
import app.ui.AppUtils
import app.ui.PositionListener
import androidx.appcompat.app.AppCompatActivity as ActionBarHost
import base.SerialExecutor
import billing.BillingOutcome
import compat.Api28Handler
import device.DeviceInfo
import messaging.MessageHandler
import reporting.ParameterReporter

/**
 * receiver and argument must match the casts of the branch that actionId selects, or run() throws
 * ClassCastException. Casts to a nullable type let null through to the callee, but the non-null
 * receiver casts in 5, 24 to 28 and the fallback throw on null.
 */
class BoundActionRunnable(val actionId: Int, val receiver: Any?, val argument: Any?) : Runnable {

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (actionId) {
			0    -> w5.a(receiver as w5?,
					argument as com.inmobi.media.s0_2?
			)
			1    -> ya.a( receiver as ya?,
					argument as String?
			)
			2    -> InMobiSdk.c(
					receiver as SdkInitializationListener?,
					argument as String?
			)
			3    -> ParameterReporter.report( receiver as ParameterReporter?,
					argument as HashMap<*, *>?
			)
			4    -> MessageHandler.handleMessage(receiver as MessageHandler?, argument as String?)
			5    -> (receiver as JobInfoSchedulerService).jobFinished(
					argument as JobParameters?, false)
			6    -> ApsAdViewImpl.f(receiver as ApsAdViewImpl?,
					argument as String?
			)
			7    -> ApsAdViewWebBridge.a(receiver as ApsAdViewWebBridge?,
					argument as String?
			)
			8    -> Dispatcher.b( receiver as Runnable?,
					argument as Dispatcher?
			)
			9    -> BillingWrapper.c( receiver as BillingOutcome?,
				argument as BillingWrapper?
			)
			10   -> BillingWrapper.f(receiver as Function1<*, *>?,
					argument as PurchasesError?
			)
			11   -> com.vungle.ads.q_2.a(receiver as com.vungle.ads.q_2?,
					argument as l0_2?
			)
			12   -> `t_2$a`.b(
					receiver as com.vungle.ads.t_2?,
					argument as l0_2?
			)
			13   -> `M_2$b`.c( receiver as com.vungle.ads.M_2?,
					argument as l0_2?
			)
			14   -> `M_2$d`.a(
					receiver as ImageView?,
					argument as Bitmap?
			)
			15   -> `d_2$a`.e( receiver as com.vungle.ads.internal.d_2?,
				argument as l0_2?
			)
			16   -> com.vungle.ads.internal.l.a(receiver as com.vungle.ads.internal.l?,
					argument as l0_2?
			)
			17   -> com.vungle.ads.internal.load.c_2.c.b(
					receiver as com.vungle.ads.internal.load.c_2?,
					argument as i_2?
			)
			18   -> e_2.a(receiver as e_2?,
					argument as String?
			)
			19   -> com.vungle.ads.internal.platform.a_2.a(receiver as com.vungle.ads.internal.platform.a_2?,
					argument as DeviceInfo?
			)
			20   -> com.vungle.ads.internal.ui.e_2.b( receiver as com.vungle.ads.internal.ui.e_2?,
				argument as WebView?
			)
			21   -> com.vungle.ads.internal.util.a_2.b( receiver as Context?,
				argument as com.vungle.ads.internal.util.a_2?
			)
			22   -> com.vungle.ads.internal.util.i_2.b(receiver as String?,
					argument as Function2<*, *, *>?
			)
			23   -> com.vungle.ads.internal.util.i_2.a(receiver as String?,
					argument as Function1<*, *>?
			)
			// The finally block makes the executor move on to its next queued task even when
			// action throws, so one failing task does not stall the queue. The exception still
			// propagates out of run().
			24 -> {
				val action = argument as Runnable
				val host = receiver as SerialExecutor
				try {
					action.run()
				} finally {
					host.scheduleNext()
				}
			}
			// Schedules MaintenanceTask(context, 4) on the main looper after a jittered delay.
			// max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay falls between 5000
			// and 5999 ms; a draw of 250 gives 5250 ms. The receiver is only cast, and its value
			// is not used.
			25 -> {
				val instance = receiver as ProfileInstallerInitializer
				instance.let {
					val handler: Handler
					if (Build.VERSION.SDK_INT >= 28) {
						handler = Api28Handler.create(Looper.getMainLooper())
					} else {
						handler = Handler(Looper.getMainLooper())
					}
					val waitMillis = 5000L
					val rand = Random()
					val randMillis = rand.nextInt(max(1000, 1))
					handler.postDelayed(MaintenanceTask(argument as Context, 4), waitMillis + randMillis)
				}
			}
			// Scrolls the folder list so the row at the stored index sits at the top edge with
			// offset 0. If the activity has no list view, nothing happens.
			26 -> {
				val listView = (receiver as ActivityFolderEdit).listView
				if (listView != null) listView.setSelectionFromTop((argument as kotlin.jvm.internal.Ref.IntRef).element, 0)
			}

			// The IntRef is read when run() executes, not when the runnable is built, so any later
			// write to it by the creator is seen here.
			27 -> (receiver as PositionListener).onPositionChanged( (argument as kotlin.jvm.internal.Ref.IntRef).element )
			28 -> (receiver as AlertMessage).show( (argument as ActivityTextMemoEdit).supportFragmentManager )
			else -> {
				(receiver as AlertMessage).dismiss()
				// Reached for any id not matched above, including negatives, right after the alert
				// is dismissed; argument may be null here.
				AppUtils.updateActivityState(argument as ActionBarHost?, true)
			}
		}
	}
}
