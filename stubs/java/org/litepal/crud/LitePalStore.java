// Stand-in part of LitePal: opens the database on LitePalApplication's Context and knows which model
// tables are ready in it.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LitePalStore {
    private static Context openedFor;
    private static LitePalOpenHelper helper;
    private static final Map<Class<?>, ModelTable> ready = new HashMap<Class<?>, ModelTable>();

    private LitePalStore() {
    }

    static synchronized SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (helper == null || openedFor != context) {
            if (helper != null) {
                helper.close();
            }
            // The database name is fixed in this stub, while LitePal reads the database name and
            // version from its litepal.xml configuration.
            helper = new LitePalOpenHelper(context);
            openedFor = context;
            ready.clear();
        }
        return helper.getWritableDatabase();
    }

    /** The table of a model class, created or grown in the database on first use. */
    static synchronized ModelTable table(SQLiteDatabase db, Class<?> modelClass) {
        ModelTable table = ready.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            // Tables are made here on a class's first use from its fields, unlike LitePal, which
            // takes the classes from litepal.xml.
            table.ensure(db);
            ready.put(modelClass, table);
        }
        return table;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = database();
        ModelTable table = table(db, modelClass);
        Cursor cursor = db.query(table.quotedName(), null, where, args, null, null,
                ModelTable.quote(ModelTable.ID_COLUMN));
        ArrayList<T> models = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                models.add(modelClass.cast(table.read(cursor)));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    static String[] arguments(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String clause(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return null;
        }
        return conditions[0];
    }
}
