// Stand-in (stubs/) under the used name for google-http-client's ArrayMap, used by LocalDataStore kind 13.
package com.google.api.client.util;

import java.util.LinkedHashMap;

public class d_2 extends LinkedHashMap<Object, Object> {
    public static d_2 b() {
        return new d_2();
    }
}
