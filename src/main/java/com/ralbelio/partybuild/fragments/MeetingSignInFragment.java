/*
 * Handles signing in to a meeting by location. Meeting time, org id, target coordinates and radius
 * come from the fragment arguments. Each location fix is compared with the target, and tapping the
 * sign area arms a flag so that the next fix within the radius sends the sign-in request. A
 * Handler tick every minute refreshes the clock and button image and restarts location. On API 23
 * and above the listed permissions must all be granted before the location client is created;
 * otherwise creation waits for onRequestPermissionsResult. A successful sign-in posts a "signIn"
 * action and closes the page.
 */
package com.ralbelio.partybuild.fragments;

import android.Manifest;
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
import com.ralbelio.partybuild.utils.Comments;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 会议签到
 */
public class MeetingSignInFragment extends BaseFragment implements Handler.Callback {

    /**
     * Stays null until initLoc runs, which happens only once permissions are granted; the click
     * handlers and the timer check for null for this reason.
     */
    private LocationClient mLocClient;

    private TextView tv_sign_time, tv_currentTime, tv_address, tv_relocation;
    private RelativeLayout rl_sign;
    private ImageView iv_sign;

    /**
     * Set only by the sign button; the location listener reads it to decide whether a fix should
     * send a request, then clears it so fixes from relocating or the timer only update the
     * display.
     */
    private boolean isSign = false;
    private String meetingTime;    //会议开始时间
    private String mOrgId;
    /**
     * Filled by the location listener with the first POI name or the address string, and sent to
     * the server as signLocation.
     */
    private String mSignLocation;
    /**
     * Target coordinates read from the arguments; Bundle.getFloat yields 0 when a key is absent.
     */
    private float mSignLng;
    private float mSignLat;
    /**
     * Defaults to 500 when the argument is absent, and is compared directly with the distance to
     * the target.
     */
    private int mRadius;         //签到范围

    /**
     * Uses this fragment as its callback; message 0 is the minute tick that reschedules itself.
     */
    private Handler mHandler;
    private JsonLoader mJsonLoader;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * initContent.
     */
    protected static final int authBaseRequestCode = 1;
    protected static final String[] authBaseArr = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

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
        header.setTitle("会议签到", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        // Handler and loader are created before the login check, so onDestroy can still clear the
        // handler if initContent returns early.
        mHandler = new Handler(this);
        mJsonLoader = new JsonLoader(getActivity(), this);
        // When not logged in, a "ReLogin" action is posted and the method returns before arguments
        // are read and before the first tick is scheduled.
        if (LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }

        //判断是否有定位权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                // Location setup is deferred to onRequestPermissionsResult, which calls initLoc
                // only if every permission is granted.
                requestPermissions(authBaseArr, authBaseRequestCode);
            } else {
                initLoc();
            }
        } else {
            initLoc();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            meetingTime = bundle.getString("meetingTime");
            mOrgId = bundle.getString("orgId");
            mSignLng = bundle.getFloat("lng");
            mSignLat = bundle.getFloat("lat");
            // Only when arguments exist are the meeting fields filled and the meeting time shown.
            mRadius = bundle.getInt("radius", 500);
            tv_sign_time.setText(meetingTime);
        }

        // 获得当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Shows the current time as hours and minutes, for example "14:05".
        String m = sdf.format(new Date());
        tv_currentTime.setText(m);
        //判断时间和现实时间
        long time = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() > time) {
            iv_sign.setImageResource(R.drawable.dakaannchid);
        } else {
            iv_sign.setImageResource(R.drawable.dakaann);
        }
        // Schedules the first tick 60 000 ms ahead; handleMessage schedules each following one.
        mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    /***
     * 签到
     */
    private void signIn(double lat, double lng) {
        // Coordinates are turned into text by string concatenation, so 30.5 becomes "30.5"; the
        // reply arrives in doThingsByJsonOk with request type 0.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.MEETING_SIGN_IN;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgId", mOrgId);
        requestVo.requestDataMap.put("lat", lat + "");
        requestVo.requestDataMap.put("lng", lng + "");
        requestVo.requestDataMap.put("signLocation", mSignLocation);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {
        }, null, 0);
    }

    /**
     * Each start() gets one handled fix, because the listener stops the client after every fix;
     * later starts come from the buttons and the minute tick.
     */
    private void initLoc() {
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = getLocationClientOption();
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    protected boolean hasBasePhoneAuth() {
        PackageManager pm = getActivity().getPackageManager();
        // Returns false at the first permission not granted, so all entries of authBaseArr must be
        // granted for true.
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void setListener() {
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while location was never set up, because permissions are
                // missing or the user is not logged in.
                if (mLocClient == null) {
                    return;
                }
                // The flag is set before starting so the resulting fix sends the request; the wait
                // dialog is hidden by the listener.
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
                // Relocating starts a fix without arming isSign, so it only refreshes the address
                // and button image.
                mLocClient.start();
                showWaitDialog();
            }
        });

    }

    @Override
    public void doThingsByJsonOk(final Object o, int reqType) {
        super.doThingsByJsonOk(o, reqType);
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) o;
        // On code 0 a "signIn" action is posted on the EventBus for subscribers and the page
        // closes; any other code shows the server message and keeps the page open.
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
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Repeats the time display and button image logic from initContent, restarts location to
        // refresh the distance, and reschedules itself one minute later.
        if (msg.what == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String m = sdf.format(new Date());
            tv_currentTime.setText(m);
            //判断时间和现实时间
            long time = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() > time) {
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

    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String time, String dateFormat) {
        // If parsing throws, date keeps its initial value new Date(), so the result is the current
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 百度地图设置
     */
    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(0);
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        return option;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores the result when the fragment is no longer attached, since the code below needs
        // getActivity().
        if (!isAdded()) {
            return;
        }
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                // A nonzero entry means that permission was denied, because PERMISSION_GRANTED is
                // 0; after 500 ms the page is left and the settings screen opened, and location is
                // never started.
                if (ret != 0) {
                    Toast.makeText(getActivity(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                            JumpPermissionManagement.GoToSetting(getActivity());
                        }
                    }, 500);

                    return;
                }
            }
            // Reached only when every permission was granted.
            initLoc();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The wait dialog is hidden first so it closes even for a null fix.
            hideWaitDialog();
            //Receive Location
            if (location == null)
                return;

            List<Poi> pois = location.getPoiList();
            // The first POI name is preferred; the address string is used when there is no POI
            // list or it is empty.
            if (pois == null || pois.isEmpty()) {
                mSignLocation = location.getAddrStr();
            } else {
                mSignLocation = pois.get(0).getName();
            }
            tv_address.setText(mSignLocation);

            // With radius 500, a distance of 620 shows dakaannchid and, if armed, asks the user to
            // go to the meeting place; a distance of 300 shows dakaann and, if armed, sends the
            // sign-in request.
            double distance = DistanceUtil.getDistance(new LatLng(mSignLat, mSignLng), new LatLng(location.getLatitude(), location.getLongitude()));
            if (distance > mRadius) {
                iv_sign.setImageResource(R.drawable.dakaannchid);
                if (isSign) {
                    ToastShow.toastShort("请前往会议地点再签到");
                }
            } else {
                iv_sign.setImageResource(R.drawable.dakaann);
                if (isSign) {
                    signIn(location.getLatitude(), location.getLongitude());
                }
            }
            // Clearing the flag and stopping the client means the next fix needs another start()
            // and another tap to sign in.
            isSign = false;
            mLocClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks stops handleMessage from touching views after destruction, and
        // stopping the client ends location updates.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
