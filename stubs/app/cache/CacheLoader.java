// Stand-in (stubs/): datatransport DefaultScheduler (runs uploads on its executor), used by LocalDataStore kind 5 (a library internal); the same role as the dispatchers' scheduling.CacheLoader.
package app.cache;

import java.util.concurrent.Executor;

public class CacheLoader extends scheduling.CacheLoader {
    public final Executor executor;

    public CacheLoader(Executor executor) {
        this.executor = executor;
    }
}
