// Stand-in (stubs/): google-http-client Types.toArray (collection to a typed array), used by LocalDataStore kind 13 (a library internal).
package app.helpers;

import java.lang.reflect.Array;
import java.util.Collection;

public final class MathUtils {
    public static Object merge(Collection collection, Class componentType) {
        Object array = Array.newInstance(componentType, collection.size());
        int i = 0;
        for (Object value : collection) {
            Array.set(array, i++, value);
        }
        return array;
    }
}
