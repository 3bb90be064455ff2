/*
 * Holds state for many unrelated roles in one class. The `kind` field names the role, each
 * constructor sets it and fills first, second and third with that role's objects, and each method
 * casts those slots to the types its role expects. Calling a method on an instance built for
 * another role therefore fails with a cast or null-pointer error. The largest role, kind 17, is a
 * local SQLite store: build it from a Context, call open, use the query, preference and
 * transaction methods (which read the database from third), then call close. The static
 * createTables, migrateColumns and addMissingColumns take the database as an argument instead.
 * Other roles cover work-database access and work request building, emoji matching and span
 * deletion, billing request building and sending, widget measuring, lifecycle event posting,
 * reflective field value collection and a named value list printed by toString.
 */
package app.store;

import app.animation.RunnableScheduler;

import app.billing.BillingConfig;
import app.billing.BillingMeta;
import app.billing.BillingReport;
import app.billing.BillingReportBuilder;
import app.billing.BillingRequest;
import app.billing.event.BillingCallback;
import app.billing.event.Priority;
import app.billing.event.PriorityResolver;

import app.cache.CacheConfig;
import app.cache.CacheLoader;

import app.check.Preconditions;

import app.concurrent.ExecutorTask;

import app.dispatch2.ConfigSource;
import app.dispatch.DispatchConfig;
import app.dispatch.DispatchSource;
import app.dispatch.SchedulerConfig;

import app.emoji.EmojiConfig;

import app.events.EventStore;

import app.factory.Factory;

import app.flatbuffer.FlatTable;

import app.helpers.CursorUtils;
import app.helpers.MathUtils;

import app.inject.Provider;

import app.ui.BirthdayFragment;
import app.ui.EsmemoDbHelper;
import app.ui.PickListener;

import app.marks.EmojiKey;

import app.measure.MeasureSpec;

import app.provider.LazyProvider;

import androidx.room.RoomDatabase;
import app.room.RoomQuery;
import app.room.StatementPool;

import app.serial.SerialExecutor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.taskexecutor.TaskExecutor;

import app.tasks.MultiActionRunnable;
import app.tasks.TaskResult;


import app.util.AppUtils;

import video.cache.VideoCacheStore;

import app.widgets.SizeMode;
import app.widgets.WidgetNode;
import app.widgets.WidgetRoot;

import app.wrapper.PaintGlyphs;
import app.wrapper.TaggedDelegate;
import app.wrapper.ValueHolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.OverwritingInputMerger;
import androidx.work.impl.WorkDatabase_Impl;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import kotlin.text.StringsKt;

// One class serving several roles; `kind` selects the role and first/second/third hold its state.
public class LocalDataStore implements TaskExecutor, Factory, PickListener {
    public static LocalDataStore instance;
    /**
     * Role selector. Only the first constructor, get and toString branch on it; every other method
     * assumes the slots already hold its own role's types.
     */
    public int kind;
    /**
     * Role-dependent slot. For the database role it holds a WeakReference to the Context; for the
     * list-node role it holds the entry name.
     */
    public Object first;
    /**
     * Role-dependent slot. For the database role it holds the open helper; for the list-node role
     * it holds the entry value.
     */
    public Object second;
    /**
     * Role-dependent slot. For the database role it holds the SQLiteDatabase that every query
     * method reads; for list nodes it holds the next node.
     */
    public Object third;

    public LocalDataStore(int kind) {
        this.kind = kind;
        // Kind 22 gets three fresh ten-element long arrays, which the copying constructor later
        // expects to find. Every other kind gets immutable empty lists in first and second and
        // leaves third null.
        switch (kind) {
            case 22:
                first = new long[10];
                second = new long[10];
                third = new long[10];
                break;
            default:
                this.first = Collections.emptyList();
                this.second = Collections.emptyList();
        }
    }

