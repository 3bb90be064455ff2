package ui;

/**
 * The drawer search state ClickDispatcher kind 3 resets: the current search (pending flag, typed
 * input, last query) and the query saved per folder kind 1 to 5.
 */
public final class SearchStore {
    public boolean pending;
    public String input = "";
    public String query = "";
    public String savedQuery = "";

    private static final SearchStore CURRENT = new SearchStore();
    private static final SearchStore[] SECTIONS = {
            new SearchStore(), new SearchStore(), new SearchStore(), new SearchStore(), new SearchStore()};

    public static SearchStore current() {
        return CURRENT;
    }

    public static SearchStore firstSection() {
        return SECTIONS[0];
    }

    public static SearchStore secondSection() {
        return SECTIONS[1];
    }

    public static SearchStore thirdSection() {
        return SECTIONS[2];
    }

    public static SearchStore fourthSection() {
        return SECTIONS[3];
    }

    public static SearchStore fifthSection() {
        return SECTIONS[4];
    }
}
