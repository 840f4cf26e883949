/*
 * Stands in for the backend's account area: update check, login (password hash with a one-time
 * timestamp, SMS code), the SMS gateway (a code printed on the console), registration, password reset
 * and party-member identification (backend.md §2, §15.3).
 */
package stubserver;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

class Account {
    static final Random RANDOM = new Random();
    static final long NONCE_TTL = 5 * 60 * 1000L, SMS_TTL = 5 * 60 * 1000L, SMS_GAP = 30 * 1000L;

    static void register() {
        route("base/apk/apkManage/checkUpApk.htm", Account::checkUpdate);
        route("base/authoriza/login/getTimestamp.htm", Account::timestamp);
        route("base/authoriza/login/userLoginOld.htm", Account::loginPassword);
        route("base/authoriza/login/loginMobile.htm", Account::loginMobile);
        route("base/authoriza/login/loginDefault.htm", Account::loginDevice);
        route("base/authoriza/user/sendSms.htm", Account::sendSms);
        route("base/authoriza/user/queryUserCount.htm", r -> ok(Store.all("users", "userCode", r.p("userCode", "")).size()));
        route("base/authoriza/user/saveRegisterUser.htm", Account::registerUser);
        route("base/authoriza/user/updPwdByMobile.htm", Account::resetPassword);
        route("base/msg/mq/updUserDeviceInfo.htm", Account::deviceToken);
        route("pbbase/cognitive/updateCognitive.htm", r -> identify(r, false));
        route("pb/member/updateIdentificate.htm", r -> identify(r, true));
        route("pb/member/queryIdentificateStatus.htm", Account::identifyStatus);
    }

    // ------------------------------------------------------------------ users

    /** The party-member roster row linked to the user, or null (not identified). */
    static Map<String, Object> member(Map<String, Object> user) {
        return user == null ? null : Store.get("members", "userId", user.get("userId"));
    }

    static Map<String, Object> dept(Map<String, Object> user) {
        Map<String, Object> mem = member(user);
        return mem == null ? null : Store.get("depts", "deptId", mem.get("deptId"));
    }

    static String deptId(Map<String, Object> user) {
        return s(member(user), "deptId");
    }

    static String gridLevel(Map<String, Object> user) {
        return s(member(user), "gridLevel");
    }

    static Map<String, Object> user(Object userId) {
        return Store.get("users", "userId", userId);
    }

    static String name(Object userId) {
        Map<String, Object> u = user(userId);
        return u == null ? "" : t(u, "userName");
    }

    static Map<String, Object> loginInfo(Map<String, Object> u) {
        Map<String, Object> d = dept(u);
        return m("userId", s(u, "userId"), "userName", s(u, "userName"), "deptId", s(d, "deptId"),
                "deptName", s(d, "deptName"), "gridLevel", gridLevel(u), "isIdentify", member(u) != null ? "0" : "1",
                "userImg", t(u, "userImg"), "createDate", s(u, "createDate"));
    }

    /** Opens a session for the user, sets the JSESSIONID cookie and answers the LoginInfoBean. */
    static Map<String, Object> logIn(Req r, Map<String, Object> u) {
        Map<String, Object> ses = Store.newSession(s(u, "userId"), r.ip);
        r.setCookies.add("JSESSIONID=" + ses.get("token") + "; Path=/");
        Score.daily(s(u, "userId"), "login", "每日登录", 1);
        return ok("登录成功", loginInfo(u));
    }

    // ------------------------------------------------------------------ endpoints

    static Object checkUpdate(Req r) {
        String sys = r.p("sysType", "swybg");
        Map<String, Object> rel = Store.get("releases", "sysType", sys);
        int mine = r.i("versionCode", -1);
        if (rel == null || (mine >= 0 && mine >= num(rel.get("versionCode")))) return ok("已是最新版本", null);
        return ok(pick(rel, "isForce", "versionCode", "versionName", "apkUrl", "content"));
    }

    static Object timestamp(Req r) {
        long now = System.currentTimeMillis();
        Store.nonces.values().removeIf(t -> now - t > NONCE_TTL);
        long ts = now;
        while (Store.nonces.containsKey(String.valueOf(ts))) ts++;
        Store.nonces.put(String.valueOf(ts), now);
        return ok(String.valueOf(ts));
    }

    static Object loginPassword(Req r) {
        String code = r.p("userCode"), pwd = r.p("password");
        Map<String, Object> u = Store.get("users", "userCode", code);
        if (u == null && code != null) u = Store.get("users", "userName", code);
        if (u == null || pwd == null) return err(1, "用户名或密码错误");
        long now = System.currentTimeMillis();
        String stored = t(u, "pwdMd5");
        for (Map.Entry<String, Long> n : Store.nonces.entrySet()) {
            if (now - n.getValue() > NONCE_TTL) continue;
            if (pwd.equalsIgnoreCase(md5(stored.toLowerCase() + n.getKey())) || pwd.equalsIgnoreCase(md5(stored.toUpperCase() + n.getKey()))) {
                Store.nonces.remove(n.getKey());
                return logIn(r, u);
            }
        }
        return err(1, "用户名或密码错误");
    }