    /**
     * Leaves all three slots null. The tag constructor uses this with kind 19 to make the empty
     * head node of its value list.
     */
    public LocalDataStore(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Emoji role, kind 9. The metadata repository must be in second before the loop below runs,
     * because processEmoji reads its root node from there.
     */
    public LocalDataStore(EmojiConfig metadataRepo, ValueHolder spanFactory, androidx.emoji2.text.e_2 glyphChecker, Set customEmojis) {
        this.kind = 9;
        first = spanFactory;
        second = metadataRepo;
        third = glyphChecker;
        // Each custom emoji arrives as an array of code points. It is matched with a limit of one
        // emoji and the software-keyboard flag set, so checkEmojiSpan is never consulted, and each
        // match is reported to a fresh EmojiKey.
        if (!customEmojis.isEmpty()) {
            for (int[] customEmoji : (Set<int[]>) customEmojis) {
                // Builds the string from code points, so one code point above 0xFFFF becomes two
                // chars; the range passed on is therefore in UTF-16 units.
                String customEmojiString = new String(customEmoji, 0, customEmoji.length);
                EmojiKey key = new EmojiKey(customEmojiString);
                processEmoji(customEmojiString, 0, customEmojiString.length(), 1, true, key);
            }
        }
    }

    /**
     * Copies the three arrays of another kind-22 instance, so later writes to either instance's
     * arrays do not affect the other. copyOf pads a shorter source with zeros and truncates a
     * longer one to ten elements.
     */
    public LocalDataStore(LocalDataStore other) {
        this.kind = 22;
        first = Arrays.copyOf((long[]) other.first, 10);
        second = Arrays.copyOf((long[]) other.second, 10);
        third = Arrays.copyOf((long[]) other.third, 10);
    }

    /**
     * Billing role, kind 5. send later reads the stored request from first, the decoder from
     * second and the config from third.
     */
    public LocalDataStore(BillingRequest meta, PriorityResolver payloadDecoder, ValueHolder executorDispatcher, BillingConfig config) {
        this.kind = 5;
        this.first = meta;
        this.second = payloadDecoder;
        this.third = config;
    }

    /**
     * Database role, kind 17. The context is held weakly: open reads it back through get(), and
     * close clears it.
     */
    public LocalDataStore(Context context) {
        this.kind = 17;
        WeakReference weakReference = new WeakReference(context);
        this.first = weakReference;
    }

    /**
     * Kind 16: holds the context and location manager, with a new AppUtils(0) in third.
     */
    public LocalDataStore(Context context, LocationManager locationManager) {
        this.kind = 16;
        this.third = new AppUtils(0);
        this.first = context;
        this.second = locationManager;
    }

    /**
     * Kind 15 captures the toolbar's navigation icon and description as they are now. This lets
     * setNavigationContentDescription(0) restore the captured description later.
     */
    public LocalDataStore(Toolbar overlay) {
        this.kind = 15;
        first = overlay;
        second = overlay.getNavigationIcon();
        third = overlay.getNavigationContentDescription();
    }

    /**
     * Kind 10. The no-argument Handler binds to the constructing thread's Looper, so
     * postDispatchRunnable posts back to that thread; constructing it on a thread without a Looper
     * throws.
     */
    public LocalDataStore(LifecycleService provider) {
        this.kind = 10;
        first = new LifecycleRegistry(provider);
        this.second = new Handler();
    }

    /**
     * Kind 0: the Room database in first, the DAO used by insertSystemIdInfo and
     * getSystemIdInfo-style access in second, and the statement pool used by deleteById in third.
     */
    public LocalDataStore(WorkDatabase_Impl database) {
        this.kind = 0;
        this.first = database;
        this.second = new SystemIdDao(database, 2);
        this.third = new WorkNameDao(database, 0);
    }

    /**
     * Kind 13. First and second come from two separate calls to the same static factory. setValues
     * drains both into the destination held in third, and addValue fills second.
     */
    public LocalDataStore(com.google.api.client.util.x_2 destination) {
        this.kind = 13;
        this.first = com.google.api.client.util.d_2.b();
        this.second = com.google.api.client.util.d_2.b();
        this.third = destination;
    }

    /**
     * Work-request role, kind 11. It creates a random id, a WorkSpec keyed by that id and the
     * worker class name, a tag set seeded with the class name, and uses the overwriting input
     * merger; buildWorkRequest consumes all of these.
     */
    public LocalDataStore(Class workerClass) {
        this.kind = 11;
        this.third = new HashSet();
        this.first = UUID.randomUUID();
        this.second = new WorkSpec(((UUID) this.first).toString(), workerClass.getName());
        String name = workerClass.getName();
        ((HashSet) this.third).add(name);
        ((WorkSpec) this.second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * Fills the slots exactly as given. Roles whose slot types no other constructor sets, such as
     * the date-pick listener, the provider roles in get and the list nodes walked by toString,
     * depend on this constructor.
     */
    public LocalDataStore(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 20. Second and third start as the same empty kind-19 head node whose slots are all
     * null, so toString finds no entries and prints just the tag followed by {}.
     */
    public LocalDataStore(String tag) {
        this.kind = 20;
        this.third = this.second = new LocalDataStore(19, false);
        this.first = tag;
    }

    /**
     * Kind 1: a serial wrapper around the given executor for background work, a main-looper
     * Handler, and an ExecutorTask that refers back to this instance.
     */
    public LocalDataStore(ExecutorService realExecutor) {
        this.kind = 1;
        this.second = new Handler(Looper.getMainLooper());
        this.third = new ExecutorTask(this, 1);
        SerialExecutor serialExecutor = new SerialExecutor(realExecutor);
        this.first = serialExecutor;
    }

    /**
     * Kind 21. The MeasureSpec in second is reused by every measure call, and the container in
     * third is the one resizeAndLayout lays out.
     */
    public LocalDataStore(WidgetRoot container) {
        this.kind = 21;
        this.first = new ArrayList();
        this.second = new MeasureSpec();
        this.third = container;
    }

    /**
     * Kind 8. Choreographer.getInstance returns the calling thread's instance and throws if that
     * thread has no Looper, so this must be built on a Looper thread.
     */
    public LocalDataStore(RunnableScheduler scheduler) {
        this.kind = 8;
        this.kind = 8;
        this.first = scheduler;
        this.second = Choreographer.getInstance();
        this.third = new androidx.dynamicanimation.animation.a_2(this);
    }

    /**
     * Each spec has the form "name = default". A column missing from the table is added as TEXT
     * NOT NULL with that default quoted. For example, "a_sort = 0" on accountdatum runs ALTER
     * TABLE accountdatum ADD COLUMN a_sort TEXT NOT NULL DEFAULT '0';. Columns already present are
     * skipped, so repeated runs change nothing.
     */
    public static void addMissingColumns(SQLiteDatabase db, String tableName, String... columnsToAdd) {
        // LIMIT 0 returns no rows but still carries the column header, which is all getColumnIndex
        // needs. If the table does not exist, this query throws.
        Cursor query = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        for (String colToAdd : columnsToAdd) {
            StringBuilder sb;
            // Splits at the first '=' only (limit 2), so a default that itself contains '=' stays
            // whole; both parts are trimmed below.
            String[] split = app.ui.AppUtils.splitWithLimit(colToAdd, '=', 2, false);
            String name = StringsKt.trim(split[0]).toString();
            String trim = StringsKt.trim(split[1]).toString();
            // getColumnIndex returns -1 only for a name absent from the header.
            if (query.getColumnIndex(name) == -1) {
                sb = app.ui.AppUtils.joinToBuilder("ALTER TABLE ", tableName, " ADD COLUMN ", name, " TEXT NOT NULL DEFAULT '");
                sb.append(trim);
                sb.append("';");
                db.execSQL(sb.toString());
            }
        }
        query.close();
    }

    /**
     * Creates the six data tables only when z is true; the preference table is created either way.
     * IF NOT EXISTS makes repeat calls harmless, and existing tables keep their old column sets
     * until migrateColumns runs.
     */
    public static final void createTables(LocalDataStore store, SQLiteDatabase db, boolean z) {
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS folderdatum (f_id INTEGER PRIMARY KEY AUTOINCREMENT, f_name TEXT NOT NULL, f_kind TEXT NOT NULL, f_arg TEXT NOT NULL, f_sort TEXT NOT NULL, f_count TEXT NOT NULL, f_access TEXT NOT NULL, f_protect TEXT NOT NULL, f_shield TEXT NOT NULL, f_arrange TEXT NOT NULL);");
        }
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS accountdatum (a_id INTEGER PRIMARY KEY AUTOINCREMENT, a_name TEXT NOT NULL, a_bank TEXT NOT NULL, a_number TEXT NOT NULL, a_holder TEXT NOT NULL, a_memo TEXT NOT NULL, a_sort TEXT NOT NULL, a_folder TEXT NOT NULL, a_protect TEXT NOT NULL);");
        }
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS cartdatum (c_id INTEGER PRIMARY KEY AUTOINCREMENT, c_name TEXT NOT NULL, c_status TEXT NOT NULL, c_memo TEXT NOT NULL, c_sort TEXT NOT NULL, c_folder TEXT NOT NULL, c_protect TEXT NOT NULL);");
        }
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS birthdaydatum (b_id INTEGER PRIMARY KEY AUTOINCREMENT, b_name TEXT NOT NULL, b_date TEXT NOT NULL, b_calendar TEXT NOT NULL, b_alarm TEXT NOT NULL, b_memo TEXT NOT NULL, b_sort TEXT NOT NULL, b_folder TEXT NOT NULL, b_protect TEXT NOT NULL);");
        }
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS siteiddatum (s_id INTEGER PRIMARY KEY AUTOINCREMENT, s_name TEXT NOT NULL, s_address TEXT NOT NULL, s_siteid TEXT NOT NULL, s_memo TEXT NOT NULL, s_sort TEXT NOT NULL, s_folder TEXT NOT NULL, s_protect TEXT NOT NULL);");
        }
        if (z) {
            db.execSQL("CREATE TABLE IF NOT EXISTS textmemodatum (t_id INTEGER PRIMARY KEY AUTOINCREMENT, t_subject TEXT NOT NULL, t_body TEXT NOT NULL, t_edttime TEXT NOT NULL, t_addtime TEXT NOT NULL, t_redtime TEXT NOT NULL, t_almtime TEXT NOT NULL, t_sort TEXT NOT NULL, t_folder TEXT NOT NULL, t_protect TEXT NOT NULL);");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS preference (pref_name TEXT NOT NULL, pref_data TEXT NOT NULL);");
    }

