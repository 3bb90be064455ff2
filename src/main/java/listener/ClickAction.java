package listener;

import android.view.View;
import android.widget.ImageView;

import com.braleria.esmemo.R;

import app.ui.Flags;
import app.ui.RangeHolder;

/**
 * The check box rows of AppHelper's dialogs. Kind 4: "don't show this tip again" (Flags.enabled).
 * Kind 6: back up on Wi-Fi only (RangeHolder.start, 1 or 0). A tap flips the value and the icon.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final ImageView icon;

    public ClickAction(int kind, Object holder, ImageView icon) {
        this.kind = kind;
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        boolean checked;
        if (kind == 4) {
            Flags flags = (Flags) holder;
            flags.enabled = !flags.enabled;
            checked = flags.enabled;
        } else {
            RangeHolder range = (RangeHolder) holder;
            range.start = range.start == 1 ? 0 : 1;
            checked = range.start == 1;
        }
        if (icon != null) {
            icon.setImageResource(checked ? R.drawable.dr_c_checkbox_checked : R.drawable.dr_c_checkbox_unchecked);
        }
    }
}
