// Stand-in (stubs/): datatransport Uploader type, used by LocalDataStore kind 6 (a library internal).
package app.dispatch;

public class DispatchSource {
}
