/*
 * Handles sign-in for a volunteer activity. It locates the device with the Baidu location SDK,
 * measures the distance to the activity point passed in the arguments, and posts a sign-in request
 * when the user taps the sign button within the allowed radius. initContent checks login and, on
 * Android 6 and later, the permissions in authBaseArr before starting location; granting them runs
 * initContent again. A Handler tick every 60 seconds refreshes the clock, sets the button image
 * from the meeting time and starts another fix. Both the tick and each fix write iv_sign, so
 * whichever ran last decides its image.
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

/**
 * 志愿服务签到
 */
public class VolunteerSignInFragment extends BaseFragment implements Handler.Callback {
    /**
     * Created only in initLoc; it stays null if the login or permission checks stopped initContent
     * early, which the click handlers test for.
     */
    private LocationClient mLocClient;

    private TextView tv_sign_time;
    private TextView tv_currentTime;
    private TextView tv_address;
    private TextView tv_relocation;
    private String mSignLocation;
    private RelativeLayout rl_sign;
    private ImageView iv_sign;
    /**
     * Meeting time text, parsed with the pattern yyyy-MM-dd HH:mm:ss to pick the button image.
     */
    private String meetingTime;
    private Handler mHandler;
    private JsonLoader mJsonLoader;
    private float mSignLng;// 打卡经度
    private float mSignLat;// 打卡纬度
    /**
     * Set only by the sign button so that the next fix sends a sign-in; the relocate button leaves
     * it false and only refreshes the address and image. It is cleared after every non-null fix.
     */
    private boolean isSign =false;
    /**
     * Allowed distance from the sign point, compared against DistanceUtil.getDistance; it defaults
     * to 50 when the argument is missing.
     */
    private int mRadius;//打卡范围
    private String mOrgId;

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

    // ---------------------------------------------------------动态权限------------
    protected static final int authBaseRequestCode = 1;

