// Stand-in for a Digital Turbine Ignite internal (invented name), used only by the merged dispatchers (igniteservice.IgniteServiceConnection).
// Only the members those calls name; the library itself is not on the class path here.
package igniteservice;

public class IgniteServiceConnection implements android.content.ServiceConnection {
    public final Object lock = new Object();
    public String packageName;
    public android.content.Context context;
    public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) { }
    public void onServiceDisconnected(android.content.ComponentName name) { }
}
