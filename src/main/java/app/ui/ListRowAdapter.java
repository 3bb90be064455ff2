/*
 * Builds the row views for eight different lists with one ArrayAdapter: each constructor records
 * its host screen, its row layout and a viewType code, and getView switches on that code to cast
 * the host and the item to the matching classes and fill that layout. Rows read colours, text
 * sizes and scale factors from public fields and getters of their host, so one adapter instance
 * only works with the host type its constructor took. Click and long-click listeners are set again
 * on every bind, because recycled row views keep the listeners of the row they showed before.
 * Native ad rows reuse views from the shared NativeAdViews.viewCache, moving an ad view out of its
 * old parent before adding it to the current row.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tasks.ClickDispatcher;

import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.ActivityHelp;
import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The item list is untyped, so each getView branch casts items to the class its host supplies;
 * mixing item types in one list fails with a ClassCastException at bind time.
 */
public final class ListRowAdapter extends ArrayAdapter {
    /**
     * The screen that owns the list, kept as Object and cast back in getView to the class that
     * viewType implies; a wrong pairing of host and viewType would fail there.
     */
    public final Object host;
    /**
     * The same layout id that is handed to the ArrayAdapter superclass, kept so that getView can
     * inflate it itself for new rows.
     */
    public final int layoutResId;
    /**
     * The same list object that is passed to the superclass, so changes made through the
     * ArrayAdapter methods and direct reads here see the same items.
     */
    public final ArrayList items;
    /**
     * Branch selector for getView: 0 folder edit, 1 help, 2 option list, 3 settings, 4 drawer, 5
     * birthdays, 6 sites, 7 text memos, which falls to the default branch.
     */
    public final int viewType;
    /**
     * Created once from the constructor's context and reused for every row that has no recycled
     * view to fill.
     */
    public final LayoutInflater inflater;

