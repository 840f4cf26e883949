/*
 * Shows one party-fee order passed in the "itemData" argument and lets the member cancel or pay it
 * while its status is "0". initContent reads the order, and updateHisViews fills in base, rate,
 * monthly amount, period, month count and total. It also shows the pay-time and status rows only
 * when they have text. Cancel posts the order's pfId under PARTYFEE_CANCEL, and doThingsByJsonOk
 * leaves the screen when the reply code is 0. Pay opens PayFragment in the child container with
 * the order id and total.
 */
package com.ralbelio.partybuild.fragments.partyfee;

import android.os.Bundle;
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
import com.ralbelio.partybuild.fragments.PayFragment;

import java.math.BigDecimal;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PartyFeeDetailFragment extends BaseFragment {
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
    /**
     * Created in initContent with this fragment as the callback, so replies come back through
     * doThingsByJsonOk and doThingsByJsonFail.
     */
    JsonLoader mJsonLoader;
    /**
     * The order on screen; set once in initContent from the arguments and read by every view
     * update and by both buttons.
     */
    PartyFeeOrderBean mLastHis;
    /**
     * Request code for the cancel call, matched in both reply callbacks.
     */
    private int PARTYFEE_CANCEL = 0;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_partyfee, null);
    }

    @Override
    public void findViews() {
        tv_jishu = (TextView) contentView.findViewById(R.id.tv_jishu);
        tv_bili = (TextView) contentView.findViewById(R.id.tv_bili);
        tv_jine = (TextView) contentView.findViewById(R.id.tv_jine);
        tv_lastmonth = (TextView) contentView.findViewById(R.id.tv_lastmonth);
        tv_monthto = (TextView) contentView.findViewById(R.id.tv_monthto);
        tv_monthtotal = (TextView) contentView.findViewById(R.id.tv_monthtotal);
        tv_feetotal = (TextView) contentView.findViewById(R.id.tv_feetotal);
        btn_pay = (Button) contentView.findViewById(R.id.btn_pay);
    }

    @Override
    public void initHeader() {
        if (getArguments() != null) {
            header.setTitle(getArguments().getString("tText", "DGDZ"));
        }
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Requires arguments holding a serializable PartyFeeOrderBean under "itemData"; unlike
        // initHeader there is no null check here, and updateHisViews dereferences the bean at
        // once.
        mLastHis = (PartyFeeOrderBean) getArguments().getSerializable("itemData");
        updateHisViews();
    }

    @Override
    public void setListener() {
        // onCancelClick and onPayClick run from these explicit listeners; the @Event annotations
        // on those methods name the same buttons.
        ViewFindUtils.find(rootView, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        ViewFindUtils.find(rootView, R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClick(v);
            }
        });
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        // Closes the wait dialog that onCancelClick opened, whatever the reply code.
        hideWaitDialog();
        VitoJsonTemplateBean data = (VitoJsonTemplateBean) result;
        if (data.getCode() == 0) {
            if (requestCode == PARTYFEE_CANCEL) {
                ToastShow.toastShort(R.string.order_cancel);
                // A successful cancel shows a toast and then leaves through the activity's back
                // handling.
                getActivity().onBackPressed();
            }
        } else {
            // Any nonzero reply code shows the server's message and keeps the screen open.
            ToastShow.toastShow(data.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String error, int requestCode) {
        super.doThingsByJsonFail(errorCode, error, requestCode);
        hideWaitDialog();
        // Only the cancel request code 0 shows the error text, but the wait dialog is closed for
        // every failed request.
        if (requestCode == 0) {
            ToastShow.toastShow(error, Toast.LENGTH_SHORT);
        }
    }

    void updateHisViews() {
        // The base number arrives as a string and is parsed as a float, so a null or non-numeric
        // value throws here.
        String jishu = String.format(getString(R.string.pay_sign_after), StringUtil.chargeFormat(Float.valueOf(mLastHis.getBaseNumber())));
        tv_jishu.setText(jishu);

        String bili = String.format(getString(R.string.pay_persent), StringUtil.getPercentFormat(Float.valueOf(mLastHis.getBaseDues()), 3, 2));
        tv_bili.setText(bili);

        // Each float goes through String.valueOf before BigDecimal, so the product uses the
        // floats' decimal text; for example, base 3000 and rate 0.005 give 15.000, which is
        // rounded half up to 15.00 below.
        BigDecimal jine = new BigDecimal(String.valueOf(Float.valueOf(mLastHis.getBaseNumber())))
                .multiply(new BigDecimal(String.valueOf(Float.valueOf(mLastHis.getBaseDues()))));
        float mPayForMonth = jine.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        String tmpjine = String.format(getString(R.string.pay_sign_month), StringUtil.chargeFormat(mPayForMonth));
        tv_jine.setText(tmpjine);

        //日期
        tv_lastmonth.setText(mLastHis.getPfStart());
        tv_monthto.setText(mLastHis.getPfEnd());

        // The month count and total are shown as the order holds them, not recomputed from base
        // and rate.
        String month = String.format(getString(R.string.fee_month_all), mLastHis.getPfNum());
        tv_monthtotal.setText(month);

        String total = String.format(getString(R.string.pay_sign_before), mLastHis.getRealNum());
        tv_feetotal.setText(total);

        // The layout fg_partyfee is shared with PartyFeeFragment; the amount, month-count and
        // total rows are forced visible here because the order carries all three values.
        ViewFindUtils.find(rootView, R.id.ll_qishu).setVisibility(View.VISIBLE);
        ViewFindUtils.find(rootView, R.id.ll_total).setVisibility(View.VISIBLE);
        ViewFindUtils.find(rootView, R.id.ll_jine).setVisibility(View.VISIBLE);
        // The pay-time and status rows appear only when their text is non-null and non-empty.
        if (mLastHis.getPayedTime() != null
                && mLastHis.getPayedTime().length() > 0) {
            ViewFindUtils.find(rootView, R.id.ll_paytime).setVisibility(View.VISIBLE);
            ((TextView) ViewFindUtils.find(rootView, R.id.tv_paytime)).setText(mLastHis.getPayedTime());
        } else {
            ViewFindUtils.find(rootView, R.id.ll_paytime).setVisibility(View.GONE);
        }
        if (mLastHis.getStatusText() != null
                && mLastHis.getStatusText().length() > 0) {
            ViewFindUtils.find(rootView, R.id.ll_state).setVisibility(View.VISIBLE);
            ((TextView) ViewFindUtils.find(rootView, R.id.tv_state)).setText(mLastHis.getStatusText());
        } else {
            ViewFindUtils.find(rootView, R.id.ll_state).setVisibility(View.GONE);
        }
        // Only status "0" shows the cancel and pay buttons; any other status hides both and leaves
        // the order read-only. getStatus must not return null.
        if (mLastHis.getStatus().equals("0")) {
            ViewFindUtils.find(rootView, R.id.btn_cancel).setVisibility(View.VISIBLE);
            ViewFindUtils.find(rootView, R.id.btn_pay).setVisibility(View.VISIBLE);
        } else {
            ViewFindUtils.find(rootView, R.id.btn_cancel).setVisibility(View.GONE);
            ViewFindUtils.find(rootView, R.id.btn_pay).setVisibility(View.GONE);
        }
    }

    @Event(R.id.btn_cancel)
    private void onCancelClick(View v) {
        showWaitDialog();
        RequestVo requestVo = new RequestVo();
        // Sends only the order's pfId. The reply is parsed as a bare VitoJsonTemplateBean because
        // only its code and message are read.
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/memberFeeByCancel.htm";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("pfId", mLastHis.getPfId());
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, null, PARTYFEE_CANCEL);
    }

    @Event(R.id.btn_pay)
    private void onPayClick(View v) {
        ToastShow.toastShort("准备支付了");

        // Hands PayFragment the order id as "conId" and getTotalNum as "money", then pushes it
        // into the child container.
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(PayFragment.class);
        Bundle args = new Bundle();
        args.putString("conId", mLastHis.getPfId());
        args.putString("money", String.valueOf(mLastHis.getTotalNum()));
        fragment.setArguments(args);
        replaceChildContainer(fragment, true);
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }
}
