/*
 * Tab root for the party organization section; its header title comes from the tText argument and
 * is drawn in black.
 */
package com.ralbelio.partybuild.fragments.organization;

import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.fragments.TabsRootFragment;

public class PartyOrganizationFragment extends TabsRootFragment {

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle(getArguments().getString("tText"),
                getResources().getColor(R.color.black));
    }
}
