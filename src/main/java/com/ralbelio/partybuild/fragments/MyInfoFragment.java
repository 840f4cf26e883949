/*
 * Builds the home screen's personal page: a pull-to-zoom scroll view with a head section (avatar,
 * name and sign-in button) above two grids of function shortcuts. initContent inflates the views
 * first and fills the head from the current LoginResult. It then loads a JSON file whose quickList
 * and commonList groups become a 3-column grid and a 4-column grid. Tapping a grid cell looks up
 * an Action by the item's moduleurl and hands it to ActionParser. Sign-in state goes through
 * SignAndScoreHelper: onResume queries it, the sign button requests it, and the callbacks rewrite
 * the button text.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.viewholder.VitoGridItemDecoration;
import com.ralbelio.base.ui.widget.BadgeView;
import com.ralbelio.base.ui.widget.VitoOnChangeScrollView;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MyInfoAdapter;
import com.ralbelio.partybuild.data.FunItem;
import com.ralbelio.partybuild.data.GroupFuns;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;
import com.ralbelio.partybuild.helpers.SignAndScoreHelper;

import java.util.ArrayList;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.xutils.view.annotation.Event;

/**
 * 首页我的界面
 */
public class MyInfoFragment extends BaseFragment implements VitoOnChangeScrollView.ScrollViewListener, SignAndScoreHelper.SignCallBack {

    BadgeView badgeView;
    /**
     * Created in initContent with this fragment as its callback target; its only request passes
     * type 1.
     */
    JsonLoader mJsonLoader;
    /**
     * Adapter for the 3-column quick grid; it is created on each successful load and read back by
     * its own click listener to find the tapped item.
     */
    MyInfoAdapter myInfoQuickAdapter;
    /**
     * Adapter for the 4-column common grid, whose data list may include blank padding items.
     */
    MyInfoAdapter myInfoAdapter;

