/*
 * Mutable pair of a boolean flag and an integer count, with no behaviour.
 */
package app.ui;

public final class Flags {

    public boolean enabled;
    public int count;
}
