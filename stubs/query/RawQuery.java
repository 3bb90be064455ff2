// Stand-in for the androidx.room RoomSQLiteQuery (invented name), used only by the merged dispatchers (query.RawQuery).
// Only the members those calls name; the library itself is not on the class path here.
package query;

public class RawQuery {
    public RawQuery(String sql, int argCount, boolean flag) { }
}
