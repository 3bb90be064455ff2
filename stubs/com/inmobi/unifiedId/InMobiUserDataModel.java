// Stand-in for the InMobi unified-id user data model, used only by the merged dispatchers (com.inmobi.unifiedId.InMobiUserDataModel).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
