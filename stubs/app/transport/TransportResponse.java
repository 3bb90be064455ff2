// Stand-in for a datatransport cct internal class (invented name), used only by the merged dispatchers (app.transport.TransportResponse).
// Only the members those calls name; the library itself is not on the class path here.
package app.transport;

public class TransportResponse {
    public TransportResponse(int code, java.net.URL redirect, long delayMillis) { }
}
