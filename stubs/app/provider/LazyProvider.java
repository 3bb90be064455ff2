// Stand-in (stubs/): Dagger's lazy provider, used by LocalDataStore kind 6 (a library internal).
package app.provider;

public interface LazyProvider {
    Object get();
}
