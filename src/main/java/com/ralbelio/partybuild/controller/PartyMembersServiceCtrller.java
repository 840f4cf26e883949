/*
 * Builds a three-column grid of quick-entry function items for one group, picked by tag from data
 * that MoreHelper supplies through a callback. The constructor lays out the empty grid and asks
 * MoreHelper for the data. MoretOk then takes the group for mTag, and initViews pads it to whole
 * rows and hands it to the adapter. A tapped cell reports only its position to the
 * TabChangeListener.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.QuickEntriesAdapter;
import com.ralbelio.partybuild.data.FunItem;
import com.ralbelio.partybuild.data.GroupFuns;
import com.ralbelio.partybuild.helpers.MoreHelper;

import java.util.Map;

public class PartyMembersServiceCtrller extends BaseRefreshableCtrller implements MoreHelper.MoreHelperCallBack {


    String mTag;
    TabChangeListener mListener;
    /**************QUICK ENTRY OF FUNCTION************/
    TextView mGroupNameView;
    AllShowGridView mGridView;
    QuickEntriesAdapter mGridadapter;
    public PartyMembersServiceCtrller(Activity context,ViewGroup parentViewGroup,String tag,TabChangeListener l){
        // No pull-refresh listener is passed, and both refresh callbacks below do nothing.
        super(context,parentViewGroup,null);
        RelativeLayout relativeLayout = (RelativeLayout)View.inflate(context,R.layout.view_quickentiy,null);
        parentViewGroup.addView(relativeLayout);
        mListener = l;
        mGridView = (AllShowGridView) relativeLayout.findViewById(R.id.quick_lv);
        mGridView.setNumColumns(3);
        mGroupNameView = (TextView) relativeLayout.findViewById(R.id.tv_groupname);
        mTag = tag;
        mGridadapter = new QuickEntriesAdapter(mContext, R.layout.view_quickentry_item);
        mGridadapter.setmLoadLocalImg(true);
        mGridView.setAdapter(mGridadapter);

        // The singleton answers through MoretOk or MoreFail on this object.
        MoreHelper.getInstance().getData(this);

    }

    void initViews(GroupFuns data){

        if(data == null)
            return;
            if(data.getTabs() == null || data.getTabs().size() == 0)
                return;

            mGroupNameView.setText(data.getTab_name());
            // The group name is set, but its view is hidden.
            mGroupNameView.setVisibility(View.GONE);

            int imgCount = data.getTabs().size();
            //凑成整数矩形
            if(imgCount%mGridView.getNumColumns()!=0){
                int addNum = mGridView.getNumColumns() - imgCount%mGridView.getNumColumns();
                for(int i=0;i<addNum;i++){
                    FunItem item = new FunItem();
                    data.getTabs().add(item);
                }
            }

            mGridadapter.setData(data.getTabs());
            mGridadapter.notifyDataSetChanged();
            mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // runs once after layout, then unregisters itself
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // removeOnGlobalLayoutListener exists only from API 16; older releases
                        // have only the deprecated removeGlobalOnLayoutListener.
                        mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The padding cells can be tapped too, so positions past the real items also reach
                // the listener.
                mListener.onTabChange(position);
            }
        });

    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void MoretOk(Map<String, GroupFuns> dataMap) {
        // A null or empty map, or one with no entry for mTag, leaves the grid empty; MoreFail does
        // nothing either.
        if((dataMap == null) || (dataMap.size() ==0)
                || (dataMap.get(mTag)  == null )
                )
            return;
        GroupFuns groupFuns = dataMap.get(mTag);
        initViews(groupFuns);
    }

    @Override
    public void MoreFail() {

    }

    /**
     * Receives the grid position of a tapped cell.
     */
    public interface TabChangeListener{
        public void onTabChange(int position);
    }
}
