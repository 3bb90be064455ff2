/*
 * Supplies the toolbar menu for four screens, with kind choosing what target holds: 0 the
 * subscription activity, 1 the widget configuration activity, 2 the about fragment, and any other
 * value the web view fragment. onCreateMenu refreshes the subscription view, inflates and colours
 * the widget config toolbar, or tints the shared toolbar's title and icons white.
 * onMenuItemSelected finishes the subscription screen on Home, cancels or confirms widget
 * configuration, and consumes every item for the two fragments.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;

import com.braleria.esmemo.ActivitySubscription;
import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Toolbar menu provider shared by several screens; {@code kind} selects the screen
 * held in {@code target}.
 */
public final class ToolbarActions implements MenuProvider {
    /**
     * The platform id of the Home/Up navigation button.
     */
    private static final int ACTION_HOME = android.R.id.home;

    public final int kind;
    public final Object target;

    public ToolbarActions(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch (kind) {
            case 0: // ActivitySubscription
                // The menu and inflater are not used for this screen; only the view is refreshed
                // with the current state.
                ActivitySubscription.refreshView((ActivitySubscription) target, ActivitySubscription.currentState());
                return;
            case 1: // ActivityWidgetConfig
                // The menu is cleared before inflating so repeated calls don't add duplicate
                // items.
                menu.clear();
                inflater.inflate(R.menu.config_menu, menu);
                {
                    ActivityWidgetConfig act = (ActivityWidgetConfig) target;
                    // Icon and background colours come from the activity's theme, so the toolbar
                    // follows it.
                    int toolbarIconColor = AppHelper.getWhiteColor(act.theme);
                    AppUtils.tintToolbarIcons(act, R.id.widget_config_toolbar, toolbarIconColor);
                    int tbColor = AppHelper.getToolbarColor(act.theme);
                    MaterialToolbar toolbar = act.findViewById(R.id.widget_config_toolbar);
                    toolbar.setBackgroundColor(tbColor);
                    AppUtils.applyStatusBarColor(act);
                }
                return;
            case 2: // AboutFragment: white title and icons on the toolbar.
                // 0xFFFFFFFF is opaque white in ARGB; it is passed as a long and narrowed to int
                // when applied, which gives -1.
                handleThemedToolbar(((AboutFragment) target).requireActivity(), 0xFFFFFFFFL);
                return;
            default: { // WebViewFragment: white title and icons on the toolbar.
                handleThemedToolbar(((WebViewFragment) target).requireActivity(), 0xFFFFFFFFL);
            }
        }
    }

    @Override public boolean onMenuItemSelected(MenuItem item) {
        switch (kind) {
            case 0: // ActivitySubscription: only Home is handled.
                if (item.getItemId() == ACTION_HOME) {
                    ((ActivitySubscription) target).finish();
                }
                // Every item is reported as handled, not only Home.
                return true;
            case 1: // ActivityWidgetConfig
                switch (item.getItemId()) {
                    case R.id.cancel:
                        ((ActivityWidgetConfig) target).finish();
                        break;
                    case R.id.confirm: {
                        ActivityWidgetConfig act = (ActivityWidgetConfig) target;
                        // Mode 0, or mode 100 with subMode 0, blocks confirmation: the nopremium
                        // message is shown and the loader is not started.
                        if (act.mode == 0) {
                            String msg = act.getString(R.string.nopremium);
                            // A null or empty message skips the toast and still consumes the
                            // click.
                            if (msg == null) {
                                msg = "";
                            }
                            if (msg.length() == 0) {
                                return true;
                            }
                            // E.g. with lastFetchTime 10000, a click at 11500 shows nothing, while
                            // one at 12001 shows the toast and stores 12001.
                            long t = System.currentTimeMillis();
                            // Show the toast at most once every two seconds.
                            if (AppHelper.lastFetchTime + 2000L < t) {
                                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                                AppHelper.lastFetchTime = t;
                            }
                            return true;
                        }
                        if (act.mode == 100 && act.subMode == 0) {
                            String smsg = act.getString(R.string.nopremium);
                            if (smsg == null) {
                                smsg = "";
                            }
                            if (smsg.length() == 0) {
                                return true;
                            }
                            long st = System.currentTimeMillis();
                            if (AppHelper.lastFetchTime + 2000L < st) {
                                Toast.makeText(act, smsg, Toast.LENGTH_SHORT).show();
                                AppHelper.lastFetchTime = st;
                            }
                            return true;
                        }
                        // A loader that is still running is interrupted before a new one replaces
                        // it in act.worker.
                        if (act.worker != null && act.worker.isAlive()) {
                            act.worker.interrupt();
                        }
                        act.worker = new Thread(new WidgetConfigLoader(act, 0));
                        act.worker.start();
                        try {
                            // join blocks this click until the loader finishes; if interrupted,
                            // the wait ends and the click returns anyway.
                            act.worker.join();
                        } catch (InterruptedException ignored) {
                        }
                        break;
                    }
                }
                return true;
            case 2: // AboutFragment
                return true;
            default: // WebViewFragment
                return true;
        }
    }

    /**
     * Tints the title and the navigation, overflow and collapse icons of the activity's toolbar,
     * plus each menu item icon, skipping any drawable that is absent. The activity must contain a
     * view with id toolbar.
     */
    private static void handleThemedToolbar(Activity activity, long tintColor) {
        Toolbar toolbar = (MaterialToolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor((int) tintColor);
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setTint((int) tintColor);
        }
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            overflow.setTint((int) tintColor);
        }
        Drawable collapse = toolbar.getCollapseIcon();
        if (collapse != null) {
            collapse.setTint((int) tintColor);
        }
        Menu toolbarMenu = toolbar.getMenu();
        if (toolbarMenu != null) {
            int count = toolbarMenu.size();
            // Only items present in the menu at this point are tinted, and their icons are tinted
            // in place.
            for (int i = 0; i < count; i++) {
                Drawable itemIcon = toolbarMenu.getItem(i).getIcon();
                if (itemIcon != null) {
                    itemIcon.setTint((int) tintColor);
                }
            }
        }
    }
}
