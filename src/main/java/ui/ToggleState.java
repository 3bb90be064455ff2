package ui;

/** A check row of the folder view-options dialog (ClickDispatcher kind 4): on or off. */
public final class ToggleState {
    public boolean checked;
}
