/*
 * Shows party fee figures as swipeable pages with a row of dot indicators beneath them. Loading is
 * a two-step chain: GetData requests the current month's fee, and its reply rebuilds mList and
 * then requests the user's fee totals. Only the totals reply adds its page and hands mList to the
 * pager, which therefore holds at most two pages, the current fee first when it exists and the
 * totals second. A failure of either request hides the whole view, and onResume reruns the chain
 * from the start.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PartyFeeCurrent;
import com.ralbelio.partybuild.data.PartyFeeHeaderInfo;
import com.ralbelio.partybuild.data.PartyFeeSumBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeViewPagerController extends BaseCtrller {
    /**
     * The pages for the pager; replaced with a fresh list on each current-fee reply, appended to
     * by the totals reply, and read by the indicator for its dot count.
     */
    ArrayList<PartyFeeHeaderInfo> mList = new ArrayList<>();//data
    View mParentView;

    /**
     * Request codes that route replies in onJsonDataGetSuccess.
     */
    private static final int QUERY_CURRENT = 1001;
    private static final int QUERY_SUM = 1002;
    private Context mContext;
    private ViewPager mPager;//viewpager
    private LinearLayout mDotLayout;//dot指示器
    private JsonLoader mJsonLoader;
    private int mImageId;
    private int mImageTypeId;
    String mReqTag;
    ImageView mIvTitle;
    ImageView mIvTitleLeft;
    /**
     * True when the current-fee reply carried data; it tells the adapter whether page 0 is the
     * current-fee page or the totals page.
     */
    private boolean mHasCurrent;
    public PartyFeeViewPagerController(Activity activity, ViewGroup viewGroup) {
        super(activity,viewGroup);
        mParentView = (LinearLayout) View.inflate(activity,R.layout.party_fee_amount_layout,null);
        viewGroup.addView(mParentView);
        mContext = activity;
        mJsonLoader = new JsonLoader(mContext,this);
        mPager = (ViewPager) mParentView.findViewById(R.id.view_pager);
        mDotLayout = (LinearLayout) mParentView.findViewById(R.id.ll_dot);
        GetData();
    }

    public void onResume(){
        GetData();
    }
    private void GetData(){
        String reqUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/partyFeeQuery/queryCurrentFeeByUser.htm";
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = reqUrl;
        requestVo.requestDataMap = new HashMap<>();
        // Asks for the fee of the month that getCurrentDate returns.
        requestVo.requestDataMap.put("selectDate", getCurrentDate());
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<PartyFeeCurrent>>() {}, JsonLoader.MethodType.MethodType_Post,QUERY_CURRENT);
    }

    /**
     * 初始化  事件触发
     */
    private void initView(ArrayList<PartyFeeHeaderInfo> list ) {
        // A new adapter is built over the given list on each completed load.
        mPager.setAdapter(new MyAdapter(mContext,list));
        // 为viewpager添加滑动切换事件，设置点指示器的变化
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPagerIndicator());

    }
    private void requestFeeSum(){
        String reqUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/partyFeeQuery/queryUserPartyFeeSum.htm";
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = reqUrl;
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<PartyFeeSumBean>>() {}, JsonLoader.MethodType.MethodType_Post,QUERY_SUM);
    }
    @Override
    public void onJsonDataGetSuccess(Object result, int requestCode) {
        super.onJsonDataGetSuccess(result, requestCode);
        VitoJsonTemplateBean jsonBean;
        jsonBean = (VitoJsonTemplateBean) result;
        // A reply with a non-zero code is dropped, so the chain stops there and the pager keeps
        // its old pages.
        if (jsonBean.getCode() == 0){
            switch (requestCode){
                case QUERY_CURRENT:
                    // A fresh list here keeps pages from piling up across repeated loads, since
                    // the totals reply appends to it.
                    mList = new ArrayList<>();
                    mHasCurrent = jsonBean.getData() != null;
                    if (jsonBean.getData() != null){
                        PartyFeeHeaderInfo curInfo = new PartyFeeHeaderInfo();
                        curInfo.setAmountShould(((PartyFeeCurrent) jsonBean.getData()).getAmountShould());
                        curInfo.setAmountTotal(((PartyFeeCurrent) jsonBean.getData()).getAmountShould());
                        curInfo.setBaseNumber(((PartyFeeCurrent) jsonBean.getData()).getBaseNumber());
                        curInfo.setDuesRatio(((PartyFeeCurrent) jsonBean.getData()).getDuesRatio());
                        curInfo.setDuesState(((PartyFeeCurrent) jsonBean.getData()).getDuesState());
                        curInfo.setSelectDate(((PartyFeeCurrent) jsonBean.getData()).getSelectDate());
                        mList.add(curInfo);
                    }else{
                        // With no current fee, a short toast is shown and the chain still goes on
                        // to the totals request, so the pager may end up holding only the totals
                        // page.
                        ToastShow.toastShort("当期费用未生成");
                    }
                    // The totals request is sent only after the current reply has been handled, so
                    // the current page is already first in mList when the totals page is appended.
                    requestFeeSum();
                    break;
                case QUERY_SUM:
                    PartyFeeSumBean sumBean = (PartyFeeSumBean) jsonBean.getData();
                    if (sumBean != null){
                        PartyFeeHeaderInfo sumBeanHeaderInfo = new PartyFeeHeaderInfo();
                        // The totals page reuses the same holder type: amountShould carries actMon
                        // and amountTotal carries moreMon, and the adapter shows them in its two
                        // totals fields.
                        sumBeanHeaderInfo.setAmountShould(Double.valueOf(sumBean.getActMon()));
                        sumBeanHeaderInfo.setAmountTotal(Double.valueOf(sumBean.getMoreMon()));
                        mList.add(sumBeanHeaderInfo);
                    }
                    // Runs even when sumBean is null, so the pager may show only the current page,
                    // or no pages at all if neither reply had data.
                    initView(mList);
                    break;
                default:break;
            }

        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        // A failure of either request hides the whole fee view.
        mParentView.setVisibility(View.GONE);
    }

    private String getCurrentDate(){
        // Formats the current time as a four-digit year, a dash and a two-digit month, the form
        // sent as selectDate.
        SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM");
        return formatter.format(System.currentTimeMillis());
    }
    /**
     * 实现ViewPager的适配器类
     */
    private class MyAdapter extends PagerAdapter {

        ArrayList<PartyFeeHeaderInfo> mData;

        Context context;

        public MyAdapter(Context context,ArrayList<PartyFeeHeaderInfo> list) {
            this.context = context;
            this.mData = list;
        }
        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager_fee, null);
            TextView tvFeeName = (TextView) ViewFindUtils.find(inflate, R.id.tv_party_fee_name);
            TextView tvFeeNumber = (TextView) ViewFindUtils.find(inflate, R.id.tv_party_fee_number);
            TextView tvContent = (TextView) ViewFindUtils.find(inflate, R.id.tv_content);
            PartyFeeHeaderInfo feeItem = mData.get(position);
            // Page 0 uses the current-fee layout only when the current reply had data; every other
            // page, including page 0 when it holds the totals, uses the totals layout.
            if(position == 0 && mHasCurrent){
                tvFeeName.setText("本期应缴：");
                tvFeeNumber.setText(String.valueOf(mData.get(position).getAmountShould()));//本期应缴
                DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");//格式化设置

                // The ratio is treated as a percent: the base times the ratio has its decimal
                // point moved two places left, so a base of 5000 and a ratio of 0.5 give 2500,
                // shown as 25.00 after rounding half up to two places.
                BigDecimal amount = BigDecimal.valueOf(feeItem.getBaseNumber()).multiply(BigDecimal.valueOf(feeItem.getDuesRatio())).movePointLeft(2);
                tvContent.setText("缴费基数："+feeItem.getBaseNumber()+"￥"+" * "+"缴费比率"+feeItem.getDuesRatio()+"% = 应缴"+" ￥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP));
            }else{
                tvFeeName.setText("总计缴纳党费：");
                tvFeeNumber.setText(String.valueOf(feeItem.getAmountShould()));
                tvContent.setText("总计多缴："+ String.valueOf(feeItem.getAmountTotal()));
            }
            // The page view is added to the container and also returned as its own key, which
            // isViewFromObject compares by identity.
            container.addView(inflate);
            return inflate;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    /**
     * 实现ViewPager的监听
     */
    private class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

        public ViewPagerIndicator() {
            // Old dots are cleared so each load shows one dot per page in mList, with dot 0 marked
            // as selected.
            mDotLayout.removeAllViews();

            // 循环加入点点
            for (int i = 0; i < mList.size(); i++) {
                // 创建点的图片
                ImageView dot = new ImageView(mContext);
                // 设置边距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Margins are in pixels.
                params.leftMargin = 10;
                params.rightMargin = 10;
                // 第一个点为选中状态，再添加到线性布局容器中
                if(i == 0){
                    dot.setBackground(mContext.getResources().getDrawable(R.drawable.dot_home_select));
                }else{
                    dot.setBackground(mContext.getResources().getDrawable(R.drawable.dot_home_normal));
                }
                mDotLayout.addView(dot, params);
            }
        }
        /**
         * 滑动时
         * position：位置
         * positionOffset：滑动百分比
         * positionOffsetPixels：滑动像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            /**
             *  根据条目的数量，设置点点指示器（就是图片）被选中的状态
             */
            for (int i = 0; i < mList.size(); i++) {
                // 当前位置对条目数量取余等于该索引时，设为选中
                if ((position % mList.size()) == i) {
                    // The selected dot follows the position modulo the page count: with two pages,
                    // position 1 selects dot 1 and resets dot 0.
                    mDotLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.dot_home_select)) ;
                }else{
                    mDotLayout.getChildAt(i).setBackground(mContext.getResources().getDrawable(R.drawable.dot_home_normal)) ;
                }
            }

        }

        /**
         * 滑动状态的改变
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
