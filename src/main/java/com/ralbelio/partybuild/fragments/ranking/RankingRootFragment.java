/*
 * Hosts two ranking pages in a tabbed pager and lets the user pick an evaluation year from the
 * header's right text. A tap on that text requests the year codes through JsonLoader. The reply
 * builds a popup list below the text, and choosing an entry relabels the text and posts a
 * timeCallback Action carrying the chosen code on the EventBus. RankingListFragment reloads on
 * that event while it is resumed. A tab selection moves the pager, and a page-change listener
 * moves the tab strip.
 */
package com.ralbelio.partybuild.fragments.ranking;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Description: 排名根页面，包含支部排名和党员排名两个页签，右上角可选择考评年份
 *
 */

public class RankingRootFragment extends BaseFragment implements OnTabSelectListener {

    /**
     * Rebuilt on every successful year reply; its own item handler dismisses it.
     */
    private MyPopupWindow mPopupWindow;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    private String[] mTitles;
    /**
     * Fixed page list served by MyPagerAdapter; its order must match mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    MyPagerAdapter mAdapter;
    private JsonLoader mJsonLoader;
    /**
     * Item clicks index into this list, so it must be the same list the current popup was built
     * from.
     */
    private List<InteractionTypeBean> mYearsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_volunteer_root, null);
    }

    @Override
    public void findViews() {
        mTabLayout = (SlidingTabLayout) ViewFindUtils.find(rootView, R.id.tl_layout);
        mViewPager = (ViewPager) ViewFindUtils.find(rootView, R.id.view_pager);
    }

    @Override
    public void initHeader() {
        // The right text works as the year picker; after a pick it shows the chosen year instead
        // of the prompt.
        header.setTitle("考评排名",ContextCompat.getColor(mContext,R.color.black));
        header.mRightText.setVisibility(View.VISIBLE);
        header.mRightText.setText("选择时间");
    }

    @Override
    public void setListener() {
        // Each tap sends a fresh request for year codes, and the popup appears only when the reply
        // reaches onJsonDataGetSuccess.
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestVo requestVo = new RequestVo();
                requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/basecode/getType.htm";
                requestVo.requestDataMap = new HashMap<>();
                requestVo.requestDataMap.put("checkeds","eva_year");

                // Operation code 0 matches the only case handled in onJsonDataGetSuccess.
                mJsonLoader.load(requestVo,
                        null,
                        new TypeReference<VitoJsonTemplateBean<List<InteractionTypeBean>>>() {
                        },
                        JsonLoader.MethodType.MethodType_Post,
                        0
                );
                  }
        });

    }

    @Override
    public void onJsonDataGetSuccess(Object result, int operationType) {
        super.onJsonDataGetSuccess(result, operationType);
        VitoJsonTemplateBean jsonData = (VitoJsonTemplateBean) result;
        // A reply with a non-zero code opens no popup and shows nothing.
        if (jsonData.getCode() == 0) {
            switch (operationType) {
                case 0: //codeid表取年份数据
                    mYearsList = (List<InteractionTypeBean>) jsonData.getData();
                    mPopupWindow = new MyPopupWindow(mContext, mYearsList, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    // The label is the chosen base code followed by a year suffix
                                    // character.
                                    header.mRightText.setText(mYearsList.get(position).getBaseCode()+"年");
                                    Action action = new Action();
                                    action.setmActionType("timeCallback");
                                    action.setContentName(mYearsList.get(position).getBaseCode());
                                    // Every subscriber registered at this moment receives the
                                    // Action; a list page that is paused misses it.
                                    EventBus.getDefault().post(action);
                                    // Dismissed after posting, so the popup closes once the choice
                                    // has been sent.
                                    mPopupWindow.dismiss();
                                }
                            }
                    );

                    mPopupWindow.setFocusable(true);
                    // Popup width follows the current width of the anchor text, so the list lines
                    // up under it.
                    mPopupWindow.setWidth(header.mRightText.getWidth());
                    mPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
                    // On older Android versions a PopupWindow needs a background drawable for the
                    // outside-touch setting below to close it.
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // 设置点击弹框外部，弹框消失
                    mPopupWindow.setOutsideTouchable(true);
                    // 显示弹框，依附于右侧文字
                    mPopupWindow.showAsDropDown(header.mRightText);
                    break;
                default:
                    break;
            }

        }
    }




    @Override
    public void onJsonDataGetFailed(int errorCode, String msg, int requestCode) {
        super.onJsonDataGetFailed(errorCode, msg, requestCode);
        // A failed year request only shows a toast, and no popup is built.
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
    }




    @Override public void initContent() {
        // The pages are built before the loader exists; the loader is needed only when the header
        // text is tapped.
        initViews();
        mJsonLoader = new JsonLoader(mContext, this);
    }

    void initViews() {
        mTitles = new String[2];
        // Both pages come from FragmentFactory, and each gets its argument bundle before the pager
        // sees it.
        Fragment fragment1 = FragmentFactory.getInstance().createFragment(RankingListFragment.class);
        Bundle bundle1=new Bundle();
        bundle1.putString("needtittlebar","false");
        fragment1.setArguments(bundle1);
        Fragment fragment2 = FragmentFactory.getInstance().createFragment(MyRankingListFragment.class);
        Bundle bundle2=new Bundle();
        bundle2.putString("needtittlebar","false");
        fragment2.setArguments(bundle2);

              mTitles[0] = "支部排名";
              mTitles[1] = "党员排名";

        mFragments.add(fragment1);
        mFragments.add(fragment2);

        // The child fragment manager ties both pages to this fragment's lifecycle.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The titles array must have one entry per page, two here.
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setOnTabSelectListener(this);
        // 页面切换时同步选中的页签
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes; onTabSelect covers the other
                // direction.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTabSelect(int position) {
        // A tab tap moves the pager, and the page-change listener then sets the same tab again.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * getItem returns the instances already held in mFragments, so it always yields the same two
     * objects instead of creating new ones.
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
            // Indexes mTitles directly; positions stay below getCount, which equals the two
            // titles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
