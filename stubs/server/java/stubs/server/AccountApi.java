// Part of the backend stand-in (see BackendServer): account endpoints - SMS codes, registration,
// login (phone and WeChat), password reset, phone change, suggestions, log upload, app version;
// and the WeChat OAuth endpoints the app calls by absolute URL (sns/oauth2/access_token, sns/userinfo).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.open("user/getRegistCode", r -> {
            if (!r.s("mobile").matches("\\d{6,15}")) return fail(0, "请输入正确的手机号");
            String code = db.randomDigits(6);
            db.t("sms_codes").remove("mobile", r.s("mobile"));
            db.t("sms_codes").add(Row.of("mobile", r.s("mobile"), "code", code, "add_at", Db.now()));
            return ok(code);
        });

        s.open("user/userRegist", r -> {
            String mobile = r.s("mobile");
            if (!codeMatches(db, mobile, r.s("code"))) return fail(0, "验证码错误");
            if (db.t("users").first("cust_mobile", mobile) != null) return fail(0, "该手机号已注册");
            if (r.s("pwd").length() < 6) return fail(0, "密码至少6位");
            Row u = db.newUser();
            u.put("cust_mobile", mobile);
            u.put("_pwd", Db.hash(u.s("cust_id"), r.s("pwd")));
            u.put("_refway", r.s("refway"));
            if (db.user(r.s("cust_id")) != null) u.put("_inviter", r.s("cust_id"));
            db.t("sms_codes").remove("mobile", mobile);
            db.newSek(u);
            db.imUser(u);
            return ok(db.loginView(u)).set("msg", "注册成功");
        });

        s.open("user/slogin", r -> {
            Row u = db.t("users").first("cust_mobile", r.s("mobile"));
            if (u == null || !u.s("_pwd").equals(Db.hash(u.s("cust_id"), r.s("pwd")))) return fail(0, "手机号或密码错误");
            locate(u, r);
            db.newSek(u);
            db.imUser(u);
            return ok(db.loginView(u));
        });

        s.open("user/resetPassword", r -> {
            Row u = db.t("users").first("cust_mobile", r.s("mobile"));
            if (u == null) return fail(0, "该手机号未注册");
            if (!codeMatches(db, r.s("mobile"), r.s("code"))) return fail(0, "验证码错误");
            if (r.s("pwd").length() < 6) return fail(0, "密码至少6位");
            u.put("_pwd", Db.hash(u.s("cust_id"), r.s("pwd")));
            u.remove("_sek");
            db.t("sms_codes").remove("mobile", r.s("mobile"));
            return ok("密码已重置").set("msg", "密码已重置，请重新登录");
        });

        s.open("user/wxlogin", r -> {
            if (r.s("open_id").isEmpty()) return fail(0, "微信授权失败");
            Row u = db.t("users").first("_open_id", r.s("open_id"));
            if (u == null) {
                u = db.newUser();
                u.put("_open_id", r.s("open_id"));
                u.put("nickname", r.s("open_nickname"));
                u.put("cust_img", r.s("open_img"));
                u.put("_refway", r.s("refway"));
                if (db.user(r.s("cust_id")) != null) u.put("_inviter", r.s("cust_id"));
            }
            locate(u, r);
            db.newSek(u);
            db.imUser(u);
            return ok(db.loginView(u));
        });

        s.user("user/editMobile", r -> {
            String mobile = r.s("mobile");
            if (!codeMatches(db, mobile, r.s("code"))) return fail(0, "验证码错误");
            Row other = db.t("users").first("cust_mobile", mobile);
            if (other != null && other != r.me) return fail(0, "该手机号已被绑定");
            r.me.put("cust_mobile", mobile);
            db.t("sms_codes").remove("mobile", mobile);
            return ok(db.loginView(r.me)).set("msg", "绑定成功");
        });

        s.user("user/subSuggest", r -> {
            if (r.s("content").isEmpty()) return fail(0, "请填写反馈内容");
            db.t("suggestions").add(Row.of("cust_id", r.myId(), "content", r.s("content"), "add_at", Db.now()));
            return ok("提交成功").set("msg", "感谢您的反馈");
        });

        s.open("tmp/logUpload", r -> {
            if (r.files("logfile").isEmpty()) return fail(0, "没有日志文件");
            Row log = db.t("log_uploads").add(Row.of("cust_id", r.s("cust_id"), "file_url", r.files("logfile").get(0), "add_at", Db.now()));
            return ok(log.pub());
        });

        s.open("index/upAppBate", r -> {
            Row v = (Row) db.conf.get("version");
            return ok(v.pick("app_version", "app_detail", "download_url", "up_must")).set("jick", v.i("jick"));
        });

        // WeChat OAuth, served under the same paths as api.weixin.qq.com (raw JSON, no envelope).
        s.open("sns/oauth2/access_token", r -> {
            // Only code and appid are checked, and the same code can be used again and again; the
            // WeChat API also requires the secret and grant_type and accepts a code only once.
            if (r.s("code").isEmpty() || r.s("appid").isEmpty()) return new BackendServer.Raw(Row.of("errcode", 40029, "errmsg", "invalid code"));
            // The openid is derived from appid and code, so every new code yields a different
            // openid; WeChat gives a user the same openid within one app whatever the code.
            String openid = "o" + Db.hash("wx", r.s("appid") + ":" + r.s("code")).substring(0, 27);
            String token = Db.hash("token", openid + db.randomDigits(8));
            db.t("wx_tokens").add(Row.of("access_token", token, "openid", openid));
            return new BackendServer.Raw(Row.of("access_token", token, "expires_in", 7200, "refresh_token", Db.hash("refresh", token),
                    "openid", openid, "scope", "snsapi_userinfo"));
        });

        s.open("sns/userinfo", r -> {
            // Tokens are never expired here, although the reply above states expires_in 7200.
            if (db.t("wx_tokens").first("access_token", r.s("access_token"), "openid", r.s("openid")) == null) {
                return new BackendServer.Raw(Row.of("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
            }
            String openid = r.s("openid");
            // Only openid, nickname, sex and headimgurl are returned; WeChat's userinfo reply also
            // carries fields such as province, city, country and privilege.
            return new BackendServer.Raw(Row.of("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4),
                    "sex", 0, "headimgurl", db.base + "img/wx_" + openid + ".png"));
        });

        // The two declared test calls of the client (HomeService.test, ChatService.testJPush) go to the root.
        s.open("", r -> ok("backend stand-in"));
    }

    private static boolean codeMatches(Db db, String mobile, String code) {
        return !code.isEmpty() && db.t("sms_codes").first("mobile", mobile, "code", code) != null;
    }

    private static void locate(Row u, BackendServer.Req r) {
        if (r.has("lat") && r.has("lng")) {
            u.put("lat", r.s("lat"));
            u.put("lng", r.s("lng"));
        }
    }
}
