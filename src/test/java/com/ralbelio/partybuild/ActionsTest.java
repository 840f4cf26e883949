package com.ralbelio.partybuild;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.base.action.Action;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.MeetingFragment;
import com.ralbelio.partybuild.fragments.MyInfoFragment;
import com.ralbelio.partybuild.fragments.MyScoreFragment;
import com.ralbelio.partybuild.fragments.NewsRootFragment;
import com.ralbelio.partybuild.fragments.PartNewsFragment;
import com.ralbelio.partybuild.fragments.ScoreBoardFragment;
import com.ralbelio.partybuild.fragments.SignInFragment;
import com.ralbelio.partybuild.fragments.XiLieJiangHuaFragment;
import com.ralbelio.partybuild.fragments.account.AuthenticationFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.fragments.account.MySetFragment;
import com.ralbelio.partybuild.fragments.account.ProfileFragment;
import com.ralbelio.partybuild.fragments.fengcailu.FengCaiLuFragment;
import com.ralbelio.partybuild.fragments.interaction.InteractionFragment;
import com.ralbelio.partybuild.fragments.organization.AddressListFragment;
import com.ralbelio.partybuild.fragments.organization.DepartmentTreeFragment;
import com.ralbelio.partybuild.fragments.organization.PartyOrganizationFragment;
import com.ralbelio.partybuild.fragments.partyfee.PartyFeeFragment;
import com.ralbelio.partybuild.fragments.partyfee.PartyFeeListFragment;
import com.ralbelio.partybuild.fragments.pract.PractRootFragment;
import com.ralbelio.partybuild.fragments.ranking.RankingRootFragment;
import com.ralbelio.partybuild.fragments.service.ServiceRootFragment;
import com.ralbelio.partybuild.fragments.volunteer.ActivityListFragment;
import com.ralbelio.partybuild.fragments.volunteer.VolunteerRootFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    private final AppDriver app = new AppDriver();

    private void loginAs(String user) {
        app.login(user, "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.waitForText("党建新闻");
    }

    /** Taps an entry, waits for its page and the text it shows (or a while), then goes back to where it was. */
    private void opens(String entry, Class<?> page, String shows) {
        Fragment before = app.childPage();
        app.tap(entry);
        app.waitFor(entry + " -> " + page.getSimpleName(), () -> page.isInstance(app.childPage()));
        if (shows != null) app.waitForText(shows);
        else app.idle(1000);
        app.back();
        app.waitFor("back from " + entry, () -> app.childPage() == before);
    }

    /** Taps the "more" button of a section of the study page. */
    private void more(String section, Class<?> page, String shows) {
        ((View) sectionTitle(app.activity.getWindow().getDecorView(), section).getParent()).findViewById(R.id.tv_more).performClick();
        app.waitFor(section + " more -> " + page.getSimpleName(), () -> page.isInstance(app.childPage()));
        if (shows != null) app.waitForText(shows);
        else app.idle(1000);
        app.back();
        app.waitFor("back from " + section, () -> app.childPage() == null);
    }

    private static View sectionTitle(View v, String text) {
        if (v.getId() == R.id.tv_title && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = sectionTitle(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void everyRootPageOpensFromItsEntryAndBackReturns() {
        app.toLoginPage();
        loginAs("13800000001");
        opens("党建新闻", NewsRootFragment.class, "通知公告");
        opens("活动广场", InteractionFragment.class, null);
        opens("三会一课", MeetingFragment.class, "支委会");
        opens("实践活动", PractRootFragment.class, "我的活动");
        opens("志愿服务", VolunteerRootFragment.class, "活动大厅");
        opens("爱心+", ActivityListFragment.class, "爱心捐赠");
        opens("党组织", PartyOrganizationFragment.class, "其他组织");
        opens("组织架构", DepartmentTreeFragment.class, "组织架构");
        opens("通讯录", AddressListFragment.class, "通讯录");
        opens("党费缴纳", PartyFeeFragment.class, "党费缴纳");
        opens("党费账单", PartyFeeListFragment.class, "党费账单");
        opens("考评排名", RankingRootFragment.class, null);
        opens("积分排行", ScoreBoardFragment.class, null);
        opens("考勤打卡", SignInFragment.class, null);

        app.tap("个人主页");
        app.waitFor("my info", () -> app.childPage() instanceof MyInfoFragment);
        opens("个人资料", ProfileFragment.class, "个人资料");
        opens("测试成绩", MyScoreFragment.class, "我的测试成绩");
        app.tap("分享");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).getNextStartedActivity().getAction());
        app.back();
        app.waitFor("back to the tabs", () -> app.childPage() == null);

        app.tap("学习");
        app.waitForText("风采录");
        more("风采录", FengCaiLuFragment.class, "党员风采");
        more("自我测试", MyScoreFragment.class, null);
        more("系列讲话", XiLieJiangHuaFragment.class, "系列讲话");
        more("专题党课", PartNewsFragment.class, "专题党课");
        more("心得体会", PartNewsFragment.class, "心得体会");

        app.tap("我的");
        opens("账号与安全", MySetFragment.class, null);
    }

    @Test
    public void memberServiceIsForGridMembersOnly() {
        app.toLoginPage();
        loginAs("13800000001");
        app.tap("党员服务");
        assertEquals("只有网格员可以查看此页面", app.lastToast());
        app.idle(500);
        assertNull(app.childPage());

        Action out = new Action();
        out.setmActionType("LoginOut");
        EventBus.getDefault().post(out);
        app.waitForMainPage(LoginFragment.class);
        loginAs("13800000003");
        opens("党员服务", ServiceRootFragment.class, "事件查询");
    }

    @Test
    public void anUnverifiedUserIsSentToAuthentication() {
        app.toLoginPage();
        loginAs("13800000002");
        opens("党建新闻", AuthenticationFragment.class, null);
    }
}
