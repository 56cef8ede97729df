// Part of the backend stand-in (see BackendServer): KTV endpoints - rooms (create, info, lists,
// search, join, close), members and the mic queue, songs/singers/categories, sung-song history,
// diamond red packets.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.noMoney;
import static stubs.server.BackendServer.ok;

import com.netease.nimlib.impl.ChatRoomServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class KtvApi {
    private KtvApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("ktv/checkKtvStatus", r -> db.t("rooms").get(r.s("room_id")) == null ? fail(0, "房间已关闭") : ok("房间正常"));
        s.user("ktv/createKtvRoom", r -> createRoom(db, r, "1", "is_crektv_room"));
        s.user("ktv/createLiveRoom", r -> createRoom(db, r, "3", "is_crelive_room"));
        s.user("ktv/getKtvRoomInfoByRoomId", r -> roomInfo(db, r));
        s.user("ktv/getKtvLiveRoomInfo", r -> roomInfo(db, r));
        s.user("ktv/getKtvroomList", r -> {
            String key = r.has("keyword") ? r.s("keyword") : r.s("keys");
            List<Row> out = new ArrayList<>();
            for (Row room : db.t("rooms").rows) if (key.isEmpty() || room.s("room_title").contains(key) || room.is("room_id", key)) out.add(room(db, room, r.me));
            return ok(r.page(out));
        });
        s.user("ktv/getVisitRoomData", r -> {
            List<Row> out = new ArrayList<>();
            List<Row> visits = db.t("room_visits").where("cust_id", r.myId());
            for (int i = visits.size() - 1; i >= 0; i--) {
                Row room = db.t("rooms").get(visits.get(i).s("room_id"));
                if (room != null) out.add(room(db, room, r.me).set("time_at", visits.get(i).s("add_at")));
            }
            return ok(r.page(out));
        });
        s.user("ktv/searchIndexList", r -> {
            String key = r.has("keyword") ? r.s("keyword") : r.s("keys");
            List<Row> groups = new ArrayList<>(), custs = new ArrayList<>(), rooms = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Row g : db.t("groups").rows) {
                    if (g.s("group_name").contains(key) || g.is("group_number", key)) {
                        groups.add(TeamApi.view(db, g, r.me).pick("group_name", "tid", "group_pic", "group_number"));
                    }
                }
                for (Row u : db.t("users").rows) {
                    if (u.s("nickname").contains(key) || u.is("cust_id", key)) custs.add(u.pick("cust_id", "cust_sex", "nickname", "cust_img"));
                }
                for (Row room : db.t("rooms").rows) if (room.s("room_title").contains(key) || room.is("room_id", key)) rooms.add(room(db, room, r.me));
            }
            return ok(Row.of("group", groups, "cust", custs, "ktvroom", rooms));
        });

        s.user("ktv/joinRoom", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            if (room == null) return fail(0, "房间已关闭");
            db.t("room_visits").remove("cust_id", r.myId(), "room_id", room.s("room_id"));
            db.t("room_visits").add(Row.of("cust_id", r.myId(), "room_id", room.s("room_id"), "add_at", Db.now()));
            return ok("进入房间");
        });
        s.user("ktv/ktvMaiAction", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            if (room == null) return fail(0, "房间已关闭");
            List<Object> mic = room.list("_mic");
            if ("up".equals(r.s("action"))) {
                if (!mic.contains(r.myId())) mic.add(r.myId());
                return ok(String.valueOf(mic.indexOf(r.myId()) + 1));
            }
            mic.remove(r.myId());
            return ok("已下麦");
        });
        s.user("ktv/delKtvroom", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            if (room == null) return fail(0, "房间已关闭");
            if (!room.is("cre_cust_id", r.myId())) return fail(0, "只有房主可以关闭房间");
            db.t("rooms").remove("room_id", room.s("room_id"));
            return ok("房间已关闭");
        });
        s.user("ktv/getKtvRoomMember", r -> ok(members(db, r, false)));
        s.user("ktv/getKtvRoomVip", r -> ok(members(db, r, true)));
        s.user("ktv/getKtvOnlineReporters", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            List<Row> out = new ArrayList<>();
            for (Row u : HomeApi.hosts(db, r)) {
                if ("1".equals(u.s("cust_online")) && (room == null || !present(room).contains(u.s("cust_id")))) out.add(db.card(u, r.me));
            }
            return ok(out);
        });
        s.user("ktv/getCustDataFromKtvroom", r -> {
            Row u = r.userOf("cust_id");
            return u == null ? fail(0, "该用户不存在") : ok(Collections.singletonList(db.card(u, r.me)));
        });

        // Songs and singers.
        s.user("ktv/getDemandMusic", r -> {
            List<Row> list = new ArrayList<>(db.t("songs").rows);
            if (r.has("music_title")) list = db.t("songs").filter(x -> x.s("music_title").contains(r.s("music_title")) || x.s("singer_name").contains(r.s("music_title")));
            else if ("paihang".equals(r.s("type"))) list.sort(Comparator.comparingInt((Row x) -> x.i("click_nums")).reversed());
            else if ("new".equals(r.s("type"))) list.sort(Comparator.comparing((Row x) -> x.s("add_at")).reversed());
            return ok(r.page(pub(list)));
        });
        s.user("ktv/getMusicBytags", r -> ok(r.page(pub(db.t("songs").filter(x -> x.list("tags").contains(r.s("tags")))))));
        s.user("ktv/getMusicType", r -> ok(pub(db.t("music_types").rows)));
        s.user("ktv/getSingerMusic", r -> ok(r.page(pub(db.t("songs").where("singer_id", r.s("singer_id"))))));
        s.user("ktv/getSingerTags", r -> {
            Set<String> tags = new LinkedHashSet<>();
            for (Row x : db.t("singers").rows) tags.add(x.s("type"));
            return ok(new ArrayList<>(tags));
        });
        s.user("ktv/getSingerList", r -> {
            List<Row> list = r.has("singer_name") ? db.t("singers").filter(x -> x.s("singer_name").contains(r.s("singer_name")))
                    : r.has("type") ? db.t("singers").where("type", r.s("type")) : db.t("singers").rows;
            return ok(r.page(singers(list))).set("hot_singer", singers(db.t("singers").where("hot", 1)));
        });
        s.user("ktv/getHisMusic", r -> {
            Set<String> ids = new LinkedHashSet<>();
            List<Row> his = db.t("sung").filter(x -> x.is("cust_id", r.myId()) && (!r.has("room_id") || x.is("room_id", r.s("room_id"))));
            for (int i = his.size() - 1; i >= 0; i--) ids.add(his.get(i).s("music_id"));
            List<Row> out = new ArrayList<>();
            for (String id : ids) if (db.t("songs").get(id) != null) out.add(db.t("songs").get(id).pub());
            return ok(out);
        });
        s.user("ktv/delHisMusic", r -> {
            db.t("sung").remove("cust_id", r.myId(), "music_id", r.s("music_id"));
            return ok("已删除");
        });
        s.user("ktv/delAllHisMusic", r -> {
            db.t("sung").remove("cust_id", r.myId());
            return ok("已清空");
        });
        s.user("ktv/rechangeMusic", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            Row song = db.t("songs").get(r.s("music_id"));
            if (room == null) return fail(0, "房间已关闭");
            if (song == null) return fail(0, "歌曲不存在");
            room.put("current_sing_music", song.s("music_title"));
            song.put("click_nums", song.i("click_nums") + 1);
            db.t("sung").add(Row.of("cust_id", r.myId(), "room_id", room.s("room_id"), "music_id", song.s("music_id"), "add_at", Db.now()));
            return ok("切换成功");
        });

        // Red packets: the sender pays the diamonds; they are shared out equally to the first takers.
        s.user("ktv/sendRedpacketDiamond", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            int dnums = r.i("dnums"), cnums = r.i("cnums");
            if (room == null) return fail(0, "房间已关闭");
            if (cnums < 1 || dnums < cnums) return fail(0, "每个红包至少1钻石");
            if (!db.spend(r.me, dnums, "发红包")) return noMoney();
            List<Object> shares = new ArrayList<>();
            for (int i = 0; i < cnums; i++) shares.add(dnums / cnums + (i < dnums % cnums ? 1 : 0));
            db.t("red_packets").add(Row.of("room_id", room.s("room_id"), "cust_id", r.myId(), "dnums", dnums, "cnums", cnums,
                    "_shares", shares, "_takers", new ArrayList<>(), "open_at", System.currentTimeMillis() / 1000));
            return ok(packets(db, room, r.me));
        });
        s.user("ktv/getReceiveRedpacket", r -> {
            Row p = db.t("red_packets").get(r.s("rep_id"));
            if (p == null) return fail(0, "红包不存在");
            Row sender = db.user(p.s("cust_id"));
            Row took = null;
            for (Object o : p.list("_takers")) if (((Row) o).is("cust_id", r.myId())) took = (Row) o;
            if (took == null) {
                List<Object> shares = p.list("_shares");
                if (shares.isEmpty()) return fail(0, "红包已经被抢完了");
                int amount = Row.toInt(Row.str(shares.remove(0)));
                took = Row.of("cust_id", r.myId(), "amount", amount, "add_at", Db.now());
                p.list("_takers").add(took);
                db.earn(r.me, amount, "抢到红包");
            }
            return ok(Row.of("rep_id", p.s("rep_id"), "rep_nickname", sender == null ? "" : sender.s("nickname"),
                    "rep_cust_img", sender == null ? "" : sender.s("cust_img"), "rep_receive_data", took.i("amount")));
        });
        // paged, 10 takers a page
        s.user("ktv/getRedpacketReceiveList", r -> {
            Row p = db.t("red_packets").get(r.s("rep_id"));
            if (p == null) return fail(0, "红包不存在");
            int best = 0;
            for (Object o : p.list("_takers")) best = Math.max(best, ((Row) o).i("amount"));
            List<Row> list = new ArrayList<>();
            for (Object o : p.list("_takers")) {
                Row t = (Row) o;
                Row u = db.user(t.s("cust_id"));
                if (u == null) continue;
                list.add(Row.of("nickname", u.s("nickname"), "cust_img", u.s("cust_img"), "diamond_money", t.s("amount"),
                        "rich_level", u.i("rich_level"), "is_vipnumber", u.i("is_vipnumber"), "is_best", t.i("amount") == best && p.list("_shares").isEmpty() ? "1" : "0"));
            }
            return ok(Row.of("rep_diamond_nums", p.s("dnums"), "rep_cust_nums", p.s("cnums"), "rep_cust_nownums", list.size(), "rep_list", r.page(list, 10)));
        });
    }

    private static Object createRoom(Db db, BackendServer.Req r, String type, String right) {
        if (!"1".equals(r.me.s(right))) return fail(0, "您暂无创建房间的资格");
        if (r.s("room_title").isEmpty()) return fail(0, "请填写房间名称");
        Row room = db.t("rooms").add(Row.of("room_title", r.s("room_title"), "room_pic", r.files("room_pic").isEmpty() ? r.me.s("cust_img") : r.files("room_pic").get(0),
                "cre_cust_id", r.myId(), "room_type", r.has("room_type") ? r.s("room_type") : type, "room_kind", r.has("room_kind") ? r.s("room_kind") : "1",
                "is_locked", r.has("room_pass") ? "1" : "0", "gh_id", "", "current_sing_music", "", "_mic", new ArrayList<>()));
        room.put("cid", "cr" + room.s("room_id"));
        return ok(room(db, room, r.me));
    }

    private static Object roomInfo(Db db, BackendServer.Req r) {
        Row room = db.t("rooms").get(r.s("room_id"));
        return room == null ? fail(0, "房间已关闭") : ok(room(db, room, r.me));
    }

    /** The RoomData / MusicSearchEntity shape (the two share their keys). */
    static Row room(Db db, Row room, Row me) {
        Row owner = db.user(room.s("cre_cust_id"));
        if (owner == null) owner = new Row();
        List<String> imgs = new ArrayList<>();
        for (Row u : db.users(present(room))) imgs.add(u.s("cust_img"));
        return room.pub().set("cust_id", owner.s("cust_id")).set("nickname", owner.s("nickname")).set("cust_img", owner.s("cust_img"))
                .set("is_focus", db.follows(me.s("cust_id"), room.s("cre_cust_id")) ? 1 : 0).set("image_list", imgs)
                .set("room_cust_nums", imgs.size()).set("room_sing_nums", room.list("_mic").size())
                .set("music_title", room.s("current_sing_music")).set("is_ktving", room.s("current_sing_music").isEmpty() ? 0 : 1)
                .set("red_packet", packets(db, room, me));
    }

    private static List<Row> packets(Db db, Row room, Row me) {
        List<Row> out = new ArrayList<>();
        for (Row p : db.t("red_packets").where("room_id", room.s("room_id"))) {
            if (p.list("_shares").isEmpty()) continue;
            Row sender = db.user(p.s("cust_id"));
            int mine = 0;
            for (Object o : p.list("_takers")) if (((Row) o).is("cust_id", me.s("cust_id"))) mine = ((Row) o).i("amount");
            out.add(Row.of("rep_nickname", sender == null ? "" : sender.s("nickname"), "rep_cust_img", sender == null ? "" : sender.s("cust_img"),
                    "rep_nums", p.i("cnums"), "rep_start_openat", p.get("open_at"), "rep_id", p.s("rep_id"), "rep_receive_data", mine, "stop_second", 0));
        }
        return out;
    }

    private static List<Row> members(Db db, BackendServer.Req r, boolean vipOnly) {
        Row room = db.t("rooms").get(r.s("room_id"));
        List<Row> out = new ArrayList<>();
        if (room == null) return out;
        for (Row u : db.users(present(room))) {
            if (!vipOnly || db.isVip(u)) out.add(db.card(u, r.me).set("is_mic", room.list("_mic").contains(u.s("cust_id")) ? 1 : 0));
        }
        return out;
    }

    /** Who is in the room now: the members of its IM chat room (a member is in it only while its room screen is open). */
    static List<String> present(Row room) {
        return ChatRoomServer.members(room.s("cid"));
    }

    private static List<Row> singers(List<Row> list) {
        List<Row> out = new ArrayList<>();
        for (Row x : list) out.add(x.pub());
        return out;
    }

    private static List<Row> pub(List<Row> list) {
        List<Row> out = new ArrayList<>();
        for (Row x : list) out.add(x.pub());
        return out;
    }
}
