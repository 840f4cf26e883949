/*
 * Shows the amount passed in the arguments and lets the user pick Alipay or WeChat Pay. It posts
 * the order id and pay type to the matching pay-info URL, with a wait dialog shown while the
 * request runs. The JSON loader calls back doThingsByJsonOk or doThingsByJsonFail; the success
 * path handles only the pay request code. A reply with code 0 and data status "1" shows a success
 * toast and steps back once through the host activity; any other reply shows its message or a
 * default toast.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.utils.Comments;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 党费支付：显示金额，选择支付方式后向服务器发起支付。
 * 参数 conId 为支付订单号，money 为金额。
 */
public class PayFragment extends BaseFragment {
    /**
     * Request code attached to the pay call, so the shared JSON callbacks can skip other requests.
     */
    private static final int REQUEST_PAY = 1001;

    private TextView mTvMoney;
    private RadioGroup mRgPayType;
    private Button mBtnPay;
    private JsonLoader mJsonLoader;
    private String mOrderId;
    private String mMoney;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_pay, null);
    }

    @Override
    public void findViews() {
        mTvMoney = ViewFindUtils.find(rootView, R.id.tv_money);
        mRgPayType = ViewFindUtils.find(rootView, R.id.rg_pay_type);
        mBtnPay = ViewFindUtils.find(rootView, R.id.btn_pay);
    }

    @Override
    public void initHeader() {
        header.setTitle("支付");
    }

    @Override
    public void initContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderId = bundle.getString("conId");
            mMoney = bundle.getString("money");
        }
        // A missing amount shows ¥0; the value is shown exactly as given, with no formatting.
        mTvMoney.setText("¥" + (mMoney == null ? "0" : mMoney));
        mRgPayType.check(R.id.rb_alipay);
        // The loader is bound to this fragment, which receives its result callbacks.
        mJsonLoader = new JsonLoader(mContext, this);
    }

    @Override
    public void setListener() {
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Without an order id, nothing is sent and no dialog is shown.
        if (TextUtils.isEmpty(mOrderId)) {
            ToastShow.toastShort("订单不存在");
            return;
        }
        // Any checked button other than the WeChat one, including none, is treated as Alipay.
        boolean wxpay = mRgPayType.getCheckedRadioButtonId() == R.id.rb_wxpay;
        RequestVo rv = new RequestVo();
        rv.requestUrl = wxpay ? Comments.REQUEST_WXPAY_INFO_URL : Comments.REQUEST_ALIPAY_INFO_URL;
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("orderId", mOrderId);
        // The URL and the pay type string come from the same flag, so they always agree.
        rv.requestDataMap.put("payType", wxpay ? "wxapp" : "alipay");
        showWaitDialog();
        // The TypeReference makes the loader parse the body into a template bean whose data is a
        // string map; doThingsByJsonOk casts it back to that type.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
        }, JsonLoader.MethodType.MethodType_Post, REQUEST_PAY);
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        // Other request codes return before the dialog is hidden.
        if (requestCode != REQUEST_PAY) {
            return;
        }
        hideWaitDialog();
        // The cast matches the TypeReference passed in pay().
        VitoJsonTemplateBean<Map<String, String>> bean = (VitoJsonTemplateBean<Map<String, String>>) result;
        // data.status 为 "1" 表示订单已支付
        if (bean.getCode() == 0 && bean.getData() != null && "1".equals(bean.getData().get("status"))) {
            ToastShow.toastShort("支付成功");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // If the fragment is already detached, nothing happens after the toast.
                activity.onBackPressed();
            }
        } else {
            // A code of 0 with a status other than "1", for example "0", also lands here.
            ToastShow.toastShort(TextUtils.isEmpty(bean.getMsg()) ? "支付未完成" : bean.getMsg());
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        // Unlike the success path, this runs for every request code and hides the dialog on any
        // failure.
        hideWaitDialog();
        ToastShow.toastShort(message);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
