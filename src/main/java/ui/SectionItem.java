package ui;

/**
 * One drawer entry behind a search reset (ClickDispatcher kind 3): its folder kind (section 1 to
 * 5), whether the saved query is cleared, and the folder the drawer opens again.
 */
public final class SectionItem {
    public int section;
    public boolean clearQuery;
    public long menuId;
}
