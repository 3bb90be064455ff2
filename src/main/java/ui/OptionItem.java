package ui;

/**
 * An option row of the folder view-options dialog (ClickDispatcher kind 5): type 2 sets the
 * display value, type 3 the sort value, to value.
 */
public final class OptionItem {
    public int type;
    public int value;
}
