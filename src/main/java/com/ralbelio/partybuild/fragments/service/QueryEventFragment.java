/*
 * A search form for events whose pick lists come from the server, with the chosen filters handed
 * on to EventSearchListFragment. Clicking the level, belong, classify or source field calls
 * queryType with that field's flag. The loader hands the reply back to onJsonDataGetSuccess with
 * the same flag, and the flag picks which field gets a drop-down popup. A pick writes the item's
 * name into the field and keeps its base code in a matching field. The status field uses a fixed
 * two-item list and the date fields use a date dialog. The search button packs every value into a
 * Bundle and opens the result list in the child container.
 */
package com.ralbelio.partybuild.fragments.service;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.widget.DateTimeSelectDialog;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QueryEventFragment extends BaseFragment {

    private TextView mTvLevel;
    private EditText mTvName;
    private EditText mTvCode;
    private TextView mTvClassify;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private Button mBtnSearch;
    private TextView mTvBelong;
    private TextView mTvSource;
    private MyPopupWindow mPopupWindow;
    private JsonLoader mJsonLoader;
    /**
     * Request flags handed to the loader and echoed back as the flag in onJsonDataGetSuccess,
     * where they choose which field the reply's popup belongs to, so they must stay distinct from
     * one another.
     */
    private static final int GRID_LEVEL = 1004;
    private static final int GRID_BELONG = 1005;
    private static final int GRID_CLASSIFY = 1006;
    private static final int GRID_SOURCE = 1007;
    /**
     * Base codes of the picked items, one per picker field. They stay null until the user picks
     * from that field's popup, and are put into the search Bundle as they are.
     */
    private String mBaseCodeLevel;
    private String mBaseCodeBelong;
    private String mBaseCodeClassify;
    private String mBaseCodeSource;
    private TextView tv_wanjie;
    private RadioGroup mRgCheck;
    private RadioButton mRbDoing;
    private RadioButton mRbFinish;
    /**
     * Index of the chosen status item as a string. The default "0" matches the first item's label,
     * which initContent sets on the status field.
     */
    private String mDataType = "0";


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_query_event, null);
    }

    @Override
    public void findViews() {
        mTvCode = ViewFindUtils.find(rootView, R.id.tv_code);
        tv_wanjie = ViewFindUtils.find(rootView, R.id.tv_wanjie);
        mTvName = ViewFindUtils.find(rootView, R.id.tv_name);
        mTvLevel = ViewFindUtils.find(rootView, R.id.tv_level);
        mTvBelong = ViewFindUtils.find(rootView, R.id.tv_grid_belong);
        mTvClassify = ViewFindUtils.find(rootView, R.id.tv_grid_classify);
        mTvSource = ViewFindUtils.find(rootView, R.id.tv_grid_classify_child);
        mTvStartTime = ViewFindUtils.find(rootView, R.id.tv_start_time);
        mTvEndTime = ViewFindUtils.find(rootView, R.id.tv_end_time);
        mBtnSearch = ViewFindUtils.find(rootView, R.id.btn_search);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        setSwipeBackEnable(false);
        // This fragment is the loader's callback, so replies arrive in onJsonDataGetSuccess or
        // onJsonDataGetFailed. queryType uses this loader, so it must exist before any picker
        // field is clicked.
        mJsonLoader = new JsonLoader(mContext, this);
        // Shows the first status item's label so the text agrees with the default mDataType of
        // "0".
        tv_wanjie.setText("未完结");
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int flag) {
        super.onJsonDataGetSuccess(data, flag);
        VitoJsonTemplateBean result = (VitoJsonTemplateBean) data;
        // Only a reply with code 0 opens a popup; any other code leaves the form unchanged and
        // shows nothing here.
        if(result.getCode() == 0) {
            switch (flag) {
                case GRID_LEVEL:
                    // The unchecked cast relies on the TypeReference in queryType, which parses
                    // the data as a list of InteractionTypeBean.
                    final ArrayList<InteractionTypeBean> levelList = (ArrayList<InteractionTypeBean>) result.getData();
                    // A new popup replaces mPopupWindow on every reply. The item listener closes
                    // over this reply's list, so the position maps to the same list the popup
                    // shows, and it dismisses whatever popup the field holds at click time.
                    mPopupWindow = new MyPopupWindow(mContext, levelList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvLevel.setText(levelList.get(position).getBaseName());
                            mBaseCodeLevel = levelList.get(position).getBaseCode();
                            mPopupWindow.dismiss();
                        }
                    });
                    // The popup takes the anchor field's current width, so it lines up under that
                    // field.
                    mPopupWindow.setWidth(mTvLevel.getWidth());
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件之前必须调用该方法
                    // Touching outside the popup closes it without changing the field or its base
                    // code.
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAsDropDown(mTvLevel);
                    break;
                case GRID_BELONG:
                    final ArrayList<InteractionTypeBean> belongList = (ArrayList<InteractionTypeBean>) result.getData();
                    mPopupWindow = new MyPopupWindow(mContext, belongList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvBelong.setText(belongList.get(position).getBaseName());
                            mBaseCodeBelong = belongList.get(position).getBaseCode();
                            mPopupWindow.dismiss();
                        }
                    });
                    mPopupWindow.setWidth(mTvBelong.getWidth());
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件之前必须调用该方法
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAsDropDown(mTvBelong);
                    break;
                case GRID_CLASSIFY:
                    final ArrayList<InteractionTypeBean> classifyList = (ArrayList<InteractionTypeBean>) result.getData();
                    mPopupWindow = new MyPopupWindow(mContext, classifyList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvClassify.setText(classifyList.get(position).getBaseName());
                            mBaseCodeClassify = classifyList.get(position).getBaseCode();
                            mPopupWindow.dismiss();
                        }
                    });
                    mPopupWindow.setWidth(mTvClassify.getWidth());
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件之前必须调用该方法
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAsDropDown(mTvClassify);
                    break;
                case GRID_SOURCE:
                    final ArrayList<InteractionTypeBean> sourceList = (ArrayList<InteractionTypeBean>) result.getData();
                    mPopupWindow = new MyPopupWindow(mContext, sourceList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvSource.setText(sourceList.get(position).getBaseName());
                            mBaseCodeSource = sourceList.get(position).getBaseCode();
                            mPopupWindow.dismiss();
                        }
                    });
                    mPopupWindow.setWidth(mTvSource.getWidth());
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件之前必须调用该方法
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAsDropDown(mTvSource);
                    break;
            }
        }

    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        super.onJsonDataGetFailed(errorCode, message, requestCode);
    }

    @Override
    public void setListener() {
        mTvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is sent as the request's checkeds value and selects which code list
                // the server returns; the flag routes the reply to the level field.
                queryType("gridType", GRID_LEVEL);
            }
        });

        tv_wanjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status list is built locally with names only and no base codes. The picked
                // position becomes mDataType, so choosing the second item sets "1".
                final ArrayList<InteractionTypeBean> beans = new ArrayList<>();
                InteractionTypeBean bean = new InteractionTypeBean();
                bean.setBaseName("未完结");
                beans.add(bean);
                InteractionTypeBean bean1 = new InteractionTypeBean();
                bean1.setBaseName("已完结");
                beans.add(bean1);

                mPopupWindow = new MyPopupWindow(mContext, beans, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_wanjie.setText(beans.get(position).getBaseName());
                        // Position 0 gives "0" and position 1 gives "1", and these are the only
                        // values this picker can produce.
                        mDataType = position+"";
                        mPopupWindow.dismiss();
                    }
                });
                mPopupWindow.setWidth(tv_wanjie.getWidth());
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击事件之前必须调用该方法
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.showAsDropDown(tv_wanjie);
            }
        });

        mTvBelong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType("grid_belong", GRID_BELONG);
            }
        });
        mTvClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType("grid_classify", GRID_CLASSIFY);
            }
        });
        mTvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryType("grid_source", GRID_SOURCE);
            }
        });

        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeSelectDialog dateTimeDialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.time_limit),
                        new DateTimeSelectDialog.SelectDialogListener() {
                            @Override
                            public void ReturnData(int year, int month, int day, int hour, int minute) {
                                Date date = new Date(year - 1900, month, day, hour, minute);
                                mTvStartTime.setText((year + "") + "-" + (month + 1) + "-" + day);
                            }
                        });
                // Only year, month and day are asked for, so the hour and minute passed back play
                // no part in the text.
                dateTimeDialog.setNeedTime(false);
                dateTimeDialog.setNeedDay(true);
                dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dateTimeDialog.show();
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeSelectDialog dateTimeDialog = new DateTimeSelectDialog(getActivity(), getResources().getString(R.string.time_limit),
                        new DateTimeSelectDialog.SelectDialogListener() {
                            @Override
                            public void ReturnData(int year, int month, int day, int hour, int minute) {
                                // Same as the start field, with a zero-based month shown plus one
                                // and no padding.
                                Date date = new Date(year - 1900, month, day, hour, minute);
                                mTvEndTime.setText((year + "") + "-" + (month + 1) + "-" + day);
                            }
                        });
                dateTimeDialog.setNeedTime(false);
                dateTimeDialog.setNeedDay(true);
                dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dateTimeDialog.show();

            }
        });

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result list from the current form state. The text fields give empty
                // strings when blank, while unpicked codes go in as null.
                Fragment f = FragmentFactory.getInstance().createFragment(EventSearchListFragment.class);
                Bundle b = new Bundle();
                b.putString("refreshtype", "both");
                b.putString("datatype", mDataType);
                // The code field's raw text is passed under gridId with no trimming or checks.
                b.putString("gridId", mTvCode.getText().toString());
                b.putString("name", mTvName.getText().toString());
                b.putString("level", mBaseCodeLevel);
                b.putString("belong", mBaseCodeBelong);
                b.putString("classify", mBaseCodeClassify);
                b.putString("source", mBaseCodeSource);
                // The dates are passed as the displayed text, in year-month-day form without
                // padding, or as the layout's initial text if no date was chosen.
                b.putString("startTime", mTvStartTime.getText().toString());
                b.putString("endTime", mTvEndTime.getText().toString());
                f.setArguments(b);
                replaceChildContainer(f, true);

            }
        });
    }

    /**
     * Builds a POST request with the given code type under checkeds. The TypeReference makes the
     * reply a VitoJsonTemplateBean wrapping a list of InteractionTypeBean. gridType travels with
     * the request as its flag and comes back to onJsonDataGetSuccess, which is how the reply finds
     * its field.
     */
    private void queryType(String type, int gridType) {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/basecode/getType.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("checkeds", type);
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<InteractionTypeBean>>>() {
                }, JsonLoader.MethodType.MethodType_Post,
                gridType);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false and does no back handling of its own.
        return false;
    }
}
