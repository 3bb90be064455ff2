// Stand-in (stubs/) for WorkManager's SystemIdInfoDao_Impl insertion adapter, a library internal folded
// into LocalDataStore kind 0. Only the members LocalDataStore calls.
package app.store;

import androidx.room.RoomDatabase;

public class SystemIdDao {
    private final RoomDatabase database;

    public SystemIdDao(RoomDatabase database, int kind) {
        this.database = database;
    }

    public void insert(SystemIdInfo info) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,0,?)",
                new Object[]{info.workSpecId, info.systemId});
    }
}
