/*
 * Builds a data-entry form for a grid event process from a column list sent by the server,
 * collects the user's text, choices, dates, addresses and photos, and then submits them either
 * directly or through an assignment screen. Startup sends the button and grid-level queries. When
 * the level arrives, the column rules are fetched and each shown column gets a ViewHolder in
 * mHolderMap, whose insertion order drives validation, photo upload and payload assembly. Every
 * network reply returns through onJsonDataGetSuccess and is routed by its integer tag: small tags
 * are column indexes, and the 1001-and-up constants are fixed requests. Submitting validates the
 * form, uploads the picked photos one at a time, then lets saveProcess pick assignData or
 * commitData by grid level, reading mWork, mBtnType and mBtnValue, which earlier selections set.
 */
package com.ralbelio.partybuild.fragments.service;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.httplibslc.UploadFiles;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.base.utils.network.jsonpaser.UUidUtils;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.PicEditGridAdapter;
import com.ralbelio.partybuild.controller.AddressHelper;
import com.ralbelio.partybuild.data.AddressBean;
import com.ralbelio.partybuild.data.AddressChooseBean;
import com.ralbelio.partybuild.data.ButtonBean;
import com.ralbelio.partybuild.data.GridLevelBean;
import com.ralbelio.partybuild.data.InfoData;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.data.MainData;
import com.ralbelio.partybuild.data.PartyGrid;
import com.ralbelio.partybuild.data.PartyGridInfo;
import com.ralbelio.partybuild.data.ProcessCols;
import com.ralbelio.partybuild.data.ProcessMain;
import com.ralbelio.partybuild.data.ProcessRule;
import com.ralbelio.partybuild.data.SaveProcessBean;
import com.ralbelio.partybuild.data.SubsData;
import com.ralbelio.partybuild.data.UploadImageBean;
import com.ralbelio.partybuild.fragments.EventAssignFragment;
import com.ralbelio.partybuild.fragments.map.AddressMapFragment;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.widget.CommitDialog;
import com.ralbelio.partybuild.widget.DateTimeSelectDialog;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Acts as the JsonLoader callback for its own requests and as the back-data listener for the map
 * and assignment child fragments it opens, which is why it implements the custom back-listener
 * interface.
 */
public class SaveProcessFragment extends BaseFragment implements BaseFragment.ICustomFragmentBackListener{

