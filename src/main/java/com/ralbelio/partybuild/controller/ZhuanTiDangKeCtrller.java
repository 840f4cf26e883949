/*
 * Pages through the child nodes of a base tree, using this controller's tag as the parent id, and
 * lists them in a home-page section. The constructor requests page 0 with code 0. The loader's
 * success callback pulls the rows out of the paged wrapper and passes them to updateRecyclerView,
 * which sets up the adapter once and appends afterwards. Tapping a row opens a news fragment for
 * that node's id.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.partybuild.adapter.RecycleAdapters.DangKeListAdapter;
import com.ralbelio.partybuild.data.BaseTreeItemBean;
import com.ralbelio.partybuild.fragments.PartNewsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ZhuanTiDangKeCtrller extends HomeClassifyViewsCtrller
{

	public ZhuanTiDangKeCtrller(Activity context, ViewGroup rootView, String tag, int headerTitleRes, String MoreTag)
	{
		super(context, rootView, tag, headerTitleRes, MoreTag);
		this.mMoreActionTag = "zhuantidangke";
		getData(0, 10, 0);

	}

	@Override
	protected void getData(int startPage, int pagesize, int requestCode)
	{
		RequestVo vo1 = new RequestVo();
		vo1.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/basetree/getByPaged.htm";
		vo1.requestDataMap = new HashMap<String, String>();
		// mTag is sent as the parent node id, so the section lists that node's children.
		vo1.requestDataMap.put("parent_id", mTag);
		vo1.requestDataMap.put("pageStart", String.valueOf(startPage));
		// Fixed at two rows per page, the number the home section shows.
		vo1.requestDataMap.put("pageSize", String.valueOf(2));
		// The response nests a paged list inside the common wrapper, so the type reference has two
		// levels and the success callback reads getRows from the inner object.
		mJsonLoader.load(vo1, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<BaseTreeItemBean>>>()
		{
		},

		null, requestCode);
	}

	@Override
	protected void updateRecyclerView(List data)
	{
		if(mHomeClassifyView.getAdapter() == null)
		{
			DangKeListAdapter adapter = new DangKeListAdapter(
					(ArrayList<BaseTreeItemBean>) data, mContext, new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

							// The position tag picks the tapped item back out of the adapter, so
							// it matches the row on screen.
							Integer index = (Integer) v.getTag();
							BaseTreeItemBean bean = (BaseTreeItemBean) mHomeClassifyView.getAdapter().getItem(index);
							String id = bean.getBase_id();
							// 启动PartNewsfragmen

							BaseFragment partNewsFragment = (BaseFragment) FragmentFactory
									.getInstance().createFragment(PartNewsFragment.class);
							Bundle bundle = new Bundle();
							// The node id goes to the news fragment under Type, and its name
							// becomes the title under tText.
							bundle.putString("Type", id);
							bundle.putString("tText", bean.getBase_name());
							partNewsFragment.setArguments(bundle);
							changeMainFragment(partNewsFragment, true);

						}
					});
			adapter.setIsHome(true);
			mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
			mHomeClassifyView.setAdapter(adapter);
		}else 
		{
			mHomeClassifyView.getAdapter().addData((ArrayList<BaseTreeItemBean>) data);
			mHomeClassifyView.getAdapter().notifyDataSetChanged();
		}
		mHomeClassifyView.updateEmptyView();
	}

	@Override
	public void onJsonDataGetSuccess(Object entity, int requestCode)
	{

		VitoJsonTemplateBean<VitoListJsonTempBean<BaseTreeItemBean>> vitoResult = (VitoJsonTemplateBean<VitoListJsonTempBean<BaseTreeItemBean>>) entity;
		if (vitoResult.getCode() == 0)
		{
			// Only request code 0 updates the list. Rows are passed on as an ArrayList, as the
			// adapter cast requires.
			List<BaseTreeItemBean> list = vitoResult.getData().getRows();
			if (requestCode == 0)
			{
				updateRecyclerView((ArrayList<BaseTreeItemBean>) list);
			}

		} else
		{
			ToastShow.toastShow(vitoResult.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onJsonDataGetFailed(int errorCode, String message, int requestCode)
	{
		// Load failures only show the message, and the list keeps its current rows.
		ToastShow.toastShow(message, Toast.LENGTH_SHORT);
	}

	@Override
	public void onPullDownToRefresh()
	{
		
	}

	@Override
	public void onPullUpToRefresh()
	{
		
	}
}
