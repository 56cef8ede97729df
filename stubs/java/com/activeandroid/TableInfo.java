// Stand-in for ActiveAndroid (com.activeandroid): what the @Table/@Column annotations of one Model
// class say (table, id column, field/column pairs). The first look-up of a class creates its table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final Map<Field, String> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        this.type = type;
        this.tableName = table.name();
        this.idName = table.id();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                sqlType(f.getType());
                f.setAccessible(true);
                columns.put(f, column.name().isEmpty() ? f.getName() : column.name());
            }
        }
    }

    /** The table of a Model class, created in the database on first use. */
    public static TableInfo of(Class<? extends Model> type) {
        synchronized (CACHE) {
            TableInfo info = CACHE.get(type);
            if (info == null) {
                info = new TableInfo(type);
                // A table is created only here, on the first look-up of its Model class, so until
                // then the database lacks it and the ContentProvider refuses its URIs;
                // ActiveAndroid creates the tables of all its model classes when it opens the
                // database.
                info.createTable(ActiveAndroid.getDatabase());
                CACHE.put(type, info);
            }
            return info;
        }
    }

    static void clear() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    /** Whether the database has a table of this name (names come from URIs in the provider). */
    public static boolean exists(SQLiteDatabase db, String tableName) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName)
                .append("\" (\"").append(idName).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> e : columns.entrySet()) {
            sql.append(", \"").append(e.getValue()).append("\" ").append(sqlType(e.getKey().getType()));
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    /**
     * Enum fields, fields holding another Model and types stored through a type serializer, such
     * as java.util.Date, make this stub throw, while ActiveAndroid stores them (an enum by its
     * name as TEXT, a model reference by its INTEGER id).
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        throw new IllegalArgumentException("unsupported column type " + t.getName());
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> e : columns.entrySet()) {
                Object v = e.getKey().get(model);
                String name = e.getValue();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Character) {
                    values.put(name, v.toString());
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).intValue());
                } else {
                    values.put(name, (byte[]) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new instance of the Model class filled from the cursor's current row. */
    public <T extends Model> T load(Cursor c) {
        try {
            @SuppressWarnings("unchecked")
            T model = (T) newInstance();
            int idIndex = c.getColumnIndex(idName);
            if (idIndex >= 0 && !c.isNull(idIndex)) {
                model.setId(c.getLong(idIndex));
            }
            for (Map.Entry<Field, String> e : columns.entrySet()) {
                int i = c.getColumnIndex(e.getValue());
                if (i < 0) {
                    continue;
                }
                Field f = e.getKey();
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, c.getString(i));
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    f.set(model, s.isEmpty() ? '\0' : s.charAt(0));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, c.getDouble(i));
                } else {
                    f.set(model, c.getBlob(i));
                }
            }
            return model;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Model newInstance() {
        try {
            java.lang.reflect.Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }
}