    /**
     * Container the rows built in initViews are appended to, in the same order as the server's
     * column list.
     */
    private LinearLayout mContentLayout;
    private LayoutInflater mInflater;
    private JsonLoader mJsonLoader;
    /**
     * Fixed request and callback tags start at 1001 so they stay apart from the column-index tags
     * (0, 1, 2, ...) that select queries and the photo picker use.
     */
    private static final int SAVE_PROCESS = 1001;
    private static final int REQUEST_CAMERA_CODE = 1002;
    private static final int REQUEST_PREVIEW_CODE = 1003;
    private AllShowGridView mGridView;
    /**
     * Marker value put into a holder's imagePaths as the "add photo" cell; PicEditGridAdapter
     * receives it along with real paths, and grid clicks compare against it to choose between
     * opening the picker and previewing.
     */
    private String cameraCode = "100";
    private static final int QUERY_LEVEL_TYPE = 1004;
    private static final int QUERY_BELONG_TYPE = 1005;
    private static final int QUERY_CLASSIFY_TYPE = 1006;
    private static final int GET_LON_AND_LAT = 1007;
    private static final int QUERY_CLASSIFY_CHILD_TYPE = 1008;
    private static final int QUERY_RULE = 1009;
    private static final int QUERY_BUTTON = 1010;
    private static final int QUERY_GRID_LEVEL = 1011;
    private static final int ASSIGN_REASON = 1012;
    private static final int GET_ADDRESS_CHOOSE = 2001;
    private List<ButtonBean> mButtonList;
    private TextView tv_right;
    private ImageView mIvBack;
    private MyPopupWindow mPopupWindow;
    /**
     * Upload queue that runs parallel to files: its size minus one is the index of the next file
     * to send, and it shrinks by one per upload until empty.
     */
    private ArrayList<String> mWaitList = new ArrayList<>();
    /**
     * Server URLs of uploaded photos, appended in upload order, which runs from the last file back
     * to the first; assignData and commitData take them from the tail, holder by holder.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Picked files of every holder that has any, joined in mHolderMap order; rebuilt on each
     * submit.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * Key ("isok" or "btntype") and one-character value parsed from a button's documentation text;
     * sent as processData only when both are non-empty.
     */
    private String mBtnType;
    private String mBtnValue;
    private GridLevelBean mLevelBean;
    /**
     * Grid level from the server. It decides whether the grid_suggest and grid_process_image rows
     * are built (only at 3) and which submit path saveProcess takes.
     */
    private int mGridLevel;
    /**
     * Becomes true when a level-3 user picks the option named 日常事件, and false when they pick 一般事件
     * or 重大事件; while false, grid_suggest and grid_process_image are neither required nor
     * submitted.
     */
    private boolean mWork;
    private String mIsOk;
    /**
     * Parallel picker data: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province.
     */
    private List<AddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_save_process, null);
    }

    @Override
    public void findViews() {
        mContentLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_content);
        tv_right = (TextView) ViewFindUtils.find(rootView, R.id.tv_right);
        mIvBack = (ImageView) ViewFindUtils.find(rootView, R.id.iv_back);
    }

    @Override
    public void initHeader() {
        // The inflated layout has its own back icon and action text, so the base header is hidden.
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        // The loader must exist before any query. queryRule is not started here because initViews
        // reads mGridLevel to decide which rows to build, so the rules are fetched only after the
        // QUERY_GRID_LEVEL reply.
        mJsonLoader = new JsonLoader(mContext, this);
        mInflater = LayoutInflater.from(getContext());
        queryButton();
        queryGridLevel();
    }

    /**
     * Requests the process definition for key pbbase_grid_process; the QUERY_RULE reply supplies
     * the columns that become the form.
     */
    private void queryRule() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/act/activitiMain/getMobileProcessPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("key", "pbbase_grid_process");
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<ProcessRule>>() {
                },
                JsonLoader.MethodType.MethodType_Post, QUERY_RULE);
    }

    /**
     * Asks for the option list of the code key in checkeds. The reply is tagged with the
     * requesting row's viewTag, so the default branch of onJsonDataGetSuccess can tell which row
     * to anchor its popup to.
     */
    private void queryType(String checkeds, int viewTag) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/base/authoriza/basecode/getType.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("checkeds", checkeds);
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<InteractionTypeBean>>>() {
                },
                JsonLoader.MethodType.MethodType_Post, viewTag);
    }

    /**
     * Loads the flat list of address nodes that getProvice and its helpers turn into a three-level
     * tree; the caller supplies the reply tag.
     */
    private void queryAddressType(int viewTag) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.CHOOSE_ADDRESS;
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<AddressChooseBean>>>() {
                },
                JsonLoader.MethodType.MethodType_Post, viewTag);
    }

    /**
     * Fetches the process buttons. A single-button reply labels tv_right right away; with more
     * buttons, levels 1 and 2 offer them later through CommitDialog.
     */
    private void queryButton() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/act/tool/eventbtn/Btneventbtn.htm";
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<ButtonBean>>>() {
                },
                JsonLoader.MethodType.MethodType_Post, QUERY_BUTTON);
    }

    /**
     * Fetches the user's grid position; the reply sets mGridLevel and then starts queryRule.
     */
    private void queryGridLevel() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/party/grid/manager/queryPosition.htm";
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<GridLevelBean>>() {
                },
                JsonLoader.MethodType.MethodType_Post, QUERY_GRID_LEVEL);
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交前将照片的地址传过去
                if (everyThingOK()) {
                    updatePhoto();
                } else {
                    ToastShow.toastShort("请填写完整数据");
                }
            }
        });
    }

    /**
     * 判断在服务通道填写的信息是否完整
     */
    private boolean everyThingOK() {
        // Checks only the holders in mHolderMap, so hidden columns and the level-3 columns skipped
        // by initViews are never checked; returns false at the first empty required field.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
            String colName = entry.getKey();
            ViewHolder viewHolder = entry.getValue();
            switch (viewHolder.colsType) {
                case "integer":
                case "number":
                case "text":
                case "textarea":
                    // grid_suggest is exempt while mWork is false; every other text-like row needs
                    // non-empty edit text.
                    if (colName.equals("grid_suggest") && !mWork) {

                    } else {
                        if (TextUtils.isEmpty(viewHolder.etContent.getText())) {
                            return false;

                        }
                    }
                    break;
                // Select, date and address rows are judged only by their display text; a select's
                // realValue is not checked.
                case "select":
                    if (TextUtils.isEmpty(viewHolder.tvContent.getText())) {
                        return false;
                    }
                    break;
                case "datebox":
                    if (TextUtils.isEmpty(viewHolder.tvContent.getText())) {
                        return false;
                    }
                    break;
                case "tree":
                    if (TextUtils.isEmpty(viewHolder.tvContent.getText())) {
                        return false;
                    }
                    break;
                case "file":
                    // imagePaths holds the add-photo marker whenever there are fewer than five
                    // photos, so a size above 1 means at least one real photo. For example, no
                    // photos gives [marker], size 1, and fails; two photos give three entries and
                    // pass; five photos give five entries with no marker.
                    if (colName.equals("grid_process_image") && !mWork) {

                    } else {
                        if (viewHolder.imagePaths.size() > 1) {

                        } else {
                            return false;
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * 跳转至地图选取经纬度
     */
    private void queryLocation() {
        // Opens the map picker for the city AddressHelper currently reports, without its own
        // location lookup; the picked point comes back through OnFragmentBackDataEvent under
        // GET_LON_AND_LAT.
        Fragment mapFragment = FragmentFactory.getInstance().createFragment(AddressMapFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("cityName", AddressHelper.getInstance().getmBDLocation().getCity());
        bundle.putString("isNeedLoc", "false");
        mapFragment.setArguments(bundle);
        ((BaseFragment) mapFragment).setCustomFragmentBackListener(GET_LON_AND_LAT, this);
        replaceChildContainer(mapFragment, true);
    }

    /**
     * 列名对应的子View
     */
    LinkedHashMap<String, ViewHolder> mHolderMap = new LinkedHashMap<>();
    /**
     * Stores, under QUERY_CLASSIFY_TYPE, the code key most recently sent to queryType by a select
     * row.
     */
    SparseArray<String> mSelectMap = new SparseArray<>();

    @Override
    public void onJsonDataGetSuccess(Object iJsonData, int tag) {
        super.onJsonDataGetSuccess(iJsonData, tag);
        VitoJsonTemplateBean<Object> data = (VitoJsonTemplateBean<Object>) iJsonData;
        // Only replies with code 0 are handled; any other code leaves the screen as it is, apart
        // from what the base class does.
        if (data.getCode() == 0) {
            switch (tag) {
                case SAVE_PROCESS:
                    //当前页退出以后刷新异常事件的父页面
                    Action action = new Action();
                    // Posts an "AutoRefresh" action on the EventBus for subscribers, then leaves
                    // this screen.
                    action.setmActionType("AutoRefresh");
                    EventBus.getDefault().post(action);
                    getActivity().onBackPressed();
                    break;
                case GET_ADDRESS_CHOOSE:
                    List<AddressChooseBean> addressChooseBeanList = (List<AddressChooseBean>) data.getData();
                    initAddressChoose(addressChooseBeanList);
                    break;
                case QUERY_RULE:
                    // Only the first main entry's columns become rows, so the reply must contain
                    // at least one main entry.
                    ProcessRule processRule = (ProcessRule) data.getData();
                    List<ProcessMain> processMains = processRule.getMain();
                    initViews(processMains.get(0).getCols());
                    break;
                case QUERY_BUTTON:
                    mButtonList = (List<ButtonBean>) data.getData();
                    // The label and process flag are fixed here only when exactly one button comes
                    // back; with several, CommitDialog parses the chosen button later.
                    if (mButtonList != null && mButtonList.size() == 1) {
                        tv_right.setText(mButtonList.get(0).getName());
                        if (!TextUtils.isEmpty(mButtonList.get(0).getDocumentation())) {
                            String doc = mButtonList.get(0).getDocumentation();
                            // "isok" is checked before "btntype:". For "isok" the value is the
                            // single character seven positions after where "isok" starts; for
                            // "btntype:" it is the character right after the colon, since that
                            // token is eight characters long (for example "btntype:2" gives "2").
                            // The text must reach that far, or subSequence throws.
                            if (doc.contains("isok")) {
                                int index = doc.indexOf("isok");
                                mBtnType = "isok";
                                mBtnValue = doc.subSequence(index + 7, index + 8).toString();

                            } else if (doc.contains("btntype:")) {
                                int index = doc.indexOf("btntype:");
                                mBtnType = "btntype";
                                mBtnValue = doc.subSequence(index + 8, index + 9).toString();
                            }
                        }
                    }
                    break;
                case QUERY_GRID_LEVEL:
                    mLevelBean = (GridLevelBean) data.getData();
                    if (mLevelBean != null) {
                        // Integer.valueOf throws on a level string that is not numeric. The rule
                        // query starts only after a non-null level bean, so rows are never built
                        // without a level.
                        mGridLevel = Integer.valueOf(mLevelBean.getGridLevel());
                        queryRule();
                    }
                    break;
                default:
                    // Any other tag is a select row's viewTag, so the reply is that row's option
                    // list.
                    ArrayList<InteractionTypeBean> mTypeList = (ArrayList<InteractionTypeBean>) data.getData();
                    for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
                        // viewTags are distinct column indexes, so at most one row matches the
                        // reply tag.
                        if (entry.getValue().viewTag == tag) {
                            mPopupWindow = new MyPopupWindow(mContext, mTypeList, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The display name is shown, but the base code goes into
                                    // realValue, which the payload builders prefer over any text.
                                    entry.getValue().tvContent.setText(mTypeList.get(position).getBaseName());
                                    entry.getValue().realValue = mTypeList.get(position).getBaseCode();
                                    // Only at level 3 do the grid_suggest and grid_process_image
                                    // rows exist, so the lookups below return holders; any other
                                    // option name leaves mWork and visibility unchanged.
                                    if (mGridLevel == 3) {
                                        //三级网格员选择日常事件时显示处置意见和图片
                                        if (mTypeList.get(position).getBaseName().equals("日常事件")) {
                                            mWork = true;
                                            mHolderMap.get("grid_suggest").linearLayout.setVisibility(View.VISIBLE);
                                            mHolderMap.get("grid_process_image").linearLayout.setVisibility(View.VISIBLE);
                                        } else if (mTypeList.get(position).getBaseName().equals("一般事件") || mTypeList.get(position).getBaseName().equals("重大事件")) {
                                            mWork = false;
                                            mHolderMap.get("grid_suggest").linearLayout.setVisibility(View.GONE);
                                            mHolderMap.get("grid_process_image").linearLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    mPopupWindow.dismiss();
                                }
                            });
                            // The popup is as wide as the value text and drops down below it. A
                            // background drawable with outside touch enabled lets a tap outside
                            // the list dismiss it.
                            mPopupWindow.setWidth(entry.getValue().tvContent.getWidth());
                            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                            mPopupWindow.setOutsideTouchable(true);
                            mPopupWindow.showAsDropDown(entry.getValue().tvContent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Top-level nodes are those with pId "0". Each one collects its children through getCity,
     * which calls getArea, and each level scans the whole list. For example, P (id 1, pId 0), C
     * (id 2, pId 1) and A (pId 2) give province P with city C, whose areas are [A].
     */
    private ArrayList<AddressBean> getProvice(List<AddressChooseBean> list) {
        ArrayList<AddressBean> provinceList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getpId().equals("0")) {
                AddressBean addressBean = new AddressBean();
                addressBean.setName(list.get(i).getName());
                addressBean.setCityList(getCity(list, list.get(i).getId()));
                provinceList.add(addressBean);
            }
        }
        Log.e("devlog", "类:SaveProcessFragment.方法:getProvice.行:374:  " + new Gson().toJson(provinceList));
        return provinceList;
    }

    /**
     * Returns every node whose pId equals the given id, each with its own areas attached.
     */
    private List<AddressBean.CityBean> getCity(List<AddressChooseBean> list, String pid) {
        List<AddressBean.CityBean> cityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (pid.equals(list.get(i).getpId())) {
                AddressBean.CityBean cityBean = new AddressBean.CityBean();
                cityBean.setName(list.get(i).getName());
                cityBean.setArea(getArea(list, list.get(i).getId()));
                cityList.add(cityBean);
            }
        }

        return cityList;
    }

    /**
     * The third level keeps only names; deeper nodes are not looked at.
     */
    private List<String> getArea(List<AddressChooseBean> list, String pid) {
        List<String> areaList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (pid.equals(list.get(i).getpId())) {
                areaList.add(list.get(i).getName());
            }
        }
        return areaList;
    }

    /**
     * Builds a three-wheel picker over the option lists; the selection is written back into the
     * form.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "") +
                        (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "") +
                        (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0
                                ? options3Items.get(options1).get(options2).get(options3) : "");
                // The names of the chosen levels are joined with no separator (for example P, C
                // and A give "PCA"), and the result goes into every tree row, not only the one
                // that was tapped.
                for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
                    ViewHolder viewHolder = entry.getValue();
                    switch (viewHolder.colsType) {
                        case "tree":
                            viewHolder.tvContent.setText(tx);
                            break;
                    }
                }
            }
        }).setTitleText("")
                .setContentTextSize(15)//设置滚轮文字大小
                .build();
        // The three lists must stay parallel by index, as initAddressChoose builds them, for the
        // wheels to show matching children.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // The picker's container gets a bottom margin equal to the navigation bar height, so the
        // wheels sit above the bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pvOptions.getDialogContainerLayout().getLayoutParams();
        params.bottomMargin = getNavigationBarHeight();
        pvOptions.getDialogContainerLayout().setLayoutParams(params);
        pvOptions.show();
    }

    /**
     * Looks up the platform's "navigation_bar_height" dimension by name and returns it in pixels.
     */
    public int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("navigation bar>>>", "height:" + height);
        return height;
    }

    /**
     * Turns the flat node list into the province tree, flattens it into the three picker lists,
     * and shows the picker.
     */
    private void initAddressChoose(List<AddressChooseBean> list) {
        ArrayList<AddressBean> jsonBean = getProvice(list);
        /**
         * 注意：如果是添加JavaBean实体数据，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Each city's areas are copied into their own list, so options3Items.get(i).get(c)
                // lines up with options2Items.get(i).get(c).
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // 弹出选择器
        showPickerView();
    }

    /**
     * Creates one row per column according to its show type, and registers it in mHolderMap under
     * the column name. viewTag is the column's index in the server list, so skipped columns leave
     * gaps in the tags. Text, integer, number and textarea share one layout; select, datebox and
     * tree share another.
     */
    private void initViews(List<ProcessCols> cols) {
        for (int i = 0; i < cols.size(); i++) {
            ViewHolder holder = new ViewHolder();
            ProcessCols col = cols.get(i);
            holder.viewTag = i;
            holder.colsType = col.getShowType();
            switch (col.getShowType()) {
                case "text": {
                    //文本框
                    if (col.getColName().equals("grid_suggest")) {
                        // This break leaves the switch before the holder is registered, so below
                        // level 3 grid_suggest gets no row and is never validated or submitted.
                        if (mGridLevel != 3) {
                            break;
                        }
                    }
                    LinearLayout layout_text = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_text, null);
                    holder.linearLayout = layout_text;
                    holder.tvName = (TextView) layout_text.findViewById(R.id.tv_name);
                    holder.etContent = (EditText) layout_text.findViewById(R.id.et_content);
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_text);
                    break;
                }
                // Uses the same layout as a plain text row; no numeric input restriction is set
                // here.
                case "integer": {
                    //数字型
                    if (col.getColName().equals("grid_suggest")) {
                        if (mGridLevel != 3) {
                            break;
                        }
                    }
                    LinearLayout layout_integer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_text, null);
                    holder.linearLayout = layout_integer;
                    holder.tvName = (TextView) layout_integer.findViewById(R.id.tv_name);
                    holder.etContent = (EditText) layout_integer.findViewById(R.id.et_content);
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_integer);
                    break;
                }
                case "number": {
                    //数字型
                    if (col.getColName().equals("grid_suggest")) {
                        if (mGridLevel != 3) {
                            break;
                        }
                    }
                    LinearLayout layout_number = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_text, null);
                    holder.linearLayout = layout_number;
                    holder.tvName = (TextView) layout_number.findViewById(R.id.tv_name);
                    holder.etContent = (EditText) layout_number.findViewById(R.id.et_content);
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_number);
                    break;
                }
                case "select": {
                    //下拉框
                    LinearLayout layout_select = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
                    holder.linearLayout = layout_select;
                    holder.tvName = (TextView) layout_select.findViewById(R.id.tv_name);
                    holder.tvContent = (TextView) layout_select.findViewById(R.id.tv_content);
                    holder.tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code key sent to queryType is the column's dataOnchange value
                            // when it is non-empty, and otherwise the column name.
                            if (col.getDataOnchange().equals("")) {
                                mSelectMap.put(QUERY_CLASSIFY_TYPE, col.getColName());
                                queryType(col.getColName(), holder.viewTag);
                            } else {
                                mSelectMap.put(QUERY_CLASSIFY_TYPE, col.getDataOnchange());
                                queryType(col.getDataOnchange(), holder.viewTag);
                            }
                        }
                    });
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_select);
                    break;
                }
                case "file": {
                    //图片选择器
                    if (col.getColName().equals("grid_process_image")) {
                        // Below level 3 the photo column is skipped the same way as grid_suggest.
                        if (mGridLevel != 3) {
                            break;
                        }
                    }
                    LinearLayout layout_pic = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_pic, null);
                    holder.linearLayout = layout_pic;
                    holder.gridViewPic = (AllShowGridView) layout_pic.findViewById(R.id.all_show_grid);
                    holder.tv_size = (TextView) layout_pic.findViewById(R.id.tv_size);
                    // The grid shows three per row and starts with only the add-photo marker.
                    holder.gridViewPic.setNumColumns(3);
                    holder.imagePaths.add(cameraCode);
                    holder.gridViewPic.setAdapter(new PicEditGridAdapter(mContext, holder.imagePaths));
                    holder.gridViewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The marker is always appended last, so a photo's position in the
                            // grid equals its index in waitList, which the preview relies on.
                            String path = (String) parent.getItemAtPosition(position);
                            if (holder.imagePaths.contains(cameraCode)) {
                                if (path.equals(cameraCode)) {
                                    // The picker allows up to five photos, camera off and GIFs on.
                                    // Its request code is this row's viewTag, which is how
                                    // onActivityResult finds the row again.
                                    PhotoPicker.builder()
                                            .setPhotoCount(5)
                                            .setShowCamera(false)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(getActivity(), SaveProcessFragment.this, holder.viewTag);
                                } else {
                                    PhotoPreview.builder()
                                            .setPhotos(holder.waitList)
                                            .setCurrentItem(position)
                                            .start(getActivity(), SaveProcessFragment.this, REQUEST_PREVIEW_CODE);
                                }
                            } else {
                                // With five photos there is no marker, so every tap opens the
                                // preview.
                                PhotoPreview.builder()
                                        .setPhotos(holder.waitList)
                                        .setCurrentItem(position)
                                        .start(getActivity(), SaveProcessFragment.this, REQUEST_PREVIEW_CODE);
                            }
                        }
                    });
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_pic);
                    break;
                }
                case "textarea": {
                    //文本域 相当于是EditText
                    if (col.getColName().equals("grid_suggest")) {
                        if (mGridLevel != 3) {
                            break;
                        }
                    }
                    // A text area uses the same single edit-text layout as a plain text row.
                    LinearLayout layout_textarea = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_text, null);
                    holder.linearLayout = layout_textarea;
                    holder.tvName = (TextView) layout_textarea.findViewById(R.id.tv_name);
                    holder.etContent = (EditText) layout_textarea.findViewById(R.id.et_content);
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_textarea);
                    break;
                }
                case "datebox": {
                    //日期选择器
                    LinearLayout layout_datebox = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
                    holder.linearLayout = layout_datebox;
                    holder.tvName = (TextView) layout_datebox.findViewById(R.id.tv_name);
                    holder.tvContent = (TextView) layout_datebox.findViewById(R.id.tv_content);
                    holder.tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A date-only dialog. The month value is shown plus one, with no zero
                            // padding, so a month value of 2 and day 9 end in "-3-9".
                            DateTimeSelectDialog dialog = new DateTimeSelectDialog(getActivity(),
                                    getResources().getString(
                                            R.string.fee_monthto),
                                    new DateTimeSelectDialog.SelectDialogListener() {

                                        @Override
                                        public void ReturnData(int year,
                                                               int month, int day, int hour,
                                                               int min) {
                                            holder.tvContent.setText(year + "-" + (month + 1) + "-" + day);
                                        }
                                    });
                            dialog.setNeedTime(false);
                            dialog.setNeedDay(true);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                        }
                    });
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_datebox);
                    break;
                }
                case "tree": {
                    //地址选择器
                    LinearLayout layout_tree = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
                    holder.linearLayout = layout_tree;
                    holder.tvName = (TextView) layout_tree.findViewById(R.id.tv_name);
                    holder.tvContent = (TextView) layout_tree.findViewById(R.id.tv_content);
                    holder.tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap reloads the full address list from the server and rebuilds
                            // the picker.
                            queryAddressType(GET_ADDRESS_CHOOSE);
                        }
                    });
                    holder.tvName.setText(col.getColNameCh());
                    mHolderMap.put(col.getColName(), holder);
                    mContentLayout.addView(layout_tree);
                    break;
                }
                // Hidden columns get no row, so they never reach validation or the payload.
                case "hidden": {
                    //隐藏域
                    break;
                }
            }
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String errorMessage, int tag) {
        super.onJsonDataGetFailed(errorCode, errorMessage, tag);
    }

    /**
     * Level 0 goes to the assignment screen using the current button label; levels 1 and 2 let the
     * user choose among mButtonList; level 3 commits directly. Any other level does nothing.
     */
    private void saveProcess() {
        switch (mGridLevel) {
            case 0:
                assignData(tv_right.getText().toString());
                break;
            case 1:
            case 2:
                // onDo, onAssign and onCommit each parse the chosen button's documentation the
                // same way as the QUERY_BUTTON reply. onDo stops there, onAssign continues to
                // assignData and onCommit to commitData; delete and cancel do nothing.
                CommitDialog dialog = new CommitDialog(mContext, mButtonList, false, new CommitDialog.CommitDialogListener() {
                    @Override
                    public void onDo(ButtonBean bean) {
                        if (!TextUtils.isEmpty(bean.getDocumentation())) {
                            String doc = bean.getDocumentation();
                            if (doc.contains("isok")) {
                                int index = doc.indexOf("isok");
                                mBtnType = "isok";
                                mBtnValue = doc.subSequence(index + 7, index + 8).toString();

                            } else if (doc.contains("btntype:")) {
                                int index = doc.indexOf("btntype:");
                                mBtnType = "btntype";
                                mBtnValue = doc.subSequence(index + 8, index + 9).toString();
                            }
                        }
                    }

                    @Override
                    public void onAssign(ButtonBean bean) {
                        if (!TextUtils.isEmpty(bean.getDocumentation())) {
                            String doc = bean.getDocumentation();
                            if (doc.contains("isok")) {
                                int index = doc.indexOf("isok");
                                mBtnType = "isok";
                                mBtnValue = doc.subSequence(index + 7, index + 8).toString();

                            } else if (doc.contains("btntype:")) {
                                int index = doc.indexOf("btntype:");
                                mBtnType = "btntype";
                                mBtnValue = doc.subSequence(index + 8, index + 9).toString();
                            }
                        }
                        assignData(bean.getName());
                    }

                    @Override
                    public void onCommit(ButtonBean bean) {
                        if (!TextUtils.isEmpty(bean.getDocumentation())) {
                            String doc = bean.getDocumentation();
                            if (doc.contains("isok")) {
                                int index = doc.indexOf("isok");
                                mBtnType = "isok";
                                mBtnValue = doc.subSequence(index + 7, index + 8).toString();

                            } else if (doc.contains("btntype:")) {
                                int index = doc.indexOf("btntype:");
                                mBtnType = "btntype";
                                mBtnValue = doc.subSequence(index + 8, index + 9).toString();
                            }
                        }
                        commitData(bean.getName());
                    }

                    @Override
                    public void onDelete(ButtonBean bean) {

                    }

                    @Override
                    public void onCancel(ButtonBean bean) {

                    }
                });
                dialog.show();
                break;
            case 3:
                commitData(tv_right.getText().toString());
                break;
        }

    }

    /**
     * Builds the same column map as commitData, but adds a party_grid_info sub-table and, instead
     * of posting, hands the bean to EventAssignFragment. Its ASSIGN_REASON back event then closes
     * this screen.
     */
    private void assignData(String action) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
            String colName = entry.getKey();
            ViewHolder viewHolder = entry.getValue();
            String etText = null;
            String tvText = null;
            if (viewHolder.etContent != null) {
                etText = viewHolder.etContent.getText().toString();
            }
            if (viewHolder.tvContent != null) {
                tvText = viewHolder.tvContent.getText().toString();
            }

            StringBuilder builder_order = new StringBuilder();
            String realValue = viewHolder.realValue;
            // Rows with no uploaded photos skip URL assembly, so builder_order stays empty for
            // them.
            if (viewHolder.fileSize == 0) {

            } else {
                List<String> tempStr = new ArrayList<>();
                // Takes this row's fileSize URLs from the tail of mPhotoList. Uploads run last
                // file first, so reading backwards restores the picked order. Example: files
                // [a,b,c] upload as c, b, a, giving mPhotoList [uC,uB,uA]; i runs 2, 1, 0 and
                // builds "uA,uB,uC", with a comma after each but the last.
                for (int i = mPhotoList.size() - 1; i >= mPhotoList.size() - viewHolder.fileSize; i--) {
                    if (i > mPhotoList.size() - viewHolder.fileSize) {
                        builder_order.append(mPhotoList.get(i)).append(",");
                    } else {
                        builder_order.append(mPhotoList.get(i));
                    }
                    tempStr.add(mPhotoList.get(i));
                }
                // Dropping the consumed URLs leaves the next photo row's URLs at the new tail.
                // This works because files were queued in mHolderMap order and are read back here
                // in that same order.
                mPhotoList.removeAll(tempStr);
            }
            // Value order: realValue (select code), then edit text, then display text, then the
            // joined photo URLs, which are empty for rows without photos.
            if (mWork) {
                if (realValue != null) {
                    map.put(colName, realValue);
                } else {
                    if (TextUtils.isEmpty(etText)) {
                        if (!TextUtils.isEmpty(tvText)) {
                            etText = tvText;
                        } else {
                            etText = builder_order.toString();
                        }
                    }
                    map.put(colName, etText);
                }
            } else {
                // While mWork is false, the two level-3 columns are left out of the map entirely.
                if (colName.equals("grid_process_image") || colName.equals("grid_suggest")) {

                } else {
                    if (realValue != null) {
                        map.put(colName, realValue);
                    } else {
                        if (TextUtils.isEmpty(etText)) {
                            if (!TextUtils.isEmpty(tvText)) {
                                etText = tvText;
                            } else {
                                etText = builder_order.toString();
                            }
                        }
                        map.put(colName, etText);
                    }
                }
            }
        }
        // Payload: an insert into table party_grid with cols [grid_level] and the column map, and
        // an info block that starts process pbbase_grid_process at PROCESS_START with empty ids
        // and the button name as the action.
        SaveProcessBean bean = new SaveProcessBean();
        MainData mainData = new MainData();
        PartyGrid grid = new PartyGrid();
        grid.setTab("party_grid");
        List<String> list = new ArrayList<>(1);
        list.add("grid_level");
        grid.setCols(list);
        grid.setOperType("ins");
        grid.setData(map);
        mainData.setParty_grid(grid);

        SubsData subsData = new SubsData();
        PartyGridInfo gridInfo = new PartyGridInfo();
        gridInfo.setTab("party_grid_info");
        gridInfo.setOperType("ins");
        subsData.setParty_grid_info(gridInfo);

        InfoData infoData = new InfoData();
        infoData.setAction(action);//下一步
        infoData.setAssignUserId("");

        infoData.setBusenessId("");
        infoData.setKey("pbbase_grid_process");
        infoData.setProcessInstanceId("");
        infoData.setProcessNodeId("PROCESS_START");
        infoData.setTaskId("");

        bean.setMain(mainData);
        bean.setSubs(subsData);
        bean.setInfo(infoData);
        HashMap<String, String> processMap = new HashMap<>();
        // processData is attached only when a button's documentation yielded both a key and a
        // value.
        if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
            processMap.put(mBtnType, mBtnValue);
            bean.setProcessData(processMap);
        }
        // The bean travels to the assignment screen as a Serializable argument; the submission is
        // made from there, not here.
        BaseFragment eventAssignFragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventAssignFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveProcessBean", bean);
        eventAssignFragment.setArguments(bundle);
        eventAssignFragment.setCustomFragmentBackListener(ASSIGN_REASON, this);
        replaceChildContainer(eventAssignFragment, true);
    }

    /**
     * Builds the column map exactly as assignData does, without the sub-table, and posts the bean
     * as a JSON body; the SAVE_PROCESS reply leaves the screen and triggers AutoRefresh.
     */
    private void commitData(String action) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
            String colName = entry.getKey();
            ViewHolder viewHolder = entry.getValue();
            String etText = null;
            String tvText = null;
            if (viewHolder.etContent != null) {
                etText = viewHolder.etContent.getText().toString();
            }
            if (viewHolder.tvContent != null) {
                tvText = viewHolder.tvContent.getText().toString();
            }

            StringBuilder builder_order = new StringBuilder();
            String realValue = viewHolder.realValue;
            if (viewHolder.fileSize == 0) {

            } else {
                List<String> tempStr = new ArrayList<>();
                // Same tail consumption of mPhotoList as in assignData, so each photo row gets its
                // own URLs in picked order.
                for (int i = mPhotoList.size() - 1; i >= mPhotoList.size() - viewHolder.fileSize; i--) {
                    if (i > mPhotoList.size() - viewHolder.fileSize) {
                        builder_order.append(mPhotoList.get(i)).append(",");
                    } else {
                        builder_order.append(mPhotoList.get(i));
                    }
                    tempStr.add(mPhotoList.get(i));
                }
                mPhotoList.removeAll(tempStr);
            }
            if (mWork) {
                if (realValue != null) {
                    map.put(colName, realValue);
                } else {
                    if (TextUtils.isEmpty(etText)) {
                        if (!TextUtils.isEmpty(tvText)) {
                            etText = tvText;
                        } else {
                            etText = builder_order.toString();
                        }
                    }
                    map.put(colName, etText);
                }
            } else {
                if (colName.equals("grid_process_image") || colName.equals("grid_suggest")) {

                } else {
                    if (realValue != null) {
                        map.put(colName, realValue);
                    } else {
                        if (TextUtils.isEmpty(etText)) {
                            if (!TextUtils.isEmpty(tvText)) {
                                etText = tvText;
                            } else {
                                etText = builder_order.toString();
                            }
                        }
                        map.put(colName, etText);
                    }
                }
            }
        }
        SaveProcessBean bean = new SaveProcessBean();
        MainData mainData = new MainData();
        PartyGrid grid = new PartyGrid();
        grid.setTab("party_grid");
        List<String> list = new ArrayList<>(1);
        list.add("grid_level");
        grid.setCols(list);
        grid.setOperType("ins");
        grid.setData(map);
        mainData.setParty_grid(grid);

        InfoData infoData = new InfoData();
        infoData.setAction(action);//下一步
        infoData.setAssignUserId("");

        infoData.setBusenessId("");
        infoData.setKey("pbbase_grid_process");
        infoData.setProcessInstanceId("");
        infoData.setProcessNodeId("PROCESS_START");
        infoData.setTaskId("");

        bean.setMain(mainData);
        bean.setInfo(infoData);
        HashMap<String, String> processMap = new HashMap<>();
        if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
            processMap.put(mBtnType, mBtnValue);
            bean.setProcessData(processMap);
        }
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/act/activitiMain/saveProcessData.htm";
        // The bean is sent as the JSON body, and the form map stays empty.
        requestVo.isAsJsonContent = true;
        requestVo.jsonParam = JsonUtils.writeValueAsString(bean);
        requestVo.requestDataMap = new HashMap<>();
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                },
                JsonLoader.MethodType.MethodType_Post, SAVE_PROCESS);
    }

    @Override
    public void OnFragmentBackDataEvent(int tag, int resultCode, Object data) {
        switch (tag) {
            case GET_LON_AND_LAT:
                Map<String, String> dataMap = (Map<String, String>) data;
                String lat = dataMap.get("lat");
                String lng = dataMap.get("lng");
                break;
            case ASSIGN_REASON:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * One form row. Only the fields for its show type are set and the rest stay null, which is why
     * the payload builders null-check etContent and tvContent.
     */
    public class ViewHolder {
        public LinearLayout linearLayout;
        //文本框
        public TextView tvName;
        public EditText etContent;

        //下拉框
        public TextView tvContent;

        //图片选择器
        public AllShowGridView gridViewPic;
        /**
         * Number of files this row had at the last submit. updatePhoto sets it, and the payload
         * builders read it to know how many URLs to take from the tail of mPhotoList.
         */
        private int fileSize;
        /**
         * Set only by a select row's popup choice; when non-null it wins over any text.
         */
        public String realValue;
        /**
         * The column's index in the server list; used as the reply tag for selects and as the
         * request code for the photo picker.
         */
        public int viewTag;
        public String colsType;
        /**
         * The grid adapter's list: the chosen paths plus the add-photo marker when there are fewer
         * than five.
         */
        public ArrayList<String> imagePaths = new ArrayList<>();
        /**
         * Chosen paths without the marker; used for the preview and copied into the upload queue.
         */
        public ArrayList<String> waitList = new ArrayList<>();
        public ArrayList<String> photoList = new ArrayList<>();
        public TextView tv_size;
        /**
         * File objects for the current selection, rebuilt on every picker result and gathered by
         * updatePhoto.
         */
        public ArrayList<File> picFiles = new ArrayList<>();
    }

    /**
     * Replaces the row's photo list with paths. For example, three paths give imagePaths
     * [p1,p2,p3,marker] and show "3/5"; five paths give no marker and show "5/5".
     */
    private void loadAdapter(ViewHolder viewHolder, ArrayList<String> paths) {
        if (viewHolder.imagePaths.size() > 0) {
            viewHolder.imagePaths.clear();
        }
        if (viewHolder.waitList.size() > 0) {
            viewHolder.waitList.clear();
        }
        viewHolder.imagePaths.addAll(paths);
        if (paths != null && paths.size() > 0) {
            viewHolder.tv_size.setVisibility(View.VISIBLE);
            // The count is taken before the marker is added, so it counts real photos only.
            viewHolder.tv_size.setText(viewHolder.imagePaths.size() + "/5");
        }
        if (viewHolder.imagePaths.size() < 5) {
            viewHolder.imagePaths.add(cameraCode);
        }
        viewHolder.waitList.addAll(paths);
        // A new adapter is set each time so the grid shows the rebuilt list.
        viewHolder.gridViewPic.setAdapter(new PicEditGridAdapter(mContext, viewHolder.imagePaths));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
                ViewHolder holder = entry.getValue();
                if (holder.viewTag == requestCode) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    holder.picFiles.clear();
                    for (int i = 0; i < photos.size(); i++) {
                        File file = new File(photos.get(i));
                        holder.picFiles.add(file);
                    }
                    loadAdapter(holder, photos);
                }
            }
        }
    }

    /**
     * Clears the shared upload lists, gathers each photo row's files and paths in mHolderMap
     * order, and starts uploading from the last file.
     */
    private void updatePhoto() {
        files.clear();
        mWaitList.clear();
        mPhotoList.clear();
        for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
            ViewHolder holder = entry.getValue();
            if (holder.picFiles != null && holder.picFiles.size() != 0) {
                // fileSize is recorded here, so the payload builders later know how many URLs
                // belong to this row.
                holder.fileSize = holder.picFiles.size();
                files.addAll(holder.picFiles);
                mWaitList.addAll(holder.waitList);
            }
        }
        // With nothing to upload, the payload is built right away.
        if (files.size() == 0) {
            saveProcess();
        } else {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("msgId", UUidUtils.getUUID());
            // Each request sends a fresh msgId and the file's MD5. For example, with three files,
            // index 2 goes first and the queue drops to two; each success then sends index 1, then
            // index 0, and then calls saveProcess.
            mHashMap.put("md5", MD5.getFileMD5(files.get(mWaitList.size() - 1)));
            uploadImage(files.get(mWaitList.size() - 1), mHashMap,
                    "http://203.0.113.1:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm");
            mWaitList.remove(mWaitList.size() - 1);
        }
    }


    //上传图片
    private void uploadImage(final File file, final HashMap<String, String> mHashMap, final String url) {
        // The wait dialog is shown for each upload and hidden only after the final success or on a
        // failure.
        showWaitDialog();
        AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {

            @Override
            protected String doInBackground(Integer... params) {
                // A blocking upload on AsyncTask's background thread that returns the raw response
                // text; onPostExecute then runs on the main thread.
                return UploadFiles.UploadFileSync(file, url, mHashMap);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty response stops the chain with a toast; saveProcess is not called, so
                // nothing is submitted.
                if (TextUtils.isEmpty(result)) {
                    hideWaitDialog();
                    ToastShow.toastShow("上传图片失败，请稍后重试", Toast.LENGTH_SHORT);
                    return;
                }
                VitoJsonTemplateBean<UploadImageBean> data = null;
                try {
                    // A parse error leaves data null and leads to the same failure toast below.
                    ObjectMapper mapper = JsonUtils.createObjectMapper();
                    data = mapper.readValue(result, new TypeReference<VitoJsonTemplateBean<UploadImageBean>>() {
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    int code = data.getCode();
                    if (code == 0) {
                        // 上传成功之后添加至mPhotoList用来添至数据库
                        String fileUrl = data.getData().getFileUrl();
                        if (fileUrl != null && !fileUrl.isEmpty()) {
                            // Only non-empty URLs are kept for the payload.
                            mPhotoList.add(fileUrl);
                        }
                        // Queued files remain, so the next upload starts from this callback,
                        // keeping uploads strictly one at a time.
                        if (mWaitList.size() > 0) {
                            HashMap<String, String> md5Map = new HashMap<String, String>();
                            md5Map.put("msgId", UUidUtils.getUUID());
                            md5Map.put("md5", MD5.getFileMD5(files.get(mWaitList.size() - 1)));
                            uploadImage(files.get(mWaitList.size() - 1), md5Map,
                                    "http://203.0.113.1:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm");
                            mWaitList.remove(mWaitList.size() - 1);
                        } else {
                            hideWaitDialog();
                            // All files are uploaded and their URLs collected, so the payload can
                            // now be built.
                            saveProcess();
                        }
                    } else {
                        hideWaitDialog();
                        // A non-zero reply code stops the chain and shows the server's message.
                        ToastShow.toastShow(data.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    hideWaitDialog();
                    ToastShow.toastShow("上传图片失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        };
        task.execute(1000);
    }
}
