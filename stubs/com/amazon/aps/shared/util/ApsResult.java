// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.aps.shared.util.ApsResult<T>).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.shared.util;

public class ApsResult<T> {
}
