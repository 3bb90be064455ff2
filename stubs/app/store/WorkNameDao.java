// Stand-in (stubs/) for WorkManager's shared "delete SystemIdInfo" statement, a library internal folded
// into LocalDataStore kind 0. Only the members LocalDataStore calls.
package app.store;

import androidx.room.RoomDatabase;

import app.room.StatementPool;

public class WorkNameDao extends StatementPool {
    public WorkNameDao(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
