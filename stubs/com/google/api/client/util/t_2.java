// Stand-in (stubs/) under the used name for google-http-client's FieldInfo, used by LocalDataStore kind 13:
// sets a field on an object.
package com.google.api.client.util;

import java.lang.reflect.Field;

public class t_2 {
    public static void d(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
