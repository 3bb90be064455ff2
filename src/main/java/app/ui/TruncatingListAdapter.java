/*
 * Adapts an ArrayList of Record entries to reorderable rows. Each row shows the entry's label in
 * up to three lines next to a tinted drag handle. A row view is reused when the list passes one
 * back. Colours come from AppHelper, using the colour value given at construction.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braleria.esmemo.R;

import java.util.ArrayList;

public final class TruncatingListAdapter extends ArrayAdapter {
    public final int layoutRes;
    public final ArrayList items;
    public final int color;
    public final LayoutInflater inflater;

    public TruncatingListAdapter(Context context, ArrayList items, int color) {
        super(context, R.layout.row_reorder, items);
        this.layoutRes = R.layout.row_reorder;
        this.items = items;
        this.color = color;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(this.layoutRes, parent, false);
        }
        View view2 = view;
        Record entry = (Record) this.items.get(position);
        TextView textView = (TextView) view2.findViewById(R.id.tv_reorder);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        if (textView != null) {
            textView.setMaxLines(3);
        }
        if (textView != null) {
            textView.setEllipsize(truncateAt);
        }
        if (textView != null) {
            // Horizontal scrolling is turned off so long labels wrap, letting the three-line limit
            // and end ellipsis take effect.
            textView.setHorizontallyScrolling(false);
        }
        String title = entry.label;
        // A null label shows as an empty row instead of failing in setText.
        if (title == null) {
            title = "";
        }
        textView.setText(title);
        // The text colour depends on the entry's dirty flag, which is passed inverted.
        textView.setTextColor(AppHelper.getContentColor(this.color, !entry.dirty));
        ImageView imageView = (ImageView) view2.findViewById(R.id.drag_handle);
        imageView.setBackgroundColor(0);
        // MULTIPLY tints the handle icon with the palette colour, while the cleared background
        // stays transparent.
        imageView.setColorFilter(AppHelper.getPaletteColor(this.color, false), PorterDuff.Mode.MULTIPLY);
        imageView.setImageResource(R.drawable.ic_menu_reorder);
        return view2;
    }
}
