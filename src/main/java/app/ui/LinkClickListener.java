/*
 * Click handler for AboutFragment links, chosen by kind: 0 shows the info dialog, 1 shows
 * instructions for opting out of ads personalization, 2 opens a menu screen, and any other kind
 * opens an opt-out web page through ACTION_VIEW.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.R;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds an AboutFragment; branches 1 and 2 cast its context to FragmentActivity.
     */
    public final AboutFragment activity;

    public LinkClickListener(AboutFragment activityESMemo, int i) {
        this.kind = i;
        this.activity = activityESMemo;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        AlertDialogFragment createLightTheme;
        switch (this.kind) {
            case 0:
                AppHelper.showInfoDialog(this.activity.context, false);
                break;
            case 1:
                context = this.activity.context;
                createLightTheme = AppHelper.createLightTheme(context);
                createLightTheme.setTitle(R.string.opt_out_of_ads_personalization);
                createLightTheme.setMessage(R.string.opt_out_of_ads_personalization_instruction);
                createLightTheme.setNegativeButton(android.R.string.ok, null);
                // The dialog needs the fragment's context to be a FragmentActivity.
                createLightTheme.showFragment(((FragmentActivity) context).getSupportFragmentManager());
                break;
            case 2:
                // context must be a FragmentActivity.
                AppUtils.openMenuScreen((FragmentActivity) this.activity.context, 900, 0L);
                break;
            default:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.memo-publisher.example/asset/opt-out-of-ads-personalization.html"));
                // Started from the fragment, so the fragment must be attached; if no activity can
                // handle the URI, startActivity throws ActivityNotFoundException.
                this.activity.startActivity(intent);
        }
    }
}
