// Stand-in for a datatransport cct internal class (invented name), used only by the merged dispatchers (app.transport.TransportBackend).
// Only the members those calls name; the library itself is not on the class path here.
package app.transport;

public class TransportBackend {
    public int readTimeout;
    public Encoder encoder;

    public interface Encoder {
        void encode(app.payload.RequestPayload payload, java.io.Writer writer) throws java.io.IOException;
    }
}