    /**
     * Outer container; loadViewForCode attaches the header, zoom and content views to it.
     */
    protected PullToZoomScrollViewEx mPullToZoomScrollViewEx;
    /**
     * Assigned in genContentView, so it and mQuickRecyclerView stay null until loadViewForCode has
     * run.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView mQuickRecyclerView;

    /**
     * Head views assigned in genHeadView; logUserInfo writes the name and avatar, and the sign
     * callbacks change the sign button text.
     */
    private TextView mNameView;
    private ImageView mIvThumb;
    private TextView mQianDaoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_myinfo, null);
    }

    @Override
    public void findViews() {
        mPullToZoomScrollViewEx = (PullToZoomScrollViewEx) ViewFindUtils.find(rootView, R.id.scroll_view);
    }

    @Override
    public void initHeader() {
        // The header bar is hidden, so the pull-to-zoom head view is the top of this screen.
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        //创建代码View
        loadViewForCode();

        // Must come after loadViewForCode, which assigns both RecyclerViews; turning off nested
        // scrolling leaves the outer scroll view to scroll the grids.
        mRecyclerView.setNestedScrollingEnabled(false);
        mQuickRecyclerView.setNestedScrollingEnabled(false);

        // Fills the head once now; onResume calls it again so a later login or logout shows up.
        logUserInfo();

        mJsonLoader = new JsonLoader(getActivity(), this);
        RequestVo requestVo = new RequestVo();
        // The grid definitions are read from a JSON path resolved by
        // FileUtils.getDataPathDefaultAssets and parsed into a map of group name to GroupFuns.
        String datapath = FileUtils.getDataPathDefaultAssets(getActivity(), "/json/vito_my_info_quick.json");
        requestVo.requestUrl = datapath;
        mJsonLoader.load(requestVo, null, new TypeReference<Map<String, GroupFuns>>() {
        }, null, 1);
    }

    @Override
    public void setListener() {

    }

    //处理事件
    private void onClickAction(String actionTag) {
        // A null or empty tag returns without any feedback.
        if (actionTag == null || actionTag.length() == 0) {
            return;
        }
        // Tags are resolved to Action objects through HomeMoreFunHelper; any action found, ShareTo
        // or not, is parsed with the same arguments, and only a missing action shows the no_data
        // toast.
        Action action = HomeMoreFunHelper.getInstance().getActionByTag(actionTag);
        if (action != null && !action.getmActionType().equals("ShareTo"))
            ActionParser.getInstance().parseAction(getActivity(), action, true);
        else if (action!=null && action.getmActionType().equals("ShareTo")){
            ActionParser.getInstance().parseAction(getActivity(), action, true);
        }
        else {
            ToastShow.toastShort(R.string.no_data);
        }
    }

    //头部
    private void loadViewForCode() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View zoomView = inflater.inflate(R.layout.view_myinfo_zoom, null, false);
        View headView = genHeadView();
        View contentView = genContentView();

        // Head, zoom image and scrollable content are all attached here, with parallax turned on
        // for the zoom view.
        mPullToZoomScrollViewEx.setHeaderView(headView);
        mPullToZoomScrollViewEx.setZoomView(zoomView);
        mPullToZoomScrollViewEx.setScrollContentView(contentView);
        mPullToZoomScrollViewEx.setParallax(true);
    }

    //头像部分
    private View genHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_myinfo_head, null, false);
        mNameView = (TextView) ViewFindUtils.find(headView, R.id.tv_name);
        mIvThumb = (ImageView) ViewFindUtils.find(headView, R.id.iv_person);
        mQianDaoView = (TextView) ViewFindUtils.find(headView, R.id.tv_qiandao);
        // The click is wired here in code and sent to onSignClick.
        mQianDaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignClick(v);
            }
        });
        return headView;
    }

    //内容部分
    private View genContentView() {
        View contentVew = LayoutInflater.from(getActivity()).inflate(R.layout.view_myinfo_content, null, false);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(contentVew, R.id.recycler);
        mQuickRecyclerView = (RecyclerView) ViewFindUtils.find(contentVew, R.id.recycler_quick);
        return contentVew;
    }

    @Override
    public void onScrollChanged(VitoOnChangeScrollView scrollView, int x, int y, int oldX, int oldY) {

    }

    private void logUserInfo() {
        // Logged in means LoginResult holds non-null login data.
        boolean isLogin = LoginResult.getInstance().getLoginData() != null;
        if (isLogin) {
            LoginInfoBean loginInfoBean = LoginResult.getInstance().getLoginData();
            // The avatar URL is a fixed server base joined with the user's image path; gx_23 shows
            // while loading and if loading fails, and the image is cropped to a circle.
            Glide.with(mContext).load("http://203.0.113.1:8092/pbbase.web/" + loginInfoBean.getUserImg())
                    .apply(new RequestOptions().fitCenter().placeholder(R.drawable.gx_23).error(R.drawable.gx_23).circleCrop())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mIvThumb);
            mNameView.setText(LoginResult.getInstance().getLoginData().getUserName());
            // Clears any compound drawables on the name, so a logged-in name shows as plain text.
            mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // When logged out, the default image is shown without circle cropping and the name
            // field shows a login tip.
            Glide.with(mContext).load(R.drawable.gx_23).apply(new RequestOptions().fitCenter())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mIvThumb);
            mNameView.setText(R.string.my_username_tip);

        }
    }

    /**
     * 服务请求成功处理
     *
     * @param data
     * @param type
     */
    @Override
    public void onJsonDataGetSuccess(Object data, int type) {
        if (!isAdded())
            return;//fragment已脱离时不处理
        // The loader returns the Map<String, GroupFuns> asked for by the TypeReference; both
        // quickList and commonList must be present, because getTabs is called on each without a
        // null check.
        Map<String, GroupFuns> map = (Map) data;
        //快捷设置
        GroupFuns tabList = map.get("quickList");
        ArrayList<FunItem> tabs = tabList.getTabs();
        myInfoQuickAdapter = new MyInfoAdapter(tabs, getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the clicked view's tag and indexes into this adapter;
                // the item's moduleurl is used as the action tag.
                int position = (Integer) v.getTag();
                FunItem funItem = myInfoQuickAdapter.getItem(position);
                String tag = funItem.getModuleurl();
                onClickAction(tag);
            }
        });
        myInfoQuickAdapter.setShowType(MyInfoAdapter.ShowType.SHOW_TYPE_HOME_MYINFO_UP);
        mQuickRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mQuickRecyclerView.setAdapter(myInfoQuickAdapter);


        //常用功能
        GroupFuns tabCommon = map.get("commonList");
        ArrayList<FunItem> tabsCommon = tabCommon.getTabs();

        //补齐空项，使每行4个填满
        int leftCount = 4 - (tabsCommon.size() % 4);
        // leftCount is 4 minus the remainder, so a full last row gives 4 and is skipped. Example:
        // 6 items, 6 % 4 = 2, leftCount = 2, and two blank FunItems with empty names bring the
        // list to 8, two full rows.
        if (leftCount < 4 && leftCount != 0){
            for (int i=0; i<leftCount; i++){
                FunItem itemCommon = new FunItem();
                itemCommon.setModulename("");
                tabsCommon.add(itemCommon);
            }
        }
        // Built after the padding, so the blank items are part of the adapter's data.
        myInfoAdapter = new MyInfoAdapter(tabsCommon, getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                FunItem funItem = myInfoAdapter.getItem(position);
                String tag = funItem.getModuleurl();
                onClickAction(tag);
            }
        });
        myInfoAdapter.setShowType(MyInfoAdapter.ShowType.SHOW_TYPE_HOME_MYINFO_DOWN);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Adds a VitoGridItemDecoration sized to 1dp converted to pixels.
        mRecyclerView.addItemDecoration(new VitoGridItemDecoration(getActivity(), Util.dpToPx(getResources(), 1.0F)));
        mRecyclerView.setAdapter(myInfoAdapter);
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String msg, int requestCode) {
        // A failed load only shows the message; no adapter is set, so the grids stay empty.
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the head and the sign button match the current
        // login and sign state.
        logUserInfo();
        //查询是否已签到
        SignAndScoreHelper.getInstance().inquerySign(this);
    }

    @Override
    public void signOk() {
        // Hides the wait dialog shown by onSignClick, then marks the button as signed.
        hideWaitDialog();
        ((TextView) ViewFindUtils.find(rootView, R.id.tv_qiandao)).setText(R.string.signed);
    }

    @Override
    public void signFail() {
        // After a failed request, the dialog is hidden and the button goes back to the unsigned
        // text.
        hideWaitDialog();
        ((TextView) ViewFindUtils.find(rootView, R.id.tv_qiandao)).setText(R.string.sign);
    }

    /**
     * Answer to the query sent in onResume; it only sets the button text, because no wait dialog
     * was shown for the query.
     */
    @Override
    public void inquerySigned(boolean isSighed) {
        ((TextView) ViewFindUtils.find(rootView, R.id.tv_qiandao)).setText(isSighed ? R.string.signed : R.string.sign);
    }

    @Event(R.id.tv_qiandao)
    private void onSignClick(View view) {
        //发送签到的网络请求
        if (!SignAndScoreHelper.getInstance().isSigned()) {
            // The dialog stays up until signOk or signFail hides it; a user who has already signed
            // gets only a toast and no request.
            showWaitDialog();
            SignAndScoreHelper.getInstance().requestSign(this);
        } else {
            ToastShow.toastLong(R.string.signed_tip);
        }

    }

    @Event(R.id.tv_name)
    private void onNameClick(View view) {

    }
}
