// Part of the backend stand-in (see BackendServer): home endpoints - notice, banners, centre box,
// sign-in, recommended/nearby/tagged/matching hosts and users, rankings, search, KTV room push,
// and the VIP-only contact features (fast contact, say hello, same-city match).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.needVip;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.open("index/appNote", r -> ok(db.conf.get("notice")));
        s.open("index/getSlideData", r -> {
            List<Row> out = new ArrayList<>();
            for (Row b : db.t("banners").where("slide_id", r.s("slide_id"))) out.add(b.pub());
            return ok(out);
        });
        s.user("index/getIndexCenterBox", r -> ok(db.conf.get("center_box")));
        s.open("index/getIndexRecomReporterTags", r -> {
            // The feed's own tabs ("推荐" recommended, "附近" nearby) come first, then the interest tags.
            List<Row> out = new ArrayList<>();
            out.add(Row.of("tag_title", "推荐"));
            out.add(Row.of("tag_title", "附近"));
            for (Object tag : (List<?>) db.conf.get("tags")) out.add(Row.of("tag_title", tag));
            return ok(out);
        });

        s.user("index/signIn", r -> {
            String today = Db.now().substring(0, 10);
            if (db.t("signins").filter(x -> x.is("cust_id", r.myId()) && x.s("add_at").startsWith(today)).size() > 0) {
                return fail(0, "今天已经签到过了");
            }
            int score = db.conf.i("sign_score");
            db.t("signins").add(Row.of("cust_id", r.myId(), "add_at", Db.now()));
            r.me.put("_score", r.me.i("_score") + score);
            db.ledger(r.me, "score", "+" + score, "每日签到");
            List<String> days = new ArrayList<>();
            for (Row x : db.t("signins").where("cust_id", r.myId())) days.add(x.s("add_at").substring(0, 10));
            return ok(Row.of("sign_tip", "签到成功，积分+" + score, "sign_data", days));
        });

        s.user("index/getIndexRecoms", r -> ok(r.page(db.cards(onlineFirst(filter(hosts(db, r), r)), r.me))));
        s.user("index/getIndexCtagData", r -> {
            List<Row> list = new ArrayList<>();
            for (Row u : filter(hosts(db, r), r)) if (!r.has("tag_name") || u.list("cust_types").contains(r.s("tag_name"))) list.add(u);
            return ok(r.page(db.cards(onlineFirst(list), r.me)));
        });
        s.user("index/getIndexFastpei", r -> {
            List<Row> list = filter(hosts(db, r), r);
            if ("1".equals(r.s("around"))) byDistance(list, r);
            else onlineFirst(list);
            // The match cards show cust_online as it comes: the app's word for it (home_new_online_yes / _no).
            List<Row> cards = r.page(db.cards(list, r.me));
            for (Row c : cards) c.put("cust_online", "1".equals(c.s("cust_online")) ? "在线" : "忙碌");
            return ok(cards);
        });
        s.user("index/getIndexAround", r -> ok(r.page(db.cards(byDistance(filter(others(db, r), r), r), r.me))));

        s.user("index/getPaihangData", r -> {
            List<Row> list = new ArrayList<>();
            String type = r.s("type");
            for (Row u : db.t("users").rows) {
                if ("3".equals(type) || ("1".equals(type) && u.is("cust_sex", "2")) || ("2".equals(type) && u.is("cust_sex", "1"))) {
                    int sum = 0;
                    if ("3".equals(type)) sum = u.i("_spent");
                    else for (Row g : db.t("gift_sends").where("to", u.s("cust_id"))) sum += g.i("present_price");
                    list.add(db.card(u, r.me).set("sum_present_price", sum));
                }
            }
            list.sort(Comparator.comparingInt((Row x) -> x.i("sum_present_price")).reversed());
            return ok(r.page(list));
        });

        s.user("index/dataSearch", r -> {
            String key = r.s("keyword");
            if (key.isEmpty()) return ok(new ArrayList<>());
            List<Row> out = new ArrayList<>();
            for (Row u : db.t("users").rows) {
                if (u.is("cust_id", key) || u.s("nickname").contains(key)) out.add(db.userView(u, r.me));
            }
            return ok(r.page(out));
        });

        // The fullest room that the user neither created nor is in.
        s.user("index/pushKtvRooms", r -> {
            Row best = null;
            for (Row room : db.t("rooms").rows) {
                if (room.is("cre_cust_id", r.myId()) || KtvApi.present(room).contains(r.myId())) continue;
                if (best == null || KtvApi.present(room).size() > KtvApi.present(best).size()) best = room;
            }
            if (best == null) return fail(0, "暂无推荐房间");
            Row owner = db.user(best.s("cre_cust_id"));
            return ok(Row.of("nickname", owner == null ? "" : owner.s("nickname"), "cust_id", best.s("cre_cust_id"),
                    "cust_img", owner == null ? "" : owner.s("cust_img"), "cid", best.s("cid"), "room_id", best.s("room_id"), "gh_id", best.s("gh_id")));
        });

        s.user("ktv/getFocusMusic", r -> {
            List<Row> out = new ArrayList<>();
            for (Row room : db.t("rooms").rows) {
                for (String m : KtvApi.present(room)) {
                    Row u = db.user(m);
                    if (u == null || !db.follows(r.myId(), u.s("cust_id"))) continue;
                    out.add(Row.of("fri_cust_id", u.s("cust_id"), "fri_cust_img", u.s("cust_img"), "fri_nickname", u.s("nickname"),
                            "is_locked", room.i("is_locked"), "cust_sex", u.s("cust_sex"), "cust_age", u.i("cust_age"),
                            "room_type", room.s("room_type"), "room_kind", room.s("room_kind"), "fri_music", room.s("current_sing_music"),
                            "rich_level", u.i("rich_level"), "is_vipnumber", u.i("is_vipnumber"), "cid", room.s("cid"),
                            "room_id", room.s("room_id"), "gh_id", room.s("gh_id")));
                }
            }
            return ok(out);
        });

        s.user("forum/getRecomFocus", r -> {
            List<Row> list = new ArrayList<>();
            for (Row u : hosts(db, r)) if (!db.follows(r.myId(), u.s("cust_id"))) list.add(u);
            return ok(db.cards(list, r.me));
        });
        s.user("forum/getCustAround", r -> {
            List<Row> out = new ArrayList<>();
            for (Row u : r.page(byDistance(filter(others(db, r), r), r), 10)) {
                boolean inKtv = false;
                for (Row room : db.t("rooms").rows) inKtv |= KtvApi.present(room).contains(u.s("cust_id"));
                out.add(db.card(u, r.me).set("is_ktv", inKtv ? 1 : 0));
            }
            return ok(out);
        });

        // Contact features for VIP members only; nothing in this server makes a user VIP.
        s.user("vip/fastContact", r -> {
            if (!db.isVip(r.me)) return needVip();
            List<Row> online = onlineFirst(hosts(db, r));
            if (online.isEmpty()) return fail(0, "暂时没有在线主播");
            Row h = online.get(0);
            return ok(Row.of("reporter_id", h.s("cust_id"), "is_reporter", h.s("is_reporter"),
                    "cust_video_online", h.s("cust_video_online"), "cust_voice_online", h.s("cust_voice_online")));
        });
        s.user("vip/sayHello", r -> {
            if (!db.isVip(r.me)) return needVip();
            int n = 0;
            for (Row h : hosts(db, r)) {
                if (!"1".equals(h.s("cust_online"))) continue;
                db.t("messages").add(Row.of("from", r.myId(), "to", h.s("cust_id"), "type", "1", "content", "你好", "add_at", Db.now()));
                n++;
            }
            return ok("已向" + n + "位主播打招呼");
        });
        s.user("vip/getRoundContact", r -> {
            if (!db.isVip(r.me)) return needVip();
            // The same-city host after the one answered last time, in list order, wrapping round.
            List<Row> city = new ArrayList<>();
            int last = -1;
            for (Row h : hosts(db, r)) {
                if (!h.is("cust_city", r.me.s("cust_city"))) continue;
                if (h.is("cust_id", r.me.s("_round"))) last = city.size();
                city.add(h);
            }
            if (city.isEmpty()) return fail(0, "同城暂无主播");
            Row found = city.get((last + 1) % city.size());
            r.me.put("_round", found.s("cust_id"));
            return ok(Row.of("reporter_data", db.card(found, r.me)));
        });
    }

    /** Hosts other than the caller, not blocked either way. */
    static List<Row> hosts(Db db, BackendServer.Req r) {
        List<Row> out = new ArrayList<>();
        for (Row u : others(db, r)) if (db.isHost(u)) out.add(u);
        return out;
    }

    static List<Row> others(Db db, BackendServer.Req r) {
        return db.t("users").filter(u -> !u.is("cust_id", r.myId()) && !db.blocked(r.myId(), u.s("cust_id")) && !db.blocked(u.s("cust_id"), r.myId()));
    }

    /** The app's search filters: sex, city, age range, star sign, open to dating. */
    static List<Row> filter(List<Row> users, BackendServer.Req r) {
        List<Row> out = new ArrayList<>();
        for (Row u : users) {
            if (r.i("cust_sex") > 0 && !u.is("cust_sex", r.i("cust_sex"))) continue;
            if (r.has("cust_city") && !u.s("cust_city").contains(r.s("cust_city"))) continue;
            if (r.i("cust_min_age") > 0 && u.i("cust_age") < r.i("cust_min_age")) continue;
            if (r.i("cust_max_age") > 0 && u.i("cust_age") > r.i("cust_max_age")) continue;
            if (r.has("reporter_star") && !u.is("reporter_star", r.s("reporter_star"))) continue;
            if (r.has("reporter_islove") && r.i("reporter_islove") >= 0 && !u.is("reporter_islove", r.s("reporter_islove"))) continue;
            out.add(u);
        }
        return out;
    }

    static List<Row> onlineFirst(List<Row> users) {
        users.sort(Comparator.comparing((Row u) -> !"1".equals(u.s("cust_online"))));
        return users;
    }

    static List<Row> byDistance(List<Row> users, BackendServer.Req r) {
        String lat = r.has("lat") ? r.s("lat") : r.me.s("lat"), lng = r.has("lng") ? r.s("lng") : r.me.s("lng");
        users.sort(Comparator.comparingDouble((Row u) -> Db.km(lat, lng, u.s("lat"), u.s("lng"))));
        return users;
    }
}
