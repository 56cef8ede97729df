// Part of the backend stand-in (see BackendServer): order endpoints - gift catalogue and sending,
// backpack, private (paid) videos, price lists, payment orders (made, never paid: there is no
// payment here), wallet and its monthly detail lists, cash-out account.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.needVip;
import static stubs.server.BackendServer.noMoney;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class OrderApi {
    private OrderApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        // paged (我的礼物): each gift with how many of it were sent to cust_id
        s.user("present/slist", r -> {
            if (!r.has("page")) return ok(catalogue(db));
            List<Row> out = catalogue(db);
            for (Row g : out) g.put("present_nums", db.t("gift_sends").count("to", r.s("cust_id"), "present_id", g.s("present_id")));
            return ok(r.page(out));
        });
        s.open("present/getCloudPresentStatic", r -> ok(pub(db.t("cloud_gifts").rows)));
        s.open("index/getStaticsDownload", r -> ok(db.conf.get("plugin")));
        s.user("vip/getChargePrice", r -> ok(pub(db.t("diamond_prices").rows)));
        s.user("vip/getVipPrice", r -> ok(pub(db.t("vip_prices").rows)));

        s.user("present/getPacketPresentList", r -> {
            List<Row> out = new ArrayList<>();
            for (Row p : db.t("packet").where("cust_id", r.myId())) {
                Row g = db.t("gifts").get(p.s("present_id"));
                if (g != null && p.i("nums") > 0) out.add(gift(g).set("present_nums", p.i("nums")));
            }
            return ok(out);
        });

        s.user("present/sendPresentOrder", r -> {
            Row g = db.t("gifts").get(r.s("present_id"));
            Row to = r.userOf("bei_cust_id");
            if (g == null || to == null || to == r.me) return fail(0, "参数错误");
            if ("1".equals(g.s("is_vip")) && !db.isVip(r.me)) return needVip();
            int price = g.i("present_price");
            if ("packet".equals(r.s("from"))) {
                Row p = db.t("packet").first("cust_id", r.myId(), "present_id", g.s("present_id"));
                if (p == null || p.i("nums") <= 0) return fail(0, "背包里没有这个礼物");
                p.put("nums", p.i("nums") - 1);
            } else if (!db.spend(r.me, price, "送礼物给" + to.s("nickname"))) {
                return noMoney();
            }
            db.earn(to, price, "收到" + r.me.s("nickname") + "的" + g.s("present_title"));
            db.t("gift_sends").add(Row.of("from", r.myId(), "to", to.s("cust_id"), "present_id", g.s("present_id"),
                    "present_title", g.s("present_title"), "present_pic", g.s("present_pic"), "present_price", price,
                    "forum_id", r.s("forum_id"), "add_at", Db.now()));
            return ok("赠送成功");
        });

        // type 2: the users cust_id sent the gift to; else those who sent it to cust_id
        s.user("present/getPresentDetail", r -> {
            List<Row> out = new ArrayList<>();
            boolean sent = "2".equals(r.s("type"));
            for (Row x : db.t("gift_sends").filter(x -> x.is(sent ? "from" : "to", r.has("cust_id") ? r.s("cust_id") : r.myId())
                    && (!r.has("present_id") || x.is("present_id", r.s("present_id"))))) {
                Row u = db.user(x.s(sent ? "to" : "from"));
                if (u == null) continue;
                out.add(Row.of("cust_id", u.s("cust_id"), "cust_img", u.s("cust_img"), "nickname", u.s("nickname"), "cust_age", u.s("cust_age"),
                        "cust_sex", u.s("cust_sex"), "present_desc", "送出了" + x.s("present_title"), "add_at", x.s("add_at")));
            }
            Collections.reverse(out);
            return ok(r.page(out));
        });

        // Private videos: the viewer pays the post's price once.
        s.user("forum/checkSifang", r -> {
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            if (f.i("forum_price") <= 0 || f.is("cust_id", r.myId()) || db.t("sifang_orders").first("forum_id", f.s("forum_id"), "cust_id", r.myId()) != null) {
                return ok("可以观看");
            }
            return fail(-2, "该视频需要付费观看");
        });
        s.user("money/sifangOrder", r -> {
            Row f = db.t("forums").get(r.s("forum_id"));
            if (f == null) return fail(0, "动态不存在");
            if (db.t("sifang_orders").first("forum_id", f.s("forum_id"), "cust_id", r.myId()) != null || f.is("cust_id", r.myId())) return ok("已购买");
            int price = f.i("forum_price");
            if (!db.spend(r.me, price, "购买私房视频")) return noMoney();
            Row author = db.user(f.s("cust_id"));
            if (author != null) db.earn(author, price, r.me.s("nickname") + "购买了你的私房视频");
            db.t("sifang_orders").add(Row.of("forum_id", f.s("forum_id"), "cust_id", r.myId(), "price", price, "add_at", Db.now()));
            f.put("pay_nums", f.i("pay_nums") + 1);
            return ok("购买成功");
        });

        // A payment order is recorded and stays unpaid: no payment channel exists here.
        s.user("pay2/orderPayInit", r -> {
            if (!r.s("pay_money").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.s("pay_money")) <= 0) return fail(0, "金额错误");
            Row o = db.t("orders").add(Row.of("cust_id", r.myId(), "order_type", r.s("order_type"), "pay_money", r.s("pay_money"),
                    "pay_type", r.s("pay_type"), "status", "unpaid", "add_at", Db.now()));
            if ("2".equals(r.s("pay_type"))) {
                return ok(Row.of("appid", r.s("wxapp_id"), "partnerid", "", "prepayid", o.s("order_no"), "noncestr", db.randomDigits(16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "", "order_no", o.s("order_no")));
            }
            return ok(Row.of("order_no", o.s("order_no"), "pay_money", o.s("pay_money"), "order_info", ""));
        });

        s.user("money/getWalletData", r -> ok(Row.of("charge_nums", r.me.i("_diamonds"), "earn_nums", r.me.i("_earn"),
                "score_nums", r.me.i("_score"), "total_nums", db.balance(r.me))));
        s.user("money/getPayoutDetail", r -> ledger(db, r, "payout"));
        s.user("money/getCostDetail", r -> ledger(db, r, "income"));
        s.user("money/getChargeDetail", r -> ledger(db, r, "charge"));
        s.user("money/getScoreDetail", r -> ledger(db, r, "score"));

        s.user("money/getCashPageData", r -> ok(cash(db, r.me)));
        s.user("money/setCashAccount", r -> {
            for (String k : new String[]{"reporter_bank_name", "reporter_bank_card", "reporter_bank_uname", "reporter_bank_cardname"}) {
                if (r.p.containsKey(k)) r.me.put("_" + k, r.s(k));
            }
            return ok(cash(db, r.me));
        });
        // CashActivity sends money in yuan (money_data above: 10 earned diamonds make 1 yuan).
        // Hosts may cash out; other users only with is_cash_out "1".
        s.user("money/putCashOut", r -> {
            if (!db.isHost(r.me) && !"1".equals(r.me.s("is_cash_out"))) return fail(0, "暂时不能提现");
            if (!r.s("money").matches("\\d+(\\.\\d{1,2})?")) return fail(0, "请输入正确的提现金额");
            int n = (int) Math.round(Double.parseDouble(r.s("money")) * 10);
            if (n <= 0 || n > r.me.i("_earn")) return fail(0, "可提现钻石不足");
            if (r.me.s("_reporter_bank_card").isEmpty()) return fail(0, "请先设置提现账户");
            r.me.put("_earn", r.me.i("_earn") - n);
            db.ledger(r.me, "payout", "-" + n, "提现");
            db.t("cash_outs").add(Row.of("cust_id", r.myId(), "diamonds", n, "status", "审核中", "add_at", Db.now()));
            return ok("提现申请已提交");
        });
    }

    private static Object ledger(Db db, BackendServer.Req r, String kind) {
        String[] ym = r.s("set_time").split("-");
        String month = ym.length == 2 ? String.format("%04d-%02d", Row.toInt(ym[0]), Row.toInt(ym[1])) : "";
        List<Row> out = new ArrayList<>();
        int sum = 0;
        for (Row x : db.t("ledger").filter(x -> x.is("cust_id", r.myId()) && x.is("kind", kind) && x.s("add_at").startsWith(month))) {
            out.add(x.pick("add_at", "change_data", "remark"));
            sum += Math.abs(Row.toInt(x.s("change_data")));
        }
        Collections.reverse(out);
        return ok(out).set("sum_data", String.valueOf(sum));
    }

    private static Row cash(Db db, Row u) {
        return Row.of("reporter_bank_name", u.s("_reporter_bank_name"), "reporter_bank_card", u.s("_reporter_bank_card"),
                "reporter_bank_uname", u.s("_reporter_bank_uname"), "reporter_bank_cardname", u.s("_reporter_bank_cardname"),
                "money_data", String.format("%.2f", u.i("_earn") / 10.0), "diamond_data", String.valueOf(u.i("_earn")),
                "bank_name", db.conf.s("banks"), "bank_desc", db.conf.s("cash_desc"));
    }

    static Row gift(Row g) {
        return g.pub().set("present_status", 1).set("present_nums", 0);
    }

    private static List<Row> catalogue(Db db) {
        List<Row> out = new ArrayList<>();
        for (Row g : db.t("gifts").rows) out.add(gift(g));
        return out;
    }

    private static List<Row> pub(List<Row> rows) {
        List<Row> out = new ArrayList<>();
        for (Row x : rows) out.add(x.pub());
        return out;
    }
}
