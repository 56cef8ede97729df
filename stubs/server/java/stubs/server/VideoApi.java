// Part of the backend stand-in (see BackendServer): short-video endpoints - the free video feed,
// the player's list, and video comments with their replies (the posts live in SocietyApi).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

final class VideoApi {
    private VideoApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("forum/getVideoList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row f : r.page(videos(db, r), 10)) {
                out.add(Row.of("forum_id", f.s("forum_id"), "forum_title", f.s("forum_title"), "forum_pic", f.s("forum_pic"),
                        "forum_data", first(f), "view_nums", f.i("view_nums"), "support_nums", SocietyApi.likes(db, f)));
            }
            return ok(out);
        });

        // The chosen video first, then the other free videos.
        s.user("forum/getPlayVideoData", r -> {
            Row chosen = db.t("forums").get(r.s("forum_id"));
            if (chosen == null) return fail(0, "视频不存在");
            chosen.put("view_nums", chosen.i("view_nums") + 1);
            List<Row> list = videos(db, r);
            list.remove(chosen);
            list.add(0, chosen);
            List<Row> out = new ArrayList<>();
            for (Row f : list) {
                Row u = db.user(f.s("cust_id"));
                if (u == null) continue;
                out.add(Row.of("forum_id", f.s("forum_id"), "forum_title", f.s("forum_title"), "forum_data", first(f), "forum_pic", f.s("forum_pic"),
                        "view_nums", f.s("view_nums"), "pay_nums", f.s("pay_nums"), "share_nums", f.s("share_nums"),
                        "judge_nums", String.valueOf(db.t("comments").count("forum_id", f.s("forum_id"))),
                        "support_nums", String.valueOf(SocietyApi.likes(db, f)),
                        "is_support", db.t("forum_likes").first("forum_id", f.s("forum_id"), "cust_id", r.myId()) != null ? 1 : 0,
                        "cust_id", u.s("cust_id"), "cust_img", u.s("cust_img"), "nickname", u.s("nickname"), "cust_sex", u.s("cust_sex"),
                        "cust_age", u.s("cust_age"), "is_reporter", u.i("is_reporter"), "reporter_video_price", u.s("reporter_video_price"),
                        "reporter_voice_price", u.s("reporter_voice_price"), "cust_video_online", u.i("cust_video_online"),
                        "cust_voice_online", u.i("cust_voice_online"), "is_focus", db.follows(r.myId(), u.s("cust_id")) ? 1 : 0));
            }
            return ok(out);
        });

        s.user("forum/getForumCommentList", r -> {
            if (db.t("forums").get(r.s("forum_id")) == null) return fail(0, "视频不存在");
            List<Row> out = new ArrayList<>();
            for (Row c : db.t("comments").where("forum_id", r.s("forum_id"), "parent", "")) out.add(SocietyApi.commentView(db, c, r.me));
            return ok(out);
        });
        s.user("forum/getMoreForumComment", r -> {
            Row c = db.t("comments").get(r.s("comment_id"));
            return c == null ? fail(0, "评论不存在") : ok(SocietyApi.commentView(db, c, r.me));
        });
    }

    /** Free video posts the caller may see, newest first. */
    private static List<Row> videos(Db db, BackendServer.Req r) {
        List<Row> list = SocietyApi.visible(db, r);
        list.removeIf(f -> f.i("forum_type") != 2 || f.i("forum_price") > 0);
        return list;
    }

    private static String first(Row f) {
        List<Object> data = f.list("forum_data");
        return data.isEmpty() ? "" : Row.str(data.get(0));
    }
}
