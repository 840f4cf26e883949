/*
 * A form where the member enters name, ID card number and department for identification. Input is
 * checked locally first, then posted with request code 0 while a wait dialog shows. A success code
 * toasts the server message and leaves the screen; any failure hides the dialog and keeps the user
 * on the form.
 */
package com.ralbelio.partybuild.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.StringUtil;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class PartyIdentifyFragment extends BaseFragment {

    /**
     * Created in initContent; the form post is its only request.
     */
    JsonLoader mJsonLoader;

    /**
     * Input fields inflated from fg_identify and read when the form is submitted.
     */
    EditText tv_name;
    EditText tv_idcard;
    EditText tv_dept;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_identify, null);
    }

    @Override
    public void findViews() {
        tv_name = ViewFindUtils.find(contentView, R.id.tv_name);
        tv_idcard = ViewFindUtils.find(contentView, R.id.tv_idcard);
        tv_dept = ViewFindUtils.find(contentView, R.id.tv_dept);
    }

    @Override
    public void initHeader() {
        header.setTitle("认证", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void setListener() {
        ViewFindUtils.find(contentView, R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnCheckClick(null);
            }
        });
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
    }


    /**
     * Returns the installed versionCode. Any exception, such as the fragment having no activity,
     * is caught and yields -1.
     */
    public int getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
            int version = info.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Checks the fields before posting, and the request goes out only when no error message comes
     * back. The wait dialog is shown after the load is issued and hidden in both result callbacks.
     */
    private void OnCheckClick(View theButton) {
        if (isEveryThingOk() != null) {
            ToastShow.toastShort(isEveryThingOk());
            return;
        } else {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pb/member/updateIdentificate.htm";
            requestVo.requestDataMap = new HashMap<>();
            requestVo.requestDataMap.put("memName", tv_name.getText().toString());
            requestVo.requestDataMap.put("cardNo", tv_idcard.getText().toString());
            requestVo.requestDataMap.put("orgCodeName", tv_dept.getText().toString());
            mJsonLoader.load(requestVo, null,
                    new TypeReference<VitoJsonTemplateBean>() {
                    },
                    JsonLoader.MethodType.MethodType_Post, 0);
            showWaitDialog();
        }
    }

    /**
     * Checks in order and returns the first failing message, or null if all pass. The name and
     * department only need to be non-empty; the ID card number must satisfy StringUtil.isIdCard.
     */
    String isEveryThingOk() {
        if (tv_name.getText().length() == 0) {
            return "请输入正确的姓名";
        }
        if (!StringUtil.isIdCard(tv_idcard.getText().toString())) {
            return "请输入正确的身份证号";
        }
        if (tv_dept.getText().length() == 0) {
            return "请输入正确的部门";
        }
        return null;
    }


    @Override
    public void doThingsByJsonOk(Object response, int requestCode) {
        super.doThingsByJsonOk(response, requestCode);
        // The wait dialog is hidden before the body is checked, so it closes whatever the result.
        hideWaitDialog();
        VitoJsonTemplateBean body = (VitoJsonTemplateBean) response;
        if (body.getCode() == 0) {
            // Only request code 0 is the form post, so only a successful post closes the screen.
            if (requestCode == 0) {
                ToastShow.toastShort(body.getMsg());
                getActivity().onBackPressed();
            }
        } else {
            ToastShow.toastShort(body.getMsg());
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        // A failed request hides the dialog and toasts the message, leaving the entered values in
        // place for another try.
        hideWaitDialog();
        ToastShow.toastShort(message);
    }


}
