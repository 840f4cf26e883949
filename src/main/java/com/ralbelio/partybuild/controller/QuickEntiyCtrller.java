/*
 * Builds a grid of shortcut entries in the home container and wires each entry to a screen. The
 * constructor inflates the grid and asks MoreHelper for the function groups. MoretOk picks the
 * group keyed by this controller's tag and passes it to initViews, which fills the adapter and
 * sets the click handler. On a tap, the item's moduleurl is looked up as an Action through
 * HomeMoreFunHelper. The login state then decides whether that Action, a generated URL page or the
 * authentication screen opens, or only a toast appears.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.partybuild.widget.AllShowGridView;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.QuickEntriesAdapter;
import com.ralbelio.partybuild.data.FunItem;
import com.ralbelio.partybuild.data.GroupFuns;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;
import com.ralbelio.partybuild.helpers.MoreHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入快速选项条目
 */
public class QuickEntiyCtrller extends BaseRefreshableCtrller implements MoreHelper.MoreHelperCallBack {

    AllShowGridView mGridView;
    TextView mGroupNameView;
    QuickEntriesAdapter mGridadapter;
    /**
     * Key used in MoretOk to pick this grid's group from the map that MoreHelper delivers.
     */
    String mTag;

    public QuickEntiyCtrller(Activity activity, ViewGroup homeContainer, String tag) {
        super(activity, homeContainer, null);
        RelativeLayout rootView = (RelativeLayout) View.inflate(activity, R.layout.view_quickentiy, null);
        homeContainer.addView(rootView);
        mGridView = (AllShowGridView) rootView.findViewById(R.id.quick_lv);
        mGroupNameView = (TextView) rootView.findViewById(R.id.tv_groupname);
        mTag = tag;

        mGridadapter = new QuickEntriesAdapter(mContext, R.layout.view_quickentry_item);

        mGridadapter.setmLoadLocalImg(true);
        mGridView.setAdapter(mGridadapter);
        // The grid stays empty until MoreHelper answers through MoretOk, and MoreFail leaves it
        // empty.
        MoreHelper.getInstance().getData(this);
    }

    void initViews(final GroupFuns mData) {
        if (mData == null) {
            return;
        }
        // A group with no tabs leaves the grid untouched and sets no click listener.
        if (mData.getTabs() != null && mData.getTabs().size() != 0) {
            mGroupNameView.setText(mData.getTab_name());
            // The group name is written into the view, but the view is then hidden, so the name is
            // not shown.
            mGroupNameView.setVisibility(View.GONE);
            int allCount = mData.getTabs().size();
            // Pads the tab list with blank FunItems so the last row is full. For example, 6 tabs
            // in 4 columns leave 6 % 4 = 2, so 4 - 2 = 2 blanks are added, giving 8 cells. The
            // blanks go into the group's own list, so a second call on the same group finds a full
            // last row and adds none.
            if (allCount % mGridView.getNumColumns() != 0) {
                //加入占位item，占满一行
                for (int i = 0; i < (mGridView.getNumColumns() - (allCount % mGridView.getNumColumns())); i++) {
                    FunItem item = new FunItem();
                    mData.getTabs().add(item);
                }
            }
            mGridadapter.setData(mData.getTabs());
            mGridadapter.notifyDataSetChanged();
            // The listener only removes itself on the first layout pass. The API level check picks
            // removeOnGlobalLayoutListener from level 16 on and the older
            // removeGlobalOnLayoutListener below it.
            mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {  //SDK在16以上用到
                        mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items with no moduleurl are ignored when tapped.
                    if (mGridadapter.getItem(position).getModuleurl() == null) {
                        return;
                    }
                    // The moduleurl serves as the tag for a preset Action, and the lookup may
                    // return null.
                    Action action = HomeMoreFunHelper.getInstance().getActionByTag(mGridadapter.getItem(position).getModuleurl());
                    LoginInfoBean loginData = LoginResult.getInstance().getLoginData();
                    // This one entry needs login data that carries a grid level. Without it, only
                    // a toast is shown.
                    if (mGridadapter.getItem(position).getModuleurl().equals("dangyuanfuwu")) {
                        if (loginData == null || loginData.getGridLevel() == null) {
                            ToastShow.toastShort("只有网格员可以查看此页面");
                        } else {
                            ActionParser.getInstance().parseAction(mContext, action, true);
                        }
                    } else {
                        // Users with no login data, or whose isIdentify is not "1", go to the
                        // entry's own screen. Users whose isIdentify is "1" are sent to the
                        // authentication fragment instead.
                        if (loginData == null || !loginData.getIsIdentify().equals("1")) {
                            if (action == null) {
                                // With no preset Action, a moduleurl that starts with "/" opens as
                                // a URLFragment whose BaseUrl parameter is that path. Any other
                                // moduleurl shows the empty_fun message.
                                if (mGridadapter.getItem(position).getModuleurl().startsWith("/")) {
                                    action = new Action();
                                    action.setmActionType("Fragment");
                                    action.setContentName("rootfragcontent");
                                    action.setFragmentName("com.ralbelio.fragments.URLFragment");
                                    HashMap<String, String> mMaps = new HashMap<>();
                                    mMaps.put("BaseUrl", mGridadapter.getItem(position).getModuleurl());
                                    action.setmParameters(mMaps);
                                    ActionParser.getInstance().parseAction(mContext, action, true);
                                } else {
                                    ToastShow.toastShow(R.string.empty_fun, Toast.LENGTH_SHORT);
                                    return;
                                }
                            } else {
                                ActionParser.getInstance().parseAction(mContext, action, true);
                            }

                        } else {
                            Action sjaction = new Action();
                            sjaction.setmActionType("Fragment");
                            sjaction.setContentName("common_child_container");
                            sjaction.setFragmentName("com.ralbelio.partybuild.fragments.account.AuthenticationFragment");
                            ActionParser.getInstance().parseAction(mContext, sjaction, true);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void MoretOk(Map<String, GroupFuns> mdatas) {
        // Nothing is drawn when the map is null, empty or has no group for this tag.
        if (mdatas == null || mdatas.size() == 0) {
            return;
        }
        if (mdatas.get(mTag) == null) {
            return;
        }
        initViews(mdatas.get(mTag));
    }

    @Override
    public void MoreFail() {

    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }
}
