// Stand-in (stubs/): datatransport TransportContext (backend name, extras, priority), used by LocalDataStore kind 5 (a library internal); the same role as the dispatchers' transport.EventHolder (backendName).
package app.billing;

import app.billing.event.Priority;

public class BillingRequest extends transport.EventHolder {
    public final byte[] extras;
    public final Priority priority;

    public BillingRequest(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    // The builder is app.store.LocalDataStore in its builder role (setBackendName / build). It is
    // made by name so that this stand-in compiles without the app's classes.
    @SuppressWarnings("unchecked")
    public static <T> T builder() {
        try {
            return (T) Class.forName("app.store.LocalDataStore").getConstructor(int.class, boolean.class).newInstance(0, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
