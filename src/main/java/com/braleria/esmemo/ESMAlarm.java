/*
 * Receives broadcasts and turns stored data into alarm lists and notifications. A boot broadcast
 * starts a background refresh, and any other broadcast hands this receiver to an AlarmUpdater
 * thread. collectAlarms gathers schedule, memo and morning alarms into one list sorted by time.
 * daysUntilAnniversary, loadAnniversaries, sortAnniversaries and notifyAnniversaries share the
 * alarms field and the context and prefs set in onReceive, so those fields must be set before any
 * instance method runs.
 */
package com.braleria.esmemo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives alarm broadcasts, collects the due alarms and shows their notifications.
 */
@SuppressLint("NewApi")
public class ESMAlarm extends BroadcastReceiver {

	
	/**
	 * Stored on every onReceive and read by all notify methods, so they work only after onReceive
	 * has run on this instance.
	 */
	Context context;
	/**
	 * Default shared preferences, read by daysUntilAnniversary for the leap-day and lunar
	 * settings.
	 */
	SharedPreferences prefs;		
	
	/**
	 * Thread running AnniversaryLoader; loadAnniversaries interrupts one that is still alive
	 * before starting the next.
	 */
	Thread worker;
	
	/**
	 * Raw list that sortAnniversaries and notifyAnniversaries cast element by element to
	 * AnniversaryItem.
	 */
	ArrayList alarms;

	/**
	 * Returns the number of days until the next occurrence of the given date,
	 * or -1 if it is further away than maxDays.
	 */
	int daysUntilAnniversary(String date, String calendarType, int maxDays) {
		// The date is expected as year-month-day, for example "1990-05-17", which gives year 1990,
		// month 5 and day 17.
		String[] parts = StringUtil.split(date, "-", 3);
		int leapDayMode = StringUtil.toInt(prefs.getString("bir_febtn", "1"), 1);
		int lunarAdjust = StringUtil.toInt(prefs.getString("bir_noeth", "1"), 1);
		int year = StringUtil.toInt(parts[0], 0);
		int month = StringUtil.toInt(parts[1], 0);
		int day = StringUtil.toInt(parts[2], 0);
		Calendar next = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		// Today is cut to midnight so that the difference below counts whole days from the start
		// of today.
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (calendarType.equals("lunar")) {
			LunarDate lunar = LunarDate.fromSolar(today);
			// Month 13 stands for the leap month of the given year.
			if (month == 13) {
				// The stored year picks the leap month, and the leap flag is set only when this
				// year's leap month equals the stored year's.
				lunar.month = LunarDate.leapMonthOf(year);
				lunar.day = day;
				lunar.leap = LunarDate.leapMonthOf(today.get(Calendar.YEAR)) == LunarDate.leapMonthOf(year);
			} else {
				lunar.month = month;
				lunar.day = day;
				lunar.leap = false;
			}
			if (lunarAdjust == 1) {
				lunar.adjustToExistingDay();
			}
			next = lunar.toSolar();
			// The 999 ms offset keeps a date that falls today from counting as before today, so it
			// yields 0 days instead of moving a year on.
			next.set(Calendar.MILLISECOND, 999);
			// Already past, so the same lunar month and day of the following lunar year is
			// converted again.
			if (next.before(today)) {
				lunar.year++;
				next = lunar.toSolar();
			}
		} else if (month == 2 && day == 29) {
			// 29 February: 1 = on 28 February, 2 = on 1 March, 3 = only in leap years.
			if (leapDayMode == 1) {
				// Months are 0-based, so below 2 means January or February and this year's
				// February is still ahead. A year divisible by 4 gets day 29, and any other year
				// gets day 28.
				if (today.get(Calendar.MONTH) < 2) {
					next.set(today.get(Calendar.YEAR), 1, today.get(Calendar.YEAR) % 4 == 0 ? 29 : 28, 0, 0, 0);
				} else {
					next.set(today.get(Calendar.YEAR) + 1, 1, (today.get(Calendar.YEAR) + 1) % 4 == 0 ? 29 : 28, 0, 0, 0);
				}
			} else if (leapDayMode == 2) {
				// Mode 2 uses 1 March of this year, or of next year once that day has passed.
				next.set(today.get(Calendar.YEAR), 2, 1, 0, 0, 0);
				if (next.before(today)) {
					next.add(Calendar.YEAR, 1);
				}
			} else if (leapDayMode == 3) {
				// Dividing and multiplying by 4 rounds the year down, so 2023 gives 2020. If that
				// 29 February has passed, 4 years are added, giving 2024.
				next.set(today.get(Calendar.YEAR) / 4 * 4, 1, 29, 0, 0, 0);
				if (next.before(today)) {
					next.add(Calendar.YEAR, 4);
				}
			}
		} else {
			// The month in the string is 1-based and Calendar's is 0-based, so month - 1 is used.
			// An anniversary already past this year moves to the next year.
			next.set(today.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
			next.set(Calendar.MILLISECOND, 999);
			if (next.before(today)) {
				next.add(Calendar.YEAR, 1);
			}
		}
		// 8.64E07 milliseconds per day.
		int days = (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / 8.64E07);
		// Any distance beyond maxDays is reported as -1, so callers can drop it.
		return days > maxDays ? -1 : days;
	}

	/**
	 * Returns the first index whose time is strictly later, or the size of the list when there is
	 * none. Inserting there keeps the list ascending, with equal times in arrival order; an empty
	 * list gives 0.
	 */
	private static int findInsertIndex(ArrayList alarms, long time) {
		for (int i = 0; i < alarms.size(); i++) {
			if (time < ((AlarmItem) alarms.get(i)).time) return i;
		}
		return alarms.size();
	}
	
	/**
	 * Runs AlarmLoader on a new thread and returns at once.
	 */
	public static void startRefresh(Context context) {
		new Thread(new AlarmLoader(context)).start();
	}

	static void scheduleAlarms(Context context, ArrayList alarms) {
		new Thread(new AlarmScheduler(context, alarms)).start();
	}

	/**
	 * A tap opens ActivityESMemo with data "2," + id. The notification id folds the item id into
	 * 20000..29999 for non-negative ids, so id 123456 gives 23456. Ids that share their last four
	 * digits replace each other's notification.
	 */
	void notifySchedule(long id, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, ActivityESMemo.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setData(Uri.parse("2," + id));
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		android.support.v4.app.bg builder = new android.support.v4.app.bg(context).a(title).b(text.trim()).c(title).a();
		builder.g = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		builder.d = pending;
		Notification notification = builder.a(new long[]{100L, 1000L, 150L, 200L, 100L, 200L}).b();
		manager.notify((int) (id % 10000L) + 20000, notification);
	}
	
	/**
	 * Compares year, month, day, hour and minute in the default time zone and ignores seconds, so
	 * 10:15:05 and 10:15:59 on one day match.
	 */
	private static boolean isSameMinute(long timeA, long timeB) {
		Calendar calA = Calendar.getInstance();
		Calendar calB = Calendar.getInstance();
		calA.setTimeInMillis(timeA);
		calB.setTimeInMillis(timeB);
		if (calA.get(Calendar.MINUTE) == calB.get(Calendar.MINUTE)
				&& calA.get(Calendar.HOUR_OF_DAY) == calB.get(Calendar.HOUR_OF_DAY)
				&& calA.get(Calendar.DAY_OF_MONTH) == calB.get(Calendar.DAY_OF_MONTH)
				&& calA.get(Calendar.MONTH) == calB.get(Calendar.MONTH)
				&& calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR))
			return true;
		else return false;
	}
	
