/*
 * Builds the rows of a collapsible dialog menu and shows them. Callers add entries with addEntry,
 * then call attach. attach refills visibleEntries, gives that list to a ListRowAdapter and shows
 * the dialog with an ItemActionHandler built from this list, the callback and the adapter.
 * expandedIds is the state that decides which rows appear, and visibleEntries changes only when
 * rebuildVisible runs.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ExpanderList {

    public ExpanderList(@NonNull Context context, int groupIndent, int entryHeight, int groupHeight, int dividerHeight, int groupPaddingPx, int selfPaddingPx) {
        this.context = context;
        this.expandedIds = new ArrayList();
        this.entries = new ArrayList();
        this.visibleEntries = new ArrayList();

        this.indent = groupIndent;
        this.itemHeight = entryHeight;
        this.groupHeight = groupHeight;
        this.childIndent = dividerHeight;
        this.selectedColor = groupPaddingPx;
        this.pressedColor = selfPaddingPx;
    }

    public final Context context;
    public final ArrayList expandedIds;
    public final ArrayList entries;
    public final ArrayList visibleEntries;
    public final int indent;
    public final int itemHeight;
    public final int groupHeight;
    public final int childIndent;
    public final int selectedColor;
    public final int pressedColor;

    /**
     * When pressable, the pressed, selected and focused states use selectedColor. Every other
     * state falls back to pressedColor through the empty state set, which is added last because
     * StateListDrawable uses the first state that matches.
     */
    public static final void applyBackground(ExpanderList list, FrameLayout layout, boolean pressable) {
        ColorDrawable highlight = new ColorDrawable(list.selectedColor);
        ColorDrawable normal = new ColorDrawable(list.pressedColor);
        StateListDrawable background = new StateListDrawable();
        if (pressable) {
            background.addState(new int[]{android.R.attr.state_pressed}, highlight);
            background.addState(new int[]{android.R.attr.state_selected}, highlight);
            background.addState(new int[]{android.R.attr.state_focused}, highlight);
        }
        background.addState(new int[0], normal);
        layout.setBackground(background);
        layout.setPaddingRelative(0, 0, 0, 0);
    }

    public final void addEntry(@NonNull String entryId, @NonNull ItemType entryType, int iconRes, int labelRes) {
        entries.add(new MenuItem2(entryId, entryType, "", iconRes, context.getString(labelRes)));
    }

    /**
     * Fills visibleEntries with copies of entries. Group and expander rows show only while their
     * own id is absent from expandedIds. Other rows show when their expandId is empty or listed
     * there. Example: with an expander of id "a" and a child whose expandId is "a", an empty
     * expandedIds shows only the expander; adding "a" hides the expander and shows the child.
     */
    public final void rebuildVisible() {
        visibleEntries.clear();
        for (int i = 0, n = entries.size(); i < n; i++) {
            boolean visible;
            if (((MenuItem2) entries.get(i)).type == ItemType.EXPANDER_GROUP) {
                if (!expandedIds.contains(((MenuItem2) entries.get(i)).id))
                    visibleEntries.add(new MenuItem2((MenuItem2) entries.get(i)));
            } else if (((MenuItem2) entries.get(i)).type == ItemType.EXPANDER) {
                if (!expandedIds.contains(((MenuItem2) entries.get(i)).id))
                    visibleEntries.add(new MenuItem2((MenuItem2) entries.get(i)));
            } else {
                visible = ((MenuItem2) entries.get(i)).expandId.length() == 0 ?
                        true : expandedIds.contains(((MenuItem2) entries.get(i)).expandId);
                if (visible) visibleEntries.add(new MenuItem2((MenuItem2) entries.get(i)));
            }
        }
    }

    public final void attach(@NonNull AlertDialogFragment dialog, @NonNull Function1 callback) {
        // The adapter receives visibleEntries before it is filled, and rebuildVisible then fills
        // that same list object.
        ListRowAdapter adapter = new ListRowAdapter(this, context, visibleEntries);
        rebuildVisible();
        dialog.setAdapter(adapter, new ItemActionHandler(this, callback, adapter, 0));
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.showFragment(((FragmentActivity) context).getSupportFragmentManager());
    }
}
