// Stand-in (stubs/) under the used name for WorkManager's Data (a key/value map), used by LocalDataStore
// kind 11: the empty instance and the copy constructor.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    public static final h_2 b = new h_2();
    public final Map<String, Object> values = new HashMap<>();

    public h_2() {
    }

    public h_2(h_2 other) {
        values.putAll(other.values);
    }
}
