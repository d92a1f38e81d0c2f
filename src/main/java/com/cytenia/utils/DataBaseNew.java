/*
 * Wraps a SQLiteOpenHelper made with the application context. Callers call open, then query or
 * change rows, then close. Every lookup, update and delete matches packagename through bound ?
 * arguments, so names need no quoting. Queries return open cursors, which the caller is left to
 * close.
 */
package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The launcher apps seen by the app list, with their lock flag: table applist, columns id (0),
 * packagename (1), flag (2, "1" when locked), appname (3, apostrophes kept as ^) and icon (4).
 */
public class DataBaseNew {
    private static final String DATABASE_NAME = "applist.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "applist";

    private final Helper helper;
    private SQLiteDatabase db;

    public DataBaseNew(Context context) {
        // The application context lets the helper outlive whichever screen created it.
        helper = new Helper(context.getApplicationContext());
    }

    public void open() {
        // db stays null until this runs, so every other method needs open first.
        db = helper.getWritableDatabase();
    }

    public void close() {
        // Closes the database the helper opened; db still points at it, so open must run again
        // before further use.
        helper.close();
    }

    public Cursor getPackageList() {
        return db.query(TABLE, null, null, null, null, null, null);
    }

    /**
     * Can return several rows, because inserAppList does not check for an existing row with the
     * same package.
     */
    public Cursor getPackageList(String packagename) {
        return db.query(TABLE, null, DataBaseField.packagename + "=?", new String[]{packagename}, null, null, null);
    }

    /**
     * A row is found only when both values match. For example, ("pkg", "1") finds pkg only while
     * it is locked.
     */
    public Cursor getPackageListUnique(String packagename, String flag) {
        return db.query(TABLE, null, DataBaseField.packagename + "=? and " + DataBaseField.flag + "=?",
                new String[]{packagename, flag}, null, null, null);
    }

    /**
     * Returns the number of rows changed. 0 means the package is not stored yet.
     */
    public int updateAppList(String packagename, String flag) {
        ContentValues values = new ContentValues();
        values.put(DataBaseField.flag, flag);
        return db.update(TABLE, values, DataBaseField.packagename + "=?", new String[]{packagename});
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long inserAppList(String packagename, String flag, String appname, String icon) {
        ContentValues values = new ContentValues();
        values.put(DataBaseField.packagename, packagename);
        values.put(DataBaseField.flag, flag);
        values.put(DataBaseField.appname, appname);
        values.put(DataBaseField.icon, icon);
        return db.insert(TABLE, null, values);
    }

    /**
     * Removes every row for the package and returns how many were removed.
     */
    public int delete(String packagename) {
        return db.delete(TABLE, DataBaseField.packagename + "=?", new String[]{packagename});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column order here fixes the cursor indices 0 to 4 that the class comment lists.
            db.execSQL("CREATE TABLE " + TABLE + " (" + DataBaseField.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DataBaseField.packagename + " TEXT, " + DataBaseField.flag + " TEXT, "
                    + DataBaseField.appname + " TEXT, " + DataBaseField.icon + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
