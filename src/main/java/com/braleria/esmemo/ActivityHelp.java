/*
 * The help rows pair the two string arrays entry by entry, and the toolbar's up arrow closes the
 * screen. The theme preference is read into a public field before the adapter gets this activity.
 */
package com.braleria.esmemo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.ui.AppUtils;
import app.ui.HelpRow;
import app.ui.ListRowAdapter;

/**
 * The help screen: one row per help topic (title and text from R.array.help_titles /
 * R.array.help_contents), drawn by ListRowAdapter.
 */
public class ActivityHelp extends AppCompatActivity {
    /**
     * Set in onCreate from the esm_theme preference; a missing preference is read as "0".
     */
    public int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.help_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        theme = AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme", app.prefs.PreferenceUtils.getPreferences(getApplicationContext()), "0"), 0);
        String[] titles = getResources().getStringArray(R.array.help_titles);
        String[] contents = getResources().getStringArray(R.array.help_contents);
        ArrayList rows = new ArrayList();
        // Math.min keeps the index inside both arrays: with 5 titles and 4 contents, only 4 rows
        // are built and the last title is dropped.
        for (int i = 0; i < Math.min(titles.length, contents.length); i++) {
            rows.add(new HelpRow(0, titles[i], contents[i]));
        }
        ListView list = findViewById(R.id.help_list);
        list.setAdapter(new ListRowAdapter(this, this, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that onCreate enabled arrives as android.R.id.home and only finishes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
