/*
 * Loads, shows and saves a single memo for ArticleFragment as a chain of steps chosen by mode.
 * Mode 0 does the database work: it reads and decodes the memo, collects the other folders of kind
 * 5, stamps the memo with the current time and finds its neighbours within its folder, then posts
 * mode 1 to the main looper. Mode 1 fills the fragment's views from the fields that mode 0 set.
 * Mode 2 inserts the fragment's subject and body as a new memo and posts mode 3, which shows an
 * interstitial ad. Each posted step runs on the main thread.
 */
package app.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.CSVMemoTextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.store.LocalDataStore;
import video.cache.VideoCacheStore;

public final class MemoDetailLoader implements Runnable {
    /**
     * 0 and 2 are database steps and 1 and 3 their main-thread follow-ups; any value above 3
     * behaves like 3.
     */
    public final int mode;
    public final ArticleFragment fragment;

    public MemoDetailLoader(ArticleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * The request argument is not stored; this constructor always selects mode 2, which saves from
     * the fragment's own fields.
     */
    public MemoDetailLoader(ArticleFragment fragment, MemoSaveRequest request) {
        this.mode = 2;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Mode 0 writes folderId, sentSubject, sentBody, alarmTime, both item lists
                    // and the neighbour ids on this fragment, and mode 1 reads them afterwards.
                    ArticleFragment articleFragment = this.fragment;
                    LocalDataStore databaseAccess = new LocalDataStore(articleFragment.hostContext);
                    databaseAccess.open(1);
                    Cursor cursorMemo = databaseAccess.getTextMemoById(articleFragment.articleId);
                    // Preset to -1 so that an empty cursor (no memo with this id) leaves it at -1,
                    // which the neighbour search below and mode 1 treat as not found.
                    articleFragment.folderId = -1L;
                    if (cursorMemo.getCount() != 0) {
                        int columnIndex = cursorMemo.getColumnIndex("t_subject");
                        String subject = columnIndex < 0 ? "" : cursorMemo.getString(columnIndex);
                        int columnIndex2 = cursorMemo.getColumnIndex("t_body");
                        String body = columnIndex2 < 0 ? "" : cursorMemo.getString(columnIndex2);
                        int columnIndex3 = cursorMemo.getColumnIndex("t_protect");
                        String protect = columnIndex3 < 0 ? "" : cursorMemo.getString(columnIndex3);
                        // Each row's t_protect value, together with a fresh VideoCacheStore(3),
                        // decides how the stored subject and body become the displayed text.
                        ProtectSpec protectSpec = new ProtectSpec(new VideoCacheStore(3), protect, false);
                        articleFragment.sentSubject = protectSpec.transformText(subject);
                        articleFragment.sentBody = protectSpec.transformText(body);
                        int columnIndex4 = cursorMemo.getColumnIndex("t_folder");
                        String folder = columnIndex4 < 0 ? "" : cursorMemo.getString(columnIndex4);
                        long folderId = 0L;
                        try {
                            // An empty or non-numeric t_folder leaves folderId at 0 rather than
                            // -1, so the folder steps below still run, with folder 0.
                            folderId = Long.parseLong(folder);
                        } catch (Exception e) {
                        }
                        articleFragment.folderId = folderId;
                        int columnIndex5 = cursorMemo.getColumnIndex("t_almtime");
                        String alarm = columnIndex5 < 0 ? "" : cursorMemo.getString(columnIndex5);
                        long alarmTime = 0L;
                        try {
                            // A missing or unparsable alarm time becomes 0.
                            alarmTime = Long.parseLong(alarm);
                        } catch (Exception e) {
                        }
                        articleFragment.alarmTime = alarmTime;
                    }
                    cursorMemo.close();
                    Cursor cursorFolders = databaseAccess.getFoldersByKind(5L);
                    // loadedItems receives the decoded folder names and pendingItems the matching
                    // ids, so index i in one list pairs with index i in the other. Both lists are
                    // cleared first, so a reload does not append duplicates.
                    ArrayList arrayList = articleFragment.loadedItems;
                    arrayList.clear();
                    ArrayList arrayList2 = articleFragment.pendingItems;
                    arrayList2.clear();
                    int count = cursorFolders.getCount();
                    for (int i = 0; i < count; i++) {
                        int columnIndex = cursorFolders.getColumnIndex("f_id");
                        String idText = columnIndex < 0 ? "" : cursorFolders.getString(columnIndex);
                        long id = 0L;
                        try {
                            id = Long.parseLong(idText);
                        } catch (Exception e) {
                        }
                        int columnIndex2 = cursorFolders.getColumnIndex("f_name");
                        String name = columnIndex2 < 0 ? "" : cursorFolders.getString(columnIndex2);
                        int columnIndex3 = cursorFolders.getColumnIndex("f_protect");
                        String protect = columnIndex3 < 0 ? "" : cursorFolders.getString(columnIndex3);
                        ProtectSpec protectSpec = new ProtectSpec(new VideoCacheStore(3), protect, false);
                        // Folder id 0 (which is also what an unparsable f_id yields) and the
                        // memo's own folder are left out, so the lists hold only the other
                        // folders.
                        if (id != 0L && id != articleFragment.folderId) {
                            arrayList2.add(Long.valueOf(id));
                            arrayList.add(protectSpec.transformText(name));
                        }
                        // The cursor advances on every iteration, skipped rows included, so each
                        // row is read once.
                        cursorFolders.moveToNext();
                    }
                    cursorFolders.close();
                    // Writes the current time to this memo through updateMemo; the null and -1
                    // values are passed for the other parameters.
                    AppHelper.updateMemo(databaseAccess, articleFragment.articleId, null, null, -1L, Calendar.getInstance().getTimeInMillis(), -1L, -1, -1L);
                    long folderId = articleFragment.folderId;
                    // Skipped when no memo was found.
                    if (folderId != -1L) {
                        Cursor cursorMemos = databaseAccess.getTextMemosInFolder(folderId);
                        if (cursorMemos.getCount() != 0) {
                            int count2 = cursorMemos.getCount();
                            long previous = 0L;
                            long next = 0L;
                            boolean found = false;
                            // find the memos before and after the current one in its folder
                            for (int i = 0; i < count2; i++) {
                                int columnIndex = cursorMemos.getColumnIndex("t_id");
                                String idText = columnIndex < 0 ? "" : cursorMemos.getString(columnIndex);
                                long id = 0L;
                                try {
                                    id = Long.parseLong(idText);
                                } catch (Exception e) {
                                }
                                // Trace: folder ids 4, 7, 9 with articleId 7 set prevArticleId to
                                // 4 on the second row, then next becomes 9 on the third row and
                                // the loop breaks. If the memo is first, prev is 0; if it is last,
                                // the loop ends with next still 0.
                                if (found) {
                                    next = id;
                                    break;
                                }
                                if (id == articleFragment.articleId) {
                                    articleFragment.prevArticleId = previous;
                                    found = true;
                                } else {
                                    previous = id;
                                }
                                cursorMemos.moveToNext();
                            }
                            // Assigned even when the memo is not in the list; then it is 0 and
                            // prevArticleId keeps its earlier value.
                            articleFragment.nextArticleId = next;
                        }
                        cursorMemos.close();
                    }
                    databaseAccess.close();
                    // Posted only after the database is closed and every field above is written,
                    // so mode 1 sees the finished values.
                    handler.post(new MemoDetailLoader(articleFragment, 1));
                    return;
                }
            case 1:
                {
                    ArticleFragment articleFragment = this.fragment;
                    // -1 means mode 0 found no memo. A background task runs instead of filling the
                    // views.
                    if (articleFragment.folderId == -1L) {
                        // hostContext must be a FragmentActivity here and an ActivityESMemo inside
                        // the lambda; any other host throws ClassCastException.
                        FragmentActivity activity = (FragmentActivity) articleFragment.hostContext;
                        Thread thread = new Thread(() -> AppUtils.runAndJoin((com.braleria.esmemo.ActivityESMemo) activity, 0L));
                        thread.start();
                    } else {
                        TextView titleView = articleFragment.titleView;
                        if (titleView != null) {
                            // The subject and body shown are the texts decoded in mode 0, passed
                            // through highlightMatches with themeIndex and searchWord.
                            titleView.setText(AppHelper.highlightMatches(articleFragment.themeIndex, articleFragment.sentSubject, articleFragment.searchWord));
                        }
                        TextView bodyView = articleFragment.bodyView;
                        if (bodyView != null) {
                            bodyView.setText(AppHelper.highlightMatches(articleFragment.themeIndex, articleFragment.sentBody, articleFragment.searchWord));
                        }
                        ComponentActivity activity = articleFragment.getActivity();
                        if (activity != null) {
                            // Rebuilds the options menu after the memo fields are loaded.
                            activity.invalidateMenu();
                        }
                        SharedPreferences preferences = articleFragment.preferences;
                        // linkMask uses Linkify's bits: 1 for web URLs, 2 for email addresses, 4
                        // for phone numbers. With default preferences it is 1 | 2 = 3. A missing
                        // preferences object or a read that throws falls back to the same
                        // defaults.
                        int linkMask;
                        try {
                            if (preferences != null) {
                                linkMask = preferences.getBoolean("isautolink_url", true) ? 1 : 0;
                            } else {
                                linkMask = 1;
                            }
                        } catch (Exception e) {
                            linkMask = 1;
                        }
                        boolean linkEmail;
                        try {
                            if (preferences != null) {
                                linkEmail = preferences.getBoolean("isautolink_emailaddress", true);
                            } else {
                                linkEmail = true;
                            }
                        } catch (Exception e) {
                            linkEmail = true;
                        }
                        if (linkEmail) {
                            linkMask |= 2;
                        }
                        boolean linkPhone;
                        try {
                            if (preferences != null) {
                                linkPhone = preferences.getBoolean("isautolink_phonenumber", false);
                            } else {
                                linkPhone = false;
                            }
                        } catch (Exception e) {
                            linkPhone = false;
                        }
                        if (linkPhone) {
                            linkMask |= 4;
                        }
                        CSVMemoTextView memoTextView = articleFragment.bodyView;
                        if (memoTextView != null) {
                            // addLinks runs after setText above because it scans the text already
                            // in the view.
                            Linkify.addLinks(memoTextView, linkMask);
                            // Default link colour, used for themeIndex 0 and any index outside 1
                            // to 14; each listed index replaces it.
                            long color = 4282417280L;
                            switch (articleFragment.themeIndex) {
                                case 1:
                                    color = 4293673082L;
                                    break;
                                case 2:
                                    color = 4278241363L;
                                    break;
                                case 3:
                                    color = 4292149248L;
                                    break;
                                case 4:
                                    color = 4289331455L;
                                    break;
                                case 5:
                                    color = 4281356286L;
                                    break;
                                case 6:
                                    color = 4280902399L;
                                    break;
                                case 7:
                                    color = 4278237396L;
                                    break;
                                case 8:
                                    color = 4278239141L;
                                    break;
                                case 9:
                                    color = 4292684800L;
                                    break;
                                case 10:
                                    color = 4286141768L;
                                    break;
                                case 11:
                                    color = 4287669422L;
                                    break;
                                case 12:
                                    color = 4294956544L;
                                    break;
                                case 13:
                                    color = 4289653248L;
                                    break;
                                case 14:
                                    color = 4285887861L;
                                    break;
                                default:
                                    break;
                            }
                            // The long constants are larger than Integer.MAX_VALUE; the int cast
                            // keeps their low 32 bits as the colour value.
                            articleFragment.bodyView.setLinkTextColor((int) color);
                        }
                        String subject = articleFragment.sentSubject;
                        // subjectEmpty is true for a null subject or when the check on it returns
                        // 0. The title view is then hidden with GONE (8); otherwise it is shown
                        // with VISIBLE (0).
                        boolean subjectEmpty = !(subject != null && com.google.android.gms.internal.ads.a_2.f(subject) != 0);
                        View titleView2 = articleFragment.titleView;
                        if (subjectEmpty) {
                            if (titleView2 != null) {
                                titleView2.setVisibility(8);
                            }
                        } else if (titleView2 != null) {
                            titleView2.setVisibility(0);
                        }
                    }
                    // Set on both branches, after the views are filled or after the task is
                    // started.
                    articleFragment.lastLoadTime = System.currentTimeMillis();
                    return;
                }
            case 2:
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    ArticleFragment articleFragment = this.fragment;
                    LocalDataStore databaseAccess = new LocalDataStore(articleFragment.hostContext);
                    databaseAccess.open(1);
                    // setTransactionSuccessful is reached only if insertMemo returns normally.
                    // endTransaction in finally closes the transaction either way, and an insert
                    // that throws is swallowed instead of ending this thread.
                    databaseAccess.beginTransaction();
                    try {
                        // Stores sentSubject, sentBody and folderId as they are set on the
                        // fragment before this step runs, plus the current time.
                        AppHelper.insertMemo(databaseAccess, articleFragment.sentSubject, articleFragment.sentBody, System.currentTimeMillis(), articleFragment.folderId);
                        databaseAccess.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        databaseAccess.endTransaction();
                    }
                    databaseAccess.close();
                    // Set whether or not the insert succeeded.
                    ArticleFragment.markAdRequested(true);
                    // Mode 3 shows the interstitial on the main thread.
                    handler.post(new MemoDetailLoader(articleFragment, 3));
                    return;
                }
            case 3:
                this.fragment.showInterstitialAd();
                return;
            default:
                this.fragment.showInterstitialAd();
                return;
        }
    }
}
