/*
 * Screen for creating a practice activity: it collects the theme, participants, content, purpose,
 * type, several time windows, a sign choice, a place and images, then sends them to the server.
 * initContent loads four lookup lists, and the type list fills a spinner. The date pickers check
 * each time against the others as it is chosen. The submit button starts setImage, which uploads
 * the queued images one at a time through an UploadCallback loop. When the queue is empty,
 * UploadAttachAndSubmit checks that the form is complete and posts the JSON built by setJson; the
 * reply comes back in onJsonDataGetSuccess. Shared state includes imagePaths with its "100"
 * add-cell marker, the mWaitlist upload queue, the comma-joined images string and the static
 * Comments location and address values written by the location listeners.
 */
package com.ralbelio.partybuild.fragments.pract;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ImgUtils;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.base.utils.network.jsonpaser.UUidUtils;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.JournalImageAdapter;
import com.ralbelio.partybuild.data.PractTypeBean;
import com.ralbelio.partybuild.data.UploadImageBean;
import com.ralbelio.partybuild.fragments.GalleryFragment;
import com.ralbelio.partybuild.fragments.PhotoViewFragment;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.UploadCallback;
import com.ralbelio.partybuild.utils.UploadHelper;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.partybuild.widget.DateTimeSelectDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Form fragment. It handles touches on its four multiline text fields so their drags stay with
 * them, and clicks on the image grid to either pick images or preview them.
 */
