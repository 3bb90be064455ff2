package com.braleria.esmemo;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.HashSet;

import app.prefs.PreferenceUtils;
import app.store.LocalDataStore;
import app.ui.BannerAdManager;
import app.ui.PremiumManager;
import app.ui.ProtectSpec;
import app.ui.ToolbarActions;
import app.ui.WidgetConfigAction;
import video.cache.VideoCacheStore;

/**
 * The configuration screen of the memo widget (ESMWidget): a list of the text memos and a preview
 * of the chosen one. The toolbar menu (ToolbarActions kind 1) cancels, or confirms through
 * WidgetConfigLoader, which binds the memo to the widget; confirming is a premium feature.
 */
public class ActivityWidgetConfig extends AppCompatActivity {
    /** The premium level that may confirm; mode holds it when the user is premium. */
    public static final int CONFIG_MODE = 100;

    /** The app theme (esm_theme), for the toolbar colours. */
    public int theme;
    /** The premium level when the screen opened: CONFIG_MODE for premium, 0 for free. */
    public int mode;
    /** 1 while the premium entitlement is active, else 0. */
    public int subMode;
    /** The confirm step (WidgetConfigLoader) runs here. */
    public Thread worker;
    public boolean adsStarted;
    /** True from the start of a list reload until refreshPreview() has shown it. */
    public boolean refreshing;

    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public long selectedMemoId;
    public final ArrayList<Long> memoIds = new ArrayList<>();
    public final ArrayList<String> memoSubjects = new ArrayList<>();
    public final ArrayList<String> memoBodies = new ArrayList<>();
    private BannerAdManager adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without confirming must not add the widget.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        SharedPreferences prefs = PreferenceUtils.getPreferences(this);
        try {
            theme = Integer.parseInt(prefs.getString("esm_theme", "0"));
        } catch (NumberFormatException e) {
            theme = 0;
        }
        boolean premium = PremiumManager.INSTANCE.subscribed;
        mode = premium ? CONFIG_MODE : 0;
        subMode = premium ? 1 : 0;
        selectedMemoId = ESMWidget.getWidgetPreferences(this).getInt("WidgetCID_" + widgetId, 0);

        setContentView(R.layout.activity_widget_config);
        MaterialToolbar toolbar = findViewById(R.id.widget_config_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.widget_config_title);
        addMenuProvider(new ToolbarActions(this, 1));
        ListView list = findViewById(R.id.widget_config_list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedMemoId = memoIds.get(position);
            showPreview();
        });
        // Kind 0 reloads the memo list off the main thread; the default kind starts the ads.
        new WidgetConfigAction(this, 0).invoke();
        new WidgetConfigAction(this, 2).invoke();
    }

    public BannerAdManager getAdHelper() {
        if (adHelper == null) {
            adHelper = new BannerAdManager(this, R.id.widget_config_ad);
        }
        return adHelper;
    }

    /** Reloads the memo list (memos of locked folders are left out) and shows the chosen memo. */
    public void refreshPreview() {
        memoIds.clear();
        memoSubjects.clear();
        memoBodies.clear();
        LocalDataStore store = new LocalDataStore(this);
        store.open(0);
        HashSet<Long> lockedFolders = new HashSet<>();
        Cursor folders = store.getFolders();
        if (folders.getCount() > 0) {
            do {
                String access = folders.getString(folders.getColumnIndex("f_access"));
                if (access != null && !access.trim().isEmpty()) {
                    lockedFolders.add(folders.getLong(folders.getColumnIndex("f_id")));
                }
            } while (folders.moveToNext());
        }
        folders.close();
        VideoCacheStore cipher = new VideoCacheStore(3);
        Cursor memos = store.getTextMemos("t_edttime DESC");
        if (memos.getCount() > 0) {
            do {
                if (lockedFolders.contains(memos.getLong(memos.getColumnIndex("t_folder")))) {
                    continue;
                }
                ProtectSpec spec = new ProtectSpec(cipher, memos.getString(memos.getColumnIndex("t_protect")), false);
                memoIds.add(memos.getLong(memos.getColumnIndex("t_id")));
                memoSubjects.add(spec.transformText(memos.getString(memos.getColumnIndex("t_subject"))));
                memoBodies.add(spec.transformText(memos.getString(memos.getColumnIndex("t_body"))));
            } while (memos.moveToNext());
        }
        memos.close();
        store.close();

        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < memoIds.size(); i++) {
            String label = memoSubjects.get(i).trim();
            if (label.isEmpty()) {
                // A memo without a subject is listed by the first line of its body.
                label = memoBodies.get(i).trim().split("\n", 2)[0];
            }
            labels.add(label);
        }
        ListView list = findViewById(R.id.widget_config_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        int selected = memoIds.indexOf(selectedMemoId);
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        showPreview();
        refreshing = false;
    }

    /** Shows the chosen memo as the widget will show it. */
    private void showPreview() {
        View preview = findViewById(R.id.widget_config_preview);
        TextView subject = preview.findViewById(R.id.widget_subject);
        TextView body = preview.findViewById(R.id.widget_body);
        int index = memoIds.indexOf(selectedMemoId);
        if (index < 0) {
            subject.setText(R.string.widget_no_memo);
            body.setText("");
        } else {
            subject.setText(memoSubjects.get(index));
            body.setText(memoBodies.get(index));
        }
    }

    /** After the memo is bound (TaskRunnable 12): updates that widget and reports it added. */
    public static void completeConfig(ActivityWidgetConfig activity) {
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        new ESMWidget().onUpdate(activity, manager, new int[]{activity.widgetId});
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
        activity.setResult(RESULT_OK, result);
    }

    /** Shows every memo widget again, after a memo changed. */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, ESMWidget.class));
        if (ids != null && ids.length > 0) {
            new ESMWidget().onUpdate(context, manager, ids);
        }
    }
}
