// Stand-in for LitePal (not served): entities stored in SQLite "litepal.db", one table per entity class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        tables.clear();
        // The file name and version 1 are fixed and both callbacks are empty, whereas LitePal
        // takes name and version from its litepal.xml configuration and creates or upgrades the
        // mapped tables when the database opens; here tables appear only through db(type).
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FluentQuery order(String orderBy) {
        return new FluentQuery().order(orderBy);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> T find(Class<T> type, long id) {
        return find(type, id, false);
    }

    public static <T> T find(Class<T> type, long id, boolean isEager) {
        List<T> found = where("id = ?", String.valueOf(id)).find(type, isEager);
        return found.isEmpty() ? null : found.get(0);
    }

    public static int update(Class<?> type, ContentValues values, long id) {
        return db(type).update(type.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Also deletes, recursively, rows of other tables whose column lowerFirst(SimpleName)_id holds this id. */
    public static int delete(Class<?> type, long id) {
        return delete(db(type), type.getSimpleName(), id);
    }

    private static int delete(SQLiteDatabase db, String table, long id) {
        int count = db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        String column = Character.toLowerCase(table.charAt(0)) + table.substring(1) + "_id";
        for (String other : tableNames(db)) {
            if (!hasColumn(db, other, column)) continue;
            for (long childId : ids(db, other, column, id)) delete(db, other, childId);
        }
        // Gives only the rows deleted from this table, where LitePal's delete also counts the rows
        // removed by its cascade.
        return count;
    }

    private static List<String> tableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) if (column.equals(c.getString(1))) return true;
        }
        return false;
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String column, long value) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{"id"}, column + " = ?",
                new String[]{String.valueOf(value)}, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    /** Opens the database and creates the tables of type and of its entity-typed fields if missing. */
    static synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each class's table is made once per initialize with CREATE TABLE IF NOT EXISTS, so a
        // table already on disk keeps its old columns; LitePal instead adds and drops columns when
        // the configured version rises.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                sql.append(", ").append(column(f)).append(isEntity(f) ? " INTEGER" : " " + sqlType(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
            for (Field f : columns(type)) if (isEntity(f)) db(f.getType());
        }
        return db;
    }

    private static boolean isEntity(Field f) {
        return LitePalSupport.class.isAssignableFrom(f.getType());
    }

    private static String column(Field f) {
        return isEntity(f) ? f.getName() + "_id" : f.getName();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    private static boolean isColumnType(Class<?> t) {
        return t == String.class || t.isPrimitive() && t != char.class && t != byte.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class || t == Float.class || t == Double.class
                || LitePalSupport.class.isAssignableFrom(t);
    }

    /** The entity's own fields stored as columns, without id; superclasses up to LitePalSupport included. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().equals("id")
                        || Collection.class.isAssignableFrom(f.getType()) || !isColumnType(f.getType())) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException("id");
    }

    private static long idOf(Object entity) throws ReflectiveOperationException {
        Object id = idField(entity.getClass()).get(entity);
        return id == null ? 0 : ((Number) id).longValue();
    }

    private static void setId(Object entity, long id) throws ReflectiveOperationException {
        Field f = idField(entity.getClass());
        if (f.getType() == int.class || f.getType() == Integer.class) f.set(entity, (int) id);
        else f.set(entity, id);
    }

    public static boolean save(LitePalSupport entity) {
        try {
            SQLiteDatabase db = db(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (isEntity(f)) v = v == null || idOf(v) == 0 ? null : idOf(v);
                if (v == null) values.putNull(column(f));
                else if (v instanceof String) values.put(column(f), (String) v);
                else if (v instanceof Boolean) values.put(column(f), (Boolean) v);
                else if (v instanceof Float || v instanceof Double) values.put(column(f), ((Number) v).doubleValue());
                else values.put(column(f), ((Number) v).longValue());
            }
            String table = entity.getClass().getSimpleName();
            long id = idOf(entity);
            if (id != 0) return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            id = db.insert(table, null, values);
            if (id == -1) return false;
            setId(entity, id);
            return true;
        } catch (ReflectiveOperationException e) {
            // A reflection failure throws here, where LitePal's save() catches the exception and
            // returns false.
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> query(Class<T> type, FluentQuery q, boolean isEager) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor c = db(type).query(type.getSimpleName(), null, q.where, q.whereArgs, null, null, q.orderBy)) {
            while (c.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                setId(entity, c.getLong(c.getColumnIndexOrThrow("id")));
                for (Field f : fields) {
                    int i = c.getColumnIndexOrThrow(column(f));
                    Class<?> t = f.getType();
                    if (isEntity(f)) {
                        if (isEager && !c.isNull(i)) f.set(entity, find(t, c.getLong(i), false));
                    } else if (c.isNull(i)) {
                        if (!t.isPrimitive()) f.set(entity, null);
                    } else if (t == String.class) f.set(entity, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
                    else f.set(entity, c.getDouble(i));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
