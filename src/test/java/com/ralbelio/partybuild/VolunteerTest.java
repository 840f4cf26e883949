/*
 * Checks the volunteer pages: 我的活动 lists the user's own ended activity but not the hall's, and
 * 活动大厅 lists open activities but not the ended one. An activity's detail page shows its place and
 * a participant, and its sign-in is refused until the stub.lat and stub.lng system properties put
 * the device at the given coordinates.
 */
package com.ralbelio.partybuild;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {

    private final AppDriver app = new AppDriver();

    @After
    public void clearPlace() {
        System.clearProperty("stub.lat");
        System.clearProperty("stub.lng");
    }

    @Test
    public void browseHallAndMineThenSignInOnlyAtThePlace() {
        app.loginAs("13800000001");
        app.tap("志愿服务");
        app.waitForText("我的活动");
        app.tap("我的活动");
        app.waitForText("文明交通劝导");
        // The screen dump passed as the message shows what was visible if the assertion fails.
        assertNull(app.screen(), app.find("社区义诊"));
        app.tap("活动大厅");
        app.waitForText("社区义诊");
        assertNull("ended", app.find("文明交通劝导"));
        app.tap("关爱孤寡老人志愿服务");
        app.waitForText("幸福社区敬老院");
        assertNotNull(app.screen(), app.find("刘洋"));
        app.tap("点击签到");
        app.waitForText("重新定位");
        // No location properties are set yet, so this first sign-in is expected to be refused with
        // the far-away toast.
        app.tap("rl_sign");
        app.waitFor("refused far away", () -> "请前往会议地点再签到".equals(app.lastToast()));
        // After these coordinates are set, the same tap must succeed, so sign-in depends only on
        // the reported position.
        System.setProperty("stub.lat", "39.9165");
        System.setProperty("stub.lng", "116.4105");
        app.tap("rl_sign");
        app.waitFor("signed in", () -> "签到成功".equals(app.lastToast()));
    }
}
