/*
 * Runs a check-in screen that marks the user's position and the nearest configured check-in area
 * on a Baidu map, then sends a punch to the server. initContent reads the rule data, coordinates,
 * address and a LocaitonDiffData from the fragment arguments and draws both overlays. Tapping the
 * location title runs one new location fix, which replaces the coordinates, address and diffData
 * and redraws the map. The punch button branches on diffData: inside the area it sends a normal
 * punch directly; outside it requires a photo, uploads that photo in a background task, and sends
 * a field punch with the returned file URL only after the upload succeeds. Both requests end in
 * onJsonDataGetSuccess, which locks the form and shows a success dialog.
 */
package com.ralbelio.partybuild.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ImgUtils;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.httplibslc.UploadFiles;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.base.utils.network.jsonpaser.UUidUtils;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.SignOnHistoryData;
import com.ralbelio.partybuild.data.SignOnRuleData;
import com.ralbelio.partybuild.data.UploadImageBean;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.DensityUtils;
import com.ralbelio.partybuild.widget.LocationMapView;
import com.ralbelio.partybuild.widget.SignonSuccessDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 外勤打卡界面
 */
public class OutWorkerFragment extends BaseFragment {


    /**
     * Argument keys that initContent reads from the fragment's Bundle; callers must put values
     * under exactly these constants.
     */
    public static final String EXTRA_KEY_RULE = "ruleData";
    public static final String RXTRA_KEY_LONG = "longitude";
    public static final String EXTRA_KEY_LAT = "latitude";
    public static final String EXTRA_KEY_ADDRESS = "real_address";
    public static final String EXTRA_KEY_DIFF_BEAN = "DiffBean";
    public static final String EXTRA_KEY_NEW_UPTATE = "update";
    private TextView mLocationTitleView;
    private TextView mLocationTextView;
    private TextView mPunchTextView;
    private TextView mDistanceTextView;
    private LocationMapView mLoactionMapView;
    private TextView mPunchTypeTextView;
    private EditText mRemarkTextView;
    private ImageView mTakePhotoImg;
    /**
     * Current coordinates: they start from the arguments and each successful location fix replaces
     * them, and both punch requests send them.
     */
    private double latitude;
    private double longitude;
    private SignOnRuleData ruleData;
    private String currentAddress;
    /**
     * Holds the nearest rule area's id, its distance and whether the user is inside it; it picks
     * the punch path and the location listener replaces it.
     */
    private LocaitonDiffData diffData;
    private LocationClient mLocClient;
    private JsonLoader mJsonLoader;
    private LinearLayout remarkContainerView;

