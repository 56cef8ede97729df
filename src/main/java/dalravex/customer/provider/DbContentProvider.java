/*
 * Builds content URIs for database tables from a fixed scheme and authority, with a path of the
 * app's database directory joined to the table name by the platform file separator. It registers
 * as an ActiveAndroid content provider whose onCreate reports success with no setup of its own.
 */
package dalravex.customer.provider;

import android.net.Uri;

import com.activeandroid.content.ContentProvider;

import java.io.File;

import dalravex.customer.application.JGApplication;

/**
 * Description: 数据提供类，用于跨程传递数据
 */
public class DbContentProvider extends ContentProvider {
    private static final String SCHEME = "content";
    public static final String AUTHORITY = "Demo";

    public static Uri getUri(String tableName) {
        return new Uri.Builder()
                .authority(AUTHORITY)
                .path(JGApplication.DB_DIR + File.separator + tableName)
                .scheme(SCHEME).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }
}
