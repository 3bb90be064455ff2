/*
 * Keeps a toolbar's navigation icon in step with a navigation drawer and runs a pending action
 * when the drawer closes. Drawer callbacks drive the arrow drawable's progress and the icon's
 * content description. The owner's drawerMode picks what onDrawerClosed does: start a drawer
 * action, open the folder editor, or save the last folder and move it on a new thread. The mode is
 * reset to 0 after each close and whenever the drawer reports state 1, so a pending action runs at
 * most once per setting.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.nav.NavigationClickListener;

public final class DrawerToggleListener implements DrawerLayout.DrawerListener {

    public final MemoDrawerFragment owner;
    public final Toolbar toggle;
    public final DrawerLayout drawerLayout;
    public final int openIconRes;
    public final int closeIconRes;
    /**
     * Starts true, but the constructor does not install the arrow icon; syncState must run before
     * the arrow is shown.
     */
    public boolean indicatorOn;
    public boolean animating;
    public View.OnClickListener arrowDrawable;
    public final DrawerArrowDrawable arrowState;
    /**
     * The toolbar's icon as it was at construction; it is restored when the indicator is turned
     * off.
     */
    public final Drawable menuIcon;

    public DrawerToggleListener(MemoDrawerFragment owner, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Both description resources are the app name, so the open and closed states announce the
        // same text.
        int n = R.string.app_name;
        this.owner = owner;
        this.indicatorOn = true;
        this.animating = false;
        this.toggle = toolbar;
        // Navigation clicks on the toolbar go to a NavigationClickListener that holds this
        // listener.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));
        this.drawerLayout = drawerLayout;
        this.openIconRes = n;
        this.closeIconRes = n;
        this.arrowState = new DrawerArrowDrawable(toolbar.getContext());
        this.menuIcon = this.toggle.getNavigationIcon();
    }

    public final void setIndicator(Drawable drawable, int n) {
        Toolbar toggle = this.toggle;
        toggle.setNavigationIcon(drawable);
        toggle.setNavigationContentDescription(n);
    }

    public final void updateIndicator(boolean bl) {
        // Returns early when the state is unchanged, so repeated calls do not swap the icon again.
        if (bl == this.indicatorOn) return;
        if (bl) {
            boolean open = this.drawerLayout.isDrawerOpen(8388611);
            int n = open ? this.closeIconRes : this.openIconRes;
            this.setIndicator(this.arrowState, n);
        } else {
            this.setIndicator(this.menuIcon, 0);
        }
        this.indicatorOn = bl;
    }

    /**
     * Progress 0 draws the menu bars and 1 draws the arrow. The mirror flag is set only at the two
     * ends, so a mid-slide value keeps whatever flag the last end set.
     */
    public final void setArrowOffset(float f_2) {
        DrawerArrowDrawable arrowDrawable = this.arrowState;
        // setVerticalMirror redraws only when the flag changes.
        if (f_2 == 1.0f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (f_2 == 0.0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(f_2);
    }

    /**
     * Sets the arrow to the drawer's current open state. When the indicator is on, it also
     * installs the arrow drawable with the matching description.
     */
    public final void syncState() {
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean bl = drawerLayout.isDrawerOpen(8388611);
        if (bl) {
            this.setArrowOffset(1.0f);
        } else {
            this.setArrowOffset(0.0f);
        }
        if (this.indicatorOn) {
            boolean open = drawerLayout.isDrawerOpen(8388611);
            int n = open ? this.closeIconRes : this.openIconRes;
            this.setIndicator(this.arrowState, n);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        this.setArrowOffset(0.0f);
        if (this.indicatorOn) {
            this.toggle.setNavigationContentDescription(this.openIconRes);
        }
        // drawerMode is read once here and cleared at the end whatever its value, so mode 2 or any
        // unknown value only resets it.
        int n = this.owner.drawerMode;
        if (n == 1) {
            AppUtils.startDrawerAction((FragmentActivity) this.owner.hostContext);
        } else if (n == 3) {
            Context context = (FragmentActivity) this.owner.hostContext;
            Intent intent = new Intent(context, ActivityFolderEdit.class);
            intent.addFlags(536870912);
            context.startActivity(intent);
        } else if (n == 4) {
            // Each step of the save is null-checked. A null prefs skips the save, but the
            // analytics event and the folder move still run.
            SharedPreferences prefs = this.owner.prefs;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor editor1 = editor.putLong("Last_Folder", this.owner.lastOpenTime);
                    if (editor1 != null) {
                        editor1.apply();
                    }
                }
            }
            Context context = this.owner.hostContext;
            if (context != null) {
                FirebaseAnalytics.getInstance(context).logEvent("user_action_foldermove", null);
            }
            // The folder move runs on its own thread; the UI thread does not wait for it.
            FragmentActivity host = (FragmentActivity) this.owner.hostContext;
            // lastOpenTime is read on the UI thread before the thread starts and is passed as the
            // folder id to runAndJoin. The lambda casts the host to ActivityESMemo when the thread
            // runs.
            long folderId = this.owner.lastOpenTime;
            Thread thread = new Thread(() -> AppUtils.runAndJoin((ActivityESMemo) host, folderId));
            thread.start();
        }
        this.owner.drawerMode = 0;
    }

    @Override
    public void onDrawerOpened(View view) {
        this.setArrowOffset(1.0f);
        if (this.indicatorOn) {
            this.toggle.setNavigationContentDescription(this.closeIconRes);
        }
        MemoDrawerFragment owner = this.owner;
        // openedOnStart is passed to recordDrawerOpen and then cleared, so only the first open
        // after it was set reports true.
        boolean bl = owner.openedOnStart;
        owner.recordDrawerOpen(true, bl);
        this.owner.openedOnStart = false;
    }

    @Override
    public void onDrawerSlide(View view, float f_2) {
        // Clamps the slide offset into 0..1 before it reaches the drawable.
        this.setArrowOffset(Math.min(1.0f, Math.max(0.0f, f_2)));
    }

    @Override
    public void onDrawerStateChanged(int n) {
        // State 1 clears any pending drawer action, so the close that follows runs no extra work.
        if (n == 1) {
            this.owner.drawerMode = 0;
        }
    }
}