    /**
     * hasBasePhoneAuth requires every entry here to be granted, and the whole array is requested
     * in one call.
     */
    protected static final String[] authBaseArr = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入外部存储
            android.Manifest.permission.ACCESS_FINE_LOCATION,//获取定位权限
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,

    };

    @Override
    public void initContent() {
        // Handler and loader are created before the early returns because
        // onRequestPermissionsResult posts on mHandler even when location never started.
        mHandler = new Handler(this);
        mJsonLoader = new JsonLoader(getActivity(), this);
        // With no login, a ReLogin action is posted and setup stops, so no location client,
        // arguments or tick are set up.
        if (LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                // Setup stops here; onRequestPermissionsResult runs initContent again once all
                // permissions are granted.
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            } else {
                initLoc();
            }
        } else {
            initLoc();
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            meetingTime = arguments.getString("meetingTime");
            mOrgId = arguments.getString("orgId");
            mSignLocation = arguments.getString("signLocation");
            // getFloat gives 0 when lng or lat is absent, so the target point then defaults to
            // 0,0.
            mSignLng = arguments.getFloat("lng");
            mSignLat = arguments.getFloat("lat");
            mRadius = arguments.getInt("radius",50);
            tv_sign_time.setText(meetingTime);
        }
        // The clock shows hours and minutes only, e.g. 14:05, and the tick refreshes it each
        // minute.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        String currentTime = sdf.format(date);
        tv_currentTime.setText(currentTime);
        // If meetingTime cannot be parsed, getStringToDate returns the moment of parsing, so the
        // past-time image is shown unless both calls fall in the same millisecond.
        long stringToDate = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
        // After the meeting time the button gets dakaannchid; before it, the button gets dakaann.
        if (System.currentTimeMillis() > stringToDate) {
            iv_sign.setImageResource(R.drawable.dakaannchid);
        } else {
            iv_sign.setImageResource(R.drawable.dakaann);
        }
        // The first tick comes after 60000 ms, and handleMessage reschedules itself with the same
        // delay.
        mHandler.sendEmptyMessageDelayed(0, 60000);

    }

    /**
     * Sends the measured fix, not the target point, as lat and lng strings, e.g. 30.5 becomes
     * "30.5". signLocation is the argument value, not the address shown in tv_address, and request
     * code 0 is the only one this fragment uses.
     */
    private void signIn(double latitude, double longitude) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/volunteerSign.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orgId",mOrgId);
        requestVo.requestDataMap.put("lat",latitude+"");
        requestVo.requestDataMap.put("lng",longitude+"");
        requestVo.requestDataMap.put("signLocation",mSignLocation);
        mJsonLoader.load(requestVo,null,new TypeReference<VitoJsonTemplateBean>(){},
                JsonLoader.MethodType.MethodType_Post,0);
    }

    /*
    定位
    * */
    private void initLoc() {
        // One client is built and reused, and start() is called again for every later fix.
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new MyLocationListenner());
        mLocClient.setLocOption(getLocationClientOption());
        // The first fix only updates the address and image, since isSign is still false.
        mLocClient.start();
    }

    /**
     * Returns false at the first permission not granted to this package.
     */
    protected boolean hasBasePhoneAuth() {
        PackageManager pm = getActivity().getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The wait dialog is hidden first so that it closes even when the location is null.
            hideWaitDialog();
            //Receive Location
            if (location == null) {
                // A null location leaves isSign as it was and the client running.
                return;
            }
            String addrStr = null; //地址信息
            List<Poi> poiList = location.getPoiList(); // POI信息
            // Prefers the first POI name and falls back to the full address text when no POI came
            // back.
            if (poiList != null && !poiList.isEmpty()) {
                Poi poi = poiList.get(0);
                addrStr = poi.getName(); // 获取POI推荐结果
            } else {
                addrStr = location.getAddrStr();
            }
            tv_address.setText(addrStr);
            LatLng Plat = new LatLng(mSignLat, mSignLng);
            LatLng myLat = new LatLng(location.getLatitude(), location.getLongitude());
            // Worked case: with radius 50, a distance of 73.2 is out of range, while exactly 50
            // still counts as in range because the test is strictly greater.
            double distance = DistanceUtil.getDistance(Plat, myLat);
            if (distance > mRadius) {//定位到了 不在打卡范围内
                iv_sign.setImageResource(R.drawable.dakaannchid);
                if(isSign){
                    ToastShow.toastShort("请前往会议地点再签到");
                }
            } else {
                iv_sign.setImageResource(R.drawable.dakaann);
                if(isSign){
                    signIn(location.getLatitude(),location.getLongitude());
                }
            }
            // The reset keeps the next tick or relocate fix from signing in again; stopping means
            // every later fix needs an explicit start().
            isSign = false;
            mLocClient.stop();
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener() {
        // Marks the coming fix as a sign-in attempt, then asks for a fresh location; the result
        // arrives in MyLocationListenner.
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocClient == null) {
                    return;
                }
                isSign = true;
                mLocClient.start();
                showWaitDialog();
            }
        });
        // Works like the sign button but without setting isSign, so only the address and image
        // update.
        tv_relocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocClient == null) {
                    return;
                }
                mLocClient.start();
                showWaitDialog();
            }
        });
    }

    @Override
    public void doThingsByJsonOk(Object json, int requestCode) {
        super.doThingsByJsonOk(json, requestCode);
        VitoJsonTemplateBean vitoJsonTemplateBean = (VitoJsonTemplateBean)json;
        // Code 0 shows success, posts a signIn action on EventBus, then closes this page.
        if(vitoJsonTemplateBean.getCode()==0){
            ToastShow.toastShort("签到成功");
            Action action = new Action();
            action.setmActionType("signIn");
            EventBus.getDefault().post(action);
            closePage();
        }else {
            ToastShow.toastShow(vitoJsonTemplateBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doThingsByJsonFail(int errcode, String msg, int requestCode) {
        super.doThingsByJsonFail(errcode, msg, requestCode);
        // Transport failures only show the message; isSign was already cleared, so the user must
        // tap again.
        ToastShow.toastShow(msg,Toast.LENGTH_SHORT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0, the per-minute tick, is handled.
        switch (msg.what) {
            case 0:
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date date = new Date();
                String currentTime = sdf.format(date);
                tv_currentTime.setText(currentTime);

                long stringToDate = getStringToDate(meetingTime, "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() > stringToDate) {
                    iv_sign.setImageResource(R.drawable.dakaannchid);
                } else {
                    iv_sign.setImageResource(R.drawable.dakaann);
                }
                // mLocClient is non-null here because the tick is scheduled only after initLoc has
                // run.
                mLocClient.start();
                mHandler.sendEmptyMessageDelayed(0, 60000);
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removing all messages and callbacks keeps the minute tick and the delayed settings
            // jump from running after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocClient != null) {
            // Stopping also ends a fix still pending after a sign or relocate tap.
            mLocClient.stop();
        }
        super.onDestroy();
    }

    //string类型换成date类型
    //strTime要转换的string类型的时间，formatType要转换的格式yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日 HH时mm分ss秒，
    //strTime的时间格式必须要与formatType的时间格式相同
    public static long getStringToDate(String strTime, String formatType){
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = new Date();
        try {
            // On a ParseException, date keeps the new Date() above, so the result is the current
            // time rather than an error.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 配置定位参数
     *
     * @return
     */
    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        // With a span of 0, each start() yields a single fix, and the listener stops the client
        // after it.
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        return option;
    }
    //------------------------------------回调-----------------------------------------------------

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.isAdded() == false) {
            return;// 防止activity的activity-fragment的getContext空白
        }

        switch (requestCode) {
            case authBaseRequestCode:

                // Any denial ends the handling here; an empty grantResults skips the loop and
                // falls through to initContent, which asks again if permissions are still missing.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();

                        // After 500 ms the page goes back and JumpPermissionManagement.GoToSetting
                        // is called with the activity.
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

                // 权限已授予，重新初始化定位、签到参数和计时
                initContent();
                break;
        }
    }
    //------------------------------------回调-----------------------------------------------------

}
