package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.braleria.esmemo.CSVMemoTextView;
import com.braleria.esmemo.R;

import java.util.ArrayList;

/**
 * The text-memo viewer (tag "FrTPTMShowFragment"): shows the subject and the body of memo
 * ArticleID, with links, loaded by MemoDetailLoader. Its menu edits the memo, sets a reminder,
 * shares, duplicates or deletes it. After a delete or a duplicate the folder's list comes back
 * (showInterstitialAd: the ad network is a no-fill stand-in here, so it goes on at once).
 */
public class ArticleFragment extends Fragment {
    public static final String TAG = "FrTPTMShowFragment";

    /** Set when the next showInterstitialAd follows a delete or duplicate. */
    public static boolean adRequested;

    public Context hostContext;
    public Context context;
    public ViewGroup container;
    public SharedPreferences preferences;
    public long articleId;
    public long folderId;
    public String sentSubject = "";
    public String sentBody = "";
    public String searchWord = "";
    public long alarmTime;
    public long prevArticleId;
    public long nextArticleId;
    public final ArrayList loadedItems = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public TextView titleView;
    public CSVMemoTextView bodyView;
    public int themeIndex;
    public long lastLoadTime;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /** Opens the reminder dialog once the memo is shown (reminder chosen in the folder list). */
    public boolean openReminder;

    /** The viewer of memo articleId in folder folderId, highlighting searchWord. */
    public static ArticleFragment newInstance(long articleId, long folderId, String searchWord) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putLong("ArticleID", articleId);
        args.putLong("ArticleFolderID", folderId);
        args.putString("SearchWord", searchWord == null ? "" : searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the viewer of memo articleId in the main screen's content frame, above the folder's
     * list (Back returns to it); with reminder the reminder dialog opens at once.
     */
    public static ArticleFragment show(FragmentActivity activity, long articleId, long folderId, String searchWord, boolean reminder) {
        ArticleFragment fragment = newInstance(articleId, folderId, searchWord);
        fragment.openReminder = reminder;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, TAG)
                .addToBackStack(TAG)
                .commit();
        return fragment;
    }

    public static void markAdRequested(boolean requested) {
        adRequested = requested;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            articleId = args.getLong("ArticleID", 0L);
            folderId = args.getLong("ArticleFolderID", 0L);
            searchWord = args.getString("SearchWord", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = app.prefs.PreferenceUtils.getPreferences(hostContext.getApplicationContext());
        themeIndex = AppUtils.parseIntOrDefault(AppUtils.getPrefString("esm_theme", preferences, "0"), 0);
        titleView = view.findViewById(R.id.article_title);
        bodyView = view.findViewById(R.id.article_body);
        titleView.setTextColor(AppHelper.getAccentColor(themeIndex, true));
        bodyView.setTextColor(AppHelper.getAccentColor(themeIndex, true));
        requireActivity().addMenuProvider(new ArticleMenu(), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        loadArticleDataSync();
        if (openReminder) {
            openReminder = false;
            view.post(new Runnable() {
                @Override
                public void run() {
                    new ReminderDialogTask(ArticleFragment.this, 1).invoke();
                }
            });
        }
    }

    /** Reads the memo again (on a worker thread, waited for) and shows it. */
    public void loadArticleDataSync() {
        Thread thread = new Thread(new MemoDetailLoader(this, 0));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /** Shows the reminder date and time held in year .. minute. */
    public void updateHeader(TextView dateView, TextView timeView) {
        dateView.setText(AppHelper.formatDate(hostContext, year, month, day, true));
        timeView.setText(AppHelper.formatTime(hour, minute));
    }

    /**
     * Where an interstitial would show: after a delete or duplicate (adRequested) the folder's
     * list is shown again.
     */
    public void showInterstitialAd() {
        if (!adRequested) {
            return;
        }
        adRequested = false;
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof ActivityESMemo)) {
            return;
        }
        final long folder = folderId;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.runAndJoin((ActivityESMemo) activity, folder);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /** Opens the editor on this memo; its result comes back to the activity's article launcher. */
    public void openEditor() {
        Intent intent = new Intent(hostContext, ActivityTextMemoEdit.class);
        intent.putExtra("ArticleID", articleId);
        intent.putExtra("ArticleFolderID", folderId);
        // The editor starts from the text handed over, as it reads no memo itself.
        intent.putExtra("SentSubject", sentSubject);
        intent.putExtra("SentBody", sentBody);
        intent.putExtra("isPremium", PremiumManager.INSTANCE.isPremium());
        if (hostContext instanceof ActivityESMemo && ((ActivityESMemo) hostContext).articleLauncher != null) {
            ((ActivityESMemo) hostContext).articleLauncher.launch(intent);
        } else {
            hostContext.startActivity(intent);
        }
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "[ " + sentSubject + " ]\n" + sentBody);
        hostContext.startActivity(Intent.createChooser(send, hostContext.getString(R.string.text_Sharing_Note)));
    }

    private void confirmDelete() {
        AlertDialogFragment dialog = AppHelper.createLightTheme(hostContext);
        dialog.setTitle(sentSubject == null || sentSubject.length() == 0 ? hostContext.getString(R.string.delete_selected) : sentSubject);
        dialog.setMessage(R.string.msg_delete_selected);
        dialog.setPositiveButton(android.R.string.ok, new ThreadJoinTask(this, 0));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.showFragment(((FragmentActivity) hostContext).getSupportFragmentManager());
    }

    private void duplicate() {
        Thread thread = new Thread(new MemoDetailLoader(this, new MemoSaveRequest()));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /** The viewer's options menu. */
    private final class ArticleMenu implements MenuProvider {
        @Override
        public void onCreateMenu(Menu menu, MenuInflater inflater) {
            menu.add(Menu.NONE, R.id.menu_article_edit, Menu.NONE, R.string.menu_edit);
            menu.add(Menu.NONE, R.id.menu_article_reminder, Menu.NONE, R.string.menu_reminder);
            menu.add(Menu.NONE, R.id.menu_article_share, Menu.NONE, R.string.text_Sharing_Note);
            menu.add(Menu.NONE, R.id.menu_article_copy, Menu.NONE, R.string.menu_copy_memo);
            menu.add(Menu.NONE, R.id.menu_article_delete, Menu.NONE, R.string.menu_delete);
        }

        @Override
        public boolean onMenuItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.menu_article_edit) {
                openEditor();
            } else if (id == R.id.menu_article_reminder) {
                new ReminderDialogTask(ArticleFragment.this, 1).invoke();
            } else if (id == R.id.menu_article_share) {
                share();
            } else if (id == R.id.menu_article_copy) {
                duplicate();
            } else if (id == R.id.menu_article_delete) {
                confirmDelete();
            } else {
                return false;
            }
            return true;
        }
    }
}
