/*
 * Shows a map screen that asks for location and storage permissions, then sets up the map, a
 * location client, place suggestions and a city place search. initContent either calls initMap at
 * once or waits for onRequestPermissionsResult to report that every permission was granted. After
 * initMap, typing asks for suggestions for the dropdown, and the search button starts a city
 * search whose places become markers fitted into view. Tapping a marker opens an info window with
 * the place name. Both searches use mDefaultCityName when it is set and otherwise the city of the
 * last location fix, which MyLocationListenner stores in mCurruntLocation.
 */
package com.ralbelio.partybuild.fragments.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineResult.BusStep;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.JumpPermissionManagement;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索界面
 */
public class BaseMapFragment extends BaseFragment implements TextWatcher, OnGetSuggestionResultListener,
		BaiduMap.OnMarkerClickListener {

	/**
	 * Cleared by the location listener after the first fix. Only that fix recenters and zooms the
	 * map, and when mNeedLoc is false it is also the only fix drawn as the location dot.
	 */
	protected boolean isFirstLoc = true; // 是否首次定位

	/**
	 * Null until the first fix arrives. While both this and mDefaultCityName are null, the search
	 * button and the suggestion requests do nothing.
	 */
	protected BDLocation mCurruntLocation = null;
	private static final String APP_FOLDER_NAME = "BNSDK";
	/**
	 * Set by initDirs to the external storage root, or to null when storage is not mounted.
	 */
	private String mSDCardPath = null;

	String authinfo = null;

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	// 定位相关
	protected LocationClient mLocClient;
	protected PoiSearch mPoiSearch;
	private SuggestionSearch mSuggestionSearch = null;
	// 需要查询的地点
	private List<PoiInfo> mPoiList = new ArrayList<PoiInfo>();
	private List<String> mSuggestList;
	private ArrayAdapter<String> mSugAdapter = null;
	private AutoCompleteTextView mSearchText;
	private TextView mSearchBtn;
	protected boolean isShowingInfoWindow = false;
	// InfoWindow相关
	protected InfoWindow mInfoWindow;
	/**
	 * Read from the "cityName" argument in initContent. When it is non-null it takes priority over
	 * the located city for both place searches and suggestions.
	 */
	protected String mDefaultCityName = null;// 默认的城市名，如果不设置，则使用定位所在城市

	/**
	 * Reset to null before each place result is scanned. When a bus or subway line is found, that
	 * result's places are not turned into markers.
	 */
	private String mBusLineId;
	// 是否持续更新定位数据
	protected boolean mNeedLoc = true;

	/**
	 * onRequestPermissionsResult compares against this code so that answers to other requests are
	 * ignored.
	 */
	protected static final int authBaseRequestCode = 1;// 权限申请请求码

	/**
	 * Both callbacks are empty, and onMapPoiClick returns false for every tapped built-in map
	 * place.
	 */
	private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
		/**
		 * 地图单击事件回调函数
		 * 
		 * @param point
		 *            点击的地理坐标
		 */
		@Override
		public void onMapClick(LatLng point) {

		}

		/**
		 * 地图内 Poi 单击事件回调函数
		 * 
		 * @param poi
		 *            点击的 poi 信息
		 */
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}
	};

	/**
	 * hasBasePhoneAuth checks these six permissions, and they are all requested together under
	 * authBaseRequestCode on API 23 and up.
	 */
	protected static final String[] authBaseArr;
	static {
		authBaseArr = new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS };
	}
	/**
	 * Returns false when storage is not mounted or when mkdir throws. Otherwise it returns true,
	 * whether the folder already existed or was just created.
	 */
	public boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * The path is returned only when the state equals MEDIA_MOUNTED, ignoring case. Any other
	 * state, including read-only mounting, gives null.
	 */
	private String getSdcardDir() {
		String externalStorageState = Environment.getExternalStorageState();

		return externalStorageState
				.equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : null;
	}



	/**
	 * Answers the request made in initContent. The isAdded check stops the work when the fragment
	 * is no longer attached, because getActivity would then give nothing to work with.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (!isAdded()) {
			return;
		}
		if (requestCode == authBaseRequestCode){
			boolean reject = false;

			for (int ret : grantResults) {
				// Any result other than 0 (PERMISSION_GRANTED) counts as a rejection, so one
				// denied permission out of six is enough. An empty grantResults array leaves
				// reject false and leads to initMap.
				if (ret != 0) {
					reject = true;
				}
			}
			if (reject) {
				Toast.makeText(getActivity(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
				// The 500 ms delay lets the toast appear before the activity backs out and opens
				// the settings screen. The null check covers a fragment that detaches during the
				// wait.
				mWorkingHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.onBackPressed();
						JumpPermissionManagement.GoToSetting(activity);
					}
				}, 500);
			} else {
				initMap();
			}
		}
	}
    private static boolean isPermissionRequested = false;
    protected boolean hasInitSuccess = false;
    protected boolean hasRequestComAuth = false;
    /**
     * Created in initContent before any permission request, so it exists by the time
     * onRequestPermissionsResult posts to it.
     */
    private Handler mWorkingHandler = null;

    /**
     * Stops at the first permission not granted to this package, so the result is true only when
     * all six are granted. It calls getActivity, so the fragment must be attached.
     */
    protected boolean hasBasePhoneAuth() {

        PackageManager pm = getActivity().getPackageManager();
        boolean auth = true;
        for (String permission : authBaseArr) {
            if (pm.checkPermission(permission,
                    getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                auth = false;
                break;
            }
        }

        return auth;
    }

	@Override
	public View getContentView() {
		return LayoutInflater.from(mContext).inflate(
				R.layout.fg_baidu_map, null);
	}

	@Override
	public void findViews() {
		mMapView = ViewFindUtils.find(rootView, R.id.map_view);
		mSearchText = ViewFindUtils.find(rootView, R.id.et_edit);
		mSearchBtn = ViewFindUtils.find(rootView, R.id.tv_search);
	}

	/**
	 * Unlike initContent, this does not check getArguments for null, so the fragment must be given
	 * arguments; the title comes from the "tText" string.
	 */
	@Override
	public void initHeader() {
		header.setTitle((getArguments()).getString("tText"));
	}

	/**
	 * Arguments are optional here. "isNeedLoc" is a string parsed with Boolean.parseBoolean, so a
	 * missing key gives true and any value other than "true" (ignoring case), such as "yes", gives
	 * false.
	 */
	@Override
	public void initContent() {
		mWorkingHandler = new Handler();
		if (getArguments() != null) {
			mDefaultCityName = getArguments().getString("cityName");
			mNeedLoc = Boolean.parseBoolean(getArguments().getString(
					"isNeedLoc", "true"));
		}
		// Runtime permissions exist only from API 23 (M). Below that, the map is set up at once;
		// from M on, initMap waits until the permissions are granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (!hasBasePhoneAuth()) {
				requestPermissions(authBaseArr, authBaseRequestCode);
			} else {
				initMap();
			}
		}else {
			initMap();
		}

	}

	@Override
	public void setListener() {
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search needs a city, so the click is ignored until either a default city is
				// set or a fix has arrived.
				if (mCurruntLocation == null && mDefaultCityName == null) {
					return;
				}
				String city = mDefaultCityName == null ? (mCurruntLocation == null ? "" : mCurruntLocation.getCity()) : mDefaultCityName;
				String keyword = mSearchText.getText().toString();
				// mPoiSearch is created in initMap, so this relies on initMap having run before
				// the button is tapped.
				mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
			}
		});
	}

	protected void initMap() {
		initDirs();
		// The three views are looked up again from rootView before use, the same way findViews
		// does.
		mMapView = ViewFindUtils.find(rootView, R.id.map_view);
		mSearchText = ViewFindUtils.find(rootView, R.id.et_edit);
		mSearchBtn = ViewFindUtils.find(rootView, R.id.tv_search);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// The listener and the options are set before start, so the first fix reaches
		// MyLocationListenner with these settings.
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(new MyLocationListenner());
		mLocClient.setLocOption(getLocationClientOption());
		mLocClient.start();
		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				// The list is cleared before the error check, so a failed search leaves no stale
				// places in it. Markers already on the map stay, because the map is only cleared
				// on success.
				mPoiList.clear();
				if (result == null || result.error != ERRORNO.NO_ERROR) {
					ToastShow.toastShort("未找到任何结果");
					return;
				}
				mBusLineId = null;
				// break keeps the first line found. For a result of restaurant, bus line, station,
				// mBusLineId becomes the bus line's uid, the map is cleared and mPoiList stays
				// empty.
				for (PoiInfo poi : result.getAllPoi()) {
					if (poi.type == PoiInfo.POITYPE.BUS_LINE
							|| poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {
						mBusLineId = poi.uid;
						break;
					}
				}
				if (!TextUtils.isEmpty(mBusLineId)) {
					mBaiduMap.clear();
					isShowingInfoWindow = false;
				} else {
					// When getAllPoi is null the list stays empty. updateMarkers then adds
					// nothing, and zoomToSpan leaves the camera where it is.
					List<PoiInfo> infos = result.getAllPoi();
					if (infos != null) {
						mPoiList.addAll(infos);
					}
					mBaiduMap.clear();
					isShowingInfoWindow = false;
					updateMarkers();
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {

			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {

			}
		});

		mSearchText.addTextChangedListener(this);
		// The adapter starts empty and is replaced by onGetSuggestionResult. A threshold of 1 lets
		// the dropdown open after a single character.
		mSugAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line);
		mSearchText.setAdapter(mSugAdapter);
		mSearchText.setThreshold(1);
		// 对Marker的点击
		mBaiduMap.setOnMarkerClickListener(this);
		// 对地图的点击
		mBaiduMap.setOnMapClickListener(mOnMapClickListener);

	}

	/**
	 * Adds one marker per entry in mPoiList and stores the PoiInfo under "poiInfo" in its extra
	 * info, which onMarkerClick reads back for the label. The camera then fits all the new
	 * markers.
	 */
	private void updateMarkers() {
		// 加overlay之后，更新zoomtospan绑定的marker
		List<Marker> markers = new ArrayList<Marker>();
		for (int i = 0; i < mPoiList.size(); i++) {
			PoiInfo poiInfo = mPoiList.get(i);
			OverlayOptions option = null;
			Bundle bundle = new Bundle();
			bundle.putParcelable("poiInfo", poiInfo);
			option = (new MarkerOptions()).position(poiInfo.location).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker))
					.zIndex(9).draggable(false).extraInfo(bundle);
			((MarkerOptions) option).animateType(MarkerAnimateType.none);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			markers.add(marker);
		}
		zoomToSpan(markers);
	}

	/**
	 * Looks up the line stored in mBusLineId within a fixed city. It draws a 10-pixel line in
	 * translucent red (ARGB 0xAAFF0000) through the waypoints of the first step only, then adds a
	 * marker per station.
	 */
	private void updateBusLine() {
		final String moduleName = "西安";
		BusLineSearch busLineSearch = BusLineSearch.newInstance();
		busLineSearch.searchBusLine(new BusLineSearchOption().city(moduleName)
				.uid(mBusLineId));
		busLineSearch
				.setOnGetBusLineSearchResultListener(new OnGetBusLineSearchResultListener() {

					@Override
					public void onGetBusLineResult(BusLineResult result) {
						List<BusLineResult.BusStation> stations = result
								.getStations();
						List<BusStep> steps = result.getSteps();
						List<Marker> markers = new ArrayList<Marker>();
						Polyline mPolyline;
						// 直接获取路线的点序列开始
						List<LatLng> points = new ArrayList<LatLng>();
						for (int j = 0; j < steps.get(0).getWayPoints().size(); j++) {
							LatLng location = steps.get(0).getWayPoints().get(j);
							// Each waypoint is copied into a new LatLng before it is added to the
							// polyline's points.
							LatLng latLng = new LatLng(location.latitude,
									location.longitude);
							points.add(latLng);
						}
						OverlayOptions ooPolyline = new PolylineOptions()
								.width(10).color(0xAAFF0000).points(points);

						mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
						// 直接获取路线的点序列结束

						for (int i = 0; i < stations.size(); i++) {
							LatLng location = stations.get(i).getLocation();
							// Only the name is filled in, which is the only field onMarkerClick
							// reads from "poiInfo".
							PoiInfo poiInfo = new PoiInfo();
							poiInfo.name = stations.get(i).getTitle();
							OverlayOptions option = null;
							Bundle bundle = new Bundle();
							bundle.putParcelable("poiInfo", poiInfo);
							option = (new MarkerOptions()).position(location)
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker))
									.zIndex(9).draggable(false)
									.extraInfo(bundle);
							((MarkerOptions) option).animateType(MarkerAnimateType.none);
							Marker marker = (Marker) mBaiduMap
									.addOverlay(option);
							markers.add(marker);
						}
						zoomToSpan(markers);
					}
				});
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Null fixes are dropped, as are fixes that arrive after mMapView is gone.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不再处理新接收的位置
			if (location == null || mMapView == null)
				return;
			mCurruntLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向固定为100
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// This reduces to mNeedLoc || isFirstLoc. With mNeedLoc false, only the first fix is
			// drawn as the location dot.
			if (mNeedLoc || (!mNeedLoc && isFirstLoc)) {
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
			}
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// MAP_BOTH with zoom sets the camera at street level 18 and then replaces the
				// location data just set with one that has only latitude and longitude, without
				// accuracy or direction.
				moveMapToLocation(ll, MAP_BOTH, true);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * A new option object is built on each call; initMap uses it once, before the client starts.
	 */
	private LocationClientOption getLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setScanSpan(0);// 0 即仅定位一次
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		return option;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	/**
	 * Each non-empty change sends a suggestion request once a city is known. The city is chosen
	 * the same way as for the search button, and the answer arrives later in
	 * onGetSuggestionResult.
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (arg0.length() > 0 && (mCurruntLocation != null || mDefaultCityName != null)) {
			// 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
			mSuggestionSearch
					.requestSuggestion((new SuggestionSearchOption())
							.keyword(arg0.toString())
							.city(mDefaultCityName == null ? (mCurruntLocation == null? "" : mCurruntLocation.getCity()) :mDefaultCityName ));
		}

	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
		// A null result or a null suggestion list leaves the current dropdown unchanged.
		if (arg0 == null || arg0.getAllSuggestions() == null) {
			return;
		}

		// A new list and a new adapter are built for each answer, and entries with a null key are
		// skipped. For example, keys "a", null, "b" give a dropdown of "a" and "b".
		mSuggestList = new ArrayList<String>();
		for (SuggestionResult.SuggestionInfo info : arg0.getAllSuggestions()) {
			if (info.key != null)
				mSuggestList.add(info.key);
		}

		mSugAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, mSuggestList);
		mSearchText.setAdapter(mSugAdapter);
		mSugAdapter.notifyDataSetChanged();
	}

	/**
	 * Modes for moveMapToLocation: MAP_MARKER moves only the camera, MAP_LOCATION sets only the
	 * location dot, and MAP_BOTH does both.
	 */
	protected static final int MAP_LOCATION = 1;
	protected static final int MAP_BOTH = 2;
	protected static final int MAP_MARKER = 0;

	/**
	 * 地图移动到指定坐标
	 * 
	 * @param startLatLng
	 *            要移动到的位置
	 * @param mapIconMode
	 *            地图要显示的mode
	 */
	public void moveMapToLocation(LatLng startLatLng, int mapIconMode,
			boolean isZoom2StreetLevel) {
		// For example, MAP_BOTH with isZoom2StreetLevel true animates to the point at zoom 18 and
		// also puts the dot there. MAP_LOCATION (1) leaves the camera alone, and any value other
		// than 0, 1 or 2 does nothing.
		if ((mapIconMode == MAP_MARKER) || (mapIconMode == MAP_BOTH)) {
			MapStatus.Builder builder = new MapStatus.Builder();
			if (isZoom2StreetLevel) {
				builder.target(startLatLng).zoom(18.0f);
			} else {
				builder.target(startLatLng);
			}
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newMapStatus(builder.build()));
		}
		if ((mapIconMode == MAP_LOCATION) || (mapIconMode == MAP_BOTH)) {

			MyLocationData data = new MyLocationData.Builder()
					.latitude(startLatLng.latitude)
					.longitude(startLatLng.longitude).build();
			mBaiduMap.setMyLocationData(data);
		}
	}

	/**
	 * 对Marker的点击
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The Button is never added to a layout; it is only turned into a bitmap for the info
		// window. The text comes from the PoiInfo stored by updateMarkers or updateBusLine.
		Button button = new Button(getActivity());
		Bundle bundle = marker.getExtraInfo();
		PoiInfo info = bundle.getParcelable("poiInfo");
		button.setText(info.name);
		button.setTextColor(Color.BLACK);
		button.setWidth(300);
		OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
			public void onInfoWindowClick() {
			}
		};
		LatLng ll = marker.getPosition();
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
				ll, -47, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
		// Returning true reports the marker click as handled.
		return true;
	}

	/**
	 * 根据所有的覆盖物缩放地图
	 */
	public void zoomToSpan(List<Marker> markers) {
		// mBaiduMap is still null if neither initMap nor onResume has run.
		if (mBaiduMap == null) {
			return;
		}
		// An empty list leaves the camera unchanged. For two markers, the bounds cover both
		// points, and the map is set to show that box without animation.
		if (markers.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Overlay marker : markers) {
				if (marker instanceof Marker) {
					builder.include(((Marker) marker).getPosition());
				}
			}
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLngBounds(builder.build()));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		// mMapView and mBaiduMap are fetched again on each resume. This also sets mBaiduMap before
		// initMap when initMap is still waiting for permissions.
		mMapView = ViewFindUtils.find(rootView, R.id.map_view);
		mBaiduMap = mMapView.getMap();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The client and the searches exist only after initMap, so each is checked for null. The
		// map view, found in findViews, is destroyed last.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		mMapView.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
