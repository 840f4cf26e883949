/*
 * Shows topics as a swipeable pager. The constructor inflates a layout into the given container
 * and gives the nested list to an adapter, where each inner list becomes one page. Each page fills
 * up to four text views with "#topic#" labels. Tapping a label turns its stored TopicBean into an
 * Action, which the shared ActionParser uses to open a topic message fragment inside the current
 * activity.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicViewPagerController  extends BaseCtrller{
    private static final int QUERY_CURRENT = 1001;
    private static final int QUERY_SUM = 1002;
    ImageView mIvTitle;
    ImageView mIvTitleLeft;
    private ViewPager mPager;
    View mParentView;
    private Context mContext;
    String mReqTag;

    private JsonLoader mJsonLoader;

    private int mImageId;
    private int mImageTypeId;


    public TopicViewPagerController(Activity activity, ViewGroup container, List<List<TopicBean>> mDtaa) {
        super(activity, container);
        // Inflated with no parent and then added by hand, so the layout is a child of the
        // container before the pager is looked up inside it.
        mParentView= View.inflate(activity, R.layout.topic_layout, null);
        container.addView(mParentView);
        mContext=activity;
        mJsonLoader = new JsonLoader(mContext, this);
        mPager = (ViewPager) mParentView.findViewById(R.id.view_pager);
        initView(mDtaa);
    }

    private void initView(List<List<TopicBean>> list)
    {
        // A null list is accepted here; the adapter then reports zero pages.
        mPager.setAdapter(new MyAdapter(mContext,list));
    }

    private class  MyAdapter extends PagerAdapter
    {
        Context context;
        List<List<TopicBean>> mData;

        public MyAdapter(Context context,List<List<TopicBean>> data)
        {
            super();
            this.context=context;
            mData=data;
        }
        @Override
        public int getCount()
        {
            // One page per inner list, so a null outer list gives an empty pager instead of an
            // exception.
            return mData==null?0:mData.size();
        }
        @Override
        public Object instantiateItem(ViewGroup arg0,int position)
        {
            // Each position gets a freshly inflated view; nothing is reused between pages, and
            // destroyItem only detaches it.
            View view =LayoutInflater.from(mContext).inflate(R.layout.fg_bbs_topic, null);
            TextView tv1=(TextView)ViewFindUtils.find(view,R.id.tv_topic_1);
            TextView tv2=(TextView)ViewFindUtils.find(view,R.id.tv_topic_2);
            TextView tv3=(TextView)ViewFindUtils.find(view,R.id.tv_topic_3);
            TextView tv4=(TextView)ViewFindUtils.find(view,R.id.tv_topic_4);
            // The views are kept in slot order so topic i goes to slot i. An inner list longer
            // than four would index past the end, so each page may hold at most four topics. Slots
            // beyond the list size keep whatever visibility the layout gives them.
            ArrayList<TextView> tvList=new ArrayList<TextView>();
            tvList.add(tv1);
            tvList.add(tv2);
            tvList.add(tv3);
            tvList.add(tv4);
            List<TopicBean> list=mData.get(position);
            for(int i=0;i<list.size();i++){
                tvList.get(i).setVisibility(View.VISIBLE);
                tvList.get(i).setText("#"+list.get(i).getTopic()+"#");
                // The bean rides on the view tag, so the listener reads the tapped topic from the
                // clicked view rather than from the loop variable.
                tvList.get(i).setTag(list.get(i));
                tvList.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TopicBean  bean=(TopicBean) v.getTag();

                        // Describes the navigation as data: a Fragment action aimed at the
                        // common_child_container area, carrying the topic text as title and the
                        // topic id under topicsStr.
                        Action action = new Action();
                        action.setmActionType("Fragment");
                        action.setContentName("common_child_container");
                        action.setFragmentName("com.ralbelio.partybuild.fragments.interaction.TopicMessageFragment");
                        HashMap<String, String> paras = new HashMap<String, String>();
                        paras.put("title",bean.getTopic());
                        paras.put("topicsStr", bean.getTopId());
                        action.setmParameters(paras);

                        // The cast holds because mContext was set from the Activity passed to the
                        // constructor.
                        ActionParser.getInstance().parseAction((Activity) mContext,  action, true);

                    }
                });

            }

            // PagerAdapter leaves attaching the page to instantiateItem, so the view must be added
            // to the pager container here.
            arg0.addView(view);

            // Returning the view itself as the page key is what lets isViewFromObject use a plain
            // identity check.
            return view;
        }
        @Override
        public void destroyItem(ViewGroup arg0,int position,Object object)
        {
            arg0.removeView((View)object);
        }
        @Override
        public boolean isViewFromObject( View arg0,Object arg1) {
            return arg0==arg1;
        }

    }

}
