/*
 * Runnable that, when the shared flag holds true, runs AppUtils.runAndJoin on a new thread and
 * blocks until that thread ends; when the flag is false, it only calls the callback.
 */
package app.ui

import android.content.Context
import com.braleria.esmemo.ActivityESMemo
import kotlin.jvm.internal.Ref

class ConditionalRunnable(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val context: Context,
    @JvmField val callback: DoneCallback?,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        if (flag.element) {
            val t = Thread { AppUtils.runAndJoin(context as ActivityESMemo, 0L) }
            t.start()
            try {
                // An interrupt ends the wait early and is ignored, while the worker keeps running.
                t.join()
            } catch (e: InterruptedException) { }
        } else {
            callback?.onDone()
        }
    }
}
