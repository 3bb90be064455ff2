/*
 * Robolectric tests that open LocalDataStore the way the program does and check it through both
 * its own queries and raw SQL on the underlying SQLiteDatabase. Each test opens the store through
 * openStore, which remembers it so the @After hook closes it. The tests check four things: that a
 * fresh file is built at schema version 8 with every table, and that a hand-made version-5 file is
 * upgraded without losing its rows. They also check that folders and items of five kinds are
 * written, read, updated and deleted through AppHelper, and that preferences keep one row per key.
 * Names and texts are compared after ProtectSpec.transformText, built from the row's protect
 * column, rather than as raw column values.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ui.AppHelper;
import app.ui.AppUtils;
import app.ui.ProtectSpec;
import video.cache.VideoCacheStore;

/** The database as the program opens it: LocalDataStore over esmemo.db. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openStore; a test that never opens a store leaves it null, and closeStore then skips
     * it.
     */
    private LocalDataStore store;

    private LocalDataStore openStore() {
        store = new LocalDataStore(context);
        store.open(1);
        return store;
    }

    @After
    public void closeStore() {
        if (store != null) {
            store.close();
        }
    }

    /**
     * The store's third field holds the open SQLiteDatabase, and the cast lets tests read its
     * version and run SQL the store has no method for.
     */
    private static SQLiteDatabase db(LocalDataStore store) {
        return (SQLiteDatabase) store.third;
    }

    /**
     * Reads by column name through the app's own cursor helper, so values come back as the program
     * reads them.
     */
    private static String column(Cursor cursor, String name) {
        return AppUtils.getStringColumn(cursor, name);
    }

    @Test
    public void newInstallCreatesVersion8WithAllTables() {
        LocalDataStore store = openStore();
        // A file that did not exist before comes out at version 8 with every table, stored under
        // the name esmemo.db at the app's database path.
        assertEquals(8, db(store).getVersion());
        assertTrue(store.hasAllTables());
        assertTrue(context.getDatabasePath("esmemo.db").exists());
    }

    @Test
    public void olderFileIsUpgradedKeepingItsRows() {
        // Builds the file by hand before the store ever sees it: a folderdatum table without
        // f_arrange, one row, and version 5, so opening must take the upgrade path.
        File file = context.getDatabasePath("esmemo.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE folderdatum (f_id INTEGER PRIMARY KEY AUTOINCREMENT, f_name TEXT NOT NULL, f_kind TEXT NOT NULL, f_arg TEXT NOT NULL, f_sort TEXT NOT NULL);");
        old.execSQL("INSERT INTO folderdatum (f_name, f_kind, f_arg, f_sort) VALUES ('old', '2', '', '00001');");
        old.setVersion(5);
        old.close();

        LocalDataStore store = openStore();
        assertEquals(8, db(store).getVersion());
        assertTrue(store.hasAllTables());
        Cursor cursor = store.getFolders();
        assertTrue(cursor.moveToFirst());
        assertEquals("old", column(cursor, "f_name"));
        // getColumnIndex gives -1 for a missing column, so a value of 0 or more shows the upgrade
        // added f_arrange to the existing table.
        assertTrue(cursor.getColumnIndex("f_arrange") >= 0);
        cursor.close();
    }

    @Test
    public void foldersAreWrittenReadUpdatedAndDeleted() {
        LocalDataStore store = openStore();
        // insertFolder returns the new row id, which is used below to read, rename and delete the
        // same row.
        long id = AppHelper.insertFolder(store, "장보기", "2", 3);
        Cursor cursor = store.getFolderById(id);
        assertTrue(cursor.moveToFirst());
        // The name is checked after transformText with a ProtectSpec built from the row's
        // f_protect value, not as the raw column.
        ProtectSpec spec = new ProtectSpec(new VideoCacheStore(3), column(cursor, "f_protect"), false);
        assertEquals("장보기", spec.transformText(column(cursor, "f_name")));
        assertEquals("2", column(cursor, "f_kind"));
        cursor.close();

        // Renames by id; the read-back below shows the new name reached the same row.
        AppHelper.updateFolder(store, id, "주간 장보기", null, -1, -1, null, null);
        cursor = store.getFolderById(id);
        assertTrue(cursor.moveToFirst());
        spec = new ProtectSpec(new VideoCacheStore(3), column(cursor, "f_protect"), false);
        assertEquals("주간 장보기", spec.transformText(column(cursor, "f_name")));
        cursor.close();

        // A count of 1 shows the store holds no kind-2 folder besides the one inserted here; after
        // deleteFolder, a lookup by its id returns no rows.
        assertEquals(1, store.getFoldersByKind(2).getCount());
        AppHelper.deleteFolder(store, id);
        assertEquals(0, store.getFolderById(id).getCount());
    }

    @Test
    public void itemsOfEveryKindAreWrittenToTheirFolderAndDeleted() {
        LocalDataStore store = openStore();
        // One folder per kind 1 to 5, and each item below goes into the folder of the matching
        // kind.
        long accounts = AppHelper.insertFolder(store, "계좌", "1", 1);
        long carts = AppHelper.insertFolder(store, "체크", "2", 2);
        long birthdays = AppHelper.insertFolder(store, "생일", "3", 3);
        long sites = AppHelper.insertFolder(store, "사이트", "4", 4);
        long memos = AppHelper.insertFolder(store, "메모", "5", 5);

        long account = AppHelper.insertAccount(store, "월급", "은행", "123-45", "홍길동", "", accounts);
        AppHelper.insertCartItem(store, "우유", false, "", carts, false);
        AppHelper.insertBirthday(store, "엄마", 1960, 5, 8, "1", 0, "", birthdays);
        AppHelper.insertSite(store, "포털", "example.org", "me", "", sites);
        long memo = AppHelper.insertMemo(store, "제목", "본문", System.currentTimeMillis(), memos);

        assertEquals(1, store.getAccountsInFolder(accounts).getCount());
        assertEquals(1, store.getCartsInFolder(carts).getCount());
        assertEquals(1, store.getBirthdaysInFolder(birthdays).getCount());
        assertEquals(1, store.getSiteIdsInFolder(sites).getCount());
        assertEquals(1, store.getTextMemosInFolder(memos).getCount());
        // Item queries filter by folder id, so the account query run on the check-list folder
        // finds nothing.
        assertEquals(0, store.getAccountsInFolder(carts).getCount());

        Cursor cursor = store.getTextMemoById(memo);
        assertTrue(cursor.moveToFirst());
        // Memos carry their own t_protect column, and both subject and body pass through the same
        // ProtectSpec.
        ProtectSpec spec = new ProtectSpec(new VideoCacheStore(3), column(cursor, "t_protect"), false);
        assertEquals("제목", spec.transformText(column(cursor, "t_subject")));
        assertEquals("본문", spec.transformText(column(cursor, "t_body")));
        cursor.close();

        // Deletes take the item id together with its folder id; both folder queries are empty
        // afterwards.
        AppHelper.deleteAccounts(store, account, accounts);
        AppHelper.deleteMemo(store, memo, memos);
        assertEquals(0, store.getAccountsInFolder(accounts).getCount());
        assertEquals(0, store.getTextMemosInFolder(memos).getCount());
    }

    @Test
    public void preferenceRowsKeepOneValuePerKey() {
        LocalDataStore store = openStore();
        // With no row for the key yet, getPreference returns the default it was given.
        assertEquals("none", store.getPreference("isMakeDefaultFolder", "none"));
        store.setPreference("isMakeDefaultFolder", "false");
        // The second write to the same key replaces the first: the raw query below finds a single
        // row holding "true".
        store.setPreference("isMakeDefaultFolder", "true");
        assertEquals("true", store.getPreference("isMakeDefaultFolder", "none"));
        Cursor cursor = db(store).rawQuery("SELECT * FROM preference WHERE pref_name = ?", new String[]{"isMakeDefaultFolder"});
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
