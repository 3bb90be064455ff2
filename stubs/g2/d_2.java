// Stand-in (stubs/) under the used name for the google-http-client HTTP transport handed to
// Drive.Builder. The Drive stand-in keeps its files locally, so the transport carries nothing.
package g2;

public class d_2 {
}
