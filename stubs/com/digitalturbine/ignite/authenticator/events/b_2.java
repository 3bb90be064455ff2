// Stand-in for a Digital Turbine Ignite internal, used only by the merged dispatchers (com.digitalturbine.ignite.authenticator.events.b_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.digitalturbine.ignite.authenticator.events;

public enum b_2 {
    IGNITE_SERVICE_UNAVAILABLE
}
