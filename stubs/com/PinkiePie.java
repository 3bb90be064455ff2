// Stand-in: com.PinkiePie stands where the app's own ad load and show calls were removed.
// Its methods do nothing; the removed calls are not put back.
package com;

public final class PinkiePie {
    private PinkiePie() {
    }

    /** Stands for a removed ad load or show call; does nothing. */
    public static void DianePie() {
    }

    /** Stands for a removed ad show call on a possibly null ad; does nothing. */
    public static void DianePieNull() {
    }
}
