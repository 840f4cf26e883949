/*
 * Stands in for the backend's service-process area: a small workflow engine behind act/activitiMain/*
 * that runs grid events (key pbbase_grid_process: report, assign, handle, reject, end, routed along the
 * grid handler hierarchy) and practice activities (key lxyz_act), with their forms, buttons, lists,
 * history and region tree (backend.md §11, §17.1).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Service {
    static final String GRID = "pbbase_grid_process", PRACT = "lxyz_act";
    static final String[] LEVEL_NODE = {"街道指挥中心处理", "街道网格办处理", "社区网格长处理", "网格员处理"};
    static final String[] SELECTS = {"grid_level", "grid_belong", "grid_source", "grid_classify", "grid_subclass"};

    static void register() {
        route("act/activitiMain/getMobileProcessPage.htm", Service::processPage);
        route("act/activitiMain/getMobileProcessViewPage.htm", Service::viewPage);
        route("act/activitiMain/saveProcessData.htm", Service::save);
        route("act/activitiMain/endProcess.htm", Service::end);
        route("pbbase/act/tool/eventbtn/Btneventbtn.htm", r -> ok(buttons("start", level(r.user()))));
        route("pbbase/party/grid/manager/queryPosition.htm", Service::position);
        route("pbbase/grid/queryGridTree.htm", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Store.t("regions")) out.add(pick(g, "id", "pId", "name"));
            return ok(out);
        });
        route("pbbase/party/grid/manager/queryAllGridDept.htm", Service::handlers);
        route("pb/grid/event/queryEventMyDoingByPage.htm", r -> {
            String uid = r.uid();
            return ok(page(r, rows(p -> GRID.equals(p.get("key")) && "running".equals(p.get("status")) && uid.equals(s(p, "assignee")))));
        });
        route("pb/grid/event/queryEventMyOperateByPage.htm", r -> {
            String uid = r.uid();
            return ok(page(r, rows(p -> GRID.equals(p.get("key")) && (uid.equals(s(p, "starter"))
                    || !Store.where("views", v -> p.get("processInstanceId").equals(v.get("processInstanceId")) && uid.equals(s(v, "userid"))).isEmpty()))));
        });
        route("pb/grid/event/queryEventOfOptionByPage.htm", Service::search);
        route("pb/grid/event/queryActionCount.htm", r -> {
            r.user();
            Map<String, Object> p = Store.get("procs", "busenessId", r.p("bussId"));
            String action = r.p("action", "");
            return ok(p == null ? 0 : Store.where("views", v -> p.get("processInstanceId").equals(v.get("processInstanceId")) && action.equals(v.get("action"))).size());
        });
        route("pb/grid/event/getEventProcessDetailList.htm", Service::detail);
        route("party/pactExApproveInfo/queryPartyPract.htm", r -> practices(r, false));
        route("party/pactExApproveInfo/queryLaunch.htm", r -> practices(r, true));
        route("party/partyActInfo/queryActInfo.htm", Service::practice);
        route("party/partyActInfo/saveJoinInfo.htm", Service::join);
        route("party/partyActInfo/saveSignInfo.htm", Service::practiceSign);
    }

    // ------------------------------------------------------------------ helpers

    static int level(Map<String, Object> u) {
        String l = Account.gridLevel(u);
        return l == null ? -1 : Integer.parseInt(l);
    }

    /** A JSON value as text; null, "" and {} count as not given. */
    static String js(Object v) {
        if (v == null || (v instanceof Map && ((Map<?, ?>) v).isEmpty())) return null;
        String s = String.valueOf(v).trim();
        return s.isEmpty() || s.equals("null") ? null : s;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    static List<Map<String, Object>> buttons(String node, int level) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Store.all("buttons", "node", node))
            if (String.valueOf(level).equals(s(b, "level"))) out.add(pick(b, "name", "documentation"));
        return out;
    }

    /** The form columns of the grid event, in the ProcessCols shape. */
    static List<Map<String, Object>> formCols() {
        List<Map<String, Object>> cols = new ArrayList<>(Store.t("formCols"));
        cols.sort(Comparator.comparingDouble(c -> num(c.get("orderNum"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cols) {
            String show = s(c, "showType");
            out.add(m("tableKey", "party_grid", "colName", s(c, "colName"), "colNameCh", s(c, "colNameCh"), "colType", "varchar",
                    "colLength", 500.0, "isPk", "0", "isFk", "0", "showType", show, "checkType", "", "isRequire", t(c, "isRequire"),
                    "dataOnchange", t(c, "dataOnchange"), "isProcess", "1", "isQueryCol", "0", "orderNum", num(c.get("orderNum")),
                    "isShowCol", "1", "funName", "", "colKey", s(c, "colName"), "isPkText", "否", "isFkText", "否", "showTypeText", show,
                    "checkTypeText", "", "isProcessText", "是", "isQueryColText", "否", "isShowColText", "是"));
        }
        return out;
    }

    static Map<String, Object> proc(Object id) {
        return Store.get("procs", "processInstanceId", id);
    }

    static List<Map<String, Object>> history(Object procId) {
        return Store.all("views", "processInstanceId", procId);
    }

    /** The event row in the EventDoingBean shape. */
    static Map<String, Object> eventRow(Map<String, Object> p) {
        Map<String, Object> g = Store.get("grids", "grid_id", p.get("busenessId"));
        boolean running = "running".equals(p.get("status"));
        List<Map<String, Object>> h = history(p.get("processInstanceId"));
        Map<String, Object> o = m("grid_id", s(g, "grid_id"), "grid_name", t(g, "grid_name"), "grid_describe", t(g, "grid_describe"),
                "grid_address", t(g, "grid_address"), "grid_picture", t(g, "grid_picture"));
        for (String sel : SELECTS) {
            o.put(sel, t(g, sel));
            o.put(sel + "_name", Common.dictName(sel, t(g, sel)));
        }
        o.put("taskname", s(p, "nodeName"));
        o.put("taskid", t(p, "taskId"));
        o.put("taskdefinitionkey", s(p, "nodeId"));
        o.put("executionid", s(p, "processInstanceId"));
        o.put("processinstanceid", s(p, "processInstanceId"));
        o.put("processdefinitionid", GRID + ":1:1");
        o.put("processkey", GRID);
        o.put("businessname", "网格事件");
        o.put("key", GRID);
        o.put("action", h.isEmpty() ? "" : s(h.get(h.size() - 1), "action"));
        o.put("starttime", s(p, "starttime"));
        o.put("createtime", s(g, "create_time_"));
        o.put("create_time_", s(g, "create_time_"));
        o.put("createuser", Account.name(g == null ? null : g.get("createuser")));
        o.put("datatype", running ? "0" : "1");
        o.put("path", running ? "" : "/pb/grid/event/getEventProcessDetailList.htm?processInstanceId=" + s(p, "processInstanceId") + "&flat=1");
        return o;
    }

    static List<Map<String, Object>> rows(java.util.function.Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> ps = Store.where("procs", f);
        ps.sort(Comparator.comparing((Map<String, Object> p) -> t(p, "starttime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : ps) out.add(eventRow(p));
        return out;
    }

    // ------------------------------------------------------------------ forms and lists

    static Object position(Req r) {
        Map<String, Object> mem = Account.member(r.user());
        if (mem == null || mem.get("gridLevel") == null) return ok("您不是网格员", null);
        int l = Integer.parseInt(s(mem, "gridLevel"));
        return ok(m("gridLevel", s(mem, "gridLevel"), "gridLevelName", new String[]{"街道指挥中心", "街道网格办", "社区网格长", "网格员"}[l],
                "residentPopulation", (int) num(mem.get("residentPopulation")), "basicLivingNum", (int) num(mem.get("basicLivingNum")),
                "disabledNum", (int) num(mem.get("disabledNum")), "drugsNum", (int) num(mem.get("drugsNum"))));
    }

    /** Grid handlers below the caller (candidates for 分派). */
    static Object handlers(Req r) {
        String uid = r.uid();
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> bosses = new ArrayList<>();
        bosses.add(uid);
        for (int i = 0; i < bosses.size(); i++) {
            for (Map<String, Object> mem : Store.all("members", "gridParent", bosses.get(i))) {
                if (mem.get("userId") == null || bosses.contains(s(mem, "userId"))) continue;
                bosses.add(s(mem, "userId"));
                out.add(m("id", s(mem, "userId"), "name", s(mem, "memName"), "deptId", s(mem, "deptId"), "gridLevel", s(mem, "gridLevel")));
            }
        }
        return ok(out);
    }

    static Object processPage(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "userId");
        String procId = r.p("processInstanceId"), taskId = r.p("taskId");
        if (procId == null && taskId == null) {
            if (level(u) < 0) return err(1, "您不是网格员，不能上报事件");
            return ok(m("currentUser", uid, "processNodeId", "PROCESS_START", "key", r.p("key", GRID),
                    "main", list(m("tab", null, "cols", formCols())), "subs", new ArrayList<>(), "btns", new ArrayList<>()));
        }
        Map<String, Object> p = proc(procId);
        if (p == null && taskId != null) p = Store.get("procs", "taskId", taskId);
        if (p == null) return err(1, "流程不存在");
        if (!"running".equals(p.get("status")) || !uid.equals(s(p, "assignee")) || (taskId != null && !taskId.equals(s(p, "taskId"))))
            return err(1, "该任务已处理或不属于您");
        return ok(doing(p, uid, buttons("task", level(u)), level(u) == 3 ? list(m("tab", null, "cols", formCols())) : null));
    }

    static Map<String, Object> doing(Map<String, Object> p, String uid, List<Map<String, Object>> btns, Object mainedit) {
        List<Map<String, Object>> view = new ArrayList<>();
        for (Map<String, Object> v : history(p.get("processInstanceId")))
            view.add(pick(v, "userid", "username", "processnodeid", "processnodename", "taskid", "dealtime", "action"));
        return m("processInstanceId", s(p, "processInstanceId"), "taskId", s(p, "taskId"), "processNodeId", s(p, "nodeId"),
                "busenessId", s(p, "busenessId"), "key", s(p, "key"), "currentUser", uid, "btns", btns, "view", view, "mainedit", mainedit);
    }

    static Object viewPage(Req r) {
        String uid = r.uid();
        Map<String, Object> p = Store.get("procs", "busenessId", r.p("bussId"));
        if (p == null) return err(1, "事件不存在");
        return ok(doing(p, uid, new ArrayList<Map<String, Object>>(), null));
    }

    static Object search(Req r) {
        r.user();
        String type = r.p("datatype"), name = r.p("gridName"), id = r.p("gridId");
        Date from = parse("yyyy-M-d", r.p("sTime")), to = parse("yyyy-M-d", r.p("eTime"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : rows(p -> GRID.equals(p.get("key")))) {
            if (type != null && !type.equals(o.get("datatype"))) continue;
            if (name != null && !t(o, "grid_name").contains(name)) continue;
            if (id != null && !t(o, "grid_id").contains(id)) continue;
            if (!same(r.p("gridBelong"), o, "grid_belong") || !same(r.p("gridSource"), o, "grid_source")
                    || !same(r.p("gridClassify"), o, "grid_classify") || !same(r.p("gridLevel"), o, "grid_level")) continue;
            Date at = parse("yyyy-MM-dd", t(o, "create_time_").length() >= 10 ? t(o, "create_time_").substring(0, 10) : null);
            if (from != null && (at == null || at.before(from))) continue;
            if (to != null && (at == null || at.after(to))) continue;
            out.add(o);
        }
        return ok(page(r, out));
    }

    static boolean same(String want, Map<String, Object> row, String key) {
        return want == null || want.equals(s(row, key));
    }

    // ------------------------------------------------------------------ event detail

    static Object detail(Req r) {
        r.user();
        Map<String, Object> body = r.body();
        Map<String, Object> p = r.json != null ? Store.get("procs", "busenessId", js(body.get("bussId"))) : proc(r.p("processInstanceId"));
        if (p == null && r.json == null) p = Store.get("procs", "busenessId", r.p("bussId"));
        if (p == null) return err(1, "事件不存在");
        Map<String, Object> g = Store.get("grids", "grid_id", p.get("busenessId"));
        List<Map<String, Object>> h = history(p.get("processInstanceId"));
        Map<String, Object> startStep = h.isEmpty() ? m("processnodeid", "PROCESS_START") : h.get(0);
        Map<String, Object> start = menu(startStep, g);
        if (r.json == null) return ok(list(start));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("PROCESS_START", start));
        for (int i = 1; i < h.size(); i++) out.add(m(s(h.get(i), "processnodeid"), menu(h.get(i), null)));
        return ok(out);
    }

    /** One GridAndMenuData: the step's opinion, and for the start step the event form and data. */
    static Map<String, Object> menu(Map<String, Object> step, Map<String, Object> g) {
        List<Map<String, Object>> cols = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        if (g != null) {
            for (Map<String, Object> c : formCols()) {
                if ("hidden".equals(c.get("showType"))) continue;
                cols.add(m("colname", c.get("colName"), "colnamech", c.get("colNameCh"), "showtype", c.get("showType")));
            }
            for (Map<String, Object> c : Store.t("formCols")) {
                String col = s(c, "colName");
                if ("select".equals(c.get("showType"))) {
                    data.put(col, Common.dictName(col, t(g, col)));
                    data.put(col + "_value", t(g, col));
                } else data.put(col, t(g, col));
            }
            data.put("grid_id", s(g, "grid_id"));
        }
        Map<String, Object> main = m("tab", m("tablekey", "party_grid", "ismore", "0", "starttime", s(step, "dealtime"),
                "tablename", "网格事件", "userid", s(step, "userid"), "username", s(step, "username")),
                "cols", cols, "data", list(data), "datasql", null, "dataaddon", null);
        Map<String, Object> sub = m("tab", m("tablekey", "party_grid_info", "dealtime", s(step, "dealtime"), "action", s(step, "action"),
                "ismore", "0", "tablename", "核查意见", "userid", s(step, "userid"), "username", s(step, "username")),
                "cols", list(m("colname", "grid_exam", "colnamech", "核查意见", "showtype", "textarea"),
                        m("colname", "grid_limit_date", "colnamech", "办理期限", "showtype", "datebox")),
                "data", list(m("grid_exam", t(step, "grid_exam"), "grid_limit_date", t(step, "grid_limit_date"))),
                "dataaddon", null, "datasql", null);
        return m("main", g == null ? new ArrayList<>() : list(main), "subs", list(sub), "businessid", s(g, "grid_id"),
                "username", s(step, "username"), "processnodename", s(step, "processnodename"), "taskid", s(step, "taskid"),
                "dealtime", parse("yyyy-MM-dd HH:mm:ss", s(step, "dealtime")) == null ? 0L : parse("yyyy-MM-dd HH:mm:ss", s(step, "dealtime")).getTime(), "userid", s(step, "userid"), "processnodeid", s(step, "processnodeid"),
                "action", s(step, "action"));
    }

    // ------------------------------------------------------------------ workflow

    static Object save(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> body = r.body();
        Map<String, Object> info = obj(body.get("info"));
        if (PRACT.equals(js(info.get("key")))) return startPractice(r, u, body);
        String uid = s(u, "userId");
        String action = js(info.get("action"));
        if (action == null) return err(1, "缺少操作类型");
        Map<String, Object> main = obj(obj(body.get("main")).get("party_grid"));
        Map<String, Object> data = obj(main.get("data"));
        String opinion = null, limit = null;
        Object subData = obj(obj(body.get("subs")).get("party_grid_info")).get("data");
        if (subData instanceof List && !((List<?>) subData).isEmpty()) {
            Map<String, Object> o = obj(((List<?>) subData).get(0));
            opinion = js(o.get("grid_exam"));
            limit = js(o.get("grid_limit_date"));
        }
        String isok = js(obj(body.get("processData")).get("isok"));
        String procId = js(info.get("processInstanceId"));
        Map<String, Object> p;
        if (procId == null) {
            if (level(u) < 0) return err(1, "您不是网格员，不能上报事件");
            if (empty(js(data.get("grid_name")))) return err(1, "请填写事件名称");
            Map<String, Object> g = m("grid_id", Store.id(), "createuser", uid, "create_time_", now());
            for (Map<String, Object> c : Store.t("formCols")) g.put(s(c, "colName"), js(data.get(s(c, "colName"))));
            Store.add("grids", g);
            p = Store.add("procs", m("processInstanceId", Store.id(), "key", GRID, "busenessId", g.get("grid_id"), "status", "running",
                    "nodeId", "PROCESS_START", "nodeName", "事件上报", "assignee", uid, "taskId", null, "starttime", now(), "starter", uid,
                    "trail", new ArrayList<>()));
        } else {
            p = proc(procId);
            if (p == null || !GRID.equals(p.get("key"))) return err(1, "流程不存在");
            if (!"running".equals(p.get("status")) || !uid.equals(s(p, "assignee"))) return err(1, "该任务已处理或不属于您");
            String taskId = js(info.get("taskId"));
            if (taskId != null && !taskId.equals(s(p, "taskId"))) return err(1, "该任务已处理");
            if (!data.isEmpty()) {
                Map<String, Object> g = Store.get("grids", "grid_id", p.get("busenessId"));
                for (Map<String, Object> c : Store.t("formCols"))
                    if (data.containsKey(s(c, "colName"))) g.put(s(c, "colName"), js(data.get(s(c, "colName"))));
            }
        }
        String result = advance(p, u, action, isok, js(info.get("assignUserId")), opinion, limit);
        if (result != null) {
            if (procId == null) {
                Store.t("procs").remove(p);
                Store.t("grids").removeIf(g -> g.get("grid_id").equals(p.get("busenessId")));
            }
            return err(1, result);
        }
        Score.add(uid, "service", "网格事件" + action, 2);
        return ok("提交成功", s(p, "busenessId"));
    }

    /** Records the caller's step and moves the instance on; returns an error text or null. */
    @SuppressWarnings("unchecked")
    static String advance(Map<String, Object> p, Map<String, Object> u, String action, String isok, String assignTo, String opinion, String limit) {
        String uid = s(u, "userId");
        Map<String, Object> mem = Account.member(u);
        String next = null;
        boolean finish = false;
        List<String> trail = (List<String>) p.get("trail");
        switch (action) {
            case "上报":
            case "提交":
                if ("1".equals(isok)) finish = true;
                else if ((next = s(mem, "gridParent")) == null) return "没有上级处理人，无法上报";
                break;
            case "分派":
                if (assignTo == null || Account.member(Account.user(assignTo)) == null || Account.gridLevel(Account.user(assignTo)) == null)
                    return "请选择分派人员";
                next = assignTo;
                break;
            case "处理":
            case "通过":
                finish = true;
                break;
            case "驳回":
                if (trail.isEmpty()) return "已是第一步，无法驳回";
                next = trail.get(trail.size() - 1);
                break;
            default:
                return "不支持的操作: " + action;
        }
        long ms = System.currentTimeMillis();
        Store.add("views", m("processInstanceId", p.get("processInstanceId"), "userid", uid, "username", s(u, "userName"),
                "processnodeid", s(p, "nodeId"), "processnodename", s(p, "nodeName"), "taskid", s(p, "taskId"),
                "dealtime", fmt("yyyy-MM-dd HH:mm:ss", new Date(ms)), "action", action,
                "grid_exam", opinion == null ? action + "事件" : opinion, "grid_limit_date", limit));
        if ("驳回".equals(action)) trail.remove(trail.size() - 1);
        else if (!finish) trail.add(uid);
        if (finish) {
            p.put("status", "finished");
            p.put("nodeId", "PROCESS_END");
            p.put("nodeName", "已办结");
            p.put("assignee", null);
            p.put("taskId", null);
        } else {
            int l = level(Account.user(next));
            p.put("nodeId", "grid_task_" + l);
            p.put("nodeName", l >= 0 && l < LEVEL_NODE.length ? LEVEL_NODE[l] : "事件处理");
            p.put("assignee", next);
            p.put("taskId", Store.id());
        }
        return null;
    }

    static Object end(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> body = r.body();
        Map<String, Object> info = obj(body.get("info"));
        Map<String, Object> p = proc(js(info.get("processInstanceId")));
        if (p == null) return err(1, "流程不存在");
        if (!"running".equals(p.get("status")) || !s(u, "userId").equals(s(p, "assignee"))) return err(1, "该任务已处理或不属于您");
        if (level(u) == 3) return err(1, "网格员不能终止事件");
        if (!Store.where("views", v -> p.get("processInstanceId").equals(v.get("processInstanceId")) && "分派".equals(v.get("action"))).isEmpty())
            return err(1, "事件已分派，不能终止");
        String opinion = null;
        Object subData = obj(obj(body.get("subs")).get("party_grid_info")).get("data");
        if (subData instanceof List && !((List<?>) subData).isEmpty()) opinion = js(obj(((List<?>) subData).get(0)).get("grid_exam"));
        long ms = System.currentTimeMillis();
        Store.add("views", m("processInstanceId", p.get("processInstanceId"), "userid", s(u, "userId"), "username", s(u, "userName"),
                "processnodeid", s(p, "nodeId"), "processnodename", s(p, "nodeName"), "taskid", s(p, "taskId"),
                "dealtime", fmt("yyyy-MM-dd HH:mm:ss", new Date(ms)), "action", "终止",
                "grid_exam", opinion == null ? "终止事件" : opinion, "grid_limit_date", null));
        p.put("status", "terminated");
        p.put("nodeId", "PROCESS_END");
        p.put("nodeName", "已终止");
        p.put("assignee", null);
        p.put("taskId", null);
        Score.add(s(u, "userId"), "service", "网格事件终止", 2);
        return ok("事件已终止", s(p, "busenessId"));
    }

    // ------------------------------------------------------------------ practice activities

    static final String[] PRACT_KEYS = {"businessid", "username", "act_user_name", "sign_status", "check_etime", "check_stime",
            "check_on_place", "assigneename", "sign_etime", "sign_stime", "etime", "stime", "join_area", "practice_place",
            "practice_purpose", "practice_name", "statustext", "status", "practice_detail"};
    static final String[] PRACT_COLS = {"practice_name", "practice_type", "practice_user", "practice_imgs", "stime", "etime",
            "practice_place", "check_on_place", "check_stime", "check_etime", "join_area", "is_public", "sign_stime", "sign_etime",
            "practice_detail", "practice_purpose", "coordinate"};
    static final String MIN = "yyyy-MM-dd HH:mm";

    static Object startPractice(Req r, Map<String, Object> u, Map<String, Object> body) {
        Map<String, Object> data = obj(obj(obj(body.get("main")).get("party_practice")).get("data"));
        for (String k : new String[]{"practice_name", "stime", "etime", "sign_stime", "sign_etime", "practice_place"})
            if (js(data.get(k)) == null) return err(1, "请填写完整的活动信息");
        if (t(data, "stime").compareTo(t(data, "etime")) > 0 || t(data, "sign_stime").compareTo(t(data, "sign_etime")) > 0)
            return err(1, "结束时间不能早于开始时间");
        Map<String, Object> row = m("businessid", Store.id(), "creator", s(u, "userId"), "createTime", now());
        for (String k : PRACT_COLS) row.put(k, js(data.get(k)));
        if (!"0".equals(row.get("check_on_place"))) row.put("check_on_place", "1");
        row.put("status", "1");
        row.put("statustext", "已通过");
        row.put("assignee", "系统自动审核");
        row.put("processInstanceId", Store.id());
        Store.add("practices", row);
        return ok("活动发起成功", s(row, "businessid"));
    }

    static List<Map<String, Object>> joins(Object id) {
        return Store.all("practiceJoins", "businessid", id);
    }

    static Map<String, Object> practiceRow(Map<String, Object> pr, boolean mine) {
        Map<String, Object> o = pick(pr, PRACT_KEYS);
        String creator = Account.name(pr.get("creator"));
        o.put("username", creator);
        o.put("act_user_name", creator);
        o.put("assigneename", t(pr, "assignee"));
        o.put("check_on_place", "0".equals(pr.get("check_on_place")) ? "是" : "否");
        String nowText = fmt(MIN, new Date());
        int n = joins(pr.get("businessid")).size();
        o.put("sign_status", nowText.compareTo(t(pr, "sign_stime")) < 0 ? "未开始" : nowText.compareTo(t(pr, "etime")) > 0 ? "已结束" : n + "人已报名");
        if (!mine) {
            o.remove("status");
            o.remove("statustext");
        }
        return o;
    }

    static Object practices(Req r, boolean mine) {
        String uid = r.uid();
        List<Map<String, Object>> rows = Store.where("practices", pr -> mine ? uid.equals(s(pr, "creator")) : "1".equals(s(pr, "status")));
        rows.sort(Comparator.comparing((Map<String, Object> pr) -> t(pr, "createTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pr : rows) out.add(practiceRow(pr, mine));
        return ok(page(r, out));
    }

    static Object practice(Req r) {
        r.user();
        Map<String, Object> pr = Store.get("practices", "businessid", r.p("practiceid"));
        if (pr == null) return err(1, "活动不存在");
        Map<String, Object> o = practiceRow(pr, true);
        o.put("sign_status", joins(pr.get("businessid")).size() + "人已报名");
        o.put("practice_imgs", t(pr, "practice_imgs"));
        o.put("practice_type", Common.dictName("practiceType", t(pr, "practice_type")));
        o.put("practice_user", t(pr, "practice_user"));
        o.put("is_public", t(pr, "is_public"));
        o.put("sys_time", now());
        o.put("SIGN_COORDINATE", t(pr, "coordinate"));
        return ok(o);
    }

    static Map<String, Object> joinOf(Map<String, Object> pr, String uid) {
        for (Map<String, Object> j : joins(pr.get("businessid"))) if (uid.equals(s(j, "userId"))) return j;
        return null;
    }

    static Object join(Req r) {
        String uid = r.uid();
        Map<String, Object> pr = Store.get("practices", "businessid", r.p("practiceid"));
        if (pr == null || !"1".equals(s(pr, "status"))) return err(1, "活动不存在或未发布");
        String nowText = fmt(MIN, new Date());
        if (nowText.compareTo(t(pr, "sign_stime")) < 0 || nowText.compareTo(t(pr, "sign_etime")) > 0) return err(1, "不在报名时间内");
        if (joinOf(pr, uid) != null) return err(1, "您已报名该活动");
        Store.add("practiceJoins", m("businessid", s(pr, "businessid"), "userId", uid, "joinTime", now()));
        return ok("报名成功", null);
    }

    static Object practiceSign(Req r) {
        String uid = r.uid();
        Map<String, Object> pr = Store.get("practices", "businessid", r.p("practiceid"));
        if (pr == null || !"1".equals(s(pr, "status"))) return err(1, "活动不存在或未发布");
        String nowText = fmt(MIN, new Date());
        boolean onPlace = "0".equals(s(pr, "check_on_place"));
        String from = onPlace ? t(pr, "check_stime") : t(pr, "stime"), to = onPlace ? t(pr, "check_etime") : t(pr, "etime");
        if (nowText.compareTo(from) < 0 || nowText.compareTo(to) > 0) return err(1, "不在签到时间内");
        Map<String, Object> j = joinOf(pr, uid);
        if (j == null) j = Store.add("practiceJoins", m("businessid", s(pr, "businessid"), "userId", uid, "joinTime", now()));
        if (j.get("signTime") != null) return err(1, "您已签到");
        j.put("signTime", now());
        j.put("signCoordinate", r.p("sign_coordinate"));
        Score.add(uid, "org", "实践活动签到", 2);
        return ok("签到成功", null);
    }
}
