/*
 * Builds the study screen. After the header is set, initContent creates six section controllers,
 * and each is given the activity, the same content layout, its own icon and a title string. The
 * DangZhangDangGuiCtrller, FengCaiLuCtrller and XiLieJiangHuaCtrller sections get a short code
 * string. The two PartyNewsCtrller sections get null for that code and a request address instead.
 */
package com.ralbelio.partybuild.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.widget.VitoOnChangeScrollView;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.controller.DangZhangDangGuiCtrller;
import com.ralbelio.partybuild.controller.FengCaiLuCtrller;
import com.ralbelio.partybuild.controller.PartyNewsCtrller;
import com.ralbelio.partybuild.controller.XiLieJiangHuaCtrller;

public class StudyFragment extends BaseFragment {

	
	protected LinearLayout mContentLayout;
	protected LinearLayout mHeaderLayout;
	protected VitoOnChangeScrollView mScrollView;
	
	/**
	 * DangZhangDangGuiCtrller is used twice: here with code "DGDZ", and in mZiWoCeShiCtrller with
	 * code "ZWCS".
	 */
	DangZhangDangGuiCtrller mDangZhangDangGuiCtrller;
	FengCaiLuCtrller mFengCaiLuCtrller;
	DangZhangDangGuiCtrller mZiWoCeShiCtrller;
	XiLieJiangHuaCtrller mXiLieJiangHuaCtrller;
	PartyNewsCtrller mZhuanTiDangKeCtrller;
	PartyNewsCtrller mPartyNewsCtrller;
	
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View getContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.fg_work_study, null);
	}

	@Override
	public void findViews() {
		mContentLayout = (LinearLayout)containerView.findViewById(R.id.ll_content);
		mHeaderLayout = (LinearLayout)containerView.findViewById(R.id.ll_header);
		mScrollView =  (VitoOnChangeScrollView)containerView.findViewById(R.id.refresh_scrollview);
	}

	@Override
	public void initHeader() {
		header.setTitle(R.string.study);
		// Hides the back view, so this screen's header offers no back navigation.
		header.hideBackView();
		header.setTitleSize(18, true);
	}
	
	
	@Override
	public void initContent() {
		
		mDangZhangDangGuiCtrller = new DangZhangDangGuiCtrller(getActivity(), mContentLayout, "DGDZ", R.drawable.dg_2, getString(R.string.dangzhangdanggui));
		mFengCaiLuCtrller = new FengCaiLuCtrller(getActivity(), mContentLayout,  "DYFC", R.drawable.dg_8, getString(R.string.fengcailu));
		mZiWoCeShiCtrller = new DangZhangDangGuiCtrller(getActivity(), mContentLayout, "ZWCS", R.drawable.dg_36, getString(R.string.ziwoceshi));
		// The self-test section reuses DangZhangDangGuiCtrller but gets its own more-action tag,
		// which the DGDZ section is never given here.
		mZiWoCeShiCtrller.setMoreActionTag("xuexiceshi");
		mXiLieJiangHuaCtrller = new XiLieJiangHuaCtrller(getActivity(), mContentLayout, "XLJH2", R.drawable.dg_32, getString(R.string.xiliejianghua));
		mZhuanTiDangKeCtrller = new PartyNewsCtrller(getActivity(), mContentLayout, null, R.drawable.dg_42, getString(R.string.zhuantidangke), "http://203.0.113.10:8092/pbbase.web/party/news/queryPartyZTDKNews.htm");
		mZhuanTiDangKeCtrller.setMoreActionTag("zhuantidangke");
		// Both news sections turn the big display off; the other sections keep whatever default
		// their controllers use.
		mZhuanTiDangKeCtrller.setIsShowBig(false);
		mPartyNewsCtrller = new PartyNewsCtrller(getActivity(), mContentLayout, null, R.drawable.dg_34, getString(R.string.xindetihui), "http://203.0.113.10:8092/pbbase.web/party/news/queryPartyXDTHNews.htm");
		mPartyNewsCtrller.setMoreActionTag("xindetihui");
		mPartyNewsCtrller.setIsShowBig(false);
		
	}

	@Override
	public void setListener() {
		
	}	
	
}
