package o2

import com.braleria.esmemo.ESMAD_Adapter_AdMob
import java.util.TimerTask

/** The banner's 4-second flip between headline and body. */
class RefreshTimerTask(private val adapter: ESMAD_Adapter_AdMob, private val kind: Int) : TimerTask() {
    override fun run() {
        adapter.FireFlipTimer()
    }
}
