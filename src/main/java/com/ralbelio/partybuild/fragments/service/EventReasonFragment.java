/*
 * Collects a free-text opinion and submits it together with a process record passed in through the
 * arguments. The header's right-hand text button sends it: when the "type" argument is "end" the
 * record goes to the end-process endpoint, otherwise to the save-process endpoint. Before sending,
 * the opinion replaces the data list of the record's party grid info, and every bare null in the
 * serialized JSON becomes an empty object. On a success response with code 0, the fragment
 * notifies its dialog-event listener, if one is set, and then goes back.
 */
package com.ralbelio.partybuild.fragments.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.EventDeptData;
import com.ralbelio.partybuild.data.SaveProcessBean;
import com.ralbelio.partybuild.widget.MyUserPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class EventReasonFragment extends BaseFragment {
    private EditText mEdit;
    private JsonLoader mJsonLoader;
    /**
     * The two request codes let onJsonDataGetSuccess tell a save response from an end response.
     */
    private static final int SAVE_PROCESS = 1001;
    private static final int END_PROCESS = 1002;
    private String mIsFirst;
    /**
     * Mutated on each submit: its party grid info data is replaced by the single current opinion,
     * so a repeated submit overwrites the opinion and does not append to it.
     */
    private SaveProcessBean mSaveProcessBean;
    private MyUserPopupWindow mPopupWindow;
    private ArrayList<EventDeptData> mUserList;
    /**
     * Compared against "end" in the click handler, so the "type" argument must be supplied and
     * non-null.
     */
    private String mType;
    private String mUserId;
    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_process_event_reason, null);
        return view;
    }

    @Override
    public void findViews() {
        mEdit = ViewFindUtils.find(rootView, R.id.et_edit);
    }

    @Override
    public void initHeader() {
        // The right header text acts as the submit button; its click handler is attached in
        // setListener.
        header.mRightText.setText("提交");
        header.mRightText.setTextColor(getResources().getColor(R.color.white));
        header.mRightText.setBackgroundResource(R.drawable.bg_header_right_text);
        header.mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContent() {
        Bundle bundle = getArguments();
        header.setTitle(bundle.getString("title"));
        mSaveProcessBean = (SaveProcessBean) bundle.getSerializable("saveProcessBean");
        mType = bundle.getString("type");
        // One loader is created here and reused by every submit, so a click must come after
        // initContent has run.
        mJsonLoader = new JsonLoader(mContext, this);
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        super.onJsonDataGetSuccess(data, requestCode);
        VitoJsonTemplateBean<String> vcb = (VitoJsonTemplateBean<String>) data;
        // Any non-zero code is ignored: no callback fires and the screen stays open.
        if (vcb.getCode() == 0) {
            switch (requestCode) {
                case SAVE_PROCESS: {
                    if (mCustomDialogEventListener != null) {
                        // Passes the fragment's mRequestCode with -1 and no data, then goes back,
                        // so the listener is told before this screen closes.
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, null);
                    }
                    getActivity().onBackPressed();
                    break;
                }
                case END_PROCESS:{
                    if (mCustomDialogEventListener != null) {
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, null);
                    }
                    getActivity().onBackPressed();
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        super.onJsonDataGetFailed(errorCode, message, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener() {
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mType.equals("end")){
                    endProcess();
                }else{
                    rejectProcess();
                }
            }
        });
    }

    /**
     * Posts the record to the end-process endpoint under END_PROCESS.
     */
    private void endProcess() {
        ArrayList<HashMap<String, String>> opinions = new ArrayList<>();
        HashMap<String, String> opinion = new HashMap<>();
        // The opinion is sent as a one-element list holding a map with the single key "grid_exam".
        opinion.put("grid_exam", mEdit.getText().toString());
        opinions.add(opinion);
        mSaveProcessBean.getSubs().getParty_grid_info().setData(opinions);

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/endProcess.htm";
        rv.isAsJsonContent = true;
        // The serialized record, with nulls outside strings turned into {}, is sent in jsonParam
        // with isAsJsonContent set and an empty requestDataMap.
        rv.jsonParam = nullToEmptyObject(JsonUtils.writeValueAsString(mSaveProcessBean));
        rv.requestDataMap = new HashMap<>();
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
        }, JsonLoader.MethodType.MethodType_Post, END_PROCESS);
    }

    /**
     * Same payload as endProcess, but posted to the save-process endpoint under SAVE_PROCESS.
     */
    private void rejectProcess() {
        ArrayList<HashMap<String, String>> opinions = new ArrayList<>();
        HashMap<String, String> opinion = new HashMap<>();
        opinion.put("grid_exam", mEdit.getText().toString());
        opinions.add(opinion);
        mSaveProcessBean.getSubs().getParty_grid_info().setData(opinions);

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/saveProcessData.htm";
        rv.isAsJsonContent = true;
        rv.jsonParam = nullToEmptyObject(JsonUtils.writeValueAsString(mSaveProcessBean));
        rv.requestDataMap = new HashMap<>();
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
        }, JsonLoader.MethodType.MethodType_Post, SAVE_PROCESS);
    }

    private void commitProcess() {
        ArrayList<HashMap<String, String>> opinions = new ArrayList<>();
        HashMap<String, String> opinion = new HashMap<>();
        opinion.put("grid_exam", mEdit.getText().toString());
        opinions.add(opinion);
        mSaveProcessBean.getSubs().getParty_grid_info().setData(opinions);

        String jsonParam = nullToEmptyObject(JsonUtils.writeValueAsString(mSaveProcessBean));

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/saveProcessData.htm";
        rv.isAsJsonContent = true;
        rv.jsonParam = jsonParam;
        rv.requestDataMap = new HashMap<>();
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {}, JsonLoader.MethodType.MethodType_Post, SAVE_PROCESS);
    }

    /**
     * Copies the JSON text and replaces each null literal outside a string with {}, leaving string
     * contents as they are, so {"a":null,"b":"null"} becomes {"a":{},"b":"null"}. The input must
     * not be null, since its length is read first.
     */
    private static String nullToEmptyObject(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                sb.append(c);
                // The character after a backslash is copied without being checked, so an escaped
                // quote such as \" does not end the string early.
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
                sb.append(c);
            } else if (json.startsWith("null", i)) {
                sb.append("{}");
                i += 3;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
