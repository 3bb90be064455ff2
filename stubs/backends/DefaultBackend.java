// Stand-in for the datatransport TransportBackend (invented name), used only by the merged dispatchers (backends.DefaultBackend).
// Only the members those calls name; the library itself is not on the class path here.
package backends;

public class DefaultBackend {
    public Object decorate(transport.EventData event) { return event; }
}
