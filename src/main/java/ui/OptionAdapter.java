package ui;

import android.widget.BaseAdapter;

import androidx.transition.W_2;

/**
 * The list adapter of the folder view-options dialog (ClickDispatcher kind 5): selection holds
 * the chosen values, and the adapter redraws its rows when they change.
 */
public abstract class OptionAdapter extends BaseAdapter {
    public W_2 selection;
}
