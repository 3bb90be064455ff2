/*
 * Callbacks for ActivityESMemo startup: mode 0 starts an AsyncActionTask on a new thread, clears
 * the pending flags, marks the activity ready and records in shared preferences when the app first
 * ran; any other mode only marks it ready.
 */
package app.ui;

import android.content.SharedPreferences;

import app.prefs.PreferenceUtils;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ApplicationESMemo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public final class FirstRunTask implements Function1 {
    public final ActivityESMemo activity;
    public final int mode;

    public FirstRunTask(ActivityESMemo activityESMemo, int i) {
        this.mode = i;
        this.activity = activityESMemo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ActivityESMemo activityESMemo = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                int activityInit = ActivityESMemo.staticInit;
                new Thread(new AsyncActionTask(activityESMemo, 1)).start();
                activityESMemo.pendingLoad = false;
                activityESMemo.pendingRefresh = false;
                activityESMemo.ready = true;
                int applicationInit = ApplicationESMemo.staticInit;
                SharedPreferences preferences = PreferenceUtils.getPreferences(activityESMemo.getApplicationContext());
                long now = System.currentTimeMillis();
                String string = "";
                if (preferences != null) {
                    try {
                        // A missing key or a read error leaves the value empty.
                        String stored = preferences.getString("App_Execute_First", "");
                        if (stored != null) {
                            string = stored;
                        }
                    } catch (Exception ignored) {
                    }
                }
                long firstRun = 0;
                try {
                    // An empty or non-numeric value fails to parse and leaves firstRun at 0, so
                    // the time is written then; a stored "0" is treated the same way and
                    // overwritten.
                    firstRun = Long.parseLong(string);
                } catch (Exception ignored) {
                }
                // record the time of the first execution only once
                if (firstRun == 0) {
                    // The time is stored as a base-10 string, e.g. 5000 ms as "5000", which the
                    // parse above reads back on later runs.
                    preferences.edit().putString("App_Execute_First", Long.toString(now, CharsKt.checkRadix(10))).apply();
                }
                return unit;
            default:
                ((Boolean) obj).booleanValue();
                activityESMemo.ready = true;
                return unit;
        }
    }
}
