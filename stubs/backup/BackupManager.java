// Stand-in for the androidx.profileinstaller internals (invented name), used only by the merged dispatchers (backup.BackupManager).
// Only the members those calls name; the library itself is not on the class path here.
package backup;

public class BackupManager {
    public static final Object defaultCallback = new Object();
    public static void write(android.content.Context context, java.util.concurrent.Executor executor, Object callback, boolean force) { }
}
