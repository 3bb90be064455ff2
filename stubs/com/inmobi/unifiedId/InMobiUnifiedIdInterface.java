// Stand-in for the InMobi unified-id callback interface, used only by the merged dispatchers (com.inmobi.unifiedId.InMobiUnifiedIdInterface).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
