package app.ui;

/**
 * One row of the help screen: kind 0 is a help text (title and content), any other kind an ad row.
 */
public final class HelpRow {
    public final int kind;
    public final String title;
    public final String content;

    public HelpRow(int kind, String title, String content) {
        this.kind = kind;
        this.title = title;
        this.content = content;
    }
}
