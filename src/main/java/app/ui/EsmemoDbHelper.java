/*
 * SQLiteOpenHelper for the memo database at schema version 8, which hands table creation and
 * column migration to LocalDataStore. The two-argument constructor opens esmemo.db and creates its
 * tables on first open; the constructor that takes a name opens that file instead and leaves its
 * tables uncreated in onCreate.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.store.LocalDataStore;

public final class EsmemoDbHelper extends SQLiteOpenHelper {
    public final LocalDataStore repository;
    public final boolean usesCustomName;

    public EsmemoDbHelper(LocalDataStore localDataStore, Context context) {
        super(context, "esmemo.db", null, 8);
        repository = localDataStore;
        usesCustomName = false;
    }

    public EsmemoDbHelper(LocalDataStore localDataStore, Context context, String str) {
        super(context, str, null, 8);
        repository = localDataStore;
        usesCustomName = true;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Databases opened under a custom name get no tables from onCreate.
        if (usesCustomName) {
            return;
        }
        LocalDataStore repo = repository;
        // Creation runs in one transaction. An exception is swallowed, so setTransactionSuccessful
        // is skipped and endTransaction rolls the work back.
        sQLiteDatabase.beginTransaction();
        try {
            LocalDataStore.createTables(repo, sQLiteDatabase, true);
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        LocalDataStore repo = repository;
        sQLiteDatabase.beginTransaction();
        try {
            LocalDataStore.createTables(repo, sQLiteDatabase, true);
            LocalDataStore.migrateColumns(repo, sQLiteDatabase);
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }
}
