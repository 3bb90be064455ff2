// Stand-in (stubs/) under the used name for WorkManager's built WorkRequest (id, spec, tags), used by
// LocalDataStore kind 11. Only the fields LocalDataStore sets.
package androidx.work;

import java.util.Set;
import java.util.UUID;

public class r_2 {
    public UUID a;
    public app.store.WorkSpec b;
    public Set c;
}
