/*
 * Shows the details of one party fee order passed in the arguments under "itemData", and lets the
 * user cancel or pay it while it is unpaid. initContent reads the order and updateHisViews fills
 * the xUtils-injected views from it. The cancel button posts the order id, and a successful cancel
 * returns to the previous screen. The pay button opens PayFragment with the order id and total.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import java.math.BigDecimal;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 党费开单详情
 */
public class PartyFeeDetailFragment extends BaseFragment {
    /**
     * The displayed order, set once in initContent and read by both button handlers.
     */
    PartyFeeOrderBean mLastHis;
    JsonLoader mJsonLoader;

    /**
     * These fields are filled by xUtils view injection from the annotated ids.
     */
    @ViewInject(R.id.tv_jishu)
    TextView tv_jishu;
    @ViewInject(R.id.tv_bili)
    TextView tv_bili;
    @ViewInject(R.id.tv_jine)
    TextView tv_jine;
    @ViewInject(R.id.tv_lastmonth)
    TextView tv_lastmonth;
    @ViewInject(R.id.tv_monthto)
    TextView tv_monthto;
    @ViewInject(R.id.tv_monthtotal)
    TextView tv_monthtotal;
    @ViewInject(R.id.tv_feetotal)
    TextView tv_feetotal;
    @ViewInject(R.id.btn_pay)
    Button btn_pay;

    @Override
    public void initHeader() {
        if (getArguments() != null) {
            // The title falls back to a fixed default when "tText" is absent; with no arguments at
            // all no title is set.
            header.setTitle(getArguments().getString("tText", "DGDZ"));
        }
    }


    @Override
    public void findViews() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        // The arguments must hold a PartyFeeOrderBean under "itemData", since updateHisViews
        // dereferences it immediately.
        mLastHis = (PartyFeeOrderBean) getArguments().getSerializable("itemData");
        updateHisViews();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        // Closes the wait dialog opened by onCancelClick for any response.
        hideWaitDialog();
        VitoJsonTemplateBean json = (VitoJsonTemplateBean) result;
        if (json.getCode() == 0) {
            // Only the cancel request acts on success: it shows a confirmation and leaves this
            // page.
            if (requestCode == PARTYFEE_CANCEL) {
                ToastShow.toastShort(R.string.order_cancel);
                getActivity().onBackPressed();
            }

        } else {
            //网络返回错误
            ToastShow.toastShow(json.getMsg(), 0);
        }
    }

    @Override
    public void doThingsByJsonFail(int requestCode, String errorMessage, int errorCode) {
        super.doThingsByJsonFail(requestCode, errorMessage, errorCode);
        hideWaitDialog();
        // The message is shown only when the last argument is 0, which is also the value
        // PARTYFEE_CANCEL sends as its request code.
        if (errorCode == 0) {
            ToastShow.toastShow(errorMessage, 0);
        }

    }


    void updateHisViews() {
        // The base number is parsed from a string with Float.valueOf, which throws on a null or
        // non-numeric value.
        String sign_after = String.format(getString(R.string.pay_sign_after), StringUtil.chargeFormat(Float.valueOf(mLastHis.getBaseNumber())));
        tv_jishu.setText(sign_after);

        // The dues rate is shown as a percentage through getPercentFormat with arguments 3 and 2.
        String persent = String.format(getString(R.string.pay_persent), StringUtil.getPercentFormat(Float.valueOf(mLastHis.getBaseDues()), 3, 2));
        tv_bili.setText(persent);

        // Monthly fee is base times rate, multiplied as BigDecimals built from each float's string
        // form and rounded half up to two decimals; base 3500 and rate 0.005 give 17.50, shown as
        // 17.5.
        BigDecimal sign_month = new BigDecimal(String.valueOf(Float.valueOf(mLastHis.getBaseNumber())))
                .multiply(new BigDecimal(String.valueOf(Float.valueOf(mLastHis.getBaseDues()))));
        float monthfee = sign_month.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

        String fee_month = String.format(getString(R.string.pay_sign_month), StringUtil.chargeFormat(monthfee));
        tv_jine.setText(fee_month);

        // Start and end periods are shown as returned, without formatting.
        tv_lastmonth.setText(mLastHis.getPfStart());

        tv_monthto.setText(mLastHis.getPfEnd());

        String fee_month_all = String.format(getString(R.string.fee_month_all), mLastHis.getPfNum());
        tv_monthtotal.setText(fee_month_all);


        String sign_before = String.format(getString(R.string.pay_sign_before), mLastHis.getRealNum());
        tv_feetotal.setText(sign_before);

        // The period, total and amount rows are always shown for an order.
        ViewFindUtils.find(containerView, R.id.ll_qishu).setVisibility(View.VISIBLE);
        ViewFindUtils.find(containerView, R.id.ll_total).setVisibility(View.VISIBLE);
        ViewFindUtils.find(containerView, R.id.ll_jine).setVisibility(View.VISIBLE);

        // The paid-time row appears only when the paid time is non-null and non-empty; the status
        // row below follows the same rule.
        if (mLastHis.getPayedTime() != null && mLastHis.getPayedTime().length() > 0) {
            ViewFindUtils.find(containerView, R.id.ll_paytime).setVisibility(View.VISIBLE);
            ((TextView) ViewFindUtils.find(containerView, R.id.tv_paytime)).setText(mLastHis.getPayedTime());
        } else {
            ViewFindUtils.find(containerView, R.id.ll_paytime).setVisibility(View.GONE);
        }
        if (mLastHis.getStatusText() != null && mLastHis.getStatusText().length() > 0) {
            ViewFindUtils.find(containerView, R.id.ll_state).setVisibility(View.VISIBLE);
            ((TextView) ViewFindUtils.find(containerView, R.id.tv_state)).setText(mLastHis.getStatusText());
        } else {
            ViewFindUtils.find(containerView, R.id.ll_state).setVisibility(View.GONE);
        }

        // getStatus() must not be null; any status other than "0" hides both action buttons.
        if (mLastHis.getStatus().equals("0")) {//未支付 可以取消 或者立即支付
            ViewFindUtils.find(containerView, R.id.btn_cancel).setVisibility(View.VISIBLE);
            ViewFindUtils.find(containerView, R.id.btn_pay).setVisibility(View.VISIBLE);
        } else {
            ViewFindUtils.find(containerView, R.id.btn_cancel).setVisibility(View.GONE);
            ViewFindUtils.find(containerView, R.id.btn_pay).setVisibility(View.GONE);

        }
    }

    /**
     * Request code for the cancel call, checked in doThingsByJsonOk.
     */
    private int PARTYFEE_CANCEL = 0;

    @Event(R.id.btn_cancel)
    private void onCancelClick(View view) {
        // The wait dialog is hidden in both JSON callbacks.
        showWaitDialog();
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/memberFeeByCancel.htm";
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("pfId", mLastHis.getPfId());
        // The response is parsed as a bare template bean; only its code and message are read.
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, null, PARTYFEE_CANCEL);
    }

    @Event(R.id.btn_pay)
    private void onPayClick(View view) {
        ToastShow.toastShort("准备支付了");
        BaseFragment payFragment =
                (BaseFragment) FragmentFactory
                        .getInstance().createFragment(PayFragment.class);
        Bundle bundle = new Bundle();
        // PayFragment receives the order id under "conId" and the total as a string under "money".
        bundle.putString("conId", mLastHis.getPfId());
        bundle.putString("money", String.valueOf(mLastHis.getTotalNum()));

        payFragment.setArguments(bundle);
        replaceChildContainer(payFragment, true);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
