/*
 * Forwards calls to Android's window-insets, insets-animation, process-exit-history, telephony
 * display and accessibility-action APIs through static methods, so callers reach these classes
 * from one place behind a version check. Most methods pass their arguments straight to one
 * framework call. The insets getters fix the type mask, and the exit-history getters fix the pid
 * and count limits. getTraceInputStream rethrows the checked IOException through a private generic
 * helper, so its signature declares no exception.
 */
package app.compat.api;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.graphics.Insets;
import android.telephony.TelephonyDisplayInfo;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.D;
import androidx.core.view.u0_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class ApiHelperApi33 {
    public static void doNothing() {
        // Intentionally empty.
    }

    public static void addInsetsChangedListener(WindowInsetsController windowInsetsController,
                                                D listener) {
        // The listener must be an OnControllableInsetsChangedListener; remove it later by passing
        // the same object to removeInsetsChangedListener.
        windowInsetsController.addOnControllableInsetsChangedListener(listener);
    }
    public static int getImeType() {
        // Bit for the on-screen keyboard, suitable as the types mask for hideInsets and showInsets
        // below.
        return WindowInsets.Type.ime();
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        // 128 is the WindowInsets.Type bit for displayCutout, and 16 in the next method is
        // systemGestures.
        return windowInsets.getInsets(128);
    }

    public static Insets getSystemGesturesInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(16);
    }

    /**
     * The callback must be a WindowInsetsAnimation.Callback subtype for this call to compile.
     */
    public static void setInsetsAnimationCallback(View view, u0_2 callback) {
        view.setWindowInsetsAnimationCallback(callback);
    }
    public static WindowInsetsController getWindowInsetsController(View view) {
        return view.getWindowInsetsController();
    }
    public static WindowInsetsAnimation.Bounds newInsetsBounds(Insets lowerBound, Insets upperBound) {
        // lowerBound and upperBound are the smallest and largest insets the animation passes
        // through.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
    public static void hideInsets(WindowInsetsController windowInsetsController,
                                  int types) {
        // types is a WindowInsets.Type bit mask; for example, getImeType()'s value hides the
        // keyboard.
        windowInsetsController.hide(types);
    }
    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask,
                                                                 Interpolator interpolator, long durationMillis) {
        // The interpolator shapes how getInterpolatedFraction maps elapsed time to progress, and
        // durationMillis is the animation's length.
        return new android.view.WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
    public static WindowInsetsAnimation castToWindowInsetsAnimation(Object windowInsetsAnimation) {
        return (WindowInsetsAnimation) windowInsetsAnimation;
    }
    public static float getInterpolatedFraction(WindowInsetsAnimation windowInsetsAnimation) {
        // Progress after the interpolator is applied, normally from 0 to 1.
        return windowInsetsAnimation.getInterpolatedFraction();
    }

    public static int getTypeMask(WindowInsetsAnimation windowInsetsAnimation) {
        return windowInsetsAnimation.getTypeMask();
    }

    public static void removeInsetsChangedListener(WindowInsetsController windowInsetsController,
                                                   D listener) {
        windowInsetsController.removeOnControllableInsetsChangedListener(listener);
    }

    public static void showInsets(WindowInsetsController windowInsetsController,
                                  int types) {
        windowInsetsController.show(types);
    }

    public static long getAnimationDurationMillis(WindowInsetsAnimation windowInsetsAnimation) {
        return windowInsetsAnimation.getDurationMillis();
    }


    public static String getExitDescription(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getDescription();
    }

    public static int getExitReason(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getReason();
    }

    public static long getExitTimestamp(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getTimestamp();
    }
    public static InputStream getTraceInputStream(ApplicationExitInfo exitInfo) {
        try {
            return exitInfo.getTraceInputStream();
        } catch (IOException exception) {
            // Rethrow the checked exception unchanged without declaring it.
            throw sneakyThrow(exception);
        }
    }
    public static ApplicationExitInfo castToApplicationExitInfo(Object applicationExitInfo) {
        return (ApplicationExitInfo) applicationExitInfo;
    }
    public static @NonNull List getHistoricalExitReasons(ActivityManager am) {
        // A null package means the caller's own package, pid 0 matches every process, and maxNum 0
        // returns all recorded exits, most recent first.
        return am.getHistoricalProcessExitReasons(null/*packageName*/, 0/*pid*/, 0/*maxNum*/);
    }

    public static @NonNull List getHistoricalExitReasonsForProcess(ActivityManager am,
                                                                         String packageName) {
        // Same query for a named package, but capped at the 10 most recent records.
        return am.getHistoricalProcessExitReasons(packageName, 0/*pid*/, 10/*maxNum*/);
    }

    public static int getOverrideNetworkType(TelephonyDisplayInfo displayInfo) {
        // Returns one of TelephonyDisplayInfo's OVERRIDE_NETWORK_TYPE constants, which the
        // platform reports separately from getNetworkType.
        return displayInfo.getOverrideNetworkType();
    }

    public static int getNetworkType(TelephonyDisplayInfo displayInfo){
        return displayInfo.getNetworkType();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPressAndHoldAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
    }

    @NonNull
    public static AccessibilityNodeInfo.AccessibilityAction getImeEnterAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler accepts rethrowing an
     * IOException with no throws clause. The cast is unchecked and erased, so the original
     * exception is thrown unchanged. The RuntimeException return type only lets callers write
     * throw sneakyThrow(...) so the compiler sees the path end, because the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
