// Stand-in (stubs/): datatransport WorkInitializer type, used by LocalDataStore kind 6 (a library internal).
package app.dispatch;

public class DispatchConfig {
}
