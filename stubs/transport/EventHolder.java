// Stand-in for the datatransport TransportContext (invented name), used only by the merged dispatchers (transport.EventHolder).
// Only the members those calls name; the library itself is not on the class path here.
package transport;

public class EventHolder {
    public String backendName;
}
