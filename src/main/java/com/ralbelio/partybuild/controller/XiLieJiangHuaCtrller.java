/*
 * Fetches talk entries from the server and shows at most two of them in the home-page section this
 * controller manages. The constructor issues the first request with request code 0. The JSON
 * loader then calls onJsonDataGetSuccess, which checks the response code and passes the list to
 * updateRecyclerView. There the list is cut to two items and either wrapped in a new adapter on
 * first use or appended to the existing one. A tap opens either a web page fragment or a nested
 * list fragment, depending on the item's content flag.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.net.Uri;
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
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.XLJHAdapter;
import com.ralbelio.partybuild.data.XLJHBean;
import com.ralbelio.partybuild.fragments.URLFragment;
import com.ralbelio.partybuild.fragments.XiLieJiangHuaFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class XiLieJiangHuaCtrller extends HomeClassifyViewsCtrller
{

	/**
	 * Optional path relative to the server base. While it is null or empty, the default list
	 * endpoint is used and a type parameter is added.
	 */
	String mReqUrl = null;

	public XiLieJiangHuaCtrller(Activity context, ViewGroup rootView, String tag, int headerTitleRes, String MoreTag)
	{
		super(context, rootView, tag, headerTitleRes, MoreTag);
		this.mMoreActionTag = "xiliejianghua";
		// Request code 0 is the only code whose result onJsonDataGetSuccess passes on to the list.
		getData(0, 10, 0);
	}

	@Override
	protected void getData(int startPage, int pagesize, int requestCode)
	{
		RequestVo vo1 = new RequestVo();
		// Example: mReqUrl "a/b.htm" gives the base plus "a/b.htm", while null or "" falls back to
		// the getXljhList endpoint.
		vo1.requestUrl = mReqUrl != null && !mReqUrl.isEmpty() ? "http://203.0.113.10:8092/pbbase.web/" + mReqUrl
				: "http://203.0.113.10:8092/pbbase.web/party/jsoup/getXljhList.htm";

		vo1.requestDataMap = new HashMap<String, String>();
		if (mReqUrl == null || mReqUrl.isEmpty())
		{
			// The type filter is sent only with the default endpoint; a custom path carries no
			// type.
			vo1.requestDataMap.put("type", mTag);
		}
		vo1.requestDataMap.put("pageStart", String.valueOf(startPage));
		// The page size sent is fixed at 2, the number of rows the home section shows.
		vo1.requestDataMap.put("pageSize", String.valueOf(2));
		mJsonLoader.load(vo1, null, new TypeReference<VitoJsonTemplateBean<List<XLJHBean>>>()
		{
		},

		JsonLoader.MethodType.MethodType_Post, requestCode);

	}

	@Override
	protected void updateRecyclerView(List data)
	{
		List<XLJHBean> mHomeList = new ArrayList<XLJHBean>();
		// Example: if five items arrive, only items 0 and 1 are kept, and two or fewer pass
		// through unchanged. The replacement is an ArrayList, so the adapter cast below still
		// holds.
		if (data.size() > 2)// 首页最多显示两条消息
		{
			mHomeList.add((XLJHBean) data.get(0));
			mHomeList.add((XLJHBean) data.get(1));
			data = mHomeList;
		}
		// The adapter and layout manager are set up once, on the first result; later results are
		// appended to the view.
		if(mHomeClassifyView.getAdapter()==null)
		{
			XLJHAdapter adapter = new XLJHAdapter((ArrayList<XLJHBean>) data,mContext, new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// Each row's position is stored in its view tag, and the item is read back
					// from the adapter so it matches what is on screen.
					Integer index = (Integer) v.getTag();
					XLJHBean bean = (XLJHBean) mHomeClassifyView.getAdapter().getItem(index);

					// Content flag 0 marks a link opened in a web fragment, and an item with an
					// empty URL does nothing. Any other value opens a nested talk list.
					if (bean.getIsContent() == 0)
					{
						if (bean.getUrl() != null && !bean.getUrl().isEmpty())
						{
							// Uri.encode percent-encodes the item URL so it travels as a single
							// query value.
							String Url = "http://203.0.113.10:8092/pbbase.web/party/xljh/xljhCon.HTML" + "?url=" + Uri.encode(bean.getUrl());
							Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
							// 要传参数加bundle
							Bundle bundle = new Bundle();
							bundle.putString("URL", Url);

							bundle.putString("tText",mContext.getResources().getString(R.string.actiontitle_dangzhangdanggui_speech));
							fragment.setArguments(bundle);
							changeMainFragment(fragment, true);
						}
					} else
					{
						Fragment fragment = FragmentFactory.getInstance().createFragment(XiLieJiangHuaFragment.class);
						// 要传参数加bundle
						Bundle bundle = new Bundle();
						// The item's URL is handed on under the requrl key, with the topic title
						// under tText.
						bundle.putString("requrl", bean.getUrl());

						bundle.putString("tText", mContext.getResources().getString(R.string.actiontitle_xljh_zhuanti));
						fragment.setArguments(bundle);
						changeMainFragment(fragment, true);

					}
				}
			});
			adapter.setIsHome(true);
			mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
			mHomeClassifyView.setAdapter(adapter);
		}else 
		{
			mHomeClassifyView.addData((ArrayList<XLJHBean>) data);
		}
		mHomeClassifyView.updateEmptyView();
	}

	@Override
	public void onPullDownToRefresh() {

	}

	@Override
	public void onPullUpToRefresh() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onJsonDataGetSuccess(Object entity,int requestType) {

		VitoJsonTemplateBean<List<XLJHBean>> vitoResult = ( VitoJsonTemplateBean<List<XLJHBean>>) entity;
		if(vitoResult.getCode() == 0)
		{
			List<XLJHBean> list = vitoResult.getData();
			if(requestType == 0)
			{
			updateRecyclerView((ArrayList<XLJHBean>) list);
			}
			
		}else
		{
			// A non-zero code is treated as a server-side failure: its message is shown and the
			// list is left untouched.
			ToastShow.toastShow(vitoResult.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onJsonDataGetFailed(int errorCode,String message, int requestCode) 
	{
		ToastShow.toastShow(message, Toast.LENGTH_SHORT);
	}

}
