/*
 * Lets an identified member pay party fees. On start it checks the member's identification status
 * with the server, then loads fee info (base number, dues ratio, last paid month) and shows the
 * monthly amount. The member picks an end month after the last paid month; the month count and
 * total are then computed, and the pay button commits an order. The created order is then fetched
 * and opened in a detail fragment, sometimes after a dialog. Every request goes through one
 * JsonLoader, and each response comes back to doThingsByJsonOk under its request code, which runs
 * the chains identify → info and commit → order lookup. Those steps share mPayInfo, mPayForMonth,
 * mPayMonthSum and mShowDialog.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.ralbelio.partybuild.widget.DateTimeSelectDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeFragment extends BaseFragment {

    /**
     * Created in initContent. All four requests go through it, with this fragment receiving their
     * results in doThingsByJsonOk or doThingsByJsonFail.
     */
    JsonLoader mJsonLoader;
    PartyFeeOrderBean mPartyFeeOrderBean;
    /**
     * Fee info map from the QUERY_PAY_INFO response. The keys baseNumber, baseDues and payedToYymm
     * are read by updateHisViews and onMonthToClick, so both depend on this map being loaded
     * first.
     */
    Map<String, String> mPayInfo;

    TextView tv_jishu;
    TextView tv_bili;
    TextView tv_jine;
    TextView tv_lastmonth;
    TextView tv_monthto;
    TextView tv_monthtotal;
    TextView tv_feetotal;
    Button btn_pay;
    /**
     * Set from the commit response's inner code. It decides whether showOrderDialog shows a dialog
     * before opening the order detail.
     */
    boolean mShowDialog;
    /**
     * Posts the delayed back-navigation after a failure toast, so the toast appears before the
     * fragment is left.
     */
    private Handler mWorkingHandler = null;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Request codes passed to JsonLoader.load and echoed back to doThingsByJsonOk, which uses them
     * to tell responses apart, so they must stay distinct.
     */
    private int QUERY_IDENTIFY = 0;
    private int QUERY_PAY_INFO = 1;
    private int COMMIT_PAYORDER = 2;
    private int QUERY_UNFINISH = 3;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_partyfee, null);
    }

    @Override
    public void findViews() {
        tv_jishu = ViewFindUtils.find(rootView, R.id.tv_jishu);
        tv_bili = ViewFindUtils.find(rootView, R.id.tv_bili);
        tv_jine = ViewFindUtils.find(rootView, R.id.tv_jine);
        tv_lastmonth = ViewFindUtils.find(rootView, R.id.tv_lastmonth);
        tv_monthto = ViewFindUtils.find(rootView, R.id.tv_monthto);
        tv_monthtotal = ViewFindUtils.find(rootView, R.id.tv_monthtotal);
        tv_feetotal = ViewFindUtils.find(rootView, R.id.tv_feetotal);
        btn_pay = ViewFindUtils.find(rootView, R.id.btn_pay);
    }

    @Override
    public void initHeader() {
        if (getArguments() != null) {
            header.setTitle(getArguments().getString("tText", "DGDZ"));
        }
    }

    @Override
    public void initContent() {
        // The handler and loader must exist before queryIdentifyStatus, because response handling
        // uses both.
        mWorkingHandler = new Handler();
        mJsonLoader = new JsonLoader(getActivity(), this);
        btn_pay.setVisibility(View.VISIBLE);
        // Starts the request chain; the fee info is only queried once this response passes the
        // identification check.
        queryIdentifyStatus();
        header.mRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        header.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right header image opens the paged history of past fee orders.
                replaceChildContainer(PartyFeeHistroyFragment.class, true);
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying needs a month chosen through onMonthToClick, which fills both text views
                // and sets mPayMonthSum. Picking the last paid month itself gives 0 months, which
                // ends up on this error toast.
                if (tv_monthto.getText().length() > 0 && tv_monthtotal.getText().length() > 0 && mPayMonthSum > 0) {
                    commitOrder();
                } else {
                    ToastShow.toastShort(R.string.pay_error_tip);
                }
            }
        });
        tv_monthto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMonthToClick();
            }
        });
    }

    void queryIdentifyStatus() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pb/member/queryIdentificateStatus.htm";
        // Sent without a data map or method type; the response data is read as a string map
        // holding identificationFlag.
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
                },
                null, QUERY_IDENTIFY);
    }

    void queryInfo() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/memberFee/queryMemberFeeInfo.htm";
        // An empty data map is sent; the response map supplies baseNumber, baseDues and
        // payedToYymm.
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
                },
                null, QUERY_PAY_INFO);
    }

    /**
     * Looks up the order just saved by commitOrder. Its id comes from the commit response's inner
     * "data" value and is sent as pfId.
     */
    void queryHisOrder(String in_id) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/memberFee/queryMemberFeePayInfo.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("pfId", in_id);
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<PartyFeeOrderBean>>() {
                },
                null, QUERY_UNFINISH);
    }

    void commitOrder() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/memberFee/saveMemberFee.htm";
        requestVo.requestDataMap = new HashMap<>();
        // Sends the month count and the chosen end month exactly as tv_monthto shows it, in
        // yyyy-MM form.
        requestVo.requestDataMap.put("pfNum", String.valueOf(mPayMonthSum));
        requestVo.requestDataMap.put("pfEnd", tv_monthto.getText().toString());
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
                },
                null, COMMIT_PAYORDER);
    }

    @Override
    public void doThingsByJsonOk(Object object, int requestCode) {
        super.doThingsByJsonOk(object, requestCode);
        VitoJsonTemplateBean body = (VitoJsonTemplateBean) object;
        // A non-zero outer code skips every branch below and just toasts the server message,
        // whatever the request was.
        if (body.getCode() == 0) {
            if (requestCode == QUERY_IDENTIFY) {
                Map<String, String> Data = (Map<String, String>) body.getData();
                // Only an identificationFlag of "0" lets the flow go on. Missing data or any other
                // flag shows a toast and leaves the screen after 500 ms.
                if (Data == null || !Data.get("identificationFlag").equals("0")) {
                    ToastShow.toastShort(R.string.fee_identify_first);
                    mWorkingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    }, 500);
                    return;
                }
                queryInfo();
            } else if (requestCode == QUERY_PAY_INFO) {
                if (body.getData() == null || body.getData() == null) {
                    ToastShow.toastShort(R.string.fee_identify_first);
                    mWorkingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    }, 500);
                    return;
                }
                mPayInfo = (Map<String, String>) body.getData();
                // Without a last paid month the picker can't get a minimum date and no month count
                // can be worked out, so the screen is left.
                if(mPayInfo.get("payedToYymm") == null || mPayInfo.get("payedToYymm").length() == 0){
                    ToastShow.toastShort("没有最近缴费记录");
                    mWorkingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    }, 500);
                    return;
                }
                updateHisViews();
            } else if (requestCode == COMMIT_PAYORDER) {
                // The response data map carries its own "code" and "data" entries. An inner code
                // of "13" sets mShowDialog; "0" and every other value clear it.
                String result = ((Map<String, String>) body.getData()).get("code");
                if (result.equals("0")) {
                    mShowDialog = false;
                } else if (result.equals("13")) {
                    mShowDialog = true;
                } else {
                    mShowDialog = false;
                }
                // Whatever the inner code was, the saved order is looked up by the id in "data".
                queryHisOrder(((Map<String, String>) body.getData()).get("data"));
            } else if (requestCode == QUERY_UNFINISH) {
                if (body.getData() != null && body.getData() != null) {
                    // A found order leads to the detail screen; otherwise the server message is
                    // toasted.
                    showOrderDialog((PartyFeeOrderBean) body.getData());
                } else {
                    ToastShow.toastShort(body.getMsg());
                }
            }
        } else {
            ToastShow.toastShow(body.getMsg(), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void doThingsByJsonFail(int requestCode, String message, int errcode) {
        super.doThingsByJsonFail(requestCode, message, errcode);
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }


    /**
     * Number of months from the last paid month to the chosen end month. It is set only by the
     * month picker and must be positive before paying.
     */
    int mPayMonthSum = 0;
    /**
     * Monthly fee rounded to two decimals by updateHisViews, then multiplied by the month count
     * for the total.
     */
    float mPayForMonth = 0f;

    /**
     * Opens a year-and-month picker whose earliest month is the one after payedToYymm. Its
     * listener checks the choice, stores the month count and shows the count and the total.
     */
    private void onMonthToClick() {

        DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.fee_monthto), new DateTimeSelectDialog.SelectDialogListener() {
            @Override
            public void ReturnData(int year, int month, int day, int hour, int min) {
                // The Date constructor counts years from 1900, hence the offset; the day, hour and
                // minute come from the dialog as given.
                Date start = new Date(year - 1900, month, day, hour, min);
                Date end = null;

                try {
                    end = DateTimeUtil.stringToDate(mPayInfo.get("payedToYymm"), "yyyy-MM");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The chosen month must not be earlier than the last paid month. An equal month
                // passes here but yields 0 months.
                if (end != null && !end.after(start)) {
                    tv_monthto.setText(DateTimeUtil.dateToString(start, "yyyy-MM"));
                } else {
                    ToastShow.toastShow(getResources().getString(R.string.time_select_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Months between the two dates. Example: last paid in November (index 10) of one
                // year and February (index 1) chosen in the next gives 1*12 + (1 - 10) = 3.
                int months = (start.getYear() - end.getYear()) * 12 + (start.getMonth() - end.getMonth());
                String result = String.format(getString(R.string.fee_month_all), String.valueOf(months));
                mPayMonthSum = months;
                ViewFindUtils.find(containerView, R.id.ll_qishu).setVisibility(View.VISIBLE);
                ViewFindUtils.find(containerView, R.id.ll_total).setVisibility(View.VISIBLE);
                tv_monthtotal.setText(String.valueOf(result));

                // Total is the monthly fee times the month count; for example, 25.0 per month over
                // 3 months formats 75.0.
                String total = String.format(getString(R.string.pay_sign_before), StringUtil.chargeFormat(mPayForMonth * months));
                tv_feetotal.setText(total);

            }
        });
        // Only year and month are offered, matching the yyyy-MM strings compared and sent.
        dialog.setNeedTime(false);
        dialog.setNeedDay(false);

        Date nextMonthDate;
        try {
            Date date = DateTimeUtil.stringToDate(mPayInfo.get("payedToYymm"), "yyyy-MM");

            // the earliest selectable month is the one after the last paid month
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adding through Calendar rolls December over into January of the next year. If
            // parsing fails, no minimum date is set.
            cal.add(Calendar.MONTH, 1);
            nextMonthDate = cal.getTime();
            dialog.setDatePickerMiniDate(nextMonthDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Fills the base number, ratio, last paid month and monthly amount from mPayInfo.
     * Float.valueOf throws if baseNumber or baseDues is missing or not numeric.
     */
    void updateHisViews() {
        String jishu = String.format(getString(R.string.pay_sign_after), StringUtil.chargeFormat(Float.valueOf(mPayInfo.get("baseNumber"))));
        tv_jishu.setText(jishu);

        String bili = String.format(getString(R.string.pay_persent), StringUtil.getPercentFormat(Float.valueOf(mPayInfo.get("baseDues")), 3, 2));
        tv_bili.setText(bili);

        tv_lastmonth.setText(mPayInfo.get("payedToYymm"));


        // Monthly fee is base number times dues ratio; for example, 5000 × 0.005 = 25.0, which is
        // then rounded half-up to cents through BigDecimal.
        float payformonth = Float.valueOf(mPayInfo.get("baseNumber")) * Float.valueOf(mPayInfo.get("baseDues"));

        mPayForMonth = new BigDecimal(payformonth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        ViewFindUtils.find(containerView, R.id.ll_jine).setVisibility(View.VISIBLE);
        ViewFindUtils.find(containerView, R.id.ll_state).setVisibility(View.GONE);
        ViewFindUtils.find(containerView, R.id.ll_paytime).setVisibility(View.GONE);

        String payfor = String.format(getString(R.string.pay_sign_month), StringUtil.chargeFormat(mPayForMonth));
        tv_jine.setText(payfor);
    }

    /**
     * With mShowDialog set, the dialog's button dismisses it and opens the detail with a title
     * argument. Otherwise the detail opens at once, without a title argument.
     */
    void showOrderDialog(final PartyFeeOrderBean in_order) {
        if (mShowDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.dialog_partyfee);
            final AlertDialog ad = builder.create();
            ad.show();
            // Looked up after show(), so the dialog's content view, including btn_goview, is
            // already installed.
            Button btn_goview = (Button) ad.findViewById(R.id.btn_goview);
            btn_goview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                    Fragment fragment = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemData", in_order);
                    bundle.putString("tText", "订单详情");
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment, true);
                }
            });
        } else {
            Fragment fragment = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemData", in_order);
            fragment.setArguments(bundle);
            replaceChildContainer(fragment, true);
        }
    }

    private void onPayClick() {
    }


}
