/*
 * Holds a list of TopicBean entries with no JSON annotations; the getter returns the stored
 * ArrayList itself, not a copy.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicListData implements Serializable {
	private ArrayList<TopicBean> mTopicBeanList;

	public ArrayList<TopicBean> getmTopicBeanList() {
		return mTopicBeanList;
	}

	public void setmTopicBeanList(ArrayList<TopicBean> mTopicBeanList) {
		this.mTopicBeanList = mTopicBeanList;
	}
}
