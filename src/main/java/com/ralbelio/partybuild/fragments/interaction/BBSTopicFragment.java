/*
 * Shows the topics of a TopicListData, passed in the arguments under topicListData, as "#topic#"
 * labels and opens a topic message screen when one is tapped. initContent binds each topic to the
 * text view at the same index and stores the TopicBean as that view's tag. The click listener
 * reads the tag back and builds an Action that ActionParser turns into a TopicMessageFragment
 * inside common_child_container. The header is hidden and swipe-back is off.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.TopicBean;
import com.ralbelio.partybuild.data.TopicListData;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSTopicFragment extends BaseFragment {

    private TopicListData mTopicListData;
    private TextView mTvTopic1;
    private TextView mTvTopic2;
    private TextView mTvTopic3;
    private TextView mTvTopic4;

    public BBSTopicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
    }


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_bbs_topic, null);
    }

    @Override
    public void findViews() {
        mTvTopic1 = ViewFindUtils.find(containerView, R.id.tv_topic_1);
        mTvTopic2 = ViewFindUtils.find(containerView, R.id.tv_topic_2);
        mTvTopic3 = ViewFindUtils.find(containerView, R.id.tv_topic_3);
        mTvTopic4 = ViewFindUtils.find(containerView, R.id.tv_topic_4);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }


    @Override
    public void initContent() {

        // The arguments must carry a TopicListData under topicListData, or this line fails before
        // any view is filled.
        mTopicListData = (TopicListData) getArguments().getSerializable("topicListData");
        final ArrayList<TopicBean> topicList = mTopicListData.getmTopicBeanList();
        // The views are kept in slot order, so topic i lands in view i, and the number of topics
        // decides how many slots are made visible and wired.
        ArrayList<TextView> mTopicTvList = new ArrayList<>();
        mTopicTvList.add(mTvTopic1);
        mTopicTvList.add(mTvTopic2);
        mTopicTvList.add(mTvTopic3);
        mTopicTvList.add(mTvTopic4);

        for (int i = 0; i < topicList.size(); i++) {

            mTopicTvList.get(i).setVisibility(View.VISIBLE);
            mTopicTvList.get(i).setText("#" + topicList.get(i).getTopic() + "#");
            // The tag carries the bean to the click listener, so the listener needs no captured
            // loop index.
            mTopicTvList.get(i).setTag(topicList.get(i));
            mTopicTvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TopicBean topic = (TopicBean) v.getTag();
                    Action action = new Action();
                    // ActionParser opens TopicMessageFragment by class name in
                    // common_child_container, with title set to the topic text and topicsStr set
                    // to the topic id.
                    action.setmActionType("Fragment");
                    action.setContentName("common_child_container");
                    action.setFragmentName("com.ralbelio.partybuild.fragments.interaction.TopicMessageFragment");
                    HashMap<String, String> mHashMap = new HashMap<String, String>();
                    mHashMap.put("title", topic.getTopic());
                    mHashMap.put("topicsStr", topic.getTopId());
                    action.setmParameters(mHashMap);
                    ActionParser.getInstance().parseAction((Activity) mContext, action,
                        true);

                }
            });

        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
