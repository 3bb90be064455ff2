package ui;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * The drawer's find-folder search bar as ClickDispatcher kind 3 (its reset button) reads it: the
 * input field, its context, the shown results and the host whose follow-up runs after a reset.
 */
public final class SearchBar {
    public EditText editText;
    public Context context;
    public final ArrayList results = new ArrayList();
    public Object host;
}
