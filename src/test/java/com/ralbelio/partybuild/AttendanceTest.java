/*
 * Drives the attendance flow for a grid member through the shared app driver, with the device
 * position set through the stub.lat and stub.lng system properties. One test punches in inside the
 * group's range, then moves out of range to reach the field punch page. It checks that a field
 * punch needs a photo and that moving back into range shows the normal punch type. It then leaves
 * range again and finishes with a field punch.
 */
package com.ralbelio.partybuild;

import android.widget.TextView;

import com.ralbelio.partybuild.fragments.OutWorkerFragment;
import com.ralbelio.partybuild.fragments.SignInFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private final AppDriver app = new AppDriver();

    /**
     * Runs after every test so that no stubbed position carries over into the next test, whichever
     * way this one ended.
     */
    @After
    public void clearPlace() {
        System.clearProperty("stub.lat");
        System.clearProperty("stub.lng");
    }

    /** 王芳's group (幸福社区网格巡查组) has a shift from 00:01 to 23:59 every day, at 幸福社区党群服务中心 within 500 m. */
    @Test
    public void aPunchAtTheGroupsPlaceThenAFieldPunchWithAPhoto() throws Exception {
        // This places the device at the group's service point, which is inside the 500 m range.
        System.setProperty("stub.lat", "39.9165");
        System.setProperty("stub.lng", "116.4105");
        app.loginAs("13800000003");
        app.tap("考勤打卡");
        app.waitFor("punch page", () -> app.childPage() instanceof SignInFragment);
        app.waitForText("幸福社区网格巡查组");
        app.waitFor("located", () -> app.find("定位中...") == null);
        app.tap("上班打卡");
        app.waitForText("打卡成功");
        app.tap("我知道了");
        app.waitForText("下班打卡");
        // The shift starts at 00:01, so a punch made at almost any hour falls after the start and
        // is marked 迟到.
        assertEquals("迟到", ((TextView) app.find("tv_sign_type")).getText().toString());

        // With no stubbed position the device is out of range, so 下班打卡 opens the field punch page
        // instead of punching.
        clearPlace();
        app.tap("tv_relocation_end");
        app.tap("下班打卡");
        app.waitFor("field punch page", () -> app.childPage() instanceof OutWorkerFragment);
        app.waitForText("外勤打卡");
        app.tap("tv_punch_now");
        // Punching before a photo is taken is refused with this toast.
        assertEquals("请进行拍照", app.lastToast());
        System.setProperty("stub.lat", "39.9165");
        System.setProperty("stub.lng", "116.4105");
        // Tapping the location title reads the position again, which picks up the properties that
        // were just set.
        app.tap("tv_location_title");
        app.waitFor("back in range", () -> app.text("tv_distance").contains("在考勤范围内"));
        assertEquals("正常", app.text("tv_punch_type"));
        clearPlace();
        app.tap("tv_location_title");
        app.waitFor("out of range again", () -> app.text("tv_distance").startsWith("距最近的考勤范围"));
        // The seeded banner image serves as the photo, which lets the out-of-range punch go
        // through.
        app.tap("img_take_photo");
        app.photo("stubs/server/files/download/seed/banner1.png");
        app.tap("tv_punch_now");
        app.waitForText("外勤打卡成功");
    }
}
