// Stand-in (stubs/) under the used name for google-http-client's ArrayMap entry set, used by
// LocalDataStore kind 13.
package com.google.api.client.util;

import java.util.Iterator;
import java.util.Map;

public class c_2 implements Iterable<Map.Entry<Object, Object>> {
    private final d_2 map;

    public c_2(d_2 map, int kind) {
        this.map = map;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return new b_2(map.entrySet().iterator());
    }
}
