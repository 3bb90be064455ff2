// Stand-in (stubs/): the datatransport clocks and Dagger value providers (ValueHolder(13) = uptime clock, (14) = wall clock), used by LocalDataStore kinds 5, 6 and 9 (library internals).
package app.wrapper;

import android.os.SystemClock;

public class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 13 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    public Object get() {
        return value;
    }
}