    /**
     * Brings tables created by older schemas up to the column sets in createTables. It must run
     * after the tables exist, because addMissingColumns queries each table and that query fails on
     * a missing one.
     */
    public static final void migrateColumns(LocalDataStore store, SQLiteDatabase db) {
        String[] columnsToAdd = {"f_count", "f_access", "f_protect", "f_shield", "f_arrange"};
        addMissingColumns(db, "folderdatum", columnsToAdd);
        addMissingColumns(db, "accountdatum", "a_sort = 0", "a_folder = 0", "a_protect");
        addMissingColumns(db, "cartdatum", "c_memo", "c_sort = 0", "c_folder = 0", "c_protect");
        addMissingColumns(db, "birthdaydatum", "b_sort = 0", "b_folder = 0", "b_protect");
        addMissingColumns(db, "siteiddatum", "s_sort = 0", "s_folder = 0", "s_protect");
        addMissingColumns(db, "textmemodatum", "t_addtime = 0", "t_redtime = 0", "t_almtime = 0", "t_sort = 0", "t_folder = 0", "t_protect");
    }

    // Deletes a whole emoji span when the cursor touches it and no modifier key is held.
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        // Any held modifier, such as shift, ctrl or alt, leaves the key to normal handling by
        // returning false.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Acts only on a collapsed cursor. A range selection, or no selection (-1), returns false.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            EmojiSpan[] allSpans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
            if (allSpans != null && allSpans.length > 0) {
                for (EmojiSpan singleSpan : allSpans) {
                    int spanStart = editable.getSpanStart(singleSpan);
                    int spanEnd = editable.getSpanEnd(singleSpan);
                    // Example: an emoji span over chars 4..6. Forward delete with the cursor at 4
                    // removes 4..6, backspace with the cursor at 6 removes it, and a cursor at 5
                    // inside the span removes it in both directions. Only the first matching span
                    // is deleted.
                    if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                            || selectionStart > spanStart && selectionStart < spanEnd) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Room's assertNotMainThread rejects main-thread calls. If insert throws,
     * setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
     */
    public void insertSystemIdInfo(SystemIdInfo spec) {
        RoomDatabase db2 = (WorkDatabase_Impl) this.first;
        db2.assertNotMainThread();
        db2.beginTransaction();
        try {
            ((SystemIdDao) this.second).insert(spec);
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }
    }

    /**
     * Looks up each of the six data table names in sqlite_master and stops at the first missing
     * one; the preference table is not checked. It needs open to have put a database in third,
     * since a null third makes the first rawQuery throw.
     */
    public boolean hasAllTables() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'folderdatum'", null);
        int count1 = cursor1.getCount();
        cursor1.close();
        if (count1 <= 0) {
            return false;
        }
        SQLiteDatabase db1 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor2 = db1.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'accountdatum'", null);
        int count2 = cursor2.getCount();
        cursor2.close();
        if (count2 <= 0) {
            return false;
        }
        SQLiteDatabase db2 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor3 = db2.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'cartdatum'", null);
        int count3 = cursor3.getCount();
        cursor3.close();
        if (count3 <= 0) {
            return false;
        }
        SQLiteDatabase db3 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor4 = db3.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'birthdaydatum'", null);
        int count4 = cursor4.getCount();
        cursor4.close();
        if (count4 <= 0) {
            return false;
        }
        SQLiteDatabase db4 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor5 = db4.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'siteiddatum'", null);
        int count5 = cursor5.getCount();
        cursor5.close();
        if (count5 <= 0) {
            return false;
        }
        SQLiteDatabase db5 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor6 = db5.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'textmemodatum'", null);
        int count6 = cursor6.getCount();
        cursor6.close();
        return count6 > 0;
    }