	/**
	 * With compareWith 0, every alarm at or after the current minute is returned; otherwise only
	 * alarms in the same minute as compareWith. Entries have type 2 for schedules, 5 for memos and
	 * 3 for the morning alarm. Any exception ends collection and returns the items gathered so
	 * far.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList collectAlarms(Context context, long compareWith) {

		ArrayList alarms = new ArrayList();
		alarms.clear();		
		
		try {
			String consul = "";		
			
			Calendar compensatedNow = Calendar.getInstance();
			Calendar myAlarm = Calendar.getInstance();
			// Seconds and milliseconds are zeroed, so an alarm earlier in the current minute still
			// counts as upcoming.
			compensatedNow.set(Calendar.SECOND, 0);
			compensatedNow.set(Calendar.MILLISECOND, 0);		
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			String birthDay = prefs.getString("bir_time", "07:00");
			
			// Expected as "hour:minute"; a first part of "off" disables the morning alarm.
			String[] bTime = StringUtil.split(birthDay, ":", 2);
			
			MemoDatabase sql = new MemoDatabase(context);
			
			// Schedule alarms.
			sql.setSortMode(0);
			Cursor cursor = sql.queryAlarms(2L);
			if (cursor != null) {
				for (int i = 0; i < cursor.getCount(); i++) {
					
					long time = StringUtil.toLong(cursor.getString(cursor.getColumnIndex("f_arg")));
					// Rows without a time are skipped, and the cursor is advanced before continue
					// so it stays in step with i.
					if (time == 0) {
						cursor.moveToNext();
						continue;
					}
					
					long id = StringUtil.toLong(cursor.getString(cursor.getColumnIndex("f_id")));

					Cursor appointmentsInDay = sql.queryItems(id);
					if (appointmentsInDay != null) {
						// Counts only items whose c_status is not "short". The first three names
						// are joined with ", ", and the fourth adds "..." and stops. Names A, B,
						// C, D give "A, B, C, ..." while A, B, C give "A, B, C" once the trailing
						// comma is cut.
						int n = 0;
						String subject = "";
						for (int j = 0; j < appointmentsInDay.getCount(); j++) {
							
							if (!appointmentsInDay.getString(appointmentsInDay.getColumnIndex("c_status")).equals("short")) n++;
							else {
								appointmentsInDay.moveToNext();
								continue;
							}
							if (n < 4) {
								subject += appointmentsInDay.getString(appointmentsInDay.getColumnIndex("c_name")) + ", ";
							} else {
								subject += "...";
								break;
							}
							appointmentsInDay.moveToNext();
						}
						appointmentsInDay.close();
						subject = subject.trim();
						if (subject.endsWith(",")) subject = subject.substring(0, subject.length() - 1);
						
						consul = subject;
					}
					if (compareWith == 0) {
						if (compensatedNow.getTimeInMillis() <= time) {
							alarms.add(findInsertIndex(alarms, time), new AlarmItem(time, 2, id
									, cursor.getString(cursor.getColumnIndex("f_name")), consul));
						}
					} else {
						if (ESMAlarm.isSameMinute(time, compareWith)) {
							alarms.add(findInsertIndex(alarms, time), new AlarmItem(time, 2, id
									, cursor.getString(cursor.getColumnIndex("f_name")), consul));
						}					
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
						
			//Memo alarm.				
			Cursor cur2 = sql.database.query(true, "textmemodatum"
					, new String[] {"t_id"
					, "t_subject"
					, "t_body"
					, "t_edttime"
					, "t_addtime"
					, "t_redtime"
					, "t_almtime"
					, "t_sort"
					, "t_folder"}
					, null, null, null, null
					, "t_almtime DESC", null);
			// Rows come in descending t_almtime order, so the loop stops at the first zero time
			// and treats the rest as unset.
			if (cur2 != null) cur2.moveToFirst();
			if (cur2 != null) {
				for (int j = 0; j < cur2.getCount(); j++) {
					long time = StringUtil.toLong(cur2.getString(cur2.getColumnIndex("t_almtime")));
					if (time == 0) break;

					if (compareWith == 0) {
						if (compensatedNow.getTimeInMillis() <= time) {
							alarms.add(findInsertIndex(alarms, time), new AlarmItem(time, 5, StringUtil.toLong(cur2.getString(cur2.getColumnIndex("t_id"))), cur2.getString(cur2.getColumnIndex("t_subject")), cur2.getString(cur2.getColumnIndex("t_body"))));
						}
					} else {
						if (ESMAlarm.isSameMinute(time, compareWith)) {
							alarms.add(findInsertIndex(alarms, time), new AlarmItem(time, 5, StringUtil.toLong(cur2.getString(cur2.getColumnIndex("t_id"))), cur2.getString(cur2.getColumnIndex("t_subject")), cur2.getString(cur2.getColumnIndex("t_body"))));
						}					
					}
					cur2.moveToNext();
				}
				cur2.close();
			}
			// Closed only after both cursors are closed.
			sql.helper.close();

			// Morning alarm.
			if (!bTime[0].equals("off")) {
				// The morning alarm is set for today at the configured hour and minute, with
				// defaults of 7 and 0.
				myAlarm.set(compensatedNow.get(Calendar.YEAR), compensatedNow.get(Calendar.MONTH), compensatedNow.get(Calendar.DAY_OF_MONTH), StringUtil.toInt(bTime[0], 7), StringUtil.toInt(bTime[1], 0), 0);
				myAlarm.set(Calendar.MILLISECOND, 0);

				if (myAlarm.before(compensatedNow)) myAlarm.add(Calendar.DAY_OF_MONTH, 1);
				if (compareWith == 0) {
					// Without a compareWith time, an alarm in the current minute moves to
					// tomorrow, so the list never holds a morning alarm for the minute now firing.
					// This mode always adds exactly one morning entry.
					if (ESMAlarm.isSameMinute(myAlarm.getTimeInMillis(), compensatedNow.getTimeInMillis())) {
						myAlarm.add(Calendar.DAY_OF_MONTH, 1);
					}
					alarms.add(findInsertIndex(alarms, myAlarm.getTimeInMillis()), new AlarmItem(myAlarm.getTimeInMillis(), 3, 0, "", ""));
				} else if (ESMAlarm.isSameMinute(myAlarm.getTimeInMillis(), compareWith)) {
					alarms.add(findInsertIndex(alarms, myAlarm.getTimeInMillis()), new AlarmItem(myAlarm.getTimeInMillis(), 3, 0, "", ""));
				}
			}			
		} catch (Exception e) {}    	
		
		return alarms;		
	}

	/**
	 * Replaces alarms with an empty list, runs AnniversaryLoader on this receiver and blocks until
	 * it ends. An interrupt during the wait is swallowed.
	 */
	void loadAnniversaries() {
		alarms = new ArrayList();
		alarms.clear();
		if (worker != null && worker.isAlive()) {
			worker.interrupt();
		}
		worker = new Thread(new AnniversaryLoader(this));
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {}
	}

