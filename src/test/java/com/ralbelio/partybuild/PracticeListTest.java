/*
 * Checks the practice-activity lists for member 13800000001: 全部活动 shows three activities in server
 * order, and 我的活动 shows only the one the member joined, polled until the list matches. Back on all
 * activities, opening one shows its description and people_num with the count who joined.
 */
package com.ralbelio.partybuild;

import android.widget.TextView;

import com.ralbelio.partybuild.fragments.pract.PractDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PracticeListTest {

    private final AppDriver app = new AppDriver();

    /** 全部活动 and 我的活动 as the server has them; the detail shows how many joined. */
    @Test
    public void allAndMyActivitiesAndADetail() {
        app.loginAs("13800000001");
        app.tap("实践活动");
        app.waitForText("结对帮扶困难群众走访");
        assertEquals(Arrays.asList("社区环境清洁志愿服务", "主题党日：重温入党誓词", "结对帮扶困难群众走访"), app.texts("event_name"));
        app.tap("我的活动");
        app.waitFor("mine", () -> app.texts("event_name").equals(Arrays.asList("社区环境清洁志愿服务")));

        app.tap("全部活动");
        app.waitForText("主题党日：重温入党誓词");
        app.tap("主题党日：重温入党誓词");
        app.waitFor("detail", () -> app.childPage() instanceof PractDetailFragment);
        app.waitForText("集体重温入党誓词，观看专题教育片。");
        assertEquals("2", ((TextView) app.find("people_num")).getText().toString());
    }
}
