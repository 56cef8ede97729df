// Stand-in for ActiveAndroid (com.activeandroid): the SET part of an Update; the set values bind
// first, then the where values.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> setArgs = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        this.type = type;
        this.set = set;
        Sqlable.addArgs(setArgs, args);
    }

    /**
     * In this stub each call adds its clause with AND and keeps earlier values; ActiveAndroid's
     * Set.where replaces the earlier clause and its values.
     */
    public Set where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        Sqlable.addArgs(whereArgs, args);
        return this;
    }

    public void execute() {
        TableInfo info = TableInfo.of(type);
        StringBuilder sql = new StringBuilder("UPDATE ").append(Sqlable.quote(info.getTableName()))
                .append(" SET ").append(set);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        List<Object> all = new ArrayList<>(setArgs);
        all.addAll(whereArgs);
        ActiveAndroid.getDatabase().execSQL(sql.toString(), all.toArray());
    }
}
