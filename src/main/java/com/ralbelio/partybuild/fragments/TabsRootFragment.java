/*
 * Builds a top tab strip with CommonTabLayout from a data file named in the arguments, and creates
 * the page fragments itself. initContent applies optional margin and divider settings and starts
 * loading a GroupAppData with request id 0. On success, initViews turns each group item into a tab
 * entity plus a fragment made from a class name, then hands both lists to the tab layout. While
 * resumed, the fragment is registered on the default EventBus, so a TAB_MOVE action can switch
 * tabs by index. onTabSelect is an empty hook for subclasses; it is called for the starting tab
 * and after each TAB_MOVE.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.entity.GroupAppData;
import com.ralbelio.base.entity.TabEntity;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.ResourceUtils;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TabsRootFragment extends BaseFragment implements OnTabSelectListener{
	
	public static final String TAB_MOVE = "tab_move";
	public static final String TAB_REFRESH = "tab_refresh";
	public static final String TAB_CLEAR = "tab_clear";
	public static final String TAB_SEARCH = "tab_search";
	
	protected GroupAppData mHomeData;
	
	protected CommonTabLayout mCommonTabLayout;
	
	protected String mInDataFilePath;
	
	protected JsonLoader mJsonLoader;
	
	protected ArrayList<Fragment> mFragments;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View getContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.fg_tabs, null);
	}

	@Override
	public void findViews() {
		
		mCommonTabLayout = (CommonTabLayout)containerView.findViewById(R.id.common_tl);
		
	}

	@Override
	public void initHeader() {
		// The header title comes from the "tText" argument.
		header.setTitle(getArguments().getString("tText"));
	}

	@Override
	public void initContent() {
		//初始化数据通用加载器
		mInDataFilePath = getArguments().getString("dataFileName");
		mJsonLoader = new JsonLoader(getActivity(), this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = FileUtils.getDataPathDefaultAssets(getActivity(), mInDataFilePath);	
		mJsonLoader.load(requestVo, GroupAppData.class, null, null, 0);
		
		if(getArguments().getString("tabMargin") != null){
			// tabMargin is a decimal string in dp; it is converted to pixels and applied to all
			// four sides. A non-numeric value makes Integer.valueOf throw NumberFormatException.
			// The cast assumes the tab layout's parent is a LinearLayout.
			int headerMgAll = Integer.valueOf(getArguments().getString("tabMargin"));
			int headerMgAllPx = Util.dpToPx(getResources(), headerMgAll);
			((LinearLayout.LayoutParams)mCommonTabLayout.getLayoutParams()).setMargins(headerMgAllPx, headerMgAllPx, headerMgAllPx, headerMgAllPx);
		}
		if(getArguments().getString("tabDividerHeight") != null){
			int dividerH = Integer.valueOf(getArguments().getString("tabDividerHeight"));
			// The tabDividerHeight value is passed to setDividerWidth as it is, with no dp
			// conversion.
			mCommonTabLayout.setDividerWidth(dividerH);
		}
		mCommonTabLayout.setOnTabSelectListener(this);
		// Runs the selection hook once for whichever tab is current at this point.
		onTabSelect(mCommonTabLayout.getCurrentTab());
	}

	@Override
	public void setListener() {						
	}
	
	
	@Override
	public void onJsonDataGetSuccess(Object o, int requestId) {
		// With a data file set, the result is handled only while the fragment is still added,
		// because initViews needs getActivity(); in that case the base handling is skipped.
		if(mInDataFilePath != null){
			if(isAdded()){
				doThingsByJsonOk(o, requestId);
			}
		}else{
			super.onJsonDataGetSuccess(o, requestId);
		}
	}

	@Override
	public void onJsonDataGetFailed(int code, String msg, int requestId) {
		super.onJsonDataGetFailed(code, msg, requestId);
	}

	@Override
	public void doThingsByJsonOk(Object o, int requestId) {
		super.doThingsByJsonOk(o, requestId);
		if(requestId == 0){
			mHomeData = (GroupAppData)o;		
			initViews();
		}
	}	
	
	@Override
	public void doThingsByJsonFail(int code, String msg, int requestId) {
		super.doThingsByJsonFail(code, msg, requestId);
	}
		
	
	protected void initViews(){
		
		try { 
			ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
			mFragments = new ArrayList<Fragment>();
			
			for(int i=0;i<mHomeData.getGroupItemData().size();i++){
				tabEntities.add(new TabEntity(mHomeData.getGroupItemData().get(i).getTitleText(),
						ResourceUtils.getResourceID(getActivity().getResources(),mHomeData.getGroupItemData().get(i).getmImageResourceName_nor(), "drawable", getActivity().getApplication().getPackageName()),
						ResourceUtils.getResourceID(getActivity().getResources(), mHomeData.getGroupItemData().get(i).getmImageResourceName(), "drawable", getActivity().getApplication().getPackageName())));
				// The class named by the item's action is created through its no-argument
				// constructor. A class that is not a BaseFragment fails the cast with
				// ClassCastException, which none of the catches below handle.
				Fragment fg = (BaseFragment)Class.forName(mHomeData.getGroupItemData().get(i).getmAction().getFragmentName()).newInstance();
				fg.setArguments(GenFragmentBundle(mHomeData.getGroupItemData().get(i).getmAction()));
				// Every page gets setAddToCurrentFragment(false) before it reaches the tab layout.
				if(fg instanceof BaseFragment){
					((BaseFragment)fg).setAddToCurrentFragment(false);
				}
				mFragments.add(fg);
			}
			// Tab entities and fragments are matched by list index, and the pages go into
			// realtabcontent. Any caught exception skips this call, so no tabs are set.
			mCommonTabLayout.setTabData(tabEntities, getActivity(), R.id.realtabcontent, mFragments);
			
			
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	protected Bundle GenFragmentBundle(Action action){
		
		Bundle bundle = new Bundle();
		Map parames = action.getmParameters();
		if(parames != null){
			Iterator it = parames.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				bundle.putString((String)pairs.getKey(), (String)pairs.getValue());
			}
		}
		
		return bundle;
	}
	
	protected int getTabSelectedPageIndex(){
		return mCommonTabLayout.getCurrentTab();
	}

	@Override
	public void onTabSelect(int position) {
		
	}

	@Override
	public void onTabReselect(int position) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts only from onResume to onPause, so a paused fragment gets no events;
		// the isRegistered checks keep register and unregister from running twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(TabsRootFragment.this);
			
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(TabsRootFragment.this);
		}
	}
	
	/**
	 * EventBus delivers Action events here on the main thread. Only TAB_MOVE is acted on: its
	 * content name is an index string, so "2" selects the third tab, and onTabSelect is then run
	 * for that index.
	 */
	public synchronized void onEventMainThread(Action action) {
		String eventtype = action.getmActionType();
		Log.i(TAG, "onEventMainThread eventtype = "+eventtype);
		if(eventtype.equals(TAB_MOVE)){
			mCommonTabLayout.setCurrentTab(Integer.valueOf(action.getContentName()));
			onTabSelect(Integer.valueOf(action.getContentName()));
		}
	}
	
}
