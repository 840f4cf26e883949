/*
 * Tests the study page: its six section titles, the items the server gives each section, and where
 * tapping an item or a section's 更多 link leads. Each test logs in and opens 学习 through openStudy.
 * Some tests then act as the opened web page would, by posting its form with pagePost. Because the
 * page's counts and scores are read again only on a fresh main page, those tests log out and back
 * in with loginAgain before checking the new numbers. Waits go through app.waitFor, so views that
 * fill in asynchronously are polled rather than read once.
 */
package com.ralbelio.partybuild;

import android.media.MediaPlayer;
import android.webkit.CookieManager;

import com.ralbelio.base.action.Action;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.MyScoreFragment;
import com.ralbelio.partybuild.fragments.PartNewsFragment;
import com.ralbelio.partybuild.fragments.URLForPartyFragment;
import com.ralbelio.partybuild.fragments.XiLieJiangHuaFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.fragments.fengcailu.FengCaiLuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

import static com.ralbelio.partybuild.NewsTest.H;
import static com.ralbelio.partybuild.NewsTest.openedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study page and what its sections open. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    static final String H1 = "http://203.0.113.1:8092/pbbase.web/";
    /**
     * Order matters: it must equal the tv_title texts on screen, and more() uses a section's index
     * in it to pick which 更多 link to tap.
     */
    static final List<String> SECTIONS = Arrays.asList("党章党规", "风采录", "自我测试", "系列讲话", "专题党课", "心得体会");

    private final AppDriver app = new AppDriver();

    /**
     * Waiting for 做一名合格网格员的心得, the last item of the last section, serves as the sign that the page
     * has loaded.
     */
    private void openStudy() {
        app.loginAs("13800000001");
        app.tap("学习");
        app.waitForText("做一名合格网格员的心得");
    }

    /** Logs out and in again: a new main page loads the study page anew. */
    private void loginAgain(String user) {
        // Logging out is done by posting a LoginOut action on the default EventBus rather than
        // through a button; the test then waits for the login page before logging in again.
        Action out = new Action();
        out.setmActionType("LoginOut");
        EventBus.getDefault().post(out);
        app.waitForMainPage(LoginFragment.class);
        app.login(user, "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.tap("学习");
        app.waitForText("做一名合格网格员的心得");
    }

    private void more(String section, Class<?> page) {
        // The index is zero-based and tapn counts from one, so 自我测试 at index 2 taps the third 更多
        // link.
        app.tapn(SECTIONS.indexOf(section) + 1, "更多");
        app.waitFor(section + " more", () -> page.isInstance(app.childPage()));
    }

    /** Waits until the texts of these views show, in this order. */
    private void shows(String idPrefix, String... texts) {
        // Compares whole lists, so the test passes only when the count, the texts and their order
        // all match; an extra or missing view keeps it waiting.
        app.waitFor(idPrefix + " " + Arrays.toString(texts), () -> Arrays.asList(texts).equals(app.texts(idPrefix)));
    }

    private void backToStudy() {
        app.back();
        app.waitFor("back to the study page", () -> app.childPage() == null);
    }

    /** What the open page's own script sends: a form POST to an address relative to the page, with the page's cookies. */
    private static String pagePost(String pageUrl, String relative, String form) throws IOException {
        // The relative address resolves against the page's directory. For example, submit.htm
        // against party/answer/answer.HTML?directoryId=7001 becomes party/answer/submit.htm, and
        // the query string is dropped.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(pageUrl), relative).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Sending the WebView's cookies for the page lets the server tie the post to the logged-in
        // session; with no cookies the header is left out.
        String cookies = CookieManager.getInstance().getCookie(pageUrl);
        if (cookies != null) c.setRequestProperty("Cookie", cookies);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() read the whole response body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static boolean playing(URLForPartyFragment page) throws ReflectiveOperationException {
        // mediaPlayer is a private field read by reflection, so renaming it in URLForPartyFragment
        // breaks this test at run time. Before anything plays it is null, which counts as not
        // playing.
        Field player = URLForPartyFragment.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return player.get(page) != null && ((MediaPlayer) player.get(page)).isPlaying();
    }

    @Test
    public void studyPageShowsItsSixSectionsWithTheServersItems() {
        openStudy();
        assertEquals(SECTIONS, app.texts("tv_title"));
        // The two chapters appear twice: the first pair opens chapter pages (see tapn(1, ...)
        // below) and the second pair opens quizzes (tapn(2, ...)). study_count and user_score
        // follow the same four-slot order.
        shows("news_title", "第一章 党员", "第二章 党的组织制度", "第一章 党员", "第二章 党的组织制度");
        shows("study_count", "1", "0", "1", "0");
        shows("user_score", "20", "0", "20", "0");
        shows("grid_view_text", "扎根社区十五年的网格员王芳", "张建国：把支部建成坚强战斗堡垒");
        shows("list_fanfu", "在庆祝建党纪念大会上的讲话", "关于加强基层治理的重要论述");
        shows("tv_content", "专题党课：坚定理想信念", "专题党课：严守党的纪律", "学习党史的几点体会", "做一名合格网格员的心得");
    }

    @Test
    public void aChapterPlaysItsAudioAndItsStudyIsCounted() throws Exception {
        openStudy();
        // tapn(1, ...) picks the first view with this text, the chapter link; tapn(2, ...) in the
        // next test picks the quiz link.
        app.tapn(1, "第一章 党员");
        String url = openedUrl(app);
        assertEquals(H1 + "party/constitution/info.HTML?&directory_id=7001", url);
        URLForPartyFragment page = (URLForPartyFragment) app.childPage();
        // The chapter page's 收听 button of 第一条, and its 学习完成 button of 第二条.
        page.jsFunPlayAudio("download/seed/article1.mp3");
        app.waitFor("audio plays", () -> playing(page));
        // Posting articleId 7102 as the page's 学习完成 button would is expected to raise the study
        // count from 1 to 2, which is checked after logging in again.
        assertTrue(pagePost(url, "study.htm", "articleId=7102").contains("\"code\":0"));
        // The page's 返回 button.
        page.back();
        app.waitFor("back to the study page", () -> app.childPage() == null);
        loginAgain("13800000001");
        // Both slots that showed 1 now show 2, so each of the two places reads the same count.
        shows("study_count", "2", "0", "2", "0");
    }

    @Test
    public void aSelfTestScoredInItsPageShowsAsMyScore() throws Exception {
        openStudy();
        app.tapn(2, "第一章 党员");
        String url = openedUrl(app);
        assertEquals(H1 + "party/answer/answer.HTML?directoryId=7001", url);
        // The quiz page's 提交 with every answer right.
        assertTrue(pagePost(url, "submit.htm", "directoryId=7001&q7201=B&q7202=B&q7203=A").contains("\"code\":0"));
        ((URLForPartyFragment) app.childPage()).back();
        app.waitFor("back to the study page", () -> app.childPage() == null);
        loginAgain("13800000001");
        // A full-mark quiz takes the shown score from 20 to 30 in both score slots.
        shows("user_score", "30", "0", "30", "0");
    }

    @Test
    public void speechesOpenTheirPagesAndTopicsTheirOwnLists() {
        openStudy();
        app.tap("在庆祝建党纪念大会上的讲话");
        // H comes from NewsTest while the other URLs use H1, so this test depends on both base
        // addresses.
        assertEquals(H + "party/xljh/xljhCon.HTML?url=9301", openedUrl(app));
        backToStudy();
        more("系列讲话", XiLieJiangHuaFragment.class);
        // The more page lists the two speeches plus a topic entry; tapping the topic replaces the
        // list with that topic's own speeches.
        shows("list_fanfu", "在庆祝建党纪念大会上的讲话", "关于加强基层治理的重要论述", "专题：党的建设");
        app.tap("专题：党的建设");
        shows("list_fanfu", "全面从严治党永远在路上", "加强党的政治建设");
    }

    @Test
    public void showcaseCardsOpenTheirArticlesAndMoreOpensTheTabs() {
        openStudy();
        app.tap("扎根社区十五年的网格员王芳");
        assertEquals(H1 + "pbbase/mould/news/view.HTML?newsId=9006", openedUrl(app));
        backToStudy();
        more("风采录", FengCaiLuFragment.class);
        shows("grid_view_text", "扎根社区十五年的网格员王芳", "张建国：把支部建成坚强战斗堡垒");
        // Only the presence of the 党员风采 tab is checked, not its contents.
        assertTrue(app.find("党员风采") != null);
    }

    @Test
    public void lecturesAndExperiencesOpenTheirArticlesAndMoreListsThem() {
        openStudy();
        app.tap("专题党课：坚定理想信念");
        assertEquals(H1 + "pbbase/mould/news/view.HTML?newsId=9008", openedUrl(app));
        backToStudy();
        app.tap("学习党史的几点体会");
        assertEquals(H1 + "pbbase/mould/news/view.HTML?newsId=9010", openedUrl(app));
        backToStudy();
        more("专题党课", PartNewsFragment.class);
        shows("tv_content", "专题党课：坚定理想信念", "专题党课：严守党的纪律");
        backToStudy();
        more("心得体会", PartNewsFragment.class);
        shows("tv_content", "学习党史的几点体会", "做一名合格网格员的心得");
    }

    @Test
    public void myQuizScoresListNewestFirstOrNoData() throws Exception {
        openStudy();
        // A later attempt at 第二章's quiz, sent as its page sends it (one answer of two right).
        pagePost(H1 + "party/answer/answer.HTML?directoryId=7002", "submit.htm", "directoryId=7002&q7204=A&q7205=C");
        more("自我测试", MyScoreFragment.class);
        shows("tv_title", "第二章 党的组织制度", "第一章 党员");
        shows("tv_score", "10", "20");
        backToStudy();
        // Another user with no quiz attempts should see the single 暂无数据 placeholder instead of
        // rows.
        loginAgain("13800000002");
        more("自我测试", MyScoreFragment.class);
        app.waitFor("no scores", () -> app.texts("tv_empty").equals(Arrays.asList("暂无数据")));
    }
}
