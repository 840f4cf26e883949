/*
 * Tests the grid service desk for two seeded roles: the grid member who reports events and the
 * person an event waits on. The tests cover the tabs a member sees, rejecting an event and the
 * rule that assigning needs a person. They also cover the handled list, search by name with
 * paging, and a full event report with two pictures and a date. Field-level steps go through
 * choose(), which picks from the indexed tv_content field's list. A logout is triggered by posting
 * an Action on EventBus.
 */
package com.ralbelio.partybuild;

import android.support.v7.widget.RecyclerView;

import com.ralbelio.base.action.Action;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.fragments.service.EventSearchListFragment;
import com.ralbelio.partybuild.fragments.service.ServiceRootFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    /** The seed's running event, reported by 王芳 and waiting on 赵强. */
    private static final String EVENT = "5号楼楼道堆放杂物存在消防隐患";
    /**
     * A seeded image used for both the event picture and the processing picture.
     */
    private static final String PHOTO = "stubs/server/files/download/seed/grid1.png";

    private final AppDriver app = new AppDriver();

    /**
     * Opens 党员服务 and waits until the service desk is the child page.
     */
    private void openService() {
        app.tap("党员服务");
        app.waitFor("service desk", () -> app.childPage() instanceof ServiceRootFragment);
    }

    @Test
    public void gridMemberSeesReportAndTheThreeTabs() {
        app.loginAs("13800000003");
        openService();
        assertNotNull(app.screen(), app.find("上报"));
        assertNotNull(app.find("我的办件"));
        // The member's own desk starts empty, so its list shows 暂无数据.
        app.waitForText("暂无数据");
        app.tap("事件查询");
        app.waitForText("查询");
        assertNotNull(app.find("tv_name"));
    }

    @Test
    public void rejectSendsTheEventBackAndAssignNeedsSomeone() {
        // This account is the one the seeded event waits on, so the event appears on its desk.
        app.loginAs("13800000004");
        openService();
        app.waitForText(EVENT);
        app.tap(EVENT);
        app.waitForText("楼道杂物较多，需协调物业和消防清理。");
        // 提交 offers the 分派 and 驳回 choices. Submitting an assignment with nobody picked is refused,
        // and back returns to the event.
        app.tap("提交");
        app.tap("分派");
        app.waitForText("事件分派");
        app.tap("提交");
        assertEquals("请选择分派人员", app.lastToast());
        app.back();
        app.tap("提交");
        app.tap("驳回");
        app.waitForText("驳回事件");
        app.type("et_edit", "材料不全，请补充照片");
        app.tap("提交");
        app.waitFor("back on the desk", () -> app.childPage() instanceof ServiceRootFragment);
        // After the rejection the event has left this user's desk.
        app.waitForText("暂无数据");

        // Posting a LoginOut action on the default EventBus logs the user out and brings back the
        // login page.
        Action out = new Action();
        out.setmActionType("LoginOut");
        EventBus.getDefault().post(out);
        app.waitForMainPage(LoginFragment.class);
        app.login("13800000003", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.waitForText("党建新闻");
        openService();
        app.waitForText(EVENT);
        app.tap(EVENT);
        // The reporter now sees the rejection reason on the event.
        app.waitForText("材料不全，请补充照片");
    }

    @Test
    public void handledListAndSearchByName() {
        app.loginAs("13800000003");
        openService();
        app.tap("我的办件");
        app.waitForText("幸福小区3号楼旁垃圾堆放");
        assertNotNull(app.find(EVENT));
        // The handled list holds only this member's own events.
        assertNull("another's event", app.find("邻里噪音纠纷"));
        app.tap("事件查询");
        app.type("tv_name", "楼道");
        app.tap("btn_search");
        app.waitFor("results", () -> app.childPage() instanceof EventSearchListFragment);
        app.waitForText(EVENT);
        // Pulls the result list to ask for the next page. The wait gives that request time to
        // finish.
        app.pull(EVENT, false);
        app.idle(1000);
        // The search matches one event, so loading another page leaves the count at 1.
        assertEquals("the next page adds nothing", 1, ((RecyclerView) app.find("can_content_view")).getAdapter().getItemCount());
        app.back();
        app.type("tv_name", "不存在的事件");
        app.tap("btn_search");
        app.waitFor("results", () -> app.childPage() instanceof EventSearchListFragment);
        app.waitForText("暂无数据");
    }

    /**
     * Taps the field-th tv_content field, then waits for its choice list and picks item.
     */
    private void choose(int field, String item) {
        app.tapn(field, "tv_content");
        app.waitForText(item);
        app.tap(item);
    }

    @Test
    public void reportAnEventWithEventAndProcessingPictures() throws Exception {
        app.loginAs("13800000003");
        openService();
        app.tap("上报");
        app.waitForText("事件描述");
        app.tap("tv_right");
        // Submitting the empty form is refused.
        assertEquals("请填写完整数据", app.lastToast());

        app.typen(1, "et_content", "6号楼井盖破损");
        choose(1, "日常事件");
        choose(2, "城市管理");
        choose(3, "网格员巡查");
        choose(4, "安全隐患");
        choose(5, "消防隐患");
        // The sixth field is confirmed with its preset value.
        app.tapn(6, "tv_content");
        app.waitForText("确定");
        app.tap("确定");
        app.typen(2, "et_content", "井盖破损，存在安全隐患。");
        app.typen(3, "et_content", "已设置警示围挡。");
        // Each picture slot opens the camera, and photo() feeds in the seeded image.
        app.tapn(2, "imageView");
        app.photo(PHOTO);
        app.tapn(1, "imageView");
        app.photo(PHOTO);
        app.tapn(7, "tv_content");
        app.date("2026-12-20", null);
        app.tap("确定");
        app.tap("tv_right");
        app.waitFor("saved", () -> app.childPage() instanceof ServiceRootFragment);

        app.tap("我的办件");
        app.waitForText("6号楼井盖破损");
        app.tap("6号楼井盖破损");
        app.waitForText("已设置警示围挡。");
        assertNotNull(app.screen(), app.find("2026-12-20"));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of [imageView] markers in the dump, here the two pictures.
        assertEquals(app.screen(), 2, app.screen().split("\\[imageView\\]", -1).length - 1);
    }
}
