/*
 * Tab root whose header shows a right-hand image that, when tapped, replaces the child container
 * with PractContentFragment; the header title comes from the "tText" argument.
 */
package com.ralbelio.partybuild.fragments.pract;

import android.view.View;

import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.fragments.TabsRootFragment;

public class PractRootFragment extends TabsRootFragment {

    @Override
    public void initHeader() {
        super.initHeader();
        header.mRightImage.setVisibility(View.VISIBLE);
        header.mRightImage.setImageResource(R.drawable.dg_6);
        // Requires non-null arguments.
        header.setTitle(getArguments().getString("tText"));
    }

    @Override
    public void setListener() {
        super.setListener();
        header.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceChildContainer(PractContentFragment.class,true);

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false.
        return false;
    }
}
