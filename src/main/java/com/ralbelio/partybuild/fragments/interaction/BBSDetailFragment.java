/*
 * Shows one discussion topic, fetched by the id passed in the arguments, with its author, text,
 * location, image grid and comment list, and lets the user like it, comment, reply, report, copy
 * or delete. initContent starts the detail and comment queries through one JsonLoader. Every
 * response comes back to onJsonDataGetSuccess, which branches on the integer request id given to
 * each load. The comment dialog, the send button and back handling share the reply target, floor
 * and edit-mode fields: they are set when the input panel opens and cleared after a send succeeds.
 */
package com.ralbelio.partybuild.fragments.interaction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bobomee.android.mentions.text.MentionTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.BBSCommentAdapter;
import com.ralbelio.partybuild.data.BBSDetailBean;
import com.ralbelio.partybuild.data.CommentData;
import com.ralbelio.partybuild.utils.MyLinkMovementMethod;
import com.ralbelio.partybuild.utils.Parser;
import com.ralbelio.partybuild.widget.CommentDialog;
import com.ralbelio.partybuild.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.type.TypeReference;

/**
 * 主题圈子
 */

public class BBSDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request ids: each load passes one, and onJsonDataGetSuccess switches on it to tell which
     * response arrived, so the values must stay distinct. REQUEST_PREVIEW_CODE is only handed to
     * the photo preview.
     */
    private static final int QUERY_DATA = 1001;
    private static final int GIVE_LIKE = 1002;
    private static final int QUERY_COMMENT = 1003;
    private static final int SEND_COMMENT = 1004;
    private static final int REPORT_COMMENT = 1005;
    private static final int DELETE_COMMENT = 1006;
    private static final int DELETE_REPLY = 1007;
    private static final int REQUEST_PREVIEW_CODE = 1008;

    private RecyclerView mRecyclerView;
    private MentionTextView mTvContent;
    private ImageView mIvImage;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvDiscuss;
    private TextView mTvAgree;
    private LinearLayout mBottomLayout;
    private LinearLayout mCommentLayout;
    private EditText mEtComment;
    private TextView mTvSend;
    /**
     * Rows from the last comment query. The adapter's click handler indexes into it by the
     * position stored in the tapped view's tag, so the list and the adapter must come from the
     * same response.
     */
    private ArrayList<CommentData> mCommentList;
    private AllShowGridView mGridView;
    private ImageView mIvArrow;
    private LinearLayout mLocationLayout;
    private TextView mTvLocation;
    /**
     * Topic id read from the arguments; it is sent with every request this screen makes.
     */
    private String mBBSId;
    private TextView mTvNum;
    private BBSDetailBean mDetailBean;
    /**
     * True while the input panel replaces the bottom bar; onBackPressed reads it to close the
     * panel instead of leaving the screen.
     */
    private boolean isEditMode = false;
    private JsonLoader mJsonLoader;
    private LayoutInflater mInflater;
    /**
     * Null means the next send is a top-level comment on the topic. It is set before the comment
     * dialog is built, because canDeleteComment reads it.
     */
    private String mReplyUserId; //评论内容创建人的ID
    private String mLat; //主题的纬度坐标
    private String mLng; //主题的经度坐标
    /**
     * Shared request object reused by the report, delete, like and send handlers, each of which
     * overwrites the URL and the data map before loading. queryData and queryComment build their
     * own instances instead.
     */
    RequestVo rv = new RequestVo();
    /**
     * Floor of the comment being replied to, sent as floorRep; null for a top-level comment.
     */
    private String mFloor;
    private String mCurrentId; //当前页面主题贴创建人的ID
    /**
     * Compared against the literal "true"; initHeader defaults it to "false" when the key is
     * absent.
     */
    private String isComment; //重评论列表跳转到主题详情,直接弹出输入框
    /**
     * Absolute image URLs built from the detail response; both the grid adapter and the photo
     * preview read this list by index.
     */
    private ArrayList<String> mImagePaths = new ArrayList<String>();

    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_bbs_detail, null);
        return view;
    }

    /**
     * Caches every widget used later; each cast must match the view type in the layout or a
     * ClassCastException is thrown.
     */
    @Override
    public void findViews() {
        mGridView = (AllShowGridView) ViewFindUtils.find(rootView, R.id.all_show_grid);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(rootView, R.id.recycler_view);
        mTvTitle = (TextView) ViewFindUtils.find(rootView, R.id.tv_title);
        mTvTime = (TextView) ViewFindUtils.find(rootView, R.id.tv_time);
        mTvContent = (MentionTextView) ViewFindUtils.find(rootView, R.id.mention_text_view);
        mIvImage = (ImageView) ViewFindUtils.find(rootView, R.id.iv_image);
        mTvDiscuss = (TextView) ViewFindUtils.find(rootView, R.id.tv_discuss);
        mTvAgree = (TextView) ViewFindUtils.find(rootView, R.id.tv_agree);
        mBottomLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_bottom);
        mCommentLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_comment);
        mEtComment = (EditText) ViewFindUtils.find(rootView, R.id.et_comment);
        mTvSend = (TextView) ViewFindUtils.find(rootView, R.id.tv_send);
        mIvArrow = (ImageView) ViewFindUtils.find(rootView, R.id.iv_arrow);
        mLocationLayout = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_location);
        mTvLocation = (TextView) ViewFindUtils.find(rootView, R.id.tv_location);
        mTvNum = (TextView) ViewFindUtils.find(rootView, R.id.tv_num);
    }

    @Override
    public void initHeader() {
        // The arguments carry the topic id under "bbsId" and an optional "isComment" flag.
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastShow.toastShort("参数异常");
            return;
        }
        mBBSId = bundle.getString("bbsId");
        // The default keeps isComment non-null when the caller omits the key, so the equals check
        // in initContent has a value to compare.
        isComment = bundle.getString("isComment", "false");
        header.setTitle("主题详情", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        // When the screen is opened from a comment list, the input panel is shown at once so the
        // user can type immediately.
        if (isComment.equals("true")) {
            mCommentLayout.setVisibility(View.VISIBLE);
        }
        // The loader must exist before the queries below and before any click handler fires, since
        // all of them load through it; results come back to this fragment's callbacks.
        mJsonLoader = new JsonLoader(getActivity(), this);
        // The touch listener lets tappable spans inside the content react, and the Parser
        // converter is installed before QUERY_DATA calls setText on this view.
        mTvContent.setOnTouchListener(MyLinkMovementMethod.getInstance());
        mTvContent.setParserConverter(new Parser());
        mInflater = LayoutInflater.from(getContext());
        // Both requests start together, so their responses may arrive in either order; each is
        // handled on its own under its request id.
        queryData();
        queryComment();
    }

    /**
     * 查询主题详情
     */
    private void queryData() {
        // A local RequestVo, so this call does not touch the shared rv field that the click
        // handlers overwrite.
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/queryBbsManagerById.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("bbsId", mBBSId);
        // The TypeReference gives Jackson the full generic type, so the response's data field is
        // parsed into a BBSDetailBean.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<BBSDetailBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_DATA);
    }

    /**
     * 获取评论列表
     */
    private void queryComment() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/comment/queryBbsCommentByPage.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("bbsId", mBBSId);
        // The response's data is a list wrapper whose rows hold CommentData; QUERY_COMMENT routes
        // it to the list setup.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<CommentData>>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_COMMENT);
    }


    @Override
    public void setListener() {
        mTvDiscuss.setOnClickListener(this); //讨论
        mTvAgree.setOnClickListener(this); //点赞
        mTvSend.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        // Opens a full-screen preview at the tapped index with deletion disabled. Grid positions
        // match mImagePaths indices because the adapter reads the same list.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PhotoPreview.builder()
                        .setPhotos(mImagePaths)
                        .setCurrentItem(i)
                        .setShowDeleteButton(false)
                        .start(getActivity(), BBSDetailFragment.this, REQUEST_PREVIEW_CODE);
            }
        });
    }

    @Override
    public void onJsonDataGetSuccess(Object response, int requestId) {
        super.onJsonDataGetSuccess(response, requestId);
        // Every response is cast to the template bean; a code other than 0 only shows the server
        // message, whatever the request was.
        VitoJsonTemplateBean parserBean = (VitoJsonTemplateBean) response;
        if (parserBean.getCode() == 0) {
            switch (requestId) {
                case QUERY_DATA:
                    mDetailBean = (BBSDetailBean) parserBean.getData();
                    // The author id is kept for canDeleteBBS and for the like and topic-report
                    // requests.
                    mCurrentId = mDetailBean.getUserId();
                    mTvTitle.setText(mDetailBean.getName());
                    mTvTime.setText(mDetailBean.getCreateTime());
                    mTvContent.setText(mDetailBean.getComment());
                    // A thumbs value of "0" shows the like button in gray; any other value shows
                    // it in red.
                    if (mDetailBean.getiSthumbs().equals("0")) {
                        mTvAgree.setTextColor(getResources().getColor(R.color.default_text_gray_color));
                    } else {
                        mTvAgree.setTextColor(getResources().getColor(R.color.red));
                    }
                    // The avatar path is relative and is joined to the server base. The image is
                    // cropped to a circle, and the same default icon serves as placeholder and as
                    // error image.
                    Glide.with(mContext).load("http://203.0.113.10:8092/pbbase.web/" + mDetailBean.getUserImg())
                            .apply(new RequestOptions().fitCenter().circleCrop().placeholder(R.drawable.default_icon_1).error(R.drawable.default_icon_1))
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(mIvImage);
                    String location = mDetailBean.getLocation();
                    // The location row is only made visible here, when the location is non-empty;
                    // nothing in this method hides it again.
                    if (!TextUtils.isEmpty(location)) {
                        mLocationLayout.setVisibility(View.VISIBLE);
                        mTvLocation.setText(location);
                    }
                    String picture = mDetailBean.getPicture();
                    String substring;
                    // Null, empty or "[]" skips the grid entirely.
                    if (!TextUtils.isEmpty(picture) && !picture.equals("[]")) {
                        // Drops the first and last characters of the string, which are the list
                        // brackets, and trims the remainder; for a string of length n this keeps
                        // characters 1 through n-2.
                        substring = picture.substring(1, picture.length() - 1).trim();
                        String[] split = substring.split(",");
                        for (String s : split) {
                            // Each comma-separated piece loses its first character before it is
                            // joined to the server base; the pieces are not trimmed individually.
                            String url = "http://203.0.113.10:8092/pbbase.web/" + s.substring(1);
                            mImagePaths.add(url);
                        }

                        // The adapter is set after mImagePaths is filled, so its getCount sees
                        // every path.
                        mGridView.setNumColumns(3);
                        mGridView.setAdapter(new MyGridAdapter());
                    }
                    break;
                case GIVE_LIKE:
                    // The like colour comes from comparing the server message with a fixed success
                    // text; any other message, such as the one for removing a like, turns the
                    // button gray.
                    if (parserBean.getMsg().equals("点赞成功!")) {
                        mTvAgree.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        mTvAgree.setTextColor(getResources().getColor(R.color.default_text_gray_color));
                    }
                    ToastShow.toastShort(parserBean.getMsg());
                    break;
                case QUERY_COMMENT:
                    VitoListJsonTempBean bean = (VitoListJsonTempBean) parserBean.getData();
                    // Rows may be null, in which case the count shows 0 and the adapter is still
                    // built with the null list.
                    mCommentList = bean.getRows();
                    if (mCommentList != null) {
                        mTvNum.setText(String.valueOf(mCommentList.size()));
                    } else {
                        mTvNum.setText("0");
                    }
                    // Builds a new adapter each time, so a refresh after a send or a delete
                    // replaces the whole list.
                    initRecyclerView();
                    break;
                case SEND_COMMENT:
                    //评论提交成功，收起键盘，重新获取评论列表
                    closeSoftInput();
                    mEtComment.setText("");
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mCommentLayout.setVisibility(View.GONE);
                    mReplyUserId = null;
                    mFloor = null;
                    isEditMode = false;
                    queryComment();
                    break;
                case REPORT_COMMENT:
                    ToastShow.toastShort(parserBean.getMsg());
                    break;
                case DELETE_COMMENT:
                    ToastShow.toastShort(parserBean.getMsg());
                    // The listener is optional; when present, the caller is told with result code
                    // -1 before this screen closes.
                    if (mCustomDialogEventListener != null)
                        mCustomDialogEventListener.OnFragmentBackDataEvent(mRequestCode, -1, null);
                    // After the topic is deleted there is nothing left to show, so the screen is
                    // popped.
                    getActivity().onBackPressed();
                    break;
                case DELETE_REPLY:
                    ToastShow.toastShort(parserBean.getMsg());
                    // Reloads the list so the deleted reply disappears.
                    queryComment();
                    break;
                default:
                    break;
            }
        } else {
            ToastShow.toastShort(parserBean.getMsg());
        }
    }


    /**
     * 初始化评论列表
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new BBSCommentAdapter(mCommentList, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position in the clicked view's tag; the cast
                // expects an Integer tag.
                final int position = (int) v.getTag();
                // Must run before canDeleteComment on the next line, which compares this id with
                // the logged-in user to decide the dialog's options; the value also remains set as
                // the reply target if Reply is chosen.
                mReplyUserId = mCommentList.get(position).getReplyUserid();
                new CommentDialog(mContext, canDeleteComment(), new CommentDialog.CommentDialogListener() {
                    @Override
                    public void onReply() {
                        // The floor is captured only on reply; together with mReplyUserId it makes
                        // the next send a reply to that comment.
                        mFloor = mCommentList.get(position).getFloor();
                        //回复评论
                        mBottomLayout.setVisibility(View.GONE);
                        mCommentLayout.setVisibility(View.VISIBLE);
                        isEditMode = true;
                        showKeyboard(mEtComment);
                    }

                    @Override
                    public void onReport() {
                        //举报评论
                        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/saveInform.htm";
                        rv.requestDataMap = new HashMap<>();
                        rv.requestDataMap.put("userId", mDetailBean.getUserId());
                        rv.requestDataMap.put("bbsId", mBBSId);
                        rv.requestDataMap.put("repId", mCommentList.get(position).getRepId());
                        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                        }, JsonLoader.MethodType.MethodType_Post, REPORT_COMMENT);
                    }

                    @Override
                    public void onCopy() {
                        //复制
                        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the comment's own text, not the topic content.
                        clip.setPrimaryClip(ClipData.newPlainText("simple text copy", mCommentList.get(position).getReplyComment()));
                        ToastShow.toastShort("内容已复制到剪贴板");
                    }

                    @Override
                    public void onDelete() {
                        //删除评论
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.delete_bbs_tip)
                                .positiveText(R.string.str_ok)
                                .negativeText(R.string.str_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The repId is read when the user confirms, using the
                                        // position captured when the dialog opened.
                                        String repId = mCommentList.get(position).getRepId();
                                        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/deleteBBSReplyByClient.htm";
                                        rv.requestDataMap = new HashMap<>();
                                        rv.requestDataMap.put("repId", repId);
                                        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                                        }, JsonLoader.MethodType.MethodType_Post, DELETE_REPLY);
                                        dialog.dismiss();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }).show();
            }
        }));
    }

    /**
     * 是否可以删除该评论,如果当前登录人ID和评论内容创建人ID不一样,不显示复制和删除
     */
    private boolean canDeleteComment() {
        // True only when the logged-in user's id equals mReplyUserId; a null mReplyUserId gives
        // false.
        return LoginResult.getInstance().getLoginData().getUserId().equals(mReplyUserId);
    }

    /**
     * 是否可以删除该主题,如果当前登录人ID和主题创建人ID不一样,不显示复制和删除
     */
    private boolean canDeleteBBS() {
        // Uses mCurrentId from the detail response; before that response arrives it is null, so
        // the result is false.
        return LoginResult.getInstance().getLoginData().getUserId().equals(mCurrentId);
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String err, int requestCode) {
        super.onJsonDataGetFailed(errorCode, err, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the host the back press was used to close the input panel; false
        // lets it proceed normally.
        if (isEditMode) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.GONE);
            isEditMode = false;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_discuss:
                //输入评论
                mReplyUserId = null;
                mFloor = null;
                mBottomLayout.setVisibility(View.GONE);
                mCommentLayout.setVisibility(View.VISIBLE);
                isEditMode = true;
                showKeyboard(mEtComment);
                break;
            case R.id.iv_arrow:
                //打开评论框
                new CommentDialog(mContext, canDeleteBBS(), new CommentDialog.CommentDialogListener() {
                    @Override
                    public void onReply() {
                        mReplyUserId = null;
                        mFloor = null;
                        mBottomLayout.setVisibility(View.GONE);
                        mCommentLayout.setVisibility(View.VISIBLE);
                        isEditMode = true;
                        showKeyboard(mEtComment);
                    }

                    @Override
                    public void onReport() {
                        // Reports the topic itself, so unlike the comment report no repId is sent.
                        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/saveInform.htm";
                        rv.requestDataMap = new HashMap<>();
                        rv.requestDataMap.put("userId", mCurrentId);
                        rv.requestDataMap.put("bbsId", mBBSId);
                        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                        }, JsonLoader.MethodType.MethodType_Post, REPORT_COMMENT);
                    }

                    @Override
                    public void onCopy() {
                        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text currently displayed in the content view.
                        clip.setPrimaryClip(ClipData.newPlainText("simple text copy", mTvContent.getText()));
                        ToastShow.toastShort("内容已复制到剪贴板");
                    }

                    @Override
                    public void onDelete() {
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.delete_bbs_tip)
                                .positiveText(R.string.str_ok)
                                .negativeText(R.string.str_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Deletes the whole topic; its response is routed under
                                        // DELETE_COMMENT, which closes the screen.
                                        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/deleteBBSManageByClient.htm";
                                        rv.requestDataMap = new HashMap<>();
                                        rv.requestDataMap.put("bbsId", mBBSId);
                                        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                                        }, JsonLoader.MethodType.MethodType_Post, DELETE_COMMENT);
                                        dialog.dismiss();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }).show();
                break;
            case R.id.tv_agree:
                //点赞
                rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/bbs/giveLike.htm";
                rv.requestDataMap = new HashMap<>();
                rv.requestDataMap.put("userId", mCurrentId);
                rv.requestDataMap.put("bbsId", mBBSId);
                mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                }, JsonLoader.MethodType.MethodType_Post, GIVE_LIKE);
                break;
            case R.id.tv_send:
                //提交评论
                String comment = mEtComment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastShow.toastShort("请填写评论");
                    return;
                }
                rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/comment/saveBbsComment.htm";
                rv.requestDataMap = new HashMap<>();
                rv.requestDataMap.put("bbsId", mBBSId);
                rv.requestDataMap.put("replyComment", mEtComment.getText().toString());
                // For a top-level comment both the reply target and the floor are null here.
                rv.requestDataMap.put("repedUserid", mReplyUserId);
                rv.requestDataMap.put("floorRep", mFloor);
                mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
                }, JsonLoader.MethodType.MethodType_Post, SEND_COMMENT);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered guards keep register and unregister paired across repeated resume and
        // pause cycles, so events are only received while the screen is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理Action
     */
    public synchronized void onEventMainThread(Action action) {
        //点击话题跳转到话题相关详情
        if (action.getmActionType().equals("topic")) {
            String topicsStr = action.getmContentName();
            String fragmentName = action.getFragmentName();
            BaseFragment topicDetailFragment = (BaseFragment) FragmentFactory.getInstance().createFragment(TopicMessageFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", fragmentName);
            bundle.putString("topicsStr", topicsStr);
            topicDetailFragment.setArguments(bundle);
            replaceChildContainer(topicDetailFragment, true);
        }
    }

    /**
     * Grid adapter over mImagePaths, recycling item views through a ViewHolder kept in the view
     * tag.
     */
    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return mImagePaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A new item view is inflated and tagged only when no recycled view is offered;
            // otherwise the holder is read back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_image, parent, false);
                viewHolder.image = (RoundImageView) view.findViewById(R.id.imageView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            String path = mImagePaths.get(i);
            // Glide is bound to the image view, so loading into a recycled view replaces the
            // request left from its previous position; the same drawable serves as placeholder and
            // error image.
            Glide.with(viewHolder.image)
                    .load(path)
                    .apply(new RequestOptions().error(R.mipmap.default_error).placeholder(R.mipmap.default_error))
                    .into(viewHolder.image);
            return view;
        }

        class ViewHolder {
            RoundImageView image;
        }
    }
}
