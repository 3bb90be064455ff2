// Stand-in for the Google datatransport runtime alarm receiver, used only by the merged dispatchers (com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
