/*
 * Checks the home tab against the seeded server: the carousel, the notices and the public
 * exchanges, leaving out non-public and expired entries. It also checks pull-to-refresh and the
 * web pages that a notice and an exchange open. openHome logs in before each test and waits for
 * seeded content. The helpers home() and bannerCount() dig the home fragment and its banner pager
 * out of the main page's view tree.
 */
package com.ralbelio.partybuild;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralbelio.base.ui.widget.banner.SimpleImageBanner;
import com.ralbelio.partybuild.fragments.HomeFragment;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.URLFragment;
import com.ralbelio.partybuild.fragments.interaction.InteractionFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private final AppDriver app = new AppDriver();

    /**
     * Waiting for one notice and one exchange confirms that both home requests have loaded before
     * any test runs.
     */
    @Before
    public void openHome() {
        app.toLoginPage().login("13800000001", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.tap("主页");
        app.waitForText("本周五下午召开支部党员大会");
        app.waitForText("流动党员如何转接组织关系？");
    }

    private Fragment home() {
        // Searches the main page's child fragments for the home fragment and fails the test if it
        // is absent.
        for (Fragment f : app.mainPage().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f;
        }
        throw new AssertionError("no home page");
    }

    /** How many pictures the banner turns through. */
    private int bannerCount() {
        // The banner is the first child of ll_content, and its first child is the ViewPager it
        // turns.
        ViewGroup content = (ViewGroup) home().getView().findViewById(R.id.ll_content);
        SimpleImageBanner banner = (SimpleImageBanner) content.getChildAt(0);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The count is 0 until an adapter is set, so waitFor can poll this before the carousel
        // loads.
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }

    private String openedUrl() {
        app.waitFor("web page", () -> app.childPage() instanceof URLFragment);
        // The web page receives its address as the URL argument.
        return app.childPage().getArguments().getString("URL");
    }

    @Test
    public void showsTheServersCarouselNoticesAndPublicExchangesAndRefreshes() {
        app.waitFor("carousel", () -> bannerCount() == 3);
        assertTrue(app.find("党费基数如何确定？") != null);
        assertNull("not public", app.find("内部讨论稿"));
        assertNull("expired", app.find("春节假期值班安排（已过期）"));

        SmartRefreshLayout refresh = (SmartRefreshLayout) home().getView().findViewById(R.id.refresh);
        refresh.autoRefresh();
        // Refreshing reloads everything, so the wait also checks that the carousel and both lists
        // are back after the spinner stops.
        app.waitFor("refreshed", () -> !refresh.isRefreshing() && bannerCount() == 3
                && app.find("流动党员如何转接组织关系？") != null && app.find("本周五下午召开支部党员大会") != null);
    }

    @Test
    public void aNoticeAndAnExchangeOpenTheirPages() {
        app.tap("本周五下午召开支部党员大会");
        // The notice opens a view page for its id. The exchange below opens a review page with its
        // id and type.
        assertTrue(openedUrl().endsWith("base/authoriza/notice/view.HTML?noticeId=9101"));
        app.back();
        // childPage() becoming null shows that back closed the web page.
        app.waitFor("back home", () -> app.childPage() == null);

        app.tap("流动党员如何转接组织关系？");
        assertTrue(openedUrl().endsWith("review-info.HTML?isSub=isSub&expType=ZXZX&expId=9401"));
        app.back();
        app.waitFor("back home", () -> app.childPage() == null);

        app.tap("更多");
        app.waitFor("interaction", () -> app.childPage() instanceof InteractionFragment);
        // The 更多 entry opens the interaction page on its first tab.
        assertEquals(0, ((ViewPager) app.mainPage().getView().findViewById(R.id.view_pager)).getCurrentItem());
    }
}
