/*
 * Shows a pull-down refresh layout whose two-level header reveals a "second floor" view behind it.
 * findViews caches the floor view, the header and the layout, and setListener wires them together.
 * One listener handles refresh and load-more and moves the floor with the header offset. The
 * two-level listener fades the floor content in, then closes the floor and fades it out five
 * seconds later. setListener needs findViews to have run first, because both callbacks use the
 * cached views.
 */
package com.ralbelio.partybuild.fragments;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.partybuild.R;

public class SecondFloorFragment extends BaseFragment {
	
	private View mSecondFloor;
	
	private TwoLevelHeader mTwoLevelHeader;
	
	private RefreshLayout refreshLayout;
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View getContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.fg_second_floor, null);
	}

	@Override
	public void findViews() {
		
		mSecondFloor = containerView.findViewById(R.id.secondfloor);
		mTwoLevelHeader =  (TwoLevelHeader)containerView.findViewById(R.id.header);
        refreshLayout =  (RefreshLayout)containerView.findViewById(R.id.refreshLayout);
	}

	@Override
	public void initHeader() {
		header.setTitle("二楼测试");
	}

	@Override
	public void initContent() {
		
	}

	@Override
	public void setListener() {
		
		 refreshLayout.setOnMultiPurposeListener (new SimpleMultiPurposeListener() {
             @Override
             public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 // Both load-more and refresh only end themselves after a 2000 ms delay; no data
                 // is fetched in either callback.
                 refreshLayout.finishLoadMore(2000);
             }
             @Override
             public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                 Toast.makeText(SecondFloorFragment.this.getContext(), "触发刷新事件", Toast.LENGTH_SHORT).show();
                 refreshLayout.finishRefresh(2000);
             }
             @Override
             public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                 // 二楼视图随下拉偏移移动，但不超过刷新布局的高度
                 mSecondFloor.setTranslationY(Math.min(offset - mSecondFloor.getHeight(),refreshLayout.getLayout().getHeight() - mSecondFloor.getHeight()));
             }
         });
         mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
             @Override

             public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                 //TwoLevelHeader 触发二楼事件
                 Toast.makeText(SecondFloorFragment.this.getContext(), "触发二楼事件", Toast.LENGTH_SHORT).show();
                 // Fades in over 2000 ms; the delayed task below reverses it with alpha 0 over
                 // 1000 ms.
                 containerView.findViewById(R.id.secondfloor_content).animate().alpha(1).setDuration(2000);
                 //5秒后收起二楼
                 refreshLayout.getLayout().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         // Returning true below leaves the floor open, so this delayed call is
                         // what closes it again.
                         mTwoLevelHeader.finishTwoLevel();
                         containerView.findViewById(R.id.secondfloor_content).animate().alpha(0).setDuration(1000);
                     }
                 },5000);
                 return true;//true 将会展开二楼状态 false 关闭刷新
             }
         });
		
	}	
}
