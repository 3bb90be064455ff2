/*
 * Builds and shows a progress notice inside an AlertDialogFragment, in one of two layouts picked
 * by the style's ordinal: a spinner row with text that closes itself after 20 seconds, or a
 * vertical block with title, horizontal bar and percent and count labels. Views are created in the
 * constructor and attached only in show(FragmentManager), which runs at most once. The dialog
 * fragment is made lazily by getDialog. dismiss closes the dialog, makes any later show do
 * nothing, and removes a pending auto-dismiss from the lazily created Handler.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braleria.esmemo.R;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

public final class AlertMessage {
    public final Context context;
    public final ProgressType style;
    public final String text;
    public final String subtitle;
    public final int max;
    /**
     * Handler built on first use by the lazy supplier; the 20-second auto-dismiss post and its
     * removal both go through this one instance.
     */
    public final Lazy handler;
    /**
     * Stored once so removeCallbacks in dismiss finds the same Runnable that show posted; a new
     * method reference on each call would not match.
     */
    public final Runnable dismissRunnable;
    public AlertDialogFragment dialog;
    /**
     * dismissed is set once and never cleared, and shown is set on the first show; together they
     * make show run at most once and never after dismiss.
     */
    public boolean dismissed;
    public boolean shown;
    public final LinearLayoutCompat container;
    public final ProgressBar indeterminateBar;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleView;
    public final AppCompatTextView percentView;
    public final AppCompatTextView countView;
    /**
     * lastProgress and lastUpdateTime throttle the label rewrite in the progress layout; they
     * start as null and 0.
     */
    public Integer lastProgress;
    public long lastUpdateTime;
    public int backgroundColor;
    public int textColor;
    public final int accentColor;

    public AlertMessage(
            Context context,
            ProgressType style,
            String text,
            int defaultStyle) {
        // Bit 2 of defaultStyle replaces the passed style with SPINNER, so a caller that sets it,
        // as with 6, may pass null for style.
        if ((defaultStyle & 2) != 0) style = ProgressType.SPINNER;
        this.context = context;
        this.container = new LinearLayoutCompat(context);
        this.indeterminateBar = new ProgressBar(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.titleView = new AppCompatTextView(context, null);
        this.percentView = new AppCompatTextView(context, null);
        this.countView = new AppCompatTextView(context, null);
        this.style = style;
        // The subtitle is always empty and max is always 100, so show never sets a dialog title
        // and the bar's range is 0 to 100.
        this.subtitle = "";
        this.text = text;
        this.max = 100;
        LunarTableSupplier supplier = new LunarTableSupplier(4);
        this.handler = LazyKt.lazy(supplier);
        this.dismissRunnable = this::dismiss;
        // Colors are ARGB: opaque white background, near-black text, and mid-grey for the percent
        // and count labels.
        this.backgroundColor = 0xFFFFFFFF;
        this.textColor = 0xFF202020;
        this.accentColor = 0xFF606060;
    }

    /**
     * Margins are set as start and end, so they swap sides in right-to-left layouts. Weight 0 uses
     * the two-argument constructor, and gravity 0 leaves the default gravity in place.
     */
    public static LinearLayoutCompat.LayoutParams createLayoutParams(
            int width, int height, float weight,
            int left, int top, int right, int bottom, int gravity) {
        LinearLayoutCompat.LayoutParams layoutParams;
        if (weight == 0.0F) {
            layoutParams = new LinearLayoutCompat.LayoutParams(width, height);
        } else {
            layoutParams = new LinearLayoutCompat.LayoutParams(width, height, weight);
        }
        if (gravity != 0) layoutParams.gravity = gravity;
        layoutParams.setMarginStart(left);
        layoutParams.topMargin = top;
        layoutParams.setMarginEnd(right);
        layoutParams.bottomMargin = bottom;
        return layoutParams;
    }

    /**
     * Each mask bit resets one argument to zero: 4 the weight, 8 start, 16 top, 32 end, 64 bottom.
     * Bit 128 is not checked, and gravity is always 0. For example, 252 resets all five so only
     * width and height remain, 248 keeps the weight (the row spacer's 1.0), and 128 keeps
     * everything passed.
     */
    public static LinearLayoutCompat.LayoutParams createLayoutParamsWithDefaults(
            AlertMessage self,
            int width, int height, float weight,
            int left, int top, int right, int bottom,
            int defaultsMask) {
        if ((defaultsMask & 4) != 0) weight = 0.0F;
        if ((defaultsMask & 8) != 0) left = 0;
        if ((defaultsMask & 16) != 0) top = 0;
        if ((defaultsMask & 32) != 0) right = 0;
        if ((defaultsMask & 64) != 0) bottom = 0;
        return createLayoutParams(width, height, weight, left, top, right, bottom, 0);
    }

    /**
     * A repeat call only repeats the callback removal: the dialog is dismissed once, and only if
     * getDialog ever created it. The unconditional removal cancels a pending 20-second
     * auto-dismiss.
     */
    public final void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            AlertDialogFragment d = this.dialog;
            if (d != null) d.dismissDialog();
        }
        ((Handler) this.handler.getValue()).removeCallbacks(this.dismissRunnable);
    }

    /**
     * Called when the work the notice waited for has finished (the Drive backup selection was
     * saved or cleared): the notice closes.
     */
    public final void notifyDone() {
        dismiss();
    }

    /**
     * Called when that work failed: the notice closes and the Drive sync notice is shown, as
     * TaskErrorHandler does.
     */
    public final void handleFailure() {
        dismiss();
        DriveBackup.showSyncNotice(this.context);
    }

    /**
     * Creates the fragment on the first call with this notice's context and reuses it afterwards,
     * so every dialog call in show acts on one instance.
     */
    public final AlertDialogFragment getDialog() {
        if (this.dialog == null) {
            AlertDialogFragment d = new AlertDialogFragment();
            d.dialogContext = this.context;
            this.dialog = d;
        }
        return this.dialog;
    }

    /**
     * Only a FragmentActivity context supplies a support FragmentManager; for any other context
     * nothing is shown and no flag changes.
     */
    public final void showFor(Context ctx) {
        FragmentActivity act = (ctx instanceof FragmentActivity)
                ? (FragmentActivity) ctx : null;
        FragmentActivity fragmentActivity = act;
        FragmentManager fm = (fragmentActivity != null) ? fragmentActivity.getSupportFragmentManager() : null;
        if (fm != null) {
            show(fm);
        }
    }

    /** The same as showFor: callers show the notice on their context. */
    public final void show(Context ctx) {
        showFor(ctx);
    }

    public final void show(FragmentManager fm) {
        // The guard also keeps the container's children from being added a second time, which
        // Android rejects for views that already have a parent.
        if (this.shown || this.dismissed) return;
        this.shown = true;
        Context ctx = this.context;
        Resources res = ctx.getResources();
        // Dimension resources are cut to whole pixels by truncation; iconSize is AppUtils.toPixels
        // of 50, used as the spinner's square side.
        int padSmall = (int) res.getDimension(R.dimen.progress_padding_small);
        res = ctx.getResources();
        int padNormal = (int) res.getDimension(R.dimen.progress_padding_normal);
        float height = AppUtils.toPixels(ctx, 50.0F);
        int iconSize = (int) height;

        switch (this.style.ordinal()) {
            // Progress layout, for ordinal 1: a vertical column with the title, a spacer of
            // padNormal + padSmall, the bar, then a row with percent, a weighted spacer and the
            // count. With padSmall 8 and padNormal 16 px, the padding is 24 px and the minimum
            // height is 3*8 + 7*16 = 136 px.
            case 1: {
                this.container.setOrientation(1);
                this.container.setLayoutParams(
                        createLayoutParamsWithDefaults(this, -1, -1, 0.0F, 0, 0, 0, 0, 252));
                this.container.setGravity(8388627);
                this.container.setBackgroundColor(this.backgroundColor);
                int p = padSmall + padNormal;
                this.container.setPaddingRelative(p, p, p, p);
                this.container.setMinimumHeight(padSmall * 3 + padNormal * 7);

                this.titleView.setLayoutParams(
                        createLayoutParamsWithDefaults(this, -1, -2, 0.0F, 0, padNormal, 0, padNormal, 128));
                this.container.addView(this.titleView);

                View spacerEnd = new View(ctx);
                spacerEnd.setLayoutParams(
                        createLayoutParamsWithDefaults(this, -1, padNormal + padSmall, 0.0F, 0, 0, 0, 0, 252));
                spacerEnd.setPaddingRelative(0, 0, 0, 0);
                this.container.addView(spacerEnd);

                ProgressBar pb = this.progressBar;
                pb.setLayoutParams(createLayoutParams(-1, (int) AppUtils.toPixels(ctx, 8.0F), 0.0F, 0, 0, 0, 0, 17));
                this.container.addView(pb);

                LinearLayoutCompat row = new LinearLayoutCompat(ctx);
                row.setOrientation(0);
                row.setLayoutParams(
                        createLayoutParamsWithDefaults(this, -1, (int) AppUtils.toPixels(ctx, 24.0F), 0.0F, 0, padNormal, 0, padNormal, 128));
                row.setGravity(17);
                row.setPaddingRelative(0, 0, 0, 0);
                this.container.addView(row);

                AppCompatTextView percentText = this.percentView;
                percentText.setLayoutParams(createLayoutParamsWithDefaults(this, -2, -1, 0.0F, 0, 0, 0, 0, 128));
                row.addView(percentText);

                View spacer = new View(ctx);
                // Width 0 with weight 1 makes this spacer take all free width, which pushes the
                // count label to the end of the row.
                spacer.setLayoutParams(createLayoutParamsWithDefaults(this, 0, -1, 1.0F, 0, 0, 0, 0, 248));
                spacer.setPaddingRelative(0, 0, 0, 0);
                row.addView(spacer);

                AppCompatTextView countText = this.countView;
                countText.setLayoutParams(createLayoutParamsWithDefaults(this, -2, -1, 0.0F, 0, 0, 0, 0, 252));
                row.addView(countText);

                this.titleView.setTextColor(this.textColor);
                this.titleView.setTextSize(0, ctx.getResources().getDimension(R.dimen.progress_text_large));
                this.titleView.setTextAlignment(1);
                this.titleView.setTextDirection(5);
                this.titleView.setLineSpacing(ctx.getResources().getDimension(R.dimen.progress_line_spacing), 1.0F);
                // setFallbackLineSpacing exists only from API 28, hence the version check.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.titleView.setFallbackLineSpacing(false);
                }

                // Update progress bar and labels
                int maxVal = this.max;
                pb.setMax(maxVal);
                if (!this.dismissed) {
                    long now = System.currentTimeMillis();
                    Integer lastVal = this.lastProgress;
                    // Runs when the stored value is not already 0 (or none is stored) and more
                    // than 33 ms have passed, or when max is 0. On the first show lastProgress is
                    // null and lastUpdateTime is 0, so it runs and writes 0% and 0/100 with
                    // Locale.US digits.
                    if (((lastVal == null || lastVal != 0) && this.lastUpdateTime + 33 < now) || maxVal == 0) {
                        pb.setProgress(0);
                        this.lastProgress = 0;
                        this.lastUpdateTime = now;
                        // The percent is progress * 100 / max, rounded to the nearest int; 1 of 3
                        // would give 33.
                        int pct = MathKt.roundToInt(pb.getProgress() * 100.0F / pb.getMax());
                        Locale locale = Locale.US;
                        String pctStr = AppUtils.padNumberLocale(locale, pct, 1);
                        String progStr = AppUtils.padNumberLocale(locale, pb.getProgress(), 1);
                        String maxStr = AppUtils.padNumberLocale(locale, pb.getMax(), 1);
                        percentText.setText("[per]%".replace("[per]", pctStr));
                        countText.setText("[current]/[max]".replace("[current]", progStr).replace("[max]", maxStr));
                    }
                }

                int acColor = this.accentColor;
                percentText.setTextColor(acColor);
                percentText.setTextSize(0, ctx.getResources().getDimension(R.dimen.progress_text_small));
                percentText.setTextAlignment(1);
                percentText.setTextDirection(5);
                countText.setTextColor(acColor);
                countText.setTextSize(0, ctx.getResources().getDimension(R.dimen.progress_text_small));
                countText.setTextAlignment(1);
                countText.setTextDirection(5);
                break;
            }
            // Spinner layout, for ordinal 0: a horizontal row with a square indeterminate spinner
            // and the text filling the rest. The minimum height is 2 * (padSmall + padNormal) plus
            // toPixels of 50.
            case 0: {
                this.container.setOrientation(0);
                this.container.setLayoutParams(
                        createLayoutParamsWithDefaults(this, -1, -2, 0.0F, 0, 0, 0, 0, 252));
                this.container.setGravity(8388627);
                this.container.setBackgroundColor(this.backgroundColor);
                this.container.setPaddingRelative(padNormal, padNormal, padNormal, padNormal);
                int minH = padSmall + padNormal;
                this.container.setMinimumHeight(minH * 2 + (int) AppUtils.toPixels(ctx, 50.0F));

                this.indeterminateBar.setLayoutParams(
                        createLayoutParamsWithDefaults(this, iconSize, iconSize, 0.0F, padSmall, padSmall, padSmall, padSmall, 128));
                this.container.addView(this.indeterminateBar);

                this.titleView.setLayoutParams(
                        createLayoutParamsWithDefaults(this, 0, -2, 1.0F, padSmall, padSmall, padSmall, padSmall, 128));
                this.container.addView(this.titleView);

                this.titleView.setTextColor(this.textColor);
                this.titleView.setTextSize(0, ctx.getResources().getDimension(R.dimen.progress_text_small));
                this.titleView.setTextAlignment(1);
                this.titleView.setTextDirection(5);
                this.titleView.setLineSpacing(ctx.getResources().getDimension(R.dimen.progress_line_spacing), 1.0F);
                if (Build.VERSION.SDK_INT >= 28) {
                    this.titleView.setFallbackLineSpacing(false);
                }
                ((Handler) this.handler.getValue()).postDelayed(this.dismissRunnable, 20000L);
                break;
            }
            default:
                // Any ordinal other than 0 or 1 throws here.
                throw new NoWhenBranchMatchedException();
        }

        // Configure dialog title
        if (this.subtitle.length() > 0) {
            this.getDialog().setTitle(this.subtitle);
        }
        // Empty text sets the title view to GONE, so no blank line is reserved for it.
        if (this.text.length() > 0) {
            this.titleView.setText(this.text);
        } else {
            this.titleView.setVisibility(8);
        }

        this.getDialog().setCancelableFlags(false, false);
        this.getDialog().setCustomView(this.container);
        this.getDialog().showFragment(fm);
    }
}
