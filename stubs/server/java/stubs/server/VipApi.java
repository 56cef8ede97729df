// Part of the backend stand-in (see BackendServer): VIP endpoints - the VIP privacy settings
// (changing them needs VIP: code 8, and nothing here makes a user VIP) and the guard list.
package stubs.server;

import static stubs.server.BackendServer.needVip;
import static stubs.server.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

final class VipApi {
    private VipApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.user("vip/getVipSetdata", r -> ok(Row.of("cust_nochat_open", r.me.i("_nochat"), "cust_privacy_set", r.me.i("_privacy"),
                "cust_amous_set", r.me.i("_amous"))));
        s.user("vip/setCustAmous", r -> setFlag(db, r, "_amous"));
        s.user("vip/setCustPrivacy", r -> setFlag(db, r, "_privacy"));
        s.user("vip/setCustVipPrivacy", r -> setFlag(db, r, "_nochat"));

        // A host sees who guards them; anyone else sees the hosts they guard.
        s.user("expense/myGuardData", r -> {
            boolean host = db.isHost(r.me);
            List<Row> out = new ArrayList<>();
            for (Row g : db.t("guards").filter(g -> g.is(host ? "to" : "from", r.myId()) && g.s("until").compareTo(Db.now()) > 0)) {
                Row u = db.user(g.s(host ? "from" : "to"));
                if (u == null) continue;
                int sum = 0;
                for (Row h : db.t("hearts").where("from", g.s("from"), "to", g.s("to"))) sum += h.i("amount");
                out.add(db.card(u, r.me).set("heart_money_sum", String.valueOf(sum)).set("left_days", Db.daysUntil(g.s("until"))));
            }
            return ok(r.page(out));
        });
    }

    private static Object setFlag(Db db, BackendServer.Req r, String flag) {
        if (!db.isVip(r.me)) return needVip();
        r.me.put(flag, "1".equals(r.s("status")) ? 1 : 0);
        return ok("设置成功");
    }
}
