// Stand-in (stubs/) under the used name for the google-http-client JSON factory handed to
// Drive.Builder. The Drive stand-in stores its metadata itself, so the factory carries nothing.
package j2;

public class b_2 {
}
