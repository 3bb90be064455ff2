/*
 * Runs one of many deferred calls chosen by an integer id, so a single Runnable class can carry
 * many different tasks to an executor or handler. The constructor stores the id and one untyped
 * payload. run() casts the payload to the type its case expects, hands it to one static method or
 * instance call, and returns. Whoever creates the object must pair each id with a payload of the
 * matching type, because a mismatch only shows up as a ClassCastException when run() executes.
 */
package app.ads.dispatch;

import app.tasks.QueuedTask;

import app.dispatch2.Dispatcher;

import executors.TaskQueue;

import actions.PendingAction;

import callbacks.PendingCallback;

import android.net.Network;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.Ca;
import com.inmobi.media.I6;
import com.inmobi.media.Ic;
import com.inmobi.media.J2_2;
import com.inmobi.media.K1;
import com.inmobi.media.K9;
import com.inmobi.media.N_2;
import com.inmobi.media.O0;
import com.inmobi.media.P_2;
import com.inmobi.media.S2_2;
import com.inmobi.media.a2_2;
import com.inmobi.media.c_2;
import com.inmobi.media.cd;
import com.inmobi.media.d4_2;
import com.inmobi.media.d_2;
import com.inmobi.media.dd;
import com.inmobi.media.f1_2;
import com.inmobi.media.j1;
import com.inmobi.media.k_2;
import com.inmobi.media.n0_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.s1_2;
import com.inmobi.media.u2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); ids 0 to 28 have their own case, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int taskId;
    /**
     * Single argument for the chosen call; its runtime type must match the cast in that case, and
     * nothing checks it before the cast.
     */
    public final Object payload;

    public DispatchRunnable(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
           InMobiAudio.a((InMobiAudio) this.payload);
                return;
            case 1:
           Ca.a((Ca) this.payload);
                return;
            case 2:
           I6.a((I6) this.payload);
                return;
            case 3:
           Ic.a((Ic) this.payload);
                return;
            case 4:
           J2_2.a((J2_2) this.payload);
                return;
            case 5:
                K1.a((K1) this.payload);
                return;
            case 6:
                // Unlike most cases, the payload here is a plain JSONObject rather than an
                // instance of the class whose method is called.
                K9.b((JSONObject) this.payload);
                return;
            case 7:
                N_2.a((N_2) this.payload);
                return;
            case 8:
                O0.a((O0) this.payload);
                return;
            case 9:
                P_2.b((d_2) this.payload);
                return;
            case 10:
                // The payload is cast twice, so it must be a c_2 that is also a Function0; the
                // outer cast selects the Function0 overload of P_2.a.
                P_2.a((Function0) (c_2) this.payload);
                return;
            case 11:
              S2_2.b((Network) this.payload);
                return;
            case 12:
                a2_2.a((WebView) this.payload);
                return;
            case 13:
              com.inmobi.media.b_2.b((com.inmobi.media.b_2) this.payload);
                return;
            case 14:
                cd.a((dd) this.payload);
                return;
            case 15:
                d4_2.a((d4_2) this.payload);
                return;
            case 16:
               // Cases 16 and 17 both call f1_2.b; the cast (String here, k_2 in case 17) decides
               // which overload runs.
               f1_2.b((String) this.payload);
                return;
            case 17:
                f1_2.b((k_2) this.payload);
                return;
            case 18:
                j1.a((j1) this.payload);
                return;
            case 19:
                n0_2.a((o0_2) this.payload);
                return;
            case 20:
                q1_2.a((q1_2) this.payload);
                return;
            case 21:
                s1_2.a((s1_2) this.payload);
                return;
            case 22:
                u2_2.a((ArrayList) this.payload);
                return;
            case 23:
                InMobiUnifiedIdService.a((InMobiUserDataModel) this.payload);
                return;
            case 24:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) this.payload);
                return;
            case 25:
                PendingAction.execute((PendingAction) this.payload);
                return;
            case 26:
                PendingCallback.invoke((PendingCallback) this.payload);
                return;
            case 27:
                Dispatcher target = (Dispatcher) this.payload;
                // Calling getClass() forces a NullPointerException when the payload is null, so a
                // null Dispatcher fails here before any task is built.
                target.getClass();
                // Wraps the dispatcher in a QueuedTask with the constant 7 and enqueues it on the
                // dispatcher's own queue, so the real work happens later on that queue rather than
                // inside this run().
                QueuedTask task = new QueuedTask(target,7);
                ((TaskQueue) target.queue).enqueue(task);
                return;
            case 28:
                ((ComponentActivity) this.payload).invalidateMenu();
                return;
            default:
                // Any id outside 0 to 28 treats the payload as a holder whose field b holds a
                // one-shot Runnable.
                androidx.activity.k_2 holder = ( androidx.activity.k_2) this.payload;
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    // Clearing b after it runs makes the holder single-use, so a second run()
                    // finds null and returns without doing anything; if the runnable throws, b
                    // stays set.
                    holder.b = null;
                    return;
                }
                return;
        }
    }
}
