/*
 * Receives the boot broadcast and the daily alarm. On boot it only re-arms the repeating alarm at
 * the stored bir_time; otherwise it rebuilds the reminders list through ReminderLoadTask on a
 * thread it waits for. daysUntilDate turns a stored birth date into days until its next solar or
 * lunar occurrence, following the February 29 and leap-month settings. sortReminders and
 * showNotification are package-visible helpers that work on the reminders list and the context set
 * in onReceive.
 */
package com.braleria.esmemo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

public class BRAlarm extends BroadcastReceiver {

	/**
	 * Assigned in onReceive together with prefs, before either is used.
	 */
	Context context;
	ArrayList<Reminder> reminders;

	private Thread reloadThread;
	private SharedPreferences prefs;

	/**
	 * date is "Y-M-D" with a 1-based month; "lunar" selects lunar conversion and anything else
	 * solar. The result counts days from today to the next occurrence, or is -1 when that is more
	 * than dMax days away.
	 */
	final int daysUntilDate(String date, String calendar, int dMax) {
		String[] delimSplitter = AppUtils.split(date, "-", 3);

		int leapMode = AppUtils.parseInt(prefs.getString("bir_febtn", "1"), 1);
		int leapIgnore = AppUtils.parseInt(prefs.getString("bir_noeth", "1"), 1);
		int tmp;

		int cY = AppUtils.parseInt(delimSplitter[0], 0);
		int cM = AppUtils.parseInt(delimSplitter[1], 0);
		int cD = AppUtils.parseInt(delimSplitter[2], 0);

		Calendar target = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		if (calendar.equals("lunar")) {
			LunarCalendar cL = LunarCalendar.fromSolar(now);

			// month 13 stands for the leap month of the birth year
			if (cM == 13) {
				// The leap flag is set only when this year's leap month equals the birth year's.
				cL.setMonth(LunarCalendar.getLeapMonth(cY));
				cL.setDay(cD);
				cL.setLeapMonth(LunarCalendar.getLeapMonth(now.get(Calendar.YEAR)) == LunarCalendar.getLeapMonth(cY));
			} else {
				cL.setMonth(cM);
				cL.setDay(cD);
			}
			// adjustDay is applied only while bir_noeth is 1, before converting to solar.
			if (leapIgnore == 1) {
				cL.adjustDay();
			}
			target = cL.toSolar();
			// A date already passed this year moves to the next lunar year and is converted again.
			if (target.before(now)) {
				cL.setYear(cL.getYear() + 1);
				target = cL.toSolar();
			}
		} else {
			// February 29th is handled according to the "bir_febtn" setting
			if (cM == 2 && cD == 29) {
				// bir_febtn 1 uses February's last day: before March this year's 28th or 29th,
				// from March on next year's, with a year divisible by 4 counted as leap; 2 uses
				// March 1, this year or next; 3 uses only a real 29th.
				if (leapMode == 1) {
					if (now.get(Calendar.MONTH) < 2) {
						tmp = ( now.get(Calendar.YEAR) % 4 ) == 0 ? 29 : 28;
						target.set(now.get(Calendar.YEAR), 1, tmp, 0, 0, 0);
					} else {
						tmp = ( (now.get(Calendar.YEAR) + 1) % 4) == 0 ? 29 : 28;
						target.set(now.get(Calendar.YEAR) + 1, 1, tmp, 0, 0, 0);
					}
				} else if (leapMode == 2) {
					target.set(now.get(Calendar.YEAR), 2, 1, 0, 0, 0);
					if (target.before(now)) {
						target.add(Calendar.YEAR, 1);
					}
				} else if (leapMode == 3) {
					// (year / 4) * 4 rounds down to a multiple of 4; once that 29th has passed, 4
					// years are added.
					target.set((now.get(Calendar.YEAR) / 4) * 4, 1, 29, 0, 0, 0);
					if (target.before(now)) {
						target.add(Calendar.YEAR, 4);
					}
				}
			} else {
				// Other dates use this year's month and day, the month made 0-based, moved to next
				// year once passed.
				target.set(now.get(Calendar.YEAR), cM - 1, cD, 0, 0, 0);
				if (target.before(now)) {
					target.add(Calendar.YEAR, 1);
				}
			}
		}

		// Both dates have zeroed hour, minute and second, and rounding absorbs any remaining
		// milliseconds or a clock change, e.g. 23 hours still counts as 1 day.
		tmp = (int) Math.round((target.getTimeInMillis() - now.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
		if (tmp > dMax) {
			tmp = -1;
		}

		return tmp;

	}

	private void reloadReminders() {
		reminders = new ArrayList<Reminder>();
		// The old list is replaced and a still-running earlier load is interrupted before the new
		// task starts.
		if (reloadThread != null && reloadThread.isAlive()) {
			reloadThread.interrupt();
		}
		reloadThread = new Thread(new ReminderLoadTask(this));
		reloadThread.start();
		try {
			// join keeps onReceive blocked until loading ends, so the work completes within the
			// broadcast; an interrupt while waiting is ignored.
			reloadThread.join();
		} catch (InterruptedException e) {
		}
	}

	public static void scheduleDailyAlarm(Context mContext) {

		// The same request code and intent each time, so each call replaces or cancels the one
		// pending alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, BRAlarm.class), 0);
		Calendar now;
		Calendar target;
		SharedPreferences prefs;
		AlarmManager alarmManager;
		String[] tOriginal;

		// Any exception is caught and dropped, so scheduling failures never reach the caller.
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			tOriginal = AppUtils.split(prefs.getString("bir_time", "07:00"), ":", 2);
			// "off" cancels the alarm; otherwise it fires daily at the stored time, first tomorrow
			// if that time has passed today. Example: at 08:00 with bir_time 07:00 the first alarm
			// is tomorrow at 07:00.
			if (tOriginal[0].equals("off")) {
				alarmManager.cancel(pendingIntent);
			} else {
				now = Calendar.getInstance();
				target = Calendar.getInstance();

				target.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
						AppUtils.parseInt(tOriginal[0], 7), AppUtils.parseInt(tOriginal[1], 0), 0);
				if (target.before(now)) {
					target.add(Calendar.DAY_OF_MONTH, 1);
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, target.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Insertion sort, ascending by days; equal days keep their order because only strictly smaller
	 * values move left.
	 */
	final void sortReminders() {
		int j;
		Reminder t;
		for (int i = 0; i < reminders.size(); i++) {
			j = i;
			while (j >= 1 && reminders.get(j).getDays() < reminders.get(j - 1).getDays()) {
				t = reminders.get(j - 1);
				reminders.set(j - 1, reminders.get(j));
				reminders.set(j, t);
				j--;
			}
		}
	}

	final void showNotification() {
		NotificationManager notMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String noticeString = context.getResources().getString(R.string.bir_tst);
		Notification notification = new Notification(R.drawable.ic_launcher, noticeString, System.currentTimeMillis());

		String contentTitle;
		String contentText;

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		contentTitle = context.getResources().getString(R.string.bir_tst);
		// One reminder uses the single template; otherwise the first in the list is named and CCCC
		// gets the count of the rest, e.g. 4 reminders give 3.
		if (reminders.size() == 1) {
			contentText = context.getResources().getString(R.string.bir_tsa)
					.replace("NNNN", reminders.get(0).getName())
					.replace("DDDD", reminders.get(0).getDays() + "");
		} else {
			contentText = context.getResources().getString(R.string.bir_tsb)
					.replace("NNNN", reminders.get(0).getName())
					.replace("DDDD", reminders.get(0).getDays() + "")
					.replace("CCCC", (reminders.size() - 1) + "");
		}

		Intent contentIntent = new Intent(context, ActivityESMemo.class);
		contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping the notification opens ActivityESMemo with kind 3.
		contentIntent.putExtra("com.braleria.esmemo.ToLF", 3);
		PendingIntent notiPendingIntent = PendingIntent.getActivity(context, 0, contentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, contentTitle, contentText, notiPendingIntent);

		// A fixed id of 1, so each notification replaces the previous one.
		notMan.notify(1, notification);

	}

	@Override
	public void onReceive(Context c, Intent i) {

		this.context = c;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

		// Only boot completion re-arms the alarm; any other intent, including the alarm itself,
		// reloads reminders.
		if (i.getAction() != null && i.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			scheduleDailyAlarm(this.context);

		} else {
			reloadReminders();
		}
		
	}

}
