// Stand-in for a datatransport cct internal class (invented name), used only by the merged dispatchers (app.payload.ServerResponse).
// Only the members those calls name; the library itself is not on the class path here.
package app.payload;

public class ServerResponse {
    public long delayMillis;
    public static ServerResponse parse(java.io.Reader reader) throws java.io.IOException { return new ServerResponse(); }
}
