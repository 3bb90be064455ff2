/*
 * Kotlin one-argument callback whose mode, fixed at construction, selects one of several unrelated
 * actions on a Context. The actions are loading a native ad, starting maintenance work, deleting
 * the Drive backup temp file, building the Drive service, starting Google sign-in, opening the
 * file picker, opening the system settings or a store page, handling a VIDEO or PREMIUM choice, or
 * logging an analytics event. The argument's type depends on the mode (a Boolean, an
 * AlertDialogFragment, a GoogleSignInAccount or a String) and is cast to match.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.PinkiePie;
import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;
import video.cache.VideoCacheStore;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.tasks.MaintenanceTask;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class DialogClickAction implements Function1 {
    public final int mode;
    public final Context context;

    public DialogClickAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // str starts empty and is replaced only when decoding succeeds in modes 8 and 9.
        String str = "";
        switch (this.mode) {
            case 0:
                ((Boolean) obj).getClass();
                // The decoded string is passed to AdLoader.Builder as the ad unit id; when it is
                // empty, this mode does nothing.
                String decryptSafe = new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(2, AppHelper.tableB));
                Context context = this.context;
                if (decryptSafe.length() != 0) {
                    boolean leftToRight;
                    // Layout direction counts as left-to-right when the context is null or reading
                    // its configuration throws; only a configuration reporting direction 1
                    // (right-to-left) flips it.
                    if (context != null) {
                        leftToRight = true;
                        try {
                            boolean rightToLeft = false;
                            Resources resources = context.getResources();
                            if (resources != null) {
                                Configuration configuration = resources.getConfiguration();
                                if (configuration != null && configuration.getLayoutDirection() == 1) {
                                    rightToLeft = true;
                                }
                            }
                            leftToRight = !rightToLeft;
                        } catch (Exception e) {
                        }
                    } else {
                        leftToRight = true;
                    }
                    // AdChoices at the bottom-left corner, bottom-right for right-to-left layouts
                    int i = leftToRight ? 3 : 2;
                    new AdLoader.Builder(context, decryptSafe)
                            .forNativeAd(new NativeAdCallback(context, 0))
                            .withAdListener(new AdFailedListener())
                            .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(i).build())
                            .build();
                    new AdRequest.Builder().build();
                    PinkiePie.DianePie();
                    // AdState.isLoading is set to true only on this non-empty path.
                    AdState.isLoading = true;
                    break;
                }
                break;
            case 1:
                ((AlertDialogFragment) obj).dismissDialog();
                // Mode 1 dismisses the dialog, then runs MaintenanceTask of kind 6 on a new thread
                // without waiting.
                new Thread(new MaintenanceTask(this.context, 6)).start();
                break;
            case 2:
                ((AlertDialogFragment) obj).dismissDialog();
                // Modes 2 and 3 both delete the file at DriveBackup's temp path, and only mode 2
                // dismisses the dialog. The result of delete is ignored, so a missing file raises
                // no error.
                new File(DriveBackup.getTempFilePath(this.context)).delete();
                break;
            case 3:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) obj;
                new File(DriveBackup.getTempFilePath(this.context)).delete();
                break;
            case 4:
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) obj;
                // Mode 4 receives the signed-in account and passes it on to build the Drive
                // service.
                DriveBackup.createDriveService(this.context, googleSignInAccount);
                break;
            case 5:
                AlertDialogFragment alertDialogFragment2 = (AlertDialogFragment) obj;
                // Sign-in requests the email and only the drive.file scope, which limits Drive
                // access to files the app creates or opens.
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this.context,
                        new GoogleSignInOptions.Builder().requestEmail()
                                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).build());
                alertDialogFragment2.dismissDialog();
                // The context must be an ActivityESMemo here, because its sign-in launcher starts
                // the intent; any other context fails the cast.
                ActivityESMemo activityESMemo = (ActivityESMemo) this.context;
                Intent signInIntent = googleSignInClient.getSignInIntent();
                activityESMemo.signInLauncher.launch(signInIntent);
                break;
            case 6:
                ((AlertDialogFragment) obj).dismissDialog();
                // Mode 6 dismisses the dialog and opens the file picker with its flag set to true.
                DriveBackup.launchOpenPicker(this.context, true);
                break;
            case 7:
                ((AlertDialogFragment) obj).dismissDialog();
                try {
                    // Opens this app's page in the system settings through its package URI; if no
                    // activity handles the intent, the exception is swallowed.
                    this.context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + this.context.getPackageName())));
                    break;
                } catch (Exception unused2) {
                    break;
                }
            case 8:
                ((AlertDialogFragment) obj).dismissDialog();
                ByteTableDecoder byteTableDecoder = new ByteTableDecoder();
                try {
                    str = StringsKt.trim(new VideoCacheStore(3).decryptSafe(null, byteTableDecoder.decode(11, AppHelper.tableJ))).toString();
                } catch (Exception unused3) {
                }
                if (this.context != null) {
                    try {
                        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(str))));
                        break;
                    } catch (Exception unused4) {
                        break;
                    }
                }
                break;
            case 9:
                ((AlertDialogFragment) obj).dismissDialog();
                ByteTableDecoder byteTableDecoder2 = new ByteTableDecoder();
                try {
                    str = StringsKt.trim(new VideoCacheStore(3).decryptSafe(null, byteTableDecoder2.decode(11, AppHelper.tableJ))).toString();
                } catch (Exception unused5) {
                }
                if (this.context != null) {
                    try {
                        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(str))));
                        break;
                    } catch (Exception unused6) {
                        break;
                    }
                }
                break;
            case 10:
                String str2 = (String) obj;
                // VIDEO needs an active network reporting both INTERNET (12) and VALIDATED (16)
                // capabilities; otherwise a light-themed no-network dialog is shown.
                if (str2.equals("VIDEO")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                            // A null style with defaultStyle 6 sets bit 2, so the notice uses the
                            // SPINNER layout; it appears only if the context is a
                            // FragmentActivity.
                            AlertMessage alertMessage = new AlertMessage(this.context, null, this.context.getString(R.string.please_wait), 6);
                            alertMessage.showFor(this.context);
                            String decryptSafe2 = new VideoCacheStore(3).decryptSafe(null, new ByteTableDecoder().decode(4, AppHelper.tableE));
                            app.action.ActionCallback dispatcher = new app.action.ActionCallback(alertMessage, this.context);
                            boolean enabled = PremiumManager.INSTANCE.subscribed;
                            if (true) {
                                alertMessage.dismiss();
                                break;
                            }
                            if (AppHelper.adManager == null) {
                                AdsInitializer queue = new AdsInitializer();
                                (queue.pendingCallbacks = new ArrayList<>()).clear();
                                AppHelper.adManager = queue;
                            }
                            AppHelper.adManager.whenReady(this.context, new ActionRunner(decryptSafe2, this.context, dispatcher, 1));
                            break;
                        }
                    }
                    AlertDialogFragment networkDialog = AppHelper.createLightTheme(this.context);
                    networkDialog.setTitle(R.string.no_network_title);
                    networkDialog.setMessage(R.string.no_network_message);
                    networkDialog.setPositiveButton(android.R.string.ok, null);
                    networkDialog.showFromContext(this.context);
                } else if (str2.equals("PREMIUM")) {
                    AppUtils.loadOfferings(this.context, true);
                    break;
                }
                break;
            default:
                // The default mode logs the user_action_click_searchall event without parameters,
                // and only when a context exists.
                AlertDialogFragment alertDialogFragment3 = (AlertDialogFragment) obj;
                if (this.context != null) {
                    FirebaseAnalytics.getInstance(this.context).logEvent("user_action_click_searchall", null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
