// Stand-in (stubs/) under the used name for google-http-client's GenericData (a field/value map), the
// destination of LocalDataStore kind 13 (ArrayValueMap).
package com.google.api.client.util;

import java.util.HashMap;

public class x_2 extends HashMap<Object, Object> {
}
