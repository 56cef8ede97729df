// Part of the backend stand-in (see BackendServer): society endpoints - posts ("forums": photo,
// video, voice, KTV share; free or paid private videos), likes, comments and replies, topics
// (official PK topics and user topics) with their votes and posts.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SocietyApi {
    private SocietyApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("forum/forumlist", r -> {
            List<Row> list = visible(db, r);
            if ("2".equals(r.s("type"))) {
                String lat = r.s("lat"), lng = r.s("lng");
                list.sort(Comparator.comparingDouble((Row f) -> Db.km(lat, lng, f.s("lat"), f.s("lng"))));
            } else if ("3".equals(r.s("type"))) {
                list.removeIf(f -> !db.follows(r.myId(), f.s("cust_id")));
            } else if ("4".equals(r.s("type"))) {
                list.removeIf(f -> f.i("forum_price") <= 0);
            }
            // The app's feeds take 10 a page; the recommended feed's first post carries the hot strip.
            List<Row> out = views(db, r.page(list, 10), r.me);
            if ("1".equals(r.s("type")) && r.i("page") <= 1 && !out.isEmpty()) {
                out.get(0).set("hot_forum", views(db, r.page(hot(db, r), 5), r.me));
            }
            return ok(out);
        });
        s.user("forum/moreForumList", r -> ok(views(db, r.page(hot(db, r), 10), r.me)));
        s.user("forum/getMineForums", r -> {
            List<Row> list = visible(db, r);
            list.removeIf(f -> !f.is("cust_id", r.has("cust_id") ? r.s("cust_id") : r.myId()));
            return ok(views(db, r.page(list), r.me));
        });
        s.user("forum/getUserDetailSifang", r -> {
            List<Row> list = visible(db, r);
            list.removeIf(f -> !f.is("cust_id", r.s("cust_id")) || f.i("forum_price") <= 0);
            return ok(views(db, list, r.me));
        });
        s.user("forum/getForumDetail", r -> detail(db, r));
        s.user("topic/getTopicResponseDetail", r -> detail(db, r));

        s.user("forum/subForumData", r -> newPost(db, r));
        s.user("topic/resTopicData", r -> {
            if (db.t("topics").get(r.s("topic_id")) == null) return fail(0, "话题不存在");
            return newPost(db, r);
        });
        s.user("forum/deleteForumData", r -> {
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            if (!f.is("cust_id", r.myId())) return fail(0, "只能删除自己的动态");
            db.t("forums").remove("forum_id", f.s("forum_id"));
            db.t("comments").remove("forum_id", f.s("forum_id"));
            db.t("forum_likes").remove("forum_id", f.s("forum_id"));
            return ok("删除成功");
        });
        s.user("forum/rechangeSifangData", r -> {
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            if (!f.is("cust_id", r.myId())) return fail(0, "只能修改自己的动态");
            f.put("forum_price", Math.max(0, r.i("forum_price")));
            return ok("修改成功");
        });

        s.user("forum/putForumSupport", r -> {
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            boolean on = db.t("forum_likes").first("forum_id", f.s("forum_id"), "cust_id", r.myId()) == null;
            if (on) db.t("forum_likes").add(Row.of("forum_id", f.s("forum_id"), "cust_id", r.myId(), "add_at", Db.now()));
            else db.t("forum_likes").remove("forum_id", f.s("forum_id"), "cust_id", r.myId());
            return ok(Row.of("is_support", on ? 1 : 0, "support_nums", likes(db, f)));
        });
        s.user("topic/topicResDetailDiscussSupps", r -> {
            Row c = db.t("comments").get(r.s("comment_id"));
            if (c == null) return fail(0, "评论不存在");
            boolean on = db.t("comment_likes").first("comment_id", c.s("comment_id"), "cust_id", r.myId()) == null;
            if (on) db.t("comment_likes").add(Row.of("comment_id", c.s("comment_id"), "cust_id", r.myId(), "add_at", Db.now()));
            else db.t("comment_likes").remove("comment_id", c.s("comment_id"), "cust_id", r.myId());
            return ok(Row.of("is_support", on ? 1 : 0, "support_nums", db.t("comment_likes").count("comment_id", c.s("comment_id"))));
        });

        s.user("topic/subTopicResponseComment", r -> comment(db, r, r.s("comment_content")));
        s.user("forum/putForumResponse", r -> comment(db, r, r.has("comment_content") ? r.s("comment_content") : r.s("content")));
        s.user("topic/getMoreComment", r -> {
            Row c = db.t("comments").get(r.s("comment_id"));
            return c == null ? fail(0, "评论不存在") : ok(commentView(db, c, r.me));
        });

        s.user("topic/getTopicList", r -> {
            List<Row> mine = new ArrayList<>(), official = new ArrayList<>();
            for (Row t : db.t("topics").rows) ("1".equals(t.s("is_official")) ? official : mine).add(topicView(db, t));
            return ok(Row.of("user_topic", mine, "gf_topic", official));
        });
        s.open("topic/getTopicTags", r -> ok(db.conf.get("topic_tags")));
        s.user("topic/getGfangTopicDetail", r -> {
            Row t = db.t("topics").get(r.s("topic_id"));
            if (t == null) return fail(0, "话题不存在");
            Row head = db.t("forums").get(t.s("_forum_id"));
            Row vote = db.t("pk_votes").first("topic_id", t.s("topic_id"), "cust_id", r.myId());
            return ok(view(db, head, r.me, true).set("forum_type", t.i("topic_type")).set("item_type", t.i("topic_type"))
                    .set("topic_pkdata", pk(db, t)).set("pk_support", vote == null ? 0 : vote.is("is_support", "1") ? 1 : 2));
        });
        s.user("topic/getUserTopicDetail", r -> {
            Row t = db.t("topics").get(r.s("topic_id"));
            if (t == null) return fail(0, "话题不存在");
            t.put("view_nums", t.i("view_nums") + 1);
            List<Row> posts = db.t("forums").filter(f -> f.is("topic_id", t.s("topic_id")) && !f.is("forum_id", t.s("_forum_id")));
            if ("hot".equals(r.s("bysort"))) posts.sort(Comparator.comparingInt((Row f) -> likes(db, f)).reversed());
            else Collections.reverse(posts);
            Row v = topicView(db, t);
            return ok(Row.of("topic_title", t.s("topic_title"), "topic_content", t.s("topic_content"), "topic_imgs", t.list("topic_pic"),
                    "topic_tags", t.list("topic_tags"), "judge_nums", v.get("judge_nums"), "view_nums", t.i("view_nums"),
                    "forum_list", views(db, r.page(posts), r.me)));
        });
        s.user("topic/subTopicData", r -> {
            if (r.s("topic_name").isEmpty()) return fail(0, "请填写话题名称");
            Row t = db.t("topics").add(Row.of("topic_name", r.s("topic_name"), "topic_title", r.s("topic_name"), "topic_content", r.s("topic_content"),
                    "topic_tags", Db.split(r.s("topic_tags")), "topic_pic", r.files("topic_pic[]"),
                    "topic_bgimg", r.files("topic_pic[]").isEmpty() ? "" : r.files("topic_pic[]").get(0),
                    "topic_type", 2, "is_official", "0", "cust_id", r.myId(), "view_nums", 0, "add_at", Db.now()));
            topicHead(db, t);
            return ok(t.s("topic_id"));
        });
        s.user("topic/subPkData", r -> {
            Row t = db.t("topics").get(r.s("topic_id"));
            if (t == null) return fail(0, "话题不存在");
            if (db.t("pk_votes").first("topic_id", t.s("topic_id"), "cust_id", r.myId()) != null) return fail(0, "您已经投过票了");
            db.t("pk_votes").add(Row.of("topic_id", t.s("topic_id"), "cust_id", r.myId(), "is_support", "1".equals(r.s("is_support")) ? "1" : "0", "add_at", Db.now()));
            return ok(pk(db, t));
        });

        // Every topic gets the post its comments hang on.
        for (Row t : db.t("topics").rows) topicHead(db, t);
    }

    private static void topicHead(Db db, Row t) {
        if (!t.s("_forum_id").isEmpty()) return;
        Row head = db.t("forums").add(Row.of("cust_id", t.s("cust_id"), "forum_title", t.s("topic_title"), "forum_type", 1,
                "forum_data", t.list("topic_pic"), "forum_pic", t.s("topic_bgimg"), "forum_price", 0, "topic_id", t.s("topic_id"),
                "_topic_head", "1", "add_at", t.s("add_at").isEmpty() ? Db.now() : t.s("add_at"), "view_nums", 0, "share_nums", 0, "pay_nums", 0));
        t.put("_forum_id", head.s("forum_id"));
    }

    /** Posts the caller may see, most liked and commented first. */
    private static List<Row> hot(Db db, BackendServer.Req r) {
        List<Row> list = visible(db, r);
        list.sort(Comparator.comparingInt((Row f) -> likes(db, f) + db.t("comments").count("forum_id", f.s("forum_id"))).reversed());
        return list;
    }

    /** Posts the caller may see (not topic heads, no blocked authors), newest first. */
    static List<Row> visible(Db db, BackendServer.Req r) {
        List<Row> list = db.t("forums").filter(f -> !f.is("_topic_head", "1") && !db.blocked(r.myId(), f.s("cust_id")) && !db.blocked(f.s("cust_id"), r.myId()));
        Collections.reverse(list);
        return list;
    }

    private static Object detail(Db db, BackendServer.Req r) {
        Row f = db.t("forums").get(r.s("forum_id"));
        if (f == null) return fail(0, "动态不存在");
        f.put("view_nums", f.i("view_nums") + 1);
        return ok(Collections.singletonList(view(db, f, r.me, true)));
    }

    private static Object newPost(Db db, BackendServer.Req r) {
        int type = r.i("type");
        if (type < 1 || type > 3) return fail(0, "参数错误");
        List<String> data = new ArrayList<>(r.files(type == 1 ? "forum_data[]" : "forum_data"));
        if (type == 1 && data.isEmpty()) data.addAll(r.files("forum_data"));
        if (data.isEmpty() && r.s("forum_title").isEmpty()) return fail(0, "请填写内容");
        int price = Math.max(0, r.i("forum_price"));
        if (price > 0 && !db.isHost(r.me)) return fail(0, "认证主播才能发布私房视频");
        String pic = !r.files("forum_pic").isEmpty() ? r.files("forum_pic").get(0) : type == 1 && !data.isEmpty() ? data.get(0) : "";
        Row f = db.t("forums").add(Row.of("cust_id", r.myId(), "forum_title", r.s("forum_title"), "forum_type", type, "forum_data", data,
                "forum_pic", pic, "forum_data_time", r.s("forum_data_time"), "forum_price", price, "video_type", r.s("video_type"),
                "topic_id", r.s("topic_id"), "lat", r.s("forum_location_lat"), "lng", r.s("forum_location_lng"),
                "forum_location_name", r.s("forum_location_name"), "add_at", Db.now(), "view_nums", 0, "share_nums", 0, "pay_nums", 0));
        return ok(f.s("forum_id")).set("msg", "发布成功");
    }

    /** A comment on a post (comment_id 0/empty), or a reply to a comment (kept under its top comment). */
    private static Object comment(Db db, BackendServer.Req r, String content) {
        Row f = db.t("forums").get(r.s("forum_id"));
        if (f == null) return fail(0, "动态不存在");
        if (content.isEmpty()) return fail(0, "请输入评论内容");
        String parent = "";
        Row replied = db.t("comments").get(r.s("comment_id"));
        if (replied != null) parent = replied.s("parent").isEmpty() ? replied.s("comment_id") : replied.s("parent");
        Row c = db.t("comments").add(Row.of("forum_id", f.s("forum_id"), "comment_cust_id", r.myId(), "comment_content", content,
                "comment_object", r.s("comment_object"), "comment_object_cust_id", r.s("comment_object_cust_id"), "parent", parent, "add_at", Db.now()));
        return ok(c.s("comment_id")).set("msg", "评论成功");
    }

    static int likes(Db db, Row f) {
        return db.t("forum_likes").count("forum_id", f.s("forum_id"));
    }

    static List<Row> views(Db db, List<Row> forums, Row me) {
        List<Row> out = new ArrayList<>();
        for (Row f : forums) out.add(view(db, f, me, false));
        return out;
    }

    /** The TopicForumData shape (full comment list on detail pages, the first three in lists). */
    static Row view(Db db, Row f, Row me, boolean allComments) {
        Row u = db.user(f.s("cust_id"));
        if (u == null) u = new Row();
        String id = f.s("forum_id");
        List<Row> comments = new ArrayList<>();
        for (Row c : db.t("comments").where("forum_id", id, "parent", "")) {
            if (allComments || comments.size() < 3) comments.add(commentView(db, c, me));
        }
        Row v = f.pub().set("item_type", f.i("forum_type")).set("forum_at", f.s("add_at"))
                .set("cust_img", u.s("cust_img")).set("nickname", u.s("nickname")).set("cust_sex", u.s("cust_sex"))
                .set("cust_age", u.s("cust_age")).set("is_vip", u.i("is_vip")).set("is_vipnumber", u.i("is_vipnumber"))
                .set("is_reporter", u.i("is_reporter")).set("cust_tags", String.join(",", strings(u.list("cust_types"))))
                .set("judge_nums", db.t("comments").count("forum_id", id)).set("support_nums", likes(db, f))
                .set("is_support", db.t("forum_likes").first("forum_id", id, "cust_id", me.s("cust_id")) != null ? 1 : 0)
                .set("is_focus", db.follows(me.s("cust_id"), f.s("cust_id")) ? 1 : 0).set("forum_comment", comments).set("pk_support", 0);
        Row t = db.t("topics").get(f.s("topic_id"));
        if (t != null) v.set("topic_title", t.s("topic_title")).set("topic_bgimg", t.s("topic_bgimg")).set("topic_tags", t.list("topic_tags"));
        List<Row> gifts = db.t("gift_sends").where("forum_id", id);
        if (!gifts.isEmpty()) {
            Row g = gifts.get(gifts.size() - 1);
            Row from = db.user(g.s("from"));
            v.set("forum_present", Row.of("present_data", (from == null ? "" : from.s("nickname")) + " 送出了 " + g.s("present_title"), "present_at", g.s("add_at")));
        }
        return v;
    }

    /** The TopicCommentData / ShortViewCommentData shape, with its replies. */
    static Row commentView(Db db, Row c, Row me) {
        List<Row> replies = new ArrayList<>();
        if (c.s("parent").isEmpty()) for (Row x : db.t("comments").where("parent", c.s("comment_id"))) replies.add(commentView(db, x, me));
        Row u = db.user(c.s("comment_cust_id"));
        if (u == null) u = new Row();
        String myId = me.s("cust_id");
        return Row.of("comment_id", c.s("comment_id"), "comment_content", c.s("comment_content"), "comment_at", c.s("add_at"),
                "comment_cust_id", c.s("comment_cust_id"), "comment_nickname", u.s("nickname"), "comment_cust_img", u.s("cust_img"),
                "comment_object", c.s("comment_object"), "comment_object_cust_id", c.s("comment_object_cust_id"),
                "is_vip", u.i("is_vip"), "is_focus", db.follows(myId, c.s("comment_cust_id")) ? 1 : 0,
                "support_nums", db.t("comment_likes").count("comment_id", c.s("comment_id")),
                "is_support", db.t("comment_likes").first("comment_id", c.s("comment_id"), "cust_id", myId) != null ? 1 : 0,
                "is_mine", c.is("comment_cust_id", myId) ? 1 : 0, "is_hot", 0, "pk_support", 0, "comment_response_detail", replies);
    }

    /** The TopticData shape. */
    static Row topicView(Db db, Row t) {
        Row u = db.user(t.s("cust_id"));
        Row pk = pk(db, t);
        // The topic list shows the two sides as shares of the votes (0.75 = 75%).
        int yes = pk.i("support"), no = pk.i("not_support");
        return t.pub().set("cust_img", u == null ? t.s("topic_bgimg") : u.s("cust_img")).set("is_hot", t.i("is_hot"))
                .set("support", yes + no == 0 ? 0 : (double) yes / (yes + no)).set("not_support", yes + no == 0 ? 0 : (double) no / (yes + no))
                .set("join_topic_nums", db.t("forums").count("topic_id", t.s("topic_id")) - 1)
                .set("judge_nums", db.t("comments").count("forum_id", t.s("_forum_id"))).set("view_nums", t.i("view_nums"));
    }

    private static Row pk(Db db, Row t) {
        return Row.of("support", db.t("pk_votes").count("topic_id", t.s("topic_id"), "is_support", "1"), "support_title", t.s("support_title"),
                "not_support", db.t("pk_votes").count("topic_id", t.s("topic_id"), "is_support", "0"), "not_support_title", t.s("not_support_title"));
    }

    private static List<String> strings(List<Object> l) {
        List<String> out = new ArrayList<>();
        for (Object o : l) out.add(Row.str(o));
        return out;
    }
}
