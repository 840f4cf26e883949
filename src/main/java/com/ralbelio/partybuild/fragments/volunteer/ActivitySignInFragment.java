/*
 * Lets a user check in to an activity by comparing a one-shot location fix with a target point and
 * radius passed in the arguments, then posting the check-in to the server. initContent checks the
 * login and gets location permissions; below API 23 it starts locating directly. It then reads the
 * arguments and starts a once-a-minute refresh through the Handler callback, which updates the
 * clock and the button image and runs a new fix. Each fix arrives in MyLocationListenner, which
 * records the place name, picks the button image by distance and calls signIn only when the sign
 * button set isSign. A successful reply posts a "signIn" action and closes the page.
 */
package com.ralbelio.partybuild.fragments.volunteer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.JumpPermissionManagement;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ActivitySignInFragment extends BaseFragment implements Handler.Callback {

    private TextView tv_sign_time, tv_currentTime, tv_address, tv_relocation;
    private RelativeLayout rl_sign;
    private ImageView iv_sign;
    private JsonLoader mJsonLoader;
    /**
     * meetingTime must be in yyyy-MM-dd HH:mm:ss form for the time comparison; mSignLocation is
     * filled by each location fix and sent with the check-in.
     */
    private String meetingTime, mSignLocation, mOrgId;
    /**
     * Target point read from the arguments as floats; mRadius is the allowed distance in meters
     * from that point.
     */
    private float mSignLng, mSignLat;
    private int mRadius;
    private Handler mHandler;
    private LocationClient mLocClient;
    /**
     * Set only by the sign button and cleared after every non-null fix, so a fix started by
     * relocation or by the minute refresh updates the screen without checking in.
     */
    private boolean isSign = false;

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_meeting_sign_in, null);
    }

    @Override
    public void findViews() {
        tv_sign_time = ViewFindUtils.find(rootView, R.id.tv_sign_time);
        tv_currentTime = ViewFindUtils.find(rootView, R.id.tv_currentTime);
        tv_address = ViewFindUtils.find(rootView, R.id.tv_address);
        tv_relocation = ViewFindUtils.find(rootView, R.id.tv_relocation);
        rl_sign = ViewFindUtils.find(rootView, R.id.rl_sign);
        iv_sign = ViewFindUtils.find(rootView, R.id.iv_sign);
    }

    @Override
    public void initHeader() {
        header.setTitle("活动签到", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        mHandler = new Handler(this);
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Without a login this posts ReLogin and returns before anything else is set up: no
        // location client, no arguments read and no minute refresh.
        if (LoginResult.getInstance().getLoginData() == null
                || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }
        // Runtime permissions exist from API 23 on; locating starts now only when all six
        // permissions are already granted, otherwise onRequestPermissionsResult starts it once the
        // user grants them.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
            } else {
                initLoc();
            }
        } else {
            initLoc();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            meetingTime = arguments.getString("meetingTime");
            mOrgId = arguments.getString("orgId");
            mSignLng = arguments.getFloat("lng");
            mSignLat = arguments.getFloat("lat");
            // The radius defaults to 50 meters when the caller omits it; a missing lng or lat
            // reads as 0.
            mRadius = arguments.getInt("radius", 50);
            tv_sign_time.setText(meetingTime);
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String currentTime = format.format(new Date());
        tv_currentTime.setText(currentTime);
        // If the meeting time has passed, the button shows dakaannchid, otherwise dakaann; the
        // next location fix replaces this image with one chosen by distance.
        long sign_time = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
        long cur_time = System.currentTimeMillis();
        if (cur_time > sign_time) {
            iv_sign.setImageResource(R.drawable.dakaannchid);
        } else {
            iv_sign.setImageResource(R.drawable.dakaann);
        }
        // Starts the minute loop that handleMessage keeps alive by rescheduling itself; onDestroy
        // removes it.
        mHandler.sendEmptyMessageDelayed(0, 60 * 1000);

    }

    /**
     * Sends the fix coordinates and place name for mOrgId; the reply comes back to
     * doThingsByJsonOk or doThingsByJsonFail.
     */
    private void signIn(double lat, double lon) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteerUsers/saveActSign.htm";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("orgId", mOrgId);
        // String concatenation turns the double into its decimal text, e.g. 30.5 becomes "30.5".
        requestVo.requestDataMap.put("lat", lat + "");
        requestVo.requestDataMap.put("lng", lon + "");
        requestVo.requestDataMap.put("signLocation", mSignLocation);

        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean>() {
                }, null, 0);
    }

    /**
     * The client is created once. The scan span of 0 makes each start produce a single fix, and
     * the listener stops the client after it, so clicks and the minute refresh call start again to
     * get a new fix.
     */
    private void initLoc() {
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new MyLocationListenner());
        mLocClient.setLocOption(getLocationClientOption());
        mLocClient.start();
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this request.
     */
    protected final static int authBaseRequestCode = 1;
    protected static final String[] authBaseArr = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};

    /**
     * 检查多个权限
     */
    protected boolean hasBasePhoneAuth() {

        // Returns false at the first of the six permissions that is not granted, so true means
        // every one is granted.
        PackageManager pm = this.getActivity().getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener() {
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLocClient stays null until initLoc runs after the permissions are granted, so
                // clicks before that do nothing.
                if (mLocClient == null) {
                    return;
                }
                // isSign marks the coming fix as a check-in attempt; the wait dialog is hidden
                // when the listener receives the fix.
                isSign = true;
                mLocClient.start();
                showWaitDialog();
            }
        });
        tv_relocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocClient == null) {
                    return;
                }
                // Relocation runs a fix without setting isSign, so it only refreshes the address
                // and the button image.
                mLocClient.start();
                showWaitDialog();
            }
        });
    }

    @Override
    public void doThingsByJsonOk(Object backBean, int requestCode) {
        super.doThingsByJsonOk(backBean, requestCode);
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) backBean;
        // Code 0 means the check-in was accepted; the "signIn" action lets listeners such as
        // VolunteerDetailsFragment reload before this page closes. Other codes show the server's
        // message.
        if (bean.getCode() == 0) {
            ToastShow.toastShort("签到成功");
            Action action = new Action();
            action.setmActionType("signIn");
            EventBus.getDefault().post(action);
            closePage();
        } else {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String resultMsg, int requestCode) {
        super.doThingsByJsonFail(errorCode, resultMsg, requestCode);
        ToastShow.toastShow(resultMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 is the minute tick. It refreshes the clock and the time-based image and
        // restarts the location client so the address and distance image stay current, then
        // schedules the next tick.
        if (msg.what == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String currentTime = format.format(new Date());
            tv_currentTime.setText(currentTime);
            long sign_time = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
            long cur_time = System.currentTimeMillis();
            if (cur_time > sign_time) {
                iv_sign.setImageResource(R.drawable.dakaannchid);
            } else {
                iv_sign.setImageResource(R.drawable.dakaann);
            }
            if (mLocClient != null) {
                mLocClient.start();
            }
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Removing every pending message ends the minute loop so no tick runs after destruction;
        // stopping the client ends any fix still pending.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Parses dateString with the given pattern and returns epoch milliseconds. On a ParseException
     * it returns the moment of the call, which is no later than the caller's following
     * currentTimeMillis reading.
     */
    public static long getStringToDate(String dateString, String patten) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(patten);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The dialog is hidden first so it also closes when the result is null.
            hideWaitDialog();
            if (location == null) {
                return;
            }
            // The place name is the first nearby POI, falling back to the address string when
            // there is no POI list.
            List<Poi> poiList = location.getPoiList();
            if (poiList == null || poiList.isEmpty()) {
                mSignLocation = location.getAddrStr();
            } else {
                mSignLocation = poiList.get(0).getName();
            }
            tv_address.setText(mSignLocation);
            // Distance in meters between the target and the fix. With a radius of 50, a distance
            // of 72.4 gives the out-of-range image and, for a check-in, a prompt to go to the
            // site; a distance of 31.0 gives the in-range image and sends the check-in.
            double distance = DistanceUtil.getDistance(new LatLng(mSignLat, mSignLng), new LatLng(location.getLatitude(), location.getLongitude()));
            if (distance > mRadius) {
                iv_sign.setImageResource(R.drawable.dakaannchid);
                if (isSign) {
                    ToastShow.toastShort("请前往活动地点再签到");
                }
            } else {
                iv_sign.setImageResource(R.drawable.dakaann);
                if (isSign) {
                    signIn(location.getLatitude(), location.getLongitude());
                }
            }
            // Clearing isSign and stopping the client mean the next check-in needs both a new
            // click and a new start.
            isSign = false;
            mLocClient.stop();
        }


    }

    /**
     * Builds a one-shot, high-accuracy request in bd09ll coordinates that includes the address, a
     * location description and the POI list, which supply mSignLocation.
     */
    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(0);//设置发起定位请求的间隔时间0代表只定位一次。
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A detached fragment has no activity to show a toast or run initLoc, so the result is
        // ignored.
        if (!this.isAdded()) {
            return;
        }
        if (requestCode == authBaseRequestCode) {
            // Any non-zero result counts as refused, since PERMISSION_GRANTED is 0. After half a
            // second the page goes back and the settings screen opens through
            // JumpPermissionManagement. Locating starts only when every result is granted.
            for (int ret : grantResults) {
                if (ret != 0) {
                    Toast.makeText(this.getActivity(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            getActivity().onBackPressed();
                            JumpPermissionManagement.GoToSetting(getActivity());
                        }
                    }, 500);
                    return;
                }
            }
            initLoc();
        }

    }
}
