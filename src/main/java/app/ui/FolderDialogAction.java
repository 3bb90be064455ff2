/*
 * Reads the saved birthday notification time, presets a time picker with its hour and minute, and
 * shows the picker on the activity's fragment manager. The picked time goes back to the settings
 * fragment through a CallbackTask of kind 0.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.prefs.PreferenceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1: once notifications are allowed, the time picker for the birthday notification time
 * ("bir_time", "HH:mm"); the picked time is saved through CallbackTask.onPick.
 */
public final class FolderDialogAction implements Function0<Unit> {
    public final SettingsFragment fragment;
    public final int kind;

    public FolderDialogAction(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        Context context = fragment.context2;
        // The picker needs a FragmentActivity for its fragment manager, so a missing or other kind
        // of context leaves nothing shown.
        if (!(context instanceof FragmentActivity)) {
            return Unit.INSTANCE;
        }
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        // The stored value falls back to "07:00" and is split at ':' into the hour and minute
        // parts read below.
        String[] time = AppUtils.split(AppUtils.getPrefString("bir_time", prefs, "07:00"), ':', 2, true);
        DatePickerView picker = AppHelper.createPicker(context, 2);
        // A part that does not parse falls back to 7 or 0, the same as the default time.
        picker.hourOfDay = AppUtils.parseIntOrDefault(time[0], 7);
        picker.minuteOfHour = AppUtils.parseIntOrDefault(time[1], 0);
        picker.listener = new CallbackTask(fragment, 0);
        picker.show(((FragmentActivity) context).getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
