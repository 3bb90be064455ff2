/*
 * Builds, once at class load, a one-entry map from key 0 to a string. The string comes from
 * decoding the int table with ByteTableDecoder at 0 and passing the result to
 * VideoCacheStore.decryptSafe.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.HashMap;
import video.cache.VideoCacheStore;

public final class DecodedStringMap {
    public static final HashMap values;

    static {
        Pair[] pairs = new Pair[1];

        Integer key = 0;

        VideoCacheStore cipher = new VideoCacheStore(3);
        ByteTableDecoder decoder = new ByteTableDecoder();
        int[] table = new int[]{2618, 4501, 4677, 2877, 1959, 2140, 3736, 3899, 5041, 3000, 2223, 3046, 5421, 4111, 3791, 3493, 2070, 4432, 4418, 3055, 3188, 2619, 4310, 4409, 4902, 3270, 5053, 4491, 3327, 5300, 3711, 4977, 1738, 4229, 2967, 6144, 1594, 4807, 10806, 3487, 3545, 1710, 3042, 4720, 1971, 5144, 6222, 4143, 2158, 1873, 2967, 3543, 1755, 4667, 5784, 2079, 511};
        // This runs during static initialization, so any exception here makes the class fail to
        // load.
        String value = cipher.decryptSafe(null, decoder.decode(0, table));

        pairs[0] = new Pair(key, value);

        values = MapsKt.hashMapOf(pairs);
    }
}
