/*
 * Two-step task. Mode 0 inserts the default memo folder through LocalDataStore and posts a new
 * instance in mode 1 to the main looper. Mode 1 resets AppState, starts loading in the drawer
 * fragment found under the "MenuFragment" tag, and runs AppUtils.runAndJoin on a new thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;

import app.store.LocalDataStore;

import com.braleria.esmemo.R;

/** Inserts a folder into the database, then reloads the data and the menu fragment. */
public final class DelayedTask2 implements Runnable {

    public final int mode;
    public final FragmentActivity host;

    public DelayedTask2(FragmentActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override public final void run() {

        int mode = this.mode;
        FragmentActivity host = this.host;
        switch (mode) {
            case 0:
            {
                Handler handler = new Handler(Looper.getMainLooper());

                LocalDataStore session = new LocalDataStore(host.getBaseContext());

                session.open(1);
                // The folder name comes from the default_memo_folder string resource; "5" and 0
                // are passed as given.
                AppHelper.insertFolder(session, host.getString(R.string.default_memo_folder), "5", 0);
                session.close();

                // The second step goes through the main-looper Handler, so the fragment lookup and
                // startLoading run on the main thread.
                DelayedTask2 task = new DelayedTask2(host, 1);
                handler.post(task);
                break;
            }
            default:
            {
                AppState.reset();

                Fragment menuFragment;
                MemoDrawerFragment drawerFragment = (MemoDrawerFragment) (
                        !((menuFragment = host.getSupportFragmentManager().findFragmentByTag("MenuFragment"))
                                instanceof MemoDrawerFragment)
                                ? null : menuFragment);

                // If the tag finds nothing or a fragment of another type, no loading starts, but
                // the reload thread below still runs.
                if (drawerFragment != null) {
                    drawerFragment.startLoading();
                }

                // runAndJoin runs on its own thread, so any wait inside it does not block the
                // thread that runs this step.
                Thread thread = new Thread(() -> AppUtils.runAndJoin((ActivityESMemo) host, 0L));
                thread.start();
                break;
            }
        }
    }
}
