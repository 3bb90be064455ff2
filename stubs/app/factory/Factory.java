// Stand-in (stubs/): a Dagger-style provider interface that LocalDataStore implements (get()).
package app.factory;

public interface Factory {
    Object get();
}
