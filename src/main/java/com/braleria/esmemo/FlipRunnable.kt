/*
 * Swaps the adapter's two text layouts on the UI thread and reschedules itself, until a cap or a
 * pause ends it.
 */
package com.braleria.esmemo

import android.view.View

/**
 * 광고 내용 전환 (UI 스레드에서 실행)
 */
class FlipRunnable(private val adapter: ESMAD_Adapter_NB_AdMob) : Runnable {

    override fun run() {
        // A paused or destroyed ad, or reaching ADFlipMaxCount, ends the chain without
        // rescheduling.
        if (!adapter.adShowing || adapter.flipCount >= adapter.ADFlipMaxCount) {
            adapter.StopFlipTimer()
            return
        }

        if (adapter.flipState) {
            adapter.layMA?.setVisibility(View.INVISIBLE)
            adapter.layMB?.setVisibility(View.VISIBLE)
        } else {
            adapter.layMA?.setVisibility(View.VISIBLE)
            adapter.layMB?.setVisibility(View.INVISIBLE)
        }
        adapter.flipState = !adapter.flipState
        adapter.flipCount++
        adapter.scheduleFlip()
    }
}
