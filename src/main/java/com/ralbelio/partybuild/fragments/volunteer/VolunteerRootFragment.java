/*
 * Hosts the volunteer home screen: a titled page with two tabs, the activity hall and the user's
 * own activities, each a VolunteerListFragment. initViews creates both pages with different isMine
 * arguments, feeds them to a FragmentPagerAdapter on the ViewPager, and binds the SlidingTabLayout
 * to that pager. Tab taps and page swipes keep each other in step through onTabSelect and
 * onPageSelected. The header title comes from the tText argument.
 */
package com.ralbelio.partybuild.fragments.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralbelio.base.entity.TabEntity;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;

import java.util.ArrayList;

/**
 * 志愿服务首页
 */
public class VolunteerRootFragment extends BaseFragment implements OnTabSelectListener {

    /**
     * Pages read by MyPagerAdapter; their order must match mTitles, with index 0 the hall and
     * index 1 the user's own list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    MyPagerAdapter mAdapter;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_volunteer_root, null);
    }

    @Override
    public void findViews() {
        // Both views must be found before initViews runs, since it uses them without null checks.
        mTabLayout = (SlidingTabLayout) ViewFindUtils.find(rootView, R.id.tl_layout);
        mViewPager = (ViewPager) ViewFindUtils.find(rootView, R.id.view_pager);
    }

    @Override
    public void initHeader() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null and should carry tText, which becomes the black header
        // title.
        String tText = arguments.getString("tText");
        header.setTitle(tText, ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        initViews();
    }

    /**
     * 构建tablayout
     */
    void initViews() {
        mTitles = new String[2];
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("活动大厅", 0, 0));
        tabEntities.add(new TabEntity("我的活动", 0, 0));
        Fragment allActFragment = FragmentFactory.getInstance().createFragment(VolunteerListFragment.class);
        Bundle bundle = new Bundle();
        // A null isMine makes the list fetch the general activity list.
        bundle.putString("isMine", null);
        bundle.putString("needtittlebar","false");
        allActFragment.setArguments(bundle);
        Fragment myActFragment = FragmentFactory.getInstance().createFragment(VolunteerListFragment.class);
        Bundle bundle1 = new Bundle();
        // Any non-null isMine, here "0", makes the list fetch the user's own activities.
        bundle1.putString("isMine", "0");
        bundle1.putString("needtittlebar","false");
        myActFragment.setArguments(bundle1);

        mTitles[0] = "活动大厅";
        mTitles[1] = "我的活动";
        mFragments.add(allActFragment);
        mFragments.add(myActFragment);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; onTabSelect handles the other
                // direction.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // A tab tap moves the pager to the same index.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Serves pages straight from mFragments; FragmentPagerAdapter calls getItem only when the
     * fragment for a page is not already in the fragment manager.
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
            // position is always below getCount, so mTitles must have at least as many entries as
            // mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
