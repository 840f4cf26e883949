/*
 * Composes and sends a new forum post made of text, @-mentioned users, #topic tags, up to a
 * server-set number of images and an optional location. On start it requests the posting rule, and
 * only its successful response sizes and sets up the image grid. Users, tags and the location come
 * back from child fragments through OnFragmentBackDataEvent, keyed by request code. Images come
 * back from the PhotoPicker and PhotoPreview activities through onActivityResult. Pressing send
 * uploads the pending images one at a time, last path first, through a shared UploadCallback. Once
 * the wait list is empty it posts the assembled InteractionCommitBean, then tells the opener
 * RESULT_OK and leaves the screen.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.controller.AddressHelper;
import com.ralbelio.partybuild.data.InteractionCommitBean;
import com.ralbelio.partybuild.data.InteractionTag;
import com.ralbelio.partybuild.data.InteractionUser;
import com.ralbelio.partybuild.data.RuleBean;
import com.ralbelio.partybuild.data.RuleData;
import com.ralbelio.partybuild.data.UploadImageBean;
import com.ralbelio.partybuild.fragments.map.AddressMapFragment;
import com.ralbelio.partybuild.utils.UploadCallback;
import com.ralbelio.partybuild.utils.UploadHelper;
import com.ralbelio.partybuild.widget.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Acts as its own back-listener for child fragments and as the click listener for the toolbar
 * icons.
 */
public class InteractionMessageFragment extends BaseFragment implements BaseFragment.ICustomFragmentBackListener, View.OnClickListener {
    /**
     * Image limit used when the rule response carries no maximum picture number.
     */
    private static final int DEFAULT_IMAGE_COUNT = 5;                    // 默认的图片选取数量
    /**
     * These codes serve as JsonLoader http ids (QUERY_RULE, COMMIT_DATA), child-fragment result
     * codes (QUERY_USER, QUERY_TAG, GET_LON_AND_LAT) and activity request codes
     * (REQUEST_CAMERA_CODE, REQUEST_PREVIEW_CODE), so they must stay distinct.
     */
    private static final int QUERY_USER = 1001;                         // 请求 用户列表
    private static final int QUERY_TAG = 1002;                          // 请求 话题标签列表
    private static final int COMMIT_DATA = 1003;                        // 提交数据
    private static final int REQUEST_CAMERA_CODE = 1004;                // 请求相册
    private static final int REQUEST_PREVIEW_CODE = 1005;               // 请求预览
    private static final int GET_LON_AND_LAT = 1006;                    // 获取经纬度
    private static final int QUERY_RULE = 1007;                         // 请求规则

    private MentionEditText mEtContent;                                 // 输入框
    private AllShowGridView mGridView;                                  // 图片展示控件
    private ImageView mIvLocation;
    private ImageView mIvUser;
    private ImageView mIvGallery;
    private ImageView mIvTag;
    private JsonLoader mJsonLoader;
    private LayoutInflater mInflater;
    private UploadHelper.UploadInfo mUploadInfo;
    private TextView mTvLocation;
    private LinearLayout mLocationLayout;
    private ImageView mIvClose;
    
    private RuleBean mRuleBean;                                          //  规则JavaBean

    /**
     * One user name is appended for each user picked; it is sent as the post's ats list.
     */
    ArrayList<String> mUserList = new ArrayList<>();                    // @的用户列表
    /**
     * One tag id is appended for each topic picked; it is sent as the post's topics list.
     */
    ArrayList<String> mTopicList = new ArrayList<>();                   // 话题Id集合
    /**
     * Backing list of MyGridAdapter; besides real paths it may end with the "100" marker, which
     * draws the add tile.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();          // 图片展示的集合
    /**
     * Paths still to upload; uploads take the last element and remove it, so the list shrinks from
     * the end.
     */
    private ArrayList<String> mWaitList = new ArrayList<>();            // 等待上传的集合
    /**
     * Uploaded URLs are inserted at index 0, so reversed upload order yields the selection order.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();           // 上传成功的图片url集合
    /**
     * Stays null until the first pick; it is passed back to PhotoPicker as the preselection.
     */
    private ArrayList<String> mOriginalList;                            // Photopicker组件返回的原集合
    /**
     * Zero until the rule response arrives, and then the maximum number of selectable images.
     */
    private int mImageCount;
    /**
     * Both coordinates stay null until a location is returned; commitData sends a location only
     * when both are set.
     */
    private String mLat;
    private String mLng;

