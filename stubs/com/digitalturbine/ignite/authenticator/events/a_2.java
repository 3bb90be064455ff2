// Stand-in for a Digital Turbine Ignite internal, used only by the merged dispatchers (com.digitalturbine.ignite.authenticator.events.a_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.digitalturbine.ignite.authenticator.events;

public class a_2 {
    public static void b(c_2 event, Object report) { }
}
