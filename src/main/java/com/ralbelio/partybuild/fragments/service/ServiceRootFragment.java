/*
 * Hosts three list screens in a swipeable ViewPager under a tab row that
 * PartyMembersServiceCtrller builds inside the title layout, and opens a process-saving screen
 * from the commit button. initContent creates the controller with this fragment as its
 * TabChangeListener. initViews then fills mFragments and mTitles in matching index order and
 * attaches the pager adapter, which serves those two lists. A tab tap reaches onTabChange, which
 * moves the pager to the same index, and the fragment listens on EventBus only between onResume
 * and onPause.
 */
package com.ralbelio.partybuild.fragments.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.controller.PartyMembersServiceCtrller;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ServiceRootFragment extends BaseFragment implements PartyMembersServiceCtrller.TabChangeListener {

    private LinearLayout mTitleLayout;
    private PartyMembersServiceCtrller mQuickEntiyCtrller;
    private ViewPager mViewPager;
    private TextView mTvCommit;
    /**
     * Pre-built page fragments; index i here pairs with mTitles[i] and with the tab position
     * passed to onTabChange.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    MyPagerAdapter mAdapter;
    private ImageView mIvBack;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_party_members_service_root, null);
    }

    @Override
    public void findViews() {
        mTitleLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_title);
        mViewPager = (ViewPager) ViewFindUtils.find(rootView, R.id.view_pager);
        mTvCommit = (TextView) ViewFindUtils.find(rootView, R.id.tv_commit);
        mIvBack = (ImageView) ViewFindUtils.find(rootView, R.id.iv_back);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        // Uses mTitleLayout, so findViews must already have run; passing this makes tab clicks
        // call back into onTabChange.
        mQuickEntiyCtrller = new PartyMembersServiceCtrller(getActivity(), mTitleLayout, "members_service_page", this);
        initViews();
    }

    private void initViews() {
        // Sized for exactly the three pages added below; adding a page means growing this array
        // too, or getPageTitle will index past its end.
        mTitles = new String[3];
        Fragment fragment = FragmentFactory.getInstance().createFragment(ServiceListFragment.class);
        Bundle bundle = new Bundle();
        // Each page gets the string "false", not a boolean, under this key, so a reader of the
        // argument has to use getString.
        bundle.putString("needtittlebar", "false");
        fragment.setArguments(bundle);

        Fragment fragment2 = FragmentFactory.getInstance().createFragment(MyServiceListFragment.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("needtittlebar", "false");
        fragment2.setArguments(bundle2);

        Fragment fragment3 = FragmentFactory.getInstance().createFragment(QueryEventFragment.class);
        Bundle bundle3 = new Bundle();
        bundle3.putString("needtittlebar", "false");
        fragment3.setArguments(bundle3);


        mTitles[0] = "我的待办";
        mTitles[1] = "我的办件";
        mTitles[2] = "事件查询";
        mFragments.add(fragment);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        // Uses the child fragment manager because the pages live inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon defers to the activity's own back handling instead of popping
                // anything here.
                ServiceRootFragment.this.getActivity().onBackPressed();
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SaveProcessFragment with an empty argument bundle in the child container,
                // passing true through to replaceChildContainer.
                Fragment fragment = FragmentFactory.getInstance().createFragment(SaveProcessFragment.class);
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                replaceChildContainer(fragment, true);
            }
        });
    }


    /**
     * getCount follows mFragments, getItem hands back the stored instance instead of creating a
     * new one, and getPageTitle reads mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onTabChange(int position) {
        Log.d("onTabChange", "position:" + position);
        // Example: tapping the third tab passes 2, which shows QueryEventFragment.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a second register call when resume repeats without a pause
        // in between; because onPause unregisters, events posted while paused are not delivered
        // here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public synchronized void onEventMainThread(Action action) {
        if (action.getmActionType().equals("AutoRefresh")) {
        } else {
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false to the caller.
        return false;
    }
}
