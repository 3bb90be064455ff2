// Stand-in for the datatransport EventInternal (invented name), used only by the merged dispatchers (transport.EventData).
// Only the members those calls name; the library itself is not on the class path here.
package transport;

public class EventData {
}
