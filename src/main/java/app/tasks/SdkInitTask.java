/*
 * Wraps one static no-argument call as a Runnable, so it can be handed wherever a Runnable is
 * accepted. The mode is its only state. Modes 0 to 18 each select their own call, and any other
 * mode selects a twentieth call.
 */
package app.tasks;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.R4;
import com.inmobi.media.ga;
import com.inmobi.media.h2_2;
import com.inmobi.media.kc;
import com.inmobi.media.m3_2;
import com.inmobi.media.oc;
import com.inmobi.media.sd;
import com.inmobi.media.w2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.vungle.ads.internal.executor.e_2;

public final class SdkInitTask implements Runnable {
    /**
     * Fixed at construction, so two tasks with the same mode run the same call.
     */
    public final int mode;

    public SdkInitTask(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Each branch returns at once, so exactly one call runs per execution, and running the
        // task again repeats that same call.
        switch (this.mode) {
            case 0: {
                R4.c();
                return;
            }
            case 1: {
                ga.c();
                return;
            }
            case 2: {
                ga.a();
                return;
            }
            case 3: {
                h2_2.a();
                return;
            }
            case 4: {
                kc.b();
                return;
            }
            case 5: {
                m3_2.M();
                return;
            }
            case 6: {
                m3_2.K();
                return;
            }
            case 7: {
                m3_2.O();
                return;
            }
            case 8: {
                m3_2.I();
                return;
            }
            case 9: {
                oc.f();
                return;
            }
            case 10: {
                sd.b();
                return;
            }
            case 11: {
                w2_2.a();
                return;
            }
            case 12: {
                InMobiSdk.b();
                return;
            }
            case 13: {
                InMobiUnifiedIdService.a();
                return;
            }
            case 14: {
                // Only touches the receiver class so that it gets initialized
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 15: {
                DtbDeviceRegistration.a();
                return;
            }
            case 16: {
                com.vungle.ads.l.d();
                return;
            }
            case 17: {
                e_2.c();
                return;
            }
            case 18: {
                e_2.b();
                return;
            }
            // Any mode of 19 or more, and any negative mode, lands here.
            default: {
                e_2.a();
                return;
            }
        }
    }
}
