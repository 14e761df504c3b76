// Stand-in for LitePal (org.litepal), the ORM over SQLite: initialize, findFirst, and the table layer that
// LitePalSupport uses. One database, litepal.db; one table per model class (its simple name, lower case) with an
// "id" key and one column per stored field (primitives, their boxes and String); new fields become new columns.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class LitePal {
    /**
     * The database name and version are fixed here at litepal.db and 1; LitePal itself reads them,
     * with the list of mapped model classes, from the litepal.xml file in the app's assets.
     */
    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> READY = new HashSet<>();

    private LitePal() {
    }

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        helper = null;
        READY.clear();
    }

    /** The first stored row of the model's table, or null when there is none. */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = table(modelClass);
        try (Cursor c = db.query(tableName(modelClass), null, null, null, null, null, "id ASC", "1")) {
            if (!c.moveToFirst()) return null;
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndex(column(f));
                if (i >= 0 && !c.isNull(i)) f.set(model, read(c, i, f.getType()));
            }
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).assignBaseObjId(c.getLong(c.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    // ---- the table layer of LitePalSupport ----

    public static synchronized long insert(Object model) {
        return table(model.getClass()).insert(tableName(model.getClass()), null, values(model, false));
    }

    public static synchronized int update(Object model, long id, boolean onlyChanged) {
        ContentValues values = values(model, onlyChanged);
        if (values.size() == 0) return 0;
        return table(model.getClass()).update(tableName(model.getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Here any model class gets its table on first use and missing columns are added straight
        // away, with no version step; LitePal maps only the classes that litepal.xml lists and
        // changes its tables when the configured version rises.
        if (READY.add(modelClass)) {
            String table = tableName(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
            for (Field f : fields(modelClass)) {
                if (!have.contains(column(f))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column(f) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        String name = f.getName().toLowerCase(Locale.ROOT);
        return name.equals("id") ? "id" : name;
    }

    /** The stored fields: non-static, non-transient fields of supported types, up to LitePalSupport. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                if (f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Fields of any other type, such as java.util.Date, are never stored by this stub, whereas
     * LitePal stores Date fields as well.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static ContentValues values(Object model, boolean onlyChanged) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object value = f.get(model);
                if (onlyChanged && isDefault(value, f.getType())) continue;
                String col = column(f);
                if (value == null) v.putNull(col);
                else if (value instanceof Boolean) v.put(col, (Boolean) value ? 1 : 0);
                else if (value instanceof Character) v.put(col, value.toString());
                else if (value instanceof String) v.put(col, (String) value);
                else if (value instanceof Float || value instanceof Double) v.put(col, ((Number) value).doubleValue());
                else v.put(col, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** LitePal's update writes only the fields that differ from Java's defaults. */
    private static boolean isDefault(Object value, Class<?> t) {
        if (value == null) return true;
        if (!t.isPrimitive()) return false;
        if (value instanceof Boolean) return !(Boolean) value;
        if (value instanceof Character) return (Character) value == 0;
        return ((Number) value).doubleValue() == 0;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
    }
}
