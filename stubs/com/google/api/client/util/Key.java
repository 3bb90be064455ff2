// Stand-in for the Google HTTP client library (com.google.http-client), not on the class path here:
// com.google.api.client.util.Key, the annotation that marks a data-model field as a JSON key.
package com.google.api.client.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    String value() default "##default";
}
