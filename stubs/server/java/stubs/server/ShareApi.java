// Part of the backend stand-in (see BackendServer): share endpoints - share links, share counts,
// sharing a KTV room as a post, and the list of users a user brought in (invitations).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

final class ShareApi {
    private ShareApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("active/actv1", r -> {
            List<Row> out = new ArrayList<>();
            int week = 0;
            String weekAgo = Db.daysFromNow(-7);
            for (Row u : db.t("users").where("_inviter", r.myId())) {
                out.add(Row.of("nickname", u.s("nickname").isEmpty() ? u.s("cust_id") : u.s("nickname"),
                        "status", u.i("is_fullcheck") == 1 ? "1" : "0", "add_at", u.s("add_at")));
                if (u.s("add_at").compareTo(weekAgo) > 0) week++;
            }
            return ok(out).set("all_nums", String.valueOf(out.size())).set("week_nums", String.valueOf(week));
        });

        s.user("user/shareDataSync", r -> {
            // Without forum_id the app itself was shared (share screen, task centre).
            if (!r.has("forum_id")) {
                db.t("shares").add(Row.of("cust_id", r.myId(), "type", "app", "data_id", "", "add_at", Db.now()));
                return ok(String.valueOf(db.t("shares").where("cust_id", r.myId()).size()));
            }
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            f.put("share_nums", f.i("share_nums") + 1);
            return ok(String.valueOf(f.i("share_nums")));
        });

        s.user("shares/getShareUrl", r -> {
            db.t("shares").add(Row.of("cust_id", r.myId(), "type", r.s("type"), "data_id", r.s("data_id"), "add_at", Db.now()));
            return ok(db.base + "share/" + r.s("type") + "/" + r.s("data_id") + "?from=" + r.myId());
        });

        s.user("shares/shareKtvToForum", r -> {
            Row room = db.t("rooms").get(r.s("room_id"));
            if (room == null) return fail(0, "房间已关闭");
            List<Row> imgs = new ArrayList<>();
            for (String m : KtvApi.present(room)) {
                Row u = db.user(m);
                if (u != null) imgs.add(Row.of("cust_img", u.s("cust_img")));
            }
            Row ktv = Row.of("cid", room.s("cid"), "gh_id", room.s("gh_id"), "music_sing", room.s("current_sing_music"),
                    "room_cust_nums", imgs.size(), "room_id", room.s("room_id"), "room_type", room.s("room_type"),
                    "room_kind", room.s("room_kind"), "is_locked", room.i("is_locked"), "room_cust_imgs", imgs);
            Row f = db.t("forums").add(Row.of("cust_id", r.myId(), "forum_title", room.s("room_title"), "forum_type", 4, "forum_data", ktv,
                    "forum_pic", room.s("room_pic"), "forum_price", 0, "topic_id", "", "lat", r.me.s("lat"), "lng", r.me.s("lng"),
                    "add_at", Db.now(), "view_nums", 0, "share_nums", 0, "pay_nums", 0));
            return ok(f.s("forum_id")).set("msg", "分享成功");
        });
    }
}
