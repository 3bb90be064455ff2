// Stand-in (stubs/): Room CursorUtil, used by LocalDataStore kind 0 (a library internal).
package app.helpers;

import android.database.Cursor;

public final class CursorUtils {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
