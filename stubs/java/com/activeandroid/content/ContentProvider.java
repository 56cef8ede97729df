// Stand-in for ActiveAndroid (com.activeandroid): a ContentProvider over the ActiveAndroid
// database. The last path segment of a URI names the table; only tables that exist are served.
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.TableInfo;

public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    private SQLiteDatabase database() {
        ActiveAndroid.initialize(getContext());
        return ActiveAndroid.getDatabase();
    }

    private String table(SQLiteDatabase db, Uri uri) {
        // Only the last path segment is taken as the table name, so a row URI ending in an id is
        // refused here, while ActiveAndroid's provider also matches table/# URIs.
        String name = uri.getLastPathSegment();
        if (name == null || !TableInfo.exists(db, name)) {
            throw new IllegalArgumentException("Unknown table in " + uri);
        }
        return "\"" + name + "\"";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = database();
        Cursor c = db.query(table(db, uri), projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database();
        long id = db.insert(table(db, uri), null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database();
        int count = db.update(table(db, uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database();
        int count = db.delete(table(db, uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
