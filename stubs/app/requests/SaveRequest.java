// Stand-in for the datatransport TransportContext (invented name), used only by the merged dispatchers (app.requests.SaveRequest).
// Only the members those calls name; the library itself is not on the class path here.
package app.requests;

public class SaveRequest {
}
