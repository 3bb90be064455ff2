package app.nav;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.DrawerToggleListener;

/**
 * The toolbar navigation click of the drawer toggle. While the drawer indicator is shown it opens
 * or closes the start drawer; otherwise it hands the click to the listener stored in the toggle's
 * arrowDrawable (a screen that borrowed the navigation button), if any. Every kind does the same.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final DrawerToggleListener toggle;
    public final int kind;

    public NavigationClickListener(DrawerToggleListener toggle, int kind) {
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DrawerToggleListener toggle = this.toggle;
        if (toggle.indicatorOn) {
            DrawerLayout drawerLayout = toggle.drawerLayout;
            // 8388611 is GravityCompat.START. A drawer locked open is not closed and one locked
            // closed is not opened.
            int lockMode = drawerLayout.getDrawerLockMode(8388611);
            if (drawerLayout.isDrawerVisible(8388611) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                drawerLayout.closeDrawer(8388611);
            } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerLayout.openDrawer(8388611);
            }
        } else if (toggle.arrowDrawable != null) {
            toggle.arrowDrawable.onClick(view);
        }
    }
}
