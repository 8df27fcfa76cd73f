/*
 * Shows a Baidu map with a store marker and a user-location marker, both built from static fields
 * of StoreDetailPathActivity, and overlays a route summary panel and buttons inflated on top of
 * the map. onCreate adds the markers, centres and zooms the map by the distance between them, then
 * reverse-geocodes the marker points one after another, caching each address. The first geocode
 * result supplies the city, and then a walking, transit or driving search starts according to the
 * "RouteType" intent extra. The route line picked by the "Position" extra is drawn as an overlay,
 * and initData fills the panel from the route lists held statically in StoreDetailPathActivity.
 * The panel slides open and closed on tap, and the navigation button hands both points to
 * BaiduNaviManager.
 */
package com.evsaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.adapter.RouteInstructionsAdapter;
import com.evsaza.adapter.RouteLineAdapter;
import com.evsaza.util.DensityUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.StringUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives reverse-geocode callbacks for the marker points and click events for the navigation
 * button, the return button and the route panel.
 */
public class StoreDetailMapNewActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, View.OnClickListener {
	private static final String TAG = "StoreDetailMapNewActivity";
	private String activityName = "展示店面地图";
	/**
	 * Created in onCreate only when at least one marker point exists; onGetReverseGeoCodeResult
	 * reuses it to geocode each following point.
	 */
	private GeoCoder mSearch = null;
	private BaiduMap mBaiduMap = null;
	private MapView mMapView = null;
	private Marker storeMarker;
	private Marker myMarker;
	private String store_lon;
	private String store_lat;
	private String storeName;
	/**
	 * Marker icons: bdA for the store and bdB for the start (user) position; both are recycled in
	 * onDestroy.
	 */
	private BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_pin_merchant);
	private BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_map_route_mark_start);
	/**
	 * Marker positions in the order setShowInfo added them: the store first when its coordinates
	 * exist, then the user location, so index 0 is the store whenever the store marker was
	 * created.
	 */
	private List<LatLng> cachePoint = new ArrayList<LatLng>();
	/**
	 * Addresses from successful reverse geocodes, appended in the same order as cachePoint, so
	 * index i lines up with point i only while every earlier geocode succeeded.
	 */
	private List<String> cacheAddress = new ArrayList<String>();
	/**
	 * Index into cachePoint of the point being reverse-geocoded; it advances once per successful
	 * non-empty result.
	 */
	private int count = 0;
	/**
	 * City of the first geocoded point, taken from its address detail; a transit search needs it
	 * and is refused while it is null.
	 */
	private String city;
	private Button btNavi;
	private ImageButton ibReturn;
	/**
	 * Index of the selected route line, read from the "Position" extra with -1 as the default; it
	 * indexes both the search results and the static route line lists.
	 */
	private int position;
	private RouteLineAdapter.RouteLineType currRouteType;

	// 驾车、步行、公交路线规划
	private RoutePlanSearch mRoutePlanSearch;
	private LinearLayout ll_route;
	private ListView lv_route_instructions;
	private ImageView iv_down_arrow;
	/**
	 * Whether the route panel is currently slid down; onClick flips it after each animation so the
	 * next tap reverses the move.
	 */
	private boolean isExpand = false;
	ViewPropertyAnimatorCompat routeAnimatorCompat;
	ViewPropertyAnimatorCompat arrowAnimatorCompat;
	TextView tv_route_line;
	TextView tv_route_time;
	TextView tv_route_distance;

	View view_vertical;

	TextView tv_route_walking_distance;
	/**
	 * 10dp converted to pixels, added to the list height when sliding the route panel.
	 */
	private int padding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The MapView is created in code with zoom controls disabled and becomes the content view;
		// the inflated layout is then added over it at full size.
		BaiduMapOptions mapOptions = new BaiduMapOptions();
		mapOptions.zoomControlsEnabled(false);
		mMapView = new MapView(this, mapOptions);
		setContentView(mMapView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		View view = View.inflate(this, R.layout.activity_baidu_new, null);
		addContentView(view, params);

		// Must run before the route planning below, because it reads currRouteType and position
		// from the intent and binds the views that initData fills.
		initViews();

		mBaiduMap = mMapView.getMap();

		// mBaiduMap has to be set before these calls, since setShowInfo adds overlays to it; the
		// store marker is added first so it sits at index 0 in cachePoint.
		storeMarker = addStoreLocation();
		myMarker = addMyLocation();
		if (cachePoint.size() > 0 && cachePoint.get(0) != null) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(cachePoint.get(0)));
			int zoom = 15;
			if (cachePoint.size() >= 2) {
				// Distance between the two points in whole kilometres picks the zoom level, e.g. 9
				// km gives 15 - 9/3 = 12, 20 km gives 15 - 20/6 = 12, 100 km gives 8 and 500 km
				// gives 5; with one point the zoom stays 15.
				int distance = (int) (DistanceUtil.getDistance(
						cachePoint.get(0), cachePoint.get(1)) / 1000);
				LogUtil.i(TAG, "distance=" + distance);
				if (distance < 15) {
					zoom = zoom - distance / 3;
				} else if (distance < 30) {
					zoom = zoom - distance / 6;
				} else if (distance < 400) {
					zoom = 8;
				} else {
					zoom = 5;
				}
			}
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
			// 初始化搜索模块，注册事件监听
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			// Starts the geocode chain with point 0; onGetReverseGeoCodeResult requests each
			// following point once the previous one returns.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(cachePoint.get(0)));
		} else {
			Toast.makeText(this, "经纬度不存在，无法获取详细位置！", Toast.LENGTH_SHORT)
					.show();
		}

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Identity comparison with the stored markers decides which cached address
				// applies: index 0 for the store, index 1 for the user, and a missing or empty
				// address leaves the click without effect.
				if (marker == storeMarker) {
					if (cacheAddress == null || cacheAddress.isEmpty()) {// 失败

					} else if (null == cacheAddress.get(0)
							|| "".equals(cacheAddress.get(0))) {// 无地址

					} else {
						showView(0, marker, cacheAddress.get(0));
					}
				} else if (marker == myMarker) {
					if (cacheAddress == null || cacheAddress.size() < 2) {// 失败

					} else if (null == cacheAddress.get(1)
							|| "".equals(cacheAddress.get(1))) {// 无地址

					} else {
						showView(1, marker, cacheAddress.get(1));
					}
				}
				// Returning true consumes every marker click, including those on markers that
				// match neither stored one.
				return true;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// Tapping empty map space closes any open info window.
				mBaiduMap.hideInfoWindow();
			}
		});
		// The route searcher has to exist before routePlan calls it below. Walking and driving
		// searches start here and are requested again when the first geocode result arrives;
		// transit starts only from that result because it needs the city.
		initRoutePlan();
		// 直接开始路线规划
		if (currRouteType != null) {
			switch (currRouteType) {
			case WalkingRoute:
				routePlan(R.id.ll_walkingline);
				// 初始化路线数据
				initData();
				break;
			case TransitRoute:
				// 初始化路线数据
				initData();
				break;
			case DrivingRoute:
				routePlan(R.id.ll_driverline);
				// 初始化路线详情
				initData();
				break;
			default:
				break;
			}
		}
	}

	private void initRoutePlan() {
		// 初始化当前路线搜索模块
		mRoutePlanSearch = RoutePlanSearch.newInstance();

		// 搜索路线
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			// Only a result with NO_ERROR passes the first check and gets drawn; the overlay also
			// takes over marker clicks so its own start and end markers respond.
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapNewActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					// Draws only the route line at the index chosen through the "Position" extra,
					// then zooms the map to fit it.
					overlay.setData(result.getRouteLines().get(position));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

			}

			public void onGetTransitRouteResult(TransitRouteResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapNewActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					TransitRouteOverlay overlay = new TransitRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(position));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

			}

			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailMapNewActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(position));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

			}
		};
		// 注册路线搜索监听
		mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
	}

	private void initViews() {
		// Reads the intent extras that choose the route type and route line; a missing "RouteType"
		// leaves currRouteType null and no route is planned or summarised.
		position = getIntent().getIntExtra("Position", -1);
		currRouteType = (RouteLineAdapter.RouteLineType) getIntent()
				.getSerializableExtra("RouteType");

		btNavi = (Button) findViewById(R.id.bt_nav_loc);
		ibReturn = (ImageButton) findViewById(R.id.ib_return);

		tv_route_line = (TextView) getView(R.id.tv_route_line);
		tv_route_time = (TextView) getView(R.id.tv_route_time);
		tv_route_distance = (TextView) getView(R.id.tv_route_distance);
		view_vertical = getView(R.id.view_vertical);
		tv_route_walking_distance = (TextView) getView(R.id.tv_route_walking_distance);
		lv_route_instructions = (ListView) getView(R.id.lv_route_instructions);
		ll_route = (LinearLayout) getView(R.id.ll_route);

		// ll_route 展开/收起动画
		routeAnimatorCompat = ViewCompat.animate(ll_route);

		iv_down_arrow = (ImageView) getView(R.id.iv_down_arrow);
		arrowAnimatorCompat = ViewCompat.animate(iv_down_arrow);
		// Animators are bound to the panel and the arrow once here and reused for every tap in
		// onClick.
		padding = DensityUtil.dip2px(getWindowManager(), 10);
		listener();
	}

	private void listener() {
		btNavi.setOnClickListener(this);
		ibReturn.setOnClickListener(this);
		ll_route.setOnClickListener(this);
	}

	// 初始化路线详情
	private void initData() {
		// Uses currRouteType and position to pick a line from StoreDetailPathActivity's static
		// lists, feeds its steps to the instruction list and fills the summary labels;
		// currRouteType must be non-null here, as the callers in onCreate ensure.
		switch (currRouteType) {
		case WalkingRoute:
			if (StoreDetailPathActivity.walkingRouteLineList != null) {
				lv_route_instructions
						.setAdapter(new RouteInstructionsAdapter(this,
								currRouteType,
								StoreDetailPathActivity.walkingRouteLineList
										.get(position).getAllStep()));
				WalkingRouteLine walkingRouteLine = StoreDetailPathActivity.walkingRouteLineList
						.get(position);
				if (walkingRouteLine != null) {
					List<WalkingRouteLine.WalkingStep> walkingRouteStep = walkingRouteLine
							.getAllStep();
					StringBuilder walkingStepStr = new StringBuilder("途经");
					int count = 0;
					for (WalkingRouteLine.WalkingStep walkingStep : walkingRouteStep) {
						LogUtil.i("TAG", walkingStep.getInstructions() + "");
						// The text between a fixed marker character and the walking verb is taken
						// as the road name; steps that lack either, or where the verb comes first,
						// are skipped, and at most two names are kept.
						int start = walkingStep.getInstructions() == null ? -1 : walkingStep.getInstructions().indexOf('\u6cbf');
						int end = walkingStep.getInstructions() == null ? -1 : walkingStep.getInstructions().indexOf("走");
						if (walkingStep.getInstructions() != null && start >= 0
								&& end > start && count < 2) {
							walkingStepStr.append(
									walkingStep.getInstructions().subSequence(
											start + 1, end)).append("和");
							count++;
						}
					}
					// "途经" is 2 characters, so a longer builder ends with a trailing "和" to drop,
					// e.g. "途经A和B和" becomes "途经A和B"; with no names it stays "途经".
					if (walkingStepStr.length() > 2) {
						walkingStepStr.deleteCharAt(walkingStepStr.length() - 1);
					}
					tv_route_line.setText(walkingStepStr.toString());

					tv_route_time.setText(StringUtil
							.secondToStr(walkingRouteLine.getDuration()));

					// 1000 m or less is shown in metres; anything above is divided by 1000 and
					// shown with the kilometre suffix.
					if (walkingRouteLine.getDistance() > 1000) {
						tv_route_distance.setText((walkingRouteLine
								.getDistance() / 1000) + "公里");
					} else {
						tv_route_distance.setText(walkingRouteLine
								.getDistance() + "米");
					}
				}
			}
			break;
		case TransitRoute:
			if (StoreDetailPathActivity.transitRouteLineList != null) {
				lv_route_instructions
						.setAdapter(new RouteInstructionsAdapter(this,
								currRouteType,
								StoreDetailPathActivity.transitRouteLineList
										.get(position).getAllStep()));
				TransitRouteLine transitRouteLine = StoreDetailPathActivity.transitRouteLineList
						.get(position);
				// Sum of the lengths of all walking steps in the transit line, shown in the extra
				// label that only transit routes make visible.
				int walkingDistance = 0;
				if (transitRouteLine != null) {
					List<TransitRouteLine.TransitStep> transitSteps = transitRouteLine
							.getAllStep();
					StringBuilder transitStepStr = new StringBuilder();
					for (TransitRouteLine.TransitStep transitStep : transitSteps) {
						if (transitStep.getVehicleInfo() != null
								&& transitStep.getVehicleInfo().getTitle() != null) {
							transitStepStr.append(
									String.valueOf(transitStep.getVehicleInfo()
											.getTitle())).append("-");
						}
						// Each step can both add a vehicle title, joined with "-", and add to the
						// walking total; steps without a vehicle title add nothing to the line
						// text.
						if (transitStep.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
							walkingDistance += transitStep.getDistance();
						}
					}
					// Removes the trailing "-" left after the last title; with no titles the line
					// text stays empty.
					if (transitStepStr.length() > 0) {
						transitStepStr.deleteCharAt(transitStepStr.length() - 1);
					}
					tv_route_line.setText(transitStepStr.toString());

					tv_route_time.setText(StringUtil
							.secondToStr(transitRouteLine.getDuration()));

					if (transitRouteLine.getDistance() > 1000) {
						tv_route_distance.setText((transitRouteLine
								.getDistance() / 1000) + "公里");
					} else {
						tv_route_distance.setText(transitRouteLine
								.getDistance() + "米");
					}

					view_vertical.setVisibility(View.VISIBLE);
					tv_route_walking_distance.setVisibility(View.VISIBLE);
					tv_route_walking_distance.setText("步行" + walkingDistance
							+ "米");
				}
			}
			break;
		case DrivingRoute:
			if (StoreDetailPathActivity.drivingRouteLineList != null) {
				lv_route_instructions
						.setAdapter(new RouteInstructionsAdapter(this,
								currRouteType,
								StoreDetailPathActivity.drivingRouteLineList
										.get(position).getAllStep()));
				DrivingRouteLine drivingRouteLine = StoreDetailPathActivity.drivingRouteLineList
						.get(position);
				if (drivingRouteLine != null) {
					List<DrivingRouteLine.DrivingStep> drivingRoutSteps = drivingRouteLine
							.getAllStep();
					StringBuilder drivingStepStr = new StringBuilder("途经");
					int count = 0;
					for (DrivingRouteLine.DrivingStep drivingStep : drivingRoutSteps) {
						LogUtil.i("TAG", drivingStep.getInstructions() + "");
						int start = drivingStep.getInstructions() == null ? -1 : drivingStep.getInstructions().indexOf('\u6cbf');
						int end = drivingStep.getInstructions() == null ? -1 : drivingStep.getInstructions().indexOf("行驶");
						if (drivingStep.getInstructions() != null && start >= 0
								&& end > start && count < 2) {
							drivingStepStr.append(
									drivingStep.getInstructions().subSequence(
											start + 1, end)).append("和");
							count++;
						}
					}
					if (drivingStepStr.length() > 2) {
						drivingStepStr.deleteCharAt(drivingStepStr.length() - 1);
					}
					tv_route_line.setText(drivingStepStr.toString());

					tv_route_time.setText(StringUtil
							.secondToStr(drivingRouteLine.getDuration()));

					if (drivingRouteLine.getDistance() > 1000) {
						tv_route_distance.setText((drivingRouteLine
								.getDistance() / 1000) + "公里");
					} else {
						tv_route_distance.setText(drivingRouteLine
								.getDistance() + "米");
					}
				}
			}
			break;
		}

	}

	private Marker setShowInfo(LatLng latlng, String content,
			BitmapDescriptor bd) {
		// Records the point so the zoom calculation and the geocode chain can find it; the point
		// is added to cachePoint before the marker is placed.
		cachePoint.add(latlng);
		OverlayOptions option = new MarkerOptions().position(latlng).icon(bd);
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		return marker;
	}

	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * Each successful result with a non-empty address is cached and triggers the geocode of the
	 * next point; a failed or empty result ends the chain, leaving later points without addresses.
	 */
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		String address = result.getAddress();
		if (null != address && !"".equals(address)) {
			cacheAddress.add(address);

			if (count < cachePoint.size()) {

				if (mSearch == null) {
					mSearch = GeoCoder.newInstance();
				}

				// The first point's result supplies the city that a transit search needs, so route
				// planning is started from here once the city is known.
				if (count == 0) {
					city = result.getAddressDetail().city;
					Log.i(TAG, "店铺所在城市：" + city);
					// 直接开始路线规划
					if (currRouteType != null) {
						switch (currRouteType) {
						case WalkingRoute:
							routePlan(R.id.ll_walkingline);
							break;
						case TransitRoute:
							routePlan(R.id.ll_busline);
							break;
						case DrivingRoute:
							routePlan(R.id.ll_driverline);
							break;
						default:
							break;
						}
					}
				}
				// Advance to the next point; the chain stops once every point in cachePoint has
				// been geocoded.
				count++;
				if (count < cachePoint.size()) {
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(cachePoint.get(count)));
				}
			}
		}
	}

	private void showView(int position, Marker marker, String content) {
		if (position == 0) {
			if ((!StringUtil.isEmpty(store_lon))
					&& !StringUtil.isEmpty(store_lat)) {
				LatLng pt = new LatLng(Double.valueOf(store_lat),
						Double.valueOf(store_lon));
			}

		} else if (1 == position) {
			if (StoreDetailPathActivity.stLatLng != null) {
				LatLng pt = StoreDetailPathActivity.stLatLng;
			}
		}
	}

	/**
	 * Copies the store coordinates and name from StoreDetailPathActivity; returns null and adds
	 * nothing when either coordinate is empty.
	 */
	private Marker addStoreLocation() {
		store_lon = StoreDetailPathActivity.store_lon;
		store_lat = StoreDetailPathActivity.store_lat;
		storeName = StoreDetailPathActivity.storeName;
		Marker marker = null;
		if (!StringUtil.isEmpty(store_lon) && !StringUtil.isEmpty(store_lat)) {
			LatLng latlng = new LatLng(Double.valueOf(store_lat),
					Double.valueOf(store_lon));
			marker = setShowInfo(latlng, "示例路1号院", bdA);
		}
		return marker;
	}

	/**
	 * Returns null without adding a marker when StoreDetailPathActivity has no start location.
	 */
	private Marker addMyLocation() {
		Marker myMarker = null;
		if (StoreDetailPathActivity.stLatLng == null) {
			return myMarker;
		}
		LatLng mypoint = StoreDetailPathActivity.stLatLng;
		myMarker = setShowInfo(mypoint, "我的位置", bdB);
		return myMarker;
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	/**
	 * Releases both search objects and the map view before the superclass teardown, then frees the
	 * two marker icons.
	 */
	protected void onDestroy() {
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_nav_loc:
			// 导航
			launchNavigator();
			break;
		case R.id.ib_return:
			finish();
			break;
		case R.id.ll_route:
			// translationYBy moves relative to the current offset, so sliding down by list height
			// plus padding and later up by the same amount returns the panel to its start; the
			// arrow flips to match.
			if (!isExpand) {
				routeAnimatorCompat.translationYBy(lv_route_instructions
						.getHeight() + padding);
				routeAnimatorCompat.start();
				arrowAnimatorCompat.rotation(180);
				arrowAnimatorCompat.start();
			} else {
				routeAnimatorCompat
						.translationYBy(-(lv_route_instructions.getHeight() + padding));
				routeAnimatorCompat.start();
				arrowAnimatorCompat.rotation(0);
				arrowAnimatorCompat.start();
			}
			isExpand = !isExpand;
			break;
		default:
			break;
		}
	}

	// 规划路线
	private void routePlan(int id) {

		// Needs both the start location and the store coordinates; without the start location it
		// does nothing, and with a missing store coordinate it shows a failure toast.
		PlanNode stNode = null;
		PlanNode enNode = null;
		LatLng mLatLng = null;
		LatLng storeLatLng = null;
		if (StoreDetailPathActivity.stLatLng != null) {
			mLatLng = StoreDetailPathActivity.stLatLng;
			if (!TextUtils.isEmpty(store_lon) && !TextUtils.isEmpty(store_lat)) {
				storeLatLng = new LatLng(Double.valueOf(store_lat),
						Double.valueOf(store_lon));
			}

			if (mLatLng != null && storeLatLng != null) {
				stNode = PlanNode.withLocation(mLatLng);
				enNode = PlanNode.withLocation(storeLatLng);
				// Clears all overlays, including the two markers, before the search result draws
				// its own route overlay.
				mBaiduMap.clear();
			}
			if (stNode != null && enNode != null) {
				switch (id) {
				case R.id.ll_walkingline:
					mRoutePlanSearch
							.walkingSearch(new WalkingRoutePlanOption().from(
									stNode).to(enNode));
					break;
				case R.id.ll_busline:
					if (city != null) {
						mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
								.city(city).from(stNode).to(enNode));
					} else {
						Toast.makeText(StoreDetailMapNewActivity.this,
								"查询公交路线失败，请稍后重试!", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.ll_driverline:
					mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
							.from(stNode).to(enNode));
					break;
				}
			} else {
				Toast.makeText(StoreDetailMapNewActivity.this, "操作失败，请稍后重试!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 导航
	private void launchNavigator() {
		LatLng storeLatLng = null;
		if (StoreDetailPathActivity.stLatLng != null) {
			LatLng mLatLng = StoreDetailPathActivity.stLatLng;
			if (!TextUtils.isEmpty(store_lon) && !TextUtils.isEmpty(store_lat)) {
				storeLatLng = new LatLng(Double.valueOf(store_lat),
						Double.valueOf(store_lon));
			}

			if (mLatLng != null && storeLatLng != null) {

				// Both navigation points are built longitude first and tagged with the BD09_MC
				// coordinate type; the store point is labelled with the store name.
				BNaviPoint startPoint = new BNaviPoint(mLatLng.longitude,
						mLatLng.latitude, "我的位置",
						BNaviPoint.CoordinateType.BD09_MC);
				BNaviPoint endPoint = new BNaviPoint(storeLatLng.longitude,
						storeLatLng.latitude, storeName,
						BNaviPoint.CoordinateType.BD09_MC);

				BaiduNaviManager.getInstance().launchNavigator(
						StoreDetailMapNewActivity.this, startPoint, endPoint,
						2, true, 1,
						new BaiduNaviManager.OnStartNavigationListener() {

							@Override
							public void onJumpToNavigator(Bundle configParams) {
								// When the navigator is ready, its config bundle is passed on
								// unchanged to BNavigatorActivity.
								Intent intent = new Intent(
										StoreDetailMapNewActivity.this,
										BNavigatorActivity.class);
								intent.putExtras(configParams);
								startActivity(intent);
							}

							@Override
							public void onJumpToDownloader() {

							}
						});
			} else {
				Toast.makeText(StoreDetailMapNewActivity.this, "操作失败，请稍后重试!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
