/*
 * Keeps per-user search history in the search_history table of the shared RetailDBHelper database.
 * insertContent records a search; for an existing username and content pair it refreshes the
 * timestamp instead of adding a second row. getResultList reads a user's ten newest entries, and
 * clearRecord empties the table. isExist is the lookup insertContent runs on its own open database
 * before choosing between insert and update.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.db;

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
        // Holds the application context, so a helper that outlives an Activity does not keep that
        // Activity alive.
        retailDBHelper = RetailDBHelper.getInstance(context.getApplicationContext());
    }

    public static SearchDBHelper getInstance(Context context) {
        if (searchDBHelper == null) {
            searchDBHelper = new SearchDBHelper(context);
        }
        return searchDBHelper;
    }

    public void insertContent(String username, String dateTime, String content) {
        SQLiteDatabase db = null;
        SQLiteStatement sqLiteStatement = null;
        try {
            db = retailDBHelper.getWritableDatabase();
            // Example: with the row (u, t1, ideapad) stored, insertContent(u, t2, ideapad) takes
            // the update branch and the row's date_time becomes t2. Each keyword therefore appears
            // once per user.
            if (!isExist(db, username, content)) {
                db.beginTransaction();
                sqLiteStatement = db.compileStatement("insert into search_history(username, date_time, content) values(?,?,?)");
                sqLiteStatement.bindString(1, username);
                sqLiteStatement.bindString(2, dateTime);
                sqLiteStatement.bindString(3, content);
                sqLiteStatement.executeInsert();
                db.setTransactionSuccessful();
            } else {
                db.beginTransaction();
                sqLiteStatement = db.compileStatement("update search_history set date_time=? where username=? and content=?");
                sqLiteStatement.bindString(1, dateTime);
                sqLiteStatement.bindString(2, username);
                sqLiteStatement.bindString(3, content);
                sqLiteStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // 写入失败时忽略，事务不提交
        } finally {
            try {
                if (null != sqLiteStatement) {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.close();
                }
                if (null != db) {
                    // Ending the transaction without setTransactionSuccessful rolls it back, so a
                    // bind or execute that throws leaves the table as it was. Errors in this
                    // cleanup are only printed.
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public List<String> getResultList(String username) {
        List<String> resultList = new ArrayList<>();
        SQLiteDatabase db = retailDBHelper.getReadableDatabase();
        // Sorted newest first by date_time as stored (insertContent binds it as a string) and
        // capped at ten rows by LIMIT 0, 10. An unknown user yields an empty list.
        Cursor cursor = db.rawQuery("select content from  search_history WHERE username=?" + " " + " ORDER BY date_time desc LIMIT 0, 10", new String[] { username });
        while (cursor.moveToNext()) {
            resultList.add(cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();
        db.close();
        return resultList;
    }

    public void clearRecord() {
        SQLiteDatabase db = retailDBHelper.getWritableDatabase();
        // The null where clause removes the rows of every username, not only the current user.
        db.delete("search_history", null, null);
        db.close();
    }

    public boolean isExist(SQLiteDatabase db, String username, String content) {
        boolean isExist = false;
        Cursor cursor = db.rawQuery("select content from  search_history WHERE username=? AND content=? ", new String[] { username, content });
        //如果cursor中有数据，则返回true
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }
}
