/*
 * Dispatches one of several callbacks chosen by an integer kind, casting the stored target and the
 * invocation argument to the types that kind expects. Kinds 0 and 4 to 6 react to an
 * AlertDialogFragment button: they dismiss the dialog, then either close the activity's task,
 * request notification permission or run an optional callback. Kinds 2 and 3 report FALSE to a
 * stored callback, kind 7 makes links in a dialog message clickable, kind 8 reacts to a drawer
 * menu string, kind 1 builds a banner ad view, and any other kind shows an informational dialog.
 * The caller must pair each kind with a target of the matching type, or the casts throw
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.DTBAdUtil;
import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivitySubscription;
import com.braleria.esmemo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.tasks.CompositeCallback;

import video.cache.VideoCacheStore;

public final class ActionHandler implements Function1 {
    /**
     * Selects the branch in invoke; there is no range check, so every value other than 0 to 8
     * falls through to the default branch.
     */
    public final int kind;
    /**
     * Held as Object because its type depends on kind; each branch of invoke casts it to what that
     * branch needs.
     */
    public final Object target;

    public ActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object ownerRef = this.target;
        switch (this.kind) {
            // Kind 0 dismisses the dialog first, then finishAffinity closes the subscription
            // activity together with the activities below it in the same task.
            case 0: {
                AlertDialogFragment dialog = (AlertDialogFragment) obj;
                // Static field read; the value itself is not used.
                int initState = ActivitySubscription.initState;
                dialog.dismissDialog();
                ((ActivitySubscription) ownerRef).finishAffinity();
                return unit;
            }
            case 1:
                // The Boolean argument is passed along, but loadBannerAd ignores it.
                return this.loadBannerAd((Boolean) obj, (BannerAdManager) ownerRef);
            case 2: {
                // The stored callback receives FALSE whatever argument invoke was given; kind 3
                // does the same through a SubscriptionCallback.
                Boolean isPaid = Boolean.FALSE;
                Function1 callback = (Function1) ownerRef;
                callback.invoke(isPaid);
                return unit;
            }
            case 3: {
                Boolean isPaid = Boolean.FALSE;
                ((SubscriptionCallback) ownerRef).invoke(isPaid);
                return unit;
            }
            case 4:
                ((AlertDialogFragment) obj).dismissDialog();
                ((Activity) ownerRef).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                return unit;
            case 5: {
                ((AlertDialogFragment) obj).dismissDialog();
                Function0 lambda = (Function0) ownerRef;
                // A null target is allowed: the dialog is still dismissed and nothing else runs.
                if (lambda != null) {
                    lambda.invoke();
                }
                return unit;
            }
            case 6: {
                ((AlertDialogFragment) obj).dismissDialog();
                VoidCallback voidCallback = (VoidCallback) ownerRef;
                if (voidCallback != null) {
                    voidCallback.onDone();
                }
                return unit;
            }
            case 7: {
                // Here the target is the dialog itself and the invoke argument is unused. Linkify
                // mask 1 is Linkify.WEB_URLS, so only web addresses in the message become
                // clickable.
                TextView messageView = ((AlertDialogFragment) ownerRef).messageView;
                if (messageView != null) {
                    Linkify.addLinks(messageView, 1);
                }
                return unit;
            }
            case 8:
                // Only the exact string FOLDEREDIT triggers the folder-edit action; any other menu
                // key is ignored and Unit is returned.
                if (((String) obj).equals("FOLDEREDIT")) {
                    ((MemoDrawerFragment) ownerRef).handleMenuAction(3);
                }
                return unit;
            default: {
                TextMemoFolderFragment fragment = (TextMemoFolderFragment) ownerRef;
                AlertDialogFragment createLightTheme = AppHelper.createLightTheme(fragment.context);
                createLightTheme.setTitle(R.string.reorder_label);
                Context context = fragment.context;
                String string;
                String str;
                // A null context gives an empty message; otherwise every %s in the message is
                // replaced with the localized OK label, so a text "Tap %s" becomes "Tap OK".
                if (context == null || (string = context.getString(R.string.dialog_due_message)) == null || (str = string.replace("%s", context.getString(android.R.string.ok))) == null) {
                    str = "";
                }
                createLightTheme.setMessage(str);
                createLightTheme.setPositiveButton(android.R.string.ok, null);
                // Assumes the fragment's context is an ActivityESMemo; any other host throws
                // ClassCastException here.
                createLightTheme.showFragment(((ActivityESMemo) fragment.context).getSupportFragmentManager());
                return unit;
            }
        }
    }

    /**
     * Creates an AdView sized to the shorter screen side in density-independent units, attaches
     * its paid-event and ad listeners, centres it in the owner's container and prepares an ad
     * request. Any exception during setup is swallowed and the owner moves on through
     * advanceProvider, so a failure never reaches the caller.
     */
    private Unit loadBannerAd(Boolean _unused, BannerAdManager ownerRef) {
        try {
            ScreenSize info = AppUtils.getWindowSize(ownerRef.activity);
            int screenWidth = ((Number) info.width).intValue();
            int screenHeight = ((Number) info.height).intValue();
            // Width in dp is the shorter side divided by density: a 1080 by 2400 px screen at
            // density 3.0 gives 1080 / 3.0 = 360 dp, which stays the same in either orientation.
            int adWidth = (int) ((screenWidth < screenHeight ? screenWidth : screenHeight) / ((Number) info.density).floatValue());
            // The container height of 50 matches the 50 dp banner height passed to AdSize below.
            ownerRef.setContainerHeight(50.0f);
            AdView adView = new AdView(ownerRef.activity);
            // The view is stored on the owner before it is configured; the null checks that follow
            // read this field back.
            ownerRef.admobView = adView;
            int[] tableA = AppHelper.tableA;
            // The unit id is built at runtime by decoding AppHelper.tableA and passing the result
            // through decryptSafe with a null key.
            adView.setAdUnitId(new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(1, tableA)));
            BaseAdView adViewBase = ownerRef.admobView;
            if (adViewBase != null) {
                adViewBase.setAdSize(new AdSize(adWidth, 50));
            }
            adViewBase = ownerRef.admobView;
            if (adViewBase != null) {
                adViewBase.setOnPaidEventListener(new CompositeCallback(ownerRef, 18));
            }
            adViewBase = ownerRef.admobView;
            if (adViewBase != null) {
                adViewBase.setAdListener(new AdListenerAdapter(ownerRef, 0));
            }
            View admobView = ownerRef.admobView;
            if (admobView != null) {
                // -2 is WRAP_CONTENT for both dimensions and 17 is Gravity.CENTER, so the banner
                // keeps its own size and is centred in the FrameLayout.
                admobView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
            }
            if (ownerRef.container != null) {
                AdView admobViewView = ownerRef.admobView;
                ownerRef.container.addView(admobViewView);
            }
            if (ownerRef.admobView != null) {
                // The network extras describe a 320 by 50 banner, with its slot id decoded from
                // AppHelper.tableG in the same way as the unit id.
                new AdRequest.Builder()
                    .addNetworkExtrasBundle(APSAdMobCustomEvent.class, DTBAdUtil.createAdMobBannerRequestBundle(new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(6, AppHelper.tableG)), 320, 50))
                    .build();
                PinkiePie.DianePie();
            }
        } catch (Exception ignored) {
            // A setup failure hands control to the owner's next step instead of propagating; Unit
            // is still returned.
            ownerRef.advanceProvider();
        }
        return Unit.INSTANCE;
    }
}