    /**
     * Matches the camera result in onActivityResult to the request started by ImgUtils.takePic.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1212;
    /**
     * Set only after a successful upload, and then sent as punchAttachment in the field punch.
     */
    private String imgUrl;
    /**
     * Assigned when the camera is launched, before any result arrives, so onActivityResult and the
     * upload both read the photo from this path.
     */
    private String photoPath;
    /**
     * Chooses the update time id and before-or-after value instead of the current ones in both
     * punch requests.
     */
    private boolean isUpdate;

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_outwoker_check, null);
    }

    @Override
    public void findViews() {
        mLoactionMapView = (LocationMapView) rootView.findViewById(R.id.map_view);
        mDistanceTextView = (TextView) rootView.findViewById(R.id.tv_distance);
        mPunchTypeTextView = (TextView) rootView.findViewById(R.id.tv_punch_type);
        mLocationTextView = (TextView) rootView.findViewById(R.id.tv_real_location);
        mRemarkTextView = (EditText) rootView.findViewById(R.id.ed_remark);
        mTakePhotoImg = (ImageView) rootView.findViewById(R.id.img_take_photo);
        mPunchTextView = (TextView) rootView.findViewById(R.id.tv_punch_now);
        mLocationTitleView = (TextView) rootView.findViewById(R.id.tv_location_title);
        remarkContainerView = (LinearLayout) rootView.findViewById(R.id.ll_remark);
    }

    @Override
    public void initHeader() {
        header.setTitle("外勤打卡");
    }



    @Override
    public void setListener() {
        mRemarkTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps sb equal to the latest remark text by clearing it before appending, rather
                // than accumulating every edit.
                sb.delete(0, sb.length()).append(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mLocationTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new one-shot location fix; the result arrives in mListener.
                requestLocation();
            }
        });
        mPunchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the area no photo is needed; outside, a photo must be uploaded before the
                // field punch can be sent.
                if (diffData.isInner()) {
                    punch();
                } else {
                    // An empty path and a path whose file does not exist are both treated as no
                    // photo.
                    if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {
                        ToastShow.toastShort("请进行拍照");
                    } else {
                        updateInfo();
                    }
                }
            }
        });
        mTakePhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath = ImgUtils.takePic(OutWorkerFragment.this, REQUEST_CODE_TAKE_PHOTO);
            }
        });
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(mContext, this);
        // Caps the remark at 140 characters; longer input is cut by the filter.
        mRemarkTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        mTakePhotoImg.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.re_location);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set here (10 by
        // 16 dp converted to pixels), otherwise the icon would have no size.
        drawable.setBounds(0, 0, DensityUtils.dppx(mContext, 10), DensityUtils.dppx(mContext, 16));
        mLocationTitleView.setCompoundDrawables(null, null, drawable, null);
        mLocationTitleView.setCompoundDrawablePadding(DensityUtils.dppx(mContext, 6));
        Bundle bundle = getArguments();
        // Without arguments the method stops here, ruleData and diffData stay null, and no
        // overlays are drawn.
        if (null == bundle) {
            return;
        }
        ruleData = (SignOnRuleData) bundle.getSerializable(EXTRA_KEY_RULE);
        longitude = bundle.getDouble(RXTRA_KEY_LONG);
        latitude = bundle.getDouble(EXTRA_KEY_LAT);
        currentAddress = bundle.getString(EXTRA_KEY_ADDRESS);
        mLoactionMapView.showLocation(longitude, latitude);

        diffData = (LocaitonDiffData) bundle.getSerializable(EXTRA_KEY_DIFF_BEAN);
        mLocationTextView.setText(currentAddress);

        // Bundle.getBoolean yields false when the key is absent, so a normal check is the default.
        isUpdate = bundle.getBoolean(EXTRA_KEY_NEW_UPTATE);

        // Both overlay methods read ruleData, diffData and the coordinates, so they must run after
        // the arguments are loaded.
        addOverlayForMyLocation();
        addOverlayForRuleLocation();

    }


    /**
     * 内勤打卡
     */
    private void punch() {
        showWaitDialog();
        RequestVo mRequestVo = new RequestVo();
        mRequestVo.requestUrl = Comments.SIGN_ON_REQUEST_NEW_URL;
        mRequestVo.requestDataMap = new HashMap<>();
        mRequestVo.requestDataMap.put("yesterday", String.valueOf(ruleData.getYesterday()));
        mRequestVo.requestDataMap.put("timeId", ruleData.getCurrentCheckTimeId());

        // HashMap.put replaces the timeId put above, so this branch alone decides the timeId that
        // is sent.
        if (isUpdate) {
            mRequestVo.requestDataMap.put("timeId", ruleData.getUpdateCheckTimeId());
            mRequestVo.requestDataMap.put("checkBeforeOrAfter", ruleData.getUpdateCheckBeforeOrAfter());
        } else {
            mRequestVo.requestDataMap.put("timeId", ruleData.getCurrentCheckTimeId());
            mRequestVo.requestDataMap.put("checkBeforeOrAfter", ruleData.getCurrentCheckBeforeOrAfter());
        }
        mRequestVo.requestDataMap.put("lng", "" + longitude);
        mRequestVo.requestDataMap.put("lat", "" + latitude);
        mRequestVo.requestDataMap.put("addressName", currentAddress);
        // Sends the matched area's id; punchType 0 marks a normal punch, and remotePunch sends 1
        // instead.
        mRequestVo.requestDataMap.put("addressId", diffData.getLocaitonId());
        mRequestVo.requestDataMap.put("punchType", String.valueOf(0));
        // Sent as GET with flag 1; the reply comes back through onJsonDataGetSuccess or
        // onJsonDataGetFailed.
        mJsonLoader.load(mRequestVo,
                null,
                new TypeReference<VitoJsonTemplateBean<SignOnHistoryData>>() {
                },
                JsonLoader.MethodType.MethodType_Get,
                1);
    }

    /**
     * 外勤打卡
     */
    private void remotePunch() {
        RequestVo mRequestVo = new RequestVo();
        mRequestVo.requestUrl = Comments.SIGN_ON_REQUEST_NEW_URL;
        mRequestVo.requestDataMap = new HashMap<>();
        mRequestVo.requestDataMap.put("yesterday", String.valueOf(ruleData.getYesterday()));
        mRequestVo.requestDataMap.put("timeId", ruleData.getCurrentCheckTimeId());
        // As in punch, the branch overwrites the timeId put just before it.
        if (isUpdate) {
            mRequestVo.requestDataMap.put("timeId", ruleData.getUpdateCheckTimeId());
            mRequestVo.requestDataMap.put("checkBeforeOrAfter", ruleData.getUpdateCheckBeforeOrAfter());
        } else {
            mRequestVo.requestDataMap.put("timeId", ruleData.getCurrentCheckTimeId());
            mRequestVo.requestDataMap.put("checkBeforeOrAfter", ruleData.getCurrentCheckBeforeOrAfter());
        }
        mRequestVo.requestDataMap.put("lng", Double.toString(longitude));
        mRequestVo.requestDataMap.put("lat", Double.toString(latitude));
        mRequestVo.requestDataMap.put("addressName", currentAddress);
        // A field punch is not tied to a rule area, so addressId is sent empty.
        mRequestVo.requestDataMap.put("addressId", "");
        mRequestVo.requestDataMap.put("punchType", String.valueOf(1));
        // imgUrl is only set in the upload success path, which is the only caller of this method.
        mRequestVo.requestDataMap.put("punchAttachment", imgUrl);
        mRequestVo.requestDataMap.put("punchComment", mRemarkTextView.getText().toString());
        // Sent as POST with flag 0, and ends in the same success and failure callbacks as the
        // normal punch.
        mJsonLoader.load(mRequestVo,
                null,
                new TypeReference<VitoJsonTemplateBean<SignOnHistoryData>>() {
                },
                JsonLoader.MethodType.MethodType_Post,
                0);
    }


    /**
     * 添加用户打卡位置覆盖物进行标示
     */
    private void addOverlayForMyLocation() {
        // LatLng takes latitude first, the reverse of showLocation's longitude-then-latitude
        // order.
        LatLng point = new LatLng(latitude, longitude);

        //构建BitmapDescriptor
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_nav);
        //构建MarkerOption
        MarkerOptions option = new MarkerOptions().title("我的位置")
                .position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        mLoactionMapView.getmBaiduMap().addOverlay(option);
    }

    /**
     * 添加外勤位置覆盖物 ，并圈出最近打卡范围
     */
    private void addOverlayForRuleLocation() {

        // If no rule address matches diffData's id, these defaults remain, so the circle and
        // marker are placed at 0,0 with radius 0 and an empty name.
        double des_longitude_temp = 0, des_latitude_temp = 0;
        int radius = 0;
        String address_name = "";
        for (SignOnRuleData.RuleAddress bean : ruleData.getAddressList()) {
            // Compares against the id stored in diffData and stops at the first match.
            if (bean.getAddrId().equals(diffData.getLocaitonId())) {
                des_longitude_temp = bean.getAddrLng();
                des_latitude_temp = bean.getAddrLat();
                radius = bean.getAddrRadius();
                address_name = bean.getAddrName();
                break;
            }
        }


        if (diffData.isInner()) {
            Spanned str = Html.fromHtml("<font color=\"#51A6FF\">" + " 在考勤范围内 " + "</font>");
            mDistanceTextView.setText(str);
        } else {
            // The distance is formatted to one decimal, so for example 123.456 is shown as 123.5
            // metres.
            Spanned str = Html.fromHtml("距最近的考勤范围" + "<font color=\"#51A6FF\">" + String.format("%.1f", diffData.getDistance()) + "</font>米");
            mDistanceTextView.setText(str);
        }

        // These locals hide the fields, so the map is centred on the rule area while the user's
        // coordinates stay unchanged.
        double longitude = des_longitude_temp;
        double latitude = des_latitude_temp;

        //构建圆圈
        LatLng circlePosition = new LatLng(latitude, longitude);
        // The stroke has width 0, and the fill uses the same colour with alpha 0x44, so the range
        // appears as a translucent disc whose size is the rule radius.
        CircleOptions circleOptions = new CircleOptions().center(circlePosition).stroke(new Stroke(0, Color.parseColor("#00B7F9"))).radius(radius).fillColor(Color.parseColor("#4400B7F9"));
        mLoactionMapView.getmBaiduMap().addOverlay(circleOptions);

        LatLng recnentPoint = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapForeEnterprise = BitmapDescriptorFactory
                .fromResource(R.drawable.location_enterprise);
        MarkerOptions optionForeEnterprise = new MarkerOptions().position(recnentPoint).icon(bitmapForeEnterprise);
        mLoactionMapView.getmBaiduMap().addOverlay(optionForeEnterprise);
        //构建InfoWindow
        TextView popupText = new TextView(mContext);
        // The info window is anchored to the area marker and names the matched check-in place.
        popupText.setText("打卡地点：" + address_name);

        //创建InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(popupText, recnentPoint, -47);

        //显示InfoWindow
        mLoactionMapView.getmBaiduMap().showInfoWindow(mInfoWindow);

    }

    @Override
    public void onJsonDataGetSuccess(Object o, int flag) {
        super.onJsonDataGetSuccess(o, flag);
        // Hides the button and photo view and disables the remark, so the same screen cannot
        // submit a second punch.
        mPunchTextView.setVisibility(View.GONE);
        mRemarkTextView.setEnabled(false);
        mTakePhotoImg.setVisibility(View.GONE);
        // The time shown is the device clock when the reply arrives, formatted as hour, colon and
        // the result of getMinute.
        Calendar c = Calendar.getInstance();
        VitoJsonTemplateBean<SignOnHistoryData> bean = (VitoJsonTemplateBean<SignOnHistoryData>) o;
        SignonSuccessDialog dialog = new SignonSuccessDialog(mContext, new SignonSuccessDialog.SignonOKDialogListener() {
            @Override
            public void onOKButtonClick(boolean isOK) {
                // Confirming pops this fragment off the back stack, but only while it is still
                // attached to an activity.
                if (isOK) {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            }
        }, bean, c.get(Calendar.HOUR_OF_DAY) + ":" + SignInFragment.getMinute(c.get(Calendar.MINUTE)));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling disabled, only the dialog's button can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String error, int requestCode) {
        super.onJsonDataGetFailed(errorCode, error, requestCode);
        // Falls back to a generic failure message when the server returns no error text.
        ToastShow.toastShort(TextUtils.isEmpty(error) ? "请求失败" : error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled; a cancelled capture leaves the view
        // unchanged.
        if (REQUEST_CODE_TAKE_PHOTO == requestCode && resultCode == Activity.RESULT_OK) {

            // Removes the placeholder background so the loaded photo is not drawn over it.
            mTakePhotoImg.setBackground(null);
            Glide.with(mContext)
                    .load(photoPath)
                    .apply(new RequestOptions().centerCrop().error(R.drawable.take_photo))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mTakePhotoImg);
        }
    }


    /**
     * 上传图片
     */
    private void updateInfo() {
        // Sends a fresh message id and the file's MD5 alongside the file to the upload endpoint.
        File mFile = new File(photoPath);

        //上传图片
        String url = "http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm";
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("msgId", UUidUtils.getUUID());
        mHashMap.put("md5", MD5.getFileMD5(mFile));
        showWaitDialog();
        uploadImage(mFile, mHashMap, url);
    }

    private void uploadImage(File mFile, HashMap<String, String> mHashMap, String url) {
        // Loads the photo into the preview again before the upload starts.
        Glide.with(mContext)
                .load(photoPath)
                .apply(new RequestOptions().centerCrop().error(R.drawable.take_photo))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(mTakePhotoImg);
        showWaitDialog();
        // The upload runs on a background thread, and its result is handled on the main thread in
        // onPostExecute.
        new AsyncTask<Integer, Integer, String>() {

            @Override
            protected String doInBackground(Integer... params) {
                // Returns the raw response body; onPostExecute treats an empty result as a network
                // failure.
                return UploadFiles.UploadFileSync(mFile, url, mHashMap);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                hideWaitDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastShow.toastShort("请检查网络状态");
                    return;
                } else {
                    ObjectMapper mObjectMapper = JsonUtils.createObjectMapper();
                    VitoJsonTemplateBean<UploadImageBean> uploadResult = null;
                    try {

                        // Parses the JSON with Jackson; if the parse fails, uploadResult stays
                        // null and the user is asked to retry.
                        uploadResult = (VitoJsonTemplateBean<UploadImageBean>) mObjectMapper.readValue(
                                result, new TypeReference<VitoJsonTemplateBean<UploadImageBean>>() {
                                }
                        );

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only code 0 counts as success; any other code shows the server's message.
                    if (null == uploadResult || 0 != uploadResult.getCode()) {
                        ToastShow.toastShow(null == uploadResult ? "请重试！" : uploadResult.getMsg(), Toast.LENGTH_SHORT);
                    } else {
                        String fileUrl = uploadResult.getData().getFileUrl();

                        if ((null == fileUrl) || (fileUrl.isEmpty())) {

                            ToastShow.toastShort("请重试！");
                            return;

                        } else {
                            // The returned URL must be stored before remotePunch runs, because the
                            // request reads it from this field.
                            imgUrl = fileUrl;
                            remotePunch();

                        }
                    }
                }


            }
        }.execute(1000);
    }

    private StringBuilder sb = new StringBuilder();

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // getLocationClientOption sets a scan span of 0, so each request expects one fix; the
            // client is stopped as soon as that fix arrives.
            hideWaitDialog();
            stopRequestLocation();
            switch (bdLocation.getLocType()) {
                case BDLocation.TypeNetWorkException:
                    ToastShow.toastShort("定位错误：63");
                    break;
                case BDLocation.TypeCriteriaException:
                    ToastShow.toastShort("定位错误：62");
                    break;
                case BDLocation.TypeServerError:
                    ToastShow.toastShort("定位错误：167");
                    break;
                // A GPS fix falls through to the network case, so both are handled the same way.
                case BDLocation.TypeGpsLocation:
                    //定位成功
                case BDLocation.TypeNetWorkLocation:
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                    // Clears all earlier overlays before the position and area overlays are added
                    // again.
                    mLoactionMapView.getmBaiduMap().clear();
                    mLoactionMapView.showLocation(longitude, latitude);

                    currentAddress = bdLocation.getAddrStr();
                    // The label shows a placeholder when no address is returned, but
                    // currentAddress itself stays null.
                    mLocationTextView.setText(currentAddress == null ? "未知地址" : currentAddress);
                    // Recomputes the nearest area from the new fix; if this gives null, the method
                    // returns before updating the labels and before the log line.
                    diffData = SignInFragment.getProperLocationDiff(ruleData, bdLocation);
                    if (null == diffData) {
                        return;
                    }
                    // Switches the labels and title between normal and field mode, and shows the
                    // remark section only in field mode.
                    if (diffData.isInner()) {
                        remarkContainerView.setVisibility(View.GONE);
                        mPunchTypeTextView.setText("正常");
                        header.setTitle("打卡");
                        mPunchTextView.setText("打卡");
                    } else {
                        remarkContainerView.setVisibility(View.VISIBLE);
                        mPunchTypeTextView.setText("外勤");
                        header.setTitle("外勤打卡");
                        mPunchTextView.setText("外勤打卡");
                    }
                    if (ruleData != null) {
                        addOverlayForMyLocation();
                        addOverlayForRuleLocation();
                    }


                    break;
                case BDLocation.TypeOffLineLocation:
                    ToastShow.toastShort("定位错误：66");
                    break;

                default:

            }
            // Logs the type and coordinates of every fix that reaches the end of the switch.
            Log.i(logTag, "type: " + bdLocation.getLocType() + " longitude:" + bdLocation.getLongitude() + "latitude:" + bdLocation.getLatitude());
        }
    };

    /**
     * Stops any earlier client before creating a new one, so one client is active per request.
     */
    private void requestLocation() {
        showWaitDialog();
        stopRequestLocation();
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(mListener); //注册监听函数
        mLocClient.setLocOption(getLocationClientOption());
        mLocClient.start();
    }

    private void stopRequestLocation() {
        if (null != mLocClient) {
            mLocClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener before stopping, so no result is delivered after the fragment
        // is destroyed.
        if (null != mLocClient) {
            mLocClient.unRegisterLocationListener(mListener);
        }
        stopRequestLocation();
        super.onDestroy();
    }

    /**
     * 获取定位客户端配置
     */
    private LocationClientOption getLocationClientOption() {
        // Asks for a high-accuracy, one-shot fix in bd09ll coordinates, with an address, GPS
        // enabled and caching disabled.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // A span of 0 requests a single location instead of periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList()中得到数据
        option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        option.disableCache(true);
        return option;
    }

    /**
     * 差异bean
     */
    public static final class LocaitonDiffData implements Serializable {
        /**
         * locaitonId is matched against the rule address ids, distance is shown in metres when
         * outside the area, and isInner picks the punch path.
         */
        private String locaitonId;
        private double distance;
        private boolean isInner;


        /**
         * Built from the nearest-area calculation and also passed through the Bundle, which is why
         * the class is Serializable.
         */
        public LocaitonDiffData(String locaitonId, double distance, boolean isInner) {
            this.locaitonId = locaitonId;
            this.distance = distance;
            this.isInner = isInner;
        }

        public String getLocaitonId() {
            return locaitonId;
        }

        public void setLocaitonId(String locaitonId) {
            this.locaitonId = locaitonId;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public boolean isInner() {
            return isInner;
        }

        public void setInner(boolean inner) {
            isInner = inner;
        }
    }

}
