/*
 * Loads one volunteer activity's details by its orgId argument and renders them, including sign-in
 * status, attendees, an optional summary page and a list of attachment links. initContent either
 * requests the data through JsonLoader with request code 0 or, when not logged in, posts a
 * "ReLogin" action. The loader answers through doThingsByJsonOk or doThingsByJsonFail, and a
 * successful answer goes to setView. The wait dialog opened by getMeetingInfo is closed in both
 * callbacks. While resumed, the fragment listens on EventBus and reloads the details when a
 * "signIn" action arrives.
 */
package com.ralbelio.partybuild.fragments.volunteer;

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
import com.ralbelio.partybuild.fragments.URLFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心+活动详情页
 */
public class ActivityDetailsFragment extends BaseFragment {
    private TextView tv_meetingTopic;
    private TextView tv_meetingAdr;
    private TextView tv_meetingTime;
    private TextView tv_compereName;
    private TextView tv_meetingDuration;
    private TextView tv_attendNames;
    private TextView tv_attendSum;
    private TextView tv_meetingStateName;
    private TextView tv_stateName;
    private JsonLoader mJsonLoader;
    /**
     * Activity id read from the arguments in initHeader and sent as the only request parameter; it
     * stays null if no arguments were given.
     */
    private String mOrgId;
    private TextView tv_sign_in;
    private ImageView iv_sign;
    private LinearLayout ll_meetingAccessory;
    private LinearLayout ll_meetingSummary;
    private LinearLayout ll_accessory_list;
    private TextView tv_meetingJy;

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_volunteer_details, null);
    }

    @Override
    public void findViews() {
        tv_meetingTopic = (TextView) ViewFindUtils.find(rootView, R.id.tv_topic);
        tv_meetingAdr = (TextView) ViewFindUtils.find(rootView, R.id.tv_activity_address);
        tv_meetingTime = (TextView) ViewFindUtils.find(rootView, R.id.tv_activity_time);
        tv_compereName = (TextView) ViewFindUtils.find(rootView, R.id.tv_leading_name);
        tv_meetingDuration = (TextView) ViewFindUtils.find(rootView, R.id.tv_duration);
        tv_attendNames = (TextView) ViewFindUtils.find(rootView, R.id.tv_attend_name);
        tv_attendSum = (TextView) ViewFindUtils.find(rootView, R.id.tv_attend_sum);
        tv_meetingStateName = (TextView) ViewFindUtils.find(rootView, R.id.tv_status);
        tv_stateName = (TextView) ViewFindUtils.find(rootView, R.id.tv_sign_state);
        tv_sign_in = (TextView) ViewFindUtils.find(rootView, R.id.tv_sign_in);
        iv_sign = (ImageView) ViewFindUtils.find(rootView, R.id.iv_sign);
        tv_meetingJy = (TextView) ViewFindUtils.find(rootView, R.id.tv_meetingJy);

        ll_meetingAccessory = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_meetingAccessory);
        ll_meetingSummary = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_meetingSummary);
        ll_accessory_list = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_accessory_list);
    }

    @Override
    public void initHeader() {
        /**获取参数*/
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrgId = bundle.getString("orgId");
        }
    }

    @Override
    public void initContent() {
        // The loader reports back to this fragment, and getMeetingInfo needs it set before it
        // runs.
        mJsonLoader = new JsonLoader(getActivity(), this);
        // 判断登录状态
        if (LoginResult.getInstance().getLoginData() != null && LoginResult.getInstance().isImIsLoginOK()) {
            // 获取会议信息
            getMeetingInfo();
        } else {
            // Without login data and a successful IM login, no request is sent and no dialog is
            // shown; the action is left for another EventBus subscriber.
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doThingsByJsonOk(Object t, int requestCode) {
        super.doThingsByJsonOk(t, requestCode);
        hideWaitDialog();
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) t;
        // Server code 0 means success, and only request code 0, the one getMeetingInfo uses, is
        // rendered; any other server code shows the server message.
        if (bean.getCode() == 0) {
            if (requestCode == 0) {
                //设置数据
                setView((MeetingDetailsBean) bean.getData());
            }
        } else {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int status, String msg, int requestCode) {
        super.doThingsByJsonFail(status, msg, requestCode);
        // Closes the dialog that getMeetingInfo opened, then shows the failure text.
        hideWaitDialog();
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 设置信息
     *
     * @param data
     */
    private void setView(final MeetingDetailsBean data) {
        header.setTitle(data.getSanhuiyikeName(), ContextCompat.getColor(mContext, R.color.black));
        tv_meetingTopic.setText(data.getMeetingTopic());
        tv_meetingAdr.setText(data.getMeetingAdr());
        tv_meetingTime.setText(data.getMeetingTime());
        tv_compereName.setText(data.getCompereName());
        tv_meetingDuration.setText(data.getMeetingDuration());
        ArrayList<AttendUsers> users = data.getUsers();
        StringBuffer sb = new StringBuffer();
        // Each username is followed by two spaces: users A and B give "A  B  ", and an empty list
        // leaves the text empty.
        Iterator<AttendUsers> iterator = users.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().getUsername() + "  ");
        }
        tv_attendNames.setText(sb.toString());
        tv_attendSum.setText(data.getUsersCount());
        tv_meetingStateName.setText(data.getMeetingStateName());

        String meetingState = data.getMeetingState();
        String state = data.getState();//签到状态(0:已签到，1:迟到，2:缺席)
        String signed = data.getSigned();
        // The signed text is shown first and is replaced by the state name further down when a
        // sign-in state exists.
        if (!TextUtils.isEmpty(signed)) {
            tv_stateName.setText(signed);
        }
        // Meeting state picks the prompt: 0 not started, 1 open for sign-in with the sign icon
        // shown, 2 late. States 3 and 4 change nothing here and only hide the icon below.
        switch (meetingState) {
            case "0":
                tv_sign_in.setText("未开始!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_sign.setVisibility(View.GONE);
                break;
            case "1":
                tv_sign_in.setText("我要签到!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_sign.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_sign_in.setText("您已迟到!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_sign.setVisibility(View.GONE);
                break;
            case "3":
                break;
            case "4":
                break;
        }
        if ("3".equals(meetingState) || "4".equals(meetingState)) {
            iv_sign.setVisibility(View.GONE);
        }

        // A recorded sign-in state overrides what the switch set: the icon is hidden and the
        // prompt shows the outcome. Example: meeting state 1 with state 0 first shows the sign-in
        // prompt and icon, then hides the icon and shows the signed-in text in blue.
        if (!TextUtils.isEmpty(state)) {
            iv_sign.setVisibility(View.GONE);
            tv_stateName.setText(data.getStateName());

            if ("0".equals(state)) {
                tv_sign_in.setText("已签到!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else if ("1".equals(state)) {
                tv_sign_in.setText("迟到!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else if ("2".equals(state)) {
                tv_sign_in.setText("缺席!");
                tv_sign_in.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }

        // The sign-in screen gets the activity's coordinates, radius, orgId and time from this
        // response; the listener is set on every render but only fires while the icon is visible.
        iv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = FragmentFactory.getInstance().createFragment(ActivitySignInFragment.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("lng", data.getLng());
                bundle.putFloat("lat", data.getLat());
                bundle.putString("orgId", data.getOrgId());
                bundle.putInt("radius", data.getRadius());
                bundle.putString("meetingTime", data.getMeetingTime());
                fragment.setArguments(bundle);
                replaceChildContainer(fragment, true);
            }
        });

        // 如果没有会议纪要，将模块隐藏
        if (TextUtils.isEmpty(data.getMeetingSummary())) {
            ll_meetingSummary.setVisibility(View.GONE);
        } else {
            if (meetingState.equals("4")) {
                ll_meetingSummary.setVisibility(View.VISIBLE);
                tv_meetingJy.setText("");
                // 查看会议纪要
                ll_meetingSummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                        Bundle bundle = new Bundle();
                        // The summary value is a path appended to the server base and shown inside
                        // URLFragment with a fixed title.
                        bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/" + data.getMeetingSummary());
                        bundle.putString("tText", "会议纪要");
                        fragment.setArguments(bundle);
                        replaceChildContainer(fragment, true);
                    }
                });
            }
        }

        String meetingAccessory = data.getMeetingAccessory();
        // Same rule as the summary: nothing is parsed unless the value is non-empty and the
        // meeting state is 4.
        if (TextUtils.isEmpty(meetingAccessory)) {
            ll_meetingAccessory.setVisibility(View.GONE);
        } else {
            if (meetingState.equals("4")) {
                try {
                    // Expects a JSON array of objects, each carrying name and url strings.
                    JSONArray array = new JSONArray(meetingAccessory);
                    if (array.length() == 0) {
                        ll_meetingAccessory.setVisibility(View.GONE);
                        // The section is already hidden, so returning early only skips the
                        // rebuild; nothing else in setView follows this block.
                        return;
                    }
                    // 移除视图中的内容
                    ll_accessory_list.removeAllViews();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        final String url = jsonObject.getString("url");

                        TextView textView = (TextView) View.inflate(mContext, R.layout.meeting_fujian, null);
                        textView.setText(name);
                        // 点击查看附件
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Hands the server base plus the relative url to whatever activity
                                // handles ACTION_VIEW for that link.
                                intent.setData(Uri.parse("http://203.0.113.10:8092/pbbase.web/" + url));
                                startActivity(intent);

                            }
                        });
                        ll_accessory_list.addView(textView);
                    }
                } catch (JSONException e) {
                    // A malformed array or a missing name or url stops the loop; entries added
                    // before the error stay in the list.
                    e.printStackTrace();
                }
                // Shows the section only if at least one entry was added; an array of two valid
                // objects gives two rows and a visible section.
                ll_meetingAccessory.setVisibility(ll_accessory_list.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            }

        }
    }

    /**
     * Only delivered while registered, between onResume and onPause; other action types are
     * ignored.
     */
    public synchronized void onEventMainThread(com.ralbelio.base.action.Action action) {
        // 在线签到完成,刷新该界面
        if (action != null && "signIn".equals(action.getmActionType())) {
            getMeetingInfo();
        }
    }

    /**
     * 获取会议详情
     */
    private void getMeetingInfo() {
        // Paired with hideWaitDialog in both result callbacks.
        showWaitDialog();

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/queryVolunteerDetails.htm";

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgId", mOrgId);
        // Request code 0 routes this response to the rendering branch of doThingsByJsonOk; the
        // type reference makes the loader parse data as MeetingDetailsBean.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MeetingDetailsBean>>() {
        }, null, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows the resumed lifecycle so sign-in refreshes arrive only while
        // resumed, and the guard avoids registering twice.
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
        // Always returns false to the caller.
        return false;
    }
}
