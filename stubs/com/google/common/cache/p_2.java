// Stand-in for a Guava LocalCache internal (loading value reference), used only by the merged dispatchers (com.google.common.cache.p_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.common.cache;

public class p_2 {
    public Future b;

    public static class Future {
        public void l(Object value) { }
    }
}
