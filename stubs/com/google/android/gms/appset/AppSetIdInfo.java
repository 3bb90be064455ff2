// Stand-in for the Google Play services app-set id info, used only by the merged dispatchers (com.google.android.gms.appset.AppSetIdInfo).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
