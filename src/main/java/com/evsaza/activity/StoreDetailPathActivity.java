/*
 * Shows the bus, driving and walking routes between the user's position and a store whose name and
 * coordinates arrive as intent extras. onCreate reverse-geocodes the first cached point, and the
 * first answer supplies the city that transit search needs before the bus search is issued. Later
 * geocode answers walk the rest of the cached points one at a time. Each RoutePlanSearch callback
 * fills the ListView page of its route type inside the ViewPager. The route tabs, page swipes, the
 * swap button and the start-point popup all end in routePlan, which reads the shared stLatLng,
 * enLatLng and isExChangeLatLng state.
 */
package com.evsaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.adapter.RouteLineAdapter;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.ModelPopup;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ViewUtil;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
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
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情中获取地址逆地理和查看路线的页面
 */
public class StoreDetailPathActivity extends BaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener,
		ViewPager.OnPageChangeListener, ModelPopup.OnDialogListener {

	private static final String TAG = "StoreDetailPathActivity";
	
	/**
	 * Public static, so they outlive this activity; initViews overwrites them from the intent on
	 * every launch.
	 */
	public static String storeName;
	public static String store_lon;
	public static String store_lat;
	/**
	 * Label for the start point; it becomes "地图上选择的点" after a map pick and goes back to "我的位置"
	 * when the user's own location is chosen again.
	 */
	private String startStr = "我的位置";
	private GeoCoder mSearch = null; // 地址编码搜索模块 逆地址编码
	/**
	 * Index into cachePoint of the point whose reverse geocode result is pending; it also tells
	 * the first result (count 0) apart from later ones.
	 */
	private int count = 0;
	/**
	 * Filled in initViews: the store position first if its coordinates exist, then the user's
	 * position if known. If the store has no coordinates, index 0 holds the user's position
	 * instead.
	 */
	private List<LatLng> cachePoint=new ArrayList<LatLng>();
	private List<String> cacheAddress=new ArrayList<String>();
	
	private BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_merchant);
	private BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_route_mark_start);
	
	//路线规划
	public static LatLng stLatLng=null;//起始点经纬度
	/**
	 * Static, like stLatLng, and read by routePlan; initViews resets it to null before each
	 * launch, but stLatLng keeps its last value unless a user position is known.
	 */
	public static LatLng enLatLng=null;//终点的经纬度
	private RoutePlanSearch mRoutePlanSearch; //路线规划
	/**
	 * Stays null until the first reverse geocode succeeds, and until then every bus search ends in
	 * the failure toast.
	 */
	private String city;//以哪个城市为起点进行查询
	public static List<TransitRouteLine> transitRouteLineList;//公交路线列表
	public static List<DrivingRouteLine> drivingRouteLineList;//驾车路线列表
	public static List<WalkingRouteLine> walkingRouteLineList;//步行路线列表
	
	private ImageView ivBus, ivDriver, ivWalking, iv_exchange_position, iv_my_location, iv_storeaddr;
	private LinearLayout llBus, llDriver, llWalking;
	private TextView tvStoreName, tv_my_location;//选择的路线目的地/起点
	
	private ViewPager vp_store_path;
	/**
	 * Page i of the ViewPager: 0 bus, 1 driving, 2 walking, matching showIndex and the tab ids.
	 */
	private ListView[] lvRoute = new ListView[3];
	private int showIndex = 0;
	
	/**
	 * When true, routePlan swaps start and end so routes run from the store to the chosen start
	 * point, and the start-point popup opens from the other label.
	 */
	private boolean isExChangeLatLng;
	private ModelPopup modelPopup;
	
	/**
	 * Order matters: initViews fills cachePoint before the geocode check. initRoutePlan must set
	 * mRoutePlanSearch before any geocode answer can call routePlan, which relies on the answer
	 * arriving after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaiduMapOptions mapOptions = new BaiduMapOptions();
		mapOptions.zoomControlsEnabled(false);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View view=View.inflate(this, R.layout.activity_store_map_path, null);
		addContentView(view, param);
		initViews();
		// Only the first point is geocoded here; onGetReverseGeoCodeResult chains the rest.
		if (cachePoint.size() > 0 && cachePoint.get(0) != null) {
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(cachePoint.get(0)));
		} else {
			Toast.makeText(this, "经纬度不存在，无法获取详细位置！", Toast.LENGTH_SHORT).show();
		}
		initRoutePlan();
		// Only highlights the bus tab; the bus search itself waits for the city from the first
		// geocode answer.
		setImageViewBackImg(R.id.ll_busline);
	}
	
	private void initRoutePlan() {
		//初始化搜索模块，注册事件监听
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		// All three callbacks toast on a null or failed result. On success they store the lines in
		// the matching static list and hand them to initData, which picks the page.
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			//步行
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
				//获取步行线路规划结果
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailPathActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            	//起终点或途经点地址有岐义
	                return;
	            }
	            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	            	walkingRouteLineList = result.getRouteLines();
	            	initData(walkingRouteLineList, RouteLineAdapter.RouteLineType.WalkingRoute);
	            }
			}
			//公交
			@Override
			public void onGetTransitRouteResult(TransitRouteResult result) {
				//获取公交线路规划结果
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailPathActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            	//起终点或途经点地址有岐义
	                return;
	            }
	            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	            	transitRouteLineList = result.getRouteLines();
	            	initData(transitRouteLineList, RouteLineAdapter.RouteLineType.TransitRoute);
	            }
			}
			//驾车
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				//获取驾车线路规划结果
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(StoreDetailPathActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            	//起终点或途经点地址有岐义
	                return;
	            }
	            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	            	drivingRouteLineList = result.getRouteLines();
	            	initData(drivingRouteLineList, RouteLineAdapter.RouteLineType.DrivingRoute);
	            }
			}
		};
		mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
	}
	
	/**
	 * Besides binding views, this rebuilds the cached points and static coordinates from the
	 * intent and the globally stored user position. So it must run before the geocode start in
	 * onCreate.
	 */
	private void initViews() {
		//接收界面传过来的门店信息
		storeName = getIntent().getStringExtra("storeName");
		store_lon = getIntent().getStringExtra("store_lon");
		store_lat = getIntent().getStringExtra("store_lat");
		enLatLng = null;
		if (!StringUtil.isEmpty(store_lon) && !StringUtil.isEmpty(store_lat)) {
			// Double.valueOf takes latitude first for LatLng, while the extras arrive as separate
			// lon and lat strings.
			cachePoint.add(new LatLng(Double.valueOf(store_lat), Double.valueOf(store_lon)));
			enLatLng = cachePoint.get(0);
		}
		//缓存自己的位置
		if (!StringUtil.isEmpty(ConstantValues.userLongitude) && !StringUtil.isEmpty(ConstantValues.userLatitude)) {
			cachePoint.add(new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude)));
			// stLatLng is the last added point, which is the user's position whenever it was
			// known.
			stLatLng = cachePoint.get(cachePoint.size() - 1);
		}
		//初始化数据
		tv_title = (TextView) getView(R.id.tv_title);
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
        ivBus = (ImageView) getView(R.id.iv_busline);
		ivDriver = (ImageView) getView(R.id.iv_driverline);
		ivWalking = (ImageView) getView(R.id.iv_walkingline);
		llBus = (LinearLayout) getView(R.id.ll_busline);
		llDriver = (LinearLayout) getView(R.id.ll_driverline);
		llWalking = (LinearLayout) getView(R.id.ll_walkingline);
		tvStoreName = (TextView) getView(R.id.tv_storeaddr);
		tv_my_location = (TextView) getView(R.id.tv_my_location);

		iv_my_location = (ImageView) getView(R.id.iv_my_location);
		iv_storeaddr = (ImageView) getView(R.id.iv_storeaddr);
		iv_exchange_position = (ImageView) getView(R.id.iv_exchange_position);
		vp_store_path = (ViewPager) getView(R.id.vp_store_path);

		tvStoreName.setText(storeName);
		
		// Three lists are inflated once and reused; the pager only attaches and detaches them, so
		// their adapters survive page changes.
		for (int i = 0; i < lvRoute.length; i++) {
			lvRoute[i] = (ListView) getLayoutInflater().inflate(R.layout.listview, null);
		}
		vp_store_path.setAdapter(new PagerAdapter() {
			 
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ListView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }
            @Override
            public int getCount() {
                return lvRoute.length;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(lvRoute[position]);
                return lvRoute[position];
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(lvRoute[position]);
            }
		});
		// The popup calls back into selectMyLocation, selectMapLocation or onCancel on this
		// activity.
		modelPopup = new ModelPopup(this, this);
		listener();
	}
	
	/**
	 * Wires the two place labels, the swap icon, the three route tabs and page swipes to this
	 * activity. The swap icon and tabs re-plan routes, and each label opens the start-point popup
	 * only while it shows the start.
	 */
	private void listener() {
		tv_title.setText("查看路线");
		tv_usual_address.setVisibility(View.GONE);
		
		tv_my_location.setOnClickListener(this);
		tvStoreName.setOnClickListener(this);
		iv_exchange_position.setOnClickListener(this);
		
		llBus.setOnClickListener(this);
		llDriver.setOnClickListener(this);
		llWalking.setOnClickListener(this);
		
		vp_store_path.setOnPageChangeListener(this);
	}

	/**
	 * Results go to the page of their route type (0 bus, 1 driving, 2 walking), whichever page is
	 * shown when they arrive.
	 */
	private void initData(List<? extends RouteLine> routeList, RouteLineAdapter.RouteLineType routeLineType) {
		// Maps route type to page: TransitRoute 0, DrivingRoute 1, anything else (walking) 2.
		int page = routeLineType == RouteLineAdapter.RouteLineType.TransitRoute ? 0
				: routeLineType == RouteLineAdapter.RouteLineType.DrivingRoute ? 1 : 2;
		lvRoute[page].setAdapter(new RouteLineAdapter(this, routeList, routeLineType));
		// The pager height is set from the updated list's measured children, so the pager grows or
		// shrinks with the last list that received results.
		ViewGroup.LayoutParams params = vp_store_path.getLayoutParams();
		params.height = ViewUtil.getListViewHeightBasedOnChildren(lvRoute[page]);
		vp_store_path.setLayoutParams(params);
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {
	}

	/**
	 * Each non-empty address is appended to cacheAddress, and count moves to the next cached
	 * point. With two cached points, the first answer sets city, plans the bus route, raises count
	 * to 1 and geocodes the user's point. The second answer raises count to 2 and stops. A failed
	 * or empty answer ends the chain.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			String address = res.getAddress();
			// An empty address neither advances count nor issues the next request.
			if (address != null && !"".equals(address)) {
				cacheAddress.add(address);
				if (count < cachePoint.size()) {
					if (mSearch == null) {
						mSearch = GeoCoder.newInstance();
					}
					// Only the first answer, for cachePoint index 0, decides the transit city.
					// That is the store's city when store coordinates were given.
					if (count == 0) {
						city = res.getAddressDetail().city;
						Log.i(TAG, "店铺所在城市：" + city);
						routePlan(R.id.ll_busline, isExChangeLatLng);
					}
					count++;
					if (count < cachePoint.size()) {
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(cachePoint.get(count)));
					}
				}
			}
		}
	}
	
	private void showView(int count, Marker marker, String str) {
		if (0 == count) {
			if (!StringUtil.isEmpty(store_lon) && !StringUtil.isEmpty(store_lat)) {
				new LatLng(Double.valueOf(store_lat), Double.valueOf(store_lon));
			}
		} else if (1 == count && !StringUtil.isEmpty(ConstantValues.userLatitude)
				&& !StringUtil.isEmpty(ConstantValues.userLongitude)) {
			new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Both search modules are destroyed before super.onDestroy, and the two bitmap descriptors are
	 * recycled afterwards.
	 */
	@Override
	protected void onDestroy() {
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mRoutePlanSearch != null) {
			mRoutePlanSearch.destroy();
		}
		super.onDestroy();
		bdA.recycle();
		bdB.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_nav_loc:
			launchNavigator();
			break;
		case R.id.ib_return:
			finish();
			break;
		// Opens the start-point popup only while this label shows the start, which is after a
		// swap.
		case R.id.tv_storeaddr:
			if(isExChangeLatLng){
				modelPopup.showAtLocation(getView(R.id.ll_root), Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_my_location:
			if(!isExChangeLatLng){
				modelPopup.showAtLocation(getView(R.id.ll_root), Gravity.BOTTOM, 0, 0);
			}
			break;
		//互换起点和目的点
		case R.id.iv_exchange_position:
			// A swap always returns to the bus page and re-plans the bus route in the new
			// direction.
			showIndex = 0;
			vp_store_path.setCurrentItem(showIndex);
			exchangeDestination(R.id.ll_busline);
    		break;
		//公交线路
    	case R.id.ll_busline:
    		showIndex = 0;
			vp_store_path.setCurrentItem(showIndex);
    		setImageViewBackImg(R.id.ll_busline);
    		routePlan(R.id.ll_busline, isExChangeLatLng);
    		break;
    	//驾车线路
    	case R.id.ll_driverline:
    		showIndex = 1;
			vp_store_path.setCurrentItem(showIndex);
    		setImageViewBackImg(R.id.ll_driverline);
    		routePlan(R.id.ll_driverline, isExChangeLatLng);
    		break;
    	//步行线路
    	case R.id.ll_walkingline:
    		showIndex = 2;
			vp_store_path.setCurrentItem(showIndex);
    		setImageViewBackImg(R.id.ll_walkingline);
    		routePlan(R.id.ll_walkingline, isExChangeLatLng);
    		break;
		}
	}
	
	/**
	 * 点击更换起点和目的点，重新路径规划
	 */
	private void exchangeDestination(int id) {
		// Toggles the direction flag, swaps the two label texts and which pin icon is visible,
		// then re-plans with the new direction.
		setImageViewBackImg(id);
		isExChangeLatLng = !isExChangeLatLng;
		if(isExChangeLatLng){
			tv_my_location.setText(storeName);
			tvStoreName.setText(startStr);
			iv_my_location.setVisibility(View.GONE);
			iv_storeaddr.setVisibility(View.VISIBLE);
		}else{
			tv_my_location.setText(startStr);
			tvStoreName.setText(storeName);
			iv_my_location.setVisibility(View.VISIBLE);
			iv_storeaddr.setVisibility(View.GONE);
		}
		routePlan(id, isExChangeLatLng);
	}
	
	/**
	 * 	路线规划
	 * @param id				路线规划类型
	 * @param isExChangeLatLng	是否互换起点目的点
	 */
	private void routePlan(int id, boolean isExChangeLatLng) {
		// Both nodes exist only when both stLatLng and enLatLng are set. With either missing, the
		// swap leaves both null and the generic failure toast is shown.
		PlanNode EnNode = null;
		PlanNode StNode = null;
		if (stLatLng != null && enLatLng != null) {
			StNode = PlanNode.withLocation(stLatLng);
			EnNode = PlanNode.withLocation(enLatLng);
		} 
		// Swapping node references, not the static coordinates, keeps stLatLng as the chosen start
		// for later calls.
		if (isExChangeLatLng) {
			PlanNode temp = StNode;
			StNode = EnNode;
			EnNode = temp;
		}
		if (StNode != null && EnNode != null) {
			switch (id) {
			//公交线路
			case R.id.ll_busline:
				// Transit search needs a city; driving and walking searches only need the two
				// nodes.
				if(city!=null){					
					mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
							.city(city).from(StNode).to(EnNode));
				}else{
					Toast.makeText(this, "查询公交路线失败，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
				break;
			//驾车路线
			case R.id.ll_driverline:
				mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(StNode).to(EnNode));
				break;
			//徒步路线
			case R.id.ll_walkingline:
				mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption()
						.from(StNode).to(EnNode));
				break;
			}
		} else {
			Toast.makeText(this, "操作失败，请稍后重试!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 设置路线类型图标的选中状态
	 */
	private void setImageViewBackImg(int id) {
		// All three icons are reset to their off state first, so exactly one is on for a known tab
		// id and none for any other id.
		ivBus.setBackgroundResource(R.drawable.bus_off);
		ivDriver.setBackgroundResource(R.drawable.drive_off);
		ivWalking.setBackgroundResource(R.drawable.walk_off);
		switch (id) {
		case R.id.ll_busline:
			ivBus.setBackgroundResource(R.drawable.bus_on);
			break;
		case R.id.ll_driverline:
			ivDriver.setBackgroundResource(R.drawable.drive_on);
			break;
		case R.id.ll_walkingline:
			ivWalking.setBackgroundResource(R.drawable.walk_on);
			break;
		}
	}
	
	/** 导航 */
	private void launchNavigator() {
		// Navigation always runs from the stored user position to the store. It ignores the swap
		// flag and any point picked on the map, and fails with a toast if either coordinate pair
		// is missing.
		LatLng start = null;
        LatLng end = null;
        if(!TextUtils.isEmpty(ConstantValues.userLatitude) && !TextUtils.isEmpty(ConstantValues.userLongitude)) {
        	start = new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude));
        }
        if(!TextUtils.isEmpty(store_lon) && !TextUtils.isEmpty(store_lat)) {
        	end = new LatLng(Double.valueOf(store_lat), Double.valueOf(store_lon));
        }
        if(start!=null && end!=null){
        	// BNaviPoint takes longitude before latitude.
        	BNaviPoint sNaviPoint = new BNaviPoint(start.longitude, start.latitude, "我的位置", BNaviPoint.CoordinateType.BD09_MC);
	        BNaviPoint eNaviPoint = new BNaviPoint(end.longitude, end.latitude, getIntent().getStringExtra("storeName"), BNaviPoint.CoordinateType.BD09_MC);
	        // When the navigation manager is ready, its config bundle is passed on to
	        // BNavigatorActivity.
	        BaiduNaviManager.getInstance().launchNavigator(StoreDetailPathActivity.this, sNaviPoint, eNaviPoint,
	        		2,
	                true,
	                1,
	                new BaiduNaviManager.OnStartNavigationListener() {
	                	@Override
	                	public void onJumpToNavigator(Bundle configParams) {
	                		Intent intent = new Intent(StoreDetailPathActivity.this, BNavigatorActivity.class);
	                		intent.putExtras(configParams);
	                		startActivity(intent);
	                	}
						@Override
						public void onJumpToDownloader() {
						}
				});
        }else{
        	Toast.makeText(this, "操作失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A swipe or setCurrentItem that changes the page highlights the matching tab and re-plans
	 * that route type in the current direction.
	 */
	@Override
	public void onPageSelected(int indx) {
		showIndex = indx;
		switch(showIndex){
		case 0:
			setImageViewBackImg(R.id.ll_busline);
    		routePlan(R.id.ll_busline, isExChangeLatLng);
			break;
		case 1:
			setImageViewBackImg(R.id.ll_driverline);
    		routePlan(R.id.ll_driverline, isExChangeLatLng);
			break;
		case 2:
			setImageViewBackImg(R.id.ll_walkingline);
    		routePlan(R.id.ll_walkingline, isExChangeLatLng);
			break;
		}
	}
	
	/**
	 * Resets the start point to the stored user position and relabels both places for the current
	 * direction. It then returns to the bus page and re-plans the bus route. It does nothing when
	 * no user position is stored.
	 */
	@Override
	public void selectMyLocation() {
		if(!StringUtil.isEmpty(ConstantValues.userLongitude)&&!StringUtil.isEmpty(ConstantValues.userLatitude)){
			stLatLng = new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude));
			startStr = "我的位置";
			showIndex = 0;
			if(isExChangeLatLng){
				tv_my_location.setText(storeName);
				tvStoreName.setText(startStr);
				iv_my_location.setVisibility(View.GONE);
				iv_storeaddr.setVisibility(View.VISIBLE);
			}else{
				tv_my_location.setText(startStr);
				tvStoreName.setText(storeName);
				iv_my_location.setVisibility(View.VISIBLE);
				iv_storeaddr.setVisibility(View.GONE);
			}
			vp_store_path.setCurrentItem(showIndex);
			routePlan(R.id.ll_busline, isExChangeLatLng);
		}
	}
	
	/**
	 * The chosen point comes back through onActivityResult; request code 100 is not checked there.
	 */
	@Override
	public void selectMapLocation() {
		Intent intent = new Intent(this, MapSelectActivity.class);
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Coordinates default to -1 when the extras are absent, so a result is used only when both
		// differ from -1.
		if(resultCode == RESULT_OK){
			double selectLat = data.getDoubleExtra("selectLat", -1);
			double selectLon = data.getDoubleExtra("selectLon", -1);
			// A picked point replaces stLatLng and the start label, then the bus page and bus
			// route are refreshed as in selectMyLocation.
			if(selectLat != -1 && selectLon != -1){
				stLatLng = new LatLng(selectLat, selectLon);
				startStr = "地图上选择的点";
				showIndex = 0;
				if(isExChangeLatLng){
					tv_my_location.setText(storeName);
					tvStoreName.setText(startStr);
					iv_my_location.setVisibility(View.GONE);
					iv_storeaddr.setVisibility(View.VISIBLE);
				}else{
					tv_my_location.setText(startStr);
					tvStoreName.setText(storeName);
					iv_my_location.setVisibility(View.VISIBLE);
					iv_storeaddr.setVisibility(View.GONE);
				}
				vp_store_path.setCurrentItem(showIndex);
				routePlan(R.id.ll_busline, isExChangeLatLng);
			}
		}
	}
	
}