    /**
     * Loads the shared spec from the widget's two dimension behaviours and its current size, lets
     * the measurer fill in measured values, then writes them back to the widget. It returns
     * whether the measurer set measuredNeedsSolverPass.
     */
    public boolean measure(androidx.constraintlayout.widget.i_2 measurer, WidgetNode widget, boolean p3) {
        SizeMode[] behaviors = widget.mListDimensionBehaviors;
        MeasureSpec spec = (MeasureSpec) this.second;
        spec.horizontalBehavior = behaviors[0];
        spec.verticalBehavior = behaviors[1];
        spec.horizontalDimension = widget.getWidth();
        spec.verticalDimension = widget.getHeight();
        spec.measuredNeedsSolverPass = false;
        spec.measuring = p3;

        SizeMode d0 = SizeMode.MATCH_CONSTRAINT;

        boolean horizontalConstraint = spec.horizontalBehavior == d0;
        boolean verticalConstraint = spec.verticalBehavior == d0;
        boolean horizontalRatio = horizontalConstraint && widget.mDimensionRatio > 0.0F;
        boolean verticalRatio = verticalConstraint && widget.mDimensionRatio > 0.0F;
        int[] constraintSizes = widget.mResolvedMatchConstraintDefault;
        // A MATCH_CONSTRAINT axis with a positive dimension ratio is measured as FIXED when that
        // axis's resolved default is 4. Otherwise it is passed to the measurer unchanged.
        if (horizontalRatio && constraintSizes[0] == 4) {
            spec.horizontalBehavior = SizeMode.FIXED;
        }
        if (verticalRatio && constraintSizes[1] == 4) {
            spec.verticalBehavior = SizeMode.FIXED;
        }
        measurer.a(widget, spec);

        widget.setWidth(spec.measuredWidth);
        widget.setHeight(spec.measuredHeight);
        widget.hasBaseline = spec.measuredHasBaseline;
        // This overwrites the previous assignment, so hasBaseline ends up true exactly when the
        // measured baseline is above zero. For example, a baseline of 12 gives true and 0 gives
        // false, whatever measuredHasBaseline said.
        widget.hasBaseline = (widget.baselineDistance = spec.measuredBaseline) > 0;
        // Cleared after measuring so the reused spec does not carry the flag into the next call.
        spec.measuring = false;
        return spec.measuredNeedsSolverPass;
    }

    // mode 0 opens the database for reading, mode 1 for writing.
    public void open(int mode) {
        // Builds a new helper from the weakly held context on every call and replaces second with
        // it. Modes other than 0 and 1 leave third holding whatever database it held before.
        SQLiteOpenHelper helper = new EsmemoDbHelper(this, (Context) ((WeakReference) this.first).get());
        second = helper;
        switch (mode) {
            case 0:
                third = helper.getReadableDatabase();
                break;
            case 1:
                third = helper.getWritableDatabase();
                break;
        }
    }

    /**
     * Before replacing the runnable stored in third, runs that one directly on the calling thread.
     * The new one is posted at the front of the Handler's queue, ahead of messages already
     * waiting.
     */
    public void postDispatchRunnable(androidx.lifecycle.m_2 event) {
        androidx.fragment.app.i_2 fragmentRunnable = (androidx.fragment.app.i_2) this.third;
        if (fragmentRunnable != null) {
            fragmentRunnable.run();
        }
        androidx.fragment.app.i_2 fragmentRunnable2 = new androidx.fragment.app.i_2((LifecycleRegistry) this.first, event);
        this.third = fragmentRunnable2;
        ((Handler) this.second).postAtFrontOfQueue(fragmentRunnable2);
    }

    // Walks the text through the emoji state machine; action 1 = reset, 2 = advance, 3 = emoji found.
    public Object processEmoji(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean isSoftwareKeyboard, androidx.emoji2.text.m_2 emojiCallback) {
        // A fresh matcher starts at the repository's root node on every call, so no match state
        // carries over between calls. The scan must start with start below the text length,
        // because codePointAt is read immediately.
        androidx.emoji2.text.n_2 emojiProcessor = new androidx.emoji2.text.n_2((androidx.emoji2.text.q_2) ((EmojiConfig) this.second).rootNode);
        int codePoint = Character.codePointAt(charSequence, start);
        boolean z = true;
        int i4 = 0;
        int offset = start;
        outer:
        while (true) {
            int emojiStart = offset;
            // Stops at the end of the range, after maxEmojiCount reported matches, or as soon as
            // the callback returns false.
            while (offset < end && i4 < maxEmojiCount && z) {
                SparseArray children = emojiProcessor.c.a;
                androidx.emoji2.text.q_2 node;
                if (children == null) {
                    node = null;
                } else {
                    node = (androidx.emoji2.text.q_2) children.get(codePoint);
                }
                int action;
                // When the matcher is not in state 2, a child node for the code point starts a new
                // candidate with a count of 1. When no child is found, the matcher is reset.
                if (emojiProcessor.a != 2) {
                    if (node == null) {
                        emojiProcessor.a();
                        action = 1;
                    } else {
                        emojiProcessor.a = 2;
                        emojiProcessor.c = node;
                        emojiProcessor.f = 1;
                        action = 2;
                    }
                } else if (node != null) {
                    emojiProcessor.c = node;
                    emojiProcessor.f++;
                    action = 2;
                } else if (codePoint == 65038) {
                    emojiProcessor.a();
                    action = 1;
                } else if (codePoint != 65039) {
                    androidx.emoji2.text.q_2 currentNode = emojiProcessor.c;
                    // A candidate ends here. It counts as a match only if the current node carries
                    // metadata and either more than one code point matched or b() accepts a single
                    // one; the matched node is kept in d for reporting.
                    if (currentNode.b != null) {
                        if (emojiProcessor.f == 1) {
                            if (!emojiProcessor.b()) {
                                emojiProcessor.a();
                                action = 1;
                            } else {
                                emojiProcessor.d = emojiProcessor.c;
                                emojiProcessor.a();
                                action = 3;
                            }
                        } else {
                            emojiProcessor.d = currentNode;
                            emojiProcessor.a();
                            action = 3;
                        }
                    } else {
                        emojiProcessor.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                emojiProcessor.e = codePoint;
                // Action 1 restarts one code point after emojiStart, action 2 steps forward one
                // code point, and action 3 reports [emojiStart, offset). After action 3 the offset
                // is not advanced, so the code point that ended the match begins the next
                // candidate.
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Outside the software keyboard, a sequence the paint can already draw is
                        // left unreported. Scanning resumes at offset without counting it toward
                        // maxEmojiCount.
                        if (!isSoftwareKeyboard && checkEmojiSpan(charSequence, emojiStart, offset, emojiProcessor.d.b)) {
                            continue outer;
                        }
                        z = emojiCallback.g(charSequence, emojiStart, offset, emojiProcessor.d.b);
                        i4++;
                        continue outer;
                    }
                    offset = Character.charCount(codePoint) + offset;
                    if (offset < end) {
                        codePoint = Character.codePointAt(charSequence, offset);
                    }
                    continue;
                }
                // Restarting one code point past emojiStart, rather than at offset, retries
                // candidates that overlap a failed one. For example, a failure after matching
                // three code points rescans from the second.
                offset = Character.charCount(Character.codePointAt(charSequence, emojiStart)) + emojiStart;
                if (offset < end) {
                    codePoint = Character.codePointAt(charSequence, offset);
                }
                continue outer;
            }
            // A candidate still open when the range ends is reported under the same rules as
            // action 3, but only within the count limit and while the callback has not stopped the
            // scan.
            if (emojiProcessor.a == 2 && emojiProcessor.c.b != null && (emojiProcessor.f > 1 || emojiProcessor.b()) && i4 < maxEmojiCount && z
                    && (isSoftwareKeyboard || !checkEmojiSpan(charSequence, emojiStart, offset, emojiProcessor.c.b))) {
                emojiCallback.g(charSequence, emojiStart, offset, emojiProcessor.c.b);
            }
            // The outer loop only exits through this return, which hands back the callback's
            // accumulated result.
            return emojiCallback.e();
        }
    }

