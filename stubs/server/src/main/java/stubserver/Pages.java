/*
 * Stands in for the backend's server-rendered pages that the app opens in WebViews: articles, notices,
 * experiences, speeches, constitution chapters (with study records), chapter quizzes (with scores),
 * meeting and activity minutes, and the attendance appeal form (backend.md §14).
 */
package stubserver;

import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class Pages {

    static void register() {
        route("party/answer/submit.htm", Pages::submitQuiz);
        route("party/constitution/study.htm", r -> {
            String uid = r.uid();
            Map<String, Object> a = Store.get("articles", "articleId", r.p("articleId"));
            if (a == null) return err(1, "文章不存在");
            for (Map<String, Object> sr : Store.all("studyRecords", "articleId", a.get("articleId")))
                if (uid.equals(s(sr, "userId"))) return ok("已学习", null);
            Store.add("studyRecords", m("userId", uid, "articleId", s(a, "articleId"), "time", now()));
            Score.add(uid, "school", "学习党章党规", 1);
            return ok("学习记录已保存", null);
        });
    }

    static String esc(Object o) {
        return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Raw html(String title, String body) {
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;line-height:1.6}"
                + ".meta{color:#888;font-size:13px}h1{font-size:20px}</style></head><body>" + body + "</body></html>");
    }

    static Raw article(String title, String meta, String content) {
        return html(title, "<h1>" + esc(title) + "</h1><div class=\"meta\">" + esc(meta) + "</div><div class=\"content\">" + content + "</div>");
    }

    static Raw missing(String what) {
        Raw r = html("未找到", "<p>" + esc(what) + "不存在</p>");
        return new Raw(404, r.type, r.body);
    }

    static Object page(Req r) {
        String p = r.path;
        switch (p) {
            case "pbbase/mould/news/view.HTML": {
                Map<String, Object> n = Store.get("news", "newsId", r.p("newsId"));
                return n == null ? missing("文章") : article(s(n, "newsTitle"), t(n, "newsSources") + "  " + t(n, "operTime"), t(n, "content"));
            }
            case "base/authoriza/notice/view.HTML": {
                Map<String, Object> n = Store.get("notices", "noticeId", r.p("noticeId"));
                if (n == null) return missing("通知");
                n.put("clickNum", (int) num(n.get("clickNum")) + 1);
                Map<String, Object> u = r.userOrNull();
                if (u != null && Store.where("noticeReads", x -> s(n, "noticeId").equals(s(x, "noticeId")) && s(u, "userId").equals(s(x, "userId"))).isEmpty())
                    Store.add("noticeReads", m("noticeId", s(n, "noticeId"), "userId", s(u, "userId"), "time", now()));
                return article(s(n, "title"), t(n, "createTime") + "  阅读 " + s(n, "clickNum"), t(n, "content"));
            }
            case "party/interaction/review-info.HTML": {
                Map<String, Object> e = Store.get("experiences", "expId", r.p("expId"));
                return e == null ? missing("文章") : article(s(e, "title"), Account.name(e.get("operUser")) + "  " + t(e, "operTime"), t(e, "expContent"));
            }
            case "party/xljh/xljhCon.HTML": {
                Map<String, Object> sp = Store.get("speeches", "id", r.p("url"));
                return sp == null ? missing("文章") : article(s(sp, "title"), t(sp, "time"), t(sp, "content"));
            }
            case "party/constitution/info.HTML":
                return chapter(r);
            case "party/answer/answer.HTML":
                return quiz(r);
            case "pbbase/org/actAction/summary.HTML":
            case "pbbase/org/volunteer/summary.HTML": {
                Map<String, Object> e = Store.get(p.contains("actAction") ? "meetings" : "activities", "orgId", r.p("orgId"));
                return e == null || empty(s(e, "summary")) ? missing("纪要")
                        : article(t(e, p.contains("actAction") ? "meetingTopic" : "activityTopic") + " 纪要", t(e, p.contains("actAction") ? "meetingTime" : "activityTime"), t(e, "summary"));
            }
            case "quarter/attendanceStatistics/askfor.HTML":
                return appealForm(r);
            default:
                return missing("页面");
        }
    }

    static Raw chapter(Req r) {
        String id = r.p("directory_id");
        Map<String, Object> d = Store.get("directories", "directory_id", id);
        if (d == null) return missing("章节");
        List<Map<String, Object>> arts = Store.all("articles", "directoryId", id);
        arts.sort(java.util.Comparator.comparingDouble(a -> num(a.get("orderNum"))));
        StringBuilder b = new StringBuilder("<h1>" + esc(s(d, "directory_name")) + "</h1>");
        for (Map<String, Object> a : arts) {
            b.append("<h2>").append(esc(s(a, "title"))).append("</h2>");
            if (!empty(s(a, "audio")))
                b.append("<button onclick=\"window.vito.jsFunPlayAudio('").append(esc(s(a, "audio"))).append("')\">收听</button>");
            b.append("<div>").append(t(a, "content")).append("</div>")
                    .append("<button onclick=\"var x=new XMLHttpRequest();x.open('POST','study.htm');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.send('articleId=")
                    .append(esc(s(a, "articleId"))).append("');this.innerText='已学习'\">学习完成</button>");
        }
        b.append("<p><button onclick=\"window.vito.back()\">返回</button></p>");
        return html(s(d, "directory_name"), b.toString());
    }

    static Raw quiz(Req r) {
        String id = r.p("directoryId");
        Map<String, Object> d = Store.get("directories", "directory_id", id);
        if (d == null) return missing("试卷");
        StringBuilder b = new StringBuilder("<h1>" + esc(s(d, "directory_name")) + " 自测</h1><form id=\"f\">");
        for (Map<String, Object> q : Store.all("questions", "directoryId", id)) {
            b.append("<p>").append(esc(s(q, "stem"))).append("（").append(esc(s(q, "score"))).append("分）</p>");
            Object opts = q.get("options");
            if (opts instanceof List)
                for (Object o : (List<?>) opts) {
                    String key = String.valueOf(o).substring(0, 1);
                    b.append("<label><input type=\"radio\" name=\"q").append(esc(s(q, "qId"))).append("\" value=\"").append(esc(key)).append("\">")
                            .append(esc(o)).append("</label><br>");
                }
        }
        b.append("</form><button onclick=\"var f=document.getElementById('f'),p=['directoryId=").append(esc(id)).append("'];")
                .append("for(var i=0;i<f.elements.length;i++){var e=f.elements[i];if(e.checked)p.push(e.name+'='+e.value);}")
                .append("var x=new XMLHttpRequest();x.open('POST','submit.htm');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');")
                .append("x.onload=function(){var j=JSON.parse(x.responseText);document.getElementById('s').innerText=j.msg;};x.send(p.join('&'))\">提交</button>")
                .append("<p id=\"s\"></p><p><button onclick=\"window.vito.back()\">返回</button></p>");
        return html(s(d, "directory_name") + " 自测", b.toString());
    }

    /** Scores a quiz: params directoryId and q<qId>=<option letter>. */
    static Object submitQuiz(Req r) {
        String uid = r.uid(), id = r.p("directoryId");
        if (Store.get("directories", "directory_id", id) == null) return err(1, "试卷不存在");
        int score = 0, total = 0;
        for (Map<String, Object> q : Store.all("questions", "directoryId", id)) {
            total += (int) num(q.get("score"));
            if (t(q, "answer").equalsIgnoreCase(r.p("q" + s(q, "qId"), ""))) score += (int) num(q.get("score"));
        }
        Store.add("quizAttempts", m("scoreId", Store.id(), "userId", uid, "directoryId", id, "score", score, "time", now()));
        if (score * 10 >= total * 6) Score.add(uid, "school", "在线自测", Math.max(1, score / 10));
        return ok("本次得分 " + score + " / " + total, score);
    }

    static Raw appealForm(Req r) {
        StringBuilder fields = new StringBuilder();
        for (String k : new String[]{"attId", "timeId", "yesterday", "inorout", "preResult"})
            fields.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.p(k, ""))).append("\">");
        String pre = r.p("preResult", "");
        String was = pre.equals("1") ? "迟到" : pre.equals("2") ? "早退" : pre.equals("3") ? "缺卡" : "异常";
        return html("考勤申诉", "<h1>考勤申诉</h1><p class=\"meta\">考勤结果：" + esc(was) + "</p><form id=\"f\">" + fields
                + "<textarea name=\"reason\" rows=\"5\" style=\"width:100%\" placeholder=\"请输入申诉理由\"></textarea>"
                + "<input type=\"hidden\" name=\"attachment\" id=\"att\"></form>"
                + "<button onclick=\"window.vito.openFileChooser('onUpload','att','img')\">添加图片</button> "
                + "<button onclick=\"var f=document.getElementById('f'),p=[];for(var i=0;i<f.elements.length;i++){var e=f.elements[i];"
                + "p.push(e.name+'='+encodeURIComponent(e.value));}var x=new XMLHttpRequest();x.open('POST','../../oa/att/askfor/save.htm');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){var j=JSON.parse(x.responseText);"
                + "alert(j.msg);if(j.code==0)window.vito.back();};x.send(p.join('&'))\">提交</button>"
                + "<script>function onUpload(res,id){var j=JSON.parse(res);if(j.code==0)document.getElementById(id).value=j.data.fileUrl;}</script>");
    }
}
