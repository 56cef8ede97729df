/*
 * The interceptor is configured through Builder and always stamps the builder's headers onto the
 * request. When logging is on and the level is not NONE, it also logs one request entry and one
 * response entry through LogUtil. The level decides how much is logged: the line alone, headers
 * too, or bodies as well. Bodies are capped at MAX_BODY_LOG, and non-text content is shown only by
 * size.
 */
package dalravex.customer.http.interceptor.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @des 给每个请求加上Builder里的请求头，并按Level打印请求与响应
 */
public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 64 KiB: a text request body larger than this is logged by size only, and a response is
     * printed only up to this many bytes.
     */
    private static final long MAX_BODY_LOG = 64 * 1024;

    private final Builder builder;
    /**
     * Routes every entry to LogUtil.log with the builder's priority and tag.
     */
    private final Logger logger = LogUtil::log;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Headers are added even when logging is off, so turning logging off does not change what
        // is sent.
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        if (!builder.isLoggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder req = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(req, request.headers());
        }
        if (builder.level == Level.BODY && request.body() != null) {
            req.append('\n').append(bodyText(request.body()));
        }
        logger.log(builder.type, builder.requestTag, req.toString());

        // Timing starts after the request entry is logged, so tookMs covers only the rest of the
        // chain and the network round trip.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder res = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(res, response.headers());
        }
        if (builder.level == Level.BODY && response.body() != null) {
            // peekBody copies up to MAX_BODY_LOG bytes without consuming the real body, so the
            // caller can still read the response returned below.
            ResponseBody peek = response.peekBody(MAX_BODY_LOG);
            // For non-text bodies the number shown is the peeked length, so it stops at 65536 for
            // larger bodies.
            res.append('\n').append(isText(peek.contentType()) ? peek.string() : "(" + peek.contentLength() + "-byte body)");
        }
        logger.log(builder.type, builder.responseTag, res.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    /**
     * Form fields one per line with the password masked; other text as it is; files by size only.
     */
    private static String bodyText(RequestBody body) throws IOException {
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < form.size(); i++) {
                String name = form.name(i);
                sb.append(name).append('=').append("pwd".equals(name) ? "******" : form.value(i)).append('&');
            }
            // Drops the trailing '&'; an empty form logs as an empty string.
            return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
        // contentLength() is -1 when the length is unknown, which passes this check, so such text
        // bodies are still buffered and printed.
        if (isText(body.contentType()) && body.contentLength() <= MAX_BODY_LOG) {
            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            return buffer.readString(UTF8);
        }
        return "(" + body.contentLength() + "-byte body)";
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        // Example: application/json; charset=utf-8 has subtype json and counts as text; image/png
        // does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain") || subtype.contains("html");
    }

    public static class Builder {
        private boolean isLoggable;
        /**
         * Defaults are BASIC level, priority 4 and the tags Request and Response; isLoggable
         * starts false, so nothing is logged until loggable(true) is called.
         */
        private Level level = Level.BASIC;
        private int type = 4;
        private String requestTag = "Request";
        private String responseTag = "Response";
        /**
         * LinkedHashMap keeps insertion order, so headers are applied in the order addHeader was
         * called.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder loggable(boolean isLoggable) {
            this.isLoggable = isLoggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * Log priority passed on to the logger (4 = okhttp Platform.INFO).
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * A header set on every request (a second call with the same name replaces the value).
         */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /**
         * The interceptor keeps this builder itself, so later setter calls on it still change the
         * built interceptor.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
