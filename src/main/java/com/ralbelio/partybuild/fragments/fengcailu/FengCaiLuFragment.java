/*
 * Customizes the base tab-host screen for this section by overriding its header, content and
 * tab-item hooks. The header title comes from the "tText" argument. Content setup swaps in this
 * section's tab background and text-colour resources, a full background image, and a transparent
 * divider and tab strip with a top margin. Each tab item view gets extra padding.
 */
package com.ralbelio.partybuild.fragments.fengcailu;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.fragments.TabHostFragment;

public class FengCaiLuFragment extends TabHostFragment {
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initHeader() {
		super.initHeader();
		if (getArguments() != null) {
			// "FCL" is used only when arguments exist but lack "tText"; with no arguments the base
			// header title stays.
			header.setTitle(getArguments().getString("tText", "FCL"));
		}
	}

	@Override
	public void initContent() {
		super.initContent();
		bgdrawableid = R.drawable.bg_fengcailu_tab_item;
		textColorRid = R.drawable.color_fengcailu_tab_item_text;
		containerView.setBackgroundResource(R.drawable.fengcailu);
		mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
		mTabHost.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; the 25 top margin is in raw
		// pixels, not dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.topMargin = 25;
		mTabHost.setLayoutParams(params);
	}

	@Override
	protected View getTabItemView(int i) {
		View view = super.getTabItemView(i);
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.par_lay);
		// Padding is in raw pixels (8 left and right, 5 top and bottom) and relies on the item
		// layout containing a LinearLayout with id par_lay.
		linear.setPadding(8, 5, 8, 5);
		return view;
	}
}
