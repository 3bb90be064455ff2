// Stand-in for the androidx.room InvalidationTracker internals (invented name), used only by the merged dispatchers (roomdb.ObserverWrapper).
// Only the members those calls name; the library itself is not on the class path here.
package roomdb;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class ObserverWrapper {
    public final Consumer<Set<String>> observer;
    public final int[] tableIds;
    public final String[] tableNames;

    public ObserverWrapper(Consumer<Set<String>> observer, int[] tableIds, String[] tableNames) {
        this.observer = observer;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
    }

    /** Tells the observer the names of its tables that are among the invalidated ids, if any. */
    public void notifyByTableInvalidStatus(Set<Integer> invalidatedTableIds) {
        Set<String> invalidated = new HashSet<>();
        for (int i = 0; i < tableIds.length; i++) {
            if (invalidatedTableIds.contains(tableIds[i])) {
                invalidated.add(tableNames[i]);
            }
        }
        if (!invalidated.isEmpty()) {
            observer.accept(invalidated);
        }
    }
}
