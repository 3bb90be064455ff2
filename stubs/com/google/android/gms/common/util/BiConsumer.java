// Stand-in for the Google Play services BiConsumer interface, used only by the merged dispatchers (com.google.android.gms.common.util.BiConsumer<T, U>).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.gms.common.util;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
