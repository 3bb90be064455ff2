// Stand-in for the app's online survey ("enquete") prompt that AppHelper.showInfoDialog opens
// when the app-information dialog shows: the survey is an outside web form the sources don't
// hold, so there is no survey to offer and nothing is shown.
package app.ui;

import android.content.Context;

public final class HelpActivity {
    private HelpActivity() {
    }

    public static void showEnquete(Context context) {
    }
}
