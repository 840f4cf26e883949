/*
 * Lets the user pick who handles an event next, add an opinion and save the workflow. initContent
 * reads the prepared SaveProcessBean and starts loading the candidates; tapping the user field
 * opens a popup built from that list, and the header's right text submits. Both network calls
 * share one JsonLoader and come back in doThingsByJsonOk or doThingsByJsonFail, told apart by
 * request code.
 */
package com.ralbelio.partybuild.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.EventDeptData;
import com.ralbelio.partybuild.data.SaveProcessBean;
import com.ralbelio.partybuild.widget.MyUserPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 事件分派：选择下一步的处理人员并填写意见，提交流程。
 * 参数 saveProcessBean 为调用方准备好的流程数据（info.action 为按钮名称）。
 * 提交成功后通过 mCustomDialogEventListener 通知调用方，并与调用方一起关闭。
 */
public class EventAssignFragment extends BaseFragment {
    private static final int QUERY_USERS = 1001;
    private static final int SAVE_PROCESS = 1002;

    private TextView mTvUser;
    private EditText mEdit;
    private JsonLoader mJsonLoader;
    /**
     * Supplied by the caller through the arguments and changed in commit before it is serialized;
     * it is null if the arguments lacked it.
     */
    private SaveProcessBean mSaveProcessBean;
    private ArrayList<EventDeptData> mUserList = new ArrayList<>();
    /**
     * Null until the user taps a popup row; commit refuses to submit while it is null.
     */
    private EventDeptData mSelectedUser;
    /**
     * Kept so a second tap or the back key can dismiss the open popup instead of stacking another
     * one.
     */
    private MyUserPopupWindow mPopupWindow;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_event_assign, null);
    }

    @Override
    public void findViews() {
        mTvUser = ViewFindUtils.find(rootView, R.id.tv_assign_user);
        mEdit = ViewFindUtils.find(rootView, R.id.et_edit);
    }

    @Override
    public void initHeader() {
        header.setTitle("事件分派");
        header.mRightText.setText("提交");
        header.mRightText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        header.mRightText.setBackgroundResource(R.drawable.bg_header_right_text);
        header.mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContent() {
        // A missing bundle leaves mSaveProcessBean null; commit then shows the missing-data toast
        // instead of sending anything.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSaveProcessBean = (SaveProcessBean) bundle.getSerializable("saveProcessBean");
        }
        // Must be created before queryUsers, because that call loads through it; swapping the two
        // lines would throw a NullPointerException.
        mJsonLoader = new JsonLoader(mContext, this);
        queryUsers();
    }

    @Override
    public void setListener() {
        mTvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserList();
            }
        });
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * 查询可分派的人员
     */
    private void queryUsers() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/party/grid/manager/queryAllGridDept.htm";
        rv.requestDataMap = new HashMap<>();
        // The TypeReference makes Jackson build a List of EventDeptData inside data, which the
        // QUERY_USERS branch casts back.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<EventDeptData>>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_USERS);
    }

    private void showUserList() {
        if (mUserList.isEmpty()) {
            ToastShow.toastShort("没有可分派的人员");
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        mPopupWindow = new MyUserPopupWindow(mContext, mUserList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedUser = mUserList.get(position);
                mTvUser.setText(mSelectedUser.getName());
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        // Uses the anchor's width so the list lines up under the field; the field must already be
        // laid out, or its width is 0.
        mPopupWindow.setWidth(mTvUser.getWidth());
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets a tap outside the popup dismiss it on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.white)));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(mTvUser);
    }

    /**
     * 写入分派人员与意见后提交流程
     */
    private void commit() {
        if (mSaveProcessBean == null || mSaveProcessBean.getInfo() == null) {
            ToastShow.toastShort("流程数据缺失");
            return;
        }
        if (mSelectedUser == null) {
            ToastShow.toastShort("请选择分派人员");
            return;
        }
        mSaveProcessBean.getInfo().setAssignUserId(mSelectedUser.getId());
        // An action already set by the caller's button is kept; only an empty one falls back to
        // the assign label.
        if (TextUtils.isEmpty(mSaveProcessBean.getInfo().getAction())) {
            mSaveProcessBean.getInfo().setAction("分派");
        }
        // The opinion is written only when the caller provided the sub-table; otherwise the typed
        // text is not sent. Any existing rows are replaced by one row, so typing "agree" yields
        // data [{grid_exam: agree}].
        if (mSaveProcessBean.getSubs() != null && mSaveProcessBean.getSubs().getParty_grid_info() != null) {
            ArrayList<HashMap<String, String>> opinions = new ArrayList<>();
            HashMap<String, String> opinion = new HashMap<>();
            opinion.put("grid_exam", mEdit.getText().toString());
            opinions.add(opinion);
            mSaveProcessBean.getSubs().getParty_grid_info().setData(opinions);
        }
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/saveProcessData.htm";
        // The whole bean is posted as a JSON body built from the fully updated SaveProcessBean.
        rv.isAsJsonContent = true;
        rv.jsonParam = JsonUtils.writeValueAsString(mSaveProcessBean);
        rv.requestDataMap = new HashMap<>();
        showWaitDialog();
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
        }, JsonLoader.MethodType.MethodType_Post, SAVE_PROCESS);
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        // Both request types come back as VitoJsonTemplateBean, and in each branch below code 0
        // means success.
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) result;
        switch (requestCode) {
            case QUERY_USERS:
                // A success with null data leaves the old list untouched and shows no message.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    mUserList.clear();
                    mUserList.addAll((List<EventDeptData>) bean.getData());
                } else if (bean.getCode() != 0) {
                    ToastShow.toastShort(bean.getMsg());
                }
                break;
            case SAVE_PROCESS:
                hideWaitDialog();
                if (bean.getCode() == 0) {
                    ToastShow.toastShort(TextUtils.isEmpty(bean.getMsg()) ? "分派成功" : bean.getMsg());
                    // 先通知调用方（调用方返回一级），再返回一级，与调用方一起关闭
                    FragmentActivity activity = getActivity();
                    // The listener gets result code -1 and no data, so the caller only learns that
                    // a save happened.
                    if (mCustomDialogEventListener != null) {
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, null);
                    }
                    // The activity is fetched before the listener runs, because getActivity can
                    // return null once the fragment is detached.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    ToastShow.toastShort(bean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        // Only the save shows a wait dialog, so only the save hides it here; a failed user query
        // just shows the message.
        if (requestCode == SAVE_PROCESS) {
            hideWaitDialog();
        }
        ToastShow.toastShort(message);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true uses up the back key to close the popup; returning false leaves the back
        // key to its normal handling.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }
}
