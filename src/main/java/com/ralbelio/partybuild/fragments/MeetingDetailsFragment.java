/*
 * Shows the details of one meeting for an org id passed in the arguments. initContent requests the
 * details only when the login singleton has login data and its IM login flag is set; otherwise it
 * posts a "ReLogin" action on EventBus. The JsonLoader answers through doThingsByJsonOk or
 * doThingsByJsonFail with request flag 0, and a response with code 0 is rendered by setView.
 * setView wires the sign-in icon to open MeetingSignInFragment with the meeting's location. In
 * meeting state "4" it also wires the summary row and attachment rows to URLs built on a fixed
 * base address. A "signIn" action received while resumed reloads the details.
 */
package com.ralbelio.partybuild.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.data.AttendUsers;
import com.ralbelio.partybuild.data.MeetingDetailsBean;
import com.ralbelio.partybuild.utils.Comments;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党员大会会议详情界面
 */
public class MeetingDetailsFragment extends BaseFragment {
    private TextView tv_meetingAdr, tv_meetingTime, tv_compereName, tv_meetingDuration,
            tv_attendNames, tv_attendSum, tv_stateName, tv_meetingStateName,tv_sign_in,tv_meetingTopic,
            tv_meetingJy;
    private ImageView iv_sign;
    private LinearLayout ll_meetingSummary,ll_meetingAccessory,ll_accessory_list;
    /**
     * This is read from the "orgId" argument in initHeader and sent as the orgId request
     * parameter; it stays null when there are no arguments.
     */
    private String mOrgId;
    /**
     * Created in initContent and reused by getMeetingInfo, which the signIn event also calls.
     */
    private JsonLoader mJsonLoader;


    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_meeting_details, null);
    }

    @Override
    public void findViews() {
        tv_meetingTopic = ViewFindUtils.find(rootView, R.id.tv_meetingTopic);
        tv_meetingAdr = ViewFindUtils.find(rootView, R.id.tv_meetingAdr);
        tv_meetingTime = ViewFindUtils.find(rootView, R.id.tv_meetingTime);
        tv_compereName = ViewFindUtils.find(rootView, R.id.tv_compereName);
        tv_meetingDuration = ViewFindUtils.find(rootView, R.id.tv_meetingDuration);
        tv_attendNames = ViewFindUtils.find(rootView, R.id.tv_attendNames);
        tv_attendSum = ViewFindUtils.find(rootView, R.id.tv_attendSum);
        tv_meetingStateName = ViewFindUtils.find(rootView, R.id.tv_meetingStateName);
        tv_stateName = ViewFindUtils.find(rootView, R.id.tv_stateName);
        tv_sign_in = ViewFindUtils.find(rootView, R.id.tv_sign_in);
        iv_sign = ViewFindUtils.find(rootView, R.id.iv_sign);
        tv_meetingJy = ViewFindUtils.find(rootView, R.id.tv_meetingJy);
        ll_meetingAccessory = ViewFindUtils.find(rootView, R.id.ll_meetingAccessory);
        ll_meetingSummary = ViewFindUtils.find(rootView, R.id.ll_meetingSummary);
        ll_accessory_list = ViewFindUtils.find(rootView, R.id.ll_accessory_list);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initHeader() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The header title is not set here; setView sets it from the response.
            mOrgId = bundle.getString("orgId");
        }
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        if (LoginResult.getInstance().getLoginData() != null && LoginResult.getInstance().isImIsLoginOK()) {
            getMeetingInfo();
        } else {//发送通知
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
        }
    }

    private void getMeetingInfo() {
        // The wait dialog is hidden again in both the success and the failure callback.
        showWaitDialog();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.MEETING_DETAILS;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgId", mOrgId);
        // Request flag 0 matches case 0 in doThingsByJsonOk. The TypeReference lets the loader
        // parse the envelope together with its generic MeetingDetailsBean payload.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MeetingDetailsBean>>() {
        }, null, 0);
    }

    @Override
    public void doThingsByJsonOk(Object data, int requestFlag) {
        super.doThingsByJsonOk(data, requestFlag);
        hideWaitDialog();
        VitoJsonTemplateBean baseBean = (VitoJsonTemplateBean) data;
        // Code 0 means success. Any other code shows the server's msg as a toast and leaves the
        // views unchanged.
        if (baseBean.getCode() == 0) {
            switch (requestFlag) {
                case 0:
                    MeetingDetailsBean meetingDtBean = (MeetingDetailsBean) baseBean.getData();
                    setView(meetingDtBean);
                    break;
            }
        } else {
            ToastShow.toastShow(baseBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errCode, String msg, int requestFlag) {
        super.doThingsByJsonFail(errCode, msg, requestFlag);
        hideWaitDialog();
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
    }

    private void setView(final MeetingDetailsBean data) {
        // The screen title is the meeting name taken from the response, drawn in black.
        header.setTitle( data.getSanhuiyikeName(), ContextCompat.getColor(mContext,R.color.black));
        tv_meetingTopic.setText(data.getMeetingTopic());
        tv_meetingAdr.setText(data.getMeetingAdr());
        tv_meetingTime.setText(data.getMeetingTime());
        tv_compereName.setText(data.getCompereName());
        tv_meetingDuration.setText(data.getMeetingDuration());

        ArrayList<AttendUsers> users = data.getUsers();
        StringBuffer sb = new StringBuffer();
        // The names are joined with two spaces after each one, so "A" and "B" become "A  B  ",
        // trailing spaces included.
        for (AttendUsers attendUsers : users){
            sb.append(attendUsers.getUsername()+"  ");
        }
        tv_attendNames.setText(sb.toString());
        tv_attendSum.setText(data.getUsersCount());
        tv_meetingStateName.setText(data.getMeetingStateName());
        String signed = data.getSigned();
        String meetingState = data.getMeetingState();
        data.getState();
        // When signed is empty, tv_stateName keeps whatever text it already had.
        if (!TextUtils.isEmpty(signed)){
            tv_stateName.setText(signed);
        }
        tv_sign_in.setText(data.getMeetingStateName());
        tv_sign_in.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        // The icon is visible only in states "1" and "2". The click listener below is attached in
        // every state, but a GONE view cannot be clicked.
        if (meetingState.equals("1") || meetingState.equals("2")){
            iv_sign.setVisibility(View.VISIBLE);
        }else{
            iv_sign.setVisibility(View.GONE);
        }
        iv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment meetingSignInFragment = FragmentFactory.getInstance().createFragment(MeetingSignInFragment.class);
                //传递参数
                Bundle bundle = new Bundle();
                // The location, radius, org id and time are passed so the sign-in screen can work
                // without a second request.
                bundle.putFloat("lng", data.getLng());
                bundle.putFloat("lat", data.getLat());
                bundle.putString("orgId",data.getOrgId());
                bundle.putInt("radius",data.getRadius());
                bundle.putString("meetingTime",data.getMeetingTime());
                meetingSignInFragment.setArguments(bundle);

                replaceChildContainer(meetingSignInFragment,true);
            }
        });
        // The summary row is hidden when there is no summary and shown only in state "4". In other
        // states its visibility is left as the layout sets it.
        if (TextUtils.isEmpty(data.getMeetingSummary())){
            ll_meetingSummary.setVisibility(View.GONE);
        }else if (meetingState.equals("4")){
            ll_meetingSummary.setVisibility(View.VISIBLE);
            tv_meetingJy.setText("");
            ll_meetingSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment urlFragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    // The summary path from the response is appended to a fixed base address and
                    // opened in URLFragment titled "会议纪要".
                    String url = "http://203.0.113.10:8092/pbbase.web/"+data.getMeetingSummary();
                    bundle.putString("URL",url);
                    bundle.putString("tText","会议纪要");
                    urlFragment.setArguments(bundle);
                    replaceChildContainer(urlFragment,true);
                }
            });
        }
        final String meetingAccessory = data.getMeetingAccessory();
        // The attachment field is a JSON array string of objects with "name" and "url". It follows
        // the same empty and state-"4" rules as the summary.
        if (TextUtils.isEmpty(meetingAccessory)){
            ll_meetingAccessory.setVisibility(View.GONE);
        }else if (meetingState.equals("4")){
            try {
                JSONArray jsonArray = new JSONArray(meetingAccessory);
                // For an empty array the section is hidden and setView returns; nothing else in
                // the method runs after this point.
                if (jsonArray.length()==0){
                    ll_meetingAccessory.setVisibility(View.GONE);
                    return;
                }
                // Old rows are cleared first so that a reload triggered by signIn does not
                // duplicate them.
                ll_accessory_list.removeAllViews();
                for (int i = 0; i<jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String fujian_name = jsonObject.getString("name");
                    final String url = jsonObject.getString("url");
                    // The meeting_fujian layout's root view must be a TextView for this cast to
                    // work.
                    TextView tvFjName = (TextView) View.inflate(mContext, R.layout.meeting_fujian, null);
                    tvFjName.setText(fujian_name);
                    tvFjName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each attachment opens in an external viewer via ACTION_VIEW at base
                            // address plus url. startActivity throws ActivityNotFoundException if
                            // no app handles the link.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            String str1 = "http://203.0.113.10:8092/pbbase.web/"+url;
                            Uri content_url = Uri.parse(str1);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                    ll_accessory_list.addView(tvFjName);
                }
            } catch (JSONException e) {
                // On a malformed entry the rows added before it remain; the section shows only
                // when it holds a row.
                e.printStackTrace();
            }
            ll_meetingAccessory.setVisibility(ll_accessory_list.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public synchronized void onEventMainThread(Action action) {
        // Null actions are ignored; the literal-first equals below also tolerates a null action
        // type.
        if (action == null){
            return;
        }
        String actionType = action.getmActionType();
        if ("signIn".equals(actionType)){
            // The details are requested again so the sign-in state and signed text show the latest
            // server data.
            getMeetingInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps repeated onResume calls from registering twice; signIn actions are
        // received only while resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
