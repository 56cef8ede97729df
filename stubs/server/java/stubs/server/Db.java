// Part of the backend stand-in (see BackendServer): the in-memory state, seeded from seed.json,
// and the views of it that several areas share (user shapes, money, uploaded files).
package stubs.server;

import com.google.gson.Gson;
import com.netease.nimlib.impl.UserServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Db {
    private static final String[][] ID_KEYS = {
            {"users", "cust_id", "10001"}, {"groups", "group_number", "800001"}, {"rooms", "room_id", "5001"},
            {"gifts", "present_id", "1"}, {"songs", "music_id", "1"}, {"singers", "singer_id", "1"},
            {"topics", "topic_id", "1"}, {"forums", "forum_id", "1"}, {"comments", "comment_id", "1"},
            {"calls", "mess_id", "1"}, {"orders", "order_no", "20240001"}, {"applies", "apply_id", "1"},
            {"red_packets", "rep_id", "1"}};

    final String base;
    final Row conf = new Row();
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextFile = 1;

    Db(String base) {
        this.base = base;
        load();
    }

    Table t(String name) {
        return tables.computeIfAbsent(name, n -> {
            for (String[] k : ID_KEYS) if (k[0].equals(n)) return new Table(k[1], Long.parseLong(k[2]));
            return new Table("_id", 1);
        });
    }

    // ---- seed ----

    @SuppressWarnings("unchecked")
    private void load() {
        Map<String, Object> seed;
        try (InputStream in = openSeed()) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        // Lists of records become tables; everything else (values, lists of values) is settings.
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            Object v = normalise(e.getValue());
            if (v instanceof List && (((List<Object>) v).isEmpty() || ((List<Object>) v).get(0) instanceof Row)) {
                for (Object o : (List<Object>) v) t(e.getKey()).add((Row) o);
            } else {
                conf.put(e.getKey(), v);
            }
        }
        for (Row u : t("users").rows) {
            Row d = newUserDefaults(u.s("cust_id"));
            for (Map.Entry<String, Object> e : d.entrySet()) u.putIfAbsent(e.getKey(), e.getValue());
            u.put("_pwd", hash(u.s("cust_id"), u.s("_password")));
            u.remove("_password");
            imUser(u);
        }
    }

    private InputStream openSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in != null) return in;
        return new FileInputStream(System.getProperty("stubs.server.seed", "stubs/server/resources/seed.json"));
    }

    /** Whole numbers as longs, and seed paths "img/.." and "media/.." as URLs of this server. */
    @SuppressWarnings("unchecked")
    private Object normalise(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return ((Double) v).longValue();
        if (v instanceof String && (((String) v).startsWith("img/") || ((String) v).startsWith("media/"))) return base + v;
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(normalise(o));
            return out;
        }
        if (v instanceof Map) {
            Row out = new Row();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), normalise(e.getValue()));
            return out;
        }
        return v;
    }

    // ---- users ----

    Row user(String id) {
        return id == null || id.isEmpty() ? null : t("users").get(id);
    }

    Row newUserDefaults(String id) {
        return Row.of("cust_mobile", "", "nickname", "", "cust_img", "", "cust_sex", "0", "cust_age", 0,
                "cust_birthday", "0", "cust_city", "", "cust_job", "", "cust_words", "", "cust_types", new ArrayList<>(),
                "reporter_mod", "", "reporter_blood", "", "reporter_star", "", "reporter_hight", "", "reporter_weight", "",
                "reporter_islove", "0", "reporter_siteway", new ArrayList<>(), "reporter_xge", new ArrayList<>(),
                "cust_imgs", new ArrayList<>(), "is_reporter", "0", "is_vip", "0", "is_vipnumber", "0", "rich_level", "0",
                "is_fullcheck", 0, "is_cash_out", "0", "is_ghktv_create", "0", "is_crektv_room", "0",
                "is_creghktv_room", "0", "is_crelive_room", "0", "is_cregroup", "1",
                "share_short_url", base + "share/u/" + id, "wxapp_id", "", "wx_number", "", "wx_price", "0",
                "reporter_video_price", "0", "reporter_voice_price", "0", "reporter_talk_price", "0",
                "lat", "", "lng", "", "cust_online", "1", "cust_video_online", "0", "cust_voice_online", "0",
                "is_busy", 0, "add_at", now(), "_diamonds", 0, "_earn", 0, "_score", 0);
    }

    Row newUser() {
        Row u = t("users").add(new Row());
        u.putAll(newUserDefaults(u.s("cust_id")));
        return u;
    }

    /** Keeps the user's IM name and avatar as they are here (the IM server's user/updateUinfo). */
    void imUser(Row u) {
        UserServer.update(u.s("cust_id"), u.s("nickname"), u.s("cust_img"));
    }

    String newSek(Row u) {
        String sek = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        u.put("_sek", sek);
        return sek;
    }

    static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    boolean follows(String from, String to) {
        return t("follows").first("from", from, "to", to) != null;
    }

    boolean blocked(String from, String to) {
        return t("blocks").first("from", from, "to", to) != null;
    }

    boolean isVip(Row u) {
        return u != null && "1".equals(u.s("is_vip"));
    }

    boolean isHost(Row u) {
        return u != null && "1".equals(u.s("is_reporter"));
    }

    List<Row> users(List<String> ids) {
        List<Row> out = new ArrayList<>();
        for (String id : ids) {
            Row u = user(id);
            if (u != null) out.add(u);
        }
        return out;
    }

    List<String> column(List<Row> rows, String key) {
        List<String> out = new ArrayList<>();
        for (Row r : rows) out.add(r.s(key));
        return out;
    }

    Row guardOf(String from, String to) {
        return t("guards").filter(g -> g.is("from", from) && g.is("to", to) && g.s("until").compareTo(now()) > 0)
                .stream().findFirst().orElse(null);
    }

    /** The UserEntity shape (user/personEdit, searches, login). */
    Row userView(Row u, Row me) {
        String id = u.s("cust_id");
        Row v = u.pub();
        // A WeChat number is sold (money/wxnumOrder): only its owner and its buyers see it.
        String meId = me == null ? "" : me.s("cust_id");
        if (!id.equals(meId) && t("wx_orders").first("from", meId, "to", id) == null) v.put("wx_number", "");
        List<String> lovers = column(t("follows").where("to", id), "from");
        List<String> loved = column(t("follows").where("from", id), "to");
        int each = 0;
        for (String l : lovers) if (loved.contains(l)) each++;
        v.put("cust_love_nums", loved.size());
        v.put("cust_beilove_nums", lovers.size());
        v.put("cust_eachlove_nums", each);
        v.put("cust_visitor_nums", t("visits").count("to", id));
        v.put("is_focus", me != null && follows(me.s("cust_id"), id) ? 1 : 0);
        v.put("cust_score", u.i("_score"));
        v.put("cust_buy_diamond", String.valueOf(u.i("_diamonds")));
        v.put("cust_earn_diamond", String.valueOf(u.i("_earn")));
        v.put("is_wxset_pass", isHost(u) ? "1" : "0");
        List<String> got = new ArrayList<>(), sent = new ArrayList<>(), visitors = new ArrayList<>(), dyn = new ArrayList<>();
        for (Row g : t("gift_sends").where("to", id)) got.add(g.s("present_pic"));
        for (Row g : t("gift_sends").where("from", id)) sent.add(g.s("present_pic"));
        for (Row vi : t("visits").where("to", id)) {
            Row w = user(vi.s("from"));
            if (w != null) visitors.add(w.s("cust_img"));
        }
        for (Row f : t("forums").where("cust_id", id)) if (!f.s("forum_pic").isEmpty()) dyn.add(f.s("forum_pic"));
        v.put("receive_present", got);
        v.put("send_present", sent);
        v.put("visitor", visitors);
        v.put("cust_dynamic", dyn);
        return v;
    }

    /** What a login (and registration) hands back: the user with the session key. */
    Row loginView(Row u) {
        return userView(u, u).set("sek", u.s("_sek"));
    }

    /** The user-card shape (UserDetailsNewData and the smaller user entities, which take its subset). */
    Row card(Row u, Row me) {
        Row v = userView(u, me);
        String id = u.s("cust_id"), myId = me == null ? "" : me.s("cust_id");
        v.put("loveme_nums", v.get("cust_beilove_nums"));
        v.put("loveto_nums", v.get("cust_love_nums"));
        v.put("love_each_nums", v.get("cust_eachlove_nums"));
        v.put("each_focus", follows(myId, id) && follows(id, myId) ? 1 : 0);
        v.put("login_city", u.s("cust_city"));
        v.put("video_price", u.s("reporter_video_price"));
        v.put("voice_price", u.s("reporter_voice_price"));
        v.put("star", u.s("reporter_star"));
        List<Object> types = u.list("cust_types");
        v.put("tag", types.isEmpty() ? "" : Row.str(types.get(0)));
        Row guard = me == null ? null : guardOf(myId, id);
        v.put("is_guard", guard != null ? 1 : 0);
        v.put("left_days", guard == null ? 0 : daysUntil(guard.s("until")));
        int hearts = 0;
        for (Row h : t("hearts").where("to", id)) hearts += h.i("amount");
        v.put("heart_nums", hearts);
        return v;
    }

    List<Row> cards(List<Row> users, Row me) {
        List<Row> out = new ArrayList<>();
        for (Row u : users) out.add(card(u, me));
        return out;
    }

    // ---- money: diamonds bought (_diamonds) are spent first, then diamonds earned (_earn) ----

    int balance(Row u) {
        return u.i("_diamonds") + u.i("_earn");
    }

    boolean spend(Row payer, int n, String remark) {
        if (n <= 0) return true;
        if (balance(payer) < n) return false;
        int fromBought = Math.min(n, payer.i("_diamonds"));
        payer.put("_diamonds", payer.i("_diamonds") - fromBought);
        payer.put("_earn", payer.i("_earn") - (n - fromBought));
        payer.put("_spent", payer.i("_spent") + n);
        ledger(payer, "payout", "-" + n, remark);
        return true;
    }

    void earn(Row payee, int n, String remark) {
        if (n <= 0) return;
        payee.put("_earn", payee.i("_earn") + n);
        ledger(payee, "income", "+" + n, remark);
    }

    void ledger(Row u, String kind, String change, String remark) {
        t("ledger").add(Row.of("cust_id", u.s("cust_id"), "kind", kind, "change_data", change, "remark", remark, "add_at", now()));
    }

    // ---- uploaded files, generated images and sounds ----

    String saveFile(String name, byte[] data) {
        String id = String.valueOf(nextFile++);
        fileData.put(id, data);
        String clean = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return base + "files/" + id + "/" + (clean.isEmpty() ? "file" : clean);
    }

    /**
     * {content type, bytes} for a path under files/, img/ (generated pictures) or media/ (.wav: silence;
     * .svga and .mp3: a line of plain text in place of an animation or a sound); null when unknown.
     */
    Object[] media(String path) throws IOException {
        if (path.startsWith("files/")) {
            String[] parts = path.split("/");
            byte[] d = parts.length > 1 ? fileData.get(parts[1]) : null;
            return d == null ? null : new Object[]{contentType(path), d};
        }
        if (path.startsWith("img/")) return new Object[]{"image/png", png(path)};
        if (path.endsWith(".svga") || path.endsWith(".mp3")) return new Object[]{contentType(path), ("placeholder " + path + "\n").getBytes(StandardCharsets.UTF_8)};
        return path.endsWith(".wav") ? new Object[]{"audio/wav", silentWav()} : null;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    /** A 96x96 picture in a colour taken from its name, so each seed photo looks different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of silence, 8 kHz 8-bit mono WAV. */
    private static byte[] silentWav() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 0x80);
        return b.array();
    }

    // ---- time and places ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    static int daysUntil(String time) {
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
            return (int) Math.max(0, Math.ceil(ms / 86400000.0));
        } catch (Exception e) {
            return 0;
        }
    }

    static int ageOf(String birthday) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar n = Calendar.getInstance();
            int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
            return Math.max(0, age);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Distance in km between two users' lat/lng (a large number when one is unknown). */
    static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dl)));
        } catch (Exception e) {
            return 1e9;
        }
    }

    /** Text lists as the app sends them ("a,b,c") to stored lists. */
    static List<Object> split(String s) {
        List<Object> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }
}
