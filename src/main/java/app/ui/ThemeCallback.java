package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.braleria.esmemo.ActivitySubscription;
import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of an offerings fetch (see OfferingsCallback): true opens the subscription screen with
 * the stored offering; false, or no current offering, tells the user the plans could not be loaded.
 */
public final class ThemeCallback implements Function1<Boolean, Unit> {
    public final Context context;

    public ThemeCallback(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(Boolean loaded) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return Unit.INSTANCE;
        }
        if (Boolean.TRUE.equals(loaded) && PremiumManager.INSTANCE.offering != null) {
            Intent intent = new Intent(context, ActivitySubscription.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.premium_offerings_fail, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
