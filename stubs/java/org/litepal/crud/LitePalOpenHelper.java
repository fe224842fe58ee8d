// Stand-in part of LitePal: the one database "yida.db" of the app's models. Tables are made per model
// class on first use (see ModelTable), so the helper itself creates nothing.
package org.litepal.crud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LitePalOpenHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "yida.db";

    LitePalOpenHelper(Context context) {
        // Fixed here; LitePal reads these from litepal.xml.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tables are created when a model class is first used
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version only; new columns are added when a model class has grown
    }
}
