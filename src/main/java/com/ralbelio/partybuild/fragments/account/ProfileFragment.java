/*
 * Shows the logged-in user's profile. Account name and creation date come from LoginResult's login
 * data, and the identification status is requested again from the server on every resume. The
 * score is requested once through SignAndScoreHelper and filled in by scoreOk. A status reply with
 * code 0 is stored in mIdentifyData, and updateIdentifyViews then shows one of two states. If
 * identified, it shows the name, the masked ID card and the masked unit; if not, it shows an
 * unverified label and a button that opens PartyIdentifyFragment.
 */
package com.ralbelio.partybuild.fragments.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.StringUtil;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.fragments.PartyIdentifyFragment;
import com.ralbelio.partybuild.helpers.SignAndScoreHelper;

import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class ProfileFragment extends BaseFragment implements SignAndScoreHelper.ScoreCallBack {
    protected TextView tv_id;//用户名
    protected TextView tv_state;//认证状态
    protected TextView tv_name;//姓名
    protected TextView tv_idcard;//身份证
    protected TextView tv_party;//单位
    protected TextView tv_score;//积分
    /**
     * Shows the account's creation date, labeled as the login date.
     */
    protected TextView tv_logindate;

    protected LinearLayout mIdentifyLayout;
    protected Button mIdentifyBtn;
    JsonLoader mJsonLoader;
    /**
     * Data from the last successful status reply; it stays null until one arrives.
     */
    Map<String, String> mIdentifyData;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_profile, null);
    }

    @Override
    public void findViews() {
        tv_id = ViewFindUtils.find(contentView, R.id.tv_id);

        tv_logindate = ViewFindUtils.find(contentView, R.id.tv_logindate);
        tv_score = ViewFindUtils.find(contentView, R.id.tv_score);
        tv_state = ViewFindUtils.find(contentView, R.id.tv_state);
        tv_name = ViewFindUtils.find(contentView, R.id.tv_name);
        tv_idcard = ViewFindUtils.find(contentView, R.id.tv_idcard);
        tv_party = ViewFindUtils.find(contentView, R.id.tv_party);
        mIdentifyLayout = ViewFindUtils.find(contentView, R.id.ll_infos);
        mIdentifyBtn= ViewFindUtils.find(contentView, R.id.btn_iden);
    }

    @Override
    public void initHeader() {
        header.setTitle("个人信息", ContextCompat.getColor(mContext, R.color.black));

        Bundle bundle = getArguments();

        if (bundle != null) {
            header.setTitle(bundle.getString("tText"), ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Override
    public void setListener() {


        mIdentifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the identification page; because onResume queries the status again, coming
                // back refreshes this screen.
                replaceChildContainer(PartyIdentifyFragment.class,true);
            }
        });
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);

        // The score arrives asynchronously through scoreOk; the line below shows "--" until then.
        SignAndScoreHelper.getInstance().inqueryScore(this);

        tv_score.setText(getString(R.string.score) + getString(R.string.maohao) + "--");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
        // Queried on every resume, so a status changed elsewhere shows up on return.
        queryIdentifyStatus();
    }

    void queryIdentifyStatus() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/member/queryIdentificateStatus.htm";

        // Request code 0 is the code doThingsByJsonOk checks before storing the data.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<Map<String, String>>>() {
                }, null,
                0);
    }

    void updateViews() {
        // getLoginData() must not be null when this runs.
        LoginInfoBean item = LoginResult.getInstance().getLoginData();

        String accountStr;
        // A missing user name shows "未认证" in the account line.
        if (item.getUserName() != null) {
            accountStr = item.getUserName();
        } else {
            accountStr = "未认证";
        }
        tv_id.setText(getString(R.string.acount) + getString(R.string.maohao) + accountStr);

        tv_logindate.setText(getString(R.string.logindate) + getString(R.string.maohao) + item.getCreateDate());
    }

    void updateIdentifyViews() {
        // Only a flag of "0" counts as identified; no data yet or any other flag shows the
        // unverified label and the identify button.
        if (mIdentifyData == null || !mIdentifyData.get("identificationFlag").equals("0")) {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getString(R.string.state) + getString(R.string.maohao) + getString(R.string.weirenzheng));
            mIdentifyLayout.setVisibility(View.GONE);
            mIdentifyBtn.setVisibility(View.VISIBLE);

        } else {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getString(R.string.state) + getString(R.string.maohao) + mIdentifyData.get("identificationFlagName"));
            mIdentifyLayout.setVisibility(View.VISIBLE);
            mIdentifyBtn.setVisibility(View.GONE);

            String name = getString(R.string.identify_name);
            SpannableString stringSpan = new SpannableString(name + mIdentifyData.get("memName"));
            stringSpan.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getActivity(), android.R.color.darker_gray)), 0, stringSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_name.setText(stringSpan);


            name = getString(R.string.identify_idcard);
            // StringUtil replaces the ID characters in the 5 to 13 position range with stars.
            String cardNo = StringUtil.changeCharsToStars(mIdentifyData.get("cardNo"), 5, 13);
            stringSpan = new SpannableString(name + cardNo);
            stringSpan.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getActivity(), android.R.color.darker_gray)), 0, stringSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_idcard.setText(stringSpan);

            name = getString(R.string.identify_dept);
            String deptName = mIdentifyData.get("orgCodeName");
            // Masks a few characters around the middle of the unit name. For length 10: middle 5,
            // start 3, end 7, so 3 to 7 is masked. For length 4: middle 2, start 2-2=0 becomes 1,
            // end 4 isn't below 4 so it becomes 3, so 1 to 3 is masked. For length 1: start 0 and
            // end 1.
            int indexPos = deptName.length() / 2;
            int nameLen = deptName.length();
            int startPos = indexPos - 2;
            if (startPos <= 0) {
                startPos = indexPos - 1;
                if (startPos <= 0) {
                    startPos = 0;
                }
            }
            int endPos = indexPos + 2;
            if (endPos < nameLen) {
                indexPos = endPos;
            } else {
                indexPos = indexPos + 1;
                if (indexPos >= nameLen) {
                    indexPos = nameLen;
                }
            }
            deptName = StringUtil.changeCharsToStars(deptName, startPos, indexPos);
            stringSpan = new SpannableString(name + deptName);
            stringSpan.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getActivity(), android.R.color.darker_gray)), 0, stringSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_party.setText(stringSpan);


        }


    }

    @Override
    public void doThingsByJsonOk(Object object, int requestCode) {
        hideWaitDialog();
        VitoJsonTemplateBean mBean = (VitoJsonTemplateBean) object;
        if (mBean.getCode() == 0) {

            if (requestCode == 0) {
                // Unchecked cast; the data is taken as the string map declared in
                // queryIdentifyStatus's TypeReference.
                mIdentifyData = (Map<String, String>) mBean.getData();
                updateIdentifyViews();
            }

        }
    }

    @Override
    public void doThingsByJsonFail(int error, String errMsg, int requestCode) {
        super.doThingsByJsonFail(error, errMsg, requestCode);
        hideWaitDialog();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void scoreOk(int score) {
        // getString needs an attached fragment, so a score that arrives after detach is dropped.
        if(isAdded()) {
            tv_score.setText(getString(R.string.score) + getString(R.string.maohao) + String.valueOf(score));
        }
    }

    @Override
    public void scoreFail() {

    }
}
