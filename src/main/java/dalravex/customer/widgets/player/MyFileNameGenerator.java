package dalravex.customer.widgets.player;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;

import dalravex.customer.utils.MD5;

/**
 * Names cached video files after the MD5 of the URL without its query string (signed or
 * time-stamped parameters do not make a second copy), keeping the file extension.
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String path = url;
        int query = url.indexOf('?');
        if (query >= 0) {
            path = url.substring(0, query);
        }
        String name = MD5.encryption(path);
        String lastSegment = Uri.parse(path).getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int dot = lastSegment.lastIndexOf('.');
            if (dot >= 0 && dot < lastSegment.length() - 1 && lastSegment.length() - dot <= 5) {
                name += lastSegment.substring(dot);
            }
        }
        return name;
    }
}