    /**
     * Birthday list: viewType 5, whose branch expects MemoRecord items.
     */
    public ListRowAdapter(BirthdayFragment fragment, Context context, ArrayList list) {
        super(context, R.layout.row_birthday, list);
        this.viewType = 5;
        this.host = fragment;
        this.layoutResId = R.layout.row_birthday;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Site list: viewType 6, whose branch expects EntryData items.
     */
    public ListRowAdapter(FolderFragment folderFragment, Context context, ArrayList list) {
        super(context, R.layout.row_site, list);
        this.viewType = 6;
        this.host = folderFragment;
        this.layoutResId = R.layout.row_site;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Text memo list: viewType 7, handled by the default branch of getView with EventData items.
     */
    public ListRowAdapter(TextMemoFolderFragment folderFragment, Context context, ArrayList list) {
        super(context, R.layout.row_textmemo, list);
        this.viewType = 7;
        this.host = folderFragment;
        this.layoutResId = R.layout.row_textmemo;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Folder editing screen: viewType 0, with FolderItem items; the activity serves both as host
     * and as context.
     */
    public ListRowAdapter(ActivityFolderEdit folders, ActivityFolderEdit context, ArrayList list) {
        super(context, R.layout.row_folder_edit, list);
        this.viewType = 0;
        this.host = folders;
        this.layoutResId = R.layout.row_folder_edit;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Help screen: viewType 1, with HelpRow items; the activity serves both as host and as
     * context.
     */
    public ListRowAdapter(ActivityHelp help, ActivityHelp context, ArrayList list) {
        super(context, R.layout.row_help, list);
        this.viewType = 1;
        this.host = help;
        this.layoutResId = R.layout.row_help;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Navigation drawer: viewType 4, with ListEntry items.
     */
    public ListRowAdapter(MemoDrawerFragment drawerFragment, Context context, ArrayList list) {
        super(context, R.layout.row_drawer, list);
        this.viewType = 4;
        this.host = drawerFragment;
        this.layoutResId = R.layout.row_drawer;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Option list: viewType 2, with MenuItem2 items, shown in the row_option layout.
     */
    public ListRowAdapter(ExpanderList expanderList, Context context, ArrayList list) {
        super(context, R.layout.row_option, list);
        this.viewType = 2;
        this.host = expanderList;
        this.layoutResId = R.layout.row_option;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Settings screen: viewType 3, with PreferenceItem items.
     */
    public ListRowAdapter(SettingsFragment settingsFragment, Context context, ArrayList list) {
        super(context, R.layout.row_pref, list);
        this.viewType = 3;
        this.host = settingsFragment;
        this.layoutResId = R.layout.row_pref;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses the given row view when there is one and inflates layoutResId otherwise, then fills
     * it for the item at position. Every branch sets visibility, text and listeners for each part
     * it uses, so a recycled view that showed another kind of row is fully reset; visibility 0
     * shows a part and 8 removes it from the layout.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View view2 = view;
        ViewGroup viewGroup = parent;
        // Each case casts host and item to the types its constructor fixed; viewType 7 has no case
        // of its own and is handled by the default branch.
        switch (this.viewType) {
            case 0: {
                // One row layout holds three alternative parts (ad container, separator, folder
                // row) and exactly one of them is made visible below.
                View v = view2 == null ? this.inflater.inflate(this.layoutResId, viewGroup, false) : view2;
                FolderItem item = (FolderItem) this.items.get(position);
                LinearLayout ll_ad = (LinearLayout) v.findViewById(R.id.ll_ad);
                ActivityFolderEdit activityFolderEdit = (ActivityFolderEdit) this.host;
                // Ad container and separator are coloured from the activity's theme before the
                // branch chooses which part to show.
                ll_ad.setBackgroundColor(AppHelper.getSurfaceColor(activityFolderEdit.theme));
                View ad_separator = v.findViewById(R.id.ad_separator);
                ad_separator.setBackgroundColor(AppHelper.getDarkenedColor(activityFolderEdit.theme));
                LinearLayout ll_folder_item = (LinearLayout) v.findViewById(R.id.ll_folder_item);
                AppHelper.setPressedBackground(ll_folder_item, activityFolderEdit.theme);
                // Kind 1000 marks an ad row and kind 1001 a separator row; every other kind is a
                // folder row, with kind 0 drawn as a bold group title.
                if (item.kind == 1000) {
                    // pick one of the loaded native ads at random
                    HashMap adViews = NativeAdViews.viewCache;
                    // The cache maps the key 1 to the list of loaded ad views; a missing list
                    // counts as zero ads, in which case no ad is added and the container stays
                    // empty.
                    ArrayList adList = (ArrayList) adViews.get(1);
                    int adCount = adList != null ? adList.size() : 0;
                    NativeAdView adView;
                    if (adCount != 0 && adViews.get(1) != null) {
                        // The remainder by adCount turns the random draw into a list index; for
                        // example a draw of 12345 with 3 cached ads gives index 0.
                        adView = (NativeAdView) ((ArrayList) adViews.get(1)).get(AppUtils.randomInt(100000) % adCount);
                    } else {
                        adView = null;
                    }
                    LinearLayout parentLayout = null;
                    if (adView != null) {
                        // An ad view may already sit inside another row's container; it is found
                        // here so it can be detached before being added to this row.
                        ViewParent adParent = adView.getParent();
                        if (adParent instanceof LinearLayout) {
                            parentLayout = (LinearLayout) adParent;
                        }
                    }
                    // The ad container is shown only while the activity's hidden flag is false;
                    // the separator and the folder part are always removed for ad rows.
                    ll_ad.setVisibility(activityFolderEdit.hidden ? 8 : 0);
                    ad_separator.setVisibility(8);
                    ll_folder_item.setVisibility(8);
                    if (parentLayout != null) {
                        // Removing the ad from its old LinearLayout parent is required because
                        // Android refuses to add a view that still has a parent.
                        parentLayout.removeAllViews();
                    }
                    // Clears whatever ad this recycled container held before, so a row never shows
                    // two ads.
                    ll_ad.removeAllViews();
                    if (adView != null) {
                        ll_ad.addView(adView);
                    }
                } else if (item.kind == 1001) {
                    // Separator row: only the separator part is used, and it too is removed while
                    // hidden is true.
                    ll_ad.setVisibility(8);
                    ad_separator.setVisibility(activityFolderEdit.hidden ? 8 : 0);
                    ll_folder_item.setVisibility(8);
                } else {
                    // Folder row: the ad and separator parts are removed and the folder part is
                    // shown.
                    ll_ad.setVisibility(8);
                    ad_separator.setVisibility(8);
                    ll_folder_item.setVisibility(0);
                    // While hidden is true the row takes no clicks or long clicks and shows the
                    // reorder icon instead; otherwise clicks open the item action (mode 2) and
                    // long clicks go to LongClickHandler with mode 0.
                    if (activityFolderEdit.hidden) {
                        ll_folder_item.setOnClickListener(null);
                        ll_folder_item.setOnLongClickListener(null);
                    } else {
                        ll_folder_item.setOnClickListener(new MemoActionClickListener(activityFolderEdit, position, 2));
                        ll_folder_item.setOnLongClickListener(new LongClickHandler(activityFolderEdit, position, 0));
                    }
                    ImageView iv_folder_item_icon = v.findViewById(R.id.iv_folder_item_icon);
                    iv_folder_item_icon.setBackgroundColor(0);
                    // The icon is tinted by multiplying it with the theme's palette colour, after
                    // clearing any background left from earlier use.
                    iv_folder_item_icon.setColorFilter(AppHelper.getPaletteColor(activityFolderEdit.theme, false), PorterDuff.Mode.MULTIPLY);
                    iv_folder_item_icon.setImageResource(R.drawable.ic_menu_reorder);
                    // The reorder icon is visible only in the same state that removes the click
                    // listeners above.
                    iv_folder_item_icon.setVisibility(activityFolderEdit.hidden ? 0 : 8);
                    TextView tv_folder_item_title = (TextView) v.findViewById(R.id.tv_folder_item_title);
                    // Group titles (kind 0) take the larger group dimension, other folders the
                    // item dimension; both are multiplied by the activity's fontScale and set in
                    // raw pixels.
                    int sizeRes = item.kind == 0 ? R.dimen.folder_group_text_size : R.dimen.folder_item_text_size;
                    float scale = activityFolderEdit.fontScale;
                    if (tv_folder_item_title != null) {
                        // For example a 48 px dimension with fontScale 1.25 gives a 60 px title
                        // size.
                        tv_folder_item_title.setTextSize(0, ((float) activityFolderEdit.getResources().getDimensionPixelSize(sizeRes)) * scale);
                    }
                    // The auto-fit view recomputes its text size after the new base size has been
                    // set, so resizeText has to follow setTextSize.
                    if (tv_folder_item_title instanceof CSVAutoFitTextView) {
                        ((CSVAutoFitTextView) tv_folder_item_title).resizeText();
                    }
                    // The palette colour differs for groups (false) and plain folders (true).
                    tv_folder_item_title.setTextColor(AppHelper.getPaletteColor(activityFolderEdit.theme, item.kind != 0));
                    CharSequence title = item.label;
                    // The label is HTML-encoded before the bold tags are added, so characters such
                    // as < or & in a group name appear literally instead of being read as markup.
                    if (item.kind == 0) {
                        title = Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(item.label)) + "</b>", 0);
                    }
                    tv_folder_item_title.setText(title);
                }
                return v;
            }
            case 1: {
                // A help row is either a text entry (kind 0) or an ad slot (any other kind), both
                // in the same layout.
                View v2 = view2 == null ? this.inflater.inflate(this.layoutResId, viewGroup, false) : view2;
                HelpRow row = (HelpRow) this.items.get(position);
                LinearLayout ll2 = (LinearLayout) v2.findViewById(R.id.ll_help);
                ActivityHelp helpAct = (ActivityHelp) this.host;
                ll2.setBackgroundColor(AppHelper.getBackgroundColor(helpAct.theme));
                LinearLayout az = (LinearLayout) v2.findViewById(R.id.ll_help_ad);
                TextView tv_body = (TextView) v2.findViewById(R.id.tv_body);
                // Text entries hide the ad container and show the body text with the theme's
                // accent colour.
                if (row.kind == 0) {
                    // Title and content are put into the template first and newlines are replaced
                    // afterwards, so line breaks inside the content also become <br/>; for example
                    // title "A" and content "x\ny" give "<b>A</b><br/><br/>x<br/>y".
                    String body = "<b>[title]</b>\n\n[content]".replace("[title]", row.title).replace("[content]", row.content).replace("\n", "<br/>");
                    az.setVisibility(8);
                    tv_body.setVisibility(0);
                    tv_body.setText(Html.fromHtml(body, 0));
                    tv_body.setTextColor(AppHelper.getAccentColor(helpAct.theme, true));
                } else {
                    // Help ad rows take the cached ad list under the same key 1 as the folder
                    // editor, but without random choice.
                    HashMap adViews = NativeAdViews.viewCache;
                    ArrayList adList = (ArrayList) adViews.get(1);
                    int adCount = adList != null ? adList.size() : 0;
                    NativeAdView adView2;
                    if (adCount <= 0 || adViews.get(1) == null) {
                        adView2 = null;
                    } else {
                        // Always the first cached ad; several ad rows on the help screen therefore
                        // compete for the same view, and each bind moves it into the row bound
                        // last.
                        adView2 = (NativeAdView) ((ArrayList) adViews.get(1)).get(0);
                    }
                    LinearLayout parentLayout = null;
                    if (adView2 != null) {
                        ViewParent adParent = adView2.getParent();
                        if (adParent instanceof LinearLayout) {
                            parentLayout = (LinearLayout) adParent;
                        }
                    }
                    // The ad container stays visible even when no ad is cached; it is then just
                    // empty.
                    az.setVisibility(0);
                    tv_body.setVisibility(8);
                    // The ad is detached from its previous LinearLayout parent first, for the same
                    // reason as in the folder editor branch.
                    if (parentLayout != null) {
                        parentLayout.removeAllViews();
                    }
                    az.removeAllViews();
                    if (adView2 != null) {
                        az.addView(adView2);
                    }
                }
                return v2;
            }
            case 2: {
                // Option rows inflate lazily and then look the item up with getOrNull, so a
                // position outside the list returns the bare view instead of throwing.
                if (view2 == null) {
                    view2 = this.inflater.inflate(this.layoutResId, viewGroup, false);
                }
                MenuItem2 item2 = (MenuItem2) CollectionsKt.getOrNull(this.items, position);
                if (item2 == null) {
                    return view2;
                }
                FrameLayout fl_main_item_indent = (FrameLayout) view2.findViewById(R.id.fl_main_item_indent);
                LinearLayout ll_main_item_text_container = (LinearLayout) view2.findViewById(R.id.ll_main_item_text_container);
                ImageView main_item_thumb = (ImageView) view2.findViewById(R.id.main_item_thumb);
                View view_main_item_icon = view2.findViewById(R.id.view_main_item_icon);
                TextView tv_main_item_title_child = (TextView) view2.findViewById(R.id.tv_main_item_title_child);
                // The child title is set to one line ending in an ellipsis, without horizontal
                // scrolling, so long titles are cut at the end.
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                if (tv_main_item_title_child != null) {
                    tv_main_item_title_child.setSingleLine(true);
                }
                if (tv_main_item_title_child != null) {
                    tv_main_item_title_child.setEllipsize(ellipsize);
                }
                if (tv_main_item_title_child != null) {
                    tv_main_item_title_child.setHorizontallyScrolling(false);
                }
                // The host's indent and itemHeight fields supply the child title's background and
                // text colour, and groupHeight the colour of both other titles.
                tv_main_item_title_child.setBackgroundColor(((ExpanderList) this.host).indent);
                tv_main_item_title_child.setTextColor(((ExpanderList) this.host).itemHeight);
                TextView tv_main_item_title = (TextView) view2.findViewById(R.id.tv_main_item_title);
                tv_main_item_title.setTextColor(((ExpanderList) this.host).groupHeight);
                TextView tv_main_item_title_group = (TextView) view2.findViewById(R.id.tv_main_item_title_group);
                tv_main_item_title_group.setTextColor(((ExpanderList) this.host).groupHeight);
                String title = item2.title;
                int icon = item2.icon;
                // Branches follow the row code of the type (ItemType.rowCode below): 1 item and
                // 3 expander are pressable rows with an icon, 4 a message, 5 a group title, 0 and
                // 2 plain child rows.
                switch (rowCode(item2.type)) {
                    // Codes 1 (ITEM) and 3 (EXPANDER) show the normal title with either a tinted
                    // thumbnail, when icon is a drawable id, or the plain icon placeholder when
                    // icon is 0.
                    case 1:
                    case 3:
                        tv_main_item_title_child.setVisibility(8);
                        ll_main_item_text_container.setVisibility(0);
                        tv_main_item_title.setVisibility(0);
                        tv_main_item_title_group.setVisibility(8);
                        // Thumbnail and placeholder are exact opposites, so exactly one of them
                        // takes the icon slot.
                        main_item_thumb.setVisibility(icon == 0 ? 8 : 0);
                        view_main_item_icon.setVisibility(icon == 0 ? 0 : 8);
                        // The last argument true gives these rows the pressable background from
                        // ExpanderList.applyBackground; message and group rows pass false.
                        ExpanderList.applyBackground((ExpanderList) this.host, fl_main_item_indent, true);
                        tv_main_item_title.setText(title);
                        if (icon != 0) {
                            main_item_thumb.setColorFilter(((ExpanderList) this.host).childIndent, PorterDuff.Mode.MULTIPLY);
                            main_item_thumb.setImageResource(icon);
                        }
                        return view2;
                    case 4:
                        tv_main_item_title_child.setVisibility(8);
                        ll_main_item_text_container.setVisibility(0);
                        main_item_thumb.setVisibility(icon == 0 ? 8 : 0);
                        view_main_item_icon.setVisibility(icon == 0 ? 0 : 8);
                        tv_main_item_title.setVisibility(0);
                        tv_main_item_title_group.setVisibility(8);
                        // Message rows (code 4) look like item rows but with the non-pressable
                        // background.
                        ExpanderList.applyBackground((ExpanderList) this.host, fl_main_item_indent, false);
                        tv_main_item_title.setText(title);
                        if (icon != 0) {
                            main_item_thumb.setColorFilter(((ExpanderList) this.host).childIndent, PorterDuff.Mode.MULTIPLY);
                            main_item_thumb.setImageResource(icon);
                        }
                        return view2;
                    // Group rows (code 5) hide the normal title, thumbnail and placeholder and
                    // show only the group title.
                    case 5:
                        tv_main_item_title_child.setVisibility(8);
                        ll_main_item_text_container.setVisibility(0);
                        tv_main_item_title.setVisibility(8);
                        tv_main_item_title_group.setVisibility(0);
                        main_item_thumb.setVisibility(8);
                        view_main_item_icon.setVisibility(8);
                        ExpanderList.applyBackground((ExpanderList) this.host, fl_main_item_indent, false);
                        tv_main_item_title_group.setText(title);
                        break;
                    // Codes 0 and 2 (EXPANDER_GROUP and any other type) use only the single-line
                    // child title, with the indent frame painted in the host's indent colour.
                    case 0:
                    case 2:
                        tv_main_item_title_child.setVisibility(0);
                        ll_main_item_text_container.setVisibility(8);
                        tv_main_item_title_child.setText(title);
                        fl_main_item_indent.setBackgroundColor(((ExpanderList) this.host).indent);
                        break;
                    // rowCode only returns 0 to 5 and every one of them has a case above, so this
                    // branch is not reached.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return view2;
            }
            case 3: {
                if (view2 == null) {
                    view2 = this.inflater.inflate(this.layoutResId, viewGroup, false);
                }
                // Settings rows use the same getOrNull lookup, returning the unfilled view for
                // positions outside the list.
                PreferenceItem item3 = (PreferenceItem) CollectionsKt.getOrNull(this.items, position);
                if (item3 == null) {
                    return view2;
                }
                LinearLayout ll_pref_generic = (LinearLayout) view2.findViewById(R.id.ll_pref_generic);
                TextView tv_pref_group_title = (TextView) view2.findViewById(R.id.tv_pref_group_title);
                TextView tv_pref_title = (TextView) view2.findViewById(R.id.tv_pref_title);
                TextView tv_pref_summary = (TextView) view2.findViewById(R.id.tv_pref_summary);
                ImageView iv_pref_icon = (ImageView) view2.findViewById(R.id.iv_pref_icon);
                iv_pref_icon.setBackgroundColor(0);
                // The switch icon's tint, like the text colours below, comes from resolveColor,
                // which receives both a host colour and the item's enabled flag.
                iv_pref_icon.setColorFilter(PreferenceScreenFragment.resolveColor((SettingsFragment) this.host, ((SettingsFragment) this.host).getHighlightColor(), item3.isEnabled), PorterDuff.Mode.MULTIPLY);
                String prefTitle = item3.title;
                // Group rows show only the coloured group title; other rows show the clickable
                // title, summary and switch icon part.
                if (item3.isGroup) {
                    tv_pref_group_title.setVisibility(0);
                    ll_pref_generic.setVisibility(8);
                    tv_pref_group_title.setText(prefTitle);
                    tv_pref_group_title.setBackgroundColor(((SettingsFragment) this.host).getAccentColor());
                    tv_pref_group_title.setTextColor(PreferenceScreenFragment.resolveColor((SettingsFragment) this.host, ((SettingsFragment) this.host).getBackgroundColor(), item3.isEnabled));
                } else {
                    tv_pref_group_title.setVisibility(8);
                    ll_pref_generic.setVisibility(0);
                    // ClickHandler3 gets the row view itself, and LongClickHandler mode 1 marks
                    // the settings screen as the caller.
                    ll_pref_generic.setOnClickListener(new ClickHandler3((SettingsFragment) this.host, position, ll_pref_generic));
                    ll_pref_generic.setOnLongClickListener(new LongClickHandler((SettingsFragment) this.host, position, 1));
                    ColorDrawable prsdColor = new ColorDrawable(((SettingsFragment) this.host).getSecondaryColor());
                    ColorDrawable normalColor = new ColorDrawable(((SettingsFragment) this.host).getPrimaryColor());
                    // States are matched in the order they are added, so the two specific states
                    // get the secondary colour and the empty state set, which matches any state,
                    // must come last as the normal colour.
                    StateListDrawable stateColor = new StateListDrawable();
                    stateColor.addState(new int[]{16842919}, prsdColor);
                    stateColor.addState(new int[]{16842913}, prsdColor);
                    stateColor.addState(new int[0], normalColor);
                    Context context = ((SettingsFragment) this.host).context2;
                    // The horizontal padding is read from resources on each bind and applied after
                    // setBackground, since a new background can change the view's padding.
                    int hpad = (int) context.getResources().getDimension(R.dimen.pref_row_padding_h);
                    ll_pref_generic.setBackground(stateColor);
                    ll_pref_generic.setPaddingRelative(hpad, 0, hpad, 0);
                    tv_pref_title.setText(prefTitle);
                    tv_pref_summary.setText(item3.summary);
                    // The switch icon is visible only for switch preferences, but its on or off
                    // image is set for every row so a recycled view never keeps a stale image.
                    iv_pref_icon.setVisibility(item3.isSwitch ? 0 : 8);
                    iv_pref_icon.setImageResource(item3.isSwitchOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                    tv_pref_title.setTextColor(PreferenceScreenFragment.resolveColor((SettingsFragment) this.host, ((SettingsFragment) this.host).getBackgroundColor(), item3.isEnabled));
                    tv_pref_summary.setTextColor(PreferenceScreenFragment.resolveColor((SettingsFragment) this.host, ((SettingsFragment) this.host).getSelectedColor(), item3.isEnabled));
                }
                return view2;
            }
            case 4: {
                // Drawer rows share one layout with four parts (spacer, menu entry, folder title,
                // tagged folder), of which the ListEntry type shows one.
                View it = view2 == null ? this.inflater.inflate(this.layoutResId, viewGroup, false) : view2;
                ListEntry entry = (ListEntry) this.items.get(position);
                View ll_label_group = (LinearLayout) it.findViewById(R.id.ll_label_group);
                View view_label_group_sticker = it.findViewById(R.id.sticker);
                View ll_label_group_item = (LinearLayout) it.findViewById(R.id.ll_label_group_item);
                View ll_label_group_title = (LinearLayout) it.findViewById(R.id.ll_label_group_title);
                LinearLayout ll_label_group_tag = (LinearLayout) it.findViewById(R.id.ll_label_group_tag);
                ImageView iv_label_group_item_icon = (ImageView) it.findViewById(R.id.iv_label_group_item_icon);
                CSVAutoFitTextView tv_label_group_item_text = (CSVAutoFitTextView) it.findViewById(R.id.tv_label_group_item_text);
                TextView tv_label_group_title_tag = (TextView) it.findViewById(R.id.tv_label_group_title_tag);
                TextView tv_label_group_title_child = (TextView) it.findViewById(R.id.tv_label_group_title_child);
                TextView tv_label_group_tag_child = (TextView) it.findViewById(R.id.tv_label_group_tag_child);
                // Listeners are cleared first because spacer and folder title rows set none, and a
                // recycled view would otherwise keep the last row's handlers.
                ll_label_group.setOnClickListener(null);
                ll_label_group.setOnLongClickListener(null);
                // Folder names and tags are cut with an ellipsis at the end; the count badge gets
                // null, which keeps it on one line without cutting.
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                AppUtils.setSingleLineEllipsis(tv_label_group_title_child, ellipsize);
                AppUtils.setSingleLineEllipsis(tv_label_group_tag_child, ellipsize);
                AppUtils.setSingleLineEllipsis(tv_label_group_title_tag, null);
                // Types outside 0 to 3 return the view with only the listeners and text settings
                // reset, leaving the rest as the recycled view had it.
                switch (entry.type) {
                    // Spacer rows: extra sets the sticker's height in pixels and color its fill.
                    case 0: {
                        // The layout parameters are changed and set back, which makes the view
                        // take the new height.
                        ViewGroup.LayoutParams lp2 = view_label_group_sticker.getLayoutParams();
                        lp2.height = entry.extra;
                        view_label_group_sticker.setLayoutParams(lp2);
                        view_label_group_sticker.setVisibility(0);
                        view_label_group_sticker.setBackgroundColor(entry.color);
                        ll_label_group_item.setVisibility(8);
                        ll_label_group_title.setVisibility(8);
                        ll_label_group_tag.setVisibility(8);
                        return it;
                    }
                    // Menu entries (type 1) get a state-based background and click to
                    // ItemClickListener with mode 0.
                    case 1: {
                        MemoDrawerFragment drawerFragment = (MemoDrawerFragment) this.host;
                        String title2 = entry.text;
                        ll_label_group_item.setVisibility(0);
                        int themeIndex = drawerFragment.themeIndex;
                        // The base colour comes from the theme; special themes blend the pressed
                        // colour with opaque white, others with opaque black.
                        int baseColor = AppHelper.getItemBackgroundColor(themeIndex);
                        int blendColor = (int) (AppHelper.isSpecialTheme(themeIndex) ? 4294967295L : 4278190080L);
                        // pressed colour: 90% item colour, 10% white or black
                        float red = Color.red(baseColor) * 0.9F;
                        // 0.100000024F is the float result of 1 minus 0.9, so the two weights add
                        // up to one; for example base red 200 blended with white 255 gives 180 +
                        // 25.5 = 205.5, stored as 205.
                        float redMix = Color.red(blendColor) * 0.100000024F + red;
                        float green = Color.green(baseColor) * 0.9F;
                        float greenMix = Color.green(blendColor) * 0.100000024F + green;
                        float blue = Color.blue(baseColor) * 0.9F;
                        // The cast to int drops fractions, and the pressed colour is always fully
                        // opaque because Color.rgb sets alpha to 255.
                        int pressedRgb = Color.rgb((int) redMix, (int) greenMix, (int) (Color.blue(blendColor) * 0.100000024F + blue));
                        ColorDrawable prsdColor = new ColorDrawable(pressedRgb);
                        ColorDrawable normalColor = new ColorDrawable(baseColor);
                        StateListDrawable stateColor = new StateListDrawable();
                        stateColor.addState(new int[]{16842919}, prsdColor);
                        stateColor.addState(new int[]{16842913}, prsdColor);
                        // As in the settings rows, the empty state set is added last so it only
                        // catches states not matched by the two before it.
                        stateColor.addState(new int[0], normalColor);
                        ll_label_group_item.setBackground(stateColor);
                        ll_label_group_item.setPaddingRelative(0, 0, 0, 0);
                        view_label_group_sticker.setVisibility(8);
                        ll_label_group_title.setVisibility(8);
                        ll_label_group_tag.setVisibility(8);
                        iv_label_group_item_icon.setColorFilter(AppHelper.getWhiteColor(drawerFragment.themeIndex), PorterDuff.Mode.MULTIPLY);
                        // Here extra is a drawable resource id. A value of 0 clears the image
                        // that the recycled view may still show.
                        if (entry.extra != 0) {
                            iv_label_group_item_icon.setImageResource(entry.extra);
                        } else {
                            iv_label_group_item_icon.setImageDrawable(null);
                        }
                        Context itemContext = drawerFragment.hostContext;
                        // sortMode acts as a size level here: 0 gives 90% of the dimension, 2
                        // gives 110%, any other value 100%; for example a 40 px dimension becomes
                        // 36, 44 or 40 px.
                        int sizeLevel = drawerFragment.sortMode;
                        if (itemContext != null) {
                            // Sizes are only changed when the drawer has a host context to read
                            // resources from; without it the recycled size stays.
                            switch (sizeLevel) {
                                case 0:
                                    tv_label_group_item_text.setTextSize(0, ((float) itemContext.getResources().getDimensionPixelSize(R.dimen.folder_item_text_size)) * 0.9f);
                                    break;
                                case 2:
                                    tv_label_group_item_text.setTextSize(0, ((float) itemContext.getResources().getDimensionPixelSize(R.dimen.folder_item_text_size)) * 1.1f);
                                    break;
                                default:
                                    tv_label_group_item_text.setTextSize(0, (float) itemContext.getResources().getDimensionPixelSize(R.dimen.folder_item_text_size));
                                    break;
                            }
                            tv_label_group_item_text.resizeText();
                        }
                        tv_label_group_item_text.setTextColor(AppHelper.getWhiteColor(drawerFragment.themeIndex));
                        tv_label_group_item_text.setText(title2);
                        ll_label_group.setOnClickListener(new ItemClickListener(drawerFragment, entry, 0));
                        return it;
                    }
                    // Folder title rows (type 2) show only the group title, scaled by the same 90,
                    // 100 or 110% rule with the group dimension, and take no clicks.
                    case 2: {
                        MemoDrawerFragment drawerFragment = (MemoDrawerFragment) this.host;
                        String titleText = entry.text;
                        ll_label_group_title.setVisibility(0);
                        ll_label_group_tag.setVisibility(8);
                        view_label_group_sticker.setVisibility(8);
                        ll_label_group_item.setVisibility(8);
                        Context titleContext = drawerFragment.hostContext;
                        int sizeLevel = drawerFragment.sortMode;
                        if (titleContext != null) {
                            switch (sizeLevel) {
                                case 0:
                                    tv_label_group_title_child.setTextSize(0, ((float) titleContext.getResources().getDimensionPixelSize(R.dimen.folder_group_text_size)) * 0.9f);
                                    break;
                                case 2:
                                    tv_label_group_title_child.setTextSize(0, ((float) titleContext.getResources().getDimensionPixelSize(R.dimen.folder_group_text_size)) * 1.1f);
                                    break;
                                default:
                                    tv_label_group_title_child.setTextSize(0, (float) titleContext.getResources().getDimensionPixelSize(R.dimen.folder_group_text_size));
                                    break;
                            }
                            // resizeText is called only when the view is the auto-fit class, after
                            // the base size has been set.
                            if (tv_label_group_title_child instanceof CSVAutoFitTextView) {
                                ((CSVAutoFitTextView) tv_label_group_title_child).resizeText();
                            }
                        }
                        tv_label_group_title_child.setTextColor(AppHelper.getPaletteColor(drawerFragment.themeIndex, false));
                        tv_label_group_title_child.setText(titleText);
                        return it;
                    }
                    // Folders of other kinds (type 3) show the tag with a rounded count badge and
                    // click to ItemClickListener mode 1, long-click to LongClickHandler mode 2.
                    case 3: {
                        MemoDrawerFragment colorPrimary = (MemoDrawerFragment) this.host;
                        String tagText = entry.text;
                        ll_label_group_tag.setVisibility(0);
                        AppHelper.setPressedBackground(ll_label_group_tag, colorPrimary.themeIndex);
                        Context context2 = colorPrimary.hostContext;
                        // background of the count badge depends on the theme
                        long badgeColor = 1611994389L;
                        // Themes 1 to 10 and 12 to 14 give a badge colour of 0, which is fully
                        // transparent; theme 11 falls through into default with opaque black, and
                        // every other theme uses the starting badge colour.
                        int colorFrom;
                        switch (colorPrimary.themeIndex) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 13:
                            case 14:
                                colorFrom = 0;
                                break;
                            case 11:
                                badgeColor = 4278190080L;
                            default:
                                colorFrom = (int) badgeColor;
                                break;
                        }
                        // PaintDrawable allows rounded corners, which a plain colour background
                        // does not give the badge.
                        PaintDrawable d = new PaintDrawable(colorFrom);
                        Resources radiusRes;
                        // Each badge size falls back to a fixed pixel value (30 radius, 9
                        // vertical, 24 horizontal padding) when there is no context or resources
                        // to read the dimension from.
                        int cornerRadius = context2 != null && (radiusRes = context2.getResources()) != null ? radiusRes.getDimensionPixelSize(R.dimen.ads_card_title_pad) : 30;
                        Resources vpadRes;
                        int wpad = context2 != null && (vpadRes = context2.getResources()) != null ? vpadRes.getDimensionPixelSize(R.dimen.ads_cta_corner) : 9;
                        Resources hpadRes;
                        int wpad2 = context2 != null && (hpadRes = context2.getResources()) != null ? hpadRes.getDimensionPixelSize(R.dimen.badge_padding_h) : 24;
                        d.setCornerRadius(cornerRadius);
                        tv_label_group_title_tag.setBackground(d);
                        tv_label_group_title_tag.setPaddingRelative(wpad2, wpad, wpad2, wpad);
                        view_label_group_sticker.setVisibility(8);
                        ll_label_group_item.setVisibility(8);
                        ll_label_group_title.setVisibility(8);
                        // Tag text and badge text are sized by setTextSizeScaled with the drawer's
                        // sortMode, using the item and group dimensions respectively.
                        AppHelper.setTextSizeScaled(colorPrimary.hostContext, tv_label_group_tag_child, R.dimen.folder_item_text_size, colorPrimary.sortMode);
                        tv_label_group_tag_child.setTextColor(AppHelper.getPaletteColor(colorPrimary.themeIndex, true));
                        tv_label_group_tag_child.setText(tagText);
                        AppHelper.setTextSizeScaled(colorPrimary.hostContext, tv_label_group_title_tag, R.dimen.folder_group_text_size, colorPrimary.sortMode);
                        tv_label_group_title_tag.setTextColor(AppHelper.getPaletteColor(colorPrimary.themeIndex, false));
                        // The count is formatted with %d in the app's locale, so its digits follow
                        // that locale.
                        String format = String.format(AppUtils.appLocale(colorPrimary.hostContext), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(entry.count)}, 1));
                        tv_label_group_title_tag.setText(format);
                        // The long-click handler gets the position while the click listener gets
                        // the entry itself.
                        ll_label_group.setOnClickListener(new ItemClickListener(colorPrimary, entry, 1));
                        ll_label_group.setOnLongClickListener(new LongClickHandler(colorPrimary, position, 2));
                        return it;
                    }
                    default:
                        return it;
                }
            }
            // Birthday rows take the highlight text from the shared item cache in AppState, read
            // once per bind.
            case 5: {
                if (view2 == null) {
                    view2 = this.inflater.inflate(this.layoutResId, viewGroup, false);
                }
                // The suffix of this cached rule is what highlightMatches marks in the title, so
                // every row of the list highlights the same text.
                RepeatRule item4 = AppState.getItemCache();
                // Positions outside the list leave the view unfilled instead of throwing.
                if (position >= 0 && position < this.items.size()) {
                    MemoRecord mptrData = (MemoRecord) this.items.get(position);
                    LinearLayout ll_Memo;
                    if (view2 != null) {
                        ll_Memo = (LinearLayout) view2.findViewById(R.id.ll_Memo);
                    } else {
                        ll_Memo = null;
                    }
                    BirthdayFragment reminderManagerFragment = (BirthdayFragment) this.host;
                    // The row background follows the theme and the record's selected flag.
                    AppHelper.applyLayoutBackground(ll_Memo, reminderManagerFragment.themeIndex, mptrData.selected);
                    if (ll_Memo != null) {
                        // ClickHandler3 mode 2 and LongClickListener mode 1 identify the birthday
                        // list to the shared handlers.
                        ll_Memo.setOnClickListener(new ClickHandler3(reminderManagerFragment, mptrData, position, 2));
                    }
                    if (ll_Memo != null) {
                        ll_Memo.setOnLongClickListener(new LongClickListener(reminderManagerFragment, mptrData, position, 1));
                    }
                    TextView tv_Memo_title = (TextView) view2.findViewById(R.id.tv_Memo_title);
                    AppUtils.setSingleLineEllipsis(tv_Memo_title, TextUtils.TruncateAt.END);
                    if (tv_Memo_title != null) {
                        // Title in the strong accent colour, date and count below in the weaker
                        // one; all three are scaled by the fragment's fontScale.
                        tv_Memo_title.setText(AppHelper.highlightMatches(reminderManagerFragment.themeIndex, mptrData.title, item4.suffix));
                    }
                    if (tv_Memo_title != null) {
                        tv_Memo_title.setTextColor(AppHelper.getAccentColor(reminderManagerFragment.themeIndex, true));
                    }
                    AppHelper.setTextSizeScaled(reminderManagerFragment.hostContext, tv_Memo_title, R.dimen.detail_value_text_size, reminderManagerFragment.fontScale);
                    TextView tv_Memo_date = (TextView) view2.findViewById(R.id.tv_Memo_date);
                    AppUtils.setSingleLineEllipsis(tv_Memo_date, null);
                    if (tv_Memo_date != null) {
                        // The record's fontSize, lineSpacing and sortOrder fields are passed to
                        // formatDate as its three numeric arguments, in that order.
                        tv_Memo_date.setText(AppHelper.formatDate(reminderManagerFragment.hostContext, mptrData.fontSize, mptrData.lineSpacing, mptrData.sortOrder, false));
                    }
                    if (tv_Memo_date != null) {
                        tv_Memo_date.setTextColor(AppHelper.getAccentColor(reminderManagerFragment.themeIndex, false));
                    }
                    AppHelper.setTextSizeScaled(reminderManagerFragment.hostContext, tv_Memo_date, R.dimen.detail_label_text_size, reminderManagerFragment.fontScale);
                    TextView tv_Memo_count = (TextView) view2.findViewById(R.id.tv_Memo_count);
                    AppUtils.setSingleLineEllipsis(tv_Memo_count, null);
                    if (tv_Memo_count != null) {
                        // The count line is built from the record's priority field by
                        // getCountText.
                        tv_Memo_count.setText(AppHelper.getCountText(reminderManagerFragment.hostContext, mptrData.priority));
                    }
                    if (tv_Memo_count != null) {
                        tv_Memo_count.setTextColor(AppHelper.getAccentColor(reminderManagerFragment.themeIndex, false));
                    }
                    AppHelper.setTextSizeScaled(reminderManagerFragment.hostContext, tv_Memo_count, R.dimen.detail_label_text_size, reminderManagerFragment.fontScale);
                }
                return view2;
            }
            // Site rows read their highlight rule from AppState.getTaskQueue and skip positions
            // outside the list.
            case 6: {
                if (view2 == null) {
                    view2 = this.inflater.inflate(this.layoutResId, viewGroup, false);
                }
                // The suffix of this rule is highlighted in both the identifier and the title of
                // each site.
                RepeatRule item5 = AppState.getTaskQueue();
                if (position >= 0 && position < this.items.size()) {
                    EntryData item6 = (EntryData) this.items.get(position);
                    LinearLayout ll_Memo2 = (LinearLayout) view2.findViewById(R.id.ll_site);
                    FolderFragment folderFragment = (FolderFragment) this.host;
                    // Pinned sites get the other background from applyLayoutBackground.
                    AppHelper.applyLayoutBackground(ll_Memo2, folderFragment.theme, item6.pinned);
                    ll_Memo2.setOnClickListener(new ClickHandler3(folderFragment, item6, position, 3));
                    ll_Memo2.setOnLongClickListener(new LongClickListener(folderFragment, item6, position, 2));
                    TextView tv_Memo_identifier = (TextView) view2.findViewById(R.id.tv_site_identifier);
                    // The identifier line shows the entry title; the title line below shows its
                    // tagLine.
                    tv_Memo_identifier.setText(AppHelper.highlightMatches(folderFragment.theme, item6.title, item5.suffix));
                    tv_Memo_identifier.setTextColor(AppHelper.getAccentColor(folderFragment.theme, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, tv_Memo_identifier, R.dimen.detail_value_text_size, folderFragment.fontScale);
                    TextView tv_Memo_title = (TextView) view2.findViewById(R.id.tv_site_title);
                    tv_Memo_title.setText(AppHelper.highlightMatches(folderFragment.theme, item6.tagLine, item5.suffix));
                    tv_Memo_title.setTextColor(AppHelper.getAccentColor(folderFragment.theme, false));
                    AppHelper.setTextSizeScaled(folderFragment.context, tv_Memo_title, R.dimen.detail_value_text_size, folderFragment.fontScale);
                }
                return view2;
            }
            // Text memo rows (viewType 7): the shared selection state decides which of the event's
            // times the row shows and what text is highlighted.
            default: {
                if (view2 == null) {
                    view2 = this.inflater.inflate(this.layoutResId, viewGroup, false);
                }
                // Read once per bind, so all rows use the same stage and suffix.
                SelectionState item7 = AppState.getDirectoryContentsAction();
                if (position >= 0 && position < this.items.size()) {
                    EventData item8 = (EventData) this.items.get(position);
                    Calendar dateTime = Calendar.getInstance();
                    int selectionStage = item7.stage;
                    long itemMillis;
                    // Stage 1 shows the start time, 3 the alarm, 4 the repeat time, and 2 or any
                    // other stage the end time.
                    switch (selectionStage) {
                        case 1:
                            itemMillis = item8.startMillis;
                            break;
                        case 3:
                            itemMillis = item8.alarmMillis;
                            break;
                        case 4:
                            itemMillis = item8.repeatMillis;
                            break;
                        case 2:
                        default:
                            itemMillis = item8.endMillis;
                            break;
                    }
                    // The chosen time is loaded into a Calendar in the default time zone, from
                    // which date and time fields are read below.
                    dateTime.setTimeInMillis(itemMillis);
                    LinearLayout ll_Memo3;
                    if (view2 != null) {
                        ll_Memo3 = (LinearLayout) view2.findViewById(R.id.ll_Memo3);
                    } else {
                        ll_Memo3 = null;
                    }
                    TextMemoFolderFragment folderFragment = (TextMemoFolderFragment) this.host;
                    AppHelper.applyLayoutBackground(ll_Memo3, folderFragment.themeIndex, item8.allDay);
                    // Clicks go through ClickDispatcher with code 11 and long clicks to
                    // LongClickListener mode 3.
                    if (ll_Memo3 != null) {
                        ll_Memo3.setOnClickListener(new ClickDispatcher(11, folderFragment, item8));
                    }
                    if (ll_Memo3 != null) {
                        ll_Memo3.setOnLongClickListener(new LongClickListener(folderFragment, item8, position, 3));
                    }
                    View ll_Memo_pin;
                    if (view2 != null) {
                        ll_Memo_pin = (LinearLayout) view2.findViewById(R.id.ll_Memo_pin);
                    } else {
                        ll_Memo_pin = null;
                    }
                    if (ll_Memo_pin != null) {
                        int pinVisibility;
                        // Stage 0 always hides the pin part; other stages show it unless the time
                        // is in the first second.
                        if (item7.stage != 0) {
                            long timeInMillis = dateTime.getTimeInMillis();
                            // hidden while the time lies within the first second after the epoch
                            if (0L > timeInMillis || timeInMillis >= 1000L) {
                                pinVisibility = 0;
                            } else {
                                pinVisibility = 8;
                            }
                        } else {
                            pinVisibility = 8;
                        }
                        ll_Memo_pin.setVisibility(pinVisibility);
                    }
                    TextView tv_Event_title = (TextView) view2.findViewById(R.id.tv_Event_title);
                    tv_Event_title.setText(AppHelper.highlightMatches(folderFragment.themeIndex, AppHelper.normalizeMemo(item8.title, item8.note), item7.suffix));
                    tv_Event_title.setTextColor(AppHelper.getAccentColor(folderFragment.themeIndex, true));
                    AppHelper.setTextSizeScaled(folderFragment.context, tv_Event_title, R.dimen.detail_value_text_size, folderFragment.fontScale);
                    TextView tv_Event_date = (TextView) view2.findViewById(R.id.tv_Event_date);
                    AppHelper.setTextSizeScaled(folderFragment.context, tv_Event_date, R.dimen.detail_label_text_size, folderFragment.fontScale);
                    // Calendar months count from 0, so 1 is added; January is stored as 0 and
                    // passed as 1.
                    tv_Event_date.setText(AppHelper.formatDate(folderFragment.context, dateTime.get(1), dateTime.get(2) + 1, dateTime.get(5), false));
                    tv_Event_date.setTextColor(AppHelper.getAccentColor(folderFragment.themeIndex, false));
                    TextView tv_Event_time = (TextView) view2.findViewById(R.id.tv_Event_time);
                    AppHelper.setTextSizeScaled(folderFragment.context, tv_Event_time, R.dimen.detail_label_text_size, folderFragment.fontScale);
                    // Hour of day (0 to 23) and minute are passed to formatTime, which formats
                    // them.
                    tv_Event_time.setText(AppHelper.formatTime(dateTime.get(11), dateTime.get(12)));
                    tv_Event_time.setTextColor(AppHelper.getAccentColor(folderFragment.themeIndex, false));
                }
                return view2;
            }
        }
    }

    /**
     * The row code of an option-list row type: 1 ITEM, 2 EXPANDER_GROUP, 3 EXPANDER, 4 MESSAGE,
     * 5 GROUP, 0 any other (plain child) row. ItemActionHandler reads the same codes.
     */
    public static int rowCode(ItemType type) {
        // Matching on the constant names rather than ordinals keeps the codes unchanged if the
        // ItemType constants are reordered.
        switch (type.name()) {
            case "ITEM":
                return 1;
            case "EXPANDER_GROUP":
                return 2;
            case "EXPANDER":
                return 3;
            case "MESSAGE":
                return 4;
            case "GROUP":
                return 5;
            // ITEM, EXPANDER_GROUP, EXPANDER, MESSAGE and GROUP have their own codes, so of the
            // current constants none reaches this branch; any added constant would get code 0 and
            // be drawn as a child row.
            default:
                return 0;
        }
    }
}
