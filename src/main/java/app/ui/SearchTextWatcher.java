package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braleria.esmemo.R;

import java.util.Timer;

/**
 * Text watcher of the find-folder query: shows the clear icon while there is text and the search
 * icon when it is empty, and runs the search (SearchTask) 300 ms after the last change.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ImageButton icon;
    public final MenuChangeState state;
    public final TextView label;
    public final SearchListener adapter;
    public final Context context;
    private Timer timer;

    public SearchTextWatcher(ImageButton icon, MenuChangeState state, TextView label, SearchListener adapter, Context context) {
        this.icon = icon;
        this.state = state;
        this.label = label;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        icon.setImageResource(text.toString().trim().length() == 0 ? R.drawable.ic_clear_on : R.drawable.ic_clear_off);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new SearchTask(text, state, label, adapter, context), 300L);
    }
}
