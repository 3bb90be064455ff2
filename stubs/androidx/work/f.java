// Stand-in (stubs/) under the used name for WorkManager's ContentUriTriggers (a set of triggers), used by
// LocalDataStore kind 11.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public class f {
    public Set a = new HashSet();
}
