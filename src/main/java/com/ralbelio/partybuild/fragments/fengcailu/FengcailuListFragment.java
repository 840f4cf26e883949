/*
 * Shows a paged two-column grid of news items for the column type passed in the arguments. getData
 * sends page requests through a JsonLoader, and results return through doThingsByJsonOk or
 * doThingsByJsonFail tagged with the request type. Successful rows go to updateViews, which builds
 * the adapter on the first batch and appends later ones. Tapping an item opens a URLFragment for
 * that item's content path in the child container.
 */
package com.ralbelio.partybuild.fragments.fengcailu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.adapter.RecycleAdapters.FengCaiLuListAdapter;
import com.ralbelio.partybuild.data.PartyNewsNewBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;
import com.ralbelio.partybuild.fragments.URLFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class FengcailuListFragment extends ListBaseFragment<PartyNewsNewBean> {
	/**
	 * Created in initContent, so getData can only run after initContent.
	 */
	JsonLoader mJsonLoader;
	String mType;
	String mSTitle;

	@Override
	public void doThingsByJsonOk(Object msg, int requestType) {
		super.doThingsByJsonOk(msg, requestType);
		VitoJsonTemplateBean temPlateBean=(VitoJsonTemplateBean) msg;
		// A nonzero code is treated as a server-side failure. The message is toasted, and for
		// refresh or load-more requests both indicators are stopped as unsuccessful.
		if(temPlateBean.getCode()!=0){
			ToastShow.toastShow(temPlateBean.getMsg(), Toast.LENGTH_SHORT);
			if(requestType == LOAD_MORE || requestType == REFREASH){
				mCanRefreshLayout.finishLoadMore(false);
				mCanRefreshLayout.finishRefresh(false);
			}
		}else{
			if (requestType == LOAD_MORE || requestType == REFREASH) {
				mCanRefreshLayout.finishLoadMore();
				mCanRefreshLayout.finishRefresh();
				// The cast matches the TypeReference given in getData, which asks for the data as
				// a list template of PartyNewsNewBean.
				updateViews(((VitoListJsonTempBean)temPlateBean.getData()).getRows());
			}
		}
	}
	@Override
	public void doThingsByJsonFail(int errorCode,String message,int requestCode) {
		super.doThingsByJsonFail(errorCode, message,requestCode);
		ToastShow.toastShow(message, Toast.LENGTH_SHORT);
		// Both indicators are finished on any failure, whichever one was running.
		mCanRefreshLayout.finishLoadMore(false);
		mCanRefreshLayout.finishRefresh(false);
	}
	@Override
	public void initContent() {
		super.initContent();
		containerView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		mJsonLoader = new JsonLoader(getActivity(), this);
		// Requires arguments; this value is sent as columnType in every page request.
		mType = getArguments().getString("Type");
	}

	@Override
	protected void getData(int pageNum, int rows,int requestType) {
		RequestVo vo=new RequestVo();
		vo.requestUrl="http://203.0.113.10:8092/pbbase.web/pbbase/mould/queryDynimicNewsByPage.htm";
		vo.requestDataMap=new HashMap<String, String>();
		vo.requestDataMap.put("columnType",mType);
		// Page number and size go as decimal strings, e.g. page 2 of 10 rows sends pageNo "2" and
		// pageSize "10".
		vo.requestDataMap.put("pageNo",String.valueOf(pageNum));
		vo.requestDataMap.put("pageSize",String.valueOf(rows));
		// requestType is passed through so the callbacks can tell refresh from load more.
		mJsonLoader.load(vo,
				null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>>>() {
				},null, requestType);
	}
	@Override
	protected void updateViews(ArrayList list){
		super.updateViews(list);
		// The first batch creates the adapter, grid layout and padding; every later batch is
		// appended to the existing adapter.
		if (mListBaseAdapter == null) {
			mListBaseAdapter = new FengCaiLuListAdapter(list,getActivity() , new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Expects the adapter to store the item position as an Integer tag on the
					// clicked view.
					int index=(int)view.getTag();
					String path=((PartyNewsNewBean)mListBaseAdapter.getItem(index)).getNewscontentpath();
					
					Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
					Bundle bundle= new Bundle();
					// The item's content path is appended to the web base, so it must be a
					// relative path.
					bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/"+path);
					bundle.putString("tText", "风采录");
					bundle.putString("tWebTittle", "false");
					fragment.setArguments(bundle);
					replaceChildContainer(fragment, true);
				}
			});
			mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
			mRecyclerView.setAdapter(mListBaseAdapter);
			// 5dp is converted to pixels for the screen density on all four sides.
			mRecyclerView.setPadding(Util.dpToPx(getResources(), 5),Util.dpToPx(getResources(), 5),Util.dpToPx(getResources(), 5),Util.dpToPx(getResources(), 5));
		} else {
			mListBaseAdapter.addData(list);
			mListBaseAdapter.notifyDataSetChanged();
		}
		
		// The empty view is shown when the adapter holds no items after the update.
		if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
