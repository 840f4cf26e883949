/*
 * Shows the detail of one process event as label/value rows in mContentLayout, with a right-hand
 * drawer that lists the event's process views. The "type" argument picks the mode. In
 * "watchFinish" mode the rows come from a serialized result bean passed in the arguments, and the
 * drawer stays locked. In any other mode two POST requests run in a chain: QUERY_GRID_DATA fetches
 * the view list and fills the drawer, and its success sends that list back under
 * QUERY_GRID_AND_MENU. The PROCESS_START entry of that second reply holds the main form fields,
 * and the other entries add review rows. mEventGridData must be set before initViews runs, because
 * each row's content is looked up there.
 */
package com.ralbelio.partybuild.fragments.service;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.PicGridAdapter;
import com.ralbelio.partybuild.adapter.RecycleAdapters.GridMenuAdapter;
import com.ralbelio.partybuild.data.EventCols;
import com.ralbelio.partybuild.data.EventExamData;
import com.ralbelio.partybuild.data.EventSubs;
import com.ralbelio.partybuild.data.GridAndMenuData;
import com.ralbelio.partybuild.data.ProcessDoingData;
import com.ralbelio.partybuild.data.ProcessEventMain;
import com.ralbelio.partybuild.data.ProcessView;
import com.ralbelio.partybuild.data.QueryProcessDetailBean;
import com.ralbelio.partybuild.data.holder.EventDetailViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.type.TypeReference;

public class MyOfficeFragment extends BaseFragment {

    /**
     * These request codes route JsonLoader results into onJsonDataGetSuccess; REQUEST_PREVIEW_CODE
     * is only passed to the photo preview as its request code.
     */
    private static final int QUERY_GRID_DATA = 1002;
    private static final int QUERY_GRID_AND_MENU = 1003;
    private static final int REQUEST_PREVIEW_CODE = 1004;
    private LinearLayout mRightLayout;
    private LinearLayout mContentLayout;
    private ProcessDoingData mGridData;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mRecyclerView;
    private ArrayList<ProcessView> mViewList;
    private JsonLoader mJsonLoader;

    /**
     * Holds the first data row of mMainData, keyed by column name; initViews reads each column's
     * content from it by getColname().
     */
    private HashMap<String, String> mEventGridData;
    private ProcessEventMain mMainData;
    /**
     * Keyed by column name and kept in insertion order; if two columns share a name, the later
     * holder replaces the earlier one.
     */
    LinkedHashMap<String, EventDetailViewHolder> mHolderMap = new LinkedHashMap<>();

    /**
     * Only assigned in "watchFinish" mode, from the "finishData" argument.
     */
    private VitoJsonTemplateBean<List<GridAndMenuData>> mFinishData;
    /**
     * mEventKey and mBussId are read from the arguments in queryGridData and sent again as fields
     * of the second request.
     */
    private String mEventKey;
    private String mBussId;

