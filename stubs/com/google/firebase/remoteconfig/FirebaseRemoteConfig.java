// Stand-in for the Firebase Remote Config entry class (its internal continuation only), used only by the merged dispatchers (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    public static com.google.android.gms.tasks.Task e(com.google.android.gms.tasks.Task a, com.google.android.gms.tasks.Task b) { return b; }
}
