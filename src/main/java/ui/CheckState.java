package ui;

/**
 * A check row with a 0/1 state (ClickDispatcher kind 6); a row with available 0 cannot be
 * changed.
 */
public final class CheckState {
    public int available;
    public int state;
}
