// Part of the backend stand-in (see BackendServer): group ("team") endpoints - create/edit/dissolve,
// members, join requests and their answers, mute, no-disturb, pin, nicknames, searches, complaints.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;

import com.netease.nimlib.impl.TeamServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TeamApi {
    private TeamApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("group/getMyCreateGroupAndJoinGroup", r -> {
            List<Row> created = new ArrayList<>(), joined = new ArrayList<>();
            for (Row m : db.t("group_members").where("cust_id", r.myId())) {
                Row g = db.t("groups").get(m.s("group_number"));
                if (g != null) (m.is("auth", "9") ? created : joined).add(view(db, g, r.me));
            }
            return ok(Row.of("cregroup", created, "joingroup", joined));
        });

        s.user("group/createGroupData", r -> {
            if (!"1".equals(r.me.s("is_cregroup"))) return fail(0, "您还没有创建群组的资格");
            if (r.s("group_name").isEmpty()) return fail(0, "请填写群名称");
            Row g = db.t("groups").add(Row.of("group_name", r.s("group_name"), "group_words", r.s("group_words"),
                    "group_photos", r.files("group_pic[]"), "join_type", "2", "group_talk_status", "0", "group_date", Db.now(), "owner", r.myId()));
            g.put("tid", "9" + g.s("group_number"));
            TeamServer.create(g.s("tid"), g.s("group_name"), firstPic(g), r.myId());
            addMember(db, g, r.myId(), "9");
            return ok(view(db, g, r.me)).set("msg", "创建成功");
        });

        s.user("group/getGroupDetailData", r -> {
            Row g = group(db, r);
            return g == null ? fail(0, "群组不存在") : ok(view(db, g, r.me));
        });

        // Form post: the group as it stands (for the edit screen); multipart post: saves the edit.
        s.user("group/setGroupEdit", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (r.p.containsKey("group_name") || !r.files("group_pic[]").isEmpty()) {
                if (!g.is("owner", r.myId())) return fail(0, "只有群主可以修改群资料");
                if (r.has("group_name")) g.put("group_name", r.s("group_name"));
                if (r.p.containsKey("group_words")) g.put("group_words", r.s("group_words"));
                if (!r.files("group_pic[]").isEmpty()) g.put("group_photos", r.files("group_pic[]"));
                TeamServer.update(g.s("tid"), g.s("group_name"), firstPic(g));
                return ok(view(db, g, r.me)).set("msg", "修改成功");
            }
            return ok(view(db, g, r.me));
        });

        s.user("group/getGroupPersonData", r -> {
            Row g = group(db, r);
            Row m = g == null ? null : db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.s("cust_id"));
            return m == null ? fail(0, "该用户不在群内") : ok(member(db, m));
        });

        // cust_id names the member whose nickname is set (the owner may set anyone's); absent: my own.
        s.user("group/gaveMyGroupNickname", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            String who = r.has("cust_id") ? r.s("cust_id") : r.myId();
            if (!who.equals(r.myId()) && !g.is("owner", r.myId())) return fail(0, "只有群主可以修改成员昵称");
            Row m = db.t("group_members").first("group_number", g.s("group_number"), "cust_id", who);
            if (m == null) return fail(0, "该用户不在群内");
            m.put("nick", r.has("my_group_name") ? r.s("my_group_name") : r.s("nickname"));
            return said("设置成功");
        });
        s.user("group/setGroupMsgNodisturb", r -> toggle(myMembership(db, r), "nodisturb", "已开启消息免打扰", "已关闭消息免打扰"));
        s.user("group/setGroupTop", r -> toggle(myMembership(db, r), "settop", "已置顶", "已取消置顶"));

        // Without setfobd: the muted members; with setfobd=1: the owner mutes/unmutes cust_id, or without
        // cust_id switches the whole group's talk status ("0" all may talk, "1" all muted).
        s.user("group/setAndGetGroupFibdData", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if ("1".equals(r.s("setfobd"))) {
                if (!g.is("owner", r.myId())) return fail(0, "只有群主可以禁言");
                if (!r.has("cust_id")) {
                    g.put("group_talk_status", "1".equals(g.s("group_talk_status")) ? "0" : "1");
                    return ok(g.s("group_talk_status")).set("msg", "1".equals(g.s("group_talk_status")) ? "已开启全员禁言" : "已关闭全员禁言");
                }
                Row m = db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.s("cust_id"));
                if (m == null) return fail(0, "该用户不在群内");
                return toggle(m, "forbid", "已禁言", "已解除禁言");
            }
            List<Row> muted = new ArrayList<>();
            for (Row m : db.t("group_members").where("group_number", g.s("group_number"), "forbid", "1")) muted.add(member(db, m));
            return ok(Row.of("fobd_cust_list", muted, "group_talk_status", g.s("group_talk_status")));
        });

        s.user("group/quitGroup", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (g.is("owner", r.myId())) return fail(0, "群主不能退出群组，可以解散群组");
            db.t("group_members").remove("group_number", g.s("group_number"), "cust_id", r.myId());
            TeamServer.removeMember(g.s("tid"), r.myId());
            return said("已退出群组");
        });
        s.user("group/removeChatGroup", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (!g.is("owner", r.myId())) return fail(0, "只有群主可以解散群组");
            db.t("group_members").remove("group_number", g.s("group_number"));
            db.t("applies").remove("group_number", g.s("group_number"));
            db.t("groups").remove("group_number", g.s("group_number"));
            TeamServer.dismiss(g.s("tid"));
            return said("群组已解散");
        });

        s.user("group/getGroupMemberList", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            String key = r.has("nickname") ? r.s("nickname") : r.s("keys");
            List<Row> out = new ArrayList<>();
            for (Row m : db.t("group_members").where("group_number", g.s("group_number"))) {
                Row v = member(db, m);
                if (key.isEmpty() || v.s("nickname").contains(key) || v.s("cust_nick").contains(key)) out.add(v);
            }
            return ok(r.page(out));
        });

        s.user("group/getInvestFriendDatas", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            String key = r.has("keys") ? r.s("keys") : r.s("nickname");
            List<Row> friends = new ArrayList<>(), fans = new ArrayList<>(), around = new ArrayList<>();
            for (Row u : HomeApi.byDistance(HomeApi.others(db, r), r)) {
                String id = u.s("cust_id");
                if (db.t("group_members").first("group_number", g.s("group_number"), "cust_id", id) != null) continue;
                if (!key.isEmpty() && !u.s("nickname").contains(key)) continue;
                Row v = member(db, Row.of("cust_id", id, "auth", db.isHost(u) ? "10" : "0", "group_number", g.s("group_number")));
                if (db.follows(r.myId(), id) && db.follows(id, r.myId())) friends.add(v);
                else if (db.follows(id, r.myId())) fans.add(v);
                else if (around.size() < 20) around.add(v);
            }
            return ok(Row.of("friends", friends, "fans", fans, "around", around));
        });

        // Invites the chosen users: each gets an invitation (apply type 1) to accept in the group helper.
        s.user("group/choseFriendSubs", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.myId()) == null) return fail(0, "您不在该群");
            for (Object id : Db.split(r.s("cust_id"))) {
                Row u = db.user(Row.str(id));
                if (u != null && db.t("group_members").first("group_number", g.s("group_number"), "cust_id", u.s("cust_id")) == null
                        && db.t("applies").first("group_number", g.s("group_number"), "cust_id", u.s("cust_id"), "status", "0") == null) {
                    db.t("applies").add(Row.of("group_number", g.s("group_number"), "cust_id", u.s("cust_id"), "from", r.myId(), "type", "1", "status", "0", "add_at", Db.now()));
                }
            }
            return ok("邀请成功").set("msg", "邀请已发送");
        });
        s.user("group/deleteCustFromGroup", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (!g.is("owner", r.myId())) return fail(0, "只有群主可以移除成员");
            for (Object id : Db.split(r.s("cust_id"))) {
                if (!g.is("owner", id)) {
                    db.t("group_members").remove("group_number", g.s("group_number"), "cust_id", id);
                    TeamServer.removeMember(g.s("tid"), Row.str(id));
                }
            }
            return said("移除成功");
        });

        s.user("group/subJoinGroupWay", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (!g.is("owner", r.myId())) return fail(0, "只有群主可以设置");
            g.put("join_type", "1".equals(r.s("join_type")) ? "1" : "2");
            return said("设置成功");
        });

        s.user("group/applyJoinGroup", r -> {
            Row g = group(db, r);
            if (g == null) return fail(0, "群组不存在");
            if (db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.myId()) != null) return fail(0, "您已经在群里了");
            if ("1".equals(g.s("join_type"))) {
                addMember(db, g, r.myId(), db.isHost(r.me) ? "10" : "0");
                return ok("加入成功").set("msg", "加入成功");
            }
            if (db.t("applies").first("group_number", g.s("group_number"), "cust_id", r.myId(), "status", "0") == null) {
                db.t("applies").add(Row.of("group_number", g.s("group_number"), "cust_id", r.myId(), "from", r.myId(), "type", "2", "status", "0", "add_at", Db.now()));
            }
            return ok("申请已发送").set("msg", "申请已发送，等待群主同意");
        });

        s.user("group/getGroupMessageBox", r -> {
            List<Row> applies = new ArrayList<>();
            for (Row a : db.t("applies").rows) {
                Row g = db.t("groups").get(a.s("group_number"));
                if (g == null || !(a.is("cust_id", r.myId()) || g.is("owner", r.myId()))) continue;
                Row u = db.user("1".equals(a.s("type")) ? a.s("from") : a.s("cust_id"));
                applies.add(Row.of("apply_id", a.s("apply_id"), "cust_id", a.s("cust_id"), "apply_type", a.s("type"), "apply_status", a.s("status"),
                        "add_at", a.s("add_at"), "group_name", g.s("group_name"), "group_pic", firstPic(g),
                        "apply_title", (u == null ? "" : u.s("nickname")) + ("1".equals(a.s("type")) ? " 邀请你加入群组" : " 申请加入群组"),
                        "is_reporter", u == null ? "0" : u.s("is_reporter"), "group_number", g.s("group_number")));
            }
            Collections.reverse(applies);
            List<Row> recom = new ArrayList<>();
            for (Row g : db.t("groups").rows) {
                if (db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.myId()) == null) recom.add(view(db, g, r.me));
            }
            return ok(Row.of("apply_data", r.page(applies), "recom_data", recom));
        });

        s.user("group/resApplyGroup", r -> {
            Row a = db.t("applies").get(r.s("apply_id"));
            if (a == null || !a.is("status", "0")) return fail(0, "该申请已处理");
            Row g = db.t("groups").get(a.s("group_number"));
            boolean mayAnswer = g != null && ("1".equals(a.s("type")) ? a.is("cust_id", r.myId()) : g.is("owner", r.myId()));
            if (!mayAnswer) return fail(0, "无权处理该申请");
            boolean yes = "1".equals(r.s("type"));
            a.put("status", yes ? "1" : "-1");
            Row u = db.user(a.s("cust_id"));
            if (yes && u != null && db.t("group_members").first("group_number", g.s("group_number"), "cust_id", u.s("cust_id")) == null) {
                addMember(db, g, u.s("cust_id"), db.isHost(u) ? "10" : "0");
            }
            return said(yes ? "已同意" : "已拒绝");
        });

        s.user("group/getGroupNumberByTid", r -> {
            Row g = db.t("groups").first("tid", r.s("tid"));
            return g == null ? fail(0, "群组不存在") : ok(Row.of("group_number", g.s("group_number")));
        });

        s.user("group/searchFriendsAndGroup", r -> ok(Row.of("cust", friends(db, r), "group", groups(db, r))));
        s.user("group/searchGroups", r -> ok(groups(db, r)));
        s.user("group/searchGroupList", r -> ok(groups(db, r)));
        s.user("group/searchFriends", r -> ok(friends(db, r)));

        s.user("group/subGroupComplain", r -> {
            if (group(db, r) == null) return fail(0, "群组不存在");
            db.t("complaints").add(Row.of("group_number", r.s("group_number"), "from", r.myId(), "complain_type", r.s("complain_type"),
                    "complain_content", r.s("complain_content"), "imgs", r.files("complain_imgs[]"), "add_at", Db.now()));
            return ok("举报成功").set("msg", "举报已提交");
        });
    }

    /** The group a request names, by group_number or by the IM team id (tid). */
    private static Row group(Db db, BackendServer.Req r) {
        return r.has("group_number") ? db.t("groups").get(r.s("group_number")) : db.t("groups").first("tid", r.s("tid"));
    }

    private static Row myMembership(Db db, BackendServer.Req r) {
        Row g = group(db, r);
        return g == null ? null : db.t("group_members").first("group_number", g.s("group_number"), "cust_id", r.myId());
    }

    /** Switches the member's flag: data is the new value ("1" on), msg the words the app toasts. */
    private static Object toggle(Row m, String key, String on, String off) {
        if (m == null) return fail(0, "您不在该群");
        m.put(key, "1".equals(m.s(key)) ? "0" : "1");
        return ok(m.s(key)).set("msg", "1".equals(m.s(key)) ? on : off);
    }

    /** An answer in words: the app toasts the envelope's msg, and some callers read data. */
    private static Row said(String words) {
        return ok(words).set("msg", words);
    }

    private static void addMember(Db db, Row g, String custId, String auth) {
        db.t("group_members").add(Row.of("group_number", g.s("group_number"), "cust_id", custId, "auth", auth, "nick", "",
                "settop", "0", "nodisturb", "0", "forbid", "0", "add_at", Db.now()));
        TeamServer.addMember(g.s("tid"), custId);
    }

    private static String firstPic(Row g) {
        List<Object> pics = g.list("group_photos");
        return pics.isEmpty() ? "" : Row.str(pics.get(0));
    }

    /** The TeamEntity shape, as seen by me. */
    static Row view(Db db, Row g, Row me) {
        String number = g.s("group_number");
        List<Row> members = db.t("group_members").where("group_number", number);
        Row mine = db.t("group_members").first("group_number", number, "cust_id", me.s("cust_id"));
        String auth = mine != null ? ("9".equals(mine.s("auth")) ? "9" : "0")
                : db.t("applies").first("group_number", number, "cust_id", me.s("cust_id"), "type", "2", "status", "0") != null ? "-1" : "-2";
        List<Row> list = new ArrayList<>();
        for (Row m : members) if (list.size() < 10) list.add(member(db, m));
        return Row.of("group_pic", firstPic(g), "group_name", g.s("group_name"), "group_number", number, "group_words", g.s("group_words"),
                "member_nums", String.valueOf(members.size()), "group_auth", auth, "group_talk_status", g.s("group_talk_status"),
                "join_type", g.s("join_type"), "my_group_name", mine == null ? "" : mine.s("nick"),
                "my_group_settop", mine == null ? 0 : mine.i("settop"), "is_nodisturb", mine == null ? "0" : mine.s("nodisturb"),
                "group_photos", g.list("group_photos"), "group_date", g.s("group_date"), "member_list", list, "tid", g.s("tid"));
    }

    /** The TeamMemberEntity shape. */
    static Row member(Db db, Row m) {
        Row u = db.user(m.s("cust_id"));
        if (u == null) u = new Row();
        return Row.of("cust_id", m.s("cust_id"), "nickname", u.s("nickname"), "cust_img", u.s("cust_img"), "cust_age", u.s("cust_age"),
                "cust_name", u.s("nickname"), "cust_image", u.s("cust_img"),
                "cust_sex", u.s("cust_sex"), "cust_words", u.s("cust_words"), "lat", u.s("lat"), "lng", u.s("lng"),
                "is_reporter", u.s("is_reporter"), "group_auth", m.s("auth"), "cust_nick", m.s("nick").isEmpty() ? u.s("nickname") : m.s("nick"),
                "talk_status", m.s("forbid").isEmpty() ? "0" : m.s("forbid"), "group_number", m.s("group_number"));
    }

    private static List<Row> groups(Db db, BackendServer.Req r) {
        String key = r.s("keys");
        List<Row> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (Row g : db.t("groups").rows) {
            if (g.is("group_number", key) || g.s("group_name").contains(key)) out.add(view(db, g, r.me));
        }
        return out;
    }

    /** Users I follow whose nickname or id matches the search key. */
    private static List<Row> friends(Db db, BackendServer.Req r) {
        String key = r.s("keys");
        List<Row> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (Row u : db.users(db.column(db.t("follows").where("from", r.myId()), "to"))) {
            if (u.is("cust_id", key) || u.s("nickname").contains(key)) out.add(db.userView(u, r.me));
        }
        return out;
    }
}
