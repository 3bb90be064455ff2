// Stand-in (stubs/): datatransport scheduler type, used by LocalDataStore kind 6 (a library internal).
package app.cache;

public class CacheConfig {
}
