/*
 * Builds a tabbed news screen whose tabs come from a server list of news types. initContent
 * creates the loader, requests the type list with request code 0 and shows a wait dialog, which
 * both callbacks hide. On success updateViews creates one child fragment per type, fills
 * mFragments and mTitles in the same order, and binds the pager and sliding tab strip.
 * MyPagerAdapter reads those two shared fields by position, so they must be filled before the
 * adapter is set. The search text opens a search fragment in the child container.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.NewsTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.xutils.view.annotation.ViewInject;

public class NewsRootFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Pages in tab order; index x here matches mTitles[x]. Filled only in updateViews and read by
     * MyPagerAdapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    @ViewInject(R.id.vp)
    ViewPager mViewPager;
    MyPagerAdapter mAdapter;
    @ViewInject(R.id.tl_9)
    SlidingTabLayout mStl;
    JsonLoader mJsonLoader;
    @ViewInject(R.id.tv_empty)
    TextView mEmptyView;

    private TextView tv_search;
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_newsroot, null);
    }

    @Override
    public void findViews() {
        tv_search = (TextView) ViewFindUtils.find(rootView, R.id.tv_search);
        tv_title = (TextView) ViewFindUtils.find(rootView, R.id.tv_title);
        mStl = (SlidingTabLayout) ViewFindUtils.find(rootView, R.id.tl_9);
        mEmptyView = (TextView) ViewFindUtils.find(rootView, R.id.tv_empty);
        mViewPager = (ViewPager) ViewFindUtils.find(rootView, R.id.vp);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initHeader() {
        // The shared header is hidden because this layout carries its own title view.
        header.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping search creates a SearchNewsFragment from the factory and shows it
                // through replaceChildContainer.
                Fragment fragment = FragmentFactory.getInstance().createFragment
                        (SearchNewsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("needtittlebar", "false");
                replaceChildContainer(fragment, true);
            }
        });
    }

    @Override
    public void initContent() {
        tv_title.getPaint().setFakeBoldText(true);
        mJsonLoader = new JsonLoader(getActivity(), this);
        loadTypeList();
        showWaitDialog();
    }

    private void loadTypeList() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/mould/queryDynamicNewsCol.htm";
        requestVo.requestDataMap = new HashMap<>();
        // The queryId parameter selects the server query; request code 0 is what doThingsByJsonOk
        // checks before reading the list.
        requestVo.requestDataMap.put("queryId", "getNewsTypeBy");
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<NewsTypeBean>>>() {
                }, JsonLoader.MethodType.MethodType_Post,
                0);
    }

    @Override
    public void doThingsByJsonOk(Object o, int requestCode) {
        super.doThingsByJsonOk(o, requestCode);
        // The wait dialog is hidden on every OK response, whatever its code.
        hideWaitDialog();
        VitoJsonTemplateBean data = (VitoJsonTemplateBean) o;
        if (data.getCode() == 0) {
            if (requestCode == 0) {
                // The cast matches the TypeReference in loadTypeList, a list of NewsTypeBean.
                updateViews((List<NewsTypeBean>) data.getData());
            }
        } else {
            // A non-zero code shows the server message and replaces the pager with the empty view.
            ToastShow.toastShow(data.getMsg(), Toast.LENGTH_SHORT);
            mEmptyView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }

    }

    void updateViews(List<NewsTypeBean> datas) {
        // A null or empty list shows the empty view and leaves the pager without an adapter.
        if (datas == null || datas.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        // The titles array is sized to the list so mTitles[x] and mFragments index x describe the
        // same type; with 3 types both run from 0 to 2.
        mTitles = new String[datas.size()];
        for (int x = 0; x < datas.size(); x++) {
            NewsTypeBean typeBean = datas.get(x);
            Fragment fragment;
            // A memo of "video" picks VideoListFragment; any other memo, null included since
            // equals is called on the literal, picks PartNewsFragment.
            if ("video".equals(typeBean.getMemo())) {
                fragment = FragmentFactory.getInstance().createFragment(VideoListFragment.class);

            } else {
                fragment = FragmentFactory.getInstance().createFragment(PartNewsFragment.class);
            }
            // Each page gets its type id, its name under "tText" and its flag converted to a
            // string.
            Bundle bundle = new Bundle();
            bundle.putString("Type", typeBean.getId());
            bundle.putString("tText", typeBean.getName());
            bundle.putString("needtittlebar", "false");
            bundle.putString("isFromHome", "true");
            bundle.putString("refreshtype", "both");
            bundle.putString("flag", String.valueOf(typeBean.getFlag()));
            fragment.setArguments(bundle);
            mTitles[x] = typeBean.getName();
            mFragments.add(fragment);
        }

        // The child fragment manager is used because the pages live inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip is bound after the pager has its adapter, with one title per page from
        // mTitles.
        mStl.setViewPager(mViewPager, mTitles);
        mStl.setOnTabSelectListener(this);
    }

    @Override
    public void doThingsByJsonFail(int responseCode, String errorMsg, int requestCode) {
        // A network failure shows the error, hides the wait dialog and shows the empty view in
        // place of the pager.
        super.doThingsByJsonFail(responseCode, errorMsg, requestCode);
        ToastShow.toastShow(errorMsg, Toast.LENGTH_SHORT);
        hideWaitDialog();
        mEmptyView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    /**
     * Serves pages and titles by position from the outer fragment's lists; the count comes from
     * mFragments, so mTitles must hold at least that many entries.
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
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
