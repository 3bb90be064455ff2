/*
 * Two-argument callback that takes a dialog and a selected index; its mode picks one of five
 * handlers, and its three stored objects are cast per mode. Mode 0 acts on an expandable menu row,
 * mode 1 starts a DriveDownloadTask for the chosen name, and mode 2 sets a range end. Mode 3
 * writes a one-based number into a text view, and any other mode hands the choice to a
 * DispatchTask on a new thread. Each mode returns Unit without waiting for work it starts.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.CSVAutoFitTextView;
import com.braleria.esmemo.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.dispatch2.DispatchTask;
import app.tasks.DriveDownloadTask;

public final class ItemActionHandler
        implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the handler; the types of first, second and third differ per mode, and a wrong
     * pairing throws ClassCastException.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemActionHandler(Object listState, Object callback, Object adapter, int n) {
        this.mode = n;
        this.first = listState;
        this.second = callback;
        this.third = adapter;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        AlertDialogFragment alertDialog;
        int n;
        Context context = null;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object object4 = this.third;
        Object object5 = this.second;
        Object object6 = this.first;
        switch (this.mode) {
            case 0: {
                alertDialog = (AlertDialogFragment) object;
                n = (Integer) object2;
                ExpanderList menuState = (ExpanderList) object6;
                // The index points into visibleEntries, the rows now shown, not the full list.
                MenuItem2 entry = (MenuItem2) menuState.visibleEntries.get(n);
                // The row code decides the action: 1 dismisses and reports the id, 3 expands and
                // reports, 4 and 5 only report, and 0 and 2 do nothing. Any other code throws
                // NoWhenBranchMatchedException.
                int n_2 = ListRowAdapter.rowCode(entry.type);
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) object5;
                String tag = entry.id;
                switch (n_2) {
                    case 1: {
                        alertDialog.dismissDialog();
                        // When callback is null the row is still handled, just not reported.
                        if (callback != null) {
                            callback.invoke(tag);
                        }
                        break;
                    }
                    case 3: {
                        // The id is added only once, so expanding the same row twice leaves the
                        // list unchanged. rebuildVisible runs before notifyDataSetChanged so the
                        // adapter reads the rebuilt rows.
                        ArrayList expandedIds = menuState.expandedIds;
                        if (!expandedIds.contains(tag)) {
                            expandedIds.add(tag);
                        }
                        if (callback != null) {
                            callback.invoke(tag);
                        }
                        menuState.rebuildVisible();
                        ((ListRowAdapter) object4).notifyDataSetChanged();
                        break;
                    }
                    case 4: 
                    case 5: {
                        if (callback != null) {
                            callback.invoke(tag);
                        }
                        break;
                    }
                    case 0: 
                    case 2: {
                        break;
                    }
                    default: {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return unit;
            }
            case 1: {
                alertDialog = (AlertDialogFragment) object;
                n = (Integer) object2;
                Context context1 = (Context) object6;
                FragmentActivity activity = (FragmentActivity) context1;
                String string = activity.getString(R.string.loading);
                AlertMessage alertMessage = new AlertMessage(context1, null, string, 6);
                // Without a drive service nothing happens, not even the loading message.
                if (DriveBackup.driveService != null) {
                    alertMessage.show(activity.getSupportFragmentManager());
                    DriveHolder driveService = DriveBackup.driveService;
                    String path = DriveBackup.getTempFilePath(context1);
                    File file = new File(path);
                    // The chosen name comes from the String array in second at the selected index.
                    String name = ((String[]) object5)[n];
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    // A new cached thread pool is made for each call and is also handed to the
                    // task.
                    Executor executor = Executors.newCachedThreadPool();
                    executor.execute(new DriveDownloadTask(driveService, name, file, source, executor, 3));
                    Task task = source.getTask();
                    CharSequence[] arrcharSequence = (CharSequence[]) object4;
                    // When the download task completes, NativeAdLoader receives the labels, the
                    // index and the loading message; continueWith without an executor runs it on
                    // the main thread.
                    task.continueWith(new NativeAdLoader(context1, arrcharSequence, n, alertMessage));
                }
                return unit;
            }
            case 2: {
                alertDialog = (AlertDialogFragment) object;
                n = (Integer) object2;
                int end;
                // Index 0 maps to end 0, 1 maps to 1, and anything else maps to 7; for example,
                // index 2 gives 7 and the whole-range text.
                switch (n) {
                    case 0: {
                        end = 0;
                        break;
                    }
                    case 1: {
                        end = 1;
                        break;
                    }
                    default: {
                        end = 7;
                    }
                }
                RangeHolder rangeHolder = (RangeHolder) object6;
                rangeHolder.end = end;
                int resId = end == 0 ? R.string.req_before_today : (end == 1 ? R.string.req_recent_month : R.string.req_whole);
                ((CSVAutoFitTextView) object5).setText(resId);
                // Only index 0 also resets start to 0 and shows the switch-off icon.
                if (n == 0) {
                    rangeHolder.start = 0;
                    ((ImageView) object4).setImageResource(R.drawable.ic_switch_off);
                }
                return unit;
            }
            case 3: {
                alertDialog = (AlertDialogFragment) object;
                n = (Integer) object2;
                // context stays null when the fragment has no host context, and the default locale
                // is then used.
                Context fragmentContext = ((BirthdayFragment) object5).hostContext;
                if (fragmentContext != null) {
                    context = fragmentContext;
                }
                Locale locale;
                if (context == null) {
                    locale = Locale.getDefault();
                } else {
                    // Otherwise the locale comes from a_2.p; a null result falls back to the
                    // default below.
                    locale = com.google.android.gms.internal.ads.a_2.p(context, 0);
                }
                // The index is zero-based, so choice 0 is shown as "1", formatted with the chosen
                // locale's digits.
                String text = String.format(locale == null ? Locale.getDefault() : locale, "%d",
                        Arrays.copyOf(new Object[]{Integer.valueOf(n + 1)}, 1));
                ((CSVAutoFitTextView) object6).setText(text);
                ((AlertDialogFragment) object4).dismissDialog();
                return unit;
            }
            default: {
                alertDialog = (AlertDialogFragment) object;
                n = (Integer) object2;
                // Mode 4 and above: the fragment, index, selection state and dialog go to a
                // DispatchTask on a new thread.
                DispatchTask dispatchTask = new DispatchTask((TextMemoFolderFragment) object6, n, (SelectionState) object5, (AlertDialogFragment) object4);
                new Thread(dispatchTask).start();
                return unit;
            }
        }
    }
}
