// Stand-in (stubs/) under the used name for google-http-client's ArrayValueMap.ArrayValue (the element
// type and the values collected for one field), used by LocalDataStore kind 13.
package com.google.api.client.util;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final Class a;
    public final List b = new ArrayList();

    public e_2(Class a) {
        this.a = a;
    }
}
