package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gcm.MyApplication;

/**
 * The locked apps: table getapppackage, one row (packagename, flag) for each app that is locked.
 * One instance for the app; it opens with the application's context, so that the lock service
 * and the receivers can use it before any screen has run.
 */
public class DataBase {
    private static final String DATABASE_NAME = "applock.db";
    private static final int DATABASE_VERSION = 1;
    private static DataBase instance;
    private static Context context;

    private SQLiteDatabase db;

    public void SetContext(Context ctx) {
        context = ctx.getApplicationContext();
        instance = this;
    }

    public static synchronized DataBase getInstance() {
        // A new application instance (a new process) opens the database afresh with its context.
        if (instance == null || (MyApplication.getAppContext() != null && context != MyApplication.getAppContext())) {
            context = null;
            instance = new DataBase();
        }
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        return instance;
    }

    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            db = new Helper(context).getWritableDatabase();
        }
    }

    public synchronized void close() {
        // The connection stays open: the lock service, the receivers and the screens share it.
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public int delete(String table, String where) {
        return db.delete(table, where, null);
    }

    public Cursor fetchAll(String table) {
        return db.query(table, null, null, null, null, null, null);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE getapppackage (" + DataBaseField.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DataBaseField.packagename + " TEXT, " + DataBaseField.flag + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
