// Stand-in (stubs/) under the used name for WorkManager's Constraints, used by LocalDataStore kind 11.
// Only the fields LocalDataStore reads and writes.
package androidx.work;

public class d_2 {
    public static final d_2 i = new d_2(0);
    public NetworkType a = NetworkType.NOT_REQUIRED;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public long f = -1L;
    public long g = -1L;
    public f h = new f();

    public d_2(int unused) {
    }
}