    @Override
    public View getContentView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fg_interaction_message, null);
        return v;
    }

    @Override
    public void findViews() {
        mEtContent = (MentionEditText) ViewFindUtils.find(rootView, R.id.et_content);
        mGridView = (AllShowGridView) ViewFindUtils.find(rootView, R.id.all_show_grid);
        mIvLocation = (ImageView) ViewFindUtils.find(rootView, R.id.iv_location);
        mIvUser = (ImageView) ViewFindUtils.find(rootView, R.id.iv_user);
        mIvGallery = (ImageView) ViewFindUtils.find(rootView, R.id.iv_gallery);
        mIvTag = (ImageView) ViewFindUtils.find(rootView, R.id.iv_tag);
        mLocationLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_location);
        mIvClose = (ImageView) ViewFindUtils.find(rootView, R.id.iv_close);
        mTvLocation = (TextView) ViewFindUtils.find(rootView, R.id.tv_location);
    }

    @Override
    public void initHeader() {
        header.setTitle("活动广场-新主题", ContextCompat.getColor(mContext, R.color.black));
        header.setTitleSize(16, false);
        header.mRightText.setText("发送");
        header.mRightText.setTextSize(14);
        header.mRightText.setTextColor(getResources().getColor(R.color.white));
        header.mRightText.setBackgroundResource(R.drawable.bg_header_right_text);
        header.mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContent() {
        // The loader reports back to this fragment's onJsonDataGetSuccess / onJsonDataGetFailed.
        mJsonLoader = new JsonLoader(getActivity(), this);
        mInflater = LayoutInflater.from(getContext());
        // The image grid is only initialised when this request succeeds, so the gallery area stays
        // empty until then.
        requestRule();
    }

    private void requestRule() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/party/bbs/getRule.htm";
        vo.requestDataMap = new HashMap<String, Object>();
        // An empty POST body; the reply arrives in onJsonDataGetSuccess under QUERY_RULE.
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<RuleData>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_RULE);
    }

    @Override
    public void setListener() {
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending always goes through the upload chain first; commitData runs only after
                // every pending image has been handled.
                sendImage();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when exactly one character was added, such as a keystroke, not a
                // paste of several characters.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    // The newly inserted character sits at index start.
                    char charAt = s.toString().charAt(start);
                    int selectionStart = mEtContent.getSelectionStart();
                    if (charAt == '@') {
                        // Removes the typed '@' just before the cursor; the picked user is
                        // inserted later as a mention by OnFragmentBackDataEvent.
                        mEtContent.getText().delete(selectionStart - 1, selectionStart);//删除掉@
                        queryUser();
                    } else if (charAt == '#') {
                        // Same as for '@': the raw '#' is removed and the chosen tag is inserted
                        // later.
                        mEtContent.getText().delete(selectionStart - 1, selectionStart);//删除掉#
                        queryTag();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIvLocation.setOnClickListener(this);
        mIvGallery.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        mIvTag.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //查询用户
            case R.id.iv_user:
                queryUser();
                break;
            //话题
            case R.id.iv_tag:
                queryTag();
                break;
            //相册
            case R.id.iv_gallery:
                // Only reveals the grid; choosing images happens through the grid's add tile.
                mGridView.setVisibility(View.VISIBLE);
                break;
            //定位
            case R.id.iv_location:
                queryLocation();
                break;
            case R.id.iv_close:
                mLocationLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void queryLocation() {
        // Opens the map picker in the child container, passing the current located city and
        // isNeedLoc "false"; its result returns as GET_LON_AND_LAT.
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(AddressMapFragment.class);
        Bundle bundle = new Bundle();
        // Reads the city from the shared AddressHelper location, so a location must already have
        // been obtained there.
        String city = AddressHelper.getInstance().getmBDLocation().getCity();
        bundle.putString("cityName", city);
        bundle.putString("isNeedLoc", "false");
        fragment.setArguments(bundle);
        fragment.setCustomFragmentBackListener(GET_LON_AND_LAT, this);
        replaceChildContainer(fragment, true);
    }

    private void queryUser() {
        // The same picker fragment serves users and tags; the "from" argument selects the mode,
        // and the request code selects how the result is handled.
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(QueryUserAndTagFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "queryUser");
        fragment.setArguments(bundle);
        fragment.setCustomFragmentBackListener(QUERY_USER, this);
        replaceChildContainer(fragment, true);
    }

    private void queryTag() {
        BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(QueryUserAndTagFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "queryTag");
        fragment.setArguments(bundle);
        fragment.setCustomFragmentBackListener(QUERY_TAG, this);
        replaceChildContainer(fragment, true);
    }

    /**
     * 初始化GridView
     * @param count 最多可选的图片数量
     */
    private void initGridView(final int count) {
        // A single "100" marker is added first, so an empty selection shows just the add tile.
        mGridView.setNumColumns(3);
        mImagePaths.add("100");
        mGridView.setAdapter(new MyGridAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // A tap on the add tile opens the picker, limited to count images with the current
                // selection preselected; any other tap opens the preview at that position.
                if (mImagePaths.contains("100") && item.equals("100")) {
                    PhotoPicker.builder()
                            .setPhotoCount(count)
                            .setShowCamera(false)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .setSelected(mOriginalList)
                            .start(getActivity(), InteractionMessageFragment.this, REQUEST_CAMERA_CODE);
                } else{
                    // The preview receives mImagePaths, so it may include the "100" marker; the
                    // preview result handler strips it.
                    PhotoPreview.builder()
                            .setPhotos(mImagePaths)
                            .setCurrentItem(position)
                            .start(getActivity(), InteractionMessageFragment.this, REQUEST_PREVIEW_CODE);
                }
            }
        });
    }

    @Override
    public void onJsonDataGetSuccess(Object data, int httpid) {
        super.onJsonDataGetSuccess(data, httpid);
        hideWaitDialog();
        // Generic types are erased, so this cast succeeds for every response type; the QUERY_RULE
        // branch recasts to the RuleData form.
        VitoJsonTemplateBean<String> bean = (VitoJsonTemplateBean<String>) data;
        if (bean.getCode() == 0) {
            switch (httpid) {
                case COMMIT_DATA:
                    String data1 = bean.getData();
                    // Tells the fragment that opened this one that the post succeeded, using the
                    // request code it was opened with.
                    if (mCustomDialogEventListener != null) {
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, Activity.RESULT_OK, null);
                    }
                    // The wait dialog was hidden above, so leaving here ends the send flow.
                    getActivity().onBackPressed();
                    break;
                case QUERY_RULE:
                    VitoJsonTemplateBean<RuleData> bean2 = (VitoJsonTemplateBean<RuleData>) data;
                    // The rule sits one level deeper than the standard template, inside RuleData.
                    mRuleBean = bean2.getData().getData();
                    // Example: a maximum of "9" allows 9 images; a null maximum falls back to 5.
                    mImageCount = mRuleBean.getMaxPicnumber() != null ? Integer.valueOf(mRuleBean.getMaxPicnumber()) : DEFAULT_IMAGE_COUNT;
                    initGridView(mImageCount);
                    break;
            }
        } else {
            // Any non-zero code, for either request, only shows the server message and leaves the
            // state unchanged.
            ToastShow.toastShort(bean.getMsg());
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String error, int requestCode) {
        super.onJsonDataGetFailed(errorCode, error, requestCode);
        // On a network failure the dialog is closed; no retry is made.
        hideWaitDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the current selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<String> photos;
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                // The picker returns the whole new selection, not an addition, so it replaces the
                // previous one.
                mOriginalList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
               // 将返回的原集合赋值，并封装成文件集合
                files.clear();
                for (int i = 0; i < mOriginalList.size(); i++) {
                    File file = new File(mOriginalList.get(i));
                    files.add(file);
                }
                // Rebuilds the grid and the upload queue from the new selection.
                loadAdapter(mOriginalList);
                break;

            case REQUEST_PREVIEW_CODE:
                photos =   data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Strips the add-tile marker that was passed into the preview, so it never reaches
                // the selection or the upload queue.
                photos.remove("100");
                // Photos removed in the preview drop out of the selection the picker will
                // preselect next time.
                mOriginalList = photos;
                files.clear();
                for (int i = 0; i < photos.size(); i++) {
                    File file = new File(photos.get(i));
                    files.add(file);
                }
                loadAdapter(photos);
                break;
            default:
                break;
        }
    }

    /**
     * 加载适配器
     * @param paths 选中的图片路径
     */
    private void loadAdapter(ArrayList<String> paths) {
        // Both lists are rebuilt from paths on every call, so earlier selections never accumulate.
        if (mImagePaths.size() > 0) {
            mImagePaths.clear();
        }
        if (mWaitList.size()>0){
            mWaitList.clear();
        }
        mImagePaths.addAll(paths);
        // The add tile appears only while there is room: with a limit of 5, 3 paths give 4 tiles,
        // but 5 paths give 5 tiles and no add tile.
        if (mImagePaths.size() < mImageCount) {
            if (!mImagePaths.contains("100")) {
                mImagePaths.add("100");
            }
        }
        // The queue holds only real paths, never the marker, because it copies paths rather than
        // mImagePaths.
        mWaitList.addAll(paths);    // 把Photopicker返回的地址集合赋值给待上传集合
        // A new adapter is set rather than notifying the old one; both read the same mImagePaths.
        mGridView.setAdapter(new MyGridAdapter());
    }

    /**
     * 上传图片
     */
    private void sendImage() {
        // Each send gets a fresh UploadInfo, shared with the callback for the whole chain.
        mUploadInfo = new UploadHelper.UploadInfo();
        // One callback drives the whole chain: each completion removes the last queued path and
        // calls doUpload, which uploads the next path or commits once the queue is empty.
        UploadCallback callback = new UploadCallback(InteractionMessageFragment.this, mUploadInfo, mWaitList) {

            @Override
            public void doUpload() {
                UploadAttachAndSubmit(this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String result = responseInfo.result;
                ObjectMapper objectMapper = JsonUtils.createObjectMapper();
                VitoJsonTemplateBean<UploadImageBean> entity = null;
                try {
                    // A parse failure leaves entity null, and that is then treated like a server
                    // error.
                    entity = objectMapper.readValue(result,
                            new TypeReference<VitoJsonTemplateBean<UploadImageBean>>() {
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (entity == null || entity.getCode() != 0) {
                    // 上传出错
                    ToastShow.toastShow("文件上传失败", Toast.LENGTH_SHORT);
                } else {
                    // 成功
                    UploadImageBean uploadImageBean = entity.getData();
                    String fileUrl = uploadImageBean.getFileUrl();
                    // Example: queue [a, b, c] uploads c, then b, then a, giving [c'], [b', c']
                    // and then [a', b', c'].
                    mPhotoList.add(0, fileUrl);
                }
                // The path just uploaded is always the last one, because UploadAttachAndSubmit
                // sends the last element.
                mWaitList.remove(mWaitList.size() - 1);
                // The dialog is hidden before commitData runs; the commit request runs with no
                // wait dialog.
                if (mWaitList.isEmpty()) {
                    hideWaitDialog();
                }
                // The chain continues even after a failed upload; that image's URL is simply
                // missing from mPhotoList.
                doUpload();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // The dialog is hidden on the first failure, while any remaining uploads and the
                // commit still continue.
                hideWaitDialog();
                error.printStackTrace();
                ToastShow.toastShow("文件上传失败" + msg, Toast.LENGTH_SHORT);
                mWaitList.remove(mWaitList.size() - 1);
                doUpload();
            }
        };
        // Shown once for the whole chain; with an empty queue the call below goes straight to
        // commitData.
        showWaitDialog();
        UploadAttachAndSubmit(callback);
    }


    private void UploadAttachAndSubmit(UploadCallback callback) {
        // Uploads the tail of the queue; the callback's onSuccess / onFailure removes it and
        // re-enters here through doUpload.
        if (!mWaitList.isEmpty()) {
            UploadHelper.UploadFile(mWaitList.get(mWaitList.size() - 1), "http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm", callback);
        } else {
            //调用提交方法
            commitData();
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // The text as formatted by MentionEditText, including the inserted users and tags in its
        // own format.
        String charSequence = mEtContent.getFormatCharSequence().toString();

        InteractionCommitBean cBean = new InteractionCommitBean();
        cBean.setComment(charSequence);
        cBean.setTopics(mTopicList);
        cBean.setAts(mUserList);
        // ArrayList.toString yields a bracketed, comma-separated string such as "[u1, u2]", or
        // "[]" when nothing was uploaded.
        cBean.setPicture(mPhotoList.toString().trim());
        // Both coordinates arrive as strings from the map fragment and are parsed here; a
        // non-numeric value would throw NumberFormatException.
        if (mLat != null && mLng != null) {
            cBean.setLat(Double.valueOf(mLat));
            cBean.setLng(Double.valueOf(mLng));
            cBean.setLocation(mTvLocation.getText().toString());
        }
        RequestVo vo = new RequestVo();
        vo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/saveBbsManager.htm";
        vo.isAsJsonContent = true;
        // The bean is sent as a JSON body; the form map is left empty.
        vo.jsonParam = JsonUtils.writeValueAsString(cBean);
        vo.requestDataMap = new HashMap<String, Object>();
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<String>>() {
        }, JsonLoader.MethodType.MethodType_Post, COMMIT_DATA);
    }

    @Override
    public void OnFragmentBackDataEvent(int requestCode, int resultCode, Object data) {
        switch (requestCode) {
            // 用户列表的回调结果
            case QUERY_USER:
                // Each result is cast by request code, so the child fragment must return the
                // matching type: an InteractionUser, an InteractionTag, or a map of strings.
                InteractionUser user = (InteractionUser) data;
                mUserList.add(user.getUserName().toString());
                // Puts the mention where the typed '@' was removed, at the cursor.
                mEtContent.insert(user);
                break;
            case QUERY_TAG:
                InteractionTag tag = (InteractionTag) data;
                mTopicList.add(tag.getTagId().toString());
                mEtContent.insert(tag);
                break;
            case GET_LON_AND_LAT:
                mLocationLayout.setVisibility(View.VISIBLE);
                // The map fragment returns the keys lat, lng and detail; detail becomes the
                // displayed location text.
                Map<String, String > map = (Map<String, String>) data;
                mLat = map.get("lat");
                mLng = map.get("lng");
                mTvLocation.setText(map.get("detail"));
                break;
        }
    }

    /**
     * 为GridView服务的内部类适配器
     */
    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the add-tile marker when it is present.
            return mImagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mImagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: inflate and tag a view only when none is recycled.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_image, parent, false);
                holder.image = (RoundImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String mImagePath = mImagePaths.get(position);
            // The marker draws the add icon; every other entry is a local file path that Glide
            // loads directly.
            if (mImagePath.equals("100")){
                Glide.with(holder.image)
                        .load(R.drawable.add)
                        .apply(new RequestOptions()
                            .error(R.mipmap.default_error)
                            .placeholder(R.mipmap.default_error))
                        .into(holder.image);
            }else {
                Glide.with(holder.image)
                        .load(mImagePath)
                        .apply(new RequestOptions()
                            .error(R.mipmap.default_error)
                            .placeholder(R.mipmap.default_error))
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            RoundImageView image;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case; this fragment adds no back handling of its own.
        return false;
    }


    /**
     * Filled from the current selection in onActivityResult as File objects.
     */
    ArrayList<File> files = new ArrayList<>();
}
