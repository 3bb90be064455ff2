package com.braleria.esmemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.TaskRunnable;

/**
 * The alarm target that ReminderTask4 schedules. Each broadcast loads the alarms due in this minute
 * on a new thread, posts their notifications, clears the fired ones and schedules the next alarm
 * (TaskRunnable kind 3). After a reboot the same pass schedules the next alarm again.
 * The static ints are read by other classes only to force class initialisation.
 */
public class ESMReminder extends BroadcastReceiver {
    public static int reminderState;
    public static int state;
    public static int staticInit;
    public static int initFlag;

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new TaskRunnable(3, context, this)).start();
    }
}
