/*
 * Wraps a SQLiteOpenHelper on the application context; open must run before any other method.
 * addHack adds one row per photo, getHacks reads every row into Hack objects, and deleteHack
 * empties the table.
 */
package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The intruder photos: table hack, one row (path, timestamp, app) for each picture that
 * CameraFuncation took after a wrong entry on a lock screen.
 */
public class MediaDB {
    private static final String DATABASE_NAME = "media.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HACK = "hack";

    private final Helper helper;
    private SQLiteDatabase db;

    public MediaDB(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addHack(Hack hack) {
        ContentValues values = new ContentValues();
        values.put("path", hack.getPath());
        values.put("timestamp", hack.getTimestamp());
        values.put("app", hack.getApp());
        return db.insert(TABLE_HACK, null, values);
    }

    public List<Hack> getHacks() {
        List<Hack> hacks = new ArrayList<Hack>();
        // Ordered by the autoincrement id, so the oldest photo comes first.
        Cursor cursor = db.query(TABLE_HACK, new String[]{"path", "timestamp", "app"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                hacks.add(new Hack(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return hacks;
    }

    public void deleteHack() {
        // A null where clause deletes every row; the image files on disk are not touched here.
        db.delete(TABLE_HACK, null, null);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_HACK + " (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, timestamp TEXT, app TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