    @Override
    public View getContentView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the base fragment decides where the root view is attached.
        return inflater.inflate(R.layout.fg_process_event_detail, null);
    }

    @Override
    public void findViews() {
        mContentLayout = ViewFindUtils.find(rootView, R.id.ll_content);
        mDrawerLayout = ViewFindUtils.find(rootView, R.id.drawer_layout);
        mRecyclerView = ViewFindUtils.find(rootView, R.id.recycler_view);
        mRightLayout = ViewFindUtils.find(rootView, R.id.ll_drawer_right);
    }

    @Override
    public void initHeader() {
        header.setTitle("我的办件", ContextCompat.getColor(mContext, R.color.black));
        header.mRightText.setText("查看");
        // The right header text is the drawer toggle wired in setListener.
        header.mRightText.setTextColor(getResources().getColor(R.color.white));
        header.mRightText.setBackgroundResource(R.drawable.bg_header_right_text);
    }

    @Override
    public void initContent() {
        LoginResult.getInstance().getLoginData().getGridLevel();

        mJsonLoader = new JsonLoader(mContext, this);

        // Selects the mode: only the exact value "watchFinish" shows stored data, and every other
        // value starts the network chain.
        String type = getArguments().getString("type");
        if (type.equals(("watchFinish"))) {
            header.mRightText.setVisibility(View.GONE);
            // The drawer stays locked closed here, because this mode never fetches a view list to
            // show in it.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The caller must put a serialized VitoJsonTemplateBean whose data is a List of
            // GridAndMenuData under "finishData"; MyServiceListFragment passes the whole reply
            // bean this way.
            mFinishData = (VitoJsonTemplateBean<List<GridAndMenuData>>) getArguments().getSerializable("finishData");
            List<GridAndMenuData> menuData = mFinishData.getData();
            // If any level is missing or empty, the method returns early and the content area
            // stays blank.
            if (menuData == null || menuData.size() == 0 || menuData.get(0).getMain() == null || menuData.get(0).getMain().size() == 0) {
                return;
            }
            mMainData = menuData.get(0).getMain().get(0);
            // The first element of getData() is assumed to be present once a main entry exists.
            mEventGridData = mMainData.getData().get(0);
            initViews(menuData.get(0).getMain().get(0).getCols());
        } else {
            header.mRightText.setVisibility(View.VISIBLE);
            // Only the first request is sent here; the second one starts from the success
            // callback.
            queryGridData();
        }
    }

    private void queryGridData() {
        mBussId = getArguments().getString("bussId");
        mEventKey = getArguments().getString("key");
        // A form POST with bussId and key; its reply is parsed as a VitoJsonTemplateBean of
        // ProcessDoingData.
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/getMobileProcessViewPage.htm";
        rv.requestDataMap = new HashMap<String, String>();
        rv.requestDataMap.put("bussId", mBussId);
        rv.requestDataMap.put("key", mEventKey);

        mJsonLoader.load(rv, null,
                new TypeReference<VitoJsonTemplateBean<ProcessDoingData>>() {
                }, JsonLoader.MethodType.MethodType_Post, QUERY_GRID_DATA);
    }

    /**
     * Wraps the view list from the first reply together with bussId and key into one bean, which
     * is sent as the request's JSON body.
     */
    private void queryGridAndMenu(List<ProcessView> viewList) {
        QueryProcessDetailBean bean = new QueryProcessDetailBean();
        bean.setViews(viewList);
        bean.setBussId(mBussId);
        bean.setKey(mEventKey);

        String json = JsonUtils.writeValueAsString(bean);

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/getEventProcessDetailList.htm";
        // isAsJsonContent with jsonParam sends the bean as the body, while the form map stays
        // empty but non-null.
        rv.isAsJsonContent = true;
        rv.jsonParam = json;
        rv.requestDataMap = new HashMap<String, String>();

        mJsonLoader.load(rv, null,
                new TypeReference<VitoJsonTemplateBean<List<HashMap<String, GridAndMenuData>>>>() {
                }, JsonLoader.MethodType.MethodType_Post, QUERY_GRID_AND_MENU);
    }

    /**
     * Appends one row per column, in column order, and gives each holder the column's index as
     * viewTag. A "file" column with empty content adds no row and no map entry.
     */
    private void initViews(List<EventCols> cols) {
        for (int i = 0; i < cols.size(); i++) {
            EventCols col = cols.get(i);
            String cont = mEventGridData.get(col.getColname());
            String colname = col.getColnamech();

            final EventDetailViewHolder holder = new EventDetailViewHolder();
            holder.viewTag = i;

            String showtype = col.getShowtype();
            // The content is treated as a comma-separated list of paths. For example,
            // "\"/a.jpg,/b.jpg\"" loses its quotes and is split into "/a.jpg" and "/b.jpg".
            if (showtype.equals("file")) {
                if (!TextUtils.isEmpty(cont)) {
                    String[] split = cont.replace("\"", "").trim().split(",");
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(Arrays.asList(split));
                    // The holder keeps the raw relative paths; absolute URLs are built only when a
                    // picture is tapped.
                    holder.photoList.addAll(list);
                    LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_pic, null);
                    holder.gridViewPic = (AllShowGridView) view.findViewById(R.id.all_show_grid);
                    holder.gridViewPic.setNumColumns(3);
                    PicGridAdapter picGridAdapter = new PicGridAdapter(mContext, list);
                    holder.gridViewPic.setAdapter(picGridAdapter);

                    holder.gridViewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ArrayList<String> images = new ArrayList<>();
                            for (String path : holder.photoList) {
                                String mUrl = "http://203.0.113.10:8092/pbbase.web/" + path.substring(1);
                                images.add(mUrl);
                            }

                            // The preview opens at the tapped grid position, without a delete
                            // button, and is started on behalf of this fragment.
                            PhotoPreview.builder()
                                    .setPhotos(images)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(getActivity(), MyOfficeFragment.this, REQUEST_PREVIEW_CODE);
                        }
                    });
                    mHolderMap.put(col.getColname(), holder);
                    mContentLayout.addView(view);
                }
            } else {
                // Every showtype other than "file" becomes a plain row: the column's display name
                // on the left and the raw content on the right.
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_done, null);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.tvName.setText(colname);
                holder.tvContent.setText(cont);
                mHolderMap.put(col.getColname(), holder);
                mContentLayout.addView(view);
            }
        }
    }

    @Override
    public void onJsonDataGetSuccess(Object item, int requestCode) {
        super.onJsonDataGetSuccess(item, requestCode);
        // Both request types share the VitoJsonTemplateBean wrapper, and a code of 0 means
        // success. Any other code is ignored here without a message.
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) item;
        switch (requestCode) {
            case QUERY_GRID_DATA:
                if (bean.getCode() == 0) {
                    mGridData = (ProcessDoingData) bean.getData();

                    if (mGridData.getView() != null) {
                        // The cast needs getView() to return an ArrayList at runtime.
                        mViewList = (ArrayList<ProcessView>) mGridData.getView();

                        // The view list fills the RecyclerView inside the right drawer that the
                        // header toggle opens.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        mRecyclerView.setAdapter(new GridMenuAdapter(mViewList, mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }));
                    }

                    // The second request runs next and sends the same view list back.
                    queryGridAndMenu(mGridData.getView());
                }
                break;
            case QUERY_GRID_AND_MENU:
                if (bean.getCode() == 0) {
                    // Every map in the list can hold several named entries. The form fields come
                    // only from the PROCESS_START entry of the first map.
                    List<HashMap<String, GridAndMenuData>> list = (List<HashMap<String, GridAndMenuData>>) bean.getData();
                    if (list == null || list.size() == 0 || list.get(0) == null) {
                        return;
                    }
                    HashMap<String, GridAndMenuData> map = list.get(0);
                    if (map.get("PROCESS_START") == null || map.get("PROCESS_START").getMain() == null || map.get("PROCESS_START").getMain().size() == 0) {
                        return;
                    }
                    mMainData = map.get("PROCESS_START").getMain().get(0);
                    mEventGridData = mMainData.getData().get(0);

                    initViews(map.get("PROCESS_START").getMain().get(0).getCols());

                    // A section title row separates the main fields from the review rows that
                    // follow.
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_title, null);
                    EventDetailViewHolder holder = new EventDetailViewHolder();
                    holder.tvName = (TextView) layout.findViewById(R.id.tv_name);
                    holder.tvName.setText("核查意见:");
                    mContentLayout.addView(layout);

                    // Every entry in every map except PROCESS_START can add up to two rows from
                    // its first sub: a deadline row if a limit date is present, and then a row
                    // pairing the sub tab's username with its grid_exam text. HashMap iteration
                    // order is not defined, so the order of these rows across keys is not fixed.
                    for (HashMap<String, GridAndMenuData> menuDataMap : list) {
                        Set<Map.Entry<String, GridAndMenuData>> set = menuDataMap.entrySet();
                        for (Map.Entry<String, GridAndMenuData> menuData : set) {
                            EventDetailViewHolder viewHolder = new EventDetailViewHolder();
                            String key = menuData.getKey();
                            if (key.equals("PROCESS_START")) {
                                continue;
                            }
                            GridAndMenuData menu = menuData.getValue();

                            // Entries without subs, or whose first sub has no data rows, are
                            // skipped and add no rows.
                            if (menu == null || menu.getSubs() == null || menu.getSubs().size() == 0) {
                                continue;
                            }
                            if (menu.getSubs().get(0).getData() == null || menu.getSubs().get(0).getData().size() == 0) {
                                continue;
                            }
                            if (!(TextUtils.isEmpty(menu.getSubs().get(0).getData().get(0).getGrid_limit_date()))) {
                                LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_done, null);
                                viewHolder.tvName = (TextView) layout2.findViewById(R.id.tv_name);
                                viewHolder.tvContent = (TextView) layout2.findViewById(R.id.tv_content);
                                viewHolder.tvName.setText("办理期限");
                                viewHolder.tvContent.setText(menu.getSubs().get(0).getData().get(0).getGrid_limit_date());
                                mContentLayout.addView(layout2);
                            }
                            LinearLayout layout1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_done, null);
                            viewHolder.tvName = (TextView) layout1.findViewById(R.id.tv_name);
                            viewHolder.tvContent = (TextView) layout1.findViewById(R.id.tv_content);
                            viewHolder.tvName.setText(menu.getSubs().get(0).getTab().getUsername());
                            viewHolder.tvContent.setText(menu.getSubs().get(0).getData().get(0).getGrid_exam());
                            mContentLayout.addView(layout1);
                        }
                    }

                    // Last, the first sub of PROCESS_START adds its own review rows, after the
                    // rows from the other entries.
                    if (map.get("PROCESS_START").getSubs() == null || map.get("PROCESS_START").getSubs().size() == 0) {
                        return;
                    }
                    EventSubs eventSubs = map.get("PROCESS_START").getSubs().get(0);

                    List<EventCols> mSubCols = eventSubs.getCols();
                    List<EventExamData> mSubData = eventSubs.getData();

                    if (mSubCols == null || mSubData == null || mSubData.size() == 0) {
                        return;
                    }

                    // Only two column names add rows, and they follow the order of mSubCols.
                    // grid_limit_date adds a row only when the value is non-empty and uses the
                    // column's display name as its label. grid_exam uses the sub tab's username as
                    // its label, and all other columns are ignored.
                    for (EventCols subCol : mSubCols) {
                        EventDetailViewHolder viewHolder = new EventDetailViewHolder();
                        if (subCol.getColname().equals("grid_limit_date") && !(TextUtils.isEmpty(mSubData.get(0).getGrid_limit_date()))) {
                            LinearLayout layout1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_done, null);
                            viewHolder.tvName = (TextView) layout1.findViewById(R.id.tv_name);
                            viewHolder.tvContent = (TextView) layout1.findViewById(R.id.tv_content);
                            viewHolder.tvName.setText(subCol.getColnamech());
                            viewHolder.tvContent.setText(mSubData.get(0).getGrid_limit_date());
                            mContentLayout.addView(layout1);
                        } else if (subCol.getColname().equals("grid_exam")) {
                            LinearLayout layout2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_done, null);
                            viewHolder.tvName = (TextView) layout2.findViewById(R.id.tv_name);
                            viewHolder.tvContent = (TextView) layout2.findViewById(R.id.tv_content);
                            viewHolder.tvName.setText(eventSubs.getTab().getUsername());
                            viewHolder.tvContent.setText(mSubData.get(0).getGrid_exam());
                            mContentLayout.addView(layout2);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onJsonDataGetFailed(int failedCode, String msg, int requestCode) {
        super.onJsonDataGetFailed(failedCode, msg, requestCode);
    }

    @Override
    public void setListener() {
        // Toggles the right drawer open or closed; in "watchFinish" mode this text is hidden, so
        // the toggle cannot be reached there.
        header.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(mRightLayout)) {
                    mDrawerLayout.closeDrawer(mRightLayout);
                } else {
                    mDrawerLayout.openDrawer(mRightLayout);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
