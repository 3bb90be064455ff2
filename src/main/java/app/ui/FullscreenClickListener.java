/*
 * Click handler for AdUtilFullscreenActivity: kind 0 closes the activity, and any other kind calls
 * AppUtils.loadOfferings on it with true.
 */
package app.ui;

import android.view.View;

import com.braleria.esmemo.AdUtilFullscreenActivity;

public final class FullscreenClickListener implements View.OnClickListener {

    public final int kind;
    public final AdUtilFullscreenActivity activity;

    /**
     * kind is fixed at construction, so one instance always takes the same branch.
     */
    public FullscreenClickListener(AdUtilFullscreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int i = AdUtilFullscreenActivity.state;
                activity.finish();
                return;
            }
            default: {
                int j = AdUtilFullscreenActivity.state;
                // Unlike kind 0, this branch leaves the activity open.
                AppUtils.loadOfferings(activity, true);
                return;
            }
        }
    }
}
