/*
 * Exercises the main page after login: its four-tab pager, the bottom tab icons that mark the
 * selected tab, and the actions posted on EventBus that close child pages or return to the first
 * tab. It also checks that an action stored before login runs after login succeeds and is then
 * cleared. The helpers read the pager and icons from the main page's view tree. Icons are compared
 * through Robolectric's shadow, which records the resource id a drawable came from.
 */
package com.ralbelio.partybuild;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.LoginSuccessfullyAction;
import com.ralbelio.partybuild.fragments.HomeFragment;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.MeetingFragment;
import com.ralbelio.partybuild.fragments.MyCenterFragment;
import com.ralbelio.partybuild.fragments.PartyBuildServiceFragment;
import com.ralbelio.partybuild.fragments.StudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private final AppDriver app = new AppDriver();

    private ViewPager pager() {
        return (ViewPager) app.mainPage().getView().findViewById(R.id.view_pager);
    }

    private Object page(int i) {
        // instantiateItem returns the fragment that the adapter holds at position i.
        return pager().getAdapter().instantiateItem(pager(), i);
    }

    /** The icon the bottom tab at index i shows. */
    private int icon(int i) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) app.mainPage().getView().findViewById(R.id.bottom_navigation_layout)).getChildAt(i);
        // Robolectric's shadow reports which drawable resource the tab's ImageView was created
        // from.
        return shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private void loginAs(String user) {
        // Every login here uses the seeded password, and the helper waits until the main page is
        // up.
        app.toLoginPage().login(user, "123456");
        app.waitForMainPage(MainActivityFragment.class);
    }

    @Test
    public void fourTabsOpenOnPartyAffairsAndSwitchByTapping() {
        loginAs("13800000001");
        assertEquals(4, pager().getAdapter().getCount());
        assertTrue(page(0) instanceof HomeFragment && page(1) instanceof PartyBuildServiceFragment
                && page(2) instanceof StudyFragment && page(3) instanceof MyCenterFragment);
        // After login the pager opens on tab 1, the party affairs service tab, not on home.
        assertEquals(1, pager().getCurrentItem());
        app.waitForText("党员服务");
        assertEquals(R.drawable.tab_service_sel, icon(1));
        assertEquals(R.drawable.tab_home_nor, icon(0));

        app.tap("学习");
        app.waitForText("党章党规");
        assertEquals(2, pager().getCurrentItem());
        assertEquals(R.drawable.tab_study_sel, icon(2));
        assertEquals(R.drawable.tab_service_nor, icon(1));
        app.tap("我的");
        app.waitForText("账号与安全");
        assertEquals(R.drawable.tab_my_sel, icon(3));
        app.tap("主页");
        app.waitForText("互动交流");
        assertEquals(R.drawable.tab_home_sel, icon(0));
    }

    /**
     * Posts a bare Action of the given type on the default EventBus, which is how the main page
     * receives navigation commands.
     */
    private void post(String actionType) {
        Action action = new Action();
        action.setmActionType(actionType);
        EventBus.getDefault().post(action);
    }

    @Test
    public void backToFirstLevelClosesPagesAndBackToFirstPageAlsoShowsHome() {
        loginAs("13800000001");
        app.waitForText("三会一课");
        app.tap("三会一课");
        app.waitFor("meetings", () -> app.childPage() instanceof MeetingFragment);
        post("BackToFirstLevel");
        // Nothing on screen signals that the action has been handled, so the test idles for a
        // fixed time before checking.
        app.idle(1500);
        assertNull(app.childPage());
        // BackToFirstLevel closes the child page but leaves the current tab unchanged.
        assertEquals(1, pager().getCurrentItem());

        app.tap("三会一课");
        app.waitFor("meetings", () -> app.childPage() instanceof MeetingFragment);
        post("BackToFirstPage");
        app.idle(1500);
        assertNull(app.childPage());
        // BackToFirstPage also switches to tab 0, and its icon turns selected.
        assertEquals(0, pager().getCurrentItem());
        assertEquals(R.drawable.tab_home_sel, icon(0));
    }

    @Test
    public void anActionKeptBeforeLoginRunsAfterIt() {
        Action meetings = new Action();
        meetings.setmActionType("Fragment");
        meetings.setContentName("common_child_container");
        meetings.setFragmentName("com.ralbelio.partybuild.fragments.MeetingFragment");
        meetings.setmParameters(new HashMap<String, String>());
        // The action opens MeetingFragment in common_child_container, and it is stored before
        // anyone logs in.
        LoginSuccessfullyAction.setOnLoginSuccessfully(meetings);
        loginAs("13800000001");
        app.waitFor("kept action", () -> app.childPage() instanceof MeetingFragment);
        // After running once, the stored action is cleared.
        assertNull(LoginSuccessfullyAction.getOnLoginSuccessfully());
    }
}
