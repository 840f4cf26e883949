/*
 * Loads one workflow task's event record from the server, shows its fields as rows, and submits
 * the user's chosen action back to the workflow. initContent calls queryDoingGridData. Its
 * response stores the task data and buttons, then triggers queryActionCount and queryGridAndMenu.
 * The second response builds either read-only rows (initViews) or editable rows (initViewsEdit)
 * into mContentLayout, and registers each row's holder in mHolderMap under its column name.
 * Tapping the header's right text runs saveProcess. It either routes to a reason or assign child
 * fragment, or uploads picked photos one by one through updatePhoto and uploadImage before
 * commitData posts the form.
 */
package com.ralbelio.partybuild.fragments.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.PicEditGridAdapter;
import com.ralbelio.partybuild.adapter.PicGridAdapter;
import com.ralbelio.partybuild.adapter.RecycleAdapters.GridMenuAdapter;
import com.ralbelio.partybuild.data.ButtonBean;
import com.ralbelio.partybuild.data.EventCols;
import com.ralbelio.partybuild.data.EventExamData;
import com.ralbelio.partybuild.data.EventSubs;
import com.ralbelio.partybuild.data.GridAndMenuData;
import com.ralbelio.partybuild.data.GridLevelBean;
import com.ralbelio.partybuild.data.InfoData;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.data.MainData;
import com.ralbelio.partybuild.data.PartyGrid;
import com.ralbelio.partybuild.data.PartyGridInfo;
import com.ralbelio.partybuild.data.ProcessCols;
import com.ralbelio.partybuild.data.ProcessDoingData;
import com.ralbelio.partybuild.data.ProcessEventMain;
import com.ralbelio.partybuild.data.ProcessView;
import com.ralbelio.partybuild.data.QueryProcessDetailBean;
import com.ralbelio.partybuild.data.SaveProcessBean;
import com.ralbelio.partybuild.data.SubsData;
import com.ralbelio.partybuild.data.UploadImageBean;
import com.ralbelio.partybuild.data.holder.EventDetailViewHolder;
import com.ralbelio.partybuild.fragments.EventAssignFragment;
import com.ralbelio.partybuild.widget.CommitDialog;
import com.ralbelio.partybuild.widget.DateTimeSelectDialog;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Implements the back listener so that child reason and assign fragments can report completion
 * through OnFragmentBackDataEvent.
 */
public class MyEventDetailFragment extends BaseFragment implements BaseFragment.ICustomFragmentBackListener {

	/**
	 * Tags handed to JsonLoader and matched in onJsonDataGetSuccess. queryType passes a row's
	 * column index as its tag, so every tag other than these reaches that method's default branch.
	 */
	private static final int QUERY_DOING_DATA = 1001;
	private static final int QUERY_GRID_AND_MENU = 1003;
	private static final int GET_LON_AND_LAT = 1004;
	private static final int SAVE_PROCESS = 1005;
	private static final int QUERY_ACTION_COUNT = 1007;

	/**
	 * Request codes registered on child fragments and switched on in OnFragmentBackDataEvent.
	 * REQUEST_PREVIEW_CODE is passed to PhotoPreview instead.
	 */
	private static final int REJECT_REASON = 1008;
	private static final int ASSIGN_REASON = 1009;
	private static final int PASS_REASON = 1010;
	private static final int REQUEST_PREVIEW_CODE = 1011;
	private static final int END_PROCESS_REASON = 1012;
	private static final int COMMIT_REASON = 1013;

	/**
	 * Read from the fragment arguments in queryDoingGridData. mBussId is used only in the detail
	 * query, while later requests take their ids from mGridData.
	 */
	private String mProcessInstanceId;
	private String mEventKey;
	private String mTaskId;
	private String mBussId;

	/**
	 * Set by the QUERY_DOING_DATA response. The action builders and queryActionCount read their
	 * ids from it, so they need that response first.
	 */
	private ProcessDoingData mGridData;
	/**
	 * First main entry of the PROCESS_START node. commitData takes the table key from it, so
	 * submitting needs the QUERY_GRID_AND_MENU response.
	 */
	private ProcessEventMain mMainData;
	private LayoutInflater mInflater;
	private LinearLayout mContentLayout;
	private RecyclerView mRecyclerView;
	private ArrayList<ProcessView> mViewList;
	/**
	 * First data row of mMainData, mapping column name to displayed value. The select columns also
	 * have a companion "_value" key that holds the code sent back to the server.
	 */
	private HashMap<String, String> mEventGridData;
	private GridLevelBean mLevelBean;
	/**
	 * Parsed from the login data. Level 3 turns on edit mode and submits directly; levels 0 to 2
	 * go through CommitDialog.
	 */
	private int mGridLevel;
	/**
	 * Count of earlier assign actions on this business. It stays 0 until the QUERY_ACTION_COUNT
	 * response arrives, and canStop reads it.
	 */
	private int mActionCount;
	/**
	 * Row holders keyed by column name in insertion order, which is also display order. If two
	 * columns share a name, the later holder replaces the earlier one. commitData walks this map
	 * in order, and onActivityResult and the type popup find a row by its viewTag.
	 */
	LinkedHashMap<String, EventDetailViewHolder> mHolderMap = new LinkedHashMap<>();
	private MyPopupWindow mPopupWindow;

	/**
	 * Marker string added to image path lists as an extra cell. It is added when a column has
	 * fewer than five photos, and as the only cell of an empty file column.
	 */
	private String cameraCode = "100";
	private List<ButtonBean> mButtonList;
	/**
	 * Key and one-character value parsed from a button's documentation. They are sent as
	 * processData only when both are non-empty, and they keep their last values when a later
	 * button has no marker.
	 */
	private String mBtnType;
	private String mBtnValue;

	@Override
	public View getContentView() {
		// Inflated without a parent; BaseFragment attaches the returned view.
		return LayoutInflater.from(mContext).inflate(R.layout.fg_process_event_detail, null);
	}

