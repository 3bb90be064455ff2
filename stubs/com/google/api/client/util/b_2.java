// Stand-in (stubs/) under the used name for google-http-client's ArrayMap entry iterator, used by
// LocalDataStore kind 13.
package com.google.api.client.util;

import java.util.Iterator;
import java.util.Map;

public class b_2 implements Iterator<Map.Entry<Object, Object>> {
    private final Iterator<Map.Entry<Object, Object>> inner;

    public b_2(Iterator<Map.Entry<Object, Object>> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return inner.next();
    }
}
