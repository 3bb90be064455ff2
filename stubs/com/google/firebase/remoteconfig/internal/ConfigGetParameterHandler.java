// Stand-in for a Firebase Remote Config internal class, used only by the merged dispatchers (com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.firebase.remoteconfig.internal;

public class ConfigGetParameterHandler {
    public static void a(com.google.android.gms.common.util.BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer container) { }
}
