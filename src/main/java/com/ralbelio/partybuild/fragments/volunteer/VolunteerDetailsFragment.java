/*
 * Shows the details of one volunteer activity, identified by the orgId argument, and lets the user
 * open the check-in page, the attachments and the summary. initContent checks the login and calls
 * getVolunteerInfo, whose reply reaches doThingsByJsonOk and fills the screen through initView.
 * initView uses the activity state and the user's own state to decide whether the check-in button
 * shows, builds attachment rows only for state "4" and wires the summary link. While resumed, the
 * fragment is registered with EventBus and reloads on every "signIn" action.
 */
package com.ralbelio.partybuild.fragments.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.ralbelio.partybuild.data.VolunteerDetailBean;
import com.ralbelio.partybuild.data.VolunteerUsers;
import com.ralbelio.partybuild.fragments.URLFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerDetailsFragment extends BaseFragment {

    private TextView mTvTopic, mTvTitle, mTvActivityTime, mTvLeadingName, mTvAttendName, mTvActivityAddr, mTvStatus, mTvDuration, mTvAttendSum, tv_meetingJy, mTvSignTitle, mTvSignStatus, tv_type;
    private TextView mTvSign;
    private LinearLayout ll_meetingAccessory, ll_meetingSummary, ll_accessory_list;
    private JsonLoader mJsonLoader;
    /**
     * mActivityState holds the activity state code read in initView; mUsersList holds the
     * attendees that isHanded searches.
     */
    private String mOrgId, mActivityState;
    private List<VolunteerUsers> mUsersList;
    /**
     * Request code for which a successful reply reloads the details instead of rendering them.
     */
    private static final int HAND_ACTIVITY = 1001;

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_volunteer_details, null);
    }

    @Override
    public void findViews() {
        mTvTopic = ViewFindUtils.find(rootView, R.id.tv_topic);
        mTvTitle = ViewFindUtils.find(rootView, R.id.tv_event_title);
        mTvActivityAddr = ViewFindUtils.find(rootView, R.id.tv_activity_address);
        mTvActivityTime = ViewFindUtils.find(rootView, R.id.tv_activity_time);
        mTvLeadingName = ViewFindUtils.find(rootView, R.id.tv_leading_name);
        mTvDuration = ViewFindUtils.find(rootView, R.id.tv_duration);
        mTvAttendName = ViewFindUtils.find(rootView, R.id.tv_attend_name);
        mTvAttendSum = ViewFindUtils.find(rootView, R.id.tv_attend_sum);
        mTvStatus = ViewFindUtils.find(rootView, R.id.tv_status);
        mTvSignStatus = ViewFindUtils.find(rootView, R.id.tv_sign_state);
        mTvSignTitle = ViewFindUtils.find(rootView, R.id.tv_sign_in);
        mTvSign = ViewFindUtils.find(rootView, R.id.tv_sign);
        tv_meetingJy = ViewFindUtils.find(rootView, R.id.tv_meetingJy);
        ll_meetingAccessory = ViewFindUtils.find(rootView, R.id.ll_meetingAccessory);
        ll_meetingSummary = ViewFindUtils.find(rootView, R.id.ll_meetingSummary);
        ll_accessory_list = ViewFindUtils.find(rootView, R.id.ll_accessory_list);
        tv_type = ViewFindUtils.find(rootView, R.id.tv_type);
    }

    @Override
    public void initHeader() {
        // mOrgId is the only argument read here, and every getVolunteerInfo request sends it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrgId = arguments.getString("orgId");
        }
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Without a login this posts ReLogin and returns before any request is made.
        if (LoginResult.getInstance().getLoginData() == null
                || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }
        getVolunteerInfo();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doThingsByJsonOk(Object backBean, int requestCode) {
        super.doThingsByJsonOk(backBean, requestCode);
        // Both reply paths hide the wait dialog that getVolunteerInfo opened.
        hideWaitDialog();
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) backBean;
        if (bean.getCode() == 0) {
            // Request code 0 is the detail query; its data is a VolunteerDetailBean because the
            // request used that type reference.
            if (requestCode == 0) {
                initView((VolunteerDetailBean) bean.getData());
            } else if (requestCode == HAND_ACTIVITY) {
                getVolunteerInfo();
            }
        } else {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String resultMsg, int requestCode) {
        super.doThingsByJsonFail(errorCode, resultMsg, requestCode);
        hideWaitDialog();
        ToastShow.toastShow(resultMsg, Toast.LENGTH_SHORT);
    }


    private void initView(final VolunteerDetailBean data) {
        header.setTitle(data.getActivityTitle(), ContextCompat.getColor(mContext, R.color.black));
        mTvTopic.setText(data.getActivityTopic());
        mTvTitle.setText(data.getActivityTitle());
        mTvActivityAddr.setText(data.getActivityAdr());
        mTvActivityTime.setText(data.getActivityTime());
        mTvLeadingName.setText(data.getCompereName());
        mTvDuration.setText(String.valueOf(data.getActivityDuration()));
        tv_type.setText(data.getActivityTypeName());
        // Each attendee name is followed by two spaces, so users A and B show as "A  B  ".
        ArrayList<VolunteerUsers> list = (ArrayList<VolunteerUsers>) data.getUsers();
        StringBuffer buffer = new StringBuffer();
        for (VolunteerUsers bean : list) {
            buffer.append(bean.getUserName() + "  ");
        }
        mTvAttendName.setText(buffer.toString());
        mTvAttendSum.setText(String.valueOf(data.getUsersCount()));
        mTvStatus.setText(data.getActivityStateName());
        mTvSignStatus.setText(data.getStateName());
        mActivityState = data.getActivityState();
        mUsersList = data.getUsers();
        String activityStateName = data.getStateName();
        String isHanded = data.getState();
        mTvSignTitle.setText(data.getActivityStateName());
        mTvSignTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // For states 1 and 2 the button shows unless the user's state is 0 or 2; states 0, 3 and 4
        // hide the button but keep the title; any other state hides both.
        switch (mActivityState) {
            case "1":
            case "2":
                if ("0".equals(isHanded) || "2".equals(isHanded)) {//隐藏签到按钮
                    mTvSign.setVisibility(View.GONE);
                } else {
                    mTvSign.setVisibility(View.VISIBLE);
                    mTvSign.setText("点击签到");
                }
                break;
            case "0":
            case "3":
            case "4":
                mTvSign.setVisibility(View.GONE);
                break;
            default:
                mTvSignTitle.setVisibility(View.GONE);
                mTvSign.setVisibility(View.GONE);
                break;
        }
        //签到
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VolunteerSignInFragment with the target point, radius, orgId, address and
                // activity time. The coordinates are narrowed from double to float, which keeps
                // about seven significant digits. The listener is set in every state, but a GONE
                // view receives no clicks.
                Fragment fragment = FragmentFactory.getInstance().createFragment(VolunteerSignInFragment.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("lng", (float) data.getLng());
                bundle.putFloat("lat", (float) data.getLat());
                bundle.putString("orgId", data.getOrgId());
                bundle.putInt("radius", data.getRadius());
                bundle.putString("signLocation", data.getActivityAdr());
                bundle.putString("meetingTime", data.getActivityTime());
                fragment.setArguments(bundle);
                replaceChildContainer(fragment, true);
            }
        });
        //附件
        String activityAccessory = data.getActivityAccessory();
        // The attachments are a JSON array of name and url objects. Rows are built only when the
        // state is "4"; for other states the section keeps its layout visibility.
        if (TextUtils.isEmpty(activityAccessory)) {
            ll_meetingAccessory.setVisibility(View.GONE);
        } else {
            if ("4".equals(mActivityState)) {
                try {
                    JSONArray jsonArray = new JSONArray(activityAccessory);
                    if (jsonArray.length() == 0) {
                        ll_meetingAccessory.setVisibility(View.GONE);
                    }
                    // Clearing the old rows first keeps a reload from duplicating them.
                    ll_accessory_list.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString throws a JSONException when name or url is missing, which ends
                        // the loop; rows already added stay in place.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String name = jsonObject.getString("name");
                        final String url = jsonObject.getString("url");
                        TextView textView = (TextView) View.inflate(mContext, R.layout.meeting_fujian, null);
                        textView.setText(name);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // The relative url is appended to the server base and opened by
                                // whichever app handles ACTION_VIEW.
                                Uri content_url = Uri.parse("http://203.0.113.10:8092/pbbase.web/" + url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        });
                        ll_accessory_list.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Visibility follows the rows actually added: an array of two entries gives two
                // rows and a visible section, while an empty array or a failure before the first
                // row hides it.
                ll_meetingAccessory.setVisibility(ll_accessory_list.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }
        //活动纪要.
        String activitySummaryContent = data.getActivitySummaryContent();
        // The summary content is rendered as HTML. Tapping it opens URLFragment with a link built
        // from getActivitySummary, a different field from the displayed content.
        if (TextUtils.isEmpty(activitySummaryContent)) {
            ll_meetingSummary.setVisibility(View.GONE);
        } else {
            ll_meetingSummary.setVisibility(View.VISIBLE);
            tv_meetingJy.setText(Html.fromHtml(activitySummaryContent));
            ll_meetingSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/" + data.getActivitySummary());
                    bundle.putString("tText", "会议纪要");
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment, true);
                }
            });
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Action; only "signIn", such as the
     * one ActivitySignInFragment posts after a successful check-in, triggers a reload.
     */
    public synchronized void onEventMainThread(Action action) {
        if (action == null) {
            return;
        }
        if ("signIn".equals(action.getmActionType())) {
            getVolunteerInfo();
        }
    }

    private void getVolunteerInfo() {
        // Opens the wait dialog that doThingsByJsonOk or doThingsByJsonFail hides; a reply with
        // code 0 is rendered through initView.
        showWaitDialog();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/queryVolunteerDetails.htm";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("orgId", mOrgId);

        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<VolunteerDetailBean>>() {
                }, null, 0);
    }

    /**
     * Returns true when the logged-in user's id equals an attendee's id; a null or empty list
     * gives false.
     */
    private boolean isHanded() {
        if (mUsersList == null || mUsersList.size() == 0) {
            return false;
        }
        for (VolunteerUsers users : mUsersList) {
            if (users.getUserId().equals(LoginResult.getInstance().getLoginData().getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits reloads to the time the page
        // is resumed; the isRegistered checks prevent registering twice.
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
