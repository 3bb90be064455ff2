// Stand-in for a Google API client internal (obfuscated name), used only by the merged dispatchers (com.google.api.client.http.E_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.api.client.http;

public class E_2 {
    public Object d(Object arg) { return null; }
}
