// Stand-in (stubs/) for WorkManager's SystemIdInfo row (work spec id -> system id), a library internal
// folded into LocalDataStore kind 0. Only the members LocalDataStore calls.
package app.store;

public class SystemIdInfo {
    public final String workSpecId;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
