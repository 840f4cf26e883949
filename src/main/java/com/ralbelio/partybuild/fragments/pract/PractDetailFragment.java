/*
 * Shows the details of one practice activity and lets the user join it or sign in to it with their
 * current location. InitContent reads the fragment arguments, requests the activity details and
 * starts the location client. When the details arrive, onJsonDataGetSuccess stores the bean and
 * calls initView, which fills the views, sets the button states and click listeners, and starts a
 * one-second Timer. Each Timer tick posts a message to the Handler, which re-evaluates whether the
 * join and sign-in buttons are enabled. The location listener keeps the latest usable result in
 * mLocation for doSignIn, and after repeated criteria errors it asks the user about permissions.
 */
package com.ralbelio.partybuild.fragments.pract;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.base.utils.JumpPermissionManagement;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.MyApplication;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.AttachmentAdapter;
import com.ralbelio.partybuild.data.ActivityListinfoBean;
import com.ralbelio.partybuild.data.PractItemBean;
import com.ralbelio.partybuild.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.type.TypeReference;

public class PractDetailFragment extends BaseFragment {

    /**
     * Read from the fragment arguments in InitContent. It is the request parameter for the detail,
     * join and sign-in requests.
     */
    String practiceid;
    /**
     * Selects the button logic in initView and the Handler. The value "1" wires both buttons and
     * leaves them to the time checks, null lets the check-on-place flag decide, and any other
     * value disables both buttons in initView.
     */
    private String status;
    TextView mTittleView,tvStatus;
    ActivityListinfoBean mListinfoBean;
    TextView username, people_num, start_end_time, practice_name, practice_place, practice_purpose, people_num_sign;
    Button activity_apply, sign_in;
    JsonLoader mJsonLoader;
    /**
     * Only InitContent reads this, to grey out both buttons for the two listed status texts before
     * the details load.
     */
    private String sign_status;
    private LocationClient mLocClient;
    TimeUtil timeUtil = new TimeUtil();
    /**
     * Holds the latest location result of GPS or network type, and doSignIn will not send a
     * request while it is null. Other result types never overwrite it, so an older usable result
     * is kept.
     */
    BDLocation mLocation;
    AttachmentAdapter mAppeatAttachmentAdapter;
    /**
     * Request tags passed to mJsonLoader.load. onJsonDataGetSuccess switches on the same values to
     * tell the responses apart.
     */
    protected static final int RECODE_DETAILS = 1;
    protected static final int RECODE_DETAILS_START = 2;
    protected static final int RECODE_DETAILS_END = 3;
    protected GridView mPhotoGridView;
    protected ViewGroup mRootViewGroup;

    @Override
    public View getContentView() {
        // Inflated with a null parent. The layout root therefore gets no parent layout params at
        // inflation time.
        return LayoutInflater.from(mContext).inflate(R.layout.fg_pract_detail, null);
    }

    @Override
    public void findViews() {
        mTittleView = (TextView) containerView.findViewById(R.id.title);
        username = (TextView) containerView.findViewById(R.id.username);
        people_num = (TextView) containerView.findViewById(R.id.people_num);
        people_num_sign = (TextView) containerView.findViewById(R.id.people_num_sign);
        start_end_time = (TextView) containerView.findViewById(R.id.start_end_time);
        practice_purpose = (TextView) containerView.findViewById(R.id.practice_purpose);
        practice_name = (TextView) containerView.findViewById(R.id.practice_name);
        practice_place = (TextView) containerView.findViewById(R.id.practice_place);
        activity_apply = (Button) containerView.findViewById(R.id.activity_apply);
        sign_in = (Button) containerView.findViewById(R.id.sign_in);
        tvStatus = (TextView) containerView.findViewById(R.id.tv_status);
        mPhotoGridView = (GridView) containerView.findViewById(R.id.gv_photo);



    }

    @Override
    public void initHeader() {
        header.setTitle("活动详情");
    }

    @Override
    public void initContent() {
        // The loader gets this fragment as its callback target, so it must exist before
        // InitContent issues the first request.
        mJsonLoader = new JsonLoader(getActivity(), this);
        InitContent();
    }


