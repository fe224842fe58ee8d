// Stand-in for LitePal's DataSupport: the base of the app's stored models, kept in Android's SQLite
// (database "yida.db", one table per model class).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

public class DataSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the model, or updates its row if it has been saved already. */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePalStore.database();
        ModelTable table = LitePalStore.table(db, getClass());
        ContentValues values = table.values(this, false);
        if (baseObjId > 0) {
            int rows = db.update(table.quotedName(), values, ModelTable.quote(ModelTable.ID_COLUMN) + " = ?",
                    new String[]{String.valueOf(baseObjId)});
            if (rows > 0) {
                return true;
            }
        }
        long id;
        if (values.size() == 0) {
            id = db.insert(table.quotedName(), ModelTable.quote(ModelTable.ID_COLUMN), null);
        } else {
            id = db.insert(table.quotedName(), null, values);
        }
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        table.setId(this, id);
        return true;
    }

    /** Writes to row id the fields whose values are not their type's default (0, false, null). */
    public synchronized int update(long id) {
        SQLiteDatabase db = LitePalStore.database();
        ModelTable table = LitePalStore.table(db, getClass());
        ContentValues values = table.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return db.update(table.quotedName(), values, ModelTable.quote(ModelTable.ID_COLUMN) + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Removes the saved row of this model. */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        SQLiteDatabase db = LitePalStore.database();
        ModelTable table = LitePalStore.table(db, getClass());
        int rows = db.delete(table.quotedName(), ModelTable.quote(ModelTable.ID_COLUMN) + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = LitePalStore.query(modelClass, ModelTable.quote(ModelTable.ID_COLUMN) + " = ?",
                new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows with the given ids, or all rows when no id is given, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return LitePalStore.query(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder(ModelTable.quote(ModelTable.ID_COLUMN)).append(" IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(")");
        return LitePalStore.query(modelClass, where.toString(), args);
    }

    /** conditions[0] is an SQL where-clause with ? placeholders, the rest are its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); answers how many. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePalStore.database();
        ModelTable table = LitePalStore.table(db, modelClass);
        return db.delete(table.quotedName(), LitePalStore.clause(conditions), LitePalStore.arguments(conditions));
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePalStore.database();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    throw new IllegalStateException("could not save " + model.getClass().getName());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
