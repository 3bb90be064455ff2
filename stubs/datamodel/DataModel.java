// Stand-in for the Google HTTP client's JSON data model base class (GenericJson in
// com.google.http-client), under the name the Drive model copies use (datamodel.DataModel).
// set() writes the @Key field of that name, other names go to a map of unknown keys; clone() copies both.
package datamodel;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataModel implements Cloneable {
    private Map<String, Object> unknownKeys = new LinkedHashMap<>();

    public DataModel set(String fieldName, Object value) {
        for (Class<?> c = getClass(); c != null && c != DataModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key == null) {
                    continue;
                }
                String name = "##default".equals(key.value()) ? field.getName() : key.value();
                if (name.equals(fieldName)) {
                    try {
                        field.setAccessible(true);
                        field.set(this, value);
                        return this;
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        throw new IllegalArgumentException("cannot set " + fieldName, e);
                    }
                }
            }
        }
        unknownKeys.put(fieldName, value);
        return this;
    }

    public Map<String, Object> getUnknownKeys() {
        return unknownKeys;
    }

    @Override
    public DataModel clone() {
        try {
            DataModel copy = (DataModel) super.clone();
            copy.unknownKeys = new LinkedHashMap<>(unknownKeys);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
