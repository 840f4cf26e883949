/*
 * Runs the member's fee-payment screen: it checks identification, loads the fee basis, and lets
 * the member pick an end month. It then creates an order and opens that order's detail. Calls
 * chain through doThingsByJsonOk by request code: QUERY_IDENTIFY leads to QUERY_PAY_INFO, the pay
 * button sends COMMIT_PAYORDER, and that reply triggers QUERY_UNFINISH and then showOrderDialog.
 * mPayInfo, mPayForMonth and mPayMonthSum carry state between the load, the date picker and the
 * pay button, so a date must be picked after the fee info arrives. Failed checks show a toast and
 * leave the screen after half a second.
 */
package com.ralbelio.partybuild.fragments.partyfee;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.StringUtil;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.PartyFeeOrderBean;
import com.ralbelio.partybuild.utils.DateTimeUtil;
import com.ralbelio.partybuild.widget.dialog.DateSelectDialogWrapper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeFragment extends BaseFragment {
    TextView tv_jishu;
    TextView tv_bili;
    TextView tv_jine;
    TextView tv_lastmonth;
    TextView tv_monthto;
    TextView tv_monthtotal;
    TextView tv_feetotal;
    Button btn_pay;
    /**
     * Created in initContent; used only to delay the back navigation after a failed check.
     */
    private Handler mWorkingHandler = null;
    /**
     * Request codes passed to JsonLoader and matched in doThingsByJsonOk to route each reply to
     * its step.
     */
    private int QUERY_IDENTIFY = 0;
    private int QUERY_PAY_INFO = 1;
    private int COMMIT_PAYORDER = 2;
    private int QUERY_UNFINISH = 3;
    JsonLoader mJsonLoader;
    /**
     * Monthly fee: base times rate, rounded to two places. Set by updateHisViews and multiplied by
     * the month count in the date picker.
     */
    float mPayForMonth = 0;
    /**
     * Months between the last paid month and the chosen month; must be above zero before the pay
     * button will submit.
     */
    int mPayMonthSum = 0;
    /**
     * Keys read are baseNumber, baseDues and payedToYymm; the map stays null until QUERY_PAY_INFO
     * succeeds.
     */
    Map<String, String> mPayInfo;//缴费基本信息
    PartyFeeOrderBean mPartyFeeOrderBean;
    /**
     * Set from the order-creation reply and true only for reply code "13", which makes
     * showOrderDialog ask first instead of opening the detail directly.
     */
    boolean mShowDialog;//点击确定的时候只出现弹窗

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_partyfee, null);
    }

    @Override
    public void findViews() {
        tv_jishu = (TextView) ViewFindUtils.find(rootView, R.id.tv_jishu);
        tv_bili = (TextView) ViewFindUtils.find(rootView, R.id.tv_bili);
        tv_jine = (TextView) ViewFindUtils.find(rootView, R.id.tv_jine);
        tv_lastmonth = (TextView) ViewFindUtils.find(rootView, R.id.tv_lastmonth);
        tv_monthto = (TextView) ViewFindUtils.find(rootView, R.id.tv_monthto);
        tv_monthtotal = (TextView) ViewFindUtils.find(rootView, R.id.tv_monthtotal);
        tv_feetotal = (TextView) ViewFindUtils.find(rootView, R.id.tv_feetotal);
        btn_pay = (Button) ViewFindUtils.find(rootView, R.id.btn_pay);
    }

    @Override
    public void initHeader() {
        if (getArguments() != null) {
            header.setTitle(getArguments().getString("tText", "DGDZ"));
        }
        // The right header text opens the order history, wired in setListener.
        header.mRightText.setVisibility(View.VISIBLE);
        header.mRightText.setText(R.string.order_his);
    }

    @Override
    public void initContent() {
        mWorkingHandler = new Handler();
        mJsonLoader = new JsonLoader(getActivity(), this);
        btn_pay.setVisibility(View.VISIBLE);
        // Starts the load chain; the rest of the screen's data waits on this reply.
        queryIdentifyStatus();
    }

    @Override
    public void setListener() {
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceChildContainer(PartyFeeHistroyFragment.class, true);
            }
        });

        // The end month is chosen by tapping this text view, not typed.
        tv_monthto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateSelectClick();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when an end month and a month count are shown and the count is
                // positive; picking the already-paid month gives a count of 0 and is refused.
                if (tv_monthto.getText().toString().length() > 0
                        && tv_monthtotal.getText().toString().length() > 0
                        && mPayMonthSum > 0) {
                    commitOrder();
                } else {
                    ToastShow.toastShort(R.string.pay_error_tip);
                }
            }
        });
    }

    //缴费至年月日
    private void onDateSelectClick() {
        DateSelectDialogWrapper.show(mContext, new DateSelectDialogWrapper.DateSelectorFinishListener() {
            @Override
            public void finish(int year, int month, int day) {
                // The deprecated Date constructor takes the year minus 1900 and a zero-based
                // month, hence tmpY here and month - 1 below; the picker's month is treated as
                // one-based.
                int tmpY = year - 1900;
                String tmpMonth = String.format("%04d", tmpY) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
                // Shown at once, then replaced with the yyyy-MM form of d only if the date passes
                // the check below; on rejection this text stays.
                tv_monthto.setText(tmpMonth);
                Date d = new Date(tmpY, month - 1, day,0,0);
                Date lastMonth = null;
                try {
                    // The last paid month parses to midnight on the first day of that month; a
                    // parse failure leaves lastMonth null, and the check below rejects it.
                    lastMonth = DateTimeUtil.stringToDate(mPayInfo.get("payedToYymm"), "yyyy-MM");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //上次缴费月份晚于所选日期
                if (lastMonth == null || lastMonth.after(d)) {
                    ToastShow.toastShow(getResources().getString(R.string.time_select_error), Toast.LENGTH_SHORT);
                    return;
                } else {
                    tv_monthto.setText(DateTimeUtil.dateToString(d, "yyyy-MM"));
                }
                //计算月份
                //算法（被选年-上次缴费的年）*12+（被选的月-上次缴费的月）
                int i = (d.getYear() - lastMonth.getYear()) * 12 + (d.getMonth() - lastMonth.getMonth());

                // The day of the month is ignored. With zero-based months, a last payment in May
                // and a pick in February of the next year give 1 * 12 + (1 - 4) = 9.
                String str = String.format(getString(R.string.fee_month_all), String.valueOf(i));
                mPayMonthSum = i;

                ViewFindUtils.find(rootView, R.id.ll_qishu).setVisibility(View.VISIBLE);
                ViewFindUtils.find(rootView, R.id.ll_total).setVisibility(View.VISIBLE);
                tv_monthtotal.setText(String.valueOf(str));

                // The total is the rounded monthly fee times the month count, computed in float;
                // for example, 15.00 * 9 gives 135.0 before chargeFormat.
                str = String.format(getString(R.string.pay_sign_before), StringUtil.chargeFormat(mPayForMonth * i));
                tv_feetotal.setText(str);
            }
        });
    }

    void queryIdentifyStatus() {
        RequestVo requestVo = new RequestVo();
        // The identification check sends no parameters.
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/member/queryIdentificateStatus.htm";
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
        }, null, QUERY_IDENTIFY);
    }


    void queryInfo() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/queryMemberFeeInfo.htm";
        // Sends an empty parameter map.
        requestVo.requestDataMap = new HashMap<String, String>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
        }, null, QUERY_PAY_INFO);
    }

    /**
     * Fetches the order with the given pfId; this reply carries a PartyFeeOrderBean rather than a
     * map.
     */
    void queryHisOrder(String pfId) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/queryMemberFeePayInfo.htm";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("pfId", pfId);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<PartyFeeOrderBean>>() {
        }, null, QUERY_UNFINISH);
    }

    void commitOrder() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/saveMemberFee.htm";
        requestVo.requestDataMap = new HashMap<String, String>();
        // The order is described only by the month count and the shown end month in yyyy-MM form;
        // no amount is sent.
        requestVo.requestDataMap.put("pfNum", String.valueOf(mPayMonthSum));
        requestVo.requestDataMap.put("pfEnd", tv_monthto.getText().toString());
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
        }, null, COMMIT_PAYORDER);
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        VitoJsonTemplateBean data = (VitoJsonTemplateBean) result;
        if (data.getCode() == 0) {
            if (requestCode == QUERY_IDENTIFY) {
                Map<String, String> map = (Map<String, String>) data.getData();
                // Continues only when the reply map has identificationFlag "0"; a null map or any
                // other flag shows a toast and leaves after 500 ms.
                if (map == null || !map.get("identificationFlag").equals("0")) {//认证
                    ToastShow.toastShort(R.string.fee_identify_first);
                    mWorkingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    }, 500);
                } else {
                    queryInfo();
                }
            } else if (requestCode == QUERY_PAY_INFO) {
                // A null payload leaves the screen in the same way as a failed identification.
                if (data.getData() == null || data.getData() == null) {
                    ToastShow.toastShort(R.string.fee_identify_first);
                    mWorkingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    }, 500);
                } else {
                    mPayInfo = (Map<String, String>) data.getData();
                    // Without a last paid month the date picker has nothing to count from, so the
                    // screen is left instead.
                    if (mPayInfo.get("payedToYymm") == null || mPayInfo.get("payedToYymm").length() == 0) {
                        ToastShow.toastShort("没有最近缴费记录");
                        mWorkingHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().onBackPressed();
                            }
                        }, 500);
                        // Returning here keeps updateHisViews from running on incomplete info.
                        return;
                    }
                    updateHisViews();
                }
            } else if (requestCode == COMMIT_PAYORDER) {
                // The new order's id comes back under "data" and is looked up next; only code "13"
                // turns on the confirmation dialog.
                String code = ((Map<String, String>) data.getData()).get("code");
                if (code.equals("0")) {//订单创建成功
                    mShowDialog = false;
                } else if (code.equals("13")) {
                    mShowDialog = true;
                } else {
                    mShowDialog = false;
                }
                queryHisOrder(((Map<String, String>) data.getData()).get("data"));
            } else if (requestCode == QUERY_UNFINISH) {
                // A null order shows the server's message and nothing else.
                if (data.getData() == null || data.getData() == null) {
                    ToastShow.toastShort(data.getMsg());
                } else {
                    PartyFeeOrderBean hisBean = (PartyFeeOrderBean) data.getData();
                    showOrderDialog(hisBean);
                }
            }
        } else {
            ToastShow.toastShow(data.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String error, int requestCode) {
        super.doThingsByJsonFail(errorCode, error, requestCode);
        // Every failed request, whatever its code, shows the error text.
        ToastShow.toastShow(error, Toast.LENGTH_SHORT);
    }

    void updateHisViews() {
        // baseNumber and baseDues are parsed as floats, so missing or non-numeric values throw
        // here.
        String jishu = String.format(getString(R.string.pay_sign_after), StringUtil.chargeFormat(Float.valueOf(mPayInfo.get("baseNumber"))));
        tv_jishu.setText(jishu);

        String bili = String.format(getString(R.string.pay_persent), StringUtil.getPercentFormat(Float.valueOf(mPayInfo.get("baseDues")), 3, 2));
        tv_bili.setText(bili);

        //日期
        tv_lastmonth.setText(mPayInfo.get("payedToYymm"));
        // The product is formed in float, and BigDecimal takes the float's exact binary value
        // before rounding half up to two places; for example, 3000 * 0.005 gives 15.00.
        float tmpfloat = Float.valueOf(mPayInfo.get("baseNumber")) * Float.valueOf(mPayInfo.get("baseDues"));
        mPayForMonth = new BigDecimal(tmpfloat).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        ViewFindUtils.find(rootView, R.id.ll_jine).setVisibility(View.VISIBLE);
        // The state and pay-time rows are hidden, since no order exists yet on this screen.
        ViewFindUtils.find(rootView, R.id.ll_state).setVisibility(View.GONE);
        ViewFindUtils.find(rootView, R.id.ll_paytime).setVisibility(View.GONE);
        String tmpjine = String.format(getString(R.string.pay_sign_month), StringUtil.chargeFormat(mPayForMonth));
        tv_jine.setText(tmpjine);
    }

    void showOrderDialog(final PartyFeeOrderBean bean) {
        // With mShowDialog set, the dialog's button opens the detail with a title argument.
        // Otherwise the detail opens at once without "tText", so its initHeader falls back to its
        // default title.
        if (mShowDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.dialog_partyfee);
            final AlertDialog ad = builder.create();
            // The dialog is shown before findViewById so that the button from the set layout can
            // be found.
            ad.show();
            Button btn = (Button) ad.findViewById(R.id.btn_goview);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.dismiss();
                    Fragment fragmentTmp = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
                    Bundle args = new Bundle();
                    args.putSerializable("itemData", bean);
                    args.putString("tText", "订单详情");
                    fragmentTmp.setArguments(args);
                    replaceChildContainer(fragmentTmp, true);
                }
            });
        } else {
            Fragment fragmentTmp = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
            Bundle args = new Bundle();
            args.putSerializable("itemData", bean);
            fragmentTmp.setArguments(args);
            replaceChildContainer(fragmentTmp, true);
        }
    }

    /**
     * Always returns false and adds no back-press behaviour of its own.
     */
    @Override

    public boolean onBackPressed() {

        return false;
    }
}
