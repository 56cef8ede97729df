// Stand-in for ActiveAndroid (com.activeandroid): base class of a table row. save() inserts the row
// or updates it by its id; delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row (first save) or updates the row with this id; returns the id. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        if (mId != null) {
            int updated = db.update("\"" + info.getTableName() + "\"", values, "\"" + info.getIdName() + "\"=?",
                    new String[]{mId.toString()});
            if (updated > 0) {
                return mId;
            }
            values.put(info.getIdName(), mId);
        }
        long id = db.insert("\"" + info.getTableName() + "\"", null, values);
        mId = id == -1 ? null : id;
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete("\"" + info.getTableName() + "\"", "\"" + info.getIdName() + "\"=?",
                new String[]{mId.toString()});
        mId = null;
    }
}
