// Part of the backend stand-in (see BackendServer): notice endpoints - unread counts and the
// lists of comments and likes that other users left on the caller's posts, and of the gifts sent to the caller.
package stubs.server;

import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TipsApi {
    private TipsApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("msg/getMsgNotice", r -> {
            String seen = r.me.s("_notice_read");
            int forum = 0;
            for (Row f : db.t("forums").where("cust_id", r.myId())) {
                String id = f.s("forum_id");
                forum += db.t("comments").filter(c -> c.is("forum_id", id) && !c.is("comment_cust_id", r.myId()) && c.s("add_at").compareTo(seen) > 0).size();
                forum += db.t("forum_likes").filter(l -> l.is("forum_id", id) && !l.is("cust_id", r.myId()) && l.s("add_at").compareTo(seen) > 0).size();
            }
            int group = 0;
            for (Row a : db.t("applies").where("status", "0")) {
                Row g = db.t("groups").get(a.s("group_number"));
                if (g != null && ("1".equals(a.s("type")) ? a.is("cust_id", r.myId()) : g.is("owner", r.myId()))) group++;
            }
            int missed = db.t("calls").where("bei_cust_id", r.myId(), "chat_status", "未接听").size();
            return ok(Row.of("forum_unread_nums", String.valueOf(forum), "group_unread_nums", String.valueOf(group),
                    "system_unread_nums", String.valueOf(db.t("sys_msgs").count("cust_id", r.myId())), "video_voice_unread_nums", String.valueOf(missed)));
        });

        s.user("msg/getCommentNoticeDetail", r -> {
            r.me.put("_notice_read", Db.now());
            List<Row> out = new ArrayList<>();
            for (Row c : db.t("comments").rows) {
                Row f = db.t("forums").get(c.s("forum_id"));
                Row u = db.user(c.s("comment_cust_id"));
                if (f == null || u == null || !f.is("cust_id", r.myId()) || u == r.me) continue;
                out.add(Row.of("cust_id", u.s("cust_id"), "nickname", u.s("nickname"), "cust_img", u.s("cust_img"), "cust_age", u.s("cust_age"),
                        "cust_sex", u.s("cust_sex"), "comment_content", c.s("comment_content"), "comment_at", c.s("add_at"),
                        "forum_title", f.s("forum_title"), "forum_id", f.s("forum_id")));
            }
            Collections.reverse(out);
            return ok(r.page(out));
        });

        // One entry per liked post: the post, when it was last liked, and who liked it.
        s.user("msg/getSupportNoticeDetail", r -> {
            r.me.put("_notice_read", Db.now());
            List<Row> out = new ArrayList<>();
            for (Row f : db.t("forums").where("cust_id", r.myId())) {
                List<Row> likes = db.t("forum_likes").filter(l -> l.is("forum_id", f.s("forum_id")) && !l.is("cust_id", r.myId()));
                if (likes.isEmpty()) continue;
                List<String> imgs = new ArrayList<>();
                for (Row l : likes) {
                    Row u = db.user(l.s("cust_id"));
                    if (u != null) imgs.add(u.s("cust_img"));
                }
                boolean topic = f.is("_topic_head", "1");
                out.add(Row.of("forum_id", topic ? f.s("topic_id") : f.s("forum_id"), "is_topic", topic ? "1" : "0", "forum_title", f.s("forum_title"),
                        "forum_pic", f.s("forum_pic"), "add_at", likes.get(likes.size() - 1).s("add_at"), "support_cust_imgs", imgs));
            }
            Collections.reverse(out);
            return ok(r.page(out));
        });

        // Every gift sent to the caller: from a chat, a profile, a room or on a post.
        s.user("msg/getPresentNoticeDetail", r -> {
            List<Row> out = new ArrayList<>();
            for (Row g : db.t("gift_sends").where("to", r.myId())) {
                Row u = db.user(g.s("from"));
                if (u == null) continue;
                out.add(Row.of("cust_id", u.s("cust_id"), "nickname", u.s("nickname"), "cust_img", u.s("cust_img"), "cust_age", u.s("cust_age"),
                        "cust_sex", u.s("cust_sex"), "is_reporter", u.s("is_reporter"), "present_pic", g.s("present_pic"),
                        "present_desc", "送出了" + g.s("present_title"), "add_at", g.s("add_at"), "forum_id", g.s("forum_id")));
            }
            Collections.reverse(out);
            return ok(r.page(out));
        });
    }
}
