/*
 * Moves a tips dialog to its next tip each time its button is pressed, sharing a Flags object that
 * holds the current index and a flag. Before moving on, it records the current tip as shown in
 * preferences when the flag is set, then shows the next tip's title with a placeholder image and
 * removes the button at the last tip.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.braleria.esmemo.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;

public final class TipNextHandler implements Function1 {

    public final AlertDialogFragment dialog;
    public final Flags state;
    public final ArrayList tips;
    public final ImageView imageView;
    public final SharedPreferences prefs;
    public final TextView titleView;

    public TipNextHandler(Flags state, SharedPreferences prefs, ArrayList tips, TextView titleView, ImageView imageView, AlertDialogFragment dialog) {
        this.state = state;
        this.prefs = prefs;
        this.tips = tips;
        this.titleView = titleView;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        AlertDialogFragment it = (AlertDialogFragment) obj;
        // Saves true under "TIP_SHOW_" plus the tip's first value; apply writes the change without
        // blocking the caller.
        if (this.state.enabled) {
            SharedPreferences p = this.prefs;
            NamePair s = (NamePair) this.tips.get(this.state.count);
            p.edit().putBoolean("TIP_SHOW_" + s.first, true).apply();
        }
        Flags l = this.state;
        l.count++;
        // Clearing the flag means the next tip is only recorded if other code sets the flag again.
        l.enabled = false;
        NamePair el = (NamePair) this.tips.get(l.count);
        this.titleView.setText(el.second);
        this.imageView.setImageResource(R.drawable.place_holder);
        Flags b = this.state;
        // Remove the "next" button once the last tip is shown
        if (b.count + 1 >= this.tips.size()) {
            this.dialog.setNeutralButton(null, null);
        }
        return Unit.INSTANCE;
    }
}
