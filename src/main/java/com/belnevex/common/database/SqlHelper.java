/*
 * Process-wide wrapper around a BaseDb database named "MadpDB.db". getInstance builds it once from
 * GetContext's context and debug flag, and every method passes bean objects or classes straight to
 * BaseDb.
 */
package com.belnevex.common.database;

import android.database.sqlite.SQLiteDatabase;

import com.belnevex.basedb.BaseDb;
import com.belnevex.common.overall.GetContext;

import java.util.List;

public class SqlHelper implements BaseDb.DbUpdateListener {

    private static volatile SqlHelper instance;

    private static final String DB_NAME = "MadpDB.db";

    private BaseDb db;

    private static final int DB_VERSION = 1;

    private SqlHelper() {
        if (db == null) {
            GetContext getContext = GetContext.getInstance();
            // Passes version 1 and this object as the upgrade listener; onUpgrade below has an
            // empty body.
            db = BaseDb.create(getContext.getContext(), DB_NAME, getContext.isDebug(), DB_VERSION, this);
        }
    }

    public static SqlHelper getInstance() {
        if (instance == null) {
            synchronized (SqlHelper.class) {
                if (instance == null) {
                    instance = new SqlHelper();
                }
            }
        }

        return instance;
    }


    public void insert(Object o) {
        db.save(o);
    }

    /**
     * This overload passes an explicit id, while the one-argument form leaves finding the row to
     * BaseDb.
     */
    public void update(Object o, String beanId) {
        db.update(o, beanId);
    }

    public void update(Object o) {
        db.update(o);
    }

    public void deleteById(Class<?> clazz, String id) {
        db.deleteById(clazz, id);
    }

    public void deleteAll(Class<?> clazz) {
        db.deleteAll(clazz);
    }

    public List<?> searchAllData(Class<?> clazz) {
        return db.findAll(clazz);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
