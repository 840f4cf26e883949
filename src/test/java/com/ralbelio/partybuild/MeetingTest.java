/*
 * Checks the 三会一课 meeting list and details for member 13800000001, then sign-in with its location
 * check. openMeeting logs in, opens the list, taps the named meeting and waits until the details
 * page shows its sign state, which must happen before tv_stateName is read. The sign-in test sets
 * the stub.lat and stub.lng system properties, and the @After method clears both so later tests
 * start without them.
 */
package com.ralbelio.partybuild;


import com.ralbelio.partybuild.fragments.MeetingDetailsFragment;
import com.ralbelio.partybuild.fragments.MeetingFragment;
import com.ralbelio.partybuild.fragments.MeetingSignInFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveThePlace() {
        System.clearProperty("stub.lat");
        System.clearProperty("stub.lng");
    }

    private void openMeeting(String name) {
        app.loginAs("13800000001");
        app.tap("三会一课");
        app.waitFor("meetings", () -> app.childPage() instanceof MeetingFragment);
        app.waitForText(name);
        app.tap(name);
        app.waitFor("details", () -> app.childPage() instanceof MeetingDetailsFragment);
        app.waitForText("签到状态：");
    }

    /** The branch's meetings with their states; a meeting's details list its attendees and sign state. */
    @Test
    public void theBranchMeetingsAndADetail() {
        app.loginAs("13800000001");
        app.tap("三会一课");
        app.waitForText("党史专题党课");
        // Only this member's branch meetings are listed, in this order, each with its own state.
        assertEquals(Arrays.asList("支委会", "支部党员大会", "党课"), app.texts("tv_meetingName"));
        assertEquals(Arrays.asList("未开始", "签到中", "已结束"), app.texts("tv_meetingState"));
        // find returns null for text not on screen, so a meeting of another branch must not be
        // listed.
        assertNull("another branch's", app.find("网格化服务经验交流"));

        app.tap("党课");
        app.waitFor("details", () -> app.childPage() instanceof MeetingDetailsFragment);
        app.waitForText("已签到");
        // The finished 党课 lists two attendees separated by two spaces, and trim drops padding
        // around the view text.
        assertEquals("张建国  刘洋", app.text("tv_attendNames").trim());
        assertEquals("2", app.text("tv_attendSum").trim());
        assertEquals("已结束", app.text("tv_meetingStateName").trim());
    }

    /** Signing in far from the meeting is refused, at its place it succeeds, and only once. */
    @Test
    public void signInAtTheMeetingPlaceOnce() {
        openMeeting("支部党员大会");
        // The open 支部党员大会 starts unsigned for this member.
        app.waitFor("not signed", () -> "未签到".equals(app.text("tv_stateName").trim()));
        app.tap("iv_sign");
        app.waitFor("sign page", () -> app.childPage() instanceof MeetingSignInFragment);
        app.tap("签到");
        // With no position properties set, the sign-in is refused as too far from the meeting.
        app.waitFor("too far", () -> "请前往会议地点再签到".equals(app.lastToast()));

        // With these coordinates set, the same tap succeeds and the app returns to the details
        // page with one attendee.
        System.setProperty("stub.lat", "39.9087");
        System.setProperty("stub.lng", "116.3975");
        app.tap("签到");
        app.waitFor("signed", () -> "签到成功".equals(app.lastToast()) && app.childPage() instanceof MeetingDetailsFragment);
        app.waitForText("已签到");
        assertEquals("张建国", app.text("tv_attendNames").trim());

        // A second sign-in is refused with its own toast.
        app.tap("iv_sign");
        app.waitFor("sign page", () -> app.childPage() instanceof MeetingSignInFragment);
        app.tap("签到");
        app.waitFor("refused", () -> "您已签到，请勿重复签到".equals(app.lastToast()));
    }
}
