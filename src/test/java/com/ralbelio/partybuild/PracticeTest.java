/*
 * Tests launching a practice activity through its form, then joining one and signing in to it.
 * pickTime taps a time field, sets the day and time in the picker, confirms, and checks that the
 * field reads the day and time joined by a space, using the screen dump as the failure message.
 * The launch test first submits the empty form to get the 请填写完整信息 refusal, then fills each field
 * and submits again.
 */
package com.ralbelio.partybuild;

import android.widget.TextView;

import com.ralbelio.partybuild.fragments.pract.PractContentFragment;
import com.ralbelio.partybuild.fragments.pract.PractDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private final AppDriver app = new AppDriver();

    private void pickTime(String field, String day, String time) {
        app.tap(field);
        app.date(day, time);
        app.tap("确定");
        // Passing the screen dump as the message shows what was on screen if the field holds
        // something else.
        assertEquals(app.screen(), day + " " + time, ((TextView) app.find(field)).getText().toString());
    }

    @Test
    public void launchAPracticeWithoutOnSiteSignIn() {
        app.loginAs("13800000001");
        app.tap("实践活动");
        app.waitForText("我的活动");
        app.tap("iv_right_1");
        app.waitFor("form", () -> app.childPage() instanceof PractContentFragment);
        app.waitForText("志愿服务");
        app.tap("btn_act_start");
        assertEquals("请填写完整信息", app.lastToast());

        app.type("event_theme", "社区义务植树");
        app.pick("spin_pract_type", "主题党日");
        app.type("event_people", "20");
        app.tap("event_address_start");
        app.waitForText("选择地址");
        // The address map is confirmed with the place it starts on.
        app.tap("确定");
        app.waitForText("发起活动");
        pickTime("text_start_time", "2026-12-26", "09:00");
        pickTime("text_end_time", "2026-12-26", "17:00");
        // The sign period is set to the week before the activity day.
        pickTime("text_start_time_sign", "2026-12-18", "09:00");
        pickTime("text_end_time_sign", "2026-12-25", "18:00");
        // Choosing 否 for on-site sign-in hides the sign-in time rows, so find no longer sees them.
        app.pick("spin_sign", "否");
        assertNull("签到 rows hidden", app.find("text_start_time_b"));
        app.type("event_content", "在社区公园义务植树。");
        app.type("event_content_mudi", "美化社区环境。");
        app.tap("btn_act_start");
        app.waitFor("saved", () -> "活动发起成功".equals(app.lastToast()));
        // After saving, the app leaves the form, and the new activity then appears in 我的活动 with
        // its start time.
        app.waitFor("back to the lists", () -> !(app.childPage() instanceof PractContentFragment));
        app.tap("我的活动");
        app.waitForText("社区义务植树");
        app.waitForText("2026-12-26 09:00");
    }

    @Test
    public void joinOnceThenSignIn() {
        app.loginAs("13800000001");
        app.tap("实践活动");
        app.waitForText("主题党日：重温入党誓词");
        app.tap("主题党日：重温入党誓词");
        app.waitFor("detail", () -> app.childPage() instanceof PractDetailFragment);
        app.waitForText("市委办公楼多功能厅");
        app.tap("我要报名");
        app.waitFor("joined", () -> "报名成功".equals(app.lastToast()));
        // A second join is refused, but signing in still works once the member has joined.
        app.tap("我要报名");
        app.waitFor("refused", () -> "您已报名该活动".equals(app.lastToast()));
        app.tap("签到");
        app.waitFor("signed", () -> "签到成功".equals(app.lastToast()));
    }
}
