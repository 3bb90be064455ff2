// Stand-in for the OM SDK (Amazon build) obstruction purpose, used only by the merged dispatchers (com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose).
// Only the members those calls name; the library itself is not on the class path here.
package com.iab.omid.library.amazon.adsession;

public enum FriendlyObstructionPurpose {
    OTHER
}