public class PractContentFragment extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener{
    //获取活动类型数据
    private static final int DATA_TYPE = 1;
    //获取是否签到数据
    private static final int DATA_IS_SIGN = 2;
    //数据是否为公开数据
    private static final int DATA_IS_PUB = 3;
    //获取活动参与人员
    private static final int DATA_PEOPLE =4;
    //提交数据接口
    private static final int DATA_PRACT_START=5;
    /**
     * Request codes matched in onActivityResult: 10 reads the "select_result" extra and 20 reads
     * "preview_result". The DATA_ constants above are request codes given to JsonLoader and passed
     * back to the success and failure callbacks so the responses can be told apart.
     */
    private static final int REQUEST_CAMERA_CODE =10;
    private static final int REQUEST_PREVIEW_CODE =20;
    TextView text_start_time_b,text_end_time_b;
    TextView text_start_time_sign,text_end_time_sign;
    Spinner spin_pract_type,spin_sign;
    TextView event_address_start;
    TextView text_start_time,text_end_time;
    EditText event_theme,event_people,event_content,event_content_mudi;
    Button btn_act_start;
    ImageButton mButtonImg;
    /**
     * Chosen moments for the activity itself (startDate/endDate), the "b" window (sent as
     * check_stime/check_etime) and the sign window (sent as sign_stime/sign_etime). Each stays
     * null until its picker accepts a value. The pickers and the final validation test these
     * fields for null instead of reading the text views.
     */
    Date startDate,endDate,startbDate,endbDate,startSignDate,endSignDate;
    LocationManager locationManager;
    double latitude , longitude;
    private String provider;
    /**
     * Location client that InitAddress replaces on every call. The previous client is stopped
     * first, and the last one is stopped in onDestroy.
     */
    private LocationClient mLocClient;
    /**
     * Platform listener registered with locationManager. It is replaced on each InitAddress call
     * and removed in onDestroy.
     */
    private LocationListener mLocationListener;
    AllShowGridView mImgGridView;
    //活动类型列表
    ArrayList<PractTypeBean> listBeen;
    //存储是否签到
    int sign;
    //待上传图片列表
    private ArrayList<String> mWaitlist;
    /**
     * URLs returned by the image uploads, each followed by a comma, so two uploads give "a,b,".
     * Sent as practice_imgs. It is reset to empty when validation or any request fails, so a retry
     * does not repeat URLs.
     */
    private String images="";
    private JournalImageAdapter mImgGridAdapter;
    /**
     * Id of the chosen activity type. It is set to the first type when the list arrives and
     * updated on each spinner selection.
     */
    String pract_type;
    /**
     * Receiver for the gallery's local "select-action" broadcast. Only one is registered at a
     * time, and it is unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Backing list of the image grid. The string "100" is a marker for the add-image cell, not a
     * path: clicking it opens the picker, and setImage removes it before uploading.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    LinearLayout sign_ll;
    TextView textView1;
    TextView textView2;
    /**
     * Labels for the type spinner, built from listBeen in the same order so that a spinner
     * position indexes listBeen directly. Entries are appended and never cleared.
     */
    ArrayList<String> array1=new ArrayList<String>();
    /**
     * Upload state passed to the UploadCallback created in setImage. A new one is created on each
     * submit.
     */
    UploadHelper.UploadInfo mUploadInfo;
    /**
     * The wait list is created here so setImage can clear it before any upload has happened.
     */
    public PractContentFragment() {
        mWaitlist = new ArrayList<>();
    }
    /**
     * Created in initContent and used for every JSON request on this screen. getData and the final
     * submit both need it to exist already.
     */
    JsonLoader mJsonLoader;
    /**
     * Handles parsed responses by request code. Only DATA_TYPE and DATA_PRACT_START have handling.
     * The other three lookups sent by getData only reach the shared wait-dialog dismissal at the
     * top.
     */
    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        super.onJsonDataGetSuccess(data, requestCode);
        hideWaitDialog();
        VitoJsonTemplateBean<ArrayList<PractTypeBean>> jsonBean;
        switch (requestCode){
            case DATA_TYPE:
                jsonBean = (VitoJsonTemplateBean<ArrayList<PractTypeBean>>)data;
                listBeen=jsonBean.getData();
                // Precondition: the type list is non-empty. The first item's id becomes the
                // default pract_type before the user selects anything.
                pract_type=listBeen.get(0).getId();
                for (int i=0;i<listBeen.size();i++){
                    array1.add(listBeen.get(i).getText());
                }
                ArrayAdapter<String> adapter1=new ArrayAdapter<>(getActivity(),R.layout.spinner_item,array1);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_pract_type.setAdapter(adapter1);
                // Spinner positions map one-to-one onto listBeen because array1 was filled from it
                // in the same order.
                spin_pract_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        pract_type=listBeen.get(position).getId();
                        // The selected item view is cast to TextView, so the root of
                        // R.layout.spinner_item must be a TextView.
                        TextView tv= (TextView) view;
                        tv.setTextColor(getResources().getColor(R.color.dark_color));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case DATA_PRACT_START:
                VitoJsonTemplateBean<String> jsonBean2=(VitoJsonTemplateBean<String>)data;
                // Code 0 means success. The server message is shown, the screen is left if the
                // fragment is still attached, and two bus events are posted: move to tab "1", then
                // refresh. Any other code only shows the message and logs the code.
                if(jsonBean2!=null){
                    if(jsonBean2.getCode()==0){
                        ToastShow.toastShow(jsonBean2.getMsg(), Toast.LENGTH_SHORT);
                        // isAdded guards getActivity, which returns null once the fragment is
                        // detached.
                        if(isAdded()){
                            getActivity().onBackPressed();
                        }
                        Action action=new Action();
                        action.setmActionType("tab_move");
                        action.setmContentName("1");
                        EventBus.getDefault().post(action);
                        Action action2=new Action();
                        action2.setmActionType("tab_refresh");
                        EventBus.getDefault().post(action2);

                    }else{
                        ToastShow.toastShow(jsonBean2.getMsg(), Toast.LENGTH_SHORT);
                        Log.i(TAG, jsonBean2.getCode() + "");
                    }
                }
                break;


        }
    }

    /**
     * Any failed request hides the dialog, shows the message and clears the collected image URLs,
     * so the next submit rebuilds the URL string from scratch.
     */
    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        super.onJsonDataGetFailed(errorCode, message, requestCode);
        hideWaitDialog();
        images="";
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }

    @Override
    public View getContentView() {
      return   LayoutInflater.from(mContext).inflate(R.layout.fg_pract_content, null);
    }

    /**
     * Binds every widget from containerView. setListener, initContent and refreashPage read these
     * fields, so this must run before them.
     */
    @Override
    public void findViews() {
        textView2=(TextView) containerView.findViewById(R.id.textView2);
        textView1=(TextView) containerView.findViewById(R.id.textView1);
        text_end_time=(TextView)containerView.findViewById(R.id.text_end_time);
        text_start_time=(TextView)containerView.findViewById(R.id.text_start_time);
        text_start_time_sign=(TextView)containerView.findViewById(R.id.text_start_time_sign);
        text_end_time_sign=(TextView)containerView.findViewById(R.id.text_end_time_sign);
        text_end_time_b=(TextView)containerView.findViewById(R.id.text_end_time_b);
        text_start_time_b=(TextView)containerView.findViewById(R.id.text_start_time_b);
        btn_act_start=(Button)containerView.findViewById(R.id.btn_act_start);
        spin_sign=(Spinner)containerView.findViewById(R.id.spin_sign);
        spin_pract_type=(Spinner)containerView.findViewById(R.id.spin_pract_type);
        event_theme=(EditText)containerView.findViewById(R.id.event_theme);
        event_people=(EditText)containerView.findViewById(R.id.event_people);
        event_content=(EditText)containerView.findViewById(R.id.event_content);
        event_content_mudi=(EditText)containerView.findViewById(R.id.event_content_mudi);
        mButtonImg=(ImageButton)containerView.findViewById(R.id.btn_pick_img);
        mImgGridView = (AllShowGridView)containerView.findViewById(R.id.grid_img);
        sign_ll=(LinearLayout)containerView.findViewById(R.id.sign_ll);
        event_address_start=(TextView)containerView.findViewById(R.id.event_address_start);
    }

    @Override
    public void initHeader() {
        header.setTitle(R.string.title_pract);

    }

    /**
     * The loader has to be created before getData, which sends its requests through it. The image
     * grid is then bound to the empty imagePaths list.
     */
    @Override
    public void initContent() {
        mJsonLoader=new JsonLoader(getActivity(),this);
        getData();
        initImageGrid();
    }

    /**
     * Wires the touch handling of the text fields, the image button, six date pickers that enforce
     * time ordering, the place picker, the submit button and the sign spinner.
     */
    @Override
    public void setListener() {
        // All four multiline fields share onTouch, which stops a scrolling parent from taking
        // their drags.
        event_theme.setOnTouchListener(this);
        event_people.setOnTouchListener(this);
        event_content.setOnTouchListener(this);
        event_content_mudi.setOnTouchListener(this);
        mButtonImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImgPicker(null);
            }
        });
        //开始时间
        text_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date's deprecated constructor takes years counted from 1900 and a zero-based
                // month. This matches the month that genDateStr shifts by one. A start is accepted
                // only when it is strictly before an end that is already chosen; if no end is
                // chosen yet, any value is taken.
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(endDate!=null){
                            if(picked.before(endDate)){
                                startDate=picked;
                                text_start_time.setText(genDateStr(year, month, day, Hour, Minute));
                                text_start_time.setTextColor(getResources().getColor(R.color.dark_color));
                            }else{
                                ToastShow.toastShow(getResources().getString(R.string.time_select_error), Toast.LENGTH_SHORT);
                            }
                        }else{
                            startDate=picked;
                            text_start_time.setText(genDateStr(year, month, day, Hour, Minute));
                            text_start_time.setTextColor(getResources().getColor(R.color.dark_color));
                        }

                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        //结束日期
        text_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end is accepted only when it is strictly after an existing start. Equal times
                // are rejected, because !startDate.before(picked) is true when the two are equal.
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(startDate!=null){
                            if(!startDate.before(picked)){
                                ToastShow.toastShow(getResources().getString(R.string.time_select_error), Toast.LENGTH_SHORT);
                            }else{
                                endDate=picked;
                                text_end_time.setText(genDateStr(year, month, day, Hour, Minute));
                                text_end_time.setTextColor(getResources().getColor(R.color.dark_color));
                            }
                        }else{
                            endDate=picked;
                            text_end_time.setText(genDateStr(year, month, day, Hour, Minute));
                            text_end_time.setTextColor(getResources().getColor(R.color.dark_color));
                        }

                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        //开始时间
        text_start_time_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires both activity times first. The value must be strictly before endbDate
                // if that is set, and strictly before the activity end. For example, with the
                // activity ending at 18:00, picking 18:00 on the same day is rejected.
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(startDate!=null&&endDate!=null){
                            if(endbDate!=null){
                                if(!picked.before(endbDate)){
                                    ToastShow.toastShow(getResources().getString(R.string.time_select_error_b), Toast.LENGTH_SHORT);
                                }else{
                                    if(!picked.before(endDate)){
                                        ToastShow.toastShow("报名开始时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                    }else{
                                        startbDate=picked;
                                        text_start_time_b.setText(genDateStr(year, month, day, Hour, Minute));
                                        text_start_time_b.setTextColor(getResources().getColor(R.color.dark_color));
                                    }

                                }
                            }else{
                                if(!picked.before(endDate)){
                                    ToastShow.toastShow("报名开始时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                }else{
                                    startbDate=picked;
                                    text_start_time_b.setText(genDateStr(year, month, day, Hour, Minute));
                                    text_start_time_b.setTextColor(getResources().getColor(R.color.dark_color));
                                }
                            }
                        }else{
                            ToastShow.toastShow("请先选择活动开始时间或者结束时间", Toast.LENGTH_SHORT);
                        }

                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        //结束日期
        text_end_time_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        // Requires both activity times. If startbDate is set, the value must be
                        // strictly after it. In every case that is accepted, it must also be
                        // strictly before the activity end.
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(startDate!=null&&endDate!=null){
                            if(text_start_time_b!=null){
                                if(startbDate!=null){
                                    if(!startbDate.before(picked)){
                                        ToastShow.toastShow(getResources().getString(R.string.time_select_error_b), Toast.LENGTH_SHORT);
                                    }else{
                                        if(!picked.before(endDate)){
                                            ToastShow.toastShow("签到结束时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                        }else{
                                            endbDate=picked;
                                            text_end_time_b.setText(genDateStr(year, month, day, Hour, Minute));
                                            text_end_time_b.setTextColor(getResources().getColor(R.color.dark_color));
                                        }
                                    }
                                }else {
                                    if(!picked.before(endDate)){
                                        ToastShow.toastShow("签到结束时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                    }else{
                                        endbDate=picked;
                                        text_end_time_b.setText(genDateStr(year, month, day, Hour, Minute));
                                        text_end_time_b.setTextColor(getResources().getColor(R.color.dark_color));
                                    }

                                }

                            }else{
                                ToastShow.toastShow("请先选择签到开始时间", Toast.LENGTH_SHORT);
                            }

                        }else{
                            ToastShow.toastShow("请先选择活动开始时间或者结束时间", Toast.LENGTH_SHORT);
                        }
                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        //开始时间
        text_start_time_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        // Same rules as the "b" start: strictly before endSignDate when that is
                        // set, and strictly before the activity end, with both activity times
                        // required first.
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(startDate!=null&&endDate!=null){
                            if(endSignDate!=null){
                                if(!picked.before(endSignDate)){
                                    ToastShow.toastShow(getResources().getString(R.string.time_select_error_sign), Toast.LENGTH_SHORT);
                                }else{
                                    if(!picked.before(endDate)){
                                        ToastShow.toastShow("报名开始时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                    }else{
                                        startSignDate=picked;
                                        text_start_time_sign.setText(genDateStr(year, month, day, Hour, Minute));
                                        text_start_time_sign.setTextColor(getResources().getColor(R.color.dark_color));
                                    }
                                }
                            }else{
                                if(!picked.before(endDate)){
                                    ToastShow.toastShow("报名开始时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                }else{
                                    startSignDate=picked;
                                    text_start_time_sign.setText(genDateStr(year, month, day, Hour, Minute));
                                    text_start_time_sign.setTextColor(getResources().getColor(R.color.dark_color));
                                }
                            }
                        }else{
                            ToastShow.toastShow("请先选择活动开始时间或者结束时间", Toast.LENGTH_SHORT);
                        }

                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        //结束日期
        text_end_time_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.start_time), new DateTimeSelectDialog.SelectDialogListener() {
                    @Override
                    public void ReturnData(int year, int month, int day, int Hour, int Minute) {
                        // Unlike the "b" end, this picker refuses any value until startSignDate is
                        // chosen. The value must then be strictly after startSignDate and strictly
                        // before the activity end.
                        Date picked=new Date(year-1900,month,day,Hour,Minute);
                        if(startDate!=null&&endDate!=null){
                            if(startSignDate!=null){
                                if(startSignDate!=null){
                                    if(!startSignDate.before(picked)){
                                        ToastShow.toastShow(getResources().getString(R.string.time_select_error_sign), Toast.LENGTH_SHORT);
                                    }else{
                                        if(!picked.before(endDate)){
                                            ToastShow.toastShow("报名结束时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                        }else{
                                            endSignDate=picked;
                                            text_end_time_sign.setText(genDateStr(year, month, day, Hour, Minute));
                                            text_end_time_sign.setTextColor(getResources().getColor(R.color.dark_color));
                                        }
                                    }
                                }else {
                                    if(!picked.before(endDate)){
                                        ToastShow.toastShow("报名结束时间不能大于活动结束时间", Toast.LENGTH_SHORT);
                                    }else{
                                        endSignDate=picked;
                                        text_end_time_sign.setText(genDateStr(year, month, day, Hour, Minute));
                                        text_end_time_sign.setTextColor(getResources().getColor(R.color.dark_color));
                                    }
                                }
                            } else{
                                ToastShow.toastShow("请先选择活动开始时间", Toast.LENGTH_SHORT);
                            }

                        }else{
                            ToastShow.toastShow("请先选择活动开始时间或者结束时间", Toast.LENGTH_SHORT);
                        }
                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        event_address_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments.Latitude is written by the location listeners started in InitAddress.
                // While it is null or exactly 0.0, the map screen is not opened and the user is
                // asked to enable location.
                if(Comments.Latitude==null||Comments.Latitude.equals(0.0)){
                    ToastShow.toastShow("请开启定位权限", Toast.LENGTH_LONG);
                }else{
                    Fragment fragment = FragmentFactory.getInstance().createFragment(MapFragment.class);
                    replaceChildContainer(fragment, true);
                }

            }
        });
        // Submitting starts the image upload chain. The activity itself is posted only after the
        // wait list is empty.
        btn_act_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击发送时，先上传图片，后上传活动
                setImage();
            }
        });
        //是否签到
        ArrayAdapter<String> adapter4=new ArrayAdapter<>(getActivity(),R.layout.spinner_item,getResources().getStringArray(R.array.event_sign));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner's position is stored in sign. Position 1 hides the "b" time block, and
        // setJson then leaves out check_stime/check_etime. At submit, position 0 also makes both
        // "b" dates required.
        spin_sign.setAdapter(adapter4);
        spin_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sign=position;
                // Same TextView cast as the type spinner, and it needs the same
                // R.layout.spinner_item root.
                TextView tv= (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.dark_color));
                if(position==1){
                    sign_ll.setVisibility(View.GONE);
                }else{
                    sign_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * 根据年、月、日、时、分生成时间字符串
     * @param year
     * @param month
     * @param date
     * @param Hour
     * @param Minute
     * @return
     */
    private String genDateStr(int year, int month, int date,int Hour,int Minute){
        // Builds "year-MM-dd HH:mm" from picker fields. The zero-based month is shifted up by one,
        // and each other field below 10 gets a leading zero. For month 8, day 3, hour 7 and minute
        // 5 the part after the year is "-09-03 07:05". The year is written as given.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(year) + "-");
        stringBuilder.append(((month+1)<10?"0":"") + String.valueOf((month+1)) + "-");
        stringBuilder.append((date<10?"0":"") + String.valueOf(date) + " ");
        stringBuilder.append((Hour<10?"0":"") + String.valueOf(Hour) + ":");
        stringBuilder.append((Minute<10?"0":"") + String.valueOf(Minute));
        return stringBuilder.toString();
    }
    /**
     * An OK result for either request code replaces the grid contents through loadAdapter. A
     * cancelled result only makes sure the add marker is present, so the grid keeps its add cell.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "list: list = [" + imagePaths.size());
                    loadAdapter(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d(TAG, "ListExtra: ListExtra = [" + ListExtra.size());
                    loadAdapter(ListExtra);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (!imagePaths.contains("100")) {
                imagePaths.add("100");
            }
        }
    }

    /**
     * Replaces the grid contents with imgList and appends the marker, so the add cell is always
     * last: two paths give [p1, p2, "100"]. A new adapter is created every time and the click
     * listener is attached again.
     */
    private void loadAdapter(ArrayList<String> imgList) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.addAll(imgList);
        imagePaths.add("100");
        mImgGridAdapter = new JournalImageAdapter(imagePaths, getActivity());
        mImgGridView.setAdapter(mImgGridAdapter);
        mImgGridView.setOnItemClickListener(this);
    }
    /**
     * Column count is screen width in pixels divided by dots per inch, which gives about one
     * column per inch, with a minimum of three. For example, 1080 px at 480 dpi gives 2, which is
     * raised to 3.
     */
    private void initImageGrid() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int density = getResources().getDisplayMetrics().densityDpi;
        int numColumns = width / density;
        if (numColumns < 3) {
            numColumns = 3;
        }
        mImgGridView.setNumColumns(numColumns);
        mImgGridView.setOnItemClickListener(this);
        mImgGridAdapter = new JournalImageAdapter(imagePaths, getActivity());
        mImgGridView.setAdapter(mImgGridAdapter);
    }
    /**
     * For the four text fields, asks the parent chain not to intercept touches from each event
     * until the finger lifts. This keeps a scrollable parent from taking drags meant for the
     * field. Returning false leaves the event to the field's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.event_theme:
            case R.id.event_people:
            case R.id.event_content:
            case R.id.event_content_mudi:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * Sends four POSTs to the same lookup endpoint. They differ only in the "param" value, and
     * each carries its own request code. One wait dialog covers all four, and the first response
     * to arrive hides it.
     */
    private void getData(){
        showWaitDialog();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//base/authoriza/conmonData/queryData.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("queryId","basecode");
        requestVo.requestDataMap.put("param","practiceType");
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<ArrayList<PractTypeBean>>>() {},  JsonLoader.MethodType.MethodType_Post, DATA_TYPE);
        RequestVo requestVo2 = new RequestVo();
        requestVo2.requestUrl = "http://203.0.113.10:8092/pbbase.web//base/authoriza/conmonData/queryData.htm";
        requestVo2.requestDataMap = new HashMap<>();
        requestVo2.requestDataMap.put("queryId","basecode");
        requestVo2.requestDataMap.put("param","item");
        mJsonLoader.load(requestVo2, null, new TypeReference<VitoJsonTemplateBean<ArrayList<PractTypeBean>>>() {},  JsonLoader.MethodType.MethodType_Post, DATA_IS_SIGN);
        RequestVo requestVo3 = new RequestVo();
        requestVo3.requestUrl = "http://203.0.113.10:8092/pbbase.web//base/authoriza/conmonData/queryData.htm";
        requestVo3.requestDataMap = new HashMap<>();
        requestVo3.requestDataMap.put("queryId","basecode");
        requestVo3.requestDataMap.put("param","iskey");
        mJsonLoader.load(requestVo3, null, new TypeReference<VitoJsonTemplateBean<ArrayList<PractTypeBean>>>() {},  JsonLoader.MethodType.MethodType_Post, DATA_IS_PUB);
        RequestVo requestVo4 = new RequestVo();
        requestVo4.requestUrl = "http://203.0.113.10:8092/pbbase.web//base/authoriza/conmonData/queryData.htm";
        requestVo4.requestDataMap = new HashMap<>();
        requestVo4.requestDataMap.put("queryId","basecode");
        requestVo4.requestDataMap.put("param","partycyyy");
        mJsonLoader.load(requestVo4, null, new TypeReference<VitoJsonTemplateBean<ArrayList<PractTypeBean>>>() {},  JsonLoader.MethodType.MethodType_Post, DATA_PEOPLE);
    }
    /**
     * Builds the workflow payload. main.party_practice holds the form under data, plus the table
     * name and an "ins" operation. subs and processData both point to the same empty object. info
     * names the process key and the PROCESS_START node. If a JSONException occurs, the partly
     * filled object is returned.
     */
    public String setJson(){
        JSONObject json=new JSONObject();
        JSONObject json1=new JSONObject();
        JSONObject json2=new JSONObject();
        JSONObject json3=new JSONObject();
        JSONObject json4=new JSONObject();
        JSONObject json5=new JSONObject();
        try {
            json.put("practice_name",event_theme.getText().toString());
            json.put("practice_type",pract_type);
            json.put("practice_user",event_people.getText().toString());
            json.put("practice_imgs",images);
            json.put("stime",text_start_time.getText().toString());
            json.put("etime",text_end_time.getText().toString());
            // The place and coordinate come from the static Comments values that the location
            // listeners write. The coordinate is formatted as "latitude:<lat>,longitude:<lng>".
            json.put("practice_place", Comments.ADDRESS);
            json.put("check_on_place",String.valueOf(sign));
            // The "b" times are sent unless position 1 of the sign spinner was chosen.
            if(sign!=1){
                json.put("check_stime",text_start_time_b.getText().toString());
                json.put("check_etime",text_end_time_b.getText().toString());
            }
            json.put("join_area","qb");
            json.put("is_public","0");
            json.put("sign_stime",text_start_time_sign.getText().toString());
            json.put("sign_etime",text_end_time_sign.getText().toString());
            json.put("practice_detail",event_content.getText().toString());
            json.put("practice_purpose",event_content_mudi.getText().toString());
            json.put("coordinate","latitude:"+Comments.Latitude+","+"longitude:"+Comments.Longitude);
            json1.put("data",json);
            json1.put("tab","party_practice");
            json1.put("operType","ins");
            json2.put("party_practice",json1);
            json5.put("key","lxyz_act");
            json5.put("processNodeId","PROCESS_START");
            json5.put("processInstanceId","");
            json5.put("taskId","");
            json5.put("busenessId","");
            json5.put("action","提交");
            json5.put("assignUserId","");
            json4.put("main",json2);
            json4.put("subs",json3);
            json4.put("processData",json3);
            json4.put("info",json5);
            Log.e("zk",json4.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json4.toString();
    }
    /**
     * 逐个上传选中的图片，全部上传后提交活动
     */
    private void setImage() {
        // Copies the grid list into the wait list and removes the add marker. Each callback
        // removes the last entry and calls doUpload again, which uploads the new last entry.
        // Images therefore go up from the end of the list backwards, and the URL string lists them
        // in that reverse order. Once the list is empty, UploadAttachAndSubmit checks the form and
        // posts it.
        mWaitlist.clear();
        mWaitlist.addAll(imagePaths);
        //去掉添加按钮
        if (mWaitlist.contains("100")) {
            // remove(Object) drops only the first occurrence of the marker.
            mWaitlist.remove("100");
        }
        mUploadInfo = new UploadHelper.UploadInfo();
        UploadCallback callback = new UploadCallback(this, mUploadInfo, mWaitlist) {
            @Override
            public void doUpload() {
                // Calls UploadAttachAndSubmit again with this same callback, which continues the
                // chain.
                UploadAttachAndSubmit(this);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The upload reply is parsed here. If parsing fails, jsonBean stays null and this
                // image adds no URL, but the chain still continues.
                String responseData = responseInfo.result;
                ObjectMapper objectMapper = JsonUtils.createObjectMapper();
                VitoJsonTemplateBean<UploadImageBean> jsonBean = null;
                try {
                    jsonBean = objectMapper.readValue(responseData, new TypeReference<VitoJsonTemplateBean<UploadImageBean>>(){});
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (jsonBean != null ) {
                    if(jsonBean.getCode() == 0 ){
                        UploadImageBean data = jsonBean.getData();
                        String urls=data.getFileUrl();
                        // Each successful URL is appended followed by a comma.
                        images=images+urls+",";
                    }
                }
                // 删除已经上传的图片地址数据
                mWaitlist.remove(mWaitlist.size() - 1);
                // When nothing is left, the dialog is hidden. The doUpload below then reaches the
                // submit branch, which shows the dialog again if the form passes its checks.
                if (mWaitlist.isEmpty()) {
                    hideWaitDialog();
                }
                doUpload();
            }
            // A failed upload is reported and dropped. The chain continues with the remaining
            // images, and the submit still runs once the list is empty.
            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                hideWaitDialog();
                e.printStackTrace();
                ToastShow.toastShow("文件上传失败"+s,Toast.LENGTH_SHORT);
                // 删除已经上传的图片地址数据
                mWaitlist.remove(mWaitlist.size() - 1);
                doUpload();
            }
        };
        // The dialog is shown before the first upload. With no images, the call below goes
        // straight to the form checks.
        showWaitDialog();
        UploadAttachAndSubmit(callback);
    }
    /**
     * Uploads the last queued path or, once the queue is empty, checks the form and submits it.
     * The checks require a stored address, theme, participants, both activity times, place text,
     * content, purpose and both sign times; sign position 0 also requires both "b" times. If a
     * field is missing, images is cleared and a message is shown instead of sending.
     */
    private void UploadAttachAndSubmit(UploadCallback callback) {
        String uploadUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm";
        if (!mWaitlist.isEmpty()) {
            String mImgUrl= mWaitlist.get(mWaitlist.size() - 1);
            UploadHelper.UploadFile(mImgUrl, uploadUrl, callback);
        }else{
            if(sign==0){
                if(Comments.ADDRESS != null && event_theme.getText().length()>0 && event_people.getText().length()>0 &&
                        startDate!=null && endDate!=null && event_address_start.getText().length()>0 &&
                        event_content.getText().length()>0 && event_content_mudi.getText().length()>0 &&
                        endbDate!=null && startbDate!=null && endSignDate!=null && startSignDate!=null ){
                    showWaitDialog();
                    RequestVo requestVo = new RequestVo();
                    requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//act/activitiMain/saveProcessData.htm";
                    requestVo.jsonParam=setJson();
                    // The reply arrives in onJsonDataGetSuccess under DATA_PRACT_START.
                    mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {},  JsonLoader.MethodType.MethodType_Post, DATA_PRACT_START);
                }else {
                    images="";
                    ToastShow.toastShow(getResources().getString(R.string.all_content), Toast.LENGTH_LONG);
                }
            }else{
                if(Comments.ADDRESS != null && event_theme.getText().length()>0 && event_people.getText().length()>0 &&
                        startDate!=null && endDate!=null && event_address_start.getText().length()>0 &&
                       event_content.getText().length()>0 && event_content_mudi.getText().length()>0 &&
                        endSignDate!=null && startSignDate!=null ){
                    showWaitDialog();
                    RequestVo requestVo = new RequestVo();
                    requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web//act/activitiMain/saveProcessData.htm";
                    requestVo.jsonParam=setJson();
                    // Same submit as the position 0 branch; only the required fields differ.
                    mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean>() {},  JsonLoader.MethodType.MethodType_Post, DATA_PRACT_START);
                }else {
                    images="";
                    ToastShow.toastShow(getResources().getString(R.string.all_content), Toast.LENGTH_LONG);
                }
            }

        }
    }
    /**
     * Restarts location tracking, then shows the address from Comments.ADDRESS. When an address is
     * set, the address text and its two labels are darkened; when none is set, a prompt is shown.
     */
    @Override
    public void refreashPage() {
        super.refreashPage();
        InitAddress();
        if(Comments.ADDRESS ==null){
            event_address_start.setText("请选择活动地点");
        }else {
            event_address_start.setTextColor(getResources().getColor(R.color.dark_color));
            event_address_start.setText(Comments.ADDRESS);
            textView1.setTextColor(getResources().getColor(R.color.dark_color));
            textView2.setTextColor(getResources().getColor(R.color.dark_color));
        }
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Clears the shared Comments.ADDRESS so the next form starts without an address. Then it stops
     * the location client, removes platform updates and unregisters the gallery receiver before
     * the superclass teardown.
     */
    @Override
    public void onDestroy() {
        Comments.ADDRESS =null;
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (locationManager != null && mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
    /**
     * Starts two location sources that both write the static Comments coordinates. One is a
     * LocationClient asked for addresses and GPS with network priority, which also stores the
     * address string in Comments.ADDRESSNOW. The other is a platform LocationListener on the best
     * enabled provider.
     */
    private void InitAddress() {
        locationManager = (LocationManager)getContext().getSystemService(getContext().LOCATION_SERVICE);
        // getProviders(true) lists only the providers that are currently enabled.
        List<String> providerList = locationManager.getProviders(true);
        // Stopping the previous client first keeps repeated page refreshes from leaving several
        // clients running.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd0911");//设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocClient.setLocOption(option);
        mLocClient.start();
        //定位初始化
        mLocClient.registerLocationListener(new BDLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }
                Comments.Latitude = bdLocation.getLatitude();
                Comments.Longitude = bdLocation.getLongitude();
                Comments.ADDRESSNOW=bdLocation.getAddrStr();
            }
        });

        // Preference order is GPS, then network, then passive. If none is enabled, a toast is
        // shown and no platform listener is set up, while the client started above keeps running.
        if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if(providerList.contains(LocationManager.PASSIVE_PROVIDER)){
            provider = LocationManager.PASSIVE_PROVIDER;
        }else{
            Toast.makeText(getContext(), "当前不能提供位置信息", Toast.LENGTH_LONG).show();
            return;
        }
        // 没有定位权限时不再获取位置
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns when neither fine nor coarse location permission is granted, before the
            // platform calls that need one of them.
            return;
        }
        // A last known fix, if there is one, fills the coordinates right away instead of waiting
        // for the first update.
        Location location = locationManager.getLastKnownLocation(provider);
        if(location!=null){
            //不为空,显示地理位置经纬度
            navigateTo(location);
        }
        //监视地理位置变化
        if (mLocationListener != null) {
            // The older platform listener is removed before a new one replaces it, so repeated
            // refreshes do not stack listeners.
            locationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = new LocationListener(){
            @Override
            public void onLocationChanged(Location location) {
                if(location!=null){
                    Comments.Latitude = location.getLatitude();
                    Comments.Longitude = location.getLongitude();
                }
            }
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
            @Override
            public void onProviderEnabled(String provider) {
            }
            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Updates are requested at least 100000 ms and 500 m apart.
        locationManager.requestLocationUpdates(provider, 100000,500, mLocationListener);
    }
    /**
     * Copies a fix into the shared Comments coordinates.
     */
    private void navigateTo(Location location) {
        Comments.Latitude = location.getLatitude();
        Comments.Longitude = location.getLongitude();
    }
    /**
     * Clicking the "100" marker cell opens the picker. Clicking any other cell opens the photo
     * viewer with the whole grid list, passing the first entry of imagePaths as "id" whichever
     * cell was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = (String) parent.getItemAtPosition(position);
        //判断是是点击的选择图片 还是查看第一张图片
        if ("100".equals(url)) {
            //选择图片
            openImgPicker(null);
        } else {
            //查看第一张图片
            Fragment fragment = FragmentFactory.getInstance().createFragment(PhotoViewFragment.class);
            Bundle b = new Bundle();
            b.putSerializable("list", imagePaths);
            b.putString("id", imagePaths.get(0));
            fragment.setArguments(b);
            replaceChildContainer(fragment, true);
        }
    }

    /**
     * Results come back as a local broadcast. Any earlier receiver is unregistered and a new one
     * is registered for "select-action", so only one handles each selection. The gallery is then
     * opened.
     */
    private void openImgPicker(View view) {
        //接收广播
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For a non-empty selection, the grid is refilled and the first selected image is
                // compressed.
                ArrayList<GalleryFragment.Image> list = intent.getParcelableArrayListExtra("select-result");
                Log.d(TAG, "list: list = [" + imagePaths.size());
                if (list.size() > 0) {
                    setGridData(list);
                    updatePortrait(new File(list.get(0).getPath()));
                }
            }
        };
        IntentFilter selectIntentFilter = new IntentFilter("select-action");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, selectIntentFilter);
        GalleryFragment.openGalleryForSingle(this, true, true);
    }

    /**
     * Resets imagePaths to hold only the add marker and gives the selected images to the adapter
     * through cleanData and addData, then redraws. A new adapter is created only if none exists
     * yet.
     */
    private void setGridData(ArrayList<GalleryFragment.Image> imgList) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.add("100");
        if (mImgGridAdapter == null) {
            mImgGridAdapter = new JournalImageAdapter(imagePaths, getActivity());
        }
        mImgGridAdapter.cleanData();
        mImgGridAdapter.addData(imgList);
        mImgGridAdapter.notifyDataSetChanged();
    }

    /**
     * 压缩选中的图片
     *
     * @param  target 选中的图片文件
     */
    private void updatePortrait(final File target) {
        // Compresses the file with Luban into the thumbnail directory; ignoreBy(100) leaves files
        // under about 100 KB uncompressed. On success, a parameter map holding a new id and the
        // compressed file's MD5 is built inside the callback. Errors are only logged.
        Log.v(logTag, "目标图像：" + target.getAbsolutePath());
        Luban.with(mContext)
                .ignoreBy(100)
                .load(target)
                .setTargetDir(ImgUtils.getThumnailDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.v(logTag, "开始压缩");
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.v(logTag, "压缩完成---"+file.getAbsolutePath());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("msgId", UUidUtils.getUUID());
                        params.put("md5", MD5.getFileMD5(file));
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.v(logTag, "压缩出错"+e.getMessage());
                    }
                }).launch();
    }
}
