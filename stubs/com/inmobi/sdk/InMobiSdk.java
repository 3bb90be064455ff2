// Stand-in for the InMobi SDK entry class, used only by the merged dispatchers (com.inmobi.sdk.InMobiSdk).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void b() { }
    public static void c(SdkInitializationListener listener, String error) { }
    public static void a(android.content.Context context, SdkInitializationListener listener, String accountId, org.json.JSONObject consent) { }
}
