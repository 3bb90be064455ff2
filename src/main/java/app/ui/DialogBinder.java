package app.ui;

import kotlin.jvm.functions.Function2;

/**
 * Wraps a two-argument function. The function is fixed at construction.
 */
public final class DialogBinder {

    public final Function2 action;

    public DialogBinder(Function2 function2) {
        this.action = function2;
    }
}
