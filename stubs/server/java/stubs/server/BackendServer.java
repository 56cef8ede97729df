// Stand-in for the app's backend (the server behind RetrofitClient's base URL): a small HTTP
// server on loopback that answers every endpoint of dalravex.customer.http.service.* with the
// {code, msg, data} envelope, from state kept in memory and seeded from seed.json.
// Codes the client acts on: 1 ok, 0 message, -1 not enough diamonds, 8 VIP needed, -999 logged out.
// Nothing here grants VIP or diamonds; only test code may set a balance (setDiamonds) or VIP (the tests' Vip).
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One endpoint: returns an envelope (ok/fail), or a Raw body. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply sent as it is, without the envelope (the WeChat OAuth endpoints). */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    final Db db;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        db = new Db(baseUrl());
        AccountApi.register(this);
        UserApi.register(this);
        HomeApi.register(this);
        ChatApi.register(this);
        TeamApi.register(this);
        KtvApi.register(this);
        OrderApi.register(this);
        VipApi.register(this);
        ShareApi.register(this);
        VideoApi.register(this);
        SocietyApi.register(this);
        TipsApi.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** For test code only: sets a user's diamond balance (the app itself has no way to do this). */
    public synchronized void setDiamonds(String custId, int diamonds) {
        Row u = db.user(custId);
        if (u == null) throw new IllegalArgumentException("no user " + custId);
        u.put("_diamonds", diamonds);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + s.baseUrl());
    }

    // ---- registration, used by the *Api classes ----

    /** An endpoint anyone may call. */
    void open(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    /** An endpoint that needs the session of the Cookie header (sek + cust_id); else -999. */
    void user(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    static Row ok(Object data) {
        return Row.of("code", 1, "msg", "success", "data", data);
    }

    static Row fail(int code, String msg) {
        return Row.of("code", code, "msg", msg);
    }

    static Row noMoney() {
        return fail(-1, "钻石余额不足，请先充值");
    }

    static Row needVip() {
        return fail(8, "该功能仅对VIP会员开放");
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
            while (path.startsWith("/")) path = path.substring(1);
            path = path.trim();
            if (path.startsWith("files/") || path.startsWith("img/") || path.startsWith("media/")) {
                Object[] f;
                synchronized (this) {
                    f = db.media(path);
                }
                if (f == null) {
                    status = 404;
                    out = new byte[0];
                } else {
                    type = (String) f[0];
                    out = (byte[]) f[1];
                }
            } else {
                Req r = parse(ex, path);
                Object reply;
                synchronized (this) {
                    reply = dispatch(r);
                }
                Object body = reply instanceof Raw ? ((Raw) reply).body : reply;
                out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = gson.toJson(fail(0, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        Route route = routes.get(r.path);
        if (route == null) return fail(0, "接口不存在: " + r.path);
        String sek = r.cookie.get("sek");
        Row u = db.user(r.cookie.get("cust_id"));
        if (u != null && sek != null && !sek.isEmpty() && sek.equals(u.s("_sek"))) r.me = u;
        if (route.needsUser && r.me == null) return fail(-999, "登录已失效，请重新登录");
        return route.handler.handle(r);
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(this, path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, r.p);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) r.cookie.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim(), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, b, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                name = name.trim();
                if (filename == null) {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String url = db.saveFile(filename, data);
                    r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(url);
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** One request: path, form/query/multipart fields, uploaded files (as URLs), cookie, session user. */
    static final class Req {
        final BackendServer server;
        final Db db;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();
        final Map<String, String> cookie = new HashMap<>();
        Row me;

        Req(BackendServer server, String path) {
            this.server = server;
            this.db = server.db;
            this.path = path;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            return Row.toInt(s(key));
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }

        List<String> files(String name) {
            List<String> l = files.get(name);
            return l == null ? new ArrayList<>() : l;
        }

        /** The user a field names (e.g. cust_id), or null. */
        Row userOf(String key) {
            return db.user(s(key));
        }

        String myId() {
            return me == null ? "" : me.s("cust_id");
        }

        /** Page of a list, 20 a page, from the "page" field (1 when absent). */
        <T> List<T> page(List<T> all) {
            return page(all, 20);
        }

        /** Page of a list, size a page, from the "page" field (1 when absent). */
        <T> List<T> page(List<T> all, int size) {
            int page = Math.max(1, i("page"));
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }
}
