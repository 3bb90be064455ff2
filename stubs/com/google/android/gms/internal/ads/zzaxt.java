// Stand-in for a Google Mobile Ads internal checksums listener, used only by the merged dispatchers (com.google.android.gms.internal.ads.zzaxt).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.gms.internal.ads;

public class zzaxt implements android.content.pm.PackageManager.OnChecksumsReadyListener {
    public void onChecksumsReady(java.util.List<android.content.pm.ApkChecksum> checksums) { }
}
