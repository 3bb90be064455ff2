// Stand-in (stubs/): appcompat TwilightManager.TwilightState, used by LocalDataStore kind 16 (a library internal).
package app.util;

public class AppUtils {
    public boolean isNight;
    public long nextUpdate;

    public AppUtils(int unused) {
    }
}
