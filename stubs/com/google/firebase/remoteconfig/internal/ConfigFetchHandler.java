// Stand-in for a Firebase Remote Config internal class, used only by the merged dispatchers (com.google.firebase.remoteconfig.internal.ConfigFetchHandler).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static com.google.android.gms.tasks.Task b(FetchResponse response, ConfigContainer container) { return null; }

    public static class FetchResponse {
    }
}
