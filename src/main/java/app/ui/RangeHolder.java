/*
 * Mutable pair of range values; ItemActionHandler sets end to 0, 1 or 7 and may reset start.
 */
package app.ui;

public final class RangeHolder {

    public int start;
    public int end;
}
