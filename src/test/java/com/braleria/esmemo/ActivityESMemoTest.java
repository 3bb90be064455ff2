/*
 * Tests the main activity under Robolectric: the toolbar and drawer shown on start, the folders
 * and preference seeded on first start, and how parseLaunch turns a launch intent into an argument
 * bundle. waitFor lets background start-up work finish by sleeping and then draining the main
 * looper, so results posted back from another thread get delivered.
 */
package com.braleria.esmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.store.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityESMemoTest {
    @Test
    public void startsWithToolbarAndDrawer() {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertNotNull(activity.getSupportActionBar());
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isShown());
        assertNotNull(activity.findViewById(0x7f090051));
    }

    /** Lets the start-up thread and the main looper run until done holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once;
        // each round sleeps 50 ms before idling, which gives the background thread time to post
        // its work.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Failing here means the 200 rounds ran out before done held.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void firstStartSeedsTheDefaultFoldersAndInstallsTheDrawer() throws Exception {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        // menuLoaded is only set after start-up work, so the fragment and the seeded rows are
        // checked after this wait.
        waitFor(() -> activity.menuLoaded);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MenuFragment"));
        LocalDataStore store = new LocalDataStore(activity);
        store.open(0);
        Cursor folders = store.getFolders();
        // A first start is expected to create exactly five default folders.
        assertEquals(5, folders.getCount());
        folders.close();
        // The flag is stored as the string "true"; "false" is what comes back when the key is
        // absent.
        assertEquals("true", store.getPreference("isMakeDefaultFolder", "false"));
        store.close();
    }

    @Test
    public void launchDataBecomesTheScreenToShow() {
        // Comma-separated data maps in order, for example "5,12,34" gives NextFragment 5,
        // NextFolderID 12 and DirectArticleID 34.
        Bundle args = ActivityESMemo.parseLaunch(new Intent(Intent.ACTION_VIEW, Uri.parse("5,12,34")));
        assertEquals(5, args.getInt("NextFragment"));
        assertEquals(12L, args.getLong("NextFolderID"));
        assertEquals(34L, args.getLong("DirectArticleID"));
        // Older launches pass extras instead of data, and a ToCID of 7 becomes NextFolderID 7.
        Intent legacy = new Intent().putExtra("com.braleria.esmemo.ToLF", 2).putExtra("com.braleria.esmemo.ToCID", 7L);
        assertEquals(7L, ActivityESMemo.parseLaunch(legacy).getLong("NextFolderID"));
        // A first field that is not a number, as in "x,1", gives an empty bundle rather than
        // partial arguments.
        assertTrue(ActivityESMemo.parseLaunch(new Intent(Intent.ACTION_VIEW, Uri.parse("x,1"))).isEmpty());
    }
}
