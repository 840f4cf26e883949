/*
 * Drives app start-up under Robolectric and checks which page appears and when. The first test
 * expects the update service to be bound at once, the main container to stay empty while the
 * splash holds, then the guide page, whose enter button leads to a login page with username,
 * password and login views. The second test launches with false and expects a tips dialog instead
 * of the guide. Confirming that dialog and answering the permissions with true lets the guide
 * appear after the same wait.
 */
package com.ralbelio.partybuild;

import com.ralbelio.partybuild.fragments.GuideFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsGuideThenLogin() {
        AppDriver app = new AppDriver().launch(true);
        assertNotNull("update service bound", app.activity.mService);
        // Two idles of 1000 and 2500 ms straddle the 3 s splash: at 1 s nothing is shown yet, and
        // at 3.5 s the guide must be there.
        app.idle(1000);
        assertNull("the splash holds for 3 s", app.activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        app.idle(2500);
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GuideFragment);
        app.tap("btn_guide_enter");
        // Waits rather than asserts once, because the switch from guide to login page may not be
        // finished when the tap returns.
        app.waitFor("login page", () -> app.activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof LoginFragment);
        assertNotNull(app.find("et_username"));
        assertNotNull(app.find("et_password"));
        assertNotNull(app.find("btn_login"));
    }

    @Test
    public void denyingAPermissionShowsTheTipsDialog() {
        AppDriver app = new AppDriver().launch(false);
        // The same 3.5 s that brings up the guide in the other test leaves the container empty
        // here, so the tips dialog is what blocks start-up.
        app.idle(3500);
        assertNull(app.activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("确定");
        app.answerPermissions(true);
        app.idle(3500);
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GuideFragment);
    }
}
