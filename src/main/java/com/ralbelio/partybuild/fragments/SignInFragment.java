/*
 * Shows the attendance sign-on screen. It fills in the user's name and today's date, starts a
 * Baidu location client and loads the sign-on rules, then lists those rules; each list item can
 * punch, update a punch, appeal or ask for a single new location fix. Location fixes arrive
 * through mListener, which stores mLocation and recomputes mDiffData: the nearest configured
 * address and whether the user is inside its radius. signOnData uses that result either to post a
 * punch directly or to hand off to OutWorkerFragment for punching outside the area. Every network
 * result comes back through onJsonDataGetSuccess or onJsonDataGetFailed, keyed by the REQUEST_*
 * constants. The flags needRequesetRefresh, isGoSettingsBack and needShowTips carry state across
 * leaving and returning to the screen, and onResume acts on them.
 */
package com.ralbelio.partybuild.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.JumpPermissionManagement;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.MyApplication;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.SignOnRuleListAdapter;
import com.ralbelio.partybuild.data.SignOnHistoryData;
import com.ralbelio.partybuild.data.SignOnRuleData;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.NetworkUtil;
import com.ralbelio.partybuild.widget.SignonSuccessDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.xutils.view.annotation.ViewInject;

public class SignInFragment extends BaseFragment {

    /**
     * Each request code is passed as the requestType to JsonLoader.load and switched on in both
     * result callbacks, so the codes must stay distinct from one another.
     */
    private static final int REQUEST_INFO = 0; //获取签到基础数据

    private static final int REQUEST_INFO_START_SIGN_ON = 1;//请求签到

    private static final int REQUEST_INFO_END_SIGN_ON = 2;//请求签退

    private static final int REQUEST_HISTORY_INFO = 3;//请求签到历史数据

    private static final int REQUEST_UPDATE = 5;//请求更新打卡

    /**
     * Set before navigating to the appeal or out-of-area screens; onResume clears it and reloads
     * the location and the rules, so the list shows what was done there.
     */
    private boolean needRequesetRefresh = false;//是否要重新刷新此页面

    /**
     * Counts TypeCriteriaException callbacks and is reset by a valid fix; once it exceeds
     * MAX_INTERRUPT_COUNT (on the third), location stops and the permission tips dialog is shown.
     */
    private int criteriaExceptionCount = 0;
    private int requestPermissionGrantedAll = 0;//权限全部授予的次数

    /**
     * Reset by requestLocation and incremented on every listener callback; the fourth callback
     * after a start stops the client and is discarded, so each start processes at most three
     * callbacks.
     */
    private int perstentRequestLocationCount = 0;//持续进行了请求,如果为多次周期性获取则使用此常量来停止获取定位信息
    private static final int MAX_PERSISTENT_COUNT = 3;//最大持续请求定位的次数
    private static final int MAX_INTERRUPT_COUNT = 2;

    /**
     * True on entry, after the settings button of the tips dialog and on a refresh;
     * onRequestPermissionsResult reloads location and rules only while it is true, then clears it.
     */
    private boolean isFirstRequestPermission = true;//是否是进入此界面第一次请求定位权限

    @ViewInject(R.id.tv_name_title)
    private TextView mTvNameTitle;

    @ViewInject(R.id.tv_name)
    private TextView mTvName;

    @ViewInject(R.id.tv_department)
    private TextView mTvDepartment;

    @ViewInject(R.id.tc_clock)
    private TextView mTcClock;

    @ViewInject(R.id.list_view)
    private ListView mListView;

    @ViewInject(R.id.ll_floating_tips)
    private LinearLayout mTipsLayout;

    @ViewInject(R.id.tv_content)
    private TextView mTipContentView;

    @ViewInject(R.id.img_close)
    private ImageView mTipsCloseImgView;

    private JsonLoader mJsonLoader;

    /**
     * Latest rules from a successful REQUEST_INFO; while null, signOnData refuses to punch and
     * getProperLocationDiff returns null.
     */
    private SignOnRuleData data;

    /**
     * Holds only fixes of GPS or network type; callbacks of any other type leave the previous
     * value in place.
     */
    private BDLocation mLocation;
    private boolean isLocing;//标志是否在定位