    /**
     * Order matters here: the arguments are read before the request that uses practiceid.
     * getArguments() must be non-null, or the first getString call fails.
     */
    public void InitContent() {
        showWaitDialog();
        practiceid = getArguments().getString("practiceid");
        status = getArguments().getString("status");
        sign_status = getArguments().getString("sign_status");

        // Only the presence of "statustext" is checked. Its value is not shown here, so tvStatus
        // keeps whatever text the layout gives it.
        if(getArguments().getString("statustext")!=null){
            tvStatus.setVisibility(View.VISIBLE);
        }

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//party/partyActInfo/queryActInfo.htm?";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("practiceid", practiceid);
        // The response arrives later in onJsonDataGetSuccess under RECODE_DETAILS. The views are
        // filled only there, not in this method.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<ActivityListinfoBean>>() {
                },
                null, RECODE_DETAILS);
        // Raising requestPermissionGrantedAll to at least 1 here is what later lets repeated
        // criteria errors in the listener show the permission dialog.
        isFirstRequestPermission = true;
        requestPermission();
        if (sign_status != null) {
            // Only the background is changed, not the enabled state. initView and the Handler may
            // later repaint both buttons through updateBtnStatus.
            if (sign_status.equals("已结束") || sign_status.equals("未开始")) {
                sign_in.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_event_sign));
                activity_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_event_sign));
            }
        }


    }


    /**
     * Runs only from onJsonDataGetSuccess with a non-null mListinfoBean, so the getters below need
     * no null check on the bean itself.
     */
    public void initView() {
        username.setText(mListinfoBean.getAct_user_name());
        practice_name.setText(mListinfoBean.getPractice_name());
        practice_place.setText(mListinfoBean.getPractice_place());
        // The leading digits of sign_status become the count shown. For example, "12" followed by
        // text matches with group(1) = "12". A value without leading digits leaves both count
        // views as the layout sets them.
        Pattern mPattern = Pattern.compile("^(\\d+)(.*)");
        Matcher mMatcher = mPattern.matcher(mListinfoBean.getSign_status());
        boolean matcher = mMatcher.matches();
        if (matcher) {
            people_num.setVisibility(View.VISIBLE);
            people_num.setText(mMatcher.group(1));
            people_num_sign.setVisibility(View.VISIBLE);
        }

        practice_purpose.setText(mListinfoBean.getPractice_detail());
        start_end_time.setText(mListinfoBean.getStime() + " - " + mListinfoBean.getEtime());

        // Three cases: status "1" wires both listeners, a non-null other value disables both
        // buttons, and null decides by the check-on-place flag.
        if(status != null){
            if (status.equals("1")) {
                activity_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mListinfoBean != null) {
                            // The join request is sent only while compareTime returns true for the
                            // sign window. Otherwise the user gets a toast and nothing is sent.
                            if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                                RequestVo requestVo = new RequestVo();
                                requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//party/partyActInfo/saveJoinInfo.htm?";
                                requestVo.requestDataMap = new HashMap<String, String>();
                                requestVo.requestDataMap.put("practiceid", practiceid);
                                mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>>>() {
                                        },
                                        null, RECODE_DETAILS_START);
                            } else {
                                ToastShow.toastShow("请在规定时间内报名", Toast.LENGTH_SHORT);
                            }
                        }


                    }
                });
                sign_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        doSignIn();
                    }
                });
            } else {
                updateBtnStatus(activity_apply, false);
                updateBtnStatus(sign_in, false);
            }
        }else{
            // When check-on-place is anything but "是", sign-in is always disabled and only the
            // join button follows the sign window.
            if(!mListinfoBean.getCheck_on_place().equals("是")){
                updateBtnStatus(sign_in, false);
                if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                    updateBtnStatus(activity_apply, true);
                }else{
                    updateBtnStatus(activity_apply, false);
                }
            }else{

                if (timeUtil.compareTime(mListinfoBean.getCheck_stime(), mListinfoBean.getCheck_etime())) {
                    updateBtnStatus(sign_in, true);
                }else{
                    updateBtnStatus(sign_in, false);
                }

                if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                    updateBtnStatus(activity_apply, true);
                }else{
                    updateBtnStatus(activity_apply, false);
                }
            }
            // In this branch, a click outside the sign window sends nothing and shows no toast,
            // unlike the status "1" listener.
            activity_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListinfoBean != null) {
                        if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                            RequestVo requestVo = new RequestVo();
                            requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//party/partyActInfo/saveJoinInfo.htm?";
                            requestVo.requestDataMap = new HashMap<String, String>();
                            requestVo.requestDataMap.put("practiceid", practiceid);
                            mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>>>() {
                                    },
                                    null, RECODE_DETAILS_START);
                        }
                    }


                }
            });
            sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    doSignIn();
                }
            });
        }



        // Hidden only here, after the views are bound. If the detail bean is null, initView never
        // runs and this line is never reached.
        hideWaitDialog();

        // The first tick comes after 1000 ms and then one tick every 1000 ms on the Timer's own
        // thread. The ticks reach the UI only through the Handler.
        mTimer.schedule(mTimerTask, 1000, 1000);
        String imgs = mListinfoBean.getPractice_imgs();
        if(imgs != null && imgs.length()>0){
            // Image paths are comma separated. For example, "a.jpg,,b.jpg" gives three pieces, the
            // empty one is skipped, and two prefixed URLs reach the adapter.
            String[] imglist= imgs.split(",");

            mAppeatAttachmentAdapter = new AttachmentAdapter(getActivity(),R.layout.item_attachment);
            mPhotoGridView.setAdapter(mAppeatAttachmentAdapter);
            mPhotoGridView.setNumColumns(3);
            mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            ArrayList<String> attchmentlist = new ArrayList<String>();
            for (int i = 0;i < imglist.length;i++){
                if(imglist[i] != null && imglist[i].length() >0){
                    attchmentlist.add("http://203.0.113.10:8092/pbbase.web/"+imglist[i]);
                }
            }

            // The list is built completely first and then handed over, followed by
            // notifyDataSetChanged so the grid redraws with it.
            mAppeatAttachmentAdapter.setData(attchmentlist);
            mAppeatAttachmentAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void setListener() {

    }


    // 每秒按当前时间刷新报名、签到按钮状态
    Handler handler = new Handler() {
        // The Handler is built without an explicit Looper, so it runs on the looper of the thread
        // that created the fragment. That is why button updates from Timer ticks happen there and
        // not on the Timer thread.
        @Override
        public void handleMessage(Message msg) {
            // Ticks keep coming until onDestroy cancels the Timer, and updateBtnStatus calls
            // getResources(). This guard drops messages that arrive while the fragment is not
            // added.
            if (!isAdded()) {
                return;
            }
            // Only what == 1 is handled, which is the value the TimerTask sends.
            if (msg.what == 1) {
                // Repeats each second the enable rules initView applied once, so the buttons open
                // or close as compareTime's result changes. With check-on-place "是", the two
                // buttons follow their own windows.
                if (mListinfoBean != null && mListinfoBean.getCheck_on_place().equals("是")) {
                    if(status != null){
                        if (status.equals("1")) {
                            if (timeUtil.compareTime(mListinfoBean.getCheck_stime(), mListinfoBean.getCheck_etime())) {
                                updateBtnStatus(sign_in, true);
                            }else{
                                updateBtnStatus(sign_in, false);
                            }
                            if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                                updateBtnStatus(activity_apply, true);
                            }else{
                                updateBtnStatus(activity_apply, false);
                            }
                        } else {
                            updateBtnStatus(activity_apply, false);
                            updateBtnStatus(sign_in, false);
                        }
                    }else{

                        if (timeUtil.compareTime(mListinfoBean.getCheck_stime(), mListinfoBean.getCheck_etime())) {
                            updateBtnStatus(sign_in, true);
                        }else{
                            updateBtnStatus(sign_in, false);
                        }
                        if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                            updateBtnStatus(activity_apply, true);
                        }else{
                            updateBtnStatus(activity_apply, false);
                        }
                    }

                } else {
                    // Sign-in is disabled first, and only the status "1" path may turn it back on.
                    // For any other non-null status, the join button keeps its earlier state.
                    updateBtnStatus(sign_in, false);
                    if(status != null){
                        if (status.equals("1")) {
                            if(mListinfoBean.getCheck_on_place().equals("是") && timeUtil.compareTime(mListinfoBean.getCheck_stime(), mListinfoBean.getCheck_etime())){
                                updateBtnStatus(sign_in, true);
                            }else{
                                updateBtnStatus(sign_in, false);
                            }

                            if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                                updateBtnStatus(activity_apply, true);
                            }else{
                                updateBtnStatus(activity_apply, false);
                            }
                        }
                    }else{
                        if (timeUtil.compareTime(mListinfoBean.getSign_stime(), mListinfoBean.getSign_etime())) {
                            updateBtnStatus(activity_apply, true);
                        }else{
                            updateBtnStatus(activity_apply, false);
                        }
                    }

                }
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Owns the background thread that drives the tick messages. onDestroy cancels it.
     */
    Timer mTimer = new Timer();
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // A new Message is built each tick. Its what value of 1 is the only one handleMessage
            // acts on.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Keeps the look and the state together. For example, false sets bg_event_sign and disables
     * the button, and true sets bg_event_start and enables it.
     */
    void updateBtnStatus(Button btn, boolean EnableSign) {
        btn.setBackgroundDrawable(getResources().getDrawable(EnableSign ? R.drawable.bg_event_start : R.drawable.bg_event_sign));
        btn.setEnabled(EnableSign);
    }

    /**
     * Sends a request only when three things hold: a GPS or network location result exists,
     * check-on-place is "是", and compareTime returns true for the check window. Outside the check
     * window, nothing happens and nothing is shown.
     */
    void doSignIn() {

        if (mLocation != null && (mLocation.getLocType() == BDLocation.TypeGpsLocation || mLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
            if (mListinfoBean != null && mListinfoBean.getCheck_on_place().equals("是")) {
                if (timeUtil.compareTime(mListinfoBean.getCheck_stime(), mListinfoBean.getCheck_etime())) {
                    RequestVo requestVo = new RequestVo();
                    requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//party/partyActInfo/saveSignInfo.htm?";
                    requestVo.requestDataMap = new HashMap<String, String>();
                    requestVo.requestDataMap.put("practiceid", practiceid);
                    // Sent as longitude then latitude joined by a comma. For example, longitude
                    // 116.4 and latitude 39.9 give "116.4,39.9".
                    requestVo.requestDataMap.put("sign_coordinate", String.valueOf(mLocation.getLongitude()) + "," + String.valueOf(mLocation.getLatitude()));
                    mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>>>() {
                            },
                            null, RECODE_DETAILS_END);
                }
            } else {
                // When check-on-place is not "是", only the background changes. The button stays
                // enabled.
                sign_in.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_event_sign));
            }
        } else {
            // Shown while no usable location result has arrived yet, for example in the first
            // moments after requestLocation starts the client.
            ToastShow.toastShort("请稍后签到");
        }
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int tag) {
        // The base class handles the response first, and then the tag picks the action.
        super.onJsonDataGetSuccess(data, tag);
        switch (tag) {
            case RECODE_DETAILS:
                // The cast matches the TypeReference used for the RECODE_DETAILS request. A null
                // data bean skips initView, so the buttons and the Timer stay untouched.
                mListinfoBean = ((VitoJsonTemplateBean<ActivityListinfoBean>) data).getData();
                if (mListinfoBean != null) {
                    initView();
                }
                break;

            case RECODE_DETAILS_START:
                VitoJsonTemplateBean<Object> res1 = (VitoJsonTemplateBean<Object>) data;
                // Code 0 counts as success. Any other code shows the server's message instead.
                if (res1.getCode() == 0) {
                    ToastShow.toastShow("报名成功", Toast.LENGTH_LONG);
                } else {
                    ToastShow.toastShow(res1.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case RECODE_DETAILS_END:
                VitoJsonTemplateBean<Object> res2 = (VitoJsonTemplateBean<Object>) data;
                if (res2.getCode() == 0) {
                    ToastShow.toastShow("签到成功", Toast.LENGTH_LONG);
                } else {
                    ToastShow.toastShow(res2.getMsg(), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String des, int tag) {
        // Failures are only passed to the base class. No tag gets a fragment-specific reaction.
        super.onJsonDataGetFailed(errorCode, des, tag);

    }

    /**
     * No runtime permission is requested here. The counter is raised and the location client is
     * restarted, and a counter above 0 is what arms the permission dialog in the listener.
     */
    private void requestPermission() {

        requestPermissionGrantedAll++;
        requestLocation();
    }

    private void requestLocation() {

        // The previous client is stopped before it is replaced, so two clients do not keep
        // delivering results to the same listener.
        if (mLocClient != null) {
            mLocClient.stop();
        }


        mLocClient = new LocationClient(mContext);
        // The listener and the options are set before start(), so the first result already goes
        // through mListener.
        mLocClient.registerLocationListener(mListener);

        mLocClient.setLocOption(getLocationClientOption());
        mLocClient.start();
    }

    private LocationClientOption getLocationClientOption() {

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        // A 10000 ms span makes the client report repeatedly, so mLocation keeps being refreshed
        // while the fragment lives.
        option.setScanSpan(10000);//每10秒发起一次定位请求
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        option.disableCache(true);//禁止启用缓存定位
        return option;
    }

    private boolean isLocing;
    private boolean needShowTips = false;
    private int criteriaExceptionCount = 0;
    /**
     * The number of criteria-exception results needed before the permission dialog may be shown.
     */
    private static final int MAX_INTERRUPT_COUNT = 2;
    private int requestPermissionGrantedAll = 0;
    private boolean isGoSettingsBack = false;
    // 定位结果回调
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            isLocing = false;
            // A usable result is stored, and both counters are reset so that earlier errors no
            // longer count toward the dialog.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mLocation = location;
                requestPermissionGrantedAll = 0;
                criteriaExceptionCount = 0;
            } else if (location.getLocType() == BDLocation.TypeServerError) {

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // Example: after InitContent, requestPermissionGrantedAll is 1. The first criteria
                // error brings the count to 1 and the second to 2, which stops the client, resets
                // both counters and shows the tips. Once reset, another requestPermission call is
                // needed before the dialog can appear again.
                criteriaExceptionCount++;
                if (criteriaExceptionCount >= MAX_INTERRUPT_COUNT && requestPermissionGrantedAll > 0) {
                    mLocClient.stop();
                    criteriaExceptionCount = 0;
                    requestPermissionGrantedAll = 0;

                    requestPermissionTips();

                }

            }
            // Every result is logged, whatever its type, with its type and coordinates.
            Log.i(TAG, "type: " + location.getLocType() + " longitude:" + location.getLongitude() + "latitude:" + location.getLatitude());
        }
    };

    private boolean isFirstRequestPermission = true;

    /**
     * The cast requires mContext to be an Activity. If the app is not resumed, the client is
     * stopped and needShowTips is set instead of showing a dialog.
     */
    private void requestPermissionTips() {
        Activity mActivity = (Activity) mContext;
        if (!MyApplication.isResume()) {
            if (mLocClient != null) mLocClient.stop();

            needShowTips = true;
            return;
        }
        DialogUtil.buildSimpleDialog(mContext, "请授予必要的权限以保证App正常运行", "确定", "在设置中查看", false, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The first button restarts location through requestPermission. That
                        // raises the counter again, so further criteria errors can bring this
                        // dialog back.
                        requestPermission();
                    }
                }, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The second button opens the system settings screen and sets both flags
                        // before leaving.
                        isGoSettingsBack = true;
                        isFirstRequestPermission = true;
                        JumpPermissionManagement.GoToSetting((Activity) mContext);
                    }
                }
        ).show();

    }

    @Override
    public boolean onBackPressed() {
        // Returns false and so leaves back-press handling to the caller.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops location updates once the fragment is detached, so results stop reaching the
        // listener.
        if (mLocClient != null) mLocClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel, no new ticks are scheduled. Messages already queued are dropped by the
        // isAdded check in the Handler.
        mTimer.cancel();
        if (mLocClient != null) mLocClient.stop();
    }
}
