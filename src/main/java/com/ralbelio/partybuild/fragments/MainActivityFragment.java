/*
 * Builds the bottom-tab home screen from a JSON asset. initContent reads the asset and parses it
 * into GroupAppData. For each group item it creates a page fragment by reflection from the class
 * name in the item's action, and a tab entry whose icons are looked up by drawable name. The pages
 * go into a FragmentPagerAdapter on the ViewPager, and findViews has already tied the bottom
 * navigation to that pager, so both fields must be set before initContent runs. While resumed, a
 * "MoveToFirstPage" action from the default EventBus jumps to page 0, and refreashMainPage
 * forwards a refresh to the page on screen.
 */
package com.ralbelio.partybuild.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.entity.GroupAppData;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ResourceUtils;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.widget.navigationtab.BottomNavigationWrapper;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivityFragment extends BaseFragment implements JsonLoaderCallBack{
    private static final String TAG = "MainActivityFragment";

    private static final int GET_HOME_DATA = 0x00;
    private static final int GET_GROUP_RELATION = 0x01;
    private static final int CONTACT_LIST = 0x03;
    private static final int CONNECT = 0x04;


    private ViewPager viewPager;
    private BottomNavigationWrapper bottomNavigationLayout;
    private QuickFragmentPageAdapter quickFragmentPageAdapter;


    private GroupAppData mHomeData;
    private View newDotView;


    private boolean mInitActionFlag;
    private MaterialDialog materialDialog = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.setAddToCurrentFragment(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps repeated onResume calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once unregistered, MoveToFirstPage actions posted while paused are not delivered to this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_main, null);
    }

    @Override
    public void findViews() {
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        bottomNavigationLayout = (BottomNavigationWrapper) contentView.findViewById(R.id.bottom_navigation_layout);
        // The navigation wrapper is tied to the pager here, before initContent gives the pager its
        // adapter and its tabs.
        bottomNavigationLayout.attachViewPager(viewPager);
        newDotView = contentView.findViewById(R.id.news_dot);
        newDotView.setVisibility(View.GONE);
    }

    @Override
    public void initHeader() {
        this.header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        BufferedReader reader = null;
        try {
            InputStream inputStream = mContext.getAssets().open("json/vito_home_tab_data.json");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The asset is read in 8K-char chunks, and only len chars are appended each time
            // because the last read may fill the buffer only partly; for example, 10,000 chars
            // arrive as 8192 and then 1808.
            char[] cbuf = new char[8 * 1024];
            StringBuilder sb = new StringBuilder();
            int len;
            while (-1 != (len = reader.read(cbuf))) {
                sb.append(cbuf, 0, len);
            }
            // A read or parse failure in either catch below leaves mHomeData null.
            mHomeData = JsonUtils.createObjectMapper().readValue(sb.toString(),
                    GroupAppData.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after both success and failure, so the tab setup below lives
            // inside it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // tabs are built from whatever home data is available, even if loading failed
            if (mHomeData == null) {
                // With no parsed data, the pager gets no adapter and no tabs. Because this return
                // is inside finally, it also skips the checkStartHisAction call after the try.
                return;
            }
            List<BaseFragment> fragmentList = new ArrayList<>();
            List<BottomNavigationWrapper.TabEntity> tabEntityList = new ArrayList<>();
            // Each item yields exactly one page and one tab in the same order, so tab i matches
            // page i.
            for (GroupAppData groupAppData : mHomeData.getGroupItemData()) {
                //类加载器
                BaseFragment fragment = null;
                // The named class must be a BaseFragment subclass with an accessible no-arg
                // constructor. If a caught reflection error occurs, fragment stays null and the
                // null is still added, which keeps the page and tab counts equal.
                try {
                    //Class.forName()  加载类
                    //newInstance  创建实例(对象)
                    fragment = (BaseFragment) Class.forName(groupAppData.getmAction().getFragmentName()).newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                fragmentList.add(fragment);
                BottomNavigationWrapper.TabEntity tabEntity = new BottomNavigationWrapper.TabEntity();
                tabEntity.setTabName(groupAppData.getTitleText());
                // The normal and selected icon names from the item are resolved to drawable ids in
                // the application's own package.
                tabEntity.setNormalDrawable(ResourceUtils.getResourceID(getActivity().getResources(),
                        groupAppData.getmImageResourceName_nor(),
                        "drawable",
                        getActivity().getApplication().getPackageName()));
                tabEntity.setSelectedDrawable(ResourceUtils.getResourceID(getActivity().getResources(),
                        groupAppData.getmImageResourceName(),
                        "drawable",
                        getActivity().getApplication().getPackageName()));
                tabEntityList.add(tabEntity);
            }
            // A limit equal to the page count keeps every page's fragment alive; with 4 tabs the
            // limit is 4, so no page is torn down when the user swipes away from it.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            FragmentManager fm = getChildFragmentManager();
            QuickFragmentPageAdapter mVitoPageAdapter = new QuickFragmentPageAdapter(fm, fragmentList);
            quickFragmentPageAdapter = mVitoPageAdapter;
            viewPager.setAdapter(mVitoPageAdapter);
            // The screen opens on the second page. With only one item, ViewPager clamps the index
            // to 0.
            viewPager.setCurrentItem(1);
            bottomNavigationLayout.initTabLayout(tabEntityList);
        }
        checkStartHisAction();
    }

    @Override
    public void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The navigation's position is synced on every scroll-state change, including when
                // a swipe settles.
                bottomNavigationLayout.setmCurrentPosition(viewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void doThingsByJsonOk(Object obj, int requestFlag) {
        super.doThingsByJsonOk(obj, requestFlag);

    }

    @Override
    public void doThingsByJsonFail(int errCode, String msg, int requestFlag) {
        super.doThingsByJsonFail(errCode, msg, requestFlag);
        Log.i(TAG, errCode+":"+msg);
    }

    public synchronized void onEventMainThread(Action action) {
        String actionType = action.getmActionType();
        if (actionType.equals("MoveToFirstPage")) {
            viewPager.setCurrentItem(0);//跳转到主页
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
            return;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void refreashMainPage() {
        // Before initContent has built the adapter, or when loading failed, a refresh does
        // nothing.
        if (null == this.quickFragmentPageAdapter) {
            return;
        }
        Class<BaseFragment> fragmentClass = BaseFragment.class;
        // getItem returns the prebuilt instance from the list. A null left by a failed reflection
        // fails isInstance, so it is skipped.
        Fragment fragment = this.quickFragmentPageAdapter.getItem(this.viewPager.getCurrentItem());
        if (fragmentClass.isInstance(fragment)) {
            ((BaseFragment)fragment).refreashPage();
        }
    }

    /**
     * The adapter serves the caller's list as given: getItem hands back the stored instances and
     * never creates new fragments.
     */
    private static class QuickFragmentPageAdapter<T extends BaseFragment> extends FragmentPagerAdapter {
        private List<T> mList;

        public QuickFragmentPageAdapter(FragmentManager fm, List<T> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