    /**
     * Groups values per reflected field, creating an entry from fieldType the first time a field
     * is seen. Later calls for the same field must pass a fieldType identical (==) to the one the
     * stored entry carries, or Preconditions.checkArgument rejects the call before the value is
     * added.
     */
    public void addValue(Field field, Class fieldType, Serializable value) {
        com.google.api.client.util.d_2 fieldInfos = (com.google.api.client.util.d_2) this.second;
        com.google.api.client.util.e_2 fieldInfo = (com.google.api.client.util.e_2) fieldInfos.get(field);
        if (fieldInfo == null) {
            fieldInfo = new com.google.api.client.util.e_2(fieldType);
            fieldInfos.put(field, fieldInfo);
        }
        Preconditions.checkArgument(fieldType == fieldInfo.a);
        fieldInfo.b.add(value);
    }

    /**
     * A null id is bound as SQL NULL. The finally block ends the transaction, rolling back if the
     * delete threw, and always returns the statement to the pool so later calls can reuse it.
     */
    public void deleteById(String id) {
        RoomDatabase db = (WorkDatabase_Impl) this.first;
        db.assertNotMainThread();
        StatementPool statementPool = (WorkNameDao) this.third;
        SupportSQLiteStatement statement = statementPool.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statementPool.release(statement);
        }
    }

    /**
     * Call begin, then setTransactionSuccessful, then endTransaction on the open database in
     * third. Ending without marking success rolls back every change made since begin.
     */
    public void beginTransaction() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        db.beginTransaction();
    }

    /**
     * Copies the stored request with the callback's priority, builds a report stamped with both
     * clocks at send time, and hands both to the uploader's executor. A null priority throws
     * before anything is scheduled.
     */
    public void send(BillingCallback callback) {
        TaskResult listenableWorker = new TaskResult(2);
        BillingRequest meta = (BillingRequest) this.first;
        PriorityResolver payloadDecoder = (PriorityResolver) this.second;
        BillingConfig config = (BillingConfig) this.third;
        // The builder is another LocalDataStore whose slots hold the backend name, extras and
        // priority in the order build() reads them.
        LocalDataStore metaBuilder = BillingRequest.builder();
        metaBuilder.setBackendName(meta.backendName);
        Priority priority = callback.priority;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        metaBuilder.third = priority;
        metaBuilder.second = meta.extras;

        BillingRequest backendJobInfo = metaBuilder.build();
        BillingReportBuilder billReportBuilder = new BillingReportBuilder();
        billReportBuilder.metadata = new HashMap<>();
        // Both timestamps are read here at send time, not when this role was constructed.
        billReportBuilder.eventMillis = config.eventClock.getTime();
        billReportBuilder.uptimeMillis = config.uptimeClock.getTime();
        billReportBuilder.transportName = "PLAY_BILLING_LIBRARY";
        billReportBuilder.payload = new BillingMeta(payloadDecoder, callback.payload.zzh());
        billReportBuilder.code = null;

        BillingReport jobInfo = billReportBuilder.build();
        CacheLoader uploader = (CacheLoader) config.scheduler;
        // The task carries the rebuilt request, the report and the TaskResult, and runs on the
        // uploader's own executor rather than the calling thread.
        MultiActionRunnable task = new MultiActionRunnable(uploader, backendJobInfo, listenableWorker, jobInfo);
        uploader.executor.execute(task);
    }

    /**
     * Zero restores the description captured at construction. Any other value goes to the
     * Toolbar's int overload, which takes a string resource id.
     */
    public void setNavigationContentDescription(int i) {
        Toolbar owner = (Toolbar) first;
        if (i == 0) {
            owner.setNavigationContentDescription((CharSequence) third);
        } else {
            owner.setNavigationContentDescription(i);
        }
    }

    /**
     * Rejects null here so a missing name fails when it is set instead of when build() runs.
     */
    public void setBackendName(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        first = name;
    }

    /**
     * Writes every entry of the first map into the destination under its own key, then passes each
     * reflected field in the second map, with the destination and that field's merged values, to
     * the helper call below. The first map is always written before the second.
     */
    public void setValues() {
        com.google.api.client.util.d_2 objectMap = (com.google.api.client.util.d_2) this.first;
        Iterator i2 = new com.google.api.client.util.c_2(objectMap, 0).iterator();
        Map dst;
        while (true) {
            com.google.api.client.util.b_2 entries = (com.google.api.client.util.b_2) i2;
            boolean hasNext = entries.hasNext();
            // Assigned before the break, so the second loop still has the destination even when
            // the first map is empty.
            dst = (com.google.api.client.util.x_2) this.third;
            if (!hasNext) {
                break;
            }
            Map.Entry entry1 = (Map.Entry) entries.next();
            Object key = entry1.getKey();
            com.google.api.client.util.e_2 fieldInfo = (com.google.api.client.util.e_2) entry1.getValue();
            dst.put(key, MathUtils.merge(fieldInfo.b, fieldInfo.a));
        }
        com.google.api.client.util.d_2 fieldMap = (com.google.api.client.util.d_2) this.second;
        Iterator i = new com.google.api.client.util.c_2(fieldMap, 0).iterator();
        while (true) {
            com.google.api.client.util.b_2 entries = (com.google.api.client.util.b_2) i;
            if (!entries.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) entries.next();
            Field field = (Field) entry.getKey();
            com.google.api.client.util.e_2 fieldInfo = (com.google.api.client.util.e_2) entry.getValue();
            com.google.api.client.util.t_2.d(field, dst, MathUtils.merge(fieldInfo.b, fieldInfo.a));
        }
    }

    public void setTransactionSuccessful() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        db.setTransactionSuccessful();
    }

    /**
     * Resizes the given root from a zero origin, then restores its origin with negatives clamped
     * to zero. For example, mX -5 becomes 0 while mY 10 stays 10. Layout then runs on the
     * container held in third.
     */
    public void resizeAndLayout(WidgetRoot root, int width, int height) {
        int x = root.mX;
        int y = root.mY;
        root.mX = 0;
        root.mY = 0;
        root.setWidth(width);
        root.setHeight(height);
        if (x < 0) {
            root.mX = 0;
        } else {
            root.mX = x;
        }
        if (y < 0) {
            root.mY = 0;
        } else {
            root.mY = y;
        }
        ((WidgetRoot) this.third).layout();
    }

    /**
     * The folder id is compared as text, for example a_folder='5'. Rows are distinct and sorted by
     * the TEXT sort column, so '10' sorts before '9'. The cursor is returned positioned on its
     * first row, or past the end when empty, and the caller must close it.
     */
    public Cursor getAccountsInFolder(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "accountdatum", new String[]{"a_id", "a_name", "a_bank", "a_number", "a_holder", "a_memo", "a_sort", "a_folder", "a_protect"}, app.ui.AppUtils.join("a_folder='", folderId, "'"), null, null, null, "a_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    @Override
    public void onPick(int year, int month, int day, int h, int m) {
        // In this role first holds the fragment, and second and third hold the two TextViews that
        // updateDateText refreshes.
        BirthdayFragment uiComponent = (BirthdayFragment) first;
        uiComponent.selYear = year;
        uiComponent.selMonth = month;
        uiComponent.selDay = day;
        // The hour and minute are ignored, and the date is always marked as solar.
        uiComponent.useSolar = true;
        uiComponent.updateDateText((TextView) second, (TextView) third);
    }

    /**
     * Same pattern as the account query: rows of one folder by text comparison of b_folder,
     * ordered by b_sort, with a caller-closed cursor already moved to its first row.
     */
    public Cursor getBirthdaysInFolder(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "birthdaydatum", new String[]{"b_id", "b_name", "b_date", "b_calendar", "b_alarm", "b_memo", "b_sort", "b_folder", "b_protect"}, app.ui.AppUtils.join("b_folder='", folderId, "'"), null, null, null, "b_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * Cart rows of one folder ordered by c_sort. The cursor is caller-owned and already moved to
     * the first row.
     */
    public Cursor getCartsInFolder(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "cartdatum", new String[]{"c_id", "c_name", "c_status", "c_memo", "c_sort", "c_folder", "c_protect"}, app.ui.AppUtils.join("c_folder='", folderId, "'"), null, null, null, "c_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * Every folder row, unfiltered, ordered by the TEXT value of f_sort.
     */
    public Cursor getFolders() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "folderdatum", new String[]{"f_id", "f_name", "f_kind", "f_arg", "f_sort", "f_count", "f_access", "f_protect", "f_shield", "f_arrange"}, null, null, null, null, "f_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * Kind 6 builds a BillingConfig from two new clock holders and the values of three providers.
     * Any other kind builds a ConfigSource from the target context, an event store and a scheduler
     * config. A new object is returned on every call.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 6: {
                ValueHolder eventClock = new ValueHolder(14);
                ValueHolder uptimeClock = new ValueHolder(13);
                CacheConfig cacheConfig = (CacheConfig) ((VideoCacheStore) this.first).get();
                DispatchSource dispatchSource = (DispatchSource) ((LazyProvider) this.second).get();
                DispatchConfig dispatchConfig = (DispatchConfig) ((EmojiConfig) this.third).get();
                return new BillingConfig(eventClock, uptimeClock, cacheConfig, dispatchSource, dispatchConfig);
            }
            default: {
                Context context = (Context) ((TaggedDelegate) this.first).getTarget();
                EventStore eventStore = (EventStore) ((Provider) this.second).get();
                SchedulerConfig schedulerConfig = (SchedulerConfig) ((ValueHolder) this.third).get();
                return new ConfigSource(context, eventStore, schedulerConfig);
            }
        }
    }

    /**
     * Returns defValue when no row has the key, an empty string when the result lacks a pref_data
     * column, and otherwise the first matching row's value. The key is bound as a parameter, and
     * the cursor is closed before returning.
     */
    public String getPreference(String key, String defValue) {
        String valueRet;
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "preference", new String[]{"pref_name", "pref_data"}, "pref_name=?", new String[]{String.valueOf(key)}, null, null, null, null);
        cursor1.moveToFirst();
        if (cursor1.getCount() > 0) {
            int idx = cursor1.getColumnIndex("pref_data");
            if (idx < 0) {
                valueRet = "";
            } else {
                valueRet = cursor1.getString(idx);
            }
        } else {
            valueRet = defValue;
        }
        cursor1.close();
        return valueRet;
    }

    /**
     * Checks whether the key exists first, then updates every row with that name or inserts one
     * row. The check and the write are separate statements, so only a surrounding transaction
     * keeps them together.
     */
    public void setPreference(String key, String val) {
        ContentValues v = new ContentValues();
        SQLiteDatabase db1 = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db1.query(true, "preference", new String[]{"pref_name", "pref_data"}, "pref_name=?", new String[]{String.valueOf(key)}, null, null, null, null);
        boolean isExist = cursor1.getCount() != 0;
        cursor1.close();
        v.put("pref_name", key);
        v.put("pref_data", val);
        if (isExist) {
            db1 = this.third != null ? (SQLiteDatabase)this.third : null;
            db1.update("preference", v, "pref_name=?", new String[]{String.valueOf(key)});
        } else {
            db1 = this.third != null ? (SQLiteDatabase)this.third : null;
            db1.insert("preference", null, v);
        }
    }

    /**
     * Site-id rows of one folder ordered by s_sort. The cursor is caller-owned and positioned on
     * its first row.
     */
    public Cursor getSiteIdsInFolder(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "siteiddatum", new String[]{"s_id", "s_name", "s_address", "s_siteid", "s_memo", "s_sort", "s_folder", "s_protect"}, app.ui.AppUtils.join("s_folder='", folderId, "'"), null, null, null, "s_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * orderBy is passed straight to SQLite, and null leaves row order unspecified.
     */
    public Cursor getTextMemos(String orderBy) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "textmemodatum", new String[]{"t_id", "t_subject", "t_body", "t_edttime", "t_addtime", "t_redtime", "t_almtime", "t_sort", "t_folder", "t_protect"}, null, null, null, null, orderBy, null);
        cursor1.moveToFirst();
        return cursor1;
    }

    public Cursor getTextMemosInFolder(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        // Rows with equal t_sort come out newest id first.
        Cursor cursor1 = db.query(true, "textmemodatum", new String[]{"t_id", "t_subject", "t_body", "t_edttime", "t_addtime", "t_redtime", "t_almtime", "t_sort", "t_folder", "t_protect"}, app.ui.AppUtils.join("t_folder='", folderId, "'"), null, null, null, "t_sort ASC, t_id DESC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * The id is matched as text, for example t_id='7'. SQLite converts that operand to an integer
     * for the INTEGER PRIMARY KEY comparison, so it still finds row 7.
     */
    public Cursor getTextMemoById(long id) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "textmemodatum", new String[]{"t_id", "t_subject", "t_body", "t_edttime", "t_addtime", "t_redtime", "t_almtime", "t_sort", "t_folder", "t_protect"}, app.ui.AppUtils.join("t_id='", id, "'"), null, null, null, null, null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * Looks up one folder by id as text. The cursor is empty, and moveToFirst returns false, when
     * no row matches.
     */
    public Cursor getFolderById(long folderId) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "folderdatum", new String[]{"f_id", "f_name", "f_kind", "f_arg", "f_sort", "f_count", "f_access", "f_protect", "f_shield", "f_arrange"}, app.ui.AppUtils.join("f_id='", folderId, "'"), null, null, null, null, null);
        cursor1.moveToFirst();
        return cursor1;
    }

    /**
     * Folders whose f_kind text equals the given number, ordered by f_sort.
     */
    public Cursor getFoldersByKind(long folderKind) {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        Cursor cursor1 = db.query(true, "folderdatum", new String[]{"f_id", "f_name", "f_kind", "f_arg", "f_sort", "f_count", "f_access", "f_protect", "f_shield", "f_arrange"}, app.ui.AppUtils.join("f_kind='", folderKind, "'"), null, null, null, "f_sort ASC", null);
        cursor1.moveToFirst();
        return cursor1;
    }

    public void endTransaction() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        db.endTransaction();
    }

    /**
     * Collects every missing property before throwing, so with both unset the message is "Missing
     * required properties: backendName priority". The extras in second may be null.
     */
    public BillingRequest build() {
        String missing;
        if ((String) this.first == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if ((Priority) this.third == null) {
            missing = missing.concat(" priority");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new BillingRequest((String) this.first, (byte[]) this.second, (Priority) this.third);
    }

    /**
     * Returns a request built from the current id, spec and tags, then prepares this builder for
     * the next build. An expedited spec whose constraints set any of the tested flags, or have
     * entries in h.a, is rejected before anything changes.
     */
    public androidx.work.r_2 buildWorkRequest() {
        UUID id = (UUID) this.first;
        WorkSpec spec = (WorkSpec) this.second;
        HashSet tags = (HashSet) this.third;
        androidx.work.r_2 request = new androidx.work.r_2();
        request.a = id;
        request.b = spec;
        request.c = tags;
        androidx.work.d_2 constraints = spec.constraints;
        boolean hasUnsupportedConstraints = constraints.h.a.size() > 0 || constraints.d || constraints.b || constraints.c;
        if (((WorkSpec) this.second).expedited && hasUnsupportedConstraints) {
            throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
        }
        // Start the next request with a fresh id and a copy of the current spec.
        this.first = UUID.randomUUID();
        WorkSpec previous = (WorkSpec) this.second;
        WorkSpec copy = new WorkSpec();
        // These defaults are overwritten by the copies below, including state, so the new spec
        // ends up equal to the previous one apart from its id and its own input, output and
        // constraint objects.
        copy.state = androidx.work.x_2.ENQUEUED;
        copy.output = copy.input = androidx.work.h_2.b;
        copy.constraints = androidx.work.d_2.i;
        copy.backoffPolicy = BackoffPolicy.EXPONENTIAL;
        copy.backoffDelayDuration = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        copy.id = previous.id;
        copy.workerClassName = previous.workerClassName;
        copy.state = previous.state;
        copy.inputMergerClassName = previous.inputMergerClassName;
        androidx.work.h_2 input = previous.input;
        copy.input = new androidx.work.h_2(input);
        androidx.work.h_2 output = previous.output;
        copy.output = new androidx.work.h_2(output);
        copy.initialDelay = previous.initialDelay;
        copy.intervalDuration = previous.intervalDuration;
        copy.flexDuration = previous.flexDuration;
        androidx.work.d_2 previousConstraints = previous.constraints;
        // In the copied constraints, f and g stay at -1 rather than being copied. The h field ends
        // up referring to the previous spec's object, because the assignment below replaces the
        // fresh one.
        androidx.work.d_2 copiedConstraints = new androidx.work.d_2(0);
        copiedConstraints.a = NetworkType.NOT_REQUIRED;
        copiedConstraints.f = -1L;
        copiedConstraints.g = -1L;
        copiedConstraints.h = new androidx.work.f();
        copiedConstraints.b = previousConstraints.b;
        copiedConstraints.c = previousConstraints.c;
        copiedConstraints.a = previousConstraints.a;
        copiedConstraints.d = previousConstraints.d;
        copiedConstraints.e = previousConstraints.e;
        copiedConstraints.h = previousConstraints.h;
        copy.constraints = copiedConstraints;
        copy.runAttemptCount = previous.runAttemptCount;
        copy.backoffPolicy = previous.backoffPolicy;
        copy.backoffDelayDuration = previous.backoffDelayDuration;
        copy.periodStartTime = previous.periodStartTime;
        copy.minimumRetentionDuration = previous.minimumRetentionDuration;
        copy.scheduleRequestedAt = previous.scheduleRequestedAt;
        copy.expedited = previous.expedited;
        copy.outOfQuotaPolicy = previous.outOfQuotaPolicy;
        this.second = copy;
        // Set after the new UUID is drawn, so the spec's id string always matches the id the next
        // request will carry.
        copy.id = ((UUID) this.first).toString();
        return request;
    }

    /**
     * Empties all seven tables, including preferences, but keeps the tables and their schema. The
     * deletes are not grouped here, so a caller wanting all-or-nothing must wrap them in
     * begin/endTransaction.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.third != null ? (SQLiteDatabase)this.third : null;
        db.delete("folderdatum", null, null);
        SQLiteDatabase db1 = this.third != null ? (SQLiteDatabase)this.third : null;
        db1.delete("accountdatum", null, null);
        SQLiteDatabase db2 = this.third != null ? (SQLiteDatabase)this.third : null;
        db2.delete("cartdatum", null, null);
        SQLiteDatabase db3 = this.third != null ? (SQLiteDatabase)this.third : null;
        db3.delete("birthdaydatum", null, null);
        SQLiteDatabase db4 = this.third != null ? (SQLiteDatabase)this.third : null;
        db4.delete("siteiddatum", null, null);
        SQLiteDatabase db5 = this.third != null ? (SQLiteDatabase)this.third : null;
        db5.delete("textmemodatum", null, null);
        SQLiteDatabase db6 = this.third != null ? (SQLiteDatabase)this.third : null;
        db6.delete("preference", null, null);
    }

    @Override
    public String toString() {
        // Kind 20 prints the tag and then each list node as name=value. Example: tag "Req" with
        // nodes ("a", 1) and (null, int[]{1, 2}) prints Req{a=1, [1, 2]}.
        switch (this.kind) {
            case 20: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.first);
                builder.append('{');
                LocalDataStore holder = (LocalDataStore) ((LocalDataStore) this.second).third;
                String separator = "";
                while (holder != null) {
                    Object value = holder.second;
                    builder.append(separator);
                    String name = (String) holder.first;
                    if (name != null) {
                        builder.append(name);
                        builder.append('=');
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the value in a one-element array lets deepToString handle
                        // arrays of any element type. "[[1, 2]]" is then trimmed by one bracket at
                        // each end to "[1, 2]".
                        String arrayString = Arrays.deepToString(new Object[]{value});
                        builder.append(arrayString, 1, arrayString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    holder = (LocalDataStore) holder.third;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Closes the helper and clears the context reference. After this, a later open passes a null
     * context to the new helper.
     */
    public void close() {
        SQLiteOpenHelper helper = (EsmemoDbHelper) this.second;
        helper.close();
        ((WeakReference) this.first).clear();
    }

    /**
     * Hands the runnable to the serial wrapper in first, which wraps the executor given at
     * construction.
     */
    public void executeOnBackgroundThread(Runnable runnable) {
        ((SerialExecutor) this.first).execute(runnable);
    }

    /**
     * Returns null when no row matches, and reads only the first row otherwise. The finally block
     * closes the cursor and releases the pooled query even when a column lookup throws.
     */
    public SystemIdInfo getSystemIdInfo(String id) {
        RoomQuery query = RoomQuery.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        RoomDatabase db = (WorkDatabase_Impl) this.first;
        db.assertNotMainThread();
        Cursor cursor = db.query(query);
        SystemIdInfo info;
        try {
            int workSpecIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "work_spec_id");
            int systemIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String workSpecId = cursor.getString(workSpecIdIndex);
                int systemId = cursor.getInt(systemIdIndex);
                info = new SystemIdInfo(workSpecId, systemId);
            } else {
                info = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return info;
    }

    // Caches in the metadata whether the paint can draw the sequence; true means it already has a glyph.
    public boolean checkEmojiSpan(CharSequence charSequence, int start, int end, androidx.emoji2.text.t_2 metadata) {
        boolean z = true;
        // The low two bits of metadata.c record the result: 0 means not yet checked, 2 means
        // drawable and 1 means not. Bit 4 is kept. Example: c=4 with a glyph becomes 6, and (6 &
        // 3) == 2 returns true; c=5 skips the check and returns false.
        if ((metadata.c & 3) == 0) {
            androidx.emoji2.text.e_2 glyphChecker = (androidx.emoji2.text.e_2) this.third;
            FlatTable item = metadata.c();
            int offset = item.offset(8);
            if (offset != 0) {
                ((ByteBuffer) item.buffer).getShort(offset + item.position);
            }
            // One StringBuilder per thread, reset to length 0 on each use, so no new builder is
            // allocated per call.
            ThreadLocal builders = androidx.emoji2.text.e_2.b;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);
            // Copies chars [start, end) one at a time; start is a local copy, so the caller's
            // value is unchanged.
            for (; start < end; start++) {
                builder.append(charSequence.charAt(start));
            }
            TextPaint paint = glyphChecker.a;
            String text = builder.toString();
            boolean hasGlyph = PaintGlyphs.hasGlyph(paint, text);
            int exclusion = metadata.c & 4;
            metadata.c = hasGlyph ? exclusion | 2 : exclusion | 1;
        }
        // Returns true only when the recorded result is the drawable value 2.
        return (metadata.c & 3) != 2 ? false : z;
    }
}
