/*
 * Turns whatever a request throws into a ResponseThrowable with a numeric code and a user-facing
 * message, so subscribers branch on one type. handleException checks the exception class in a
 * fixed order and falls back to UNKNOWN.
 */
package dalravex.customer.http;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * @des 把请求过程中的异常转换为带错误码的ResponseThrowable
 */
public class ExceptionHandle {

    /** Anything else; BaseSubscriber also wraps other errors with this code. */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        // Errors that are already converted pass through unchanged, so running a throwable through
        // twice keeps its first code and message.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            ex = new ResponseThrowable(e, HTTP_ERROR);
            // The message includes the HTTP status, e.g. a 404 response gives 网络错误(404).
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Both a refused connection and an unresolved host are reported as NETWORK_ERROR.
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponseThrowable extends Exception {
        /**
         * One of the constants above.
         */
        public int code;
        /**
         * Public, and overwritten after construction by handleException; getMessage returns it
         * instead of the wrapped cause's text.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // Never null: callers log it directly (Log.e rejects a null message).
            this.message = throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "";
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