	void notifyMemo(long id, String subject, String body) {
		// An empty subject falls back to the app name for both ticker and title.
		String ticker = StringUtil.isEmpty(subject) ? context.getString(R.string.app_name) : subject;
		String title = StringUtil.isEmpty(subject) ? context.getString(R.string.app_name) : subject;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, ActivityESMemo.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setData(Uri.parse("50," + id));
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		android.support.v4.app.bg builder = new android.support.v4.app.bg(context).a(title).b(body.trim()).c(ticker).a();
		builder.g = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		builder.d = pending;
		Notification notification = builder.a(new android.support.v4.app.bf().a(body))
				.a(new long[]{100L, 1000L, 150L, 200L, 100L, 200L}).b();
		// Memo notifications use ids 50000..59999, so memo 70042 gives 50042.
		manager.notify(50000 + (int) (id % 10000L), notification);
	}

	// Insertion sort by remaining days.
	@SuppressWarnings("unchecked")
	void sortAnniversaries() {
		for (int i = 0; i < alarms.size(); i++) {
			for (int j = i; j > 0 && ((AnniversaryItem) alarms.get(j)).days < ((AnniversaryItem) alarms.get(j - 1)).days; j--) {
				AnniversaryItem previous = (AnniversaryItem) alarms.get(j - 1);
				alarms.set(j - 1, alarms.get(j));
				alarms.set(j, previous);
			}
		}
	}

