/*
 * Stands in for the backend's news and study area: news columns and articles, the home page blocks
 * (notices, carousel, experiences, topic tree), party-constitution chapters with their counters,
 * speeches and videos (backend.md §3, §4).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class News {
    static final String[] NEWS_KEYS = {"columnType", "columnTypeName", "newsSources", "newsTitle", "OPER_USER", "orderNum",
            "newsPicPath", "newsId", "newsContentPath", "operTime", "rn", "content"};

    static void register() {
        route("pbbase/mould/queryDynamicNewsCol.htm", r -> ok(columns()));
        route("pbbase/mould/queryDynimicNewsByPage.htm", News::newsList);
        route("party/news/queryPartyNews.htm", r -> ok(page(r, latest(null))));
        route("party/news/queryPartyZTDKNews.htm", r -> ok(page(r, latest("ZTDK"))));
        route("party/news/queryPartyXDTHNews.htm", r -> ok(page(r, latest("XDTH"))));
        route("party/constitution/queryDirectory.htm", News::directories);
        route("party/jsoup/getXljhList.htm", News::speeches);
        route("base/authoriza/basetree/getByPaged.htm", News::baseTree);
        route("party/experience/queryExperienceByPage.htm", News::experiences);
        route("base/authoriza/notice/queryNoticeByPage.htm", News::notices);
        route("carousel/carouselManagement/queryCarouselManagementInUser.htm", News::carousel);
        route("video/vidinfo/getByPaged.htm", News::videos);
    }

    static List<Map<String, Object>> columns() {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> cols = Store.all("newsCols", "show", "1");
        cols.sort(Comparator.comparingDouble(c -> num(c.get("orderNum"))));
        for (Map<String, Object> c : cols) out.add(pick(c, "id", "name", "memo", "flag"));
        return out;
    }

    /** The name of a column or of a topic-tree node. */
    static String columnName(String type) {
        Map<String, Object> c = Store.get("newsCols", "id", type);
        if (c != null) return s(c, "name");
        return s(Store.get("baseTree", "base_id", type), "base_name");
    }

    /** News rows (in the PartyNewsNewBean shape) of a column or matching a title, in display order. */
    static List<Map<String, Object>> news(String columnType, String title) {
        List<Map<String, Object>> rows = Store.where("news", n -> (columnType == null || columnType.equals(s(n, "columnType")))
                && (title == null || t(n, "newsTitle").contains(title)));
        rows.sort(Comparator.comparing((Map<String, Object> n) -> t(n, "operTime")).reversed());
        rows.sort(Comparator.comparingDouble(n -> num(n.get("orderNum"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : rows) out.add(newsRow(n, out.size() + 1));
        return out;
    }

    static Map<String, Object> newsRow(Map<String, Object> n, int rn) {
        Map<String, Object> o = pick(n, NEWS_KEYS);
        o.put("columnTypeName", columnName(s(n, "columnType")));
        o.put("orderNum", (int) num(n.get("orderNum")));
        o.put("newsPicPath", t(n, "newsPicPath"));
        o.put("newsContentPath", "pbbase/mould/news/view.HTML?newsId=" + s(n, "newsId"));
        o.put("rn", rn);
        return o;
    }

    static List<Map<String, Object>> latest(String columnType) {
        List<Map<String, Object>> rows = news(columnType, null);
        rows.sort(Comparator.comparing((Map<String, Object> n) -> t(n, "operTime")).reversed());
        return new ArrayList<>(rows.subList(0, Math.min(10, rows.size())));
    }

    static Object newsList(Req r) {
        boolean search = r.params.containsKey("newsTitle");
        List<Map<String, Object>> rows = news(r.p("columnType"), search ? r.p("newsTitle", "") : null);
        if (search || r.params.containsKey("flag")) return ok(slice(r, rows));
        return ok(page(r, rows));
    }

    static Object directories(Req r) {
        Map<String, Object> u = r.userOrNull();
        String uid = u != null ? s(u, "userId") : r.p("operUser");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : Store.all("directories", "status", r.p("status", "0"))) {
            String id = s(d, "directory_id");
            int sum = 0, best = 0, read = 0;
            for (Map<String, Object> q : Store.all("questions", "directoryId", id)) sum += (int) num(q.get("score"));
            for (Map<String, Object> a : Store.all("quizAttempts", "directoryId", id))
                if (s(a, "userId").equals(uid)) best = Math.max(best, (int) num(a.get("score")));
            List<Map<String, Object>> arts = Store.all("articles", "directoryId", id);
            for (Map<String, Object> a : arts)
                for (Map<String, Object> sr : Store.all("studyRecords", "articleId", a.get("articleId")))
                    if (s(sr, "userId").equals(uid)) {
                        read++;
                        break;
                    }
            Map<String, Object> o = pick(d, "directory_id", "directory_name", "directory_pic_path");
            o.put("sum_score", String.valueOf(sum));
            o.put("user_socre", best);
            o.put("constitution_count", arts.size());
            o.put("study_count", String.valueOf(read));
            o.put("url", "party/constitution/info.HTML");
            out.add(o);
        }
        return ok(out);
    }

    static Object speeches(Req r) {
        String parent = r.p("parentId"), type = r.p("type");
        List<Map<String, Object>> rows = Store.where("speeches", sp -> parent != null ? parent.equals(s(sp, "parentId"))
                : sp.get("parentId") == null && (type == null || type.equals(s(sp, "type"))));
        rows.sort(Comparator.comparing((Map<String, Object> sp) -> t(sp, "time")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sp : rows) {
            boolean article = num(sp.get("isContent")) == 0;
            out.add(m("title", s(sp, "title"), "isContent", (int) num(sp.get("isContent")), "isBold", (int) num(sp.get("isBold")),
                    "imgurl", t(sp, "imgurl"), "url", article ? s(sp, "id") : "party/jsoup/getXljhList.htm?parentId=" + s(sp, "id")));
        }
        return ok(slice(r, out));
    }

    static Object baseTree(Req r) {
        String parent = r.p("parent_id");
        List<Map<String, Object>> rows = Store.where("baseTree", b -> (parent == null || parent.equals(s(b, "parent_id"))) && num(b.get("status")) == 0);
        rows.sort(Comparator.comparingDouble(b -> num(b.get("order_num"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : rows) out.add(pick(b, "base_id", "parent_id", "base_name", "base_memo", "order_num", "status"));
        return ok(page(r, out));
    }

    static Object experiences(Req r) {
        String type = r.p("expType"), pub = r.p("isPublic");
        List<Map<String, Object>> rows = Store.where("experiences", e -> (type == null || type.equals(s(e, "expType")))
                && (pub == null || pub.equals(s(e, "isPublic"))));
        rows.sort(Comparator.comparing((Map<String, Object> e) -> t(e, "operTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            Map<String, Object> o = pick(e, "expId", "expContent", "operUser", "operTime", "title", "expType", "expTypeName");
            o.put("userName", Account.name(e.get("operUser")));
            o.put("isPublic", s(e, "isPublic"));
            out.add(o);
        }
        return ok(page(r, out));
    }

    static Object notices(Req r) {
        Map<String, Object> u = r.userOrNull();
        String type = r.p("noticeType"), nowText = now();
        List<Map<String, Object>> rows = Store.where("notices", n -> (type == null || type.equals(s(n, "noticeType")))
                && (empty(s(n, "endTime")) || t(n, "endTime").compareTo(nowText) >= 0));
        rows.sort(Comparator.comparing((Map<String, Object> n) -> t(n, "createTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : rows) {
            Map<String, Object> o = pick(n, "title", "createTime", "noticeId", "noticeType", "endTime");
            o.put("userName", Account.name(n.get("authorId")));
            boolean read = false;
            if (u != null)
                for (Map<String, Object> nr : Store.all("noticeReads", "noticeId", n.get("noticeId")))
                    read |= s(u, "userId").equals(s(nr, "userId"));
            o.put("isRead", read ? "1" : "0");
            o.put("contentUrl", "base/authoriza/notice/view.HTML?noticeId=" + s(n, "noticeId"));
            o.put("clickNum", (int) num(n.get("clickNum")));
            out.add(o);
        }
        return ok(page(r, out));
    }

    static Object carousel(Req r) {
        String type = r.p("adType", "sj");
        List<Map<String, Object>> ads = Store.where("carousel", a -> type.equals(s(a, "adType")) && !"0".equals(s(a, "enabled")));
        ads.sort(Comparator.comparingDouble(a -> num(a.get("adOrdernum"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : ads) {
            Map<String, Object> n = Store.get("news", "newsId", a.get("newsId"));
            out.add(m("adId", s(a, "adId"), "adPic", s(a, "adPic"), "adOrdernum", s(a, "adOrdernum"), "newsPic", t(n, "newsPicPath"),
                    "newsId", t(n, "newsId"), "newsType", t(n, "columnType"), "newsTypeName", n == null ? "" : columnName(s(n, "columnType")),
                    "newsTitle", t(n, "newsTitle"), "newsProperty", "", "newsIsUrl", n == null ? "0" : "1"));
        }
        return ok(out);
    }

    static Object videos(Req r) {
        String type = r.p("typeId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : Store.where("videos", v -> type == null || type.equals(s(v, "typeId")))) {
            Map<String, Object> o = pick(v, "videoName", "videoThumb", "videoUrl");
            o.put("readNum", (long) num(v.get("readNum")));
            out.add(o);
        }
        return ok(page(r, out));
    }
}
