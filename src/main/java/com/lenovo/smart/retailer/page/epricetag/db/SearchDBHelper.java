/*
 * Stores per-user search history in the search_history table of the shared RetailDBHelper
 * database. insertContent adds a keyword, or refreshes its time when that user already has it;
 * getResultList returns the user's ten newest keywords; clearRecord empties the table. One lazily
 * created instance wraps the helper, and each method opens and closes its own database handle.
 */
package com.lenovo.smart.retailer.page.epricetag.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lenovo.smart.retailer.page.db.RetailDBHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDBHelper {
    private static SearchDBHelper searchDBHelper;
    private RetailDBHelper retailDBHelper;

    private SearchDBHelper(Context context) {
        // Uses the application context so the singleton does not keep the caller's Activity or
        // other short-lived context.
        retailDBHelper = RetailDBHelper.getInstance(context.getApplicationContext());
    }

    public static SearchDBHelper getInstance(Context context) {
        if (searchDBHelper == null) {
            searchDBHelper = new SearchDBHelper(context);
        }
        return searchDBHelper;
    }

    public void insertContent(String userName, String dateTime, String content) {
        SQLiteStatement statement = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = retailDBHelper.getWritableDatabase();
            // Upsert keyed on username and content: the same keyword searched twice keeps one row,
            // whose date_time moves to the latest call.
            if (!isExist(sqLiteDatabase, userName, content)) {
                sqLiteDatabase.beginTransaction();
                statement = sqLiteDatabase.compileStatement("insert into search_history(username, date_time, content) values(?,?,?)");
                statement.bindString(1, userName);
                statement.bindString(2, dateTime);
                statement.bindString(3, content);
                statement.executeInsert();
                sqLiteDatabase.setTransactionSuccessful();
            } else {
                sqLiteDatabase.beginTransaction();
                statement = sqLiteDatabase.compileStatement("update search_history set date_time=? where username=? and content=?");
                statement.bindString(1, dateTime);
                statement.bindString(2, userName);
                statement.bindString(3, content);
                statement.executeUpdateDelete();
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {

        } finally {
            // Statement and database are released whatever happened. endTransaction commits only
            // if setTransactionSuccessful ran; otherwise the insert or update is rolled back.
            try {
                if (statement != null) {
                    statement.clearBindings();
                    statement.close();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.endTransaction();
                    sqLiteDatabase.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据用户名获取查询文本
     */
    public List<String> getResultList(String userName) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = retailDBHelper.getReadableDatabase();
        // Sorted by date_time, newest first, and capped at ten rows by LIMIT 0, 10; an unknown
        // user gives an empty list.
        Cursor cursor = sqLiteDatabase.rawQuery("select content from  search_history WHERE username=?  ORDER BY date_time desc LIMIT 0, 10", new String[]{userName});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public void clearRecord() {
        SQLiteDatabase db = retailDBHelper.getWritableDatabase();
        // A null where-clause deletes every row for all users, not just the current one.
        db.delete("search_history", null, null);
        db.close();
    }

    /**
     * Takes an already open database so insertContent can check and write on the same handle.
     * Returns true when at least one matching row exists.
     */
    public boolean isExist(SQLiteDatabase sqLiteDatabase, String username, String content) {
        Cursor cursor = sqLiteDatabase.rawQuery("select content from  search_history WHERE username=? AND content=? ", new String[]{username, content});
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }
}
