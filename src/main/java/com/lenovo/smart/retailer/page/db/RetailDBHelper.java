package com.lenovo.smart.retailer.page.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. It holds search_history: one row per user and search text, with the
 * time it was last searched (used by SearchDBHelper).
 */
public class RetailDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "retail.db";
    private static final int DB_VERSION = 1;
    private static RetailDBHelper instance;

    private RetailDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized RetailDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetailDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists search_history("
                + "id integer primary key autoincrement, "
                + "username text, "
                + "date_time text, "
                + "content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