    static Object loginMobile(Req r) {
        Map<String, Object> u = Store.get("users", "userCode", r.p("mobile"));
        if (u == null) return err(1, "该手机号未注册");
        if (!useSms(r.p("mobile"), r.p("smsCode"))) return err(1, "验证码错误或已过期");
        return logIn(r, u);
    }

    static Object loginDevice(Req r) {
        Map<String, Object> u = user(r.p("userId"));
        if (u == null || empty(r.p("device")) || !r.p("device").equals(s(u, "device"))) return err(1, "自动登录失败，请重新登录");
        return logIn(r, u);
    }

    static Object sendSms(Req r) {
        String phone = r.p("telphone");
        if (phone == null || !phone.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
        Map<String, Object> last = Store.sms.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - (Long) last.get("created") < SMS_GAP) return err(1, "验证码已发送，请稍后再试");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.sms.put(phone, m("code", code, "created", now, "used", false));
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Checks and consumes the SMS code of the phone. */
    static boolean useSms(String phone, String code) {
        Map<String, Object> c = phone == null ? null : Store.sms.get(phone);
        if (c == null || code == null || Boolean.TRUE.equals(c.get("used")) || !code.equals(c.get("code"))
                || System.currentTimeMillis() - (Long) c.get("created") > SMS_TTL) return false;
        c.put("used", true);
        return true;
    }

    static Object registerUser(Req r) {
        String phone = r.p("telphone"), pwd = r.p("password");
        if (phone == null || pwd == null || !pwd.matches("[0-9a-fA-F]{32}")) return err(1, "手机号或密码格式不正确");
        if (Store.get("users", "userCode", phone) != null) return err(1, "该手机号已注册");
        if (!useSms(phone, r.p("smsCode"))) return err(1, "验证码错误或已过期");
        Store.add("users", m("userId", Store.id(), "userCode", phone, "pwdMd5", pwd.toLowerCase(), "userName", phone,
                "userImg", "download/seed/avatar_default.png", "createDate", fmt("yyyy-MM-dd", new Date()),
                "device", r.p("device"), "deviceType", r.p("deviceType"), "rType", r.p("rType")));
        return ok("注册成功", null);
    }

    static Object resetPassword(Req r) {
        String phone = r.p("mobile"), pwd = r.p("password");
        Map<String, Object> u = Store.get("users", "userCode", phone);
        if (u == null) return err(1, "该手机号未注册");
        if (pwd == null || !pwd.matches("[0-9a-fA-F]{32}")) return err(1, "密码格式不正确");
        if (!useSms(phone, r.p("smsCode"))) return err(1, "验证码错误或已过期");
        u.put("pwdMd5", pwd.toLowerCase());
        Store.sessions.values().removeIf(ses -> s(u, "userId").equals(ses.get("userId")));
        return ok("密码修改成功", null);
    }

    static Object deviceToken(Req r) {
        String uid = r.uid();
        Map<String, Object> row = Store.get("deviceTokens", "userId", uid);
        if (row == null) row = Store.add("deviceTokens", m("userId", uid));
        row.put("deviceToken", r.p("deviceToken"));
        row.put("deviceType", r.p("deviceType"));
        row.put("appType", r.p("appType"));
        return ok(null);
    }

    static Object identify(Req r, boolean withOrg) {
        Map<String, Object> u = r.user();
        String name = r.p("memName"), card = r.p("cardNo");
        if (name == null || card == null) return err(1, "请填写姓名和身份证号");
        Map<String, Object> mine = member(u);
        List<Map<String, Object>> hits = Store.where("members", mm -> name.equals(s(mm, "memName")) && card.equalsIgnoreCase(t(mm, "cardNo")));
        if (hits.isEmpty()) return err(1, "未找到对应的党员信息，认证失败");
        Map<String, Object> mem = hits.get(0);
        if (withOrg) {
            Map<String, Object> d = Store.get("depts", "deptId", mem.get("deptId"));
            if (!t(d, "deptName").equals(r.p("orgCodeName", ""))) return err(1, "所在党组织与党员信息不符，认证失败");
        }
        if (mem.get("userId") != null && !s(mem, "userId").equals(s(u, "userId"))) return err(1, "该党员信息已被其他账号认证");
        if (mine != null && mine != mem) return err(1, "当前账号已认证为其他党员");
        mem.put("userId", s(u, "userId"));
        u.put("userName", s(mem, "memName"));
        return ok("认证成功", 1);
    }

    static Object identifyStatus(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> mem = member(u), d = dept(u);
        return ok(m("identificationFlag", mem != null ? "0" : "1", "identificationFlagName", mem != null ? "已认证" : "未认证",
                "memName", t(mem, "memName"), "cardNo", t(mem, "cardNo"), "orgCodeName", t(d, "deptName")));
    }
}
