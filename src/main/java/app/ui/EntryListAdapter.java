/*
 * Serves one ArrayAdapter to either of two list screens, and the constructor used picks the row
 * layout and the binding path. A folder screen gets rows that are either group headers or folder
 * records with edit and delete buttons. A memo screen gets checklist rows: the label is struck
 * through when checked, and the function button switches between check and uncheck captions. Each
 * getView call reuses or inflates a row, reads the item at that position, and takes theme, font
 * scale and context from the owning fragment, so those fragment fields must be set before the list
 * is drawn. Shown text goes through a shared highlight helper along with a suffix string read from
 * AppState on every bind.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;

import java.util.ArrayList;

/**
 * The raw ArrayList means element types are not checked at compile time. getView casts each
 * element to RecordItem or ListItem according to kind, so a list of the wrong type fails with a
 * ClassCastException only when a row is drawn.
 */
public final class EntryListAdapter extends ArrayAdapter {

    /**
     * Set to 0 by the folder constructor and 1 by the memo constructor. getView treats 0 as
     * folders and any other value as memos.
     */
    public final int kind;

    /**
     * Stored as the base type and cast back in getView to FolderListFragment or MemoListFragment
     * to match kind. The cast holds because each constructor pairs kind with that fragment type.
     */
    public final Fragment fragment;

    public final Context context;
    /**
     * The same list object handed to the superclass, so getView's bounds check and get calls see
     * whatever is in it at draw time.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Layout inflated for new rows. It matches the id given to the superclass, so both agree on
     * the row shape.
     */
    public final int resource;

