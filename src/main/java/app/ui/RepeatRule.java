/*
 * Holds repeat settings and folder display flags. parseRule fills active, once, numRep and
 * repRound from slash-separated text, using the caller's values as fallbacks.
 */
package app.ui;

import kotlin.text.StringsKt;

public class RepeatRule {

    /**
     * Expects "state/count/round". Example: "once/3/2" gives active false, once true, numRep 3,
     * repRound 2. "x/a/b" keeps actived, and its unparseable parts fall back to numrep and
     * repround.
     */
    public final void parseRule(int numrep, int repround, String repeat, boolean actived) {
        String[] arr = AppUtils.split(repeat, '/', 3, false);
        String active = StringsKt.trim(arr[0]).toString();
        switch (active) {
            case "once":
                this.active = false;
                this.once = true;
                break;
            case "true":
                this.active = true;
                this.once = false;
                break;
            case "false":
                this.active = false;
                this.once = false;
                break;
            // Any unrecognised state keeps the caller's actived value and clears once.
            default:
                this.active = actived;
                this.once = false;
        }
        this.numRep = AppUtils.parseIntOrDefault(StringsKt.trim(arr[1]).toString(), numrep);
        this.repRound = AppUtils.parseIntOrDefault(StringsKt.trim(arr[2]).toString(), repround);
    }

    public boolean active;
    public String label = "";
    public boolean locked;
    public int numRep;
    /**
     * Every branch of parseRule leaves at most one of once and active true.
     */
    public boolean once;
    public int repRound;
    public boolean visible = true;
    public boolean enabled;
    public long timestamp;
    public String prefix = "";
    public String suffix = "";
    public boolean dirty;
    /** The folder's access code (f_access); blank when the folder is not locked. */
    public String access = "";
    /** A load of the folder is running. */
    public boolean loading;
}
