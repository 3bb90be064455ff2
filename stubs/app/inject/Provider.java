// Stand-in (stubs/): a javax.inject-style provider, used by LocalDataStore.get() (a library internal).
package app.inject;

public interface Provider {
    Object get();
}