    /**
     * Folder mode: item_folder rows with kind 0.
     */
    public EntryListAdapter(FolderListFragment folderListFragment, Context context, ArrayList arrayList) {
        super(context, R.layout.item_folder, arrayList);
        this.kind = 0;
        this.fragment = folderListFragment;
        this.resource = R.layout.item_folder;
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Memo mode: row_checklist rows with kind 1.
     */
    public EntryListAdapter(MemoListFragment memoListFragment, Context context, ArrayList arrayList) {
        super(context, R.layout.row_checklist, arrayList);
        this.kind = 1;
        this.fragment = memoListFragment;
        this.resource = R.layout.row_checklist;
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Both branches follow the same order. Reuse the recycled view or inflate a fresh one, and
     * return it unbound if the position is out of range. Then find child views by id, apply theme
     * and font scale, and attach new listeners that capture the position i, so the views shown
     * always act on the row's current position.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        switch (this.kind) {
            case 0:
                // Inflated with attachToRoot false, since the list attaches the returned view
                // itself.
                if (view == null) {
                    itemView = this.inflater.inflate(this.resource, viewGroup, false);
                } else {
                    itemView = view;
                }
                // Fetched before the bounds check but used only to supply the highlight suffix for
                // the record texts below.
                RepeatRule listCache = AppState.getListCache();
                // Out-of-range positions get the view with no data bound. For example, with three
                // items, i = 3 returns the inflated or recycled row as it is.
                if (i < 0 || i >= this.items.size()) {
                    return itemView;
                }
                RecordItem recordItem = (RecordItem) this.items.get(i);
                LinearLayout headerLayout = (LinearLayout) itemView.findViewById(R.id.item_folder_root_header);
                LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.item_folder_root);
                TextView groupNameView = (TextView) itemView.findViewById(R.id.item_folder_groupname);
                TextView nameView = (TextView) itemView.findViewById(R.id.item_folder_name);
                TextView descriptionView = (TextView) itemView.findViewById(R.id.item_folder_description);
                TextView pathView = (TextView) itemView.findViewById(R.id.item_folder_path);
                TextView countView = (TextView) itemView.findViewById(R.id.item_folder_recordcount);
                CSVAutoFitTextView editButton = (CSVAutoFitTextView) itemView.findViewById(R.id.item_folder_editbutton);
                CSVAutoFitTextView deleteButton = (CSVAutoFitTextView) itemView.findViewById(R.id.item_folder_deletebutton);
                FolderListFragment folderListFragment = (FolderListFragment) this.fragment;
                // A timestamp of -1 marks a group header. The header layout is shown, the record
                // layout is set to GONE so it takes no space, and the method returns before any
                // record field is touched.
                if (recordItem.timestamp == -1) {
                    if (headerLayout != null) {
                        headerLayout.setVisibility(0);
                    }
                    if (rootLayout != null) {
                        rootLayout.setVisibility(8);
                    }
                    AppHelper.setSelectableBackground(headerLayout, folderListFragment.theme, false);
                    Context headerContext = folderListFragment.context;
                    float scale = folderListFragment.fontScale;
                    // The size is the primary list dimension in pixels times the fragment's font
                    // scale; for example, 40 px at scale 1.5 gives 60 px. This step is skipped
                    // when the fragment has no context.
                    if (!(headerContext == null || groupNameView == null)) {
                        groupNameView.setTextSize(0, (float) (headerContext.getResources().getDimensionPixelSize(R.dimen.list_primary_fontsize) * scale));
                    }
                    // The auto-fit view recomputes its fit so the new size takes effect.
                    if (groupNameView instanceof CSVAutoFitTextView) {
                        ((CSVAutoFitTextView) groupNameView).refitText();
                    }
                    groupNameView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                    // Tapping the header goes to the fragment with action code 2. The header
                    // listener carries no position.
                    headerLayout.setOnClickListener(new MemoClickListener(folderListFragment, 2));
                    return itemView;
                }
                // Visibility is reset both ways because a recycled view may last have been bound
                // as a header.
                headerLayout.setVisibility(8);
                rootLayout.setVisibility(0);
                // The record's done flag goes to the background helper so finished records can be
                // drawn differently.
                AppHelper.setSelectableBackground(rootLayout, folderListFragment.theme, recordItem.done);
                // Click and long click both capture the record and its position, and the codes 1
                // and 0 are passed along with them.
                rootLayout.setOnClickListener(new ClickHandler3(folderListFragment, recordItem, i, 1));
                rootLayout.setOnLongClickListener(new LongClickListener(folderListFragment, recordItem, i, 0));
                Context nameContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(nameContext, nameView, R.dimen.list_primary_fontsize, folderListFragment.fontScale);
                // Name and path are cut with an ellipsis at the end, while description and count
                // get a null truncation mode.
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                AppUtils.setSingleLineEllipsis(nameView, truncateAt);
                String name = recordItem.name;
                String nameSuffix = listCache.suffix;
                int nameTheme = folderListFragment.theme;
                // Each record text goes through highlightMatches with the fragment theme and the
                // list cache suffix, so all four fields are highlighted against the same string.
                nameView.setText(AppHelper.highlightMatches(nameTheme, name, nameSuffix));
                // The name uses the accent color with true and the other texts use false, which
                // sets the name apart.
                nameView.setTextColor(AppHelper.getAccentColor(nameTheme, true));
                Context descriptionContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(descriptionContext, descriptionView, R.dimen.list_primary_fontsize, folderListFragment.fontScale);
                AppUtils.setSingleLineEllipsis(descriptionView, (TextUtils.TruncateAt) null);
                descriptionView.setText(AppHelper.highlightMatches(folderListFragment.theme, recordItem.description, listCache.suffix));
                descriptionView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, false));
                Context pathContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(pathContext, pathView, R.dimen.list_secondary_fontsize, folderListFragment.fontScale);
                AppUtils.setSingleLineEllipsis(pathView, truncateAt);
                pathView.setText(AppHelper.highlightMatches(folderListFragment.theme, recordItem.path, listCache.suffix));
                pathView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, false));
                Context countContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(countContext, countView, R.dimen.list_primary_fontsize, folderListFragment.fontScale);
                AppUtils.setSingleLineEllipsis(countView, (TextUtils.TruncateAt) null);
                countView.setText(AppHelper.highlightMatches(folderListFragment.theme, recordItem.subtitle, listCache.suffix));
                countView.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, false));
                Context editContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(editContext, editButton, R.dimen.list_function_fontsize, folderListFragment.fontScale);
                editButton.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                AppHelper.applyPressedBackground(this.context, editButton, folderListFragment.theme);
                // Edit and delete share one listener class, told apart by 0 and 1, and each is
                // bound to position i.
                editButton.setOnClickListener(new MemoActionClickListener(folderListFragment, i, 0));
                Context deleteContext = folderListFragment.context;
                AppHelper.setTextSizeScaled(deleteContext, deleteButton, R.dimen.list_function_fontsize, folderListFragment.fontScale);
                deleteButton.setTextColor(AppHelper.getAccentColor(folderListFragment.theme, true));
                AppHelper.applyPressedBackground(this.context, deleteButton, folderListFragment.theme);
                deleteButton.setOnClickListener(new MemoActionClickListener(folderListFragment, i, 1));
                return itemView;
            // Memo mode, reached for any kind other than 0.
            default:
                if (view == null) {
                    itemView = this.inflater.inflate(this.resource, viewGroup, false);
                } else {
                    itemView = view;
                }
                // This cache's suffix, not the list cache's, drives highlighting of memo titles.
                RepeatRule folderCache = AppState.getFolderCache();
                if (i < 0 || i >= this.items.size()) {
                    return itemView;
                }
                ListItem listItem = (ListItem) this.items.get(i);
                String title = listItem.title;
                String titleSuffix = folderCache.suffix;
                MemoListFragment memoListFragment = (MemoListFragment) this.fragment;
                // The highlight is computed once and reused for both the plain and the
                // struck-through label below.
                CharSequence highlightMatches = AppHelper.highlightMatches(memoListFragment.themeColor, title, titleSuffix);
                LinearLayout memoRootLayout = (LinearLayout) itemView.findViewById(R.id.item_memo_root);
                AppHelper.applyLayoutBackground(memoRootLayout, memoListFragment.themeColor, false);
                // The row's click and long click pass 0, and the icon below passes 1, so the
                // fragment can tell a tap on the icon from a tap on the row.
                memoRootLayout.setOnClickListener(new ListClickListener(memoListFragment, i, 0));
                memoRootLayout.setOnLongClickListener(new ItemLongClickListener(memoListFragment, i, 0));
                // The expand marker is shown only without a memo, the icon only with one
                String expandMemo = listItem.memo;
                // A memo counts as present when it is non-null and a_2.f returns nonzero for it.
                // The icon below repeats this test with the visibilities swapped.
                itemView.findViewById(R.id.item_memo_todo_expand).setVisibility(expandMemo != null && com.google.android.gms.internal.ads.a_2.f(expandMemo) != 0 ? 8 : 0);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.item_memo_todo_icon);
                imageView.setColorFilter(AppHelper.getAccentColor(memoListFragment.themeColor, false));
                imageView.setImageResource(R.drawable.ic_sticky_filled);
                String iconMemo = listItem.memo;
                imageView.setVisibility(iconMemo != null && com.google.android.gms.internal.ads.a_2.f(iconMemo) != 0 ? 0 : 8);
                imageView.setOnClickListener(new ListClickListener(memoListFragment, i, 1));
                imageView.setOnLongClickListener(new ItemLongClickListener(memoListFragment, i, 1));
                TextView labelView = (TextView) itemView.findViewById(R.id.item_memo_main_label);
                Context labelContext = memoListFragment.attachedContext;
                AppHelper.setTextSizeScaled(labelContext, labelView, R.dimen.list_primary_fontsize, memoListFragment.fontScale);
                boolean checked = listItem.checked;
                int themeColor = memoListFragment.themeColor;
                // Checked items get a strike-through over the whole highlighted title and the
                // secondary accent color. Unchecked items keep the plain highlight and the primary
                // color.
                if (checked) {
                    SpannableString spannableString = new SpannableString(highlightMatches);
                    // The span runs from 0 to the full length; for example, a 5-character title
                    // spans 0 to 5. Copying into a SpannableString first keeps any highlight spans
                    // and adds the strike-through on top.
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), 0);
                    labelView.setText(spannableString);
                    labelView.setTextColor(AppHelper.getAccentColor(themeColor, false));
                } else {
                    labelView.setText(highlightMatches);
                    labelView.setTextColor(AppHelper.getAccentColor(themeColor, true));
                }
                CSVAutoFitTextView functionButton = (CSVAutoFitTextView) itemView.findViewById(R.id.item_memo_function_btn);
                functionButton.setTextColor(AppHelper.getAccentColor(memoListFragment.themeColor, true));
                Context buttonContext = memoListFragment.attachedContext;
                AppHelper.setTextSizeScaled(buttonContext, functionButton, R.dimen.list_primary_fontsize, memoListFragment.fontScale);
                // Set by both branches below and used once after them to fetch the button caption.
                Context labelSource;
                int labelRes;
                if (checked) {
                    // Checked rows use the shared pressed-background helper, while unchecked rows
                    // build their own state drawable below.
                    AppHelper.applyPressedBackground(this.context, functionButton, memoListFragment.themeColor);
                    Context checkedContext = memoListFragment.attachedContext;
                    labelSource = checkedContext == null ? null : checkedContext;
                    labelRes = R.string.label_uncheck;
                } else {
                    int buttonTheme = memoListFragment.themeColor;
                    Context adapterContext = this.context;
                    // Built fresh on every bind, so each unchecked row holds its own drawable
                    // rather than a shared one.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    Resources resources;
                    int padding;
                    // Padding falls back to 30 pixels when there is no context or no resources.
                    if (adapterContext != null && (resources = adapterContext.getResources()) != null) {
                        padding = resources.getDimensionPixelSize(R.dimen.memo_function_btn_padding);
                    } else {
                        padding = 30;
                    }
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    GradientDrawable pressedDrawable;
                    GradientDrawable normalDrawable;
                    // Theme values 1 to 14 each pick a pressed and a normal fill, with the same
                    // color at both gradient ends, so those fills are flat. Any other value,
                    // including 0, falls to the default pair, the only one whose two ends differ.
                    switch (buttonTheme) {
                        case 1:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-476208, -476208});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-203540, -203540});
                            break;
                        case 2:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-3610935, -3610935});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1509911, -1509911});
                            break;
                        case 3:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-12846, -12846});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-5138, -5138});
                            break;
                        case 4:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-1982745, -1982745});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-793099, -793099});
                            break;
                        case 5:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-3814679, -3814679});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1512714, -1512714});
                            break;
                        case 6:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-4464901, -4464901});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1838339, -1838339});
                            break;
                        case 7:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-5051406, -5051406});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-2033670, -2033670});
                            break;
                        case 8:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-5054501, -5054501});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-2034959, -2034959});
                            break;
                        case 9:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-8014, -8014});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-3104, -3104});
                            break;
                        case 10:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-2634552, -2634552});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1053719, -1053719});
                            break;
                        case 11:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-13154481, -13154481});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-14273992, -14273992});
                            break;
                        case 12:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-2659, -2659});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1596, -1596});
                            break;
                        case 13:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-1642852, -1642852});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-985917, -985917});
                            break;
                        case 14:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{-2039584, -2039584});
                            normalDrawable = new GradientDrawable(orientation, new int[]{-1118482, -1118482});
                            break;
                        default:
                            pressedDrawable = new GradientDrawable(orientation, new int[]{805306623, 671088895});
                            normalDrawable = new GradientDrawable(orientation, new int[]{536883400, 402665672});
                            break;
                    }
                    // Every theme shares the same radius, corners and stroke
                    pressedDrawable.setGradientRadius(90.0f);
                    normalDrawable.setGradientRadius(90.0f);
                    float cornerRadius;
                    // Without a context the corner radius is 9.0. With one, it comes from a_2.b
                    // called with 1 and 3.0, and the same expression is evaluated again inline for
                    // the normal drawable.
                    if (adapterContext == null) {
                        cornerRadius = 9.0f;
                    } else {
                        cornerRadius = com.google.android.gms.internal.ads.a_2.b(adapterContext, 1, 3.0f);
                    }
                    pressedDrawable.setCornerRadius(cornerRadius);
                    normalDrawable.setCornerRadius(adapterContext == null ? 9.0f : com.google.android.gms.internal.ads.a_2.b(adapterContext, 1, 3.0f));
                    float strokeWidth;
                    // Stroke width is 0 without a context, otherwise a_2.b with 1 and 0.0, cast to
                    // int. The stroke color passed is 0.
                    if (adapterContext == null) {
                        strokeWidth = 0.0f;
                    } else {
                        strokeWidth = com.google.android.gms.internal.ads.a_2.b(adapterContext, 1, 0.0f);
                    }
                    pressedDrawable.setStroke((int) strokeWidth, 0);
                    normalDrawable.setStroke((int) (adapterContext == null ? 0.0f : com.google.android.gms.internal.ads.a_2.b(adapterContext, 1, 0.0f)), 0);
                    // The pressed drawable is registered under three separate state sets, each
                    // checked in order before the empty set. The empty set matches any state, so
                    // it must be added last or it would hide the others.
                    stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
                    stateListDrawable.addState(new int[]{16842913}, pressedDrawable);
                    stateListDrawable.addState(new int[]{16842908}, pressedDrawable);
                    stateListDrawable.addState(new int[0], normalDrawable);
                    functionButton.setBackground(stateListDrawable);
                    // Padding is applied to start and end only, using the relative form so it
                    // follows layout direction.
                    functionButton.setPaddingRelative(padding, 0, padding, 0);
                    Context uncheckedContext = memoListFragment.attachedContext;
                    labelSource = uncheckedContext == null ? null : uncheckedContext;
                    labelRes = R.string.label_check;
                }
                // The caption is label_uncheck for checked rows and label_check otherwise, read
                // through the fragment's attached context.
                functionButton.setText(labelSource.getString(labelRes));
                return itemView;
        }
    }
}
