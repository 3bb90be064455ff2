package app.ui;

/**
 * The kind of a row of an ExpanderList (MenuItem2.type): a plain entry, a group heading, a
 * message line, or an expander that shows or hides the entries of its group.
 */
public enum ItemType {
    ITEM,
    GROUP,
    MESSAGE,
    EXPANDER,
    EXPANDER_GROUP
}
