/*
 * Covers the party-news pages: column tabs with their article lists, keyword search, video play
 * counts and the home page's scrolling notice. openNews logs in and waits for NewsRootFragment.
 * openedUrl waits until vitowebView exists and has an address, then returns that address; it is
 * static and takes the driver as a parameter. Expected addresses are H followed by a page path
 * that carries the item's id.
 */
package com.ralbelio.partybuild;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralbelio.partybuild.fragments.NewsRootFragment;
import com.ralbelio.partybuild.fragments.SearchNewsFragment;
import com.ralbelio.partybuild.fragments.URLFragment;
import com.ralbelio.partybuild.fragments.VideoPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Party news: columns and articles, search, videos, and the home page's scrolling notice. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Base prefix that each opened news or notice page address begins with.
     */
    static final String H = "http://203.0.113.10:8092/pbbase.web/";

    private final AppDriver app = new AppDriver();

    /** The address of the web page just opened on top. */
    static String openedUrl(AppDriver app) {
        // The view and its URL can both appear late, so the check waits for both before reading.
        app.waitFor("web page", () -> app.find("vitowebView") != null && ((WebView) app.find("vitowebView")).getUrl() != null);
        return ((WebView) app.find("vitowebView")).getUrl();
    }

    private void openNews() {
        app.loginAs("13800000001");
        app.tap("党建新闻");
        app.waitFor("news", () -> app.childPage() instanceof NewsRootFragment);
    }

    @Test
    public void newsShowsTheShownColumnsAndAColumnsArticlesInOrder() {
        openNews();
        app.waitForText("基层党建工作推进会召开");
        ViewPager columns = (ViewPager) app.find("vp");
        List<String> titles = new ArrayList<>();
        // Titles are read straight from the pager's adapter, so only the columns that got a page
        // are counted.
        for (int i = 0; i < columns.getAdapter().getCount(); i++) titles.add(columns.getAdapter().getPageTitle(i).toString());
        assertEquals(Arrays.asList("党建要闻", "通知公告", "视频新闻"), titles);
        assertEquals(Arrays.asList("市委召开全面从严治党工作会议", "市直机关开展“学习强国”知识竞赛", "基层党建工作推进会召开"),
                app.texts("tv_content"));
        // After visiting the other two columns and coming back, 党建要闻 must still hold exactly its
        // three articles.
        for (String column : Arrays.asList("通知公告", "视频新闻", "党建要闻")) app.tap(column);
        app.waitForText("基层党建工作推进会召开");
        assertEquals(3, app.texts("tv_content").size());
        app.tap("市委召开全面从严治党工作会议");
        // newsId 9001 in the address identifies the first article.
        assertEquals(H + "pbbase/mould/news/view.HTML?newsId=9001", openedUrl(app));
    }

    @Test
    public void searchFindsArticlesByTitle() {
        openNews();
        app.tap("tv_search");
        app.waitFor("search", () -> app.childPage() instanceof SearchNewsFragment);
        // Entering with an empty box is refused with a toast before any search runs.
        app.enter("et_search");
        assertEquals("请输入关键字", app.lastToast());
        app.type("et_search", "党课");
        app.enter("et_search");
        app.waitForText("专题党课：严守党的纪律");
        assertEquals(Arrays.asList("专题党课：坚定理想信念", "专题党课：严守党的纪律"), app.texts("tv_content"));
        // A word that no title contains gives the empty-state text and no rows.
        app.type("et_search", "不存在的词");
        app.enter("et_search");
        app.waitForText("暂无数据");
        assertEquals(Collections.emptyList(), app.texts("tv_content"));
    }

    @Test
    public void videosShowTheirPlaysAndAPlayIsCounted() {
        openNews();
        app.tap("视频新闻");
        app.waitForText("微党课：红船精神");
        assertEquals(Arrays.asList("微党课：红船精神", "基层党建工作纪实"), app.texts("tv_videoTitle"));
        // Counts of ten thousand or more are shown in 万, so 12600 plays shows as 1.26万; after one
        // play, 12601 shows as 1.2601万.
        assertEquals(Arrays.asList("1.26万", "856"), app.texts("tv_readSum"));
        app.tap("微党课：红船精神");
        app.waitFor("player", () -> app.childPage() instanceof VideoPlayFragment);
        app.back();
        app.waitFor("back to the videos", () -> app.childPage() instanceof NewsRootFragment);
        // The pull reloads the list so the play counted by opening the player is shown.
        app.pull("tv_videoTitle", true);
        app.waitForText("1.2601万");
    }

    @Test
    public void theScrollingNoticeOpensWithItsTitle() {
        app.loginAs("13800000001");
        app.tap("主页");
        app.waitForText("本周五下午召开支部党员大会");
        app.tap("本周五下午召开支部党员大会");
        app.waitFor("notice page", () -> app.childPage() instanceof URLFragment);
        // noticeId 9101 identifies the notice, and the page's title view shows the notice's own
        // title.
        assertEquals(H + "base/authoriza/notice/view.HTML?noticeId=9101", openedUrl(app));
        assertEquals("本周五下午召开支部党员大会", String.valueOf(((TextView) app.find("title")).getText()));
    }
}
