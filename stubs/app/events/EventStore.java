// Stand-in (stubs/): datatransport EventStore type, used by LocalDataStore.get() (a library internal).
package app.events;

public interface EventStore {
}
