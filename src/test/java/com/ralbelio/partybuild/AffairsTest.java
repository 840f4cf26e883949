package com.ralbelio.partybuild;

import android.widget.TextView;

import com.ralbelio.partybuild.fragments.service.EventDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Text measured as on a device (as the console start does): with the host's legacy text sizes the
 * quick-entry grid fills the phone-sized screen and leaves the event list no height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AffairsTest {

    private final AppDriver app = new AppDriver();

    /** A grid member's 党务 page lists the server's finished events; a row opens its detail. */
    @Test
    public void aGridMemberSeesTheEventsAndOpensOne() {
        app.loginAs("13800000003");
        app.waitForText("幸福小区3号楼旁垃圾堆放");
        app.waitForText("邻里噪音纠纷");
        assertNull("still running", app.find("5号楼楼道堆放杂物存在消防隐患"));

        app.tap("邻里噪音纠纷");
        app.waitFor("event detail", () -> app.childPage() instanceof EventDetailFragment);
        app.waitForText("8号楼住户反映楼上装修噪音持续到深夜，双方多次争执。");
        assertEquals("邻里噪音纠纷", ((TextView) app.find("tv_name")).getText().toString());
    }
}
