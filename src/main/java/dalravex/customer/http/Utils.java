package dalravex.customer.http;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.application.JGApplication;

/**
 * @des 网络层的上下文与请求体工具
 */
public class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * JGApplication calls this from its init thread.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    /**
     * The context given to init; until the init thread has run, the application's own context.
     */
    public static Context getContext() {
        return context != null ? context : JGApplication.getContext();
    }

    /**
     * A text part of a multipart request (a null value is sent as "").
     */
    public static RequestBody convertToTxtRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), param == null ? "" : param);
    }

    /**
     * A file part of a multipart request, named partName, carrying the file at filePath under its own name.
     */
    public static MultipartBody.Part convertToMediaReuestBody(String filePath, String partName) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
