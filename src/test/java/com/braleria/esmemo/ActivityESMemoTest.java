package com.braleria.esmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    @Test
    public void notificationTapDataBecomesTheScreenToShow() {
        ActivityController<ActivityESMemo> controller = Robolectric.buildActivity(ActivityESMemo.class).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("5,12,34")));
        Bundle args = controller.get().launchArgs;
        assertEquals(5, args.getInt("NextFragment"));
        assertEquals(12L, args.getLong("NextFolderID"));
        assertEquals(34L, args.getLong("DirectArticleID"));
    }
}
