/*
 * Stands in for the backend's interaction area ("活动广场" BBS): posts with topics, mentions, pictures
 * and place, comments with floors, likes that toggle, reports, the message centre and the posting rule
 * (backend.md §10).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Bbs {

    static void register() {
        route("party/bbs/queryUserBbsManagerByPage.htm", Bbs::posts);
        route("party/bbs/queryBbsManagerById.htm", Bbs::post);
        route("party/comment/queryBbsCommentByPage.htm", Bbs::comments);
        route("pb/party/bbs/getRule.htm", r -> {
            r.user();
            return ok(m("data", rule()));
        });
        route("party/bbs/saveBbsManager.htm", Bbs::save);
        route("party/comment/saveBbsComment.htm", Bbs::comment);
        route("party/bbs/giveLike.htm", Bbs::like);
        route("party/bbs/deleteBBSManageByClient.htm", Bbs::delete);
        route("party/bbs/deleteBBSReplyByClient.htm", Bbs::deleteReply);
        route("party/bbs/saveInform.htm", Bbs::report);
        route("pbbase/topicmanage/queryBbsTopicByPage.htm", Bbs::topics);
        route("base/authoriza/dept/queryUserInOrgByPage.htm", Bbs::users);
        route("pbbase/party/bbs/message/queryBbsMsgByPage.htm", Bbs::messages);
        route("pbbase/party/bbs/message/queryNewMsgByCount.htm", r -> {
            String uid = r.uid();
            return ok(m("count", Store.where("messages", msg -> uid.equals(s(msg, "toUserId")) && "0".equals(s(msg, "readStatus"))).size()));
        });
        route("pbbase/party/bbs/message/updateBbsMsg.htm", r -> {
            String uid = r.uid(), bbs = r.p("bbsId", "");
            for (Map<String, Object> msg : Store.where("messages", msg -> uid.equals(s(msg, "toUserId")) && bbs.equals(s(msg, "bbsId"))))
                msg.put("readStatus", "1");
            return ok("消息已读", null);
        });
    }

    static Map<String, Object> rule() {
        Map<String, Object> r = Store.t("bbsRule").isEmpty() ? m() : Store.t("bbsRule").get(0);
        Map<String, Object> o = pick(r, "maxPicnumber", "minText", "maxText", "minTopic", "maxTopic", "minthemeLength", "maxthemeLength", "bbsInterval", "relId");
        o.put("pageNo_", 1);
        o.put("pageSize_", 1);
        return o;
    }

    static Map<String, Object> livePost(String bbsId) {
        Map<String, Object> p = Store.get("posts", "bbsId", bbsId);
        if (p == null || "1".equals(s(p, "deleted"))) throw fail("该动态不存在或已删除");
        return p;
    }

    static void message(String bbsId, String type, String from, String to, String text) {
        if (to == null || to.equals(from)) return;
        Store.add("messages", m("msgId", Store.id(), "bbsId", bbsId, "repType", type, "fromUserId", from, "toUserId", to,
                "text", text, "time", now(), "readStatus", "0"));
    }

    // ------------------------------------------------------------------ reading

    static Object posts(Req r) {
        Map<String, Object> u = r.user();
        String type = r.p("bbsqtype"), topic = r.p("topicsStr");
        String typeName = type == null ? "" : Common.dictName("bbsqtype", type);
        String dept = Account.deptId(u);
        double lat = num(r.p("lat")), lng = num(r.p("lng"));
        List<Map<String, Object>> rows = Store.where("posts", p -> {
            if ("1".equals(s(p, "deleted"))) return false;
            if (topic != null) return p.get("topics") instanceof List && ((List<?>) p.get("topics")).contains(topic);
            if ("我的组织".equals(typeName)) return dept != null && dept.equals(s(p, "deptId"));
            if ("附近活动".equals(typeName))
                return p.get("lat") != null && r.p("lat") != null && distance(lat, lng, num(p.get("lat")), num(p.get("lng"))) <= 5000;
            if ("我的发布".equals(typeName)) return s(u, "userId").equals(s(p, "userId"));
            return true;
        });
        rows.sort(Comparator.comparing((Map<String, Object> p) -> t(p, "createTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            Map<String, Object> a = Account.user(p.get("userId"));
            out.add(m("bbsId", s(p, "bbsId"), "userId", s(p, "userId"), "name", t(a, "userName"), "comment", s(p, "comment"),
                    "createTime", s(p, "createTime"), "thumbsNumber", Store.all("likes", "bbsId", p.get("bbsId")).size(),
                    "evaluateNumber", String.valueOf(liveComments(s(p, "bbsId")).size()), "lng", s(p, "lng"), "lat", s(p, "lat"),
                    "viewable", "1", "state", "1", "stateText", "正常", "finallyOperation", s(p, "createTime"),
                    "maxlng", 0, "maxlat", 0, "minlat", 0, "minlng", 0, "userImg", t(a, "userImg"),
                    "hotest", (int) num(p.get("readNumber")) + Store.all("likes", "bbsId", p.get("bbsId")).size(),
                    "readNumber", (int) num(p.get("readNumber"))));
        }
        return ok(m("total", out.size(), "rows", slice(r, out)));
    }

    static Object post(Req r) {
        String uid = r.uid();
        Map<String, Object> p = livePost(r.p("bbsId"));
        p.put("readNumber", (long) num(p.get("readNumber")) + 1);
        Map<String, Object> a = Account.user(p.get("userId"));
        boolean liked = !Store.where("likes", l -> s(p, "bbsId").equals(s(l, "bbsId")) && uid.equals(s(l, "userId"))).isEmpty();
        return ok(m("userId", s(p, "userId"), "name", t(a, "userName"), "createTime", s(p, "createTime"), "comment", s(p, "comment"),
                "iSthumbs", liked ? "1" : "0", "userImg", t(a, "userImg"), "location", t(p, "location"),
                "picture", p.get("picture") == null ? "[]" : s(p, "picture")));
    }

    static List<Map<String, Object>> liveComments(String bbsId) {
        return Store.where("comments", c -> bbsId.equals(s(c, "bbsId")) && !"1".equals(s(c, "deleted")));
    }

    static Object comments(Req r) {
        r.user();
        Map<String, Object> p = livePost(r.p("bbsId"));
        List<Map<String, Object>> cs = liveComments(s(p, "bbsId"));
        cs.sort(Comparator.comparingDouble(c -> num(c.get("floor"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            Map<String, Object> a = Account.user(c.get("userId"));
            out.add(m("repId", s(c, "repId"), "bbsId", s(c, "bbsId"), "replyUserid", s(c, "userId"), "replyName", t(a, "userName"),
                    "repedName", c.get("repedUserId") == null ? "" : Account.name(c.get("repedUserId")), "floor", s(c, "floor"),
                    "floorRep", (int) num(c.get("floorRep")), "replyComment", s(c, "text"), "replyTime", s(c, "time"), "userImg", t(a, "userImg")));
        }
        return ok(page(r, out));
    }

    static Object topics(Req r) {
        r.user();
        String key = r.p("topic");
        List<Map<String, Object>> ts = Store.where("topics", tp -> "1".equals(s(tp, "state")) && (key == null || t(tp, "topic").contains(key)));
        ts.sort(Comparator.comparingDouble((Map<String, Object> tp) -> -num(tp.get("number"))));
        ts.sort(Comparator.comparing((Map<String, Object> tp) -> t(tp, "topTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> tp : ts) {
            Map<String, Object> o = pick(tp, "topId", "topic", "state", "createTime", "topTime");
            o.put("number", String.valueOf((int) num(tp.get("number"))));
            o.put("topicStateName", "启用");
            out.add(o);
        }
        return ok(page(r, out));
    }

    static Object users(Req r) {
        String dept = Account.deptId(r.user()), key = r.p("memName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mem : Org.members(dept)) {
            if (mem.get("userId") == null || (key != null && !t(mem, "memName").contains(key))) continue;
            Map<String, Object> d = Store.get("depts", "deptId", mem.get("deptId"));
            out.add(m("memId", s(mem, "memId"), "orgCode", s(d, "orgCode"), "userId", s(mem, "userId"), "memName", s(mem, "memName"),
                    "userImg", t(Account.user(mem.get("userId")), "userImg"), "mobile", t(mem, "mobile")));
        }
        return ok(out);
    }

    static Object messages(Req r) {
        String uid = r.uid();
        List<Map<String, Object>> ms = Store.all("messages", "toUserId", uid);
        ms.sort(Comparator.comparing((Map<String, Object> msg) -> t(msg, "time")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : ms) {
            String type = s(msg, "repType");
            Map<String, Object> p = Store.get("posts", "bbsId", msg.get("bbsId"));
            out.add(m("msg_id", s(msg, "msgId"), "bbs_id", s(msg, "bbsId"), "rep_type", type,
                    "repTypeName", "1".equals(type) ? "回复" : "2".equals(type) ? "提到了我" : "点赞", "reply_comment", t(msg, "text"),
                    "reply_userid", s(msg, "fromUserId"), "replyUseridName", Account.name(msg.get("fromUserId")), "reply_time", s(msg, "time"),
                    "reped_userid", uid, "repedUseridName", Account.name(uid), "read_status", s(msg, "readStatus"),
                    "readStatusName", "1".equals(s(msg, "readStatus")) ? "已读" : "未读", "comments", t(p, "comment"),
                    "userImg", t(Account.user(msg.get("fromUserId")), "userImg")));
        }
        return ok(page(r, out));
    }

    // ------------------------------------------------------------------ writing

    @SuppressWarnings("unchecked")
    static Object save(Req r) {
        Map<String, Object> u = r.user();
        String uid = s(u, "userId");
        Map<String, Object> b = r.body(), rule = rule();
        String text = Service.js(b.get("comment"));
        if (text == null) return err(1, "请输入内容");
        int len = text.codePointCount(0, text.length());
        if (len < num(rule.get("minText")) || len > num(rule.get("maxText")))
            return err(1, "内容长度应在" + s(rule, "minText") + "到" + s(rule, "maxText") + "字之间");
        String picture = Service.js(b.get("picture"));
        String inner = picture == null ? "" : picture.replaceAll("^\\[|\\]$", "").trim();
        int pics = inner.isEmpty() ? 0 : inner.split(",").length;
        if (pics > num(rule.get("maxPicnumber"))) return err(1, "最多上传" + s(rule, "maxPicnumber") + "张图片");
        List<String> topics = new ArrayList<>();
        if (b.get("topics") instanceof List) for (Object o : (List<Object>) b.get("topics")) if (Service.js(o) != null) topics.add(Service.js(o));
        if (topics.size() > num(rule.get("maxTopic"))) return err(1, "最多选择" + s(rule, "maxTopic") + "个话题");
        long gap = (long) num(rule.get("bbsInterval")) * 1000L;
        for (Map<String, Object> p : Store.all("posts", "userId", uid)) {
            java.util.Date at = parse("yyyy-MM-dd HH:mm:ss", s(p, "createTime"));
            if (at != null && System.currentTimeMillis() - at.getTime() < gap) return err(1, "发布太频繁，请稍后再试");
        }
        String id = Store.id();
        Store.add("posts", m("bbsId", id, "userId", uid, "deptId", Account.deptId(u), "comment", text,
                "picture", picture == null ? "[]" : picture, "lat", Service.js(b.get("lat")), "lng", Service.js(b.get("lng")),
                "location", Service.js(b.get("location")), "createTime", now(), "deleted", "0", "readNumber", 0, "topics", topics));
        for (String tp : topics) {
            Map<String, Object> topic = Store.get("topics", "topId", tp);
            if (topic != null) topic.put("number", (int) num(topic.get("number")) + 1);
        }
        if (b.get("ats") instanceof List)
            for (Object at : (List<Object>) b.get("ats")) {
                String who = Service.js(at);
                Map<String, Object> target = Account.user(who);
                if (target == null)
                    for (Map<String, Object> mem : Store.all("members", "memName", who)) if (mem.get("userId") != null) target = Account.user(mem.get("userId"));
                if (target == null) target = Store.get("users", "userName", who);
                if (target != null) message(id, "2", uid, s(target, "userId"), text.replaceAll("</?(user|tag)\\b[^>]*>", ""));
            }
        Score.add(uid, "interaction", "发布动态", 1);
        return ok("发布成功", id);
    }

    static Object comment(Req r) {
        String uid = r.uid();
        Map<String, Object> p = livePost(r.p("bbsId"));
        String text = r.p("replyComment");
        if (text == null) return err(1, "请输入评论内容");
        int floor = 0;
        for (Map<String, Object> c : Store.all("comments", "bbsId", p.get("bbsId"))) floor = Math.max(floor, (int) num(c.get("floor")));
        String replied = r.p("repedUserid");
        String repId = Store.id();
        Store.add("comments", m("repId", repId, "bbsId", s(p, "bbsId"), "userId", uid, "floor", String.valueOf(floor + 1),
                "floorRep", r.i("floorRep", 0), "repedUserId", replied, "text", text, "time", now(), "deleted", "0"));
        message(s(p, "bbsId"), "1", uid, replied != null ? replied : s(p, "userId"), text);
        Score.add(uid, "interaction", "发表评论", 1);
        return ok("评论成功", repId);
    }

    static Object like(Req r) {
        String uid = r.uid();
        Map<String, Object> p = livePost(r.p("bbsId"));
        List<Map<String, Object>> mine = Store.where("likes", l -> s(p, "bbsId").equals(s(l, "bbsId")) && uid.equals(s(l, "userId")));
        if (!mine.isEmpty()) {
            Store.t("likes").removeAll(mine);
            return ok("取消点赞成功!", null);
        }
        Store.add("likes", m("bbsId", s(p, "bbsId"), "userId", uid, "time", now()));
        message(s(p, "bbsId"), "3", uid, s(p, "userId"), "赞了你的动态");
        return ok("点赞成功!", null);
    }

    static Object delete(Req r) {
        String uid = r.uid();
        Map<String, Object> p = livePost(r.p("bbsId"));
        if (!uid.equals(s(p, "userId"))) return err(1, "只能删除自己发布的动态");
        p.put("deleted", "1");
        return ok("删除成功", null);
    }

    static Object deleteReply(Req r) {
        String uid = r.uid();
        Map<String, Object> c = Store.get("comments", "repId", r.p("repId"));
        if (c == null || "1".equals(s(c, "deleted"))) return err(1, "评论不存在");
        if (!uid.equals(s(c, "userId"))) return err(1, "只能删除自己的评论");
        c.put("deleted", "1");
        return ok("删除成功", null);
    }

    static Object report(Req r) {
        String uid = r.uid();
        Map<String, Object> p = livePost(r.p("bbsId"));
        String repId = r.p("repId");
        if (repId != null && Store.get("comments", "repId", repId) == null) return err(1, "评论不存在");
        for (Map<String, Object> rep : Store.all("reports", "bbsId", p.get("bbsId")))
            if (uid.equals(s(rep, "reporterId")) && String.valueOf(repId).equals(String.valueOf(rep.get("repId")))) return err(1, "您已举报过");
        Store.add("reports", m("id", Store.id(), "bbsId", s(p, "bbsId"), "repId", repId, "reporterId", uid, "authorId", r.p("userId"), "time", now()));
        return ok("举报成功", null);
    }
}
