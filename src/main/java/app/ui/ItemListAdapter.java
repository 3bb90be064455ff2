/*
 * Draws the text rows of an AlertDialogFragment's list in one of three styles picked by mode. Mode
 * 0 shows plain rows with the icon hidden, mode 1 shows a checked or unchecked icon from the
 * dialog's multiChecked array, and any other mode marks the row at the dialog's choiceIndex. Each
 * row gets a pressed/selected background built from the dialog's colours and a ClickHandler
 * carrying the row position and a mode, so the dialog supplies both the theming and the click
 * handling. Rows reuse convertView when one is given.
 */
package app.ui;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class ItemListAdapter extends ArrayAdapter
{
    public final AlertDialogFragment owner;
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * getView does not read this field; it inflates the same layout by its resource id.
     */
    public final int itemLayout = R.layout.list_item_popup_not_centered;

    public final int mode;

    /**
     * All three constructor branches set the same fields, so mode only affects getView.
     */
    public ItemListAdapter(AlertDialogFragment owner, Context context, ArrayList items, int mode) {
        super(context, R.layout.list_item_popup_not_centered, items);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.owner = owner;
                this.items = items;
                this.inflater = LayoutInflater.from(context);
                return;
            case 2:
                this.owner = owner;
                this.items = items;
                this.inflater = LayoutInflater.from(context);
                return;
            default:
                this.owner = owner;
                this.items = items;
                this.inflater = LayoutInflater.from(context);
                return;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any mode other than 0 and 1 takes the single-choice branch.
        switch (mode) {
            case 0: {
                View view = convertView;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_popup_not_centered, parent, false);
                }

                // getOrNull gives null for a position past the end or a null entry; the view is
                // then returned unbound, so a recycled view keeps its previous text.
                CharSequence item = (CharSequence)CollectionsKt.getOrNull(this.items, position);
                if (item == null) {
                    return view;
                }

                AlertDialogFragment owner = this.owner;
                ColorDrawable selectedDrawable = new ColorDrawable(owner.pressedOverlayColor);
                ColorDrawable normalDrawable = new ColorDrawable(owner.listItemTextColor);
                // Pressed and selected share the overlay colour, and the empty state set is added
                // last as the fallback, because a StateListDrawable uses the first entry whose
                // states match.
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{16842919}, selectedDrawable);
                stateDrawable.addState(new int[]{16842913}, selectedDrawable);
                stateDrawable.addState(new int[0], normalDrawable);

                LinearLayout container = view.findViewById(R.id.linear);
                container.setBackground(stateDrawable);
                container.setOnClickListener(new ClickHandler(owner, position, 0));
                TextView text = view.findViewById(R.id.text_item);
                text.setText(item);
                text.setTextColor(owner.listItemBackgroundColor);
                ImageView icon = view.findViewById(R.id.icon_item);
                // GONE rather than INVISIBLE, so the icon takes no space in plain rows.
                icon.setVisibility(View.GONE);
                return view;
            }
            case 1: {
                View view = convertView;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_popup_not_centered, parent, false);
                }

                CharSequence item = (CharSequence)CollectionsKt.getOrNull(this.items, position);
                if (item == null) {
                    return view;
                }

                AlertDialogFragment owner = this.owner;
                ColorDrawable selectedDrawable = new ColorDrawable(owner.pressedOverlayColor);
                ColorDrawable normalDrawable = new ColorDrawable(owner.listItemTextColor);
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{16842919}, selectedDrawable);
                stateDrawable.addState(new int[]{16842913}, selectedDrawable);
                stateDrawable.addState(new int[0], normalDrawable);
                LinearLayout container = view.findViewById(R.id.linear);
                container.setBackground(stateDrawable);
                container.setOnClickListener(new ClickHandler(owner, position, 1));
                TextView text = view.findViewById(R.id.text_item);
                text.setText(item);
                text.setTextColor(owner.listItemBackgroundColor);
                ImageView icon = view.findViewById(R.id.icon_item);
                // The icon sits on a transparent background and its pixels are multiplied by
                // defaultButtonColor.
                icon.setBackgroundColor(0);
                icon.setColorFilter(owner.defaultButtonColor, PorterDuff.Mode.MULTIPLY);
                // A null multiChecked shows every row unchecked; a non-null array needs an entry
                // for each row position, or indexing throws.
                icon.setImageResource(owner.multiChecked != null &&
                        owner.multiChecked[position] ?
                        R.drawable.ic_item_checked :
                        R.drawable.ic_item_not_checked);
                return view;
            }
            default: {
                View view = convertView;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.list_item_popup_not_centered, parent, false);
                }

                CharSequence item = (CharSequence)CollectionsKt.getOrNull(this.items, position);

                if (item == null) {
                    return view;
                } else {
                    AlertDialogFragment owner = this.owner;
                    ColorDrawable selectedDrawable = new ColorDrawable(owner.pressedOverlayColor);
                    ColorDrawable normalDrawable = new ColorDrawable(owner.listItemTextColor);
                    StateListDrawable stateDrawable = new StateListDrawable();
                    stateDrawable.addState(new int[]{16842919}, selectedDrawable);
                    stateDrawable.addState(new int[]{16842913}, selectedDrawable);
                    stateDrawable.addState(new int[0], normalDrawable);
                    LinearLayout container = view.findViewById(R.id.linear);
                    container.setBackground(stateDrawable);
                    // The handler gets mode 2 even when this adapter's mode is some other value
                    // outside 0 and 1.
                    container.setOnClickListener(new ClickHandler(owner, position, 2));
                    TextView text = view.findViewById(R.id.text_item);
                    text.setText(item);
                    text.setTextColor(owner.listItemBackgroundColor);
                    ImageView icon = view.findViewById(R.id.icon_item);
                    icon.setBackgroundColor(0);
                    icon.setColorFilter(owner.defaultButtonColor, PorterDuff.Mode.MULTIPLY);
                    // Only the row whose position equals choiceIndex shows the chosen icon; a
                    // choiceIndex outside the row range marks none.
                    icon.setImageResource(position == owner.choiceIndex ?
                            R.drawable.ic_item_choiced :
                            R.drawable.ic_item_not_choiced);
                    return view;
                }
            }
        }
    }
}