	/**
	 * The first pass keeps distinct group ids in first-seen order. The second pass gathers each
	 * group in list order, so after sortAnniversaries its first item is the nearest one and
	 * supplies the title and summary. Each member adds one "name (dday)" line, and the id becomes
	 * groupId % 10000 + 30000.
	 */
	@SuppressWarnings("unchecked")
	void notifyAnniversaries() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ArrayList group = new ArrayList();
		ArrayList groupIds = new ArrayList();
		groupIds.clear();
		// Collect the distinct group ids.
		for (int i = 0; i < alarms.size(); i++) {
			int found = 0;
			for (int j = 0; j < groupIds.size(); j++) {
				if (((AnniversaryItem) alarms.get(i)).groupId == ((Long) groupIds.get(j)).longValue()) {
					found = 1;
				}
			}
			if (found == 0) {
				groupIds.add(Long.valueOf(((AnniversaryItem) alarms.get(i)).groupId));
			}
		}
		// One notification per group.
		for (int i = 0; i < groupIds.size(); i++) {
			group.clear();
			for (int j = 0; j < alarms.size(); j++) {
				if (((AnniversaryItem) alarms.get(j)).groupId == ((Long) groupIds.get(i)).longValue()) {
					group.add(alarms.get(j));
				}
			}
			if (group.size() > 0) {
				String title = ((AnniversaryItem) group.get(0)).groupName;
				String text = "[name] ([dday])".replace("[name]", ((AnniversaryItem) group.get(0)).name)
						.replace("[dday]", DisplayUtil.formatDday(context, ((AnniversaryItem) group.get(0)).days));
				Intent intent = new Intent(context, ActivityESMemo.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setData(Uri.parse("3," + groupIds.get(i)));
				// FLAG_UPDATE_CURRENT lets a repeated group refresh the extras of its existing
				// PendingIntent.
				PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				android.support.v4.app.bg builder = new android.support.v4.app.bg(context).a(title).b(text).c(title).a();
				builder.g = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				builder.d = pending;
				builder.a(16);
				builder.a(2);
				android.support.v4.app.bi inbox = new android.support.v4.app.bi(builder);
				for (int j = 0; j < group.size(); j++) {
					inbox.a("[name] ([dday])".replace("[name]", ((AnniversaryItem) group.get(j)).name)
							.replace("[dday]", DisplayUtil.formatDday(context, ((AnniversaryItem) group.get(j)).days)));
				}
				Notification notification = builder.a(inbox).b();
				manager.notify((int) (((Long) groupIds.get(i)).longValue() % 10000L) + 30000, notification);
			}
		}
	}
	
	/**
	 * Stores the context and prefs first, because the threads started here and the notify methods
	 * read them. A null action counts as a non-boot broadcast, and the method returns without
	 * waiting for either thread.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		
		if (intent.getAction() != null
				&& intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			
			ESMAlarm.startRefresh(context);
			
		} else {
			(new Thread(new AlarmUpdater(this))).start();
		}

	}
	
}
