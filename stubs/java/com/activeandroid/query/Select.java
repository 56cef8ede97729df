// Stand-in for ActiveAndroid (com.activeandroid): new Select().from(Model.class).where(..).orderBy(..)
// .execute() / executeSingle().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
