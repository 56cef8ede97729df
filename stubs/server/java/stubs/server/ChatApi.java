// Part of the backend stand-in (see BackendServer): chat endpoints - user detail pages and visits,
// paid messages to hosts, video/voice calls with their per-minute charges and evaluations,
// blacklist, complaints, WeChat numbers, gifts received/sent, chat background music.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.noMoney;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatApi {
    private ChatApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("reporter/getReporterDetail", r -> {
            Row u = r.userOf("cust_id");
            if (u == null) return fail(0, "该用户不存在");
            // Without VIP a user sees up to 5 different hosts a day ("非VIP每日限看5位不同主播" on the
            // VIP page); past that, code 8 still carries the data (the app blurs it).
            String today = Db.now().substring(0, 10);
            List<Row> seen = db.t("visits").filter(v -> v.is("from", r.myId()) && v.s("add_at").startsWith(today) && db.isHost(db.user(v.s("to"))));
            boolean again = seen.stream().anyMatch(v -> v.is("to", u.s("cust_id")));
            boolean locked = db.isHost(u) && u != r.me && !db.isVip(r.me) && !again && seen.size() >= 5;
            if (u != r.me && !locked) {
                db.t("visits").remove("from", r.myId(), "to", u.s("cust_id"));
                db.t("visits").add(Row.of("from", r.myId(), "to", u.s("cust_id"), "add_at", Db.now()));
            }
            Row card = db.card(u, r.me);
            if (locked) return BackendServer.needVip().set("data", card);
            return ok(card);
        });

        s.user("chat/isReporter", r -> {
            Row u = r.userOf("cust_id");
            if (u == null) return fail(0, "该用户不存在");
            return ok(Row.of("reporter_id", u.s("cust_id"), "is_reporter", u.s("is_reporter"),
                    "cust_video_online", u.s("cust_video_online"), "cust_voice_online", u.s("cust_voice_online")));
        });

        // Messages: a non-host writing to a host pays the host's message price.
        s.user("chat/sendChatMsg", r -> {
            Row to = r.userOf("bei_cust_id");
            if (to == null) return fail(0, "该用户不存在");
            if (db.blocked(to.s("cust_id"), r.myId())) return fail(0, "对方已将你拉黑");
            int price = db.isHost(to) && !db.isHost(r.me) ? to.i("reporter_talk_price") : 0;
            if (!db.spend(r.me, price, "给" + to.s("nickname") + "发消息")) return noMoney();
            db.earn(to, price, r.me.s("nickname") + "的消息");
            db.t("messages").add(Row.of("from", r.myId(), "to", to.s("cust_id"), "type", r.s("type"), "content", r.s("content"), "price", price, "add_at", Db.now()));
            return ok("发送成功");
        });
        s.user("chat/reporterSendMsg", r -> {
            Row to = r.userOf("bei_cust_id");
            if (to == null) return fail(0, "该用户不存在");
            if (db.blocked(to.s("cust_id"), r.myId())) return fail(0, "对方已将你拉黑");
            db.t("messages").add(Row.of("from", r.myId(), "to", to.s("cust_id"), "type", r.s("type"), "content", r.s("content"), "price", 0, "add_at", Db.now()));
            return ok("发送成功");
        });

        // Calls: the non-host side pays the host's per-minute price; the first minute must be affordable.
        s.user("chat/startVideoInit", r -> startCall(db, r, "video"));
        s.user("chat/startVoiceInit", r -> startCall(db, r, "voice"));
        s.user("chat/checkAbleAnswer", r -> {
            Row call = pendingCall(db, r.s("cust_id"), r.s("bei_cust_id"));
            return call == null ? fail(0, "通话已结束") : ok("可以接听");
        });
        s.user("chat/ansChatRequest", r -> {
            Row call = db.t("calls").first("channel_name", r.s("channel_name"));
            if (call == null || !call.s("_ended").isEmpty()) return fail(0, "通话已结束");
            call.put("chat_status", "已接听");
            call.put("_answer_at", Db.now());
            return ok("已接听");
        });
        s.user("chat/plusVideoExpense", r -> charge(db, r));
        s.user("chat/plusVoiceExpense", r -> charge(db, r));
        s.user("chat/stopChatService", r -> {
            Row call = db.t("calls").first("channel_name", r.s("channel_name"));
            if (call == null) return fail(0, "通话不存在");
            end(call, r.s("stop_reason"));
            return ok("通话已结束");
        });
        s.user("chat/getChatVideoList", r -> ok(r.page(callList(db, r, null))));
        s.user("chat/getOutChatVlist", r -> ok(r.page(callList(db, r, null))));
        s.user("chat/getDetailChatVlist", r -> ok(r.page(callList(db, r, r.s("bei_cust_id")))));
        s.user("chat/getCustJudgeData", r -> judge(db, r));
        s.user("chat/getMessProfit", r -> judge(db, r));
        s.user("chat/sendJudgeData", r -> {
            Row call = db.t("calls").get(r.s("mess_id"));
            if (call == null) return fail(0, "通话不存在");
            call.put("_judge_score", r.s("judge_score"));
            call.put("_judge_words", r.s("judge_words"));
            call.put("_judge_comment", r.s("judge_comment"));
            return ok("评价成功");
        });

        s.user("reporter/pullReportBlack", r -> {
            if (r.userOf("cust_id") == null) return fail(0, "该用户不存在");
            if (!db.blocked(r.myId(), r.s("cust_id"))) db.t("blocks").add(Row.of("from", r.myId(), "to", r.s("cust_id"), "add_at", Db.now()));
            db.t("follows").remove("from", r.myId(), "to", r.s("cust_id"));
            return ok("已拉黑").set("msg", "已加入黑名单");
        });
        s.user("reporter/pushReportBlack", r -> {
            db.t("blocks").remove("from", r.myId(), "to", r.s("cust_id"));
            return ok("已移出黑名单").set("msg", "已移出黑名单");
        });
        s.user("reporter/getBlackList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row u : db.users(db.column(db.t("blocks").where("from", r.myId()), "to"))) {
                out.add(Row.of("black_cust_id", u.s("cust_id"), "black_nickname", u.s("nickname"), "black_cust_img", u.s("cust_img"),
                        "black_cust_sex", u.s("cust_sex"), "black_cust_age", u.i("cust_age")));
            }
            return ok(r.page(out));
        });

        s.user("reporter/subComplainData", r -> {
            if (r.userOf("cust_id") == null) return fail(0, "该用户不存在");
            db.t("complaints").add(Row.of("cust_id", r.s("cust_id"), "from", r.myId(), "complain_type", r.s("complain_type"),
                    "complain_content", r.s("complain_content"), "imgs", r.files("complain_imgs[]"), "add_at", Db.now()));
            return ok("举报成功").set("msg", "举报已提交，我们会尽快处理");
        });

        s.user("money/wxnumOrder", r -> {
            Row u = r.userOf("cust_id");
            if (u == null || u.s("wx_number").isEmpty()) return fail(0, "对方还没有设置微信号");
            if (u == r.me || db.t("wx_orders").first("from", r.myId(), "to", u.s("cust_id")) != null) return ok("已购买");
            int price = Row.toInt(u.s("wx_price"));
            if (!db.spend(r.me, price, "购买" + u.s("nickname") + "的微信号")) return noMoney();
            db.earn(u, price, r.me.s("nickname") + "购买了你的微信号");
            db.t("wx_orders").add(Row.of("from", r.myId(), "to", u.s("cust_id"), "price", price, "add_at", Db.now()));
            return ok("购买成功");
        });
        s.user("reporter/viewWxnumber", r -> {
            Row u = r.userOf("cust_id");
            if (u == null) return fail(0, "该用户不存在");
            if (u != r.me && db.t("wx_orders").first("from", r.myId(), "to", u.s("cust_id")) == null) return fail(0, "请先购买微信号");
            return ok(Row.of("wx_number", u.s("wx_number")));
        });

        // The gifts of the user whose page is open (cust_id), else the caller's own.
        s.user("reporter/getReceivePresent", r -> ok(r.page(gifts(db, db.t("gift_sends").where("to", r.has("cust_id") ? r.s("cust_id") : r.myId())))));
        s.user("reporter/getSendPresent", r -> ok(r.page(gifts(db, db.t("gift_sends").where("from", r.has("cust_id") ? r.s("cust_id") : r.myId())))));

        s.user("user/getChatMusic", r -> {
            List<Row> out = new ArrayList<>();
            for (Row m : db.t("chat_music").rows) out.add(m.pub());
            return ok(out);
        });
    }

    private static Object startCall(Db db, BackendServer.Req r, String kind) {
        Row caller = r.userOf("cust_id") == null ? r.me : r.userOf("cust_id");
        Row callee = r.userOf("bei_cust_id");
        if (callee == null || callee == caller) return fail(0, "该用户不存在");
        if (db.blocked(callee.s("cust_id"), caller.s("cust_id"))) return fail(0, "对方已将你拉黑");
        Row host = db.isHost(callee) ? callee : db.isHost(caller) ? caller : null;
        Row payer = host == callee ? caller : callee;
        if (host == callee && !"1".equals(callee.s("cust_" + kind + "_online"))) return fail(0, "对方暂时不方便接听");
        int price = host == null ? 0 : host.i("reporter_" + kind + "_price");
        if (payer == caller && db.balance(payer) < price) return noMoney();
        Row call = db.t("calls").add(Row.of("cust_id", caller.s("cust_id"), "bei_cust_id", callee.s("cust_id"), "chat_type", kind,
                "chat_status", "未接听", "chat_at", Db.now(), "_price", price, "_payer", payer.s("cust_id"),
                "_host", host == null ? "" : host.s("cust_id"), "_minutes", 0, "_charged", 0, "_ended", ""));
        call.put("channel_name", "call_" + call.s("mess_id") + "_" + caller.s("cust_id") + "_" + callee.s("cust_id"));
        Row extra = Row.of("mess_type", "video".equals(kind) ? 3 : 2, "mess_id", call.s("mess_id"), "channel_name", call.s("channel_name"),
                "nickname", caller.s("nickname"), "cust_img", caller.s("cust_img"), "bei_nickname", callee.s("nickname"),
                "bei_cust_img", callee.s("cust_img"), "price", String.valueOf(price), "call_id", call.s("mess_id"),
                "pay_cust_id", payer.s("cust_id"), "plus_cust_id", host == null ? "" : host.s("cust_id"), "room_id", "");
        for (Row room : db.t("rooms").rows) {
            if (KtvApi.present(room).contains(callee.s("cust_id"))) {
                extra.putAll(room.pick("room_id", "cid", "room_type", "room_kind", "is_locked", "gh_id", "cre_cust_id"));
            }
        }
        return ok(extra);
    }

    private static Row pendingCall(Db db, String caller, String callee) {
        List<Row> calls = db.t("calls").where("cust_id", caller, "bei_cust_id", callee, "_ended", "");
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /** One minute of a call. Code 1 = charged; code 0 = the payer cannot pay: the call ends. */
    private static Object charge(Db db, BackendServer.Req r) {
        Row call = db.t("calls").get(r.s("mess_id"));
        if (call == null) return fail(0, "通话不存在");
        if (!call.s("_ended").isEmpty()) return fail(0, "通话已结束");
        Row payer = db.user(call.s("_payer")), host = db.user(call.s("_host"));
        int price = call.i("_price");
        if (!db.spend(payer, price, ("video".equals(call.s("chat_type")) ? "视频" : "语音") + "通话")) {
            end(call, "余额不足");
            return fail(0, "钻石余额不足，通话已结束");
        }
        if (host != null) db.earn(host, price, ("video".equals(call.s("chat_type")) ? "视频" : "语音") + "通话收入");
        call.put("_minutes", call.i("_minutes") + 1);
        call.put("_charged", call.i("_charged") + price);
        return ok("扣费成功");
    }

    private static void end(Row call, String reason) {
        if (call.s("_ended").isEmpty()) {
            call.put("_ended", Db.now());
            call.put("_stop_reason", reason);
        }
    }

    private static List<Row> callList(Db db, BackendServer.Req r, String with) {
        List<Row> out = new ArrayList<>();
        for (Row c : db.t("calls").rows) {
            boolean mine = c.is("cust_id", r.myId()) || c.is("bei_cust_id", r.myId());
            String other = c.is("cust_id", r.myId()) ? c.s("bei_cust_id") : c.s("cust_id");
            Row u = db.user(other);
            if (!mine || u == null || (with != null && !with.equals(other))) continue;
            out.add(Row.of("cust_id", other, "cust_img", u.s("cust_img"), "cust_nickname", u.s("nickname"),
                    "chat_type", "video".equals(c.s("chat_type")) ? "视频通话" : "语音通话", "chat_status", c.s("chat_status"),
                    "chat_at", c.s("chat_at"), "is_vip", u.s("is_vip")));
        }
        Collections.reverse(out);
        return out;
    }

    /** Call summary for the evaluation page (both sides). */
    private static Object judge(Db db, BackendServer.Req r) {
        Row call = db.t("calls").get(r.s("mess_id"));
        if (call == null) return fail(0, "通话不存在");
        Row other = db.user(call.is("cust_id", r.myId()) ? call.s("bei_cust_id") : call.s("cust_id"));
        int m = call.i("_minutes");
        return ok(Row.of("chat_diamond", call.s("_charged") + "钻石", "earn_diamond", call.s("_charged"), "earn_score", 0,
                "cust_img", other == null ? "" : other.s("cust_img"), "nickname", other == null ? "" : other.s("nickname"),
                "chat_time", String.format("%02d:00", m), "judge_words", db.conf.get("judge_words"), "pay_cust_id", call.s("_payer")));
    }

    /** One row a gift, the last sent first, with how many of it were sent (present_cnts). */
    static List<Row> gifts(Db db, List<Row> sends) {
        Map<String, Row> out = new LinkedHashMap<>();
        for (int i = sends.size() - 1; i >= 0; i--) {
            Row g = sends.get(i);
            Row row = out.get(g.s("present_id"));
            if (row != null) {
                row.put("present_cnts", row.i("present_cnts") + 1);
                continue;
            }
            Row from = db.user(g.s("from")), to = db.user(g.s("to"));
            out.put(g.s("present_id"), Row.of("present_id", g.s("present_id"), "present_title", g.s("present_title"), "present_price", g.i("present_price"),
                    "present_pic", g.s("present_pic"), "send_cust_id", g.s("from"), "sent_cust_img", from == null ? "" : from.s("cust_img"),
                    "send_nickname", from == null ? "" : from.s("nickname"), "receive_nickname", to == null ? "" : to.s("nickname"),
                    "nums", 1, "present_nums", 1, "present_cnts", 1, "present_desc", g.s("add_at")));
        }
        return new ArrayList<>(out.values());
    }
}
