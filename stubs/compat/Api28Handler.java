// Stand-in for the profileinstaller API 28 handler helper (invented name), used only by the merged dispatchers (compat.Api28Handler).
// Only the members those calls name; the library itself is not on the class path here.
package compat;

public class Api28Handler {
    public static android.os.Handler create(android.os.Looper looper) { return android.os.Handler.createAsync(looper); }
}