    /**
     * Set by the refresh button so that the next listener callback hides the "定位中" wait dialog and
     * clears the flag.
     */
    private boolean requestOneLocation = false;//此标志标明是否只请求一次定位，为true时获取到定位后关闭等待框
    @Override
    public View getContentView() {
        // Inflated without a parent; BaseFragment takes the returned view as the page content.
        return LayoutInflater.from(mContext).inflate(R.layout.fg_sign_on,null);
    }

    @Override
    public void findViews() {
        // Each view field is assigned explicitly from rootView by id, the same ids that the
        // @ViewInject annotations name.
        mTvNameTitle = (TextView) ViewFindUtils.find(rootView, R.id.tv_name_title);
        mTvName = (TextView) ViewFindUtils.find(rootView, R.id.tv_name);
        mTvDepartment = (TextView) ViewFindUtils.find(rootView, R.id.tv_department);
        mTcClock = (TextView) ViewFindUtils.find(rootView, R.id.tc_clock);

        mListView = (ListView) ViewFindUtils.find(rootView, R.id.list_view);

        mTipsLayout = (LinearLayout) ViewFindUtils.find(rootView,R.id.ll_floating_tips);
        mTipContentView = (TextView) ViewFindUtils.find(rootView,R.id.tv_content);
        mTipsCloseImgView = (ImageView) ViewFindUtils.find(rootView,R.id.img_close);
    }

    @Override
    public void initHeader() {
        header.setTitle(getActivity().getResources().getString(R.string.sign_on));
    }

    @Override
    public void initContent() {
        // The tip banner stays hidden until a network-exception fix shows it.
        mTipsLayout.setVisibility(View.GONE);
        LoginInfoBean loginDatas = LoginResult.getInstance().getLoginData();
        // Without login data the rest of the setup is skipped, so neither location nor rule
        // loading starts.
        if (loginDatas == null) {
            return;
        }

        if (!TextUtils.isEmpty(loginDatas.getUserName())) {
            String name = loginDatas.getUserName();
            // The title shows the last two characters of the name, so a four-character name "ABCD"
            // shows "CD"; names of one or two characters are shown whole.
            if (name.length() > 2) {
                mTvNameTitle.setText(name.substring(name.length() - 2));
            } else {
                mTvNameTitle.setText(name);
            }
        }else {
            mTvNameTitle.setText("");
        }
        mTvName.setText(loginDatas.getUserName());

        // Calendar.MONTH is zero-based, hence the +1; the parts are not zero-padded, so March
        // appears as "3", not "03".
        Calendar c = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(c.get(Calendar.YEAR) + "")
                .append(".")
                .append((c.get(Calendar.MONTH) + 1))
                .append(".")
                .append(c.get(Calendar.DAY_OF_MONTH));
        mTcClock.setText(sb.toString());

        // The loader must exist before requestPermission, because requestSignOnInfo calls load on
        // it.
        mJsonLoader = new JsonLoader(getActivity(), this);
        isFirstRequestPermission = true;
        // requestPermission does not ask the system for permissions here; it starts continuous
        // location and the rule request directly.
        requestPermission();
    }

