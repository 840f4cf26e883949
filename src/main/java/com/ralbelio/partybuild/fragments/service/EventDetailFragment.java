/*
 * Shows the details of one event. The EventDoingBean passed in the arguments fills the text views
 * at once, and its comma-separated picture paths feed a three-column grid. When the bean carries a
 * path, a GET request built from that path fetches process data. The success callback takes the
 * first record out of the nested response to show the suggestion text and a second picture grid.
 * Tapping a picture in either grid opens a full-screen preview of every picture in that grid,
 * starting at the tapped one.
 */
package com.ralbelio.partybuild.fragments.service;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.PicGridAdapter;
import com.ralbelio.partybuild.data.EventDoingBean;
import com.ralbelio.partybuild.data.GridAndMenuData;
import com.ralbelio.partybuild.data.ProcessEventMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.type.TypeReference;

public class EventDetailFragment extends BaseFragment {
    private JsonLoader mJsonLoader;
    /**
     * Request code passed to the loader for the process-data query; onJsonDataGetSuccess does not
     * branch on it because this fragment issues no other JSON request.
     */
    private static final int QUERY_JSON_DATA = 1002;
    /**
     * Request code that both picture grids use to start the photo preview with this fragment as
     * the target.
     */
    private static final int REQUEST_PREVIEW_CODE = 1001;
    private TextView mTvName, mTvLevel, mTvClassify, mTvBelong,
            mTvSource, mTvAddress, mTvDescribe, mTvSuggest;
    private AllShowGridView mGridViewPic, mGridViewPicProcess;
    private LinearLayout mContentLayout;
    /**
     * Read from the arguments in initContent; every later use, including the click handlers,
     * relies on it being set there.
     */
    private EventDoingBean mEventDoingBean;
    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_event_detail, null);
        return view;
    }

    @Override
    public void findViews() {
        // initContent and setResult write to these fields, so the views must be found before
        // either runs.
        mContentLayout = ViewFindUtils.find(rootView, R.id.ll_content);
        mTvName = ViewFindUtils.find(rootView, R.id.tv_name);
        mTvLevel = ViewFindUtils.find(rootView, R.id.tv_level);
        mTvClassify = ViewFindUtils.find(rootView, R.id.tv_classify);
        mTvBelong = ViewFindUtils.find(rootView, R.id.tv_belong);
        mTvSource  = ViewFindUtils.find(rootView, R.id.tv_source);
        mTvAddress = ViewFindUtils.find(rootView, R.id.tv_address);
        mTvDescribe = ViewFindUtils.find(rootView, R.id.tv_describe);
        mGridViewPic = ViewFindUtils.find(rootView, R.id.all_show_grid);
        mTvSuggest = ViewFindUtils.find(rootView, R.id.tv_suggest);
        mGridViewPicProcess = ViewFindUtils.find(rootView, R.id.grid_process);
    }

    @Override
    public void initHeader() {
        header.setTitle("事件查询详情", ContextCompat.getColor(mContext,R.color.black));
    }

    @Override
    public void initContent() {
        // The "eventDoingBean" key matches the one EventSearchListFragment puts when a row is
        // tapped; the argument must be present, since the bean is dereferenced right away.
        mEventDoingBean = (EventDoingBean) getArguments().getSerializable("eventDoingBean");

        if(!TextUtils.isEmpty(mEventDoingBean.getPath())){
            // substring(1) drops the first character of the path before joining it to the base
            // URL, so a path of "/a/b.htm" gives the base URL followed by "a/b.htm".
            String query_url = "http://203.0.113.10:8092/pbbase.web/"+mEventDoingBean.getPath().substring(1);
            queryJsonData(query_url);
        }

        mTvName.setText(mEventDoingBean.getGrid_name());
        mTvLevel.setText(mEventDoingBean.getGrid_level_name());
        mTvClassify.setText(mEventDoingBean.getGrid_classify_name());
        mTvBelong.setText(mEventDoingBean.getGrid_belong_name());
        mTvSource.setText(mEventDoingBean.getGrid_source_name());
        mTvAddress.setText(mEventDoingBean.getGrid_address());
        mTvDescribe.setText(mEventDoingBean.getGrid_describe());

        mGridViewPic.setNumColumns(3);

        final ArrayList<String> fileList = new ArrayList<>();
        String pic_url = mEventDoingBean.getGrid_picture();
        if (!TextUtils.isEmpty(pic_url)) {
            // Quotes are stripped and the whole string trimmed before splitting on commas, so
            // "\"/p1.jpg,/p2.jpg\"" yields "/p1.jpg" and "/p2.jpg"; single pieces are not trimmed.
            String[] pics = pic_url.replace("\"", "").trim().split(",");
            fileList.addAll(Arrays.asList(pics));
        }

        mGridViewPic.setAdapter(new PicGridAdapter(mContext, fileList));

        mGridViewPic.setOnItemClickListener (new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Full URLs are built at click time from the captured fileList, again dropping
                // each path's first character, so the preview gets absolute addresses while the
                // adapter gets the raw paths.
                ArrayList<String> photos = new ArrayList<String>();
                for (String s : fileList) {
                    photos.add("http://203.0.113.10:8092/pbbase.web/"+ s.substring(1));
                }
                // Preview opens on the tapped index i, without a delete button, and reports back
                // to this fragment under REQUEST_PREVIEW_CODE.
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(i)
                        .setShowDeleteButton(false)
                        .start(getActivity(), EventDetailFragment.this, REQUEST_PREVIEW_CODE);
            }
        });
    }

    /**
     * Sends a GET with an empty parameter map; a new JsonLoader is created on each call with this
     * fragment as the listener.
     */
    private void queryJsonData(String url){
        mJsonLoader = new JsonLoader(getActivity(), this);
        RequestVo rv = new RequestVo();
        rv.requestUrl = url;
        rv.requestDataMap = new HashMap<>();
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
        // The TypeReference fixes the response shape that onJsonDataGetSuccess casts the data back
        // to.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<GridAndMenuData>>>(){}, JsonLoader.MethodType.MethodType_Get, QUERY_JSON_DATA);
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestCode) {
        super.onJsonDataGetSuccess(data, requestCode);
        VitoJsonTemplateBean<List<GridAndMenuData>> vtb = (VitoJsonTemplateBean<List<GridAndMenuData>>) data;
        List<GridAndMenuData> gridAndMenuDatas = vtb.getData();
        // Walks the response as list, then main list, then row list, using only the first element
        // at each level; an empty or null level at any depth leaves the suggestion and process
        // grid untouched.
        if(gridAndMenuDatas != null && gridAndMenuDatas.size() != 0){
            GridAndMenuData gmd = gridAndMenuDatas.get(0);
            List<ProcessEventMain> eveMains = gmd.getMain();
            if(eveMains == null || eveMains.size() == 0){
                return;
            }
            ProcessEventMain pem = eveMains.get(0);
            List<HashMap<String, String>> eveList = pem.getData();
            if(eveList == null || eveList.size() == 0){
                return;
            }
            // Only the first row is read, and setResult uses just its "grid_suggest" and
            // "grid_process_image" keys.
            final HashMap<String, String> eveMap = eveList.get(0);
            pem.getCols();
            setResult(eveMap);
        }
    }
    private void setResult(HashMap<String, String> eveMap){
        String suggest = eveMap.get("grid_suggest");
        mTvSuggest.setText(suggest);
        String processImg = eveMap.get("grid_process_image");
        // With no process images the process grid keeps no adapter, so it shows nothing, while the
        // suggestion text has already been set.
        if (TextUtils.isEmpty(processImg)){
            return;
        }
        mGridViewPicProcess.setNumColumns(3);
        final ArrayList<String> fileList = new ArrayList<>();

        if (!TextUtils.isEmpty(processImg)) {
            // Same splitting as the event pictures: quotes removed, whole string trimmed, then
            // split on commas.
            String[] pics = processImg.replace("\"", "").trim().split(",");
            fileList.addAll(Arrays.asList(pics));
        }

        mGridViewPicProcess.setAdapter(new PicGridAdapter(mContext, fileList));

        mGridViewPicProcess.setOnItemClickListener (new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<String> photos = new ArrayList<>();
                for (String s : fileList) {
                    photos.add("http://203.0.113.10:8092/pbbase.web/"+ s.substring(1));
                }
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(i)
                        .setShowDeleteButton(false)
                        .start(getActivity(), EventDetailFragment.this, REQUEST_PREVIEW_CODE);
            }
        });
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

    }
}
