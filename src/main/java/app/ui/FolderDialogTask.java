/*
 * Opens a folder search dialog in two stages. The kind 0 task, built by the constructor that takes
 * the menu state first, reads every folder row from the local store into the settings store's
 * entry list unless the menu state is already marked loaded, and then posts a kind 1 task to the
 * main thread. The kind 1 task inflates the search layout, styles it from the theme and size
 * preferences, wires the query field to the result list and shows the dialog. Both stages share
 * the menu state, whose query and filtered entry list carry a search from one opening of the
 * dialog to the next.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import app.tasks.ClickDispatcher;
import video.cache.VideoCacheStore;
import app.store.LocalDataStore;
import app.prefs.PreferenceUtils;

public final class FolderDialogTask implements Runnable {
    /**
     * 0 selects the loading stage and 1 the dialog stage; only the two constructors set it.
     */
    public final int kind;
    public final Context context;
    public final ViewGroup container;
    public final MenuChangeState menu;

    public FolderDialogTask(Context context, ViewGroup viewGroup, MenuChangeState menuChangeState) {
        this.kind = 1;
        this.context = context;
        this.container = viewGroup;
        this.menu = menuChangeState;
    }

    public FolderDialogTask(MenuChangeState menuChangeState, Context context, ViewGroup viewGroup) {
        this.kind = 0;
        this.menu = menuChangeState;
        this.context = context;
        this.container = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Handler handler = new Handler(Looper.getMainLooper());
                MenuChangeState menuChangeState = this.menu;
                boolean z = menuChangeState.loaded;
                Context context2 = this.context;
                // Loading is skipped when the passed menu state already reports loaded, so a later
                // opening goes straight to the dialog stage.
                if (!z) {
                    MenuChangeState settingsStore = AppState.getSettingsStore();
                    LocalDataStore database = new LocalDataStore(context2);
                    database.open(0);
                    Cursor queryAllFolders = database.getFolders();
                    if (settingsStore.folderEntries == null) {
                        // ensureLists is called before each use of a list because the list may not
                        // exist yet.
                        settingsStore.ensureLists();
                    }
                    // The list is cleared first, so a reload replaces the earlier entries instead
                    // of adding duplicates.
                    settingsStore.folderEntries.clear();
                    int count = queryAllFolders.getCount();
                    // Name of the last top-level folder, used as the parent of the entries that follow it
                    String str2 = "";
                    // Each row is read and then the cursor is advanced, so reading starts at
                    // whatever position getFolders leaves the cursor in.
                    for (int i9 = 0; i9 < count; i9++) {
                        long parseLongOrDefault = AppUtils.parseLongOrDefault(AppUtils.getStringColumn(queryAllFolders, "f_id"), 0L);
                        int parseIntOrDefault = AppUtils.parseIntOrDefault(AppUtils.getStringColumn(queryAllFolders, "f_kind"), 0);
                        String stringColumn = AppUtils.getStringColumn(queryAllFolders, "f_name");
                        String stringColumn2 = AppUtils.getStringColumn(queryAllFolders, "f_access");
                        String stringColumn3 = AppUtils.getStringColumn(queryAllFolders, "f_protect");
                        VideoCacheStore textCodec = new VideoCacheStore(3);
                        // The name goes through ProtectSpec with the row's protect value before
                        // trimming, so entries hold the transformed text and not the raw column.
                        String obj = StringsKt.trim(new ProtectSpec(textCodec, stringColumn3, false).transformText(stringColumn)).toString();
                        // A kind 0 row is a top-level folder. Its name becomes the parent for the
                        // rows after it, and it is blanked so it is not listed itself. For rows
                        // Work(0), A(1), B(1), Home(0), C(1) the list becomes A and B under Work
                        // and C under Home. Rows that come before any kind 0 row get an empty
                        // parent.
                        if (parseIntOrDefault == 0) {
                            str2 = obj;
                            obj = "";
                        }
                        // Rows whose transformed name is blank are dropped as well.
                        if (!AppUtils.isBlank(obj)) {
                            if (settingsStore.folderEntries == null) {
                                settingsStore.ensureLists();
                            }
                            ArrayList arrayList = settingsStore.folderEntries;
                            // The last argument is true when the access column holds any non-blank
                            // text.
                            arrayList.add(new FolderEntry(parseIntOrDefault, parseLongOrDefault, obj, str2, !AppUtils.isBlank(stringColumn2)));
                        }
                        queryAllFolders.moveToNext();
                    }
                    queryAllFolders.close();
                    database.close();
                    // The shared settings store is marked loaded only after the cursor and the
                    // store have been closed.
                    settingsStore.loaded = true;
                }
                // The dialog stage works on views, so it is posted to the main looper instead of
                // running here.
                handler.post(new FolderDialogTask(context2, this.container, menuChangeState));
                return;
            default:
                Context context3 = this.context;
                SharedPreferences preferences = PreferenceUtils.getPreferences(context3.getApplicationContext());
                int theme;
                // The theme number falls back to 0 when there are no preferences, when the stored
                // value is null, when reading throws or when the text is not an integer.
                try {
                    String themeValue = "0";
                    if (preferences != null) {
                        try {
                            String string = preferences.getString("esm_theme", "0");
                            if (string != null) {
                                themeValue = string;
                            }
                        } catch (Exception unused) {
                        }
                    }
                    theme = Integer.parseInt(themeValue);
                } catch (Exception unused) {
                    theme = 0;
                }
                // FOLDER_SI level 1 gives a scale of 1.0, and each step adds a tenth: level 3
                // gives 1.2 and level 0 gives 0.9. A value that cannot be parsed counts as 1.
                float textScale = (AppUtils.parseIntOrDefault(AppUtils.getPrefString("FOLDER_SI", preferences, "1"), 1) - 1) * 0.1f + 1.0f;
                int dimensionPixelSize = context3.getResources().getDimensionPixelSize(R.dimen.ads_card_inner_pad);
                ViewGroup viewGroup = this.container;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context3).inflate(R.layout.dialog_name_search, viewGroup, false);
                AlertDialogFragment createAltTheme = AppHelper.createAltTheme(context3);
                // Both window sizes are set to -1 on the dialog object before it is shown.
                createAltTheme.windowWidth = -1;
                createAltTheme.windowHeight = -1;
                EditText editText = (EditText) linearLayout.findViewById(R.id.query);
                // 6 is the platform's IME_ACTION_DONE, so the keyboard offers a done action, which
                // the editor listener set below receives.
                editText.setImeOptions(6);
                MenuChangeState menuChangeState2 = this.menu;
                // Restores the query left over from the previous opening.
                editText.setText(menuChangeState2.query);
                editText.setHintTextColor(AppHelper.getAccentColor(theme, false));
                editText.setTextColor(AppHelper.getAccentColor(theme, true));
                AppUtils.setMaxLength(editText, 30);
                AppUtils.moveCursorToEnd(editText);
                AppHelper.setTextSizeScaled(context3, editText, R.dimen.edt_txtsize, textScale);
                editText.setOnEditorActionListener(new EditorActionHideKeyboardListener(context3, editText));
                TextView textView = (TextView) linearLayout.findViewById(R.id.search_ad);
                textView.setTextColor(AppHelper.getAccentColor(theme, false));
                AppHelper.setTextSizeScaled(context3, textView, R.dimen.txt_txtsize, textScale);
                // 8 is View.GONE, so the text view starts hidden. It is still passed to the
                // adapter, the text watcher and the search run.
                textView.setVisibility(8);
                ListView listView = (ListView) linearLayout.findViewById(R.id.list_search_result);
                if (menuChangeState2.filteredEntries == null) {
                    menuChangeState2.ensureLists();
                }
                ArrayList filteredEntries = menuChangeState2.filteredEntries;
                // The adapter reads the shared filtered list, so clearing or refilling that list
                // and then calling notifyDataSetChanged updates the rows.
                SearchListener searchListener = new SearchListener(context3, filteredEntries, editText, textView, createAltTheme);
                listView.setAdapter(searchListener);
                AppHelper.applyButtonStyle(context3, (LinearLayout) linearLayout.findViewById(R.id.container), theme, 0, 0, 0, 0, false);
                AppHelper.applyButtonStyle(context3, listView, theme, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, false);
                int buttonColor = AppHelper.getButtonColor(theme);
                listView.setDivider(new ColorDrawable(buttonColor));
                listView.setDividerHeight(1);
                ImageButton imageButton = (ImageButton) linearLayout.findViewById(R.id.icon2);
                imageButton.setColorFilter(AppHelper.getTintColor(theme), PorterDuff.Mode.MULTIPLY);
                // The clear button's icon depends on whether a query is present, and the text
                // watcher is given the same button.
                imageButton.setImageResource(AppUtils.isBlank(menuChangeState2.query) ? R.drawable.ic_clear_on : R.drawable.ic_clear_off);
                imageButton.setBackgroundColor(0);
                imageButton.setOnClickListener(new ClickDispatcher(2, editText, context3));
                editText.addTextChangedListener(new SearchTextWatcher(imageButton, menuChangeState2, textView, searchListener, context3));
                // With no query, the old results are emptied. Otherwise the search is run again
                // for the restored query.
                if (AppUtils.isBlank(menuChangeState2.query)) {
                    if (menuChangeState2.filteredEntries == null) {
                        menuChangeState2.ensureLists();
                    }
                    menuChangeState2.filteredEntries.clear();
                    searchListener.notifyDataSetChanged();
                } else {
                    // lastQuery is set to the query before runSearch receives it.
                    AppUtils.runSearch(context3, textView, searchListener, menuChangeState2.lastQuery = menuChangeState2.query);
                }
                createAltTheme.setTitle(R.string.dlg_tt_find_folder);
                createAltTheme.setTopLeftIcon(R.drawable.arrange, new OnClickListener(context3, viewGroup, theme, 1));
                createAltTheme.setCustomView(linearLayout);
                createAltTheme.setNegativeButton(android.R.string.cancel, new MultiActionCallback(textView, context3, editText, createAltTheme));
                createAltTheme.showCallback = new DialogClickAction(context3, 11);
                createAltTheme.cancelCallback = new ActionRunner(textView, context3, editText, 6);
                // The context is cast to the hosting activity type to reach its fragment manager,
                // so this task must be built with that activity as its context.
                createAltTheme.showFragment(((ActivityESMemo) context3).getSupportFragmentManager());
                return;
        }
    }
}