    /**
     * 请求签到规则信息
     */
    public void requestSignOnInfo() {
        // The wait dialog is hidden again in whichever result callback runs for this request.
        showWaitDialog();
        RequestVo vo = new RequestVo();
        Log.i("punchsign",Comments.SIGN_ON_USER_INFO_URL+"----------------------");
        // The URL is resolved through FileUtils against the default host, whereas punch uses its
        // URL constant as is; the parameter map is sent empty.
        vo.requestUrl = FileUtils.getDataPathDefaultHttp(getActivity(), Comments.SIGN_ON_USER_INFO_URL);
        vo.requestDataMap = new HashMap<String, String>();
        // The response is parsed into VitoJsonTemplateBean<SignOnRuleData> and delivered with
        // requestType REQUEST_INFO.
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<SignOnRuleData>>() {
        }, JsonLoader.MethodType.MethodType_Post, REQUEST_INFO);

    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestType) {
        super.onJsonDataGetSuccess(data, requestType);
        // Runs for every request type, before the switch picks the type-specific handling.
        hideWaitDialog();
        // Taken when the response arrives; its hour and minute become the time shown in the
        // success dialogs, for example "9:05".
        Calendar c = Calendar.getInstance();
        switch (requestType) {
            case REQUEST_INFO:
                hideWaitDialog();
                @SuppressWarnings("unchecked")
                VitoJsonTemplateBean<SignOnRuleData> jsonBean = (VitoJsonTemplateBean<SignOnRuleData>) data;
                int code = jsonBean.getCode();
                // A non-zero code is a server-side failure: its message is toasted and the held
                // rules and the list stay unchanged.
                if (code != 0) {
                    ToastShow.toastShort(jsonBean.getMsg());
                    return;
                }
                if (jsonBean.getData() != null) {
                    SignOnRuleData dRuleData = jsonBean.getData();
                    this.data = dRuleData;
                    mTvDepartment.setText(dRuleData.getGroupName());//机构名称
                    // Matches the new rules against whatever fix is already held; this gives null
                    // if no valid fix has arrived yet, and the listener recomputes it when one
                    // does.
                    mDiffData = getProperLocationDiff(this.data,mLocation);//获取合适的地址
                    // With no rule items, the department name is still shown, but the list is not
                    // refreshed and the location client is not restarted.
                    if (this.data.getAttRule() == null || this.data.getAttRule().size() <=0) {
                        ToastShow.toastShort(jsonBean.getMsg());
                        return;
                    }
                    // operAdapterData sets flags on the same item objects that initAdapterView
                    // then passes to the adapter, so it must run first.
                    operAdapterData(dRuleData);
                    initAdapterView(this.data.getAttRule());

                    // Restarts location if it is not running, for example after the listener's
                    // callback limit stopped it, so a fresh fix follows each rule load.
                    if (null != mLocClient && !mLocClient.isStarted()) {
                        mLocClient.start();
                    }
                } else {
                    ToastShow.toastShort("未查找到相关记录");
                    // Without rules there is nothing to match a location against, so location
                    // updates are stopped.
                    if (null != mLocClient ) {
                        mLocClient.stop();
                    }
                }

                break;

            case REQUEST_INFO_START_SIGN_ON:
            case REQUEST_INFO_END_SIGN_ON:

                // Start and end punches share one handler; the dialog gets the server bean and the
                // formatted current time.
                VitoJsonTemplateBean<SignOnHistoryData> bean = (VitoJsonTemplateBean<SignOnHistoryData>) data;
                hideWaitDialog();
                SignonSuccessDialog dialog = new SignonSuccessDialog(getActivity(), new SignonSuccessDialog.SignonOKDialogListener() {

                    @Override
                    public void onOKButtonClick(boolean flag) {
                        // A true flag from the dialog reloads the rules, so the list reflects the
                        // new punch state.
                        if (flag) {
                            requestSignOnInfo();
                        }
                    }
                }, bean, c.get(Calendar.HOUR_OF_DAY) + ":" + getMinute(c.get(Calendar.MINUTE)));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;

            // The wait dialog was already hidden before the switch, so this branch only builds the
            // same success dialog for an update punch.
            case REQUEST_UPDATE://更新打卡结果
                VitoJsonTemplateBean<SignOnHistoryData> bean2 = (VitoJsonTemplateBean<SignOnHistoryData>) data;
                SignonSuccessDialog dialog2 = new SignonSuccessDialog(getActivity(), new SignonSuccessDialog.SignonOKDialogListener() {

                    @Override
                    public void onOKButtonClick(boolean flag) {
                        if (flag) {
                            requestSignOnInfo();
                        }
                    }
                }, bean2, c.get(Calendar.HOUR_OF_DAY) + ":" + getMinute(c.get(Calendar.MINUTE)));
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.show();
                break;

            case REQUEST_HISTORY_INFO://请求签到历史数据更新
                VitoJsonTemplateBean<SignOnRuleData> rule=(VitoJsonTemplateBean<SignOnRuleData>)data;
                // A non-empty history list replaces the list items without running
                // operAdapterData.
                if(rule!=null&&rule.getData()!=null&&rule.getData().getAttRule().size()>0){
                    List<SignOnRuleData.AttRuleBean> historyItemList =rule.getData().getAttRule();
                    if (this.data != null) {
                        // Marking "-1" as the current shift on the held rules means a later normal
                        // punch sends timeId "-1".
                        this.data.setCurrentCheckTimeId("-1");
                    }
                    initAdapterView(historyItemList);
                }else{
                    // An empty history clears the list instead of leaving the previous items on
                    // screen.
                    if(mGridAdapter!=null){
                        mGridAdapter.clearData();
                        mGridAdapter.notifyDataSetChanged();
                    }
                    // Toasts the server message, or the fixed "未查找到相关记录" when that message is
                    // empty.
                    ToastShow.toastShow(TextUtils.isEmpty(rule.getMsg())?"未查找到相关记录":rule.getMsg() ,Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see ActivityCompat#requestPermissions(Activity, String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts as true, so a different requestCode or an empty results array is treated as all
        // granted.
        boolean isGrantedAll = true;
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isGrantedAll = false;
                    break;
                }
            }
        }
        if (isGrantedAll) {
            requestPermissionGrantedAll++;
            // Only the first all-granted result after entry, a settings return or a refresh starts
            // location and the rule request; later grants only increment the counter.
            if (isFirstRequestPermission) {//进入界面的第一次权限请求，则请求两种权限
                requestLocation(true);
                requestSignOnInfo();
            }
        } else {
            // Any denied permission resets the counter, shows the tips dialog and stops location
            // updates.
            requestPermissionGrantedAll = 0;
            requestPermissionTips();
            if (mLocClient != null) {
                mLocClient.stop();
            }
        }
        // Cleared in both branches, so a second grant in a row does not reload anything.
        isFirstRequestPermission = false;
    }

    /**
     * Sets two independent flags on every rule item. An item can punch when its id equals
     * currentCheckTimeId, and can update when its id equals updateCheckTimeId. For ids "1" and
     * "2", with current "2" and update "1", item 1 is only updatable and item 2 is only punchable.
     * Integer.valueOf throws NumberFormatException if the matching before/after string is not
     * numeric.
     */
    public void operAdapterData(SignOnRuleData bean) {
        for (int i = 0; i < bean.getAttRule().size(); i++) {
            SignOnRuleData.AttRuleBean mAttRuleBean = bean.getAttRule().get(i);
            if (mAttRuleBean.getId().equals(bean.getCurrentCheckTimeId())) {
                mAttRuleBean.setCanCheckBanci(true);//设置可打卡班次
                mAttRuleBean.setCanCheckBeforeOrAfter(Integer.valueOf(bean.getCurrentCheckBeforeOrAfter()));//标记是签到的type
            } else {
                mAttRuleBean.setCanCheckBanci(false);//设置可打卡班次
            }
            if (mAttRuleBean.getId().equals(bean.getUpdateCheckTimeId())) {
                mAttRuleBean.setCanUpdateBanCi(true);//设置可更新班次
                mAttRuleBean.setCanUpdateCheckBeforeOrAfter(Integer.valueOf(bean.getUpdateCheckBeforeOrAfter()));//标记是可更新的type
            } else {
                mAttRuleBean.setCanUpdateBanCi(false);//设置可更新班次
            }
        }
    }

    /**
     * Created on the first initAdapterView call and then reused for every later list.
     */
    SignOnRuleListAdapter mGridAdapter;

    /**
     * Connects list clicks to punching, appeals and the one-off location refresh.
     */
    private SignOnRuleListAdapter.SignOnRuleItemClickCallBack mSignOnRuleItemClickCallBack = new SignOnRuleListAdapter.SignOnRuleItemClickCallBack() {

        @Override
        public void onSignOnClick(int ruleIndex, int signIndex) {
            Log.i(getLogTag(),"正常打卡");
            // ruleIndex 0 maps to the start code and any other index to the end code; signIndex is
            // not used. Both codes send the same punch request and differ only in requestType.
            signOnData(ruleIndex == 0 ? REQUEST_INFO_START_SIGN_ON : REQUEST_INFO_END_SIGN_ON);
        }

        @Override
        public void onUpdateClick(int ruleIndex, int signIndex) {
            Log.i(getLogTag(),"更新打卡");
            signOnData(REQUEST_UPDATE);
        }


        @Override
        public void onAppealClick(SignOnRuleData.AttRuleBean result, int type) {
            appeal(result, type);
            // Set after the appeal page is opened, so returning to this screen reloads rules and
            // location.
            needRequesetRefresh = true;
        }

        @Override
        public void onReqeustRefreshLocation() {
            // Requests a single fix with scan span 0; the flag lets the listener hide this wait
            // dialog.
            requestOneLocation = true;//需要只请求一次定位
            showWaitDialog("定位中");
            requestLocation(false);
        }
    };

    private void initAdapterView(List<SignOnRuleData.AttRuleBean> result) {

        // The first call creates the adapter and attaches the callback; later calls replace its
        // contents in place, so the ListView binding and the callback stay.
        if (mGridAdapter == null) {
            mGridAdapter = new SignOnRuleListAdapter(getActivity(), R.layout.item_signon_rule);
            mGridAdapter.addData(result);
            mListView.setAdapter(mGridAdapter);
            mGridAdapter.setSignOnRuleItemClickCallBack(mSignOnRuleItemClickCallBack);
        } else {
            mGridAdapter.clearData();
            mGridAdapter.addData(result);
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 申诉
     *
     * @param result
     */
    private void appeal(SignOnRuleData.AttRuleBean result, int type) {
        // The appeal page is a URLFragment, created from its package and class name and given the
        // relative page path in "BaseUrl".
        Fragment f = FragmentFactory.getInstance().createFragment("com.ralbelio.partybuild.fragments", "URLFragment");
        Bundle bundle = new Bundle();
        bundle.putString("BaseUrl", "quarter/attendanceStatistics/askfor.HTML");
        bundle.putString("fromStr", "protogenic");
        // Type 1 sends the item's afterResult and any other type sends its beforeResult; the type
        // itself goes in "inorout".
        if (type == 1) {
            bundle.putString("preResult", String.valueOf(result.getAfterResult()));
        } else {
            bundle.putString("preResult", String.valueOf(result.getBeforeResult()));
        }
        bundle.putString("inorout", String.valueOf(type));
        // Without an attId, the appeal is identified by the rule id plus the yesterday value from
        // the held rules, so data must be non-null here; otherwise attId alone is sent.
        if (TextUtils.isEmpty(result.getAttId())) {
            bundle.putString("timeId", result.getId());
            bundle.putString("yesterday", data.getYesterday());
        } else {
            bundle.putString("attId", result.getAttId());
        }
        f.setArguments(bundle);
        replaceChildContainer(f, true);
    }

    /**
     * 进行数据的批量签到,类别为：正常/更新
     */
    private void signOnData(int type) {
        // Punching needs loaded rules, a nearest-address result and a GPS or network fix.
        // mDiffData is also null when the rules have no addresses, so such rules always get the
        // "请稍后打卡" toast.
        if (data == null || null == mDiffData || mLocation == null || (mLocation.getLocType() != BDLocation.TypeGpsLocation && mLocation.getLocType() != BDLocation.TypeNetWorkLocation)) {
            ToastShow.toastShort("请稍后打卡");
            return;
        }
        // isInner holds when the distance to the nearest address is at most that address's radius.
        if (mDiffData.isInner()) {//是否处于某一打卡点内部
            Log.i(getLogTag(),"正常/更新打卡");
            punch(type);
        } else {//进行外勤打卡
            Log.i(getLogTag(),"外勤打卡");
            needRequesetRefresh = true;//需要从新刷新此界面
            // Outside every radius, the rules, coordinates, address text and distance result go to
            // OutWorkerFragment; "update" tells it whether this is an update punch.
            Fragment fragment = FragmentFactory.getInstance().createFragment(OutWorkerFragment.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ruleData", data);
            bundle.putDouble("longitude", mLocation.getLongitude());
            bundle.putDouble("latitude", mLocation.getLatitude());
            bundle.putString("real_address", mLocation.getAddrStr());
            bundle.putSerializable("DiffBean", mDiffData);
            bundle.putBoolean("update", type == REQUEST_UPDATE);
            fragment.setArguments(bundle);
            replaceChildContainer(fragment, true);
        }
    }

    private void punch(int type) {
        /**
         * lat,lng,timeId(maybe is  “-1“),
         addressName,addressId,yesterday,checkBeforeOrAfter
         */
        RequestVo vo = new RequestVo();
        vo.requestUrl = Comments.SIGN_ON_REQUEST_NEW_URL;
        vo.requestDataMap = new HashMap<>();
        // timeId is put here and then overwritten in either branch, so its final value depends
        // only on type.
        vo.requestDataMap.put("yesterday", String.valueOf(data.getYesterday()));//yesterday not null
        vo.requestDataMap.put("timeId", data.getCurrentCheckTimeId());//need to check if is null
        // Update punches use the update* fields; start and end punches both use the current*
        // fields.
        if (REQUEST_UPDATE == type) {
            vo.requestDataMap.put("timeId", data.getUpdateCheckTimeId());
            vo.requestDataMap.put("checkBeforeOrAfter", data.getUpdateCheckBeforeOrAfter());//签到规则
        } else {
            vo.requestDataMap.put("timeId", data.getCurrentCheckTimeId());
            vo.requestDataMap.put("checkBeforeOrAfter", data.getCurrentCheckBeforeOrAfter());
        }

        // The coordinates are in the bd09ll system set in getLocationClientOption.
        vo.requestDataMap.put("lng", Double.toString(mLocation.getLongitude()));
        vo.requestDataMap.put("lat", Double.toString(mLocation.getLatitude()));
        vo.requestDataMap.put("addressName", mLocation.getAddrStr());
        // The address id is that of the nearest configured address, which is the one the inside
        // test was made against.
        vo.requestDataMap.put("addressId", mDiffData.getLocaitonId());
        vo.requestDataMap.put("punchType", String.valueOf(0));//普通签到比如：0
        // type is passed as requestType, so the success handler picks the start, end or update
        // branch from it.
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<SignOnHistoryData>>() {
        }, JsonLoader.MethodType.MethodType_Post, type);
    }

    @Override
    public void onJsonDataGetFailed(int statusCode, String errorInfo, int requestType) {
        super.onJsonDataGetFailed(statusCode, errorInfo, requestType);
        // Every failure hides the wait dialog; the history request shows a fixed message and
        // ignores errorInfo.
        hideWaitDialog();
        switch (requestType) {
            case REQUEST_INFO:
            case REQUEST_INFO_START_SIGN_ON:
            case REQUEST_INFO_END_SIGN_ON:
                ToastShow.toastShort(errorInfo);
                break;
            case REQUEST_UPDATE:
                ToastShow.toastShort(errorInfo);
                break;
            case REQUEST_HISTORY_INFO:
                ToastShow.toastShort("未查找到相关记录");
                break;

            default:
                ToastShow.toastShort(R.string.datainfo_load_fail);
                break;
        }
    }

    // 设置监听器
    @Override
    public void setListener() {
    }

    /**
     * 提示用户授予必要的权限
     */
    private void requestPermissionTips() {
        Activity activity = (Activity) mContext;
        // While the app is not in the foreground, no dialog is shown: location stops and
        // needShowTips defers the dialog to onResume.
        if (!MyApplication.isResume()) {
            if (null != mLocClient) {
                mLocClient.stop();
            }
            needShowTips = true;
            return;
        }
        // The "确定" button restarts location and the rule request.
        MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                requestPermission();
            }
        };
        // The "在设置中查看" button opens the system settings and sets both flags, so onResume reloads
        // location and rules when the user comes back.
        MaterialDialog.SingleButtonCallback negativeClickCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                isGoSettingsBack = true;
                isFirstRequestPermission = true;
                JumpPermissionManagement.GoToSetting((Activity) mContext);
            }
        };
        DialogUtil.buildSimpleDialog(mContext, "请授予必要的权限以保证App正常运行", "确定", "在设置中查看", false, singleButtonCallback, negativeClickCallback).show();
    }

    /**
     * 刷新描述字段
     *
     * @param location 需要进行更新的地址信息
     */
    private void refreshLocInfo(BDLocation location) {
        // Runs for every valid fix, which also closes the wait dialog of a pending one-off
        // refresh.
        hideWaitDialog();
        Log.i(logTag, location.toString());
        // Before the first rule load there is no adapter, so the address text is dropped.
        if (null == location || mGridAdapter == null) {
            return;
        }
        String addressDesc = location.getAddrStr();
        if (addressDesc == null) {
            addressDesc = "未知的地址";
        } else if (addressDesc.startsWith("中国")) {
            addressDesc = addressDesc.substring("中国".length());
        }
        mGridAdapter.setAddStr(addressDesc);
    }

    private LocationClient mLocClient;
    @Nullable
    private OutWorkerFragment.LocaitonDiffData mDiffData;//某个地址与所有地址的差距
    /**
     * 定位结果回调
     */
    private BDLocationListener mListener =new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation loc) {
            // Every callback counts toward the limit, whatever its location type.
            perstentRequestLocationCount++;
            if (perstentRequestLocationCount > MAX_PERSISTENT_COUNT) {
                if (mLocClient != null) {
                    mLocClient.stop();
                    perstentRequestLocationCount = 0;
                }
                return;
            }
            // Hides the refresh wait dialog on the first callback of any type, not only on a valid
            // fix.
            if (requestOneLocation) {
                hideWaitDialog();
                requestOneLocation = false;
            }
            isLocing = false;

            switch (loc.getLocType()) {

                case BDLocation.TypeGpsLocation: //GPS定位结果
                case BDLocation.TypeNetWorkLocation: //网络定位结果，可以类似为简单步行的定位
                    // A valid fix replaces the stored location, recomputes the nearest address
                    // (null while rules are unloaded), updates the address text and resets both
                    // error counters.
                    mLocation = loc;
                    mDiffData = getProperLocationDiff(data,mLocation);
                    refreshLocInfo(mLocation);
                    requestPermissionGrantedAll = 0;// 将请求权限的参数置为0
                    criteriaExceptionCount = 0;
                    break;

                /*
                * 网络异常，提示用户检查网络设置
                * */
                case BDLocation.TypeNetWorkException:
                    // The banner is set up only while it is hidden, so repeated network errors do
                    // not rebuild it. When connected on Wi-Fi, a click opens the Wi-Fi settings;
                    // when connected otherwise, it opens the Wi-Fi and then the network settings;
                    // when disconnected, it opens the Wi-Fi settings. Each click hides the banner.
                    if (mTipsLayout.getVisibility() != View.VISIBLE) {
                        mTipsLayout.setVisibility(View.VISIBLE);
                        mTipContentView.setText(R.string.network_disconnnect_tips);

                        if (NetworkUtil.isConnected(mContext)) {
                            if(NetworkUtil.isWifiState(mContext)){
                                mTipContentView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NetworkUtil.gotoWifiSetting((FragmentActivity) mContext, ACTIVITY_REQUEST_CODE_NET_WIFI);
                                        mTipsLayout.setVisibility(View.GONE);
                                    }
                                });
                            }else{
                                mTipContentView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NetworkUtil.gotoWifiSetting((FragmentActivity) mContext, ACTIVITY_REQUEST_CODE_NET_WIFI);
                                        NetworkUtil.gotoNetWorkSetting(mContext);
                                        mTipsLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }else{
                            mTipContentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NetworkUtil.gotoWifiSetting((FragmentActivity) mContext, ACTIVITY_REQUEST_CODE_NET_WIFI);
                                    mTipsLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    break;

                /*
                * 无法获取有效定位依据，多次出现时停止定位并提示授予权限
                * */
                case BDLocation.TypeCriteriaException:
                    criteriaExceptionCount++;
                    // With MAX_INTERRUPT_COUNT 2, the third criteria exception stops location and
                    // resets the counters before showing the tips dialog.
                    if(criteriaExceptionCount>MAX_INTERRUPT_COUNT){
                        mLocClient.stop();
                        criteriaExceptionCount=0;
                        requestPermissionGrantedAll=0;
                        requestPermissionTips();
                    }
                    break;

                default:
                    break;
            }
            Log.i(TAG, "type: " + loc.getLocType() + " longitude:" + loc.getLongitude() + "latitude:" + loc.getLatitude());
        }
    };

    private static final int ACTIVITY_REQUEST_CODE_GPS = 12;//用户进入设置打开GPS 的requestcode
    /**
     * Request code for the Wi-Fi settings screen opened from the tip banner.
     */
    private static final int ACTIVITY_REQUEST_CODE_NET_WIFI = 13;//用户是否进入设置打开网络

    /**
     * Set by the settings button of the tips dialog; onResume treats it as the signal to reload
     * after returning.
     */
    private boolean isGoSettingsBack = false;//是否是在设置中页面返回来的
    /**
     * Set when the tips dialog had to be skipped because the app was in the background; onResume
     * shows it later.
     */
    private boolean needShowTips = false;//是否需要展示提示框

    /**
     * 在权限请求全部接受并且用户授权成功后进行获取定位的请求
     *
     * @param keepRequest 是否需要一直请求
     */
    private void requestLocation(boolean keepRequest) {
        // Any earlier client is stopped before being replaced, and the counter is reset so the new
        // client gets its full three-callback allowance.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        perstentRequestLocationCount = 0;
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(mListener);
        LocationClientOption option = getLocationClientOption(keepRequest);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Nullable
    public static OutWorkerFragment.LocaitonDiffData getProperLocationDiff(SignOnRuleData data, BDLocation location) {
        if (null == data || location == null || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation))
            return null;
        List<SignOnRuleData.RuleAddress> addressList = data.getAddressList();
        if (addressList == null || addressList.size() <= 0)
            return null;
        SignOnRuleData.RuleAddress ruleAddress = addressList.get(0);
        String ruleAddressId = addressList.get(0).getAddrId();
        double currentDiff = DistanceUtil.getDistance(new LatLng(ruleAddress.getAddrLat(), ruleAddress.getAddrLng()), new LatLng(location.getLatitude(), location.getLongitude()));

        //首先判断此位置到第一个位置的差距
        boolean isInner = !(currentDiff > ruleAddress.getAddrRadius());

        for (int i = 1; i < addressList.size(); i++) {
            ruleAddress = addressList.get(i);
            double tempDistance = DistanceUtil.getDistance(new LatLng(ruleAddress.getAddrLat(), ruleAddress.getAddrLng()), new LatLng(location.getLatitude(), location.getLongitude()));

            if (tempDistance < currentDiff) {//此时的距离已经小于之前的距离了，需要重新设置
                currentDiff = tempDistance;
                ruleAddressId = ruleAddress.getAddrId();
                isInner = !(currentDiff > ruleAddress.getAddrRadius());
            }
        }
        return new OutWorkerFragment.LocaitonDiffData(ruleAddressId, currentDiff, isInner);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never handles the back key itself.
        return false;
    }

    private static final int REQUEST_PERMISSION_CODE = 120;

    /**
     * 请求定位并获取签到规则信息
     */
    private void requestPermission() {
        // Starts continuous location first, then requests the rules; both reach this class only
        // through the listener and the JSON callbacks.
        requestLocation(true);
        requestSignOnInfo();
    }

    /**
     * 取得百度地图定位关键字
     *
     * @return 如果是持续请求定位，则进行持续定位，反之则为单次定位
     */
    private LocationClientOption getLocationClientOption(boolean keepRequest) {
        // High-accuracy mode, bd09ll coordinates and address text are set because the punch sends
        // coordinates and address and refreshLocInfo shows the address.
        LocationClientOption option = new LocationClientOption();
        /*
         * 高精度：网络定位与GPS定位，优先返回高精度定位；
           低功耗：只用网络定位；
           使用网络&GPS：同时使用网络定位和GPS定位，优先返回最高精度的定位；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Continuous requests repeat every 10 seconds; a span of 0 gives a single fix, which the
        // refresh button uses.
        if (keepRequest)
            option.setScanSpan(10 * 1000);//设置发起定位请求的间隔时间为10*1000ms(10sec)
        else
            option.setScanSpan(0);
        option.setIsNeedAddress(true);//地址信息
        option.setOpenGps(true);//需要GPS
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//获取位置描述信息
        option.setIsNeedLocationPoiList(true);//获取周边POI信息
        option.setIgnoreKillProcess(false);//不需要手动杀死进程时定位也会继续使用
        option.SetIgnoreCacheException(false);//收集缓存信息
        option.setEnableSimulateGps(false);
        option.disableCache(true);//关闭缓存，不需要 待定
        return option;
    }

    /**
     * Zero-pads minutes below 10, so 5 gives "05" and 42 gives "42", making times like "9:05".
     */
    public static String getMinute(int minute) {
        if (minute < 10) {
            return "0" + minute;
        } else {
            return minute + "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deferred tips dialog is shown first, then at most one reload runs. A settings return
        // takes priority; if needRequesetRefresh was also set, it stays set until the next resume.
        if(needShowTips){
            needShowTips = false;
            Log.i(logTag,"显示提示信息");
            requestPermissionTips();
        }
        if(isGoSettingsBack){
            isGoSettingsBack = false;
            requestPermission();
            return;
        }else if(needRequesetRefresh){
            needRequesetRefresh = false;
            // Set again so the next permission result may also reload, the same as on first entry.
            isFirstRequestPermission = true;
            requestPermission();
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location when the fragment is destroyed, so no further fixes reach the listener.
        if (null != mLocClient ) {
            mLocClient.stop();
        }
    }

}
