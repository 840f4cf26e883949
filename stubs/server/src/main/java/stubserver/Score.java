/*
 * Stands in for the backend's points and ranking area: one points ledger (table "points") that sign-ins,
 * logins, quizzes, posts, payments and events feed, and the rankings, totals and quiz scores derived
 * from it (backend.md §9, §10.4).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Score {
    static final String[] FUNCTIONS = {"login", "school", "service", "interaction", "dues", "org"};
    static final String EVA = "pbbase/evaluation/EvaSummaryAndDeatil/";

    static void register() {
        route(EVA + "queryEvaSummaryByPage.htm", r -> ok(page(r, strip(rankDepts(r, year(r))))));
        route(EVA + "queryEvaSummaryOfMyPosion.htm", r -> ok(find(rankDepts(r, year(r)), "deptId", Account.deptId(r.user()))));
        route(EVA + "queryMemEvaSummaryByPage.htm", r -> ok(page(r, strip(rankMembers(r, year(r))))));
        route(EVA + "queryMemEvaSummaryOfMyPosion.htm", r -> ok(find(rankMembers(r, year(r)), "userid", r.uid())));
        route("pbbase/grid/partyPoint/queryMyScoreSimpleInfo.htm", Score::simpleInfo);
        route("pbbase/grid/partyPoint/queryMyScoreFrom.htm", Score::from);
        route("pbbase/grid/partyPoint/queryScoreListByPage.htm", Score::ledger);
        route("pbbase/grid/partyPoint/queryScoreTopList.htm", Score::top);
        route("pbbase/grid/partyPoint/queryScoreMyPosionOfTop.htm", Score::myTop);
        route("pb/sign/queryTotalScore.htm", r -> ok(m("total", 1, "rows", list(m("totalScore", String.valueOf(total(r.uid(), null)))))));
        route("party/questionScore/queryUserScoreByPage.htm", Score::quizScores);
    }

    // ------------------------------------------------------------------ the ledger

    static void add(String userId, String function, String description, int score) {
        Store.add("points", m("rec_id", Store.id(), "userid", userId, "rule_function", function,
                "rule_description", description, "rule_score", score, "score_time", now()));
    }

    /** Adds the points once per day and function (e.g. the daily login). */
    static void daily(String userId, String function, String description, int score) {
        String day = today();
        for (Map<String, Object> p : Store.t("points"))
            if (userId.equals(s(p, "userid")) && function.equals(s(p, "rule_function")) && t(p, "score_time").startsWith(day)) return;
        add(userId, function, description, score);
    }

    /** The user's points, all or of one year ("yyyy"). */
    static int total(String userId, String year) {
        int sum = 0;
        for (Map<String, Object> p : Store.all("points", "userid", userId))
            if (year == null || t(p, "score_time").startsWith(year)) sum += (int) num(p.get("rule_score"));
        return sum;
    }

    static String year(Req r) {
        String y = r.p("evaYear");
        return y == null || !y.matches("\\d{4}") ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : y;
    }

    /** Identified members (with their user), best first. */
    static List<Map<String, Object>> members(String deptId, String year) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mem : Store.t("members")) {
            if (mem.get("userId") == null || (deptId != null && !deptId.equals(s(mem, "deptId")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(mem);
            row.put("score", total(s(mem, "userId"), year));
            out.add(row);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> x) -> -num(x.get("score"))));
        return out;
    }

    /** The row whose hidden "_key" holds the value (hidden keys removed), or null. */
    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) if (value != null && value.equals(row.get("_" + key))) return strip(list(row)).get(0);
        return null;
    }

    static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) row.keySet().removeIf(k -> k.startsWith("_"));
        return rows;
    }

    static List<Map<String, Object>> rankMembers(Req r, String year) {
        r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mem : members(null, year)) {
            Map<String, Object> d = Store.get("depts", "deptId", mem.get("deptId"));
            out.add(m("rownum", String.valueOf(out.size() + 1), "dept_name", s(d, "deptName"), "evascore",
                    String.valueOf(mem.get("score")), "username", s(mem, "memName"), "_userid", s(mem, "userId")));
        }
        return out;
    }

    /** Branches that have identified members, by the average of their members' points. */
    static List<Map<String, Object>> rankDepts(Req r, String year) {
        r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : Store.t("depts")) {
            List<Map<String, Object>> mems = members(s(d, "deptId"), year);
            if (mems.isEmpty()) continue;
            double sum = 0;
            for (Map<String, Object> mem : mems) sum += num(mem.get("score"));
            rows.add(m("dept_name", s(d, "deptName"), "evascore", Math.round(sum / mems.size() * 10) / 10.0, "_deptId", s(d, "deptId")));
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> x) -> -num(x.get("evascore"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> o = m("rownum", String.valueOf(out.size() + 1));
            o.putAll(row);
            o.put("evascore", String.valueOf(row.get("evascore")));
            o.put("username", null);
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ party points

    static Object simpleInfo(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> d = Account.dept(u);
        List<Map<String, Object>> mems = members(s(d, "deptId"), null);
        int rank = 0;
        for (int i = 0; i < mems.size(); i++) if (s(u, "userId").equals(s(mems.get(i), "userId"))) rank = i + 1;
        return ok(m("total_score", String.valueOf(total(s(u, "userId"), null)), "orgcodename", t(d, "deptName"),
                "org_code", t(d, "orgCode"), "rownum", rank, "totalCounts", d == null ? 0 : mems.size()));
    }

    static Object from(Req r) {
        String uid = r.uid();
        Map<String, Object> out = m("userid", uid);
        for (String f : FUNCTIONS) out.put(f + "_score", 0);
        for (Map<String, Object> p : Store.all("points", "userid", uid)) {
            String k = s(p, "rule_function") + "_score";
            if (out.containsKey(k)) out.put(k, (int) num(out.get(k)) + (int) num(p.get("rule_score")));
        }
        return ok(out);
    }

    static Object ledger(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.all("points", "userid", r.uid())) {
            Map<String, Object> o = pick(p, "rec_id", "userid", "rule_description", "rule_function", "score_time");
            o.put("rule_score", (int) num(p.get("rule_score")));
            rows.add(o);
        }
        rows.sort(Comparator.comparing((Map<String, Object> x) -> t(x, "score_time")).reversed());
        return ok(page(r, rows));
    }

    /** The board of one organisation (by orgCode; an unknown code matches no one), or of all. */
    static List<Map<String, Object>> board(Req r) {
        r.user();
        String code = r.p("orgCode");
        String deptId = null;
        if (code != null) {
            Map<String, Object> d = Store.get("depts", "orgCode", code);
            deptId = d != null ? s(d, "deptId") : "";
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mem : members(deptId, null)) {
            Map<String, Object> d = Store.get("depts", "deptId", mem.get("deptId"));
            Map<String, Object> usr = Account.user(mem.get("userId"));
            out.add(m("rownum", out.size() + 1, "userimg", t(usr, "userImg"), "org_code", s(d, "orgCode"),
                    "orgcodename", s(d, "deptName"), "total_score", (int) num(mem.get("score")), "userid", s(mem, "userId"),
                    "username", s(mem, "memName")));
        }
        return out;
    }

    static Object top(Req r) {
        List<Map<String, Object>> b = board(r);
        int n = r.i("top", 15);
        return ok(new ArrayList<>(b.subList(0, Math.min(n, b.size()))));
    }

    static Object myTop(Req r) {
        String uid = r.uid();
        for (Map<String, Object> row : board(r))
            if (uid.equals(row.get("userid"))) {
                Map<String, Object> o = pick(row, "userid", "username", "userimg");
                o.put("orgcode", row.get("org_code"));
                o.put("orgcodename", row.get("orgcodename"));
                o.put("rownum", row.get("rownum"));
                o.put("total_score", row.get("total_score"));
                return ok(o);
            }
        return ok(null);
    }

    static Object quizScores(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> mine = Store.all("quizAttempts", "userId", r.uid());
        mine.sort(Comparator.comparing((Map<String, Object> x) -> t(x, "time")).reversed());
        for (Map<String, Object> a : mine) {
            Map<String, Object> d = Store.get("directories", "directory_id", a.get("directoryId"));
            rows.add(m("rn", rows.size() + 1, "scoreid", s(a, "scoreId"), "score", s(a, "score"), "opertime", s(a, "time"),
                    "questionsetofname", t(d, "directory_name") + "自测", "directoryname", t(d, "directory_name")));
        }
        return ok(page(r, rows));
    }
}
