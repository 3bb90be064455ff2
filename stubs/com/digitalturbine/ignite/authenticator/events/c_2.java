// Stand-in for a Digital Turbine Ignite internal, used only by the merged dispatchers (com.digitalturbine.ignite.authenticator.events.c_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.digitalturbine.ignite.authenticator.events;

public enum c_2 {
    ONE_DT_GENERAL_ERROR
}
