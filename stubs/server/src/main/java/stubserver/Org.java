/*
 * Stands in for the backend's organisation area: the party organisation tree, members and address
 * book, meetings (三会一课) and volunteer / "爱心+" activities with their sign-ins; meeting and activity
 * states follow the clock (backend.md §6, §7, §8).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Org {
    static final String[] STATE_NAME = {"未开始", "签到中", "进行中", "已结束", "已结束"};
    static final String T = "yyyy-MM-dd HH:mm:ss";

    static void register() {
        route("base/authoriza/dept/queryMyOrg.htm", Org::myOrg);
        route("base/authoriza/dept/queryLinkOrg.htm", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : children(r.p("deptId"))) {
                Map<String, Object> o = pick(d, "deptId", "deptName", "deptParent", "partyDeptTypeName", "creationDate", "deptAddress");
                o.put("sign", children(s(d, "deptId")).isEmpty() ? "1" : "0");
                out.add(o);
            }
            return ok(out);
        });
        route("base/authoriza/dept/queryOrganization.htm", r -> {
            String dept = r.p("deptId", Account.deptId(r.user()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mem : members(dept)) out.add(m("memName", s(mem, "memName"), "jobName", t(mem, "jobName"), "telphone", t(mem, "mobile")));
            return ok(out);
        });
        route("pbbase/user/queryAysncTreeAtClient.htm", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : children(r.p("deptId", "0")))
                out.add(m("id", s(d, "deptId"), "pid", d.get("deptParent") == null ? "0" : s(d, "deptParent"), "name", s(d, "deptName"),
                        "isPar", !children(s(d, "deptId")).isEmpty()));
            return ok(out);
        });
        route("pbbase/user/queryDeptInfoUnion.htm", Org::deptInfo);
        route("pbbase/user/queryAddressBookByUser.htm", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mem : members(Account.deptId(r.user()))) {
                Map<String, Object> u = Account.user(mem.get("userId"));
                out.add(m("headPortrait", u == null ? "download/seed/avatar_default.png" : t(u, "userImg"), "memName", s(mem, "memName"), "mobile", t(mem, "mobile")));
            }
            return ok(page(r, out));
        });
        route("pbbase/org/actAction/queryActByPage.htm", Org::meetings);
        route("pbbase/org/actAction/queryActById.htm", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> mt = Store.get("meetings", "orgId", r.p("orgId"));
            return mt == null ? err(1, "会议不存在") : ok(meetingDetail(mt, u, "meetingSigns", "meetingId"));
        });
        route("pbbase/org/actAction/saveActSign.htm", r -> sign(r, "meetings", "meetingSigns", "meetingId", null));
        route("pbbase/org/volunteer/queryVolunteerListByPage.htm", Org::activities);
        route("pbbase/org/volunteer/queryMyVolunteerListByPage.htm", r -> {
            String uid = r.uid();
            return ok(page(r, volunteerRows(a -> "volunteer".equals(a.get("kind")) && participant(a, uid) != null)));
        });
        route("pbbase/org/volunteer/queryVolunteerDetails.htm", Org::activityDetail);
        route("pbbase/org/volunteer/volunteerSign.htm", r -> sign(r, "activities", "participants", "activityId", "volunteer"));
        route("pbbase/org/volunteerUsers/saveActSign.htm", r -> sign(r, "activities", "participants", "activityId", "love"));
        route("pbbase/org/volunteer/activityHand.htm", Org::hand);
    }

    // ------------------------------------------------------------------ organisation

    static List<Map<String, Object>> children(String deptId) {
        String parent = deptId == null ? "0" : deptId;
        List<Map<String, Object>> out = Store.where("depts", d -> parent.equals(d.get("deptParent") == null ? "0" : s(d, "deptParent")));
        out.sort(Comparator.comparingDouble(d -> num(d.get("orderNum"))));
        return out;
    }

    /** The roster of a dept, by name. */
    static List<Map<String, Object>> members(String deptId) {
        List<Map<String, Object>> out = deptId == null ? new ArrayList<>() : Store.all("members", "deptId", deptId);
        out.sort(Comparator.comparing(mem -> t(mem, "memName")));
        return out;
    }

    static Object myOrg(Req r) {
        String id = r.p("deptId", Account.deptId(r.user()));
        Map<String, Object> d = Store.get("depts", "deptId", id);
        if (d == null) return err(1, "您还未加入党组织，请先进行党员认证");
        Map<String, Object> o = pick(d, "deptId", "deptName");
        o.put("location", list(num(d.get("lng")), num(d.get("lat"))));
        o.put("partyDeptTypeName", s(d, "partyDeptTypeName"));
        o.put("creationDate", s(d, "creationDate"));
        o.put("deptAddress", s(d, "deptAddress"));
        o.put("deptParent", s(d, "deptParent"));
        o.put("deptParentName", s(Store.get("depts", "deptId", d.get("deptParent")), "deptName"));
        return ok(o);
    }

    static Object deptInfo(Req r) {
        r.user();
        Map<String, Object> d = Store.get("depts", "deptId", r.p("deptId"));
        if (d == null) return ok(new ArrayList<>());
        Map<String, Object> o = pick(d, "deptId", "deptName", "partyDeptType", "secretary", "contactsperson", "phone", "orgLevel",
                "orgCodeUnit", "orgCode", "orgLevelName", "unitType", "unitAdress", "partyDeptTypeName", "unitTypeName");
        o.put("deptParentId", s(d, "deptParent"));
        for (String k : new String[]{"populationCount", "familyCount", "formedVillage", "residentCount", "communityCount"})
            o.put(k, (int) num(d.get(k)));
        return ok(list(o));
    }

    // ------------------------------------------------------------------ meetings and activities

    /** The clock state of a meeting or activity: 0 not started .. 3 finished, 4 finished with minutes. */
    static int state(Map<String, Object> e, String timeKey, long durationMs) {
        Date start = parse(T, s(e, timeKey));
        long now = System.currentTimeMillis(), at = start == null ? now : start.getTime();
        if (now < at - 30 * 60000L) return 0;
        if (now < at) return 1;
        if (now < at + durationMs) return 2;
        return empty(s(e, "summary")) ? 3 : 4;
    }

    static int meetingState(Map<String, Object> mt) {
        return state(mt, "meetingTime", (long) (num(mt.get("durationMin")) * 60000));
    }

    static int activityState(Map<String, Object> a) {
        return state(a, "activityTime", (long) (num(a.get("activityDuration")) * 3600000));
    }

    static Map<String, Object> signOf(String table, String key, Object id, String uid) {
        for (Map<String, Object> row : Store.all(table, key, id)) if (uid.equals(s(row, "userId"))) return row;
        return null;
    }

    static Map<String, Object> participant(Map<String, Object> a, String uid) {
        return signOf("participants", "activityId", a.get("orgId"), uid);
    }

    /** A meeting or love activity in the MeettingInfo row shape. */
    static Map<String, Object> meetingRow(Map<String, Object> e, boolean activity) {
        int st = activity ? activityState(e) : meetingState(e);
        Map<String, Object> d = Store.get("depts", "deptId", e.get("deptId"));
        return m("orgId", s(e, "orgId"), "deptId", s(e, "deptId"), "deptName", s(d, "deptName"),
                "meetingTime", s(e, activity ? "activityTime" : "meetingTime"), "meetingTopic", s(e, activity ? "activityTopic" : "meetingTopic"),
                "meetingDuration", activity ? num(e.get("activityDuration")) + "小时" : s(e, "meetingDuration"),
                "meetingState", String.valueOf(st), "meetingStateName", STATE_NAME[st],
                "sanhuiyike", s(e, activity ? "activityType" : "sanhuiyike"), "sanhuiyikeName", s(e, activity ? "activityTypeName" : "sanhuiyikeName"));
    }

    static Object meetings(Req r) {
        String dept = Account.deptId(r.user());
        List<Map<String, Object>> mts = dept == null ? new ArrayList<>() : Store.all("meetings", "deptId", dept);
        mts.sort(Comparator.comparing((Map<String, Object> mt) -> t(mt, "meetingTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mt : mts) out.add(meetingRow(mt, false));
        return ok(page(r, out));
    }

    /** The MeetingDetailsBean of a meeting or a love activity. */
    static Map<String, Object> meetingDetail(Map<String, Object> e, Map<String, Object> u, String signTable, String signKey) {
        boolean activity = signTable.equals("participants");
        Map<String, Object> o = meetingRow(e, activity);
        int st = Integer.parseInt(s(o, "meetingState"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> sg : Store.all(signTable, signKey, e.get("orgId")))
            if (sg.get("signTime") != null) users.add(m("username", Account.name(sg.get("userId"))));
        Map<String, Object> mine = signOf(signTable, signKey, e.get("orgId"), s(u, "userId"));
        String state = mine != null && mine.get("signTime") != null ? s(mine, "state") : (st >= 3 ? "2" : "");
        String stateName = "0".equals(state) ? "已签到" : "1".equals(state) ? "迟到" : "2".equals(state) ? "缺席" : "未签到";
        int should = activity ? Store.all("participants", "activityId", e.get("orgId")).size()
                : Store.where("members", mem -> mem.get("userId") != null && s(e, "deptId").equals(s(mem, "deptId"))).size();
        o.put("meetingAdr", s(e, activity ? "activityAdr" : "meetingAdr"));
        o.put("lng", num(e.get("lng")));
        o.put("lat", num(e.get("lat")));
        o.put("radius", (int) num(e.get("radius")));
        o.put("meetingDurationLack", t(e, "meetingDurationLack"));
        o.put("meetingDurationLate", t(e, "meetingDurationLate"));
        o.put("meetingDurationSp", t(e, "meetingDurationSp"));
        o.put("compere", s(e, "compere"));
        o.put("compereName", Account.name(e.get("compere")));
        o.put("shouldCount", should);
        o.put("actualCount", users.size());
        o.put("users", users);
        o.put("usersCount", String.valueOf(users.size()));
        o.put("state", state);
        o.put("stateName", stateName);
        o.put("signed", stateName);
        o.put("meetingSummary", empty(s(e, "summary")) ? "" : (activity ? "pbbase/org/volunteer/summary.HTML?orgId=" : "pbbase/org/actAction/summary.HTML?orgId=") + s(e, "orgId"));
        o.put("meetingSummaryContent", t(e, "summary"));
        o.put("meetingAccessory", t(e, "accessory"));
        o.put("createTime", s(e, "createTime"));
        o.put("createUser", Account.name(e.get("createUser")));
        return o;
    }

    static List<Map<String, Object>> volunteerRows(java.util.function.Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> as = Store.where("activities", f);
        as.sort(Comparator.comparing((Map<String, Object> a) -> t(a, "activityTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : as) {
            Map<String, Object> d = Store.get("depts", "deptId", a.get("deptId"));
            out.add(m("orgId", s(a, "orgId"), "detptName", s(d, "deptName"), "activityTopic", s(a, "activityTopic"),
                    "activityTime", s(a, "activityTime"), "activityStateName", STATE_NAME[activityState(a)]));
        }
        return out;
    }

    static Object activities(Req r) {
        Map<String, Object> u = r.user();
        if ("0".equals(r.p("isMine"))) {
            String dept = Account.deptId(u);
            List<Map<String, Object>> as = Store.where("activities", a -> "love".equals(a.get("kind")) && dept != null && dept.equals(s(a, "deptId")));
            as.sort(Comparator.comparing((Map<String, Object> a) -> t(a, "activityTime")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : as) out.add(meetingRow(a, true));
            return ok(page(r, out));
        }
        return ok(page(r, volunteerRows(a -> "volunteer".equals(a.get("kind")) && activityState(a) < 3)));
    }

    static Object activityDetail(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> a = Store.get("activities", "orgId", r.p("orgId"));
        if (a == null) return err(1, "活动不存在");
        if ("love".equals(a.get("kind"))) return ok(meetingDetail(a, u, "participants", "activityId"));
        int st = activityState(a);
        Map<String, Object> d = Store.get("depts", "deptId", a.get("deptId"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> p : Store.all("participants", "activityId", a.get("orgId")))
            users.add(m("userId", s(p, "userId"), "userName", Account.name(p.get("userId"))));
        Map<String, Object> mine = participant(a, s(u, "userId"));
        boolean signedIn = mine != null && mine.get("signTime") != null;
        String state = signedIn ? "0" : mine != null ? "3" : "";
        String stateName = signedIn ? ("0".equals(s(mine, "state")) ? "已签到" : "迟到") : mine != null ? "已报名" : "未报名";
        return ok(m("orgId", s(a, "orgId"), "deptId", s(a, "deptId"), "detptName", s(d, "deptName"), "activityTitle", s(a, "activityTitle"),
                "activityTopic", s(a, "activityTopic"), "activityTypeName", s(a, "activityTypeName"), "activityAdr", s(a, "activityAdr"),
                "activityTime", s(a, "activityTime"), "activityDuration", num(a.get("activityDuration")), "lng", num(a.get("lng")),
                "lat", num(a.get("lat")), "radius", (int) num(a.get("radius")), "compere", s(a, "compere"), "compereName", Account.name(a.get("compere")),
                "users", users, "usersCount", users.size(), "activityState", String.valueOf(st), "activityStateName", STATE_NAME[st],
                "state", state, "stateName", stateName, "signed", stateName,
                "activitySummary", empty(s(a, "summary")) ? "" : "pbbase/org/volunteer/summary.HTML?orgId=" + s(a, "orgId"),
                "activitySummaryContent", t(a, "summary"), "activityAccessory", t(a, "accessory"), "createTime", s(a, "createTime"),
                "createUser", Account.name(a.get("createUser"))));
    }

    /** 报名 for a volunteer activity (orgId). */
    static Object hand(Req r) {
        String uid = r.uid();
        Map<String, Object> a = Store.get("activities", "orgId", r.p("orgId"));
        if (a == null) return err(1, "活动不存在");
        if (activityState(a) >= 3) return err(1, "活动已结束");
        if (participant(a, uid) != null) return err(1, "您已报名该活动");
        Store.add("participants", m("activityId", s(a, "orgId"), "userId", uid, "joinTime", now()));
        return ok("报名成功", null);
    }

    /** Sign-in at a meeting (kind null) or an activity of the kind; checks the state, the place and repeats. */
    static Object sign(Req r, String table, String signTable, String signKey, String kind) {
        Map<String, Object> u = r.user();
        String uid = s(u, "userId");
        Map<String, Object> e = Store.get(table, "orgId", r.p("orgId"));
        if (e == null || (kind != null && !kind.equals(e.get("kind")))) return err(1, kind == null ? "会议不存在" : "活动不存在");
        int st = kind == null ? meetingState(e) : activityState(e);
        if (st != 1 && st != 2) return err(1, st == 0 ? "签到尚未开始" : "签到已结束");
        if (kind == null && !s(e, "deptId").equals(Account.deptId(u))) return err(1, "您不是本次会议的参会人员");
        if ("love".equals(kind) && !s(e, "deptId").equals(Account.deptId(u))) return err(1, "您不是本次活动的参与人员");
        Map<String, Object> mine = signOf(signTable, signKey, e.get("orgId"), uid);
        if (mine != null && mine.get("signTime") != null) return err(1, "您已签到，请勿重复签到");
        if (r.p("lat") != null && r.p("lng") != null && num(e.get("radius")) > 0
                && distance(num(r.p("lat")), num(r.p("lng")), num(e.get("lat")), num(e.get("lng"))) > num(e.get("radius")))
            return err(1, "不在签到范围内");
        if (mine == null) mine = Store.add(signTable, m(signKey, s(e, "orgId"), "userId", uid, "joinTime", now()));
        mine.put("state", st == 1 ? "0" : "1");
        mine.put("signTime", now());
        mine.put("lat", r.p("lat"));
        mine.put("lng", r.p("lng"));
        mine.put("location", r.p("signLocation"));
        Score.add(uid, kind == null ? "org" : "service", kind == null ? "组织生活签到" : "志愿活动签到", 2);
        return ok(st == 1 ? "签到成功" : "签到成功（迟到）", null);
    }
}