	@Override
	public void findViews() {
		mContentLayout = ViewFindUtils.find(rootView, R.id.ll_content);
		mRecyclerView = ViewFindUtils.find(rootView, R.id.recycler_view);
	}

	private JsonLoader mJsonLoader;

	@Override
	public void initHeader() {
		header.setTitle("事件处理", ContextCompat.getColor(mContext, R.color.black));
	}

	@Override
	public void setListener() {
		// The right header text works as the submit button for every grid level.
		header.mRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveProcess();
			}
		});
	}


	@Override
	public void initContent() {
		// Integer.parseInt throws NumberFormatException if the login grid level is not a plain
		// integer.
		mGridLevel = Integer.parseInt(LoginResult.getInstance().getLoginData().getGridLevel());
		if (mGridLevel == 3) {
			mIsEditMode = true;
		}
		mJsonLoader = new JsonLoader(mContext, this);
		mInflater = LayoutInflater.from(getContext());
		header.mRightText.setText("提交");
		header.mRightText.setTextColor(getResources().getColor(R.color.white));
		header.mRightText.setBackgroundResource(R.drawable.bg_header_right_text);
		header.mRightText.setVisibility(View.VISIBLE);
		// Starts the request chain. Every later screen state comes from its response.
		queryDoingGridData();

	}


	@Override
	public boolean onBackPressed() {
		return false;
	}


	/**
	 * 查询办理中的事件详情
	 */
	private void queryDoingGridData() {
		// getArguments() must be non-null and carry these four keys. A missing key leaves the
		// field null, and the null is sent as is.
		mProcessInstanceId = getArguments().getString("processInstanceId");
		mEventKey = getArguments().getString("key");
		mTaskId = getArguments().getString("taskId");
		mBussId = getArguments().getString("bussId");
		RequestVo rv = new RequestVo();
		rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/act/activitiMain/getMobileProcessPage.htm";
		rv.requestDataMap = new HashMap<>();
		rv.requestDataMap.put("processInstanceId", mProcessInstanceId);
		rv.requestDataMap.put("key", mEventKey);
		rv.requestDataMap.put("taskId", mTaskId);
		// The response comes back in onJsonDataGetSuccess under QUERY_DOING_DATA.
		mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<ProcessDoingData>>() {
		}, JsonLoader.MethodType.MethodType_Post, QUERY_DOING_DATA);
	}

	/**
	 * 根据事件详情查询具体数据
	 */
	private void queryGridAndMenu(List<ProcessView> list) {
		QueryProcessDetailBean qpb = new QueryProcessDetailBean();
		qpb.setViews(list);
		qpb.setBussId(mBussId);
		qpb.setKey(mEventKey);
		RequestVo rv = new RequestVo();
		String url = "/pb/grid/event/getEventProcessDetailList.htm";
		rv.requestUrl = "http://203.0.113.10:8092/pbbase.web" + url;
		// The body goes as jsonParam, while requestDataMap is left as an empty map with no form
		// fields.
		rv.isAsJsonContent = true;
		rv.jsonParam = JsonUtils.writeValueAsString(qpb);
		rv.requestDataMap = new HashMap<>();
		mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<HashMap<String, GridAndMenuData>>>>() {
		}, JsonLoader.MethodType.MethodType_Post, QUERY_GRID_AND_MENU);

	}

	/**
	 * Fetches the option list for a select row. checkeds is either the column's dataOnchange or
	 * its own name. viewTag is the row's column index, so the reply opens a popup under that row
	 * in the default branch.
	 */
	private void queryType(String checkeds, int viewTag) {
		RequestVo rv = new RequestVo();
		rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/basecode/getType.htm";
		rv.requestDataMap = new HashMap<>();
		rv.requestDataMap.put("checkeds", checkeds);
		mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<List<InteractionTypeBean>>>() {
		}, JsonLoader.MethodType.MethodType_Post, viewTag);
	}

	/**
	 * 查询当前事件的分派次数
	 */
	private void queryActionCount() {
		// Asks for the number of "分派" actions on this business. It needs mGridData, so it is only
		// called after QUERY_DOING_DATA succeeds.
		RequestVo rv = new RequestVo();
		rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/queryActionCount.htm";
		rv.requestDataMap = new HashMap<>();
		rv.requestDataMap.put("bussId", mGridData.getBusenessId());
		rv.requestDataMap.put("action", "分派");
		Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
		mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<Integer>>() {
		}, JsonLoader.MethodType.MethodType_Post, QUERY_ACTION_COUNT);
	}

	/**
	 * 保存数据
	 */
	private void commitData() {
		HashMap<String, String> data = new HashMap<>();
		if (mIsEditMode) {
			Set<Map.Entry<String, EventDetailViewHolder>> entries = mHolderMap.entrySet();
			for (Map.Entry<String, EventDetailViewHolder> entry : entries) {
				String key = entry.getKey();
				EventDetailViewHolder holder = entry.getValue();
				String etValue = null;
				String tvValue = null;
				if (holder.etContent != null) {
					etValue = holder.etContent.getText().toString();
				}
				if (holder.tvContent != null) {
					tvValue = holder.tvContent.getText().toString();
				}
				StringBuilder builder = new StringBuilder();
				String realValue = holder.realValue;
				// A changed picture row takes its URLs from the tail of mPhotoList. Uploads go
				// newest file first, so for files [a1,a2,a3] the list is [u3,u2,u1], and this loop
				// walks indices 2,1,0 to give "u1,u2,u3". With rows A (2 files) and B (1 file) the
				// list is [uB,uA2,uA1]; A takes indices 2 and 1, and after removal B takes index
				// 0.
				if (mPhotoList.size() != 0 && holder.picChanged) {
					List<String> bankList = new ArrayList<>();
					if (holder.fileSize != 0) {
						for (int i = mPhotoList.size() - 1; i >= mPhotoList.size() - holder.fileSize;
						     i--) {
							if (i > mPhotoList.size() - holder.fileSize) {
								builder.append(mPhotoList.get(i)).append(",");
							} else
								builder.append(mPhotoList.get(i));
							bankList.add(mPhotoList.get(i));
						}
						// Removing the consumed URLs shrinks mPhotoList, so the next changed row
						// in map order reads its own tail.
						mPhotoList.removeAll(bankList);
					}
				} else {
					// An unchanged row keeps its existing server paths, joined by commas, for
					// example [x,y] gives "x,y".
					for (int i = 0; i < holder.photoList.size(); i++) {
						if (i < holder.photoList.size() - 1) {
							builder.append(holder.photoList.get(i)).append(",");
						} else
							builder.append(holder.photoList.get(i));
					}
				}
				// A value is chosen in this order: realValue (the code from a select row), then
				// the EditText text, then the TextView text, then the joined picture string. The
				// else branch uses the same order but leaves out grid_process_image and
				// grid_suggest.
				if (mWork) {
					if (realValue != null) {
						data.put(key, realValue);
					} else {
						if (TextUtils.isEmpty(etValue)) {
							if (!TextUtils.isEmpty(tvValue)) {
								etValue = tvValue;
							} else {
								etValue = builder.toString();
							}
						}
						data.put(key, etValue);
					}
				} else {
					if (!key.equals("grid_process_image") && !key.equals("grid_suggest")) {
						if (realValue != null) {
							data.put(key, realValue);
						} else {
							if (TextUtils.isEmpty(etValue)) {
								if (!TextUtils.isEmpty(tvValue)) {
									etValue = tvValue;
								} else {
									etValue = builder.toString();
								}
							}
							data.put(key, etValue);
						}
					}
				}
			}
		} else {
			// Read-only mode sends the loaded record back as is. The four "_value" keys are
			// dropped, and their display columns are sent with the code instead, so for example
			// grid_level goes out with the grid_level_value entry.
			Set<Map.Entry<String, String>> entries = mEventGridData.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				if (entry.getKey().equals("grid_level_value")
						|| entry.getKey().equals("grid_source_value")
						|| entry.getKey().equals("grid_belong_value")
						|| entry.getKey().equals("grid_classify_value")) {
				} else {
					if (entry.getKey().equals("grid_level")) {
						data.put(entry.getKey(), mEventGridData.get("grid_level_value"));
					} else if (entry.getKey().equals("grid_source")) {
						data.put(entry.getKey(), mEventGridData.get("grid_source_value"));
					} else if (entry.getKey().equals("grid_belong")) {
						data.put(entry.getKey(), mEventGridData.get("grid_belong_value"));
					} else if (entry.getKey().equals("grid_classify")) {
						data.put(entry.getKey(), mEventGridData.get("grid_classify_value"));
					} else {
						data.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}

		SaveProcessBean spb = new SaveProcessBean();
		MainData main = new MainData();
		PartyGrid party_grid = new PartyGrid();
		// The update targets the main table by its key with operation "upd", and lists only
		// grid_level in cols.
		party_grid.setTab(mMainData.getTab().getTablekey());
		List<String> cols = new ArrayList<>(1);
		cols.add("grid_level");
		party_grid.setCols(cols);
		party_grid.setOperType("upd");
		party_grid.setData(data);
		main.setParty_grid(party_grid);
		SubsData subs = new SubsData();
		InfoData info = new InfoData();
		info.setAction("提交");
		info.setAssignUserId("");
		info.setBusenessId(mGridData.getBusenessId());
		info.setKey(mGridData.getKey());
		info.setProcessInstanceId(mGridData.getProcessInstanceId());
		info.setProcessNodeId(mGridData.getProcessNodeId());
		info.setTaskId(mGridData.getTaskId());
		HashMap<String, String> map = new HashMap<>();
		// processData stays unset unless a button's documentation gave both a type and a value.
		if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
			map.put(mBtnType, mBtnValue);
			spb.setProcessData(map);
		}
		spb.setMain(main);
		spb.setInfo(info);

		RequestVo rv = new RequestVo();
		String url = "/act/activitiMain/saveProcessData.htm";
		rv.requestUrl = "http://203.0.113.10:8092/pbbase.web" + url;
		rv.isAsJsonContent = true;
		rv.jsonParam = JsonUtils.writeValueAsString(spb);
		rv.requestDataMap = new HashMap<>();
		// Success arrives under SAVE_PROCESS, which posts AutoRefresh and leaves the screen.
		mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<String>>() {
		}, JsonLoader.MethodType.MethodType_Post, SAVE_PROCESS);
	}

	/**
	 * 指定下一级执行人
	 */
	private void assignData(String action) {
		SaveProcessBean spb = new SaveProcessBean();
		SubsData subs = new SubsData();
		subs.setParty_grid_info(new PartyGridInfo());
		InfoData info = new InfoData();
		spb.setSubs(subs);
		spb.setInfo(info);
		spb.getSubs().getParty_grid_info().setOperType("ins");
		spb.getSubs().getParty_grid_info().setTab("party_grid_info");
		spb.getInfo().setAction(action);
		spb.getInfo().setBusenessId(mGridData.getBusenessId());
		spb.getInfo().setKey(mGridData.getKey());
		spb.getInfo().setProcessInstanceId(mGridData.getProcessInstanceId());
		spb.getInfo().setProcessNodeId(mGridData.getProcessNodeId());
		spb.getInfo().setTaskId(mGridData.getTaskId());
		HashMap<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
			map.put(mBtnType, mBtnValue);
			spb.setProcessData(map);
		}
		BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventAssignFragment.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("saveProcessBean", spb);
		// Passed as the string "false", not as a boolean.
		bundle.putString("isFirst", "false");
		fragment.setArguments(bundle);
		fragment.setCustomFragmentBackListener(ASSIGN_REASON, this);
		replaceChildContainer(fragment, true);
	}

	/**
	 * 上报或通过事件
	 */
	private void upDateData(String extractBtnType) {
		SaveProcessBean spb = new SaveProcessBean();
		SubsData subs = new SubsData();
		subs.setParty_grid_info(new PartyGridInfo());
		InfoData info = new InfoData();
		spb.setSubs(subs);
		spb.setInfo(info);
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		HashMap<String, String> map = new HashMap<>();
		map.put("grid_exam", "上报事件");
		list.add(map);

		HashMap<String, String> processData = new HashMap<>();
		if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
			processData.put(mBtnType, mBtnValue);
			spb.setProcessData(processData);
		}

		spb.getSubs().getParty_grid_info().setData(list);
		spb.getSubs().getParty_grid_info().setOperType("ins");
		spb.getSubs().getParty_grid_info().setTab("party_grid_info");
		spb.getInfo().setAction(extractBtnType);
		spb.getInfo().setBusenessId(mGridData.getBusenessId());
		spb.getInfo().setKey(mGridData.getKey());
		spb.getInfo().setAssignUserId("");
		spb.getInfo().setProcessInstanceId(mGridData.getProcessInstanceId());
		spb.getInfo().setProcessNodeId(mGridData.getProcessNodeId());
		spb.getInfo().setTaskId(mGridData.getTaskId());
		if (extractBtnType.equals("通过")) {
			BaseFragment efragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventReasonFragment.class);
			Bundle ebundle = new Bundle();
			ebundle.putSerializable("saveProcessBean", spb);
			ebundle.putString("title", "通过事件");
			ebundle.putString("type", "update");
			efragment.setArguments(ebundle);
			efragment.setCustomFragmentBackListener(PASS_REASON, this);
			replaceChildContainer(efragment, true);
		} else {
			BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventReasonFragment.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("saveProcessBean", spb);
			bundle.putString("title", "上报事件");
			bundle.putString("type", "update");
			fragment.setArguments(bundle);
			fragment.setCustomFragmentBackListener(COMMIT_REASON, this);
			replaceChildContainer(fragment, true);
		}
	}

	/**
	 * 终止事件
	 */
	private void endProcess() {
		SaveProcessBean spb = new SaveProcessBean();
		SubsData subs = new SubsData();
		subs.setParty_grid_info(new PartyGridInfo());
		InfoData info = new InfoData();
		spb.setSubs(subs);
		spb.setInfo(info);
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		HashMap<String, String> map = new HashMap<>();
		map.put("grid_exam", "终止事件");
		list.add(map);
		spb.setProcessData(new HashMap<String, String>());
		spb.getSubs().getParty_grid_info().setData(list);
		spb.getSubs().getParty_grid_info().setOperType("ins");
		spb.getSubs().getParty_grid_info().setTab("party_grid_info");
		spb.getInfo().setAction("终止");
		spb.getInfo().setBusenessId(mGridData.getBusenessId());
		spb.getInfo().setKey(mGridData.getKey());
		spb.getInfo().setAssignUserId("");
		spb.getInfo().setProcessInstanceId(mGridData.getProcessInstanceId());
		spb.getInfo().setProcessNodeId(mGridData.getProcessNodeId());
		spb.getInfo().setTaskId(mGridData.getTaskId());

		BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventReasonFragment.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("saveProcessBean", spb);
		bundle.putString("title", "终止事件");
		bundle.putString("type", "end");
		fragment.setArguments(bundle);
		fragment.setCustomFragmentBackListener(END_PROCESS_REASON, this);
		replaceChildContainer(fragment, true);
	}

	/**
	 * 驳回事件
	 */
	private void rejectProcess(String rejectBtnType) {
		SaveProcessBean spb = new SaveProcessBean();
		SubsData subs = new SubsData();
		subs.setParty_grid_info(new PartyGridInfo());
		InfoData info = new InfoData();
		spb.setSubs(subs);
		spb.setInfo(info);
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		HashMap<String, String> map = new HashMap<>();
		map.put("grid_exam", "驳回事件");
		list.add(map);

		HashMap<String, String> processData = new HashMap<>();
		if (!TextUtils.isEmpty(mBtnType) && !TextUtils.isEmpty(mBtnValue)) {
			processData.put(mBtnType, mBtnValue);
			spb.setProcessData(processData);
		}

		spb.getSubs().getParty_grid_info().setData(list);
		spb.getSubs().getParty_grid_info().setOperType("ins");
		spb.getSubs().getParty_grid_info().setTab("party_grid_info");
		spb.getInfo().setAction(rejectBtnType);
		spb.getInfo().setBusenessId(mGridData.getBusenessId());
		spb.getInfo().setKey(mGridData.getKey());
		spb.getInfo().setAssignUserId("");
		spb.getInfo().setProcessInstanceId(mGridData.getProcessInstanceId());
		spb.getInfo().setProcessNodeId(mGridData.getProcessNodeId());
		spb.getInfo().setTaskId(mGridData.getTaskId());

		BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(EventReasonFragment.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("saveProcessBean", spb);
		bundle.putString("title", "驳回事件");
		bundle.putString("type", "reject");
		fragment.setArguments(bundle);
		fragment.setCustomFragmentBackListener(REJECT_REASON, this);
		replaceChildContainer(fragment, true);
	}


	@Override
	public void OnFragmentBackDataEvent(int requestCode, int resultCode, Object obj) {
		Action action = new Action();
		switch (requestCode) {
			case GET_LON_AND_LAT:
				Map map = (Map) obj;
				String lat = (String) map.get("lat");
				String lng = (String) map.get("lng");

				break;
			case REJECT_REASON:
				action.setmActionType("AutoRefresh");
				EventBus.getDefault().post(action);
				getActivity().onBackPressed();
				break;
			case ASSIGN_REASON:
				action.setmActionType("AutoRefresh");
				EventBus.getDefault().post(action);
				getActivity().onBackPressed();
				break;
			case PASS_REASON:
				action.setmActionType("AutoRefresh");
				EventBus.getDefault().post(action);
				getActivity().onBackPressed();
				break;
			case COMMIT_REASON:

				break;
			case END_PROCESS_REASON:
				action.setmActionType("AutoRefresh");
				EventBus.getDefault().post(action);
				getActivity().onBackPressed();
				break;
		}
	}

	/**
	 * Rebuilds a row's picker grid from the picked paths. imagePaths gets the photos plus the
	 * camera cell when there are fewer than five, so 3 photos give 4 cells and 5 photos give 5.
	 * waitList mirrors the photos, which keeps it the same length as picFiles for updatePhoto.
	 */
	private void loadAdapter(EventDetailViewHolder holder, ArrayList<String> photos) {
		if (holder.imagePaths.size() > 0) {
			holder.imagePaths.clear();
		}
		if (holder.waitList.size() > 0) {
			holder.waitList.clear();
		}
		holder.imagePaths.addAll(photos);
		if (holder.imagePaths.size() < 5) {
			holder.imagePaths.add(cameraCode);
		}
		holder.waitList.addAll(photos);
		holder.gridViewPic.setAdapter(new PicEditGridAdapter(mContext, holder.imagePaths));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			for (Map.Entry<String, EventDetailViewHolder> entry : mHolderMap.entrySet()) {
				EventDetailViewHolder holder = entry.getValue();
				if (holder.viewTag == requestCode) {
					ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					// Replaces the row's earlier selection rather than adding to it, and sets
					// picChanged so that commitData uses the uploaded URLs.
					holder.picFiles.clear();
					for (int i = 0; i < photos.size(); i++) {
						File file = new File(photos.get(i));
						holder.picFiles.add(file);
					}
					holder.picChanged = true;
					loadAdapter(holder, photos);
				}
			}
		}
	}

	@Override
	public void onJsonDataGetFailed(int code, String msg, int viewTag) {
		super.onJsonDataGetFailed(code, msg, viewTag);
	}

	@Override
	public void onJsonDataGetSuccess(Object resultData, final int viewTag) {
		super.onJsonDataGetSuccess(resultData, viewTag);
		VitoJsonTemplateBean result = (VitoJsonTemplateBean) resultData;
		if (result.getCode() != 0)
			return;
		switch (viewTag) {
			case QUERY_DOING_DATA:
				mGridData = (ProcessDoingData) result.getData();
				mButtonList = mGridData.getBtns();
				// With exactly one button, its name replaces the header text, and its
				// documentation sets mBtnType and mBtnValue in advance for a direct level 3
				// submit.
				if (mButtonList.size() == 1) {
					ButtonBean button = mButtonList.get(0);
					header.mRightText.setText(button.getName());
					if (!TextUtils.isEmpty(button.getDocumentation())) {
						String doc = button.getDocumentation();
						if (doc.contains("isok")) {
							int index = doc.indexOf("isok");

							mBtnType = "isok";
							// Takes the single character seven places after the start of "isok",
							// so with "isok" at index 0 it is the character at index 7.
							// subSequence throws StringIndexOutOfBoundsException if the text ends
							// sooner.
							mBtnValue = doc.subSequence(index + 7, index + 8).toString();
						} else if (doc.contains("btntype:")) {
							int index = doc.indexOf("btntype:");
							mBtnType = "btntype";
							// "btntype:" is eight characters long, so this is the character right
							// after the colon; for example "btntype:2" gives "2".
							mBtnValue = doc.subSequence(index + 8, index + 9).toString();
						}
					}
				}

				if (mGridData.getView() != null) {
					mViewList = (ArrayList<ProcessView>) mGridData.getView();
					mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
					// The list only displays the views; its click listener does nothing.
					mRecyclerView.setAdapter(new GridMenuAdapter(mViewList, mContext, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}));
				}
				// Both requests go out at once and are handled under their own tags. mActionCount
				// stays 0 until its reply lands.
				queryActionCount();
				queryGridAndMenu(mGridData.getView());
				break;
			case QUERY_GRID_AND_MENU: {
				List<HashMap<String, GridAndMenuData>> list = (List<HashMap<String, GridAndMenuData>>) result.getData();
				// Only the first map of the list is checked for PROCESS_START. An empty list
				// throws here, and a missing or empty main entry returns with no rows built.
				HashMap<String, GridAndMenuData> menuData = list.get(0);
				if (menuData.get("PROCESS_START") == null || menuData.get("PROCESS_START").getMain() == null || menuData.get("PROCESS_START").getMain().size() == 0)
					return;
				mMainData = menuData.get("PROCESS_START").getMain().get(0);
				mEventGridData = mMainData.getData().get(0);
				List<EventCols> cols = menuData.get("PROCESS_START").getMain().get(0).getCols();
				// When mainedit is absent the record is shown read-only; when it is present,
				// editable rows are built from mainedit's columns instead.
				if (mGridData.getMainedit() == null) {
					//加载事件流程视图
					initViews(cols);
				} else if (mGridData.getMainedit() != null) {
					//加载事件信息完善页面
					initViewsEdit(mGridData);
				}

				//核查意见
				LinearLayout viewTitle = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_title, null);
				// This holder only sets the heading text and is not added to mHolderMap, so it
				// takes no part in commitData.
				EventDetailViewHolder holder = new EventDetailViewHolder();
				holder.tvName = (TextView) viewTitle.findViewById(R.id.tv_name);
				holder.tvName.setText("核查意见:");
				mContentLayout.addView(viewTitle);
				for (Iterator<HashMap<String, GridAndMenuData>> iterator = list.iterator(); iterator.hasNext(); ) {
					HashMap<String, GridAndMenuData> next = iterator.next();
					for (Map.Entry<String, GridAndMenuData> entry : next.entrySet()) {
						EventDetailViewHolder holder2 = new EventDetailViewHolder();
						// Every node other than PROCESS_START that has sub data adds an optional
						// deadline row and then a row with the node user's name and grid_exam
						// text. These holders stay out of mHolderMap, so they are display only.
						if (!entry.getKey().equals("PROCESS_START")) {
							GridAndMenuData value = entry.getValue();
							if (value == null || value.getSubs() == null || value.getSubs().size() == 0 || value.getSubs().get(0).getData() == null || value.getSubs().get(0).getData().size() == 0)
								continue;
							if (!TextUtils.isEmpty(value.getSubs().get(0).getData().get(0).getGrid_limit_date())) {
								LinearLayout viewLimit = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
								holder2.tvName = (TextView) viewLimit.findViewById(R.id.tv_name);
								holder2.tvContent = (TextView) viewLimit.findViewById(R.id.tv_content);
								holder2.tvName.setText("办理期限");
								holder2.tvContent.setText(value.getSubs().get(0).getData().get(0).getGrid_limit_date());
								mContentLayout.addView(viewLimit);
							}
							LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
							holder2.tvName = (TextView) view.findViewById(R.id.tv_name);
							holder2.tvContent = (TextView) view.findViewById(R.id.tv_content);
							holder2.tvName.setText(value.getSubs().get(0).getTab().getUsername());
							holder2.tvContent.setText(value.getSubs().get(0).getData().get(0).getGrid_exam());
							mContentLayout.addView(view);
						}
					}
				}
				// After the other nodes, PROCESS_START's own first sub entry adds its deadline and
				// grid_exam rows in the order of its cols. Any other column is skipped.
				if (menuData.get("PROCESS_START").getSubs() == null || menuData.get("PROCESS_START").getSubs().size() == 0)
					return;
				EventSubs mEventSubs = menuData.get("PROCESS_START").getSubs().get(0);

				List<EventCols> cols2 = mEventSubs.getCols();
				List<EventExamData> data = mEventSubs.getData();
				if (cols2 == null || data == null || data.size() == 0)
					return;
				for (EventCols col : cols2) {
					EventDetailViewHolder holder2 = new EventDetailViewHolder();
					if (col.getColname().equals("grid_limit_date")) {
						if (!TextUtils.isEmpty(data.get(0).getGrid_limit_date())) {
							LinearLayout viewLimit = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
							holder2.tvName = (TextView) viewLimit.findViewById(R.id.tv_name);
							holder2.tvContent = (TextView) viewLimit.findViewById(R.id.tv_content);
							holder2.tvName.setText(col.getColnamech());
							holder2.tvContent.setText(data.get(0).getGrid_limit_date());
							mContentLayout.addView(viewLimit);
						}
					} else if (col.getColname().equals("grid_exam")) {
						LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
						holder2.tvName = (TextView) view.findViewById(R.id.tv_name);
						holder2.tvContent = (TextView) view.findViewById(R.id.tv_content);
						holder2.tvName.setText(mEventSubs.getTab().getUsername());
						holder2.tvContent.setText(data.get(0).getGrid_exam());
						mContentLayout.addView(view);
					}
				}

				break;
			}
			case SAVE_PROCESS:
				Action action = new Action();
				action.setmActionType("AutoRefresh");
				EventBus.getDefault().post(action);
				getActivity().onBackPressed();
				break;
			case QUERY_ACTION_COUNT:
				// Unboxes the Integer, so a null count throws NullPointerException.
				mActionCount = (int) result.getData();
				break;
			default:
				// Any other tag is a queryType reply for the row whose viewTag matches. The
				// popup's width follows the row's text view. Picking an item shows its name and
				// stores its code in realValue, which commitData then sends in place of the text.
				ArrayList<InteractionTypeBean> typeList = (ArrayList<InteractionTypeBean>) result.getData();
				for (final Map.Entry<String, EventDetailViewHolder> entry : mHolderMap.entrySet()) {
					if (entry.getValue().viewTag == viewTag) {
						final ArrayList<InteractionTypeBean> mTypeList = typeList;
						mPopupWindow = new MyPopupWindow(mContext, mTypeList, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								entry.getValue().tvContent.setText(mTypeList.get(position).getBaseName());
								entry.getValue().realValue = mTypeList.get(position).getBaseCode();
								mPopupWindow.dismiss();
							}
						});
						mPopupWindow.setWidth(entry.getValue().tvContent.getWidth());
						mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
						mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
						mPopupWindow.setOutsideTouchable(true);
						mPopupWindow.showAsDropDown(entry.getValue().tvContent);
					}
				}
		}
	}

	/**
	 * Builds read-only rows, with each holder's viewTag set to its column index. A file column
	 * with an empty value is skipped entirely, so no row and no holder are made for it.
	 */
	private void initViews(List<EventCols> cols) {
		for (int i = 0; i < cols.size(); i++) {
			EventCols col = cols.get(i);
			String value = mEventGridData.get(col.getColname());
			String name = col.getColnamech();
			final EventDetailViewHolder holder = new EventDetailViewHolder();
			holder.viewTag = i;
			if (col.getShowtype().equals("file")) {
				if (TextUtils.isEmpty(value))
					continue;
				// The stored value is a quoted, comma-separated path list; for example
				// "\"/a.jpg,/b.jpg\"" becomes ["/a.jpg","/b.jpg"].
				value = value.replace("\"", "").trim();
				String[] jsons = value.split(",");
				final ArrayList<String> mList = new ArrayList<>();
				mList.addAll(Arrays.asList(jsons));
				holder.photoList.addAll(mList);
				LinearLayout viewPic = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_pic, null);
				holder.gridViewPic = (AllShowGridView) viewPic.findViewById(R.id.all_show_grid);
				holder.gridViewPic.setNumColumns(3);
				PicGridAdapter picGridAdapter = new PicGridAdapter(mContext, mList);
				holder.gridViewPic.setAdapter(picGridAdapter);
				holder.gridViewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ArrayList<String> list = new ArrayList<>();
						Iterator<String> iterator = holder.photoList.iterator();
						while (iterator.hasNext()) {
							String next = iterator.next();
							// Drops the first character of each stored path before appending it to
							// the server base, so a leading slash is not doubled.
							list.add("http://203.0.113.10:8092/pbbase.web/" + next.substring(1));
						}
						PhotoPreview.builder()
								.setPhotos(list)
								.setCurrentItem(position)
								.setShowDeleteButton(false)
								.start(getActivity(), MyEventDetailFragment.this, REQUEST_PREVIEW_CODE);
					}
				});
				mHolderMap.put(col.getColname(), holder);
				mContentLayout.addView(viewPic);
			} else {
				LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
				holder.tvName = (TextView) view.findViewById(R.id.tv_name);
				holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
				holder.tvName.setText(name);
				holder.tvContent.setText(value);
				mHolderMap.put(col.getColname(), holder);
				mContentLayout.addView(view);
			}
		}
	}

	/**
	 * mWork picks the value order in commitData, and mIsEditMode chooses holder-based submission
	 * there and enables photo picking. initContent sets mIsEditMode only for grid level 3.
	 */
	boolean mWork = true;
	boolean mIsEditMode = false;

	/**
	 * Builds editable rows from the first mainedit entry, with each holder's viewTag set to its
	 * column index. A "hidden" column and any unlisted show type produce no row and no holder, so
	 * they are not submitted in edit mode.
	 */
	private void initViewsEdit(ProcessDoingData processDoingData) {
		List<ProcessCols> cols = processDoingData.getMainedit().get(0).getCols();
		for (int i = 0; i < cols.size(); i++) {
			final EventDetailViewHolder holder = new EventDetailViewHolder();
			ProcessCols col = cols.get(i);
			holder.viewTag = i;
			switch (col.getShowType()) {
				case "hidden":
					break;
				case "text":
				case "textarea":
				case "number":
				case "integer":
					LinearLayout viewText = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_text, null);
					holder.tvName = (TextView) viewText.findViewById(R.id.tv_name);
					holder.etContent = (EditText) viewText.findViewById(R.id.et_content);
					holder.tvName.setText(col.getColNameCh());
					holder.etContent.setText(mEventGridData.get(col.getColName()));
					mHolderMap.put(col.getColName(), holder);
					mContentLayout.addView(viewText);
					break;
				case "select":
					LinearLayout viewSelect = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select_edit, null);
					holder.tvName = (TextView) viewSelect.findViewById(R.id.tv_name);
					holder.tvContent = (TextView) viewSelect.findViewById(R.id.tv_content);
					holder.tvName.setText(col.getColNameCh());
					holder.tvContent.setText(mEventGridData.get(col.getColName()));
					// Select rows load their code from the matching "_value" key. commitData
					// prefers this code, so an untouched select still sends a code rather than its
					// text.
					if (col.getColName().equals("grid_level")) {
						holder.realValue = mEventGridData.get("grid_level_value");
					} else if (col.getColName().equals("grid_belong")) {
						holder.realValue = mEventGridData.get("grid_belong_value");
					} else if (col.getColName().equals("grid_classify")) {
						holder.realValue = mEventGridData.get("grid_classify_value");
					} else if (col.getColName().equals("grid_source")) {
						holder.realValue = mEventGridData.get("grid_source_value");
					}
					// grid_level is never made clickable. The other select rows open a type popup
					// only when canEditAll holds, asking with dataOnchange when it is set and with
					// the column name when it is empty.
					if (canEditAll() && !col.getColName().equals("grid_level")) {
						holder.tvContent.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (col.getDataOnchange().equals("")) {
									queryType(col.getColName(), holder.viewTag);
								} else {
									queryType(col.getDataOnchange(), holder.viewTag);
								}
							}
						});
					}
					mHolderMap.put(col.getColName(), holder);
					mContentLayout.addView(viewSelect);
					break;
				case "file":
					LinearLayout viewPic = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_pic, null);
					holder.gridViewPic = (AllShowGridView) viewPic.findViewById(R.id.all_show_grid);
					holder.gridViewPic.setNumColumns(3);
					ArrayList<String> mList = new ArrayList<>();
					String pStr = mEventGridData.get(col.getColName());
					if (!TextUtils.isEmpty(pStr)) {
						pStr = pStr.replace("\"", "").trim();
						String[] pUrl = pStr.split(",");
						mList.addAll(Arrays.asList(pUrl));
						holder.photoList.addAll(mList);
					} else {
						// An empty file column shows only the camera cell. holder.photoList stays
						// empty, so an unchanged row submits an empty string.
						mList.add(cameraCode);
					}
					PicGridAdapter picGridAdapter = new PicGridAdapter(mContext, mList);
					holder.gridViewPic.setAdapter(picGridAdapter);
					holder.gridViewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking is allowed only in edit mode, up to five photos. The result
							// comes back to onActivityResult under this row's viewTag.
							if (mIsEditMode) {
								PhotoPicker.builder()
										.setPhotoCount(5)
										.setShowCamera(false)
										.setShowGif(true)
										.setPreviewEnabled(false)
										.start(getActivity(), MyEventDetailFragment.this, holder.viewTag);
							}
						}
					});
					mHolderMap.put(col.getColName(), holder);
					mContentLayout.addView(viewPic);
					break;
				case "datebox":
					LinearLayout viewDate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_process_select, null);
					holder.tvName = (TextView) viewDate.findViewById(R.id.tv_name);
					holder.tvContent = (TextView) viewDate.findViewById(R.id.tv_content);
					holder.tvContent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DateTimeSelectDialog dg = new DateTimeSelectDialog(getActivity(),
									getResources().getString(R.string.time_limit), new DateTimeSelectDialog.SelectDialogListener() {

								@Override
								public void ReturnData(int year, int month, int day, int h, int m) {
									// The date is written as year-month-day without zero padding,
									// adding one to the month the dialog reports.
									holder.tvContent.setText(year + "-" + (month + 1) + "-" + day);
								}
							});
							dg.setNeedTime(false);
							dg.setNeedDay(true);
							dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dg.show();
						}
					});
					holder.tvName.setText(col.getColNameCh());
					holder.tvContent.setText(mEventGridData.get(col.getColName()));
					mHolderMap.put(col.getColName(), holder);
					mContentLayout.addView(viewDate);
					break;
			}
		}
	}

	/**
	 * True only when the event's grid_level text is "日常事件", the view list is non-empty, and the
	 * current user is the first view's user.
	 */
	private boolean canEditAll() {
		if (mEventGridData.get("grid_level").equals("日常事件")) {
			if (mViewList == null || mViewList.size() == 0)
				return false;
			if (mGridData.getCurrentUser().equals(mViewList.get(0).getUserid())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	/**
	 * 上传图片
	 */
	private void uploadImage(final File file, final HashMap<String, String> mHashMap, final String url) {
		showWaitDialog();
		new AsyncTask<Integer, Integer, String>() {
			@Override
			protected String doInBackground(Integer... params) {
				return UploadFiles.UploadFileSync(file, url, mHashMap);
			}

			@Override
			protected void onPostExecute(String msg) {
				super.onPostExecute(msg);
				ObjectMapper om = JsonUtils.createObjectMapper();
				VitoJsonTemplateBean vitorb = null;
				try {
					vitorb = om.readValue(msg, new TypeReference<VitoJsonTemplateBean<UploadImageBean>>() {
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (vitorb != null && vitorb.getCode() == 0) {
					String fileUrl = ((UploadImageBean) vitorb.getData()).getFileUrl();
					if (!(fileUrl == null || fileUrl.isEmpty())) {
						mPhotoList.add(fileUrl);
					}
					if (mWaitList.size() > 0) {
						HashMap<String, String> hashMap = new HashMap<>();
						hashMap.put("msgId", UUidUtils.getUUID());
						// mFiles and mWaitList have the same length, because each row adds
						// picFiles and waitList built from the same picks. The last remaining
						// index therefore selects the next file, and uploads go from the end of
						// mFiles toward the start.
						hashMap.put("md5", MD5.getFileMD5(mFiles.get(mWaitList.size() - 1)));
						uploadImage(mFiles.get(mWaitList.size() - 1), hashMap,
								"http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm");
						// The wait entry is removed right after the upload task starts, before its
						// reply, so the next onPostExecute sees the smaller list.
						mWaitList.remove(mWaitList.size() - 1);
					} else {
						hideWaitDialog();
						commitData();
					}
				} else {
					hideWaitDialog();
					if (vitorb != null) {
						ToastShow.toastShow(vitorb.getMsg(), Toast.LENGTH_SHORT);
					}
				}
			}
		}.execute(1000);
	}

	private ArrayList<String> mWaitList = new ArrayList<>();
	private ArrayList<String> mPhotoList = new ArrayList<>();
	ArrayList<File> mFiles = new ArrayList<>();

	/**
	 * Collects the picked files of every row that has any, and records each row's count in
	 * fileSize for commitData's tail split. With no files it commits at once; otherwise it starts
	 * the upload chain, which commits after the last upload. It does nothing until both queries
	 * have filled mMainData and mGridData.
	 */
	private void updatePhoto() {
		if (mMainData == null || mGridData == null)
			return;
		mFiles.clear();
		mWaitList.clear();
		Set<Map.Entry<String, EventDetailViewHolder>> entries = mHolderMap.entrySet();
		for (Map.Entry<String, EventDetailViewHolder> entry : entries) {
			EventDetailViewHolder viewHolder = entry.getValue();
			if (viewHolder.picFiles == null || viewHolder.picFiles.size() == 0)
				continue;
			viewHolder.fileSize = viewHolder.picFiles.size();
			mFiles.addAll(viewHolder.picFiles);
			mWaitList.addAll(viewHolder.waitList);
		}
		if (mFiles.size() == 0) {
			commitData();
		} else {
			HashMap<String, String> maps = new HashMap<>();
			maps.put("msgId", UUidUtils.getUUID());
			maps.put("md5", MD5.getFileMD5(mFiles.get(mWaitList.size() - 1)));
			uploadImage(mFiles.get(mWaitList.size() - 1), maps,
					"http://203.0.113.10:8092/pbbase.web/base/authoriza/fileup/uploadFile.htm");
			mWaitList.remove(mWaitList.size() - 1);
		}
	}

	/**
	 * Levels 0 to 2 show CommitDialog with the task's buttons. canStop decides whether ending the
	 * event is offered. Each callback first parses the button's documentation into mBtnType and
	 * mBtnValue, then routes to the matching builder or to updatePhoto. Level 3 submits directly,
	 * and any other level does nothing.
	 */
	private void saveProcess() {
		switch (mGridLevel) {
			case 0:
			case 1:
			case 2:
				CommitDialog dialog = new CommitDialog(mContext, mButtonList, canStop(),
						new CommitDialog.CommitDialogListener() {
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
								upDateData(bean.getName());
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
							public void onDelete(ButtonBean bean) {
								endProcess();
							}

							@Override
							public void onCancel(ButtonBean bean) {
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
								rejectProcess(bean.getName());
							}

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
								updatePhoto();

							}
						});
				dialog.show();
				break;
			case 3:
				updatePhoto();
				break;
			default:
				break;
		}
	}

	/**
	 * Ending is offered only below level 3 and only when no assign action has been counted.
	 */
	private boolean canStop() {
		if (mGridLevel == 3)
			return false;
		if (mActionCount > 0) {
			return false;
		} else {
			return true;
		}
	}
}
