// Stand-in for a datatransport cct internal class (invented name), used only by the merged dispatchers (app.payload.RequestPayload).
// Only the members those calls name; the library itself is not on the class path here.
package app.payload;

public class RequestPayload {
}
