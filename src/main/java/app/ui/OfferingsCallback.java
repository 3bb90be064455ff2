/*
 * Handles the result of loading purchase offerings. Kind 0 treats its argument as a PurchasesError
 * and reports false to the callback. Any other kind stores the current Offering in
 * PremiumManager.INSTANCE and reports true.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OfferingsCallback implements Function1 {

    public OfferingsCallback(@NonNull ThemeCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final ThemeCallback callback;
    public final int kind;

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0 -> {
                PurchasesError purchasesError = (PurchasesError) p1;
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
        Offerings offerings = (Offerings) p1;
        Offering offering = offerings.getCurrent();
        // The offering is stored before the callback runs, so the callback can read it.
        PremiumManager.INSTANCE.offering = offering;
        callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
