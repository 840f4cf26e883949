/*
 * Stands in for the backend's sign-in area: the daily sign (签到) and the attendance punch (打卡) with
 * its groups, places, shifts, records and appeals (backend.md §12).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Sign {
    static final String[] RESULT = {"正常", "迟到", "早退", "缺卡"};

    static void register() {
        route("pb/sign/savePartyUserSign.htm", Sign::sign);
        route("pb/sign/queryPartyUserSignByPage.htm", r -> ok(m("signCode", signedToday(r.uid()) ? "0" : "1")));
        route("oa/att/user/attendance.htm", Sign::attendance);
        route("oa/att/checkInNew.htm", Sign::punch);
        route("oa/att/askfor/save.htm", Sign::appeal);
    }

    static boolean signedToday(String uid) {
        for (Map<String, Object> d : Store.all("dailySigns", "userId", uid)) if (today().equals(s(d, "date"))) return true;
        return false;
    }

    static Object sign(Req r) {
        String uid = r.uid();
        if (signedToday(uid)) return err(1, "今日已签到");
        Store.add("dailySigns", m("userId", uid, "date", today(), "time", now()));
        Score.add(uid, "login", "每日签到", 1);
        return ok("签到成功", null);
    }

    // ------------------------------------------------------------------ attendance

    static Map<String, Object> group(Map<String, Object> u) {
        String dept = Account.deptId(u);
        Map<String, Object> g = dept == null ? null : Store.get("attGroups", "deptId", dept);
        return g != null ? g : (Store.t("attGroups").isEmpty() ? null : Store.t("attGroups").get(0));
    }

    /** Minutes since midnight of "HH:mm". */
    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    static int nowMinutes() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Window [from, to] in minutes of a shift side: 0 = clock-in, 1 = clock-out. */
    static int[] window(Map<String, Object> shift, int side) {
        int before = minutes(s(shift, "beforeTime")), after = minutes(s(shift, "afterTime"));
        if (side == 0) return new int[]{before - (int) num(shift.get("rangeStart")), after};
        return new int[]{before, after + (int) num(shift.get("rangeLeave"))};
    }

    static Map<String, Object> record(String uid, String timeId, String date) {
        for (Map<String, Object> a : Store.all("attRecords", "userId", uid))
            if (timeId.equals(s(a, "timeId")) && date.equals(s(a, "date"))) return a;
        return null;
    }

    static Map<String, Object> appealOf(String attId, String inorout) {
        if (attId == null) return null;
        for (Map<String, Object> a : Store.all("appeals", "attId", attId)) if (inorout.equals(s(a, "inorout"))) return a;
        return null;
    }

    static Object attendance(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> g = group(u);
        if (g == null) return ok("未查找到相关记录", null);
        String uid = s(u, "userId"), day = today();
        int nowMin = nowMinutes();
        List<Map<String, Object>> addrs = new ArrayList<>();
        for (Map<String, Object> a : Store.all("attAddresses", "groupId", g.get("id")))
            addrs.add(m("addrId", s(a, "addrId"), "addrLat", num(a.get("addrLat")), "addrLng", num(a.get("addrLng")),
                    "addrName", s(a, "addrName"), "addrRadius", (int) num(a.get("addrRadius"))));
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int iso = dow == Calendar.SUNDAY ? 7 : dow - 1;
        boolean workDay = t(g, "workDays").contains(String.valueOf(iso));
        Map<String, Object> out = m("groupName", s(g, "name"), "timeCurrent", now(), "isWorkDay", workDay ? 1 : 0, "yesterday", "0",
                "addressList", addrs, "currentCheckTimeId", null, "currentCheckBeforeOrAfter", null,
                "updateCheckTimeId", null, "updateCheckBeforeOrAfter", null);
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> sh : Store.all("shifts", "groupId", g.get("id"))) {
            String id = s(sh, "id");
            Map<String, Object> rec = record(uid, id, day);
            int[] in = window(sh, 0), outW = window(sh, 1);
            boolean hasIn = rec != null && rec.get("punchBeforeTime") != null, hasOut = rec != null && rec.get("punchAfterTime") != null;
            if (workDay && out.get("currentCheckTimeId") == null) {
                if (!hasIn && !hasOut && nowMin >= in[0] && nowMin <= in[1]) {
                    out.put("currentCheckTimeId", id);
                    out.put("currentCheckBeforeOrAfter", "0");
                } else if (!hasOut && nowMin >= outW[0] && nowMin <= outW[1] && (hasIn || nowMin > in[1])) {
                    out.put("currentCheckTimeId", id);
                    out.put("currentCheckBeforeOrAfter", "1");
                }
            }
            if (workDay && hasOut && nowMin <= outW[1] && out.get("updateCheckTimeId") == null) {
                out.put("updateCheckTimeId", id);
                out.put("updateCheckBeforeOrAfter", "1");
            }
            String br = hasIn ? s(rec, "beforeResult") : (workDay && nowMin > in[1] ? "3" : null);
            String ar = hasOut ? s(rec, "afterResult") : (workDay && nowMin > outW[1] ? "3" : null);
            String attId = s(rec, "attId");
            Map<String, Object> ab = appealOf(attId, "0"), aa = appealOf(attId, "1");
            Map<String, Object> rule = m("id", id, "beforeTime", s(sh, "beforeTime"), "afterTime", s(sh, "afterTime"),
                    "isSameDay", t(sh, "isSameDay"), "rangeStart", t(sh, "rangeStart"), "rangeLeave", t(sh, "rangeLeave"), "attId", attId,
                    "beforeResult", br, "afterResult", ar,
                    "beforeResultStr", br == null ? "" : RESULT[Integer.parseInt(br)], "afterResultStr", ar == null ? "" : RESULT[Integer.parseInt(ar)],
                    "result", ("0".equals(br) || br == null) && ("0".equals(ar) || ar == null) ? 0 : 1,
                    "punchBeforeTime", s(rec, "punchBeforeTime"), "punchAfterTime", s(rec, "punchAfterTime"),
                    "beforePunchType", s(rec, "beforePunchType"), "afterPunchType", s(rec, "afterPunchType"),
                    "beforePunchAttachment", s(rec, "beforePunchAttachment"), "afterPunchAttachment", s(rec, "afterPunchAttachment"),
                    "beforeAddressName", s(rec, "beforeAddressName"), "afterAddressName", s(rec, "afterAddressName"),
                    "beforePunchComment", s(rec, "beforePunchComment"), "afterPunchComment", s(rec, "afterPunchComment"),
                    "showBeforeBtn", br != null && !"0".equals(br) && ab == null ? 1 : 0, "showAfterBtn", ar != null && !"0".equals(ar) && aa == null ? 1 : 0,
                    "beforeAskforStr", ab == null ? "" : t(ab, "statusText"), "afterAskforStr", aa == null ? "" : t(aa, "statusText"));
            rules.add(rule);
        }
        out.put("attRule", rules);
        return ok(out);
    }

    static Object punch(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "userId"), timeId = r.p("timeId");
        Map<String, Object> g = group(u);
        Map<String, Object> sh = Store.get("shifts", "id", timeId);
        if (g == null || sh == null || !s(g, "id").equals(s(sh, "groupId"))) return err(1, "当前没有可打卡的班次");
        int side = r.i("checkBeforeOrAfter", -1);
        if (side != 0 && side != 1) return err(1, "打卡类型错误");
        int[] w = window(sh, side);
        int nowMin = nowMinutes();
        if (nowMin < w[0] || nowMin > w[1]) return err(1, "不在打卡时间范围内");
        boolean field = "1".equals(r.p("punchType"));
        String addrName = r.p("addressName", "");
        if (!field) {
            Map<String, Object> a = Store.get("attAddresses", "addrId", r.p("addressId"));
            if (a == null || !s(a, "groupId").equals(s(g, "id"))) return err(1, "请选择考勤地点");
            double d = distance(num(r.p("lat")), num(r.p("lng")), num(a.get("addrLat")), num(a.get("addrLng")));
            if (d > num(a.get("addrRadius"))) return err(1, "不在考勤范围内，请使用外勤打卡");
            if (addrName.isEmpty()) addrName = s(a, "addrName");
        } else if (r.p("punchComment", "").length() > 140) {
            return err(1, "备注不能超过140字");
        }
        String day = today();
        Map<String, Object> rec = record(uid, timeId, day);
        if (rec == null) rec = Store.add("attRecords", m("attId", Store.id(), "userId", uid, "timeId", timeId, "date", day));
        String pre = side == 0 ? "before" : "after";
        if (side == 0 && rec.get("punchBeforeTime") != null) return err(1, "已签到，无需重复打卡");
        int at = minutes(s(sh, side == 0 ? "beforeTime" : "afterTime"));
        String result = side == 0 ? (nowMin > at ? "1" : "0") : (nowMin < at ? "2" : "0");
        boolean first = Store.where("attRecords", a -> uid.equals(s(a, "userId")) && day.equals(s(a, "date"))
                && (a.get("punchBeforeTime") != null || a.get("punchAfterTime") != null)).isEmpty();
        rec.put(side == 0 ? "punchBeforeTime" : "punchAfterTime", now());
        rec.put(pre + "Result", result);
        rec.put(pre + "PunchType", field ? "1" : "0");
        rec.put(pre + "PunchAttachment", r.p("punchAttachment"));
        rec.put(pre + "AddressName", addrName);
        rec.put(pre + "PunchComment", r.p("punchComment"));
        if (first) Score.daily(uid, "login", "考勤打卡", 1);
        return ok(field ? "外勤打卡成功" : "打卡成功", null);
    }

    /** Saves an appeal from the askfor.HTML page: attId, or timeId (today's shift); inorout; reason. */
    static Object appeal(Req r) {
        String uid = r.uid();
        String attId = r.p("attId"), inorout = r.p("inorout", "0");
        Map<String, Object> rec = attId == null ? null : Store.get("attRecords", "attId", attId);
        if (rec == null) {
            String timeId = r.p("timeId");
            if (Store.get("shifts", "id", timeId) == null) return err(1, "班次不存在");
            String day = "1".equals(r.p("yesterday")) ? fmt("yyyy-MM-dd", new Date(System.currentTimeMillis() - 86400000L)) : today();
            rec = record(uid, timeId, day);
            if (rec == null) rec = Store.add("attRecords", m("attId", Store.id(), "userId", uid, "timeId", timeId, "date", day));
        }
        if (!uid.equals(s(rec, "userId"))) return err(1, "只能申诉自己的考勤记录");
        if (empty(r.p("reason"))) return err(1, "请填写申诉理由");
        if (appealOf(s(rec, "attId"), inorout) != null) return err(1, "已提交过申诉");
        Store.add("appeals", m("id", Store.id(), "attId", s(rec, "attId"), "inorout", inorout, "preResult", r.p("preResult"),
                "reason", r.p("reason"), "attachment", r.p("attachment"), "status", "0", "statusText", "申诉中", "time", now()));
        return ok("申诉已提交", null);
    }
}
