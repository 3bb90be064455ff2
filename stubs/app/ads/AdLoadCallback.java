// Stand-in for the Vungle SDK init callback (invented name), used only by the merged dispatchers (app.ads.AdLoadCallback).
// Only the members those calls name; the library itself is not on the class path here.
package app.ads;

public interface AdLoadCallback {
}
