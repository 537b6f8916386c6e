/*
 * Maps plain bean classes to SQLite tables by reflection and back. columns() builds the ordered
 * column-to-field map that every other step uses: table() turns it into a CREATE statement,
 * values() turns it into a row for insert and update, and find() uses it to fill new beans from a
 * cursor. Every public method reaches the database only through table(), so a class's table exists
 * before any write or query on it. loadOneToMany() joins two classes through find(), using a
 * column that holds the owner's id.
 */
package com.belnevex.basedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnevex.basedb.annotation.sqlite.OneToMany;
import com.belnevex.basedb.annotation.sqlite.Property;
import com.belnevex.basedb.annotation.sqlite.Table;
import com.belnevex.basedb.annotation.sqlite.Transient;
import com.belnevex.basedb.db.sqlite.OneToManyLazyLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small object store over SQLite: one table per bean class (@Table's name, else the class name),
 * one column per field of a plain type (String, numbers, boolean; @Property's column, else the
 * field name; @Transient fields left out), the field "id" as the key. Tables are made on first use;
 * rows come back in the order they were saved.
 */
public class BaseDb {

    /**
     * Hook for schema changes, passed through from SQLiteOpenHelper when the stored version is
     * older than the version given to create().
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String TAG = "BaseDb";
    /**
     * Name of the key column: update(entity), loadOneToMany and the PRIMARY KEY clause in table()
     * all look for a column of exactly this name.
     */
    private static final String ID = "id";

    private final SQLiteOpenHelper helper;
    private final boolean debug;
    /**
     * Classes whose CREATE statement this instance has already run; it is only touched inside the
     * synchronized table(), so each class is created at most once per instance.
     */
    private final Set<Class<?>> tables = new HashSet<>();

    private BaseDb(Context context, String dbName, boolean debug, int version, final DbUpdateListener listener) {
        this.debug = debug;
        // The application context keeps the helper from holding on to whatever Activity or other
        // context created the store.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            // Nothing is created up front, because table() makes each table on demand with CREATE
            // TABLE IF NOT EXISTS.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Without a listener, a version change leaves the existing tables as they are.
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static BaseDb create(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        return new BaseDb(context, dbName, debug, version, listener);
    }

    public void save(Object entity) {
        // The id is taken from the entity itself, because values() writes the id column like any
        // other.
        table(entity.getClass()).insert(tableName(entity.getClass()), null, values(entity));
    }

    /** Writes the entity over the row with its own id. */
    public void update(Object entity) {
        // Reads the id through the column map, so the class needs a column named id; a null id
        // becomes the text "null" through String.valueOf and matches only a row holding that text.
        update(entity, String.valueOf(read(columns(entity.getClass()).get(ID), entity)));
    }

    /** Writes the entity over the row with this id. */
    public void update(Object entity, String id) {
        // Every column is written, id included, so passing an id other than the entity's own
        // rewrites that row's key to the entity's id.
        table(entity.getClass()).update(tableName(entity.getClass()), values(entity), ID + " = ?", new String[]{id});
    }

    public void deleteById(Class<?> clazz, String id) {
        // Matches the id column against the given text; when no row matches, nothing is deleted
        // and nothing is thrown.
        table(clazz).delete(tableName(clazz), ID + " = ?", new String[]{id});
    }

    public void deleteAll(Class<?> clazz) {
        // A null where clause deletes every row but keeps the table and its columns.
        table(clazz).delete(tableName(clazz), null, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return find(clazz, null, null);
    }

    /**
     * Fills the owner's @OneToMany field that holds itemClazz rows (a List, or a lazy loader) with
     * the rows whose manyColumn holds the owner's id.
     */
    public <O, M> void loadOneToMany(O owner, Class<O> ownerClazz, Class<M> itemClazz) {
        // The owner's id, read as in update(entity), is the value each item's manyColumn must
        // hold.
        String ownerId = String.valueOf(read(columns(ownerClazz).get(ID), owner));
        for (Field field : ownerClazz.getDeclaredFields()) {
            OneToMany oneToMany = field.getAnnotation(OneToMany.class);
            Type type = field.getGenericType();
            // Only annotated fields with a generic type qualify; a raw List has no type argument
            // to compare with itemClazz.
            if (oneToMany == null || !(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // The last type argument is the item type: the only argument of List<M>, the second of
            // OneToManyLazyLoader<O, M>. Fields for other item classes are skipped, so one call
            // fills only the fields of itemClazz.
            if (args[args.length - 1] != itemClazz) {
                continue;
            }
            // Runs one query per matching field.
            List<M> items = find(itemClazz, oneToMany.manyColumn() + " = ?", new String[]{ownerId});
            try {
                field.setAccessible(true);
                // A lazy-loader field must already hold a loader object, which is handed the rows;
                // any other field gets the list assigned directly, so its type must accept a List.
                if (OneToManyLazyLoader.class.isAssignableFrom(field.getType())) {
                    ((OneToManyLazyLoader<?, M>) field.get(owner)).setList(items);
                } else {
                    field.set(owner, items);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private <T> List<T> find(Class<T> clazz, String selection, String[] args) {
        Map<String, Field> columns = columns(clazz);
        List<T> list = new ArrayList<>();
        // A null projection reads every column and a null selection returns all rows; the
        // try-with-resources closes the cursor even when reflection fails.
        try (Cursor cursor = table(clazz).query(tableName(clazz), null, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // Each row needs a fresh bean from the no-argument constructor; a class without
                // one fails here with IllegalStateException.
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    // A column that the table lacks (index -1) or that holds NULL leaves the field
                    // at the constructor's value, for example 0 for a long.
                    if (index >= 0 && !cursor.isNull(index)) {
                        // The fields were made accessible in columns(), and the boxed value from
                        // value() is unboxed into a primitive field.
                        column.getValue().set(entity, value(cursor, index, column.getValue().getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * Reads a cell as the field's Java type, following sqlType: a boolean comes back from the
     * INTEGER 1 or 0 that values() wrote, so a stored 1 gives true.
     */
    private static Object value(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        // Only double and Double reach this line, because columns() admits no other type.
        return cursor.getDouble(index);
    }

    /**
     * Builds the row from the same column map that find() and table() use, so the written, read
     * and created columns match.
     */
    private ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns(entity.getClass()).entrySet()) {
            Object v = read(column.getValue(), entity);
            // A null field is stored as NULL. A Boolean becomes 1 or 0, Float and Double widen to
            // double, other numbers widen to long, and anything else is stored as text: true gives
            // 1, 2.5f gives 2.5 and an int 7 gives 7L.
            if (v == null) values.putNull(column.getKey());
            else if (v instanceof Boolean) values.put(column.getKey(), (Boolean) v ? 1 : 0);
            else if (v instanceof Double || v instanceof Float) values.put(column.getKey(), ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(column.getKey(), ((Number) v).longValue());
            else values.put(column.getKey(), v.toString());
        }
        return values;
    }

    /**
     * Read failures become an unchecked IllegalStateException; fields taken from columns() are
     * already accessible, so private fields can be read.
     */
    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // An explicit @Table name is used first; without the annotation, a class named Foo is
        // stored in table Foo.
        return table != null ? table.name() : clazz.getSimpleName();
    }

    /** Column name to field, for the fields of plain types. */
    private static Map<String, Field> columns(Class<?> clazz) {
        // LinkedHashMap keeps the order in which getDeclaredFields returned the fields, so the
        // CREATE statement and each row list the columns in the same order.
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            // Static fields, synthetic fields, @Transient fields and fields whose type sqlType
            // cannot map, such as a List or another bean, get no column.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || field.getAnnotation(Transient.class) != null || sqlType(field.getType()) == null) {
                continue;
            }
            Property property = field.getAnnotation(Property.class);
            field.setAccessible(true);
            // An empty @Property column falls back to the field name; if two fields share a column
            // name, only the later one stays in the map.
            columns.put(property != null && !property.column().isEmpty() ? property.column() : field.getName(), field);
        }
        return columns;
    }

    /**
     * Null marks a field type that is not stored; int, long and boolean all share INTEGER, and
     * float and double share REAL.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    /** The database, with the class's table made if it is not there yet. */
    private synchronized SQLiteDatabase table(Class<?> clazz) {
        // getWritableDatabase opens or creates the file on first use and returns the helper's open
        // handle after that.
        SQLiteDatabase db = helper.getWritableDatabase();
        // add() returns true only the first time this instance sees the class, so the CREATE
        // statement runs once per class per instance.
        if (tables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
            String sep = "";
            for (Map.Entry<String, Field> column : columns(clazz).entrySet()) {
                sql.append(sep).append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
                // The column named id becomes the key; for example ErrorBean's String id gives id
                // TEXT PRIMARY KEY. A class without such a column gets a table with no declared
                // key.
                if (ID.equals(column.getKey())) {
                    sql.append(" PRIMARY KEY");
                }
                sep = ", ";
            }
            sql.append(')');
            if (debug) {
                Log.d(TAG, sql.toString());
            }
            // IF NOT EXISTS leaves a table already in the file unchanged, even if the class has
            // since gained or lost fields; find() skips columns that the table lacks.
            db.execSQL(sql.toString());
        }
        return db;
    }
}
