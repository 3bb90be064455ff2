/*
 * Runs one of many deferred two-argument calls picked by an integer id, so one Runnable class can
 * stand in for many lambdas that capture two values. The constructor takes the id first and then
 * the two values, which is the opposite order from DispatchRunnable in this package. run() casts
 * both values to the types its case expects, makes one call and returns. The casts are checked
 * only when run() executes, so pairing an id with the wrong arguments fails there as a
 * ClassCastException.
 */
package app.ads.dispatch;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.A7;
import com.inmobi.media.E0_2;
import com.inmobi.media.H5;
import com.inmobi.media.M5;
import com.inmobi.media.N4;
import com.inmobi.media.N5;
import com.inmobi.media.N8;
import com.inmobi.media.O0;
import com.inmobi.media.P1_2;
import com.inmobi.media.Pa;
import com.inmobi.media.Q6;
import com.inmobi.media.R1_2;
import com.inmobi.media.R5;
import com.inmobi.media.Rc;
import com.inmobi.media.Sa;
import com.inmobi.media.U9;
import com.inmobi.media.V0_2;
import com.inmobi.media.V1_2;
import com.inmobi.media.V9;
import com.inmobi.media.Xb;
import com.inmobi.media.b8;
import com.inmobi.media.e8;
import com.inmobi.media.f1_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.k2_2;
import com.inmobi.media.k_2;
import com.inmobi.media.l7;
import com.inmobi.media.m6;
import com.inmobi.media.m8;
import com.inmobi.media.nc;
import com.inmobi.media.p1_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.rc;
import com.inmobi.media.v3_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.z7;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class DispatchRunnableWithArgs implements Runnable {
    /**
     * Ids 0 to 28 each have a case; every other value, negatives included, runs the default call
     * with z7 and E0_2 arguments.
     */
    public final int taskId;
    /**
     * First argument; in case 1 it is passed on as a plain Object with no cast, so any type is
     * accepted there.
     */
    public final Object firstArg;
    /**
     * Second argument; case 19 passes it on uncast, while cases 21 to 25 rely on its cast to
     * choose among the rc.a overloads.
     */
    public final Object secondArg;

    public DispatchRunnableWithArgs(int taskId, Object firstArg, Object secondArg) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                InMobiBanner.a((InMobiBanner) this.firstArg, ( Function0) this.secondArg);
                return;
            case 1:
             A7.a(this.firstArg, (A7) this.secondArg);
                return;
            case 2:
              // Cases 2 to 4 all call E0_2.a, and the argument types pick the overload: Context
              // with E0_2, E0_2 with JSONObject, or E0_2 with Xb.
              E0_2.a((Context) this.firstArg,(E0_2) this.secondArg);
                return;
            case 3:
                E0_2.a((E0_2) this.firstArg, (JSONObject) this.secondArg);
                return;
            case 4:
               E0_2.a((E0_2) this.firstArg,(Xb) this.secondArg);
                return;
            case 5:
              H5.a((H5) this.firstArg, (m8) this.secondArg);
                return;
            case 6:
                M5.a((M5) this.firstArg, (R1_2) this.secondArg);
                return;
            case 7:
                N8.a((b8) this.firstArg, (e8) this.secondArg);
                return;
            case 8:
                // ApplicationExitInfo exists only from API level 30, so this id is usable only on
                // such devices.
                O0.a((O0) this.firstArg, (ApplicationExitInfo) this.secondArg);
                return;
            case 9:
              Pa.a((Pa) this.firstArg,(Sa) this.secondArg);
                return;
            case 10:
                 Q6.a((P1_2) this.firstArg,(Q6) this.secondArg);
                return;
            case 11:
                // firstArg must be a LinkedHashMap, not just any Map, for this cast to pass.
                R5.a((LinkedHashMap) this.firstArg,(N5) this.secondArg);
                return;
            case 12:
                 V0_2.a((Context) this.firstArg, (V0_2) this.secondArg);
                return;
            case 13:
                 V9.a((Function1) this.firstArg, (U9) this.secondArg);
                return;
            case 14:
               f1_2.b((k_2) this.firstArg, (String) this.secondArg);
                return;
            case 15:
              h2_2.a((V1_2) this.firstArg,(N4) this.secondArg);
                return;
            case 16:
              k2_2.a((k2_2) this.firstArg, (ViewGroup) this.secondArg);
                return;
            case 17:
             l7.a((l7) this.firstArg,(Rc) this.secondArg);
                return;
            case 18:
                m6.a((m6) this.firstArg,(Context) this.secondArg);
                return;
            case 19:
                 nc.a((nc) this.firstArg, this.secondArg);
                return;
            case 20:
               q1_2.a((q1_2) this.firstArg,(RelativeLayout) this.secondArg);
                return;
            case 21:
                // Ids 21 to 25 all call rc.a with an rc first; the second cast (Xb, AdMetaInfo,
                // p1_2, byte[] or String) decides which overload runs, so one rc can receive five
                // kinds of data.
                rc.a((rc) this.firstArg, (Xb) this.secondArg);
                return;
            case 22:
                 rc.a((rc) this.firstArg,(AdMetaInfo) this.secondArg);
                return;
            case 23:
                 rc.a((rc) this.firstArg, (p1_2) this.secondArg);
                return;
            case 24:
              rc.a((rc) this.firstArg, (byte[]) this.secondArg);
                return;
            case 25:
                 rc.a((rc) this.firstArg,(String) this.secondArg);
                return;
            case 26:
               // Ids 26 to 28 all take a Context second; 26 calls v3_2.b with WindowInsets, while
               // 27 and 28 call v3_2.a with a Map or an Integer.
               v3_2.b((WindowInsets) this.firstArg,(Context) this.secondArg);
                return;
            case 27:
                v3_2.a((Map) this.firstArg, (Context) this.secondArg);
                return;
            case 28:
               v3_2.a((Integer) this.firstArg,(Context) this.secondArg);
                return;
            default:
               // Default branch: any id without its own case lands here, so an unintended id still
               // makes this call and fails only if the arguments are not a z7 and an E0_2.
               w0_2.a((z7) this.firstArg,(E0_2) this.secondArg);
                return;
        }
    }
}
