// Part of the backend stand-in (see BackendServer): user endpoints - profile read/edit, tag lists,
// follows and visitors, blocks, host application (reporter auth), user centres, online status,
// tasks, heart money and guards with their rankings.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.noMoney;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.open("user/getXgeData", r -> ok(db.conf.get("xge")));
        s.open("user/getVisitData", r -> ok(db.conf.get("siteway")));
        s.open("user/getJobList", r -> ok(db.t("jobs").rows));
        s.open("user/getJiaoyou", r -> ok(db.t("jiaoyou").rows));

        // The app titles and handles the rows by position (TaskActivity's task_list_title_user_tip /
        // task_list_title_reporter_tip): each role's tasks stand in that order, _counts naming the
        // records of the user's own actions that a task counts.
        s.user("user/getTaskData", r -> {
            String me = r.myId();
            Map<String, List<Row>> did = new LinkedHashMap<>();
            did.put("host_messages", db.t("messages").filter(m -> m.is("from", me) && db.isHost(db.user(m.s("to")))));
            did.put("sifang_bought", db.t("sifang_orders").where("cust_id", me));
            did.put("shares", db.t("shares").where("cust_id", me));
            did.put("posts", db.t("forums").filter(f -> f.is("cust_id", me) && !f.is("video_type", "1")));
            did.put("short_videos", db.t("forums").where("cust_id", me, "video_type", "1"));
            did.put("visits", db.t("visits").where("from", me));
            did.put("sifang_posted", db.t("forums").filter(f -> f.is("cust_id", me) && f.i("forum_price") > 0));
            did.put("topic_posts", db.t("forums").filter(f -> f.is("cust_id", me) && !f.s("topic_id").isEmpty()));
            List<Row> out = new ArrayList<>();
            String today = Db.now().substring(0, 10);
            for (Row task : db.t("tasks").where("_role", db.isHost(r.me) ? "reporter" : "user")) {
                int done = (int) did.get(task.s("_counts")).stream().filter(x -> x.s("add_at").startsWith(today)).count();
                int all = task.i("done_all");
                out.add(task.pub().set("done_count", Math.min(done, all)).set("status", done >= all ? "1" : "0"));
            }
            return ok(out);
        });

        // Follow lists: items are read as UserEntity (and, for reporter/getEachLovers, as
        // UserDetailsNewData / ChatAdvanceEntity too), so they carry the card shape.
        s.user("reporter/getBeiLovers", r -> ok(r.page(db.cards(db.users(db.column(db.t("follows").where("to", self(r).s("cust_id")), "from")), r.me))));
        s.user("reporter/getMyLovers", r -> ok(r.page(db.cards(db.users(db.column(db.t("follows").where("from", self(r).s("cust_id")), "to")), r.me))));
        s.user("reporter/getEachLovers", r -> {
            String id = self(r).s("cust_id");
            List<Row> each = new ArrayList<>();
            for (Row u : db.users(db.column(db.t("follows").where("from", id), "to"))) if (db.follows(u.s("cust_id"), id)) each.add(u);
            return ok(r.page(db.cards(each, r.me)));
        });
        s.user("reporter/getVisitor", r -> {
            List<Row> out = new ArrayList<>();
            List<Row> visits = db.t("visits").where("to", self(r).s("cust_id"));
            for (int i = visits.size() - 1; i >= 0; i--) {
                Row u = db.user(visits.get(i).s("from"));
                if (u != null) out.add(db.card(u, r.me).set("visit_at", visits.get(i).s("add_at")));
            }
            return ok(r.page(out));
        });

        s.user("reporter/putCustFocus", r -> {
            Row other = r.userOf("cust_id");
            if (other == null || other == r.me) return fail(0, "不能关注该用户");
            if (!db.follows(r.myId(), other.s("cust_id"))) {
                db.t("follows").add(Row.of("from", r.myId(), "to", other.s("cust_id"), "add_at", Db.now()));
            }
            return ok("关注成功").set("msg", "关注成功");
        });
        s.user("reporter/cleCustFocus", r -> {
            db.t("follows").remove("from", r.myId(), "to", r.s("cust_id"));
            return ok("已取消关注").set("msg", "已取消关注");
        });

        s.user("user/isBlack", r -> ok(Row.of("is_black", db.blocked(r.myId(), r.s("bei_cust_id")) ? "1" : "0")));
        s.user("user/isFocus", r -> ok(Row.of("is_focus", db.follows(r.myId(), r.s("bei_cust_id")) ? "1" : "0",
                "is_guard", db.guardOf(r.myId(), r.s("bei_cust_id")) != null ? "1" : "0")));

        s.user("user/personEdit", r -> ok(db.userView(r.me, r.me)));

        s.user("user/personEditSave", r -> {
            Row u = r.me;
            for (String k : new String[]{"nickname", "wx_number", "cust_sex", "cust_city", "cust_words", "cust_job",
                    "reporter_mod", "reporter_blood", "reporter_star", "reporter_hight", "reporter_weight", "reporter_islove"}) {
                if (r.p.containsKey(k)) u.put(k, r.s(k));
            }
            // The app sends the relationship status as its index in 单身/热恋/已婚/离异 and shows it as text.
            String[] modes = {"单身", "热恋", "已婚", "离异"};
            if (r.p.containsKey("reporter_mod") && r.s("reporter_mod").matches("[0-3]")) u.put("reporter_mod", modes[r.i("reporter_mod")]);
            for (String k : new String[]{"cust_types", "reporter_siteway", "reporter_xge"}) {
                if (r.p.containsKey(k)) u.put(k, Db.split(r.s(k)));
            }
            for (String k : new String[]{"reporter_video_price", "reporter_voice_price"}) {
                if (r.p.containsKey(k)) {
                    if (!db.isHost(u)) return fail(0, "认证主播后才能设置价格");
                    u.put(k, String.valueOf(Math.max(0, r.i(k))));
                }
            }
            if (r.p.containsKey("cust_birthday")) {
                u.put("cust_birthday", r.s("cust_birthday"));
                u.put("cust_age", Db.ageOf(r.s("cust_birthday")));
            }
            if (!r.files("cust_img").isEmpty()) u.put("cust_img", r.files("cust_img").get(0));
            if (r.p.containsKey("cust_words")) {
                // Full edit: the album is what the app sends back (kept photos by URL, new ones as files).
                List<Object> photos = new ArrayList<>();
                for (int i = 0; r.p.containsKey("cust_set_photo[" + i + "]"); i++) photos.add(r.s("cust_set_photo[" + i + "]"));
                photos.addAll(r.files("cust_photos[]"));
                u.put("cust_imgs", photos);
            }
            if (!u.s("nickname").isEmpty() && !u.s("cust_img").isEmpty()) u.put("is_fullcheck", 1);
            db.imUser(u);
            return ok("保存成功").set("msg", "保存成功");
        });

        s.user("reporter/sentApplyCheck", r -> {
            int step = r.i("step");
            if (step < 1 || step > 6) return fail(0, "参数错误");
            if (db.isHost(r.me)) return fail(0, "您已经是主播啦~");
            List<String> data = new ArrayList<>();
            if (step == 1) {
                if (db.t("sms_codes").first("mobile", r.s("mobile"), "code", r.s("code")) == null || r.s("code").isEmpty()) return fail(0, "验证码错误");
                data.add(r.s("mobile"));
            }
            String[][] parts = {{}, {}, {"reporter_photos[]"}, {"reporter_video"}, {"reporter_img"}, {"reporter_voice"}, {"reporter_idcard_1", "reporter_idcard_2"}};
            for (String part : parts[step]) data.addAll(r.files(part));
            if (step > 1 && data.isEmpty()) return fail(0, "请先上传资料");
            if (step == 6) {
                if (r.s("id_card").isEmpty()) return fail(0, "请填写身份证号");
                r.me.put("_id_card", r.s("id_card"));
            }
            db.t("auth_steps").remove("cust_id", r.myId(), "step", step);
            db.t("auth_steps").add(Row.of("cust_id", r.myId(), "step", step, "data", data, "add_at", Db.now()));
            return ok("提交成功").set("msg", "提交成功，请等待审核");
        });

        s.user("reporter/getCheckData", r -> {
            List<Row> steps = db.t("auth_steps").where("cust_id", r.myId());
            int[] wait = new int[steps.size()];
            Map<String, Object> waitdata = new LinkedHashMap<>();
            for (int i = 0; i < steps.size(); i++) {
                wait[i] = steps.get(i).i("step");
                waitdata.put(String.valueOf(wait[i]), steps.get(i).get("data"));
            }
            Arrays.sort(wait);
            int status = db.isHost(r.me) ? 2 : steps.isEmpty() ? 0 : 1;
            return ok(Row.of("status", status, "wait", wait, "succ", new int[0], "waitmsg", new LinkedHashMap<>(),
                    "waitdata", waitdata, "invatieCode", r.me.s("_invest_code_used")));
        });

        // Without invest_code: the code entered before (the screen pre-fills it); an empty one: no
        // code (it is optional); else the code must be some user's.
        s.user("reporter/checkInvestCode", r -> {
            if (!r.p.containsKey("invest_code") || r.s("invest_code").isEmpty()) return ok(r.me.s("_invest_code_used"));
            if (db.t("users").first("_invest_code", r.s("invest_code")) == null) return fail(0, "邀请码无效");
            r.me.put("_invest_code_used", r.s("invest_code"));
            return ok(r.s("invest_code"));
        });

        s.user("user/getReporterCenterData", r -> ok(center(db, r.me)));
        s.user("user/getCustCenterData", r -> ok(center(db, r.me)));

        s.user("user/getSysNotice", r -> {
            Row n = ((Row) db.conf.get("sys_notice")).pub();
            return ok(n.set("sys_nums", db.t("sys_msgs").count("cust_id", r.myId())));
        });

        s.user("user/setCustStatus", r -> {
            String key = "voice".equals(r.s("type")) ? "cust_voice_online" : "video".equals(r.s("type")) ? "cust_video_online" : null;
            if (key == null) return fail(0, "参数错误");
            r.me.put(key, "1".equals(r.s("status")) ? "1" : "0");
            return ok("设置成功");
        });

        s.user("money/buyHeartMoney", r -> {
            Row host = r.userOf("cust_id");
            int amount = r.i("heart_money");
            if (host == null || amount <= 0) return fail(0, "参数错误");
            if (!db.spend(r.me, amount, "送心意给" + host.s("nickname"))) return noMoney();
            db.earn(host, amount, "收到" + r.me.s("nickname") + "的心意");
            db.t("hearts").add(Row.of("from", r.myId(), "to", host.s("cust_id"), "amount", amount, "add_at", Db.now()));
            return ok("赠送成功").set("msg", "赠送成功");
        });

        s.user("money/openGuardService", r -> {
            Row host = r.userOf("cust_id");
            if (host == null || host == r.me) return fail(0, "参数错误");
            int price = db.conf.i("guard_price");
            if (!db.spend(r.me, price, "守护" + host.s("nickname"))) return noMoney();
            db.earn(host, price, r.me.s("nickname") + "开通守护");
            Row g = db.guardOf(r.myId(), host.s("cust_id"));
            String from = g == null ? Db.now() : g.s("until");
            db.t("guards").remove("from", r.myId(), "to", host.s("cust_id"));
            db.t("guards").add(Row.of("from", r.myId(), "to", host.s("cust_id"), "until", Db.daysFromNow(30 + Db.daysUntil(from)), "add_at", Db.now()));
            return ok("守护成功");
        });

        s.user("money/getAccountDiamondAndScore", r -> {
            int hearts = 0;
            for (Row h : db.t("hearts").where("from", r.myId(), "to", r.s("cust_id"))) hearts += h.i("amount");
            return ok(Row.of("heart_money", hearts, "score_nums", r.me.i("_score"), "diamond_nums", db.balance(r.me)));
        });

        s.user("expense/getPresentPaihang", r -> ok(rank(db, r, "gift_sends", "present_price", "sum_present_price")));
        s.user("expense/getGuardPaihang", r -> {
            List<Row> out = new ArrayList<>();
            for (Row g : db.t("guards").filter(g -> g.is("to", r.s("cust_id")) && g.s("until").compareTo(Db.now()) > 0)) {
                Row u = db.user(g.s("from"));
                int sum = 0;
                for (Row h : db.t("hearts").where("from", g.s("from"), "to", r.s("cust_id"))) sum += h.i("amount");
                if (u != null) out.add(db.card(u, r.me).set("sum_heart_money", sum).set("left_days", Db.daysUntil(g.s("until"))));
            }
            out.sort(Comparator.comparingInt((Row x) -> x.i("sum_heart_money")).reversed());
            return ok(out);
        });
    }

    /** The user a list is about: the cust_id field, else the session user. */
    private static Row self(BackendServer.Req r) {
        Row u = r.userOf("cust_id");
        return u == null ? r.me : u;
    }

    /** Senders to the cust_id user ranked by the sum of a field of their records in a table. */
    static List<Row> rank(Db db, BackendServer.Req r, String table, String field, String sumKey) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Row x : db.t(table).where("to", r.s("cust_id"))) sums.merge(x.s("from"), x.i(field), Integer::sum);
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            Row u = db.user(e.getKey());
            if (u != null) out.add(db.card(u, r.me).set(sumKey, e.getValue()));
        }
        out.sort(Comparator.comparingInt((Row x) -> x.i(sumKey)).reversed());
        return out;
    }

    /** The UserCenterEntity shape. */
    static Row center(Db db, Row u) {
        Row v = db.card(u, u);
        return Row.of("cust_id", u.s("cust_id"), "cust_img", u.s("cust_img"), "full_mobile", u.s("cust_mobile").isEmpty() ? "0" : "1",
                "is_vip", u.i("is_vip"), "nickname", u.s("nickname"), "is_online", u.s("cust_online"), "cust_vip_at", "",
                "video_status", u.s("cust_video_online"), "voice_status", u.s("cust_voice_online"),
                "reporter_video_price", u.i("reporter_video_price"), "reporter_voice_price", u.i("reporter_voice_price"),
                "video_price", db.conf.get("video_price_range"), "voice_price", db.conf.get("voice_price_range"),
                "percent_level", 0, "loveme_nums", v.get("loveme_nums"), "loveto_nums", v.get("loveto_nums"),
                "saw_nums", v.get("cust_visitor_nums"), "love_each_nums", v.get("love_each_nums"),
                "score_nums", u.i("_score"), "diamond_nums", db.balance(u), "cust_age", u.s("cust_age"),
                "forum_nums", db.t("forums").count("cust_id", u.s("cust_id")), "cust_sex", u.s("cust_sex"),
                "meili_level", 0, "score_level", 0, "rich_level", u.i("rich_level"), "left_score", String.valueOf(u.i("_score")),
                "cust_voice_online", u.s("cust_voice_online"), "cust_video_online", u.s("cust_video_online"));
    }
}
