// Stand-in for a Play Billing library internal, used only by the merged dispatchers (com.google.android.gms.internal.play_billing.zze).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.gms.internal.play_billing;

public class zze {
    public static Result zzf(android.content.Intent data, String tag) { return new Result(); }
    public static void zzl(String tag, String message) { }

    public static class Result {
        public int a;
    }
}
