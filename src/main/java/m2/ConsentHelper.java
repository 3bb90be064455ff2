package m2;

import android.content.Context;
import android.os.Bundle;

import a7.ConsentUtils;

/**
 * The AdMob network extras of an ad request, from the consent stored on the consent screen: a user
 * who declined personalized ads gets non-personalized ads ("npa" = "1").
 */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    public static Bundle getAdMobExtras(Context context) {
        Bundle extras = new Bundle();
        if (context != null && ConsentUtils.NON_PERSONALIZED.equals(ConsentUtils.currentAdStatus(context))) {
            extras.putString("npa", "1");
        }
        return extras;
    }
}
