/*
 * Loads a directory of regulation entries for the logged-in user and lists them in a home-page
 * section. The constructor starts the request with code 0. The success callback unwraps the
 * response and hands the list to updateRecyclerView, which builds the adapter once and appends on
 * later calls. What a tap opens depends on this controller's tag: DGDZ opens a server page for the
 * directory entry and ZWCS opens an answer page, both inside a URL fragment.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.DangZhangListAdapter;
import com.ralbelio.partybuild.data.DangzhangdangguiBean;
import com.ralbelio.partybuild.fragments.URLForPartyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class XinDeTiHuiCtrller	 extends HomeClassifyViewsCtrller
{

	public XinDeTiHuiCtrller(Activity context, ViewGroup rootView, String tag, int headerTitleRes, String MoreTag)
	{
		super(context, rootView, tag, headerTitleRes, MoreTag);
		this.mMoreActionTag = "xindetihui";
		getData(0, 10, 0);
	}

	@Override
	protected void getData(int startPage, int pagesize, int requestCode)
	{
		RequestVo vo1 = new RequestVo();
		vo1.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/constitution/queryDirectory.htm";
		vo1.requestDataMap = new HashMap<String, String>();
		// The user id comes from the login singleton, so login data must exist before this
		// controller is created.
		vo1.requestDataMap.put("operUser", LoginResult.getInstance().getLoginData().getUserId());
		if (mTag.equals("DGDZ"))
		{
			vo1.requestDataMap.put("status", "0");
		}
		vo1.requestDataMap.put("status", "0");
		mJsonLoader.load(vo1, null, new TypeReference<VitoJsonTemplateBean<List<DangzhangdangguiBean>>>()
		{
		},

		null, requestCode);
	}

	@Override
	protected void updateRecyclerView(List data)
	{

		// The first result creates the adapter and layout manager. Later results are added to it,
		// and the list is redrawn with notifyDataSetChanged.
		if(mHomeClassifyView.getAdapter() == null)
		{
			DangZhangListAdapter adapter = new DangZhangListAdapter(( ArrayList<DangzhangdangguiBean>) data, mContext,
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
	
							// The row's adapter position is stored in its tag.
							Integer index = (Integer) v.getTag();
							DangzhangdangguiBean bean = (DangzhangdangguiBean) mHomeClassifyView.getAdapter().getItem(index);
							// A tap on a null item does nothing.
							if (bean != null)
							{
								Fragment fragment = FragmentFactory.getInstance().createFragment(URLForPartyFragment.class);
								Bundle bundle = new Bundle();
								if (mTag.equals("DGDZ"))// 党规党章
								{
									// Example: url "x/y.htm" with directory id 7 gives the base
									// plus "x/y.htm?&directory_id=7".
									String Url = "http://203.0.113.10:8092/pbbase.web/" + bean.getUrl() + "?&directory_id=" + bean.getDirectory_id();
									// 要传参数加bundle
	
									bundle.putString("Title", bean.getDirectory_name());
									bundle.putString("URL", Url);
	
								} else if (mTag.equals("ZWCS"))
								{
									Map<String, String> map = new HashMap<String, String>();
	
									// Only the directory id goes into this page's query; the
									// item's own URL plays no part.
									String Url = "http://203.0.113.10:8092/pbbase.web/party/answer/answer.HTML" + "?directoryId=" + bean.getDirectory_id();
									// 要传参数加bundle
	
									bundle.putString("Title", bean.getDirectory_name());
									bundle.putString("URL", Url);
								}
	
								// A tag other than DGDZ or ZWCS reaches here with an empty bundle,
								// and the fragment opens without a title or URL.
								fragment.setArguments(bundle);
								changeMainFragment(fragment, true);
							}
						}
					});
			adapter.setIsHome(true);
			mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
			mHomeClassifyView.setAdapter(adapter);
		}else
		{
			mHomeClassifyView.getAdapter().addData((ArrayList<DangzhangdangguiBean>) data);
			mHomeClassifyView.getAdapter().notifyDataSetChanged();
		}
		mHomeClassifyView.updateEmptyView();
	}

	@Override
	public void onPullDownToRefresh()
	{

	}

	@Override
	public void onPullUpToRefresh()
	{

	}

	@Override
	public void onJsonDataGetSuccess(Object entity, int requestCode)
	{

		VitoJsonTemplateBean<List<DangzhangdangguiBean>> vitoResult = (VitoJsonTemplateBean<List<DangzhangdangguiBean>>) entity;
		// Code 0 marks success. Only request code 0 refreshes the list; a result under any other
		// code is dropped.
		if (vitoResult.getCode() == 0)
		{
			List<DangzhangdangguiBean> list = vitoResult.getData();
			if (requestCode == 0)
			{
				updateRecyclerView((ArrayList<DangzhangdangguiBean>) list);
			}

		} else
		{
			ToastShow.toastShow(vitoResult.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onJsonDataGetFailed(int errorCode, String message, int requestCode)
	{
		// Transport failures only show the loader's message, and the list stays as it was.
		ToastShow.toastShow(message, Toast.LENGTH_SHORT);
	}
}
