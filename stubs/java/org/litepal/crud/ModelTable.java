// Stand-in part of LitePal: maps one model class (a DataSupport subclass) to its table. Every non-static,
// non-transient field of a simple type is a column named after the field in lower case; a field "id" is
// the row id column.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class ModelTable {
    static final String ID_COLUMN = "id";

    final Class<?> modelClass;
    final String name;
    private final List<Field> fields = new ArrayList<Field>();
    private Field idField;

    ModelTable(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        Class<?> type = modelClass;
        while (type != null && type != DataSupport.class && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                if (column(field).equals(ID_COLUMN)) {
                    if (idField == null) {
                        idField = field;
                    }
                } else {
                    fields.add(field);
                }
            }
            type = type.getSuperclass();
        }
    }

    static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    String quotedName() {
        return quote(name);
    }

    /** The SQLite column type for a field type, or null when the type is not stored. */
    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    /** Creates the table, or adds the columns of fields the class has gained since. */
    void ensure(SQLiteDatabase db) {
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName())
                .append(" (").append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY");
        for (Field field : fields) {
            create.append(", ").append(quote(column(field))).append(' ').append(sqlType(field.getType()));
        }
        create.append(")");
        db.execSQL(create.toString());

        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quotedName() + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!existing.contains(column(field))) {
                db.execSQL("ALTER TABLE " + quotedName() + " ADD COLUMN " + quote(column(field)) + " "
                        + sqlType(field.getType()));
            }
        }
    }

    /**
     * The values of the model's fields. With onlyChanged, only the fields whose values differ from their
     * type's default (0, false, null) are taken.
     */
    ContentValues values(Object model, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (onlyChanged && isDefault(value)) {
                continue;
            }
            String key = quote(column(field));
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            } else if (value instanceof Character) {
                values.put(key, String.valueOf(value));
            } else if (value instanceof Double || value instanceof Float) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else {
                values.put(key, (String) value);
            }
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value);
        }
        if (value instanceof Character) {
            return (Character) value == '\u0000';
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue() == 0d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() == 0L;
        }
        return false;
    }

    /** Sets the model's own id field, if it declares one. */
    void setId(Object model, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(model, (int) id);
            } else if (type == long.class || type == Long.class) {
                idField.set(model, id);
            } else if (type == short.class || type == Short.class) {
                idField.set(model, (short) id);
            } else if (type == String.class) {
                idField.set(model, String.valueOf(id));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a model from the cursor's current row. */
    Object read(Cursor cursor) {
        Object model;
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
        ((DataSupport) model).baseObjId = id;
        setId(model, id);
        for (Field field : fields) {
            int index = cursor.getColumnIndex(column(field));
            if (index < 0) {
                continue;
            }
            try {
                readField(cursor, index, field, model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    private static void readField(Cursor cursor, int index, Field field, Object model)
            throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == Date.class) {
            field.set(model, new Date(cursor.getLong(index)));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            field.set(model, text.isEmpty() ? '\u0000' : text.charAt(0));
        } else {
            field.set(model, cursor.getString(index));
        }
    }
}
