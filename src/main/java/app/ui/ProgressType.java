package app.ui;

/**
 * The look of an AlertMessage: a spinner row beside the text (it closes itself after 20 s), or a
 * horizontal bar with "0%" and "0/100" labels under the text.
 */
public enum ProgressType {
    SPINNER,
    HORIZONTAL
}
