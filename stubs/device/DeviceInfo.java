// Stand-in for a Vungle SDK internal device info class (invented name), used only by the merged dispatchers (device.DeviceInfo).
// Only the members those calls name; the library itself is not on the class path here.
package device;

public class DeviceInfo {
}
