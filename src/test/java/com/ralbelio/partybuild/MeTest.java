/*
 * Drives the member's own pages through AppDriver and checks them against the seeded server data:
 * masked profile fields, points, verification state, daily check-in, cache clearing, the update
 * check and sharing. Each test logs in with loginAs, moves by tapping visible labels or view ids,
 * and waits for text before reading views because the pages fill asynchronously. Points figures
 * come from the seed ledger plus the one point today's login adds, so a check-in takes 14 to 15.
 */
package com.ralbelio.partybuild;

import android.content.Intent;

import com.ralbelio.base.action.Action;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.account.AuthenticationFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The member's own pages: profile, personal centre, daily check-in, settings and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and no
     * page state carries over.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void profileShowsTheMembersMaskedIdentityAndPoints() {
        app.loginAs("13800000001");
        app.tap("个人主页");
        app.waitForText("个人资料");
        app.tap("个人资料");
        // 13 points in the seed ledger and 1 for today's login.
        app.waitForText("积分：14");
        app.waitForText("状态：已认证");
        assertEquals("姓名：张建国", app.text("tv_name"));
        assertEquals("身份证号：11010********11234", app.text("tv_idcard"));
        assertEquals("所属党组织：市委办****党支部", app.text("tv_party"));
    }

    @Test
    public void personalCentreShowsTheMemberAndItsInfoRowFollowsVerification() {
        app.loginAs("13800000001");
        app.tap("我的");
        app.waitForText("账号与安全");
        assertEquals("张建国", app.text("tv_name"));
        assertEquals("市委办公室第一党支部", app.text("tv_zuzhiming"));
        app.tap("我的信息");
        // Member 13800000001 is already verified, so the info row only shows a toast and opens no
        // page.
        assertEquals("已完成认证", app.lastToast());

        // Posting a LoginOut action on the default EventBus logs out without the settings UI, and
        // the main page becomes LoginFragment.
        Action out = new Action();
        out.setmActionType("LoginOut");
        EventBus.getDefault().post(out);
        app.waitForMainPage(LoginFragment.class);
        // Member 13800000002 is not verified, so the same row opens the authentication page
        // instead.
        app.login("13800000002", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.tap("我的");
        app.waitForText("李明");
        app.tap("我的信息");
        app.waitFor("authentication", () -> app.childPage() instanceof AuthenticationFragment);
        app.waitForText("党员认证");
    }

    @Test
    public void checkInOnceADayAddsAPoint() {
        app.loginAs("13800000001");
        app.tap("个人主页");
        app.waitForText("签到");
        app.idle(1000); // the page asks the server whether today is signed
        app.tap("tv_qiandao");
        app.waitForText("已签到");
        app.tap("个人资料");
        // This is 14 after login plus 1 for the check-in.
        app.waitForText("积分：15");
        // Back on the home page, a second check-in on the same day is refused with a toast.
        app.back();
        app.tap("tv_qiandao");
        assertEquals("今日已签到", app.lastToast());
    }

    @Test
    public void settingsClearTheCacheAndCheckForUpdates() throws Exception {
        app.loginAs("13800000001");
        // What the app has cached so far (Glide's images) depends on timing: a cached file makes it sure.
        Files.write(new File(app.activity.getCacheDir(), "cached.bin").toPath(), new byte[2048]);
        app.tap("我的");
        app.tap("账号与安全");
        app.waitForText("清除缓存");
        // text_view holds the cache size, and the 2048-byte file makes it non-zero before
        // clearing.
        assertNotEquals("0.00B", app.text("text_view"));
        app.tap("清除缓存");
        app.back();
        app.tap("账号与安全");
        app.waitForText("清除缓存");
        // The page is reopened so that the size is read afresh after clearing.
        assertEquals("0.00B", app.text("text_view"));
        app.tap("检查更新");
        // The update answer comes asynchronously, so the toast is polled instead of read once.
        app.waitFor("update answer", () -> "已是最新版本".equals(app.lastToast()));
    }

    @Test
    public void shareStartsTheChooserWithTheShareText() {
        app.loginAs("13800000001");
        app.tap("我的");
        app.tap("分享");
        // The last started intent comes from the share tap, and describe renders it as the action
        // and the text, which must equal the text parameter of the fenxiang action.
        List<Intent> started = app.started();
        String text = HomeMoreFunHelper.getInstance().getActionByTag("fenxiang").getmParameters().get("text");
        assertEquals(Intent.ACTION_CHOOSER + " " + text, AppDriver.describe(started.get(started.size() - 1)));
    }
}
