package com.ralbelio.partybuild;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): Robolectric's own TabHost shadow keeps tabs in a list of its
 * own and finds the TabWidget only through the activity's window, so a FragmentTabHost page (the
 * showcase page, FengCaiLuFragment) finds none while it builds its view. These shadows implement
 * nothing, so Android's real TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
