package tasks

import android.view.View
import com.braleria.esmemo.ESMAD_Adapter_MAX
import java.util.TimerTask

/**
 * The MAX native banner's 4-second flip: kind 3 is the timer tick (checked by FireFlipTimer),
 * kind 7 the swap itself on the main thread (the two middle panels trade places, then the next
 * tick is scheduled).
 */
class FlipTimerTask(private val adapter: ESMAD_Adapter_MAX, private val kind: Int) : TimerTask() {
    override fun run() {
        if (kind == 7) {
            if (adapter.bannerContainer == null || !adapter.isFlipActive) return
            val showB = adapter.midAreaB?.visibility != View.VISIBLE
            adapter.midAreaA?.visibility = if (showB) View.INVISIBLE else View.VISIBLE
            adapter.midAreaB?.visibility = if (showB) View.VISIBLE else View.INVISIBLE
            adapter.startFlipTimer()
        } else {
            adapter.FireFlipTimer()
        }
    }
}
