/*
 * Builds a bottom tab bar from a data file named in the fragment arguments. initContent sets up
 * the FragmentTabHost on the child fragment manager, then asks JsonLoader to load a GroupAppData
 * from that file. When the result arrives, doThingsByJsonOk stores it in mHomeData and initViews
 * adds one tab per group item. Each tab gets an indicator view, a fragment class loaded by name
 * and an argument bundle built from the item's action. Tabs can only be built after the load,
 * since every helper reads mHomeData.
 */
package com.ralbelio.partybuild.fragments;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.entity.GroupAppData;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.ResourceUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.widget.TabItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TabHostFragment extends BaseFragment {
	
	protected FragmentTabHost mTabHost;
	protected JsonLoader mJsonLoader;
	
	protected GroupAppData mHomeData;
	
	protected String mInDataFilePath;
	
	protected int textColorRid;
	protected int bgdrawableid;
	
	protected ArrayList<Fragment> mFragments;
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View getContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.fragment_tabhost, null);
	}

	@Override
	public void findViews() {
		
		mTabHost = (FragmentTabHost)containerView.findViewById(android.R.id.tabhost); 
		
				
	}

	@Override
	public void initHeader() {
		
		
	}

	@Override
	public void initContent() {
		// setup has to come before any addTab; the tab fragments are placed in
		// common_child_container.
		mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.common_child_container);
		
	
		
		//初始化数据通用加载器
		mInDataFilePath = getArguments().getString("dataFileName");
		mJsonLoader = new JsonLoader(getActivity(), this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = FileUtils.getDataPathDefaultAssets(getActivity(), mInDataFilePath);	
		// The final 0 is the request id that doThingsByJsonOk checks before building tabs.
		mJsonLoader.load(requestVo, GroupAppData.class, null, null, 0);
		
		
	
	}
	
	//============================>RequestCallBack==================================
	
	
	@Override
	public void onJsonDataGetSuccess(Object o, int requestId) {
		super.onJsonDataGetSuccess(o, requestId);
		
		// A null result is skipped, so no tabs are built.
		if(o != null){
			
			doThingsByJsonOk(o, requestId);					
		}
		
	}

	@Override
	public void doThingsByJsonOk(Object o, int requestId) {
		super.doThingsByJsonOk(o, requestId);
		if(requestId == 0){
			mHomeData = (GroupAppData)o;
			try {
				initViews();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	

	void initViews() throws ClassNotFoundException{
		TabHost.TabSpec tabSpec ;
		for(int i=0;i<mHomeData.getGroupItemData().size();i++){
			tabSpec = mTabHost.newTabSpec("contact"+i)
			.setIndicator(getTabItemView(i));
			
			// Tab tags run "contact0", "contact1" and so on. If Class.forName fails for item i,
			// the exception leaves the loop, so tabs 0 to i-1 stay and the rest are never added.
			mTabHost.addTab(tabSpec,Class.forName(mHomeData.getGroupItemData().get(i).getmAction().getFragmentName()), GenFragmentBundle(mHomeData.getGroupItemData().get(i).getmAction()));
		}
	}
	@Override
	public void doThingsByJsonFail(int code, String msg, int requestId) {
		super.doThingsByJsonFail(code, msg, requestId);
	}	
	
	protected View getTabItemView(int position){
		TabItemView view = new TabItemView(getActivity());
		view.setDrawableRes(genSelector(ResourceUtils.getResourceID(getActivity().getResources(),mHomeData.getGroupItemData().get(position).getmImageResourceName_nor(), "drawable", getActivity().getApplication().getPackageName()),
				ResourceUtils.getResourceID(getActivity().getResources(), mHomeData.getGroupItemData().get(position).getmImageResourceName(), "drawable", getActivity().getApplication().getPackageName())));
		view.setTittleStr(mHomeData.getGroupItemData().get(position).getTitleText());
		// bgdrawableid and textColorRid stay zero unless a subclass sets them; zero falls back to
		// listitem_home_bg and the view's default text colors.
		view.setBackGroundRid(bgdrawableid>0?bgdrawableid:R.drawable.listitem_home_bg);
		
		if(textColorRid >0){
			ColorStateList iconTextColorList = getResources().getColorStateList(textColorRid);
			if(iconTextColorList != null){
				view.setTextColorList(iconTextColorList);
			}
		}
		
		
		return view;
	}
	
	protected StateListDrawable genSelector(int selectedRes, int normalRes) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose state spec matches, so an unselected tab
		// draws normalRes and a selected tab draws selectedRes.
		drawable.addState(new int[]{-android.R.attr.state_selected},
				getResources().getDrawable(normalRes));
		drawable.addState(new int[]{android.R.attr.state_selected},
				getResources().getDrawable(selectedRes));
		drawable.addState(new int[]{-android.R.attr.state_pressed},
				getResources().getDrawable(selectedRes));
		return drawable;
	}
	
	
	protected Bundle GenFragmentBundle(Action action){
		
		Bundle bundle = new Bundle();
		Map parames = action.getmParameters();
		if(parames != null){
			Iterator it = parames.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				// Each parameter becomes a string extra; a key or value that is not a String
				// throws ClassCastException. A null map gives an empty bundle.
				bundle.putString((String)pairs.getKey(), (String)pairs.getValue());
			}
		}
		
		return bundle;
	}

	@Override
	public void setListener() {
		
	
			
	}
	
	

}
