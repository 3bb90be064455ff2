// Stand-in (stubs/): Room SharedSQLiteStatement (a pooled statement), used by LocalDataStore kind 0 (a library internal).
package app.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public abstract class StatementPool extends SharedSQLiteStatement {
    public StatementPool(RoomDatabase database) {
        super(database);
    }
}
