// Stand-in for the Vungle SDK network Call (invented name), used only by the merged dispatchers (requests.RequestCall).
// Only the members those calls name; the library itself is not on the class path here.
package requests;

public class RequestCall {
}
