// Stand-in for ActiveAndroid (com.activeandroid): the FROM part of a Select or Delete. Several
// where(..) calls are joined with AND; their "?" take the given values in order.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        Sqlable.addArgs(this.args, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** Runs the query (the rows as Model objects) or, for a Delete, removes the rows (empty list). */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> rows = new ArrayList<>();
        String selection = where.length() > 0 ? where.toString() : null;
        if (delete) {
            db.delete(Sqlable.quote(info.getTableName()), selection, Sqlable.asStrings(args));
            return rows;
        }
        Cursor c = db.query(Sqlable.quote(info.getTableName()), null, selection, Sqlable.asStrings(args),
                null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                rows.add(info.<T>load(c));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** The first row, or null when none matches. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        limit = "1";
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
