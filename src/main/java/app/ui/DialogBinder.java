package app.ui;

import functions.Function2;

/**
 * Wraps a two-argument function as an ActionListener. The function is fixed at construction.
 */
public final class DialogBinder implements ActionListener {

    public final Function2 action;

    public DialogBinder(Function2 function2) {
        this.action = function2;
    }
}
