/*
 * Shows a store's location and the user's own location as markers on an embedded map, and hands
 * the trip off to an external map app or the in-app navigator. onCreate builds the map view, adds
 * a marker for each coordinate pair that is present (the store from intent extras, the user from
 * ConstantValues) and starts reverse geocoding the first cached point. onGetReverseGeoCodeResult
 * then walks cachePoint in order, filling cacheAddress so that marker taps can open address
 * windows. The popup's callbacks build deep-link intents for two map apps, and the lifecycle
 * methods forward to the map view and release the searchers and marker bitmaps.
 */
package com.evsaza.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MapLatLonParseUtil;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.evsaza.util.ModelPopup;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示店铺地图页面
 * @ClassName: StoreDetailMapActivity
 */

public class StoreDetailMapActivity extends BaseActivity implements OnGetGeoCoderResultListener,
		View.OnClickListener ,ModelPopup.OnDialogListener {

	private final static String TAG = StoreDetailMapActivity.class
			.getSimpleName();
	private String activityName = "展示店面地图";

	
	// 声明变量
	private LinearLayout layout_root;
	private ImageView ivDriver, ivBus, ivWalking;
	private LinearLayout llDriver, llBus, llWalking;
	// 声明地图变量
	private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	private BaiduMap mBaiduMap = null;
	private MapView mMapView = null;

	// 商家地址
	private String serviceAddress;

	// 经纬度
	private String store_lon;
	/**
	 * store_lat and store_lon keep the store coordinates as the raw intent-extra strings and are
	 * parsed again at each use; showView, addStoreLocation and launchNavigator check them for
	 * emptiness first.
	 */
	private String store_lat;

	// 计数器
	private int count = 0;

	/**
	 * Set only from the first successful reverse-geocode result, when count is still 0.
	 */
	private String city;

	private ModelPopup mPopup ;

	// 标记点（商家——用户）
	private Marker storeMarker;
	/**
	 * storeMarker and myMarker stay null when their coordinates are missing; the marker click
	 * listener compares by identity against them to decide whose address window to open.
	 */
	private Marker myMarker;

	// 缓存的地址
	private List<LatLng> cachePoint = new ArrayList<LatLng>();
	/**
	 * cachePoint is appended by setShowInfo in marker order, store first and then user, so it
	 * holds 0, 1 or 2 points. cacheAddress gets one entry per successful, non-empty
	 * reverse-geocode result in the same order, so index i in both lists refers to the same point
	 * as long as no lookup fails.
	 */
	private List<String> cacheAddress = new ArrayList<String>();
	// 标记点
	private BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_pin_merchant);
	/**
	 * bdA marks the store and bdB the user; both are recycled in onDestroy after the map view has
	 * been destroyed.
	 */
	private BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_map_route_mark_start);
	private ImageButton btn_tt;
	/**
	 * Created with the activity on the main thread, so the delayed popup in listener() runs on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	// 初始化路径查询类
	private RoutePlanSearch mRoutePlanSearch;
	private Button btNavi;
	private TextView tvStoreName;
	private ImageButton ibReturn;
	private TextView tvStoreAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain layout_root and btn_tt, which initViews looks up before the map
		// view is added.
		setContentView(R.layout.tv_bmap);
		// 加载视图
		initViews();

		// 加入商家的位置到地图的标记点中
		storeMarker = addStoreLocation();
		// 加入自己当前位置到地图的标记点中
		myMarker = addMyLocation();
		// The store marker was added first, so it sits at cachePoint index 0; when the store has
		// no coordinates, the user point becomes index 0 instead. Geocoding starts at index 0, and
		// the result handler continues with the following index.
		if (cachePoint.size() > 0 && cachePoint.get(0) != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(cachePoint
					.get(0)));
			// 设置缩放等级
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0F));
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			// 反向地理编码
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(cachePoint.get(0)));
		} else {
			// With no cached point, neither marker exists, so nothing is geocoded and the map
			// keeps its default position.
			Toast.makeText(this, "经纬度不存在，无法获取详细位置！", Toast.LENGTH_SHORT)
					.show();
		}
		// 对标记进行监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				if (marker == storeMarker) { // 商家infowindow
					// The store window opens only after its address (cacheAddress index 0) has
					// arrived; before that, a tap is consumed and does nothing.
					if (cacheAddress != null && !cacheAddress.isEmpty()
							&& cacheAddress.get(0) != null
							&& !"".equals(cacheAddress.get(0))) {
						showView(0, marker, cacheAddress.get(0));
					}
				} else if (marker == myMarker) { // 用户的infowindow
					// My point is the last cached one: index 1, or 0 when the store has none.
					int mine = cachePoint.size() - 1;
					// Example: with both markers present, mine = 1 and cacheAddress needs two
					// entries; with only the user marker, mine = 0 and one entry is enough.
					if (cacheAddress != null && cacheAddress.size() > mine
							&& cacheAddress.get(mine) != null
							&& !"".equals(cacheAddress.get(mine))) {
						// showView takes the button text from serviceAddress or userAddrStr, so
						// the cached address passed here only decides whether the window opens.
						showView(1, marker, cacheAddress.get(mine));
					}
				}
				return true;
			}
		});
		// 地图的监听事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			// Any tap on empty map area closes whichever info window is open.
			@Override
			public void onMapClick(LatLng point) {
				// 点了地图就隐藏infowindow
				mBaiduMap.hideInfoWindow();
			}
		});
		// 初始化查询实例
		initRoutePlan();
		
		//获得应用程序名称
		String appName=getApplicationName();
		// getApplicationName is used only for this log line.
		LogUtil.i(TAG,"应用程序名称"+appName);
	}

	/**
	 * 初始化查询实例（路线规划）
	 */
	private void initRoutePlan() {
		// 初始化路径查询实例
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		// 路径查询的监听事件
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

			// All three route callbacks follow the same steps: a toast on any result that is not a
			// success, no drawing when the start or end point is ambiguous, and on success the
			// first route line is drawn as an overlay and the camera is fitted to it.
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
				// 步行路线
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					// 起终点有歧义时不展示路线
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {

					// 用WalkingRouteOverlay进行路径展示
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(
							mBaiduMap);
					// The overlay replaces the marker click listener set in onCreate, so once a
					// route is drawn, taps on the store and user markers no longer open the
					// address windows; the transit and driving branches do the same.
					mBaiduMap.setOnMarkerClickListener(overlay);
					// Only the first of the returned route lines is drawn.
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			}

			/**
			 * 公交路线
			 */
			@Override
			public void onGetTransitRouteResult(TransitRouteResult result) {
				// 公交换乘
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					// 起终点有歧义时不展示路线
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {

					// 用TransitRouteOverlay进行路径展示
					TransitRouteOverlay overlay = new TransitRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			}

			/**
			 * 驾车路线监听
			 */
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
					// 起终点有歧义时不展示路线
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {

					// 用DrivingRouteOverlay进行路径展示
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			}
		};
		// 设置路径查询的监听事件
		mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
	}

	/**
	 * 加载视图
	 */
	private void initViews() {
		
		btn_tt = (ImageButton) findViewById(R.id.btn_tt);
	

		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		// 地图显示
		BaiduMapOptions mapOptions = new BaiduMapOptions();
		mapOptions.zoomControlsEnabled(false); // 不显示缩放控件
		// The map view is created in code with the options above and then added to the content
		// with layout_root's layout parameters, so it takes the same size rules as that layout.
		mMapView = new MapView(this, mapOptions);
		mBaiduMap = mMapView.getMap();
		addContentView(mMapView, layout_root.getLayoutParams()); // 将地图显示添加到当前的页面视图
		// The activity is passed as the popup's OnDialogListener, whose callbacks are
		// selectMyLocation, selectMapLocation and onCancel.
		mPopup = new ModelPopup(this, this);
		mPopup.setButtonContent("用百度地图导航", "用高德地图导航");
		listener();
	}

	/**
	 * 监听事件
	 */
	private void listener() {
		
		btn_tt.setOnClickListener(this);
		
		// 延迟弹出地图选择窗口
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The popup opens by itself 100 ms after the views are set up, anchored at the
				// bottom of layout_root, without any user action.
				mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
			}
		}, 100);
	}

	/**
	 * 设置地图上显示信息
	 */
	private Marker setShowInfo(LatLng latlng, String content, BitmapDescriptor bd) {
		// 初始化标记的图标
		OverlayOptions option = new MarkerOptions().position(latlng).icon(bd);
		// Each call adds two overlays at the same position, the icon marker and a text label, and
		// returns only the marker.
		Marker marker = (Marker) mBaiduMap.addOverlay(option);

		// 初始化标记旁显示的文字
		OverlayOptions textOption = new TextOptions().fontSize(24)
				.fontColor(0xffff00ff).text(content).position(latlng);
		mBaiduMap.addOverlay(textOption);
		// 将经纬度存储在缓存中
		cachePoint.add(latlng);
		return marker;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * Each success stores the address and then asks for the next cached point, with count as the
	 * index of the point just answered. Example with two points: the first result adds address 0,
	 * reads the city, count becomes 1 and point 1 is requested; the second adds address 1, count
	 * becomes 2, and the chain stops because 2 is not below the size.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			String address = result.getAddress();
			// An empty address ends the chain the same way as a failure, but without a toast.
			if (address != null && !"".equals(address)) {
				cacheAddress.add(address);
				if (count < cachePoint.size()) {
					if (mSearch == null) {
						mSearch = GeoCoder.newInstance();
					}
					if (count == 0) { // 经纬度是存在的，取城市
						city = result.getAddressDetail().city;
						Log.i(TAG, "店铺所在城市：" + city);
					}
					count++;
					if (count < cachePoint.size()) {
						// 继续反向地理编码
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(cachePoint.get(count)));
					}
				}
			}

		} else {
			// A null or failed result shows this toast, and since count is not advanced, later
			// points get no address and their info windows stay closed.
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Index 0 places the window at the store coordinates and index 1 at the user coordinates; if
	 * those strings are empty, llInfo stays null and nothing is shown.
	 */
	private void showView(int index, final Marker marker, String text) {
		LatLng llInfo = null;
		if (index == 0) {
			if (!StringUtil.isEmpty(store_lon)
					&& !StringUtil.isEmpty(store_lat)) {
				llInfo = new LatLng(Double.valueOf(store_lat),
						Double.valueOf(store_lon));
			}
		} else if (1 == index) {
			if (!StringUtil.isEmpty(ConstantValues.userLatitude)
					&& !StringUtil.isEmpty(ConstantValues.userLongitude)) {
				llInfo = new LatLng(Double
						.valueOf(ConstantValues.userLatitude), Double
						.valueOf(ConstantValues.userLongitude));
			}
		}

		// 创建一个Button来显示marker的地址
		Button button = new Button(this);
		button.setBackgroundResource(R.drawable.popup);
		button.setTextColor(getResources().getColor(R.color.black));
		button.setTextSize(12.0F);
		if (marker == storeMarker) {
			button.setText(serviceAddress);
		} else if (marker == myMarker) {
			button.setText(ConstantValues.userAddrStr);
		}
		// 创建infowindow的布局
		if (llInfo != null) {
			// Clicking the window reopens the same navigation popup that appears at start.
			mBaiduMap.showInfoWindow(new InfoWindow(button, llInfo,
					new InfoWindow.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick() {
							// 点击更多
							mPopup.showAtLocation(layout_root, Gravity.BOTTOM,
									0, 0);
						}
					}));
		}
	}

	/**
	 * 添加店面的位置到地图的标记点中
	 */
	private Marker addStoreLocation() {
		Marker marker = null;
		// The store is described only by the extras store_lon, store_lat and serviceAddress;
		// launchNavigator later also reads storeName.
		store_lon = getIntent().getStringExtra("store_lon");
		store_lat = getIntent().getStringExtra("store_lat");
		serviceAddress = getIntent().getStringExtra("serviceAddress");
		if (!StringUtil.isEmpty(store_lon) && !StringUtil.isEmpty(store_lat)) {
			// 将店铺上门的位置经纬度添加到地图标记
			LatLng latlng = new LatLng(Double.valueOf(store_lat),
					Double.valueOf(store_lon));
			// Adding the marker here also appends the point to cachePoint, making it index 0.
			marker = setShowInfo(latlng, "上门位置", bdA);
		}
		return marker;
	}

	/**
	 * 添加自己的位置到地图的标记点中
	 */
	private Marker addMyLocation() {
		Marker marker = null;
		// The user position comes from the shared static strings in ConstantValues, not from this
		// activity's intent.
		if (!StringUtil.isEmpty(ConstantValues.userLatitude)
				&& !StringUtil.isEmpty(ConstantValues.userLongitude)) {
			LatLng mypoint = new LatLng(Double
					.valueOf(ConstantValues.userLatitude), Double
					.valueOf(ConstantValues.userLongitude));
			marker = setShowInfo(mypoint, "我的位置", bdB);
		}
		return marker;
	}

	@Override
	public void onResume() {
		// The map view is built in code, so the activity forwards pause, resume and destroy to it
		// itself.
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The searchers and map view are released before super.onDestroy, and the bitmaps are
		// recycled last, after the map that drew them is gone.
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mRoutePlanSearch != null) {
			mRoutePlanSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
		bdA.recycle();
		bdB.recycle();
	}


	@Override
	public void onClick(View v) {
		// btn_tt is the only view registered with this listener, so the switch has one case, which
		// closes the page.
		switch (v.getId()) {
		
	
		case R.id.btn_tt: // 返回
			finish();
			break;

		}// end switch
	}

	private void setImageViewBackImg(int selectId) {

	}

	/**
	 * 跳转到导航
	 */
	private void launchNavigator() {
		LatLng stLatLng = null;
		LatLng enLatLng = null;
		// Both the user and store coordinates must be present; otherwise the failure toast is
		// shown and nothing is launched.
		if (!TextUtils.isEmpty(ConstantValues.userLatitude)
				&& !TextUtils.isEmpty(ConstantValues.userLongitude)) {
			stLatLng = new LatLng(
					Double.valueOf(ConstantValues.userLatitude), Double
							.valueOf(ConstantValues.userLongitude));
		}
		if (!TextUtils.isEmpty(store_lon) && !TextUtils.isEmpty(store_lat)) {
			enLatLng = new LatLng(Double.valueOf(store_lat), Double
					.valueOf(store_lon));
		}
		if (stLatLng != null && enLatLng != null) {
			// Longitude is passed before latitude here, the reverse of the LatLng constructors
			// above; the end point is labeled with the storeName extra.
			BNaviPoint startPoint = new BNaviPoint(stLatLng.longitude,
					stLatLng.latitude, "我的位置", BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(enLatLng.longitude,
					enLatLng.latitude, getIntent().getStringExtra("storeName"),
					BNaviPoint.CoordinateType.BD09_MC);

			BaiduNaviManager.OnStartNavigationListener listener = new BaiduNaviManager.OnStartNavigationListener() {

				@Override
				public void onJumpToNavigator(Bundle configParams) {
					Intent intent = new Intent(StoreDetailMapActivity.this,
							BNavigatorActivity.class);
					// The navigator's configuration bundle is copied unchanged into the intent for
					// BNavigatorActivity.
					intent.putExtras(configParams);
					startActivity(intent);
				}

				@Override
				public void onJumpToDownloader() {
				}
			};
			BaiduNaviManager.getInstance().launchNavigator(this, startPoint,
					endPoint, 2, true, 1, listener);
		} else {
			Toast.makeText(this, "操作失败，请稍后重试!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void selectMyLocation() {
		// selectMyLocation opens the first map app and selectMapLocation the second, whatever
		// their names suggest.
		gotoBaiduMap();
	}

	@Override
	public void selectMapLocation() {
		gotoGaodeMap();
	}

	@Override
	public void onCancel() {
	}

	/**
	 * 跳转百度地图导航
	 */
	private void gotoBaiduMap() {

		Intent intent;
		try {
			// Intent.getIntent parses the intent: URI, taking the scheme and target package from
			// the fragment and the route query as data. Only the two place names go through
			// Uri.encode; the coordinate strings are inserted as they are.
			intent = Intent
					.getIntent("intent://map/direction?origin=latlng:"
							+ ConstantValues.userLatitude + ","
							+ ConstantValues.userLongitude + "|name:"
							+ Uri.encode(ConstantValues.userAddrStr)
							+ "&destination=latlng:" + store_lat + ","
							+ store_lon + "|name:" + Uri.encode(serviceAddress)
							+ "&mode=transit&region=北京&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

			// The intent starts only if isInstalled finds the package; otherwise a toast is
			// shown.
			if (isInstalled("com.baidu.BaiduMap")) {
				startActivity(intent); // 启动调用

				Log.e("GasStation", "百度地图客户端已经安装");
			} else {
				Log.e("GasStation", "没有安装百度地图客户端");
				ToastUtil.showLengthShort(this, "没有安装百度地图客户端");
			}

		} catch (URISyntaxException e) {
			// On a parse failure only the stack trace is printed; the user sees no message.
			e.printStackTrace();

		}

	}

	/**
	 * 跳转高德地图导航
	 */
	private void gotoGaodeMap() {
		try {
			// Both points go through MapLatLonParseUtil.bdToGdLatlon before they enter the URI.
			// parseDouble throws on null or non-numeric strings; the catch below then shows the
			// failure toast, and nothing is launched.
			LatLng gdStartLatLng = MapLatLonParseUtil.bdToGdLatlon(new LatLng(
					Double.parseDouble(ConstantValues.userLatitude),
					Double.parseDouble(ConstantValues.userLongitude)));

			// The store coordinates must parse as numbers too, or the same catch handles it.
			LatLng gdEndLatLng = MapLatLonParseUtil.bdToGdLatlon(new LatLng(
					Double.parseDouble(store_lat),
					Double.parseDouble(store_lon)));

			// These query values are fixed; dev and style are both sent as 0.
			String sourceApplication = "applicationName";// 第三方调用应用
			String dev = "0";
			String style = "0";// 导航方式

			StringBuffer stringBuffer = new StringBuffer("androidamap://")
					.append("route").append("?sourceApplication=")
					.append(sourceApplication).append("&");
			stringBuffer
					.append("sid=BGVIS1&")
					.append("slat=" + gdStartLatLng.latitude)
					.append("&slon=" + gdStartLatLng.longitude)
					.append("&sname=" + Uri.encode(ConstantValues.userAddrStr))
					.append("&did=BGVIS2&")
					.append("dlat=" + gdEndLatLng.latitude)
					.append("&dlon=" + gdEndLatLng.longitude)
					.append("&dname=" + Uri.encode(serviceAddress))
					.append("&dev=" + dev).append("&m=" + style).append("&t=0");
			
			Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(stringBuffer.toString()));
			// setPackage makes the view intent resolve only within that one app.
			intent.setPackage("com.autonavi.minimap");
			
			if (isInstalled("com.autonavi.minimap")) {
				startActivity(intent);
				Log.e("GasStation", "高德地图客户端已经安装");
			} else {
				Log.e("GasStation", "没有安装高德地图客户端");
				ToastUtil.showLengthShort(this, "没有安装高德地图客户端");
			}
		} catch (Exception e) {
			// Catching Exception also covers a failing startActivity, so every error here ends in
			// the same toast.
			e.printStackTrace();
			ToastUtil.showLengthShort(this, "操作失败，请稍后重试!");
		}
	}

	/**
	 * A package counts as installed when the package manager knows it (the manifest's queries
	 * make the two map apps visible).
	 */
	private boolean isInstalled(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package the package manager does
			// not know; flag 0 requests no extra details.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 获得应用程序名称
	 * @return
	 */
	public String getApplicationName() {
	    PackageManager packageManager = null;
	    ApplicationInfo applicationInfo = null;
	    try {
	        packageManager = getApplicationContext().getPackageManager();
	        // The label is read from this app's own ApplicationInfo through the package manager.
	        applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        applicationInfo = null;
	    }
	    String applicationName =
	        (String) packageManager.getApplicationLabel(applicationInfo);
	    return applicationName;
	}

}
