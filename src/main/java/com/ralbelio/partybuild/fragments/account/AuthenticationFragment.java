/*
 * Member authentication form in which the user enters a name and an ID number, and the commit
 * button posts both through JsonLoader. A success response shows the server message, reveals the
 * success layout, and changes the cached login's isIdentify from "1" to "0". A rejected request or
 * a transport failure shows AuthenticationDialog instead. The back button drops the current screen
 * and puts MainActivityFragment in the main container.
 */
package com.ralbelio.partybuild.fragments.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.widget.AuthenticationDialog;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class AuthenticationFragment extends BaseFragment {

    private EditText mEtName;
    private EditText mEtId;
    private TextView mTvCommit;
    private TextView mTvBack;
    private LinearLayout mSuccessLayout;

    JsonLoader mJsonLoader;

    @Override
    public View getContentView() {
        // Inflated without a parent; the base class decides where the view is attached.
        return LayoutInflater.from(mContext).inflate(R.layout.fg_authentication,null);
    }

    @Override
    public void findViews() {
        mEtName = (EditText) ViewFindUtils.find(rootView,R.id.et_name);
        mEtId = (EditText) ViewFindUtils.find(rootView,R.id.et_id);
        mTvCommit = (TextView) ViewFindUtils.find(rootView,R.id.tv_commit);
        mTvBack = (TextView) ViewFindUtils.find(contentView,R.id.tv_back);
        mSuccessLayout = (LinearLayout) ViewFindUtils.find(contentView,R.id.ll_success);
    }

    @Override
    public void initHeader() {
        header.setTitle("党员认证");
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(mContext,this);
    }

    @Override
    public void setListener() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestVo rv = new RequestVo();
                rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/cognitive/updateCognitive.htm";
                rv.requestDataMap = new HashMap<>();
                // Both fields must be non-empty; otherwise a toast asks for complete input and no
                // request is sent.
                if (!TextUtils.isEmpty(mEtName.getText()) && !TextUtils.isEmpty(mEtId.getText())) {
                    rv.requestDataMap.put("memName", mEtName.getText().toString());
                    rv.requestDataMap.put("cardNo", mEtId.getText().toString());
                } else {
                    ToastShow.toastShort("请填写完整信息");
                    return;
                }
                Log.d("ch","rv.requestUrl : " + rv.requestUrl);
                // The response body is parsed as a VitoJsonTemplateBean holding an Integer; the
                // callbacks do not check request code 1001.
                mJsonLoader.load(rv,null,new TypeReference<VitoJsonTemplateBean<Integer>>(){}, JsonLoader.MethodType.MethodType_Post,1001);
            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoginOk();
            }
        });
    }

    /**
     * Pops the top back-stack entry, removes whatever fragment occupies main_container, and adds a
     * new MainActivityFragment there.
     */
    private void doLoginOk() {
        BaseFragment newFragment =
            (BaseFragment)FragmentFactory.getInstance().createFragment(MainActivityFragment.class);
        // Only a FragmentActivity exposes the support FragmentManager; with any other context
        // nothing happens.
        if (mContext instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
            fm.popBackStack(null,0);
            Fragment old = fm.findFragmentById(R.id.main_container);
            FragmentTransaction transaction = fm.beginTransaction();
            if (old != null) {
                transaction.remove(old);
            }
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, where commit would throw.
            transaction.add(R.id.main_container,newFragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void onJsonDataGetSuccess(Object data,int reqCode) {
        super.onJsonDataGetSuccess(data,reqCode);
        VitoJsonTemplateBean<Integer> responseStr = (VitoJsonTemplateBean)data;
        if (responseStr.getCode() == 0) {
            ToastShow.toastShort(responseStr.getMsg());
            mSuccessLayout.setVisibility(View.VISIBLE);
            LoginInfoBean loginInfoBean = LoginResult.getInstance().getLoginData();
            if (loginInfoBean != null) {
                // Only the value "1" is flipped to "0"; any other value is left as it was.
                if (loginInfoBean.getIsIdentify().equals("1")) {
                    loginInfoBean.setIsIdentify("0");
                }
            }
        } else {
            // Any nonzero server code is treated as a rejected authentication.
            AuthenticationDialog dialog = new AuthenticationDialog(mContext);
            dialog.show();
        }
    }

    @Override
    public void onJsonDataGetFailed(int errCode,String msg,int reqCode) {
        super.onJsonDataGetFailed(errCode,msg,reqCode);
        // A transport failure shows the same dialog as a rejection from the server.
        AuthenticationDialog dialog = new AuthenticationDialog(mContext);
        dialog.show();
    }

    public boolean onBackPressed() {
        return false;
    }
}
