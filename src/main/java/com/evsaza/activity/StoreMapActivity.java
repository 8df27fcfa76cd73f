/*
 * Shows one store on a Baidu map next to the user's own position, and lets the user route or
 * navigate to it, report a problem by phone, or hand off to an external map app. onCreate reads
 * the store coordinates from the launching intent and the user's coordinates from ConstantValues,
 * and adds a marker for each. Each point is appended to cachePoint, in that order. It then centres
 * and zooms the map and starts a chain of reverse-geocode requests. onGetReverseGeoCodeResult
 * fills cacheAddress one point at a time, and marker clicks read it back by index. Clicks, popup
 * callbacks and lifecycle overrides launch navigation, start other activities or release the map
 * SDK objects.
 */
package com.evsaza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MapLatLonParseUtil;
import com.evsaza.util.ModelPopup;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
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
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own reverse-geocode listener, as the click listener for every overlay control, and
 * as the ModelPopup callback receiving the two map-app choices.
 */
public class StoreMapActivity extends BaseActivity implements
        OnGetGeoCoderResultListener, View.OnClickListener, ModelPopup.OnDialogListener {

    private static final String TAG = "StoreMapActivity";

    /**
     * Root of the inflated overlay layout; the map-app popup is anchored to its bottom edge.
     */
    private LinearLayout ll_root;
    private Button btNavi;
    private ImageButton ibReturn;
    private LinearLayout ll_look_path;
    private LinearLayout ll_local_map;
    private LinearLayout ll_talk_error;
    private TextView tvStoreName;
    private TextView tvStoreAddr;

    /**
     * Bottom popup offering the two external map apps; its choices come back through
     * selectMyLocation and selectMapLocation.
     */
    private ModelPopup mapPopup;

    /**
     * 编码搜索对象
     */
    private GeoCoder mSearch = null;

    /**
     * 百度地图控制器
     */
    private BaiduMap mBaiduMap = null;

    /**
     * 百度地图视图
     */
    private MapView mMapView = null;

    /**
     * 门店标记
     */
    private Marker storeMarker;
    /**
     * 我的位置标记
     */
    private Marker myMarker;

    /**
     * Route-search client whose result listener is installed by initRoutePlan and which onDestroy
     * destroys.
     */
    private RoutePlanSearch mRoutePlanSearch;

    /**
     * 记录逆地理编码的次数
     */
    private int count = 0;

    /**
     * 暂存地理坐标
     */
    private List<LatLng> cachePoint = new ArrayList<LatLng>();

    /**
     * 暂存逆地理编码得到的地址
     */
    private List<String> cacheAddress = new ArrayList<String>();

    /**
     * 门店的纬度
     */
    private String store_lat;

    /**
     * 门店的经度
     */
    private String store_lon;

    /**
     * 门店所在城市
     */
    private String city;

    /**
     * 标志点图标
     */
    private BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_pin_merchant);
    /**
     * 标志点图标
     */
    private BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_map_route_mark_start);

    /**
     * Builds the map, places the markers, and kicks off reverse geocoding in a fixed order,
     * because cachePoint indices depend on which marker was added first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Options must be set before the MapView is constructed; the zoom buttons are hidden here.
        BaiduMapOptions bdOptions = new BaiduMapOptions();
        // 设置地图缩放比例控件不可见
        bdOptions.zoomControlsEnabled(false);

        // The MapView is the base content view, and the activity layout added with addContentView
        // draws on top of it, so the map fills the screen behind the controls.
        mMapView = new MapView(this, bdOptions);
        setContentView(mMapView);

        // 创建出LayoutParams，灌入主Activity中
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        View contentView = View.inflate(this, R.layout.activity_store_map, null);
        addContentView(contentView, layoutParams);

        //1.初始化控件
        initViews();

        //2.初始化百度地图
        // 获取地图控制器
        mBaiduMap = mMapView.getMap();

        // 添加门店标记
        this.storeMarker = addStoreLocation();

        // 添加我的位置
        this.myMarker = addMyLocation();

        // cachePoint holds the store at index 0 and the user at index 1 when both exist; if the
        // store coordinates are missing, the user's point alone becomes index 0 and the map
        // centres on it.
        if (cachePoint.size() > 0 && cachePoint.get(0) != null) {
            // 移动地图点到指定位置
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(cachePoint.get(0)));
            int zoom = 15;
            // With two points, the straight-line distance in metres is truncated to whole
            // kilometres and picks the zoom, e.g. 10 km gives 15 - 10/3 = 12, 20 km gives 15 -
            // 20/6 = 12, 100 km gives 8 and 500 km gives 5.
            if (cachePoint.size() >= 2) {
                // cachePoint.get(0)：门店的位置
                // cachePoint.get(1)：我的位置
                int distance = (int) (DistanceUtil.getDistance(cachePoint.get(0), cachePoint.get(1))/1000);
                LogUtil.i(TAG, "distance="+distance);
                // 根据两者之间的距离动态调整地图的缩放
                if (distance < 15) {
                    zoom -= (distance / 3);
                } else if (distance < 30) {
                    zoom -= (distance / 6);
                } else if (distance < 400) {
                    zoom =8;
                } else {
                    zoom =5;
                }
            }
            // Zooming happens after centring, so the second status update keeps the new centre.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            // 初始化搜索模块，注册事件监听
            mSearch = GeoCoder.newInstance();
            // Only the first point is geocoded here; onGetReverseGeoCodeResult requests each
            // following point once the previous result arrives.
            mSearch.setOnGetGeoCodeResultListener(this);
            // 逆地址编码位置
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(cachePoint.get(0)));
        } else {
            // With no points there are no markers, no geocoding and no cached addresses, so marker
            // taps show nothing.
            Toast.makeText(this, "经纬度不存在，无法获取详细位置！", Toast.LENGTH_SHORT).show();
        }

        // 添加监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker decides which cached address is shown: the store uses index 0 and my
                // location the last index (1, or 0 when the store has no point), and only when that
                // address exists and is not empty.
                if (marker == storeMarker) {
                    if (cacheAddress != null && !cacheAddress.isEmpty()
                            && cacheAddress.get(0) != null
                            && !"".equals(cacheAddress.get(0))) {
                        showView(0, marker, cacheAddress.get(0));
                    }
                } else if (marker == myMarker) {
                    int mine = cachePoint.size() - 1;
                    if (cacheAddress != null && cacheAddress.size() > mine
                            && cacheAddress.get(mine) != null
                            && !"".equals(cacheAddress.get(mine))) {
                        showView(1, marker, cacheAddress.get(mine));
                    }
                }
                return true;
            }
        });

        // Any tap on empty map closes an open address bubble; POI taps are not consumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                // hideInfoWindow is called even when no bubble is showing.
                mBaiduMap.hideInfoWindow();
            }
        });

        // 初始化搜索模块，注册事件监听
        initRoutePlan();
        
        // The popup receives this activity as its dialog listener, and its two button labels are
        // set once here.
        mapPopup = new ModelPopup(this,this);
        mapPopup.setButtonContent("用百度地图导航", "用高德地图导航");
    }

    /**
     * 初始化路由规划
     */
    private void initRoutePlan() {
        // Creates the search client and gives all three route types (walking, transit, driving)
        // the same handling pattern: on error, a toast; on an ambiguous address, stop; on success,
        // draw the first route line and fit the map to it.
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR){
                    Toast.makeText(StoreMapActivity.this, "抱歉，未找到结果",Toast.LENGTH_SHORT).show();
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                    //起终点或途经点地址有岐义
                    return ;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR ){
                    WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                    // Drawing a route hands marker clicks to the overlay, replacing the listener
                    // from onCreate that showed address bubbles on the store and user markers.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
                if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR){
                    Toast.makeText(StoreMapActivity.this, "抱歉，未找到结果",Toast.LENGTH_SHORT).show();
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                    //起终点或途经点地址有岐义
                    return ;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR ){
                    TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR){
                    Toast.makeText(StoreMapActivity.this, "抱歉，未找到结果",Toast.LENGTH_SHORT).show();
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                    //起终点或途经点地址有岐义
                    return ;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR ){
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
            }
        };
        // The listener must be registered before a route search is issued, or its result would
        // have no receiver.
        mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // All views come from the layout added in onCreate, so this must run after addContentView.
        this.ll_root = (LinearLayout) getView(R.id.ll_root);
        this.btNavi = (Button) getView(R.id.bt_nav_loc);
        this.ibReturn = (ImageButton) getView(R.id.ib_return);
        this.ll_look_path = (LinearLayout) getView(R.id.ll_look_path);
        this.ll_local_map = (LinearLayout) getView(R.id.ll_local_map);
        this.ll_talk_error = (LinearLayout) getView(R.id.ll_talk_error);

        // Store name and address are shown as passed in the intent extras "storeName" and
        // "storeAddr"; the address text is also reused as the destination label when handing off
        // to an external map app.
        this.tvStoreName = (TextView) getView(R.id.tv_storename);
        this.tvStoreAddr = (TextView) getView(R.id.tv_storeaddr);
        // 设置门店名称
        tvStoreName.setText(getIntent().getStringExtra("storeName"));
        // 设置门店地址
        tvStoreAddr.setText(getIntent().getStringExtra("storeAddr"));

        // 初始化监听器
        listener();
    }

    /**
     * 初始化监听器
     */
    private void listener() {
        // The activity itself handles all five clicks and dispatches on view id in onClick.
        this.ll_look_path.setOnClickListener(this);
        this.ll_local_map.setOnClickListener(this);
        this.ll_talk_error.setOnClickListener(this);
        this.btNavi.setOnClickListener(this);
        this.ibReturn.setOnClickListener(this);
    }

    /**
     * 在地图上添加位置
     *
     * @param latlng      地理位置的经纬度
     * @param addr        位置名称
     * @param markerImage 标志点的图标
     */
    private Marker setShowInfo(LatLng latlng, String addr, BitmapDescriptor markerImage) {
        // 将地理坐标放入集合中
        cachePoint.add(latlng);
        // 定义Maker坐标点
        OverlayOptions option = new MarkerOptions().position(latlng).icon(
                markerImage);
        // 在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // Each call appends its point to cachePoint before the marker is created, so the order of
        // calls fixes the indices that geocoding and marker clicks rely on.
        return marker;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the chain stops here: count is not advanced and no further points are
        // requested.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 未查询到结果，查询失败
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            // An empty address also ends the chain without adding an entry, so cacheAddress can
            // end up shorter than cachePoint.
            String strInfo = result.getAddress();
            if (strInfo == null || "".equals(strInfo)) {
                return;
            }
            // Addresses are appended in arrival order, and arrivals are sequential, so
            // cacheAddress[i] corresponds to cachePoint[i] as long as every earlier request
            // succeeded.
            cacheAddress.add(strInfo);
            // count is the index of the point whose result just arrived; once it reaches
            // cachePoint.size(), extra callbacks only append addresses.
            if (count < cachePoint.size()) {
                if (mSearch == null) {
                    mSearch = GeoCoder.newInstance();
                }
                // Only the first result sets city, so with no store point the user's city is
                // stored instead.
                if (count == 0) {
                    // 第一个坐标是门店的位置
                    city = result.getAddressDetail().city;
                    Log.i(TAG, "店铺所在城市：" + city);
                }
                // Example: with two points, the first result moves count to 1 and requests point
                // 1; the second result moves count to 2, which is not below the size, so no more
                // requests are sent.
                count++;
                // 依次对下一个坐标进行逆地理编码
                if (count < cachePoint.size())
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(cachePoint.get(count)));
            }
        }
    }

    /**
     * 显示方位
     *
     * @param type   0 门店，1 我的位置
     * @param marker 标志点
     * @param addr   逆地理编码后得到的地址
     */
    private void showView(int type, final Marker marker, final String addr) {
        // The bubble is anchored at coordinates re-parsed from the same strings that placed the
        // marker, not at the marker object itself.
        LatLng startView = null;
        // Missing coordinates for the chosen type return early without showing a bubble.
        if (0 == type) {
            // 1.点击的是“门店位置”
            if (StringUtil.isEmpty(store_lon) || StringUtil.isEmpty(store_lat)) {
                return;
            }

            // Double.valueOf throws NumberFormatException if the extras are not numeric, so
            // callers rely on them being numeric strings.
            startView = new LatLng(Double.valueOf(store_lat), Double.valueOf(store_lon));
        } else if (1 == type) {
            // 2.点击的是“我的位置”
            if (StringUtil.isEmpty(ConstantValues.userLatitude)
                    || StringUtil.isEmpty(ConstantValues.userLongitude)) {
                return;
            }
            // Uses the global user coordinates in ConstantValues, the same values addMyLocation
            // read.
            startView = new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude));
        }
        // 在标记处用infowindow显示地址
        Button button = new Button(this);
        button.setBackgroundResource(R.drawable.popup);
        button.setTextColor(getResources().getColor(R.color.black));
        button.setText(addr);
        // A plain Button styled as a speech bubble serves as the info-window content; with a null
        // listener, tapping it does nothing, and a later map tap hides it.
        mBaiduMap.showInfoWindow(new InfoWindow(button, startView, null));
    }

    // 添加门店位置
    private Marker addStoreLocation() {
        // Reads the store coordinates into fields, because showView, the map-app hand-offs and
        // launchNavigator all parse them again later.
        Marker marker;
        store_lon = getIntent().getStringExtra("store_lon");
        store_lat = getIntent().getStringExtra("store_lat");
        // Returns null when either coordinate is empty, so storeMarker stays null and no store
        // point is cached.
        if (StringUtil.isEmpty(store_lon) || StringUtil.isEmpty(store_lat)) {
            return null;
        }
        // The intent extras are strings, parsed here in latitude, longitude order.
        LatLng location = new LatLng(Double.valueOf(store_lat), Double.valueOf(store_lon));
        // 获取位置名称
        String detail_address = "示例路1号院";
        marker = this.setShowInfo(location, detail_address, bdA);
        return marker;
    }

    // 添加我的位置
    private Marker addMyLocation() {
        Marker marker;
        // Returns null without caching a point when the user's position is unknown.
        if (StringUtil.isEmpty(ConstantValues.userLatitude)
                || StringUtil.isEmpty(ConstantValues.userLongitude)) {
            return null;
        }
        // Must run after addStoreLocation so that the user's point lands at the end of cachePoint.
        LatLng mypoint = new LatLng(Double.valueOf(ConstantValues.userLatitude), Double.valueOf(ConstantValues.userLongitude));
        marker = this.setShowInfo(mypoint, "我的位置", bdB);
        return marker;
    }

    @Override
    public void onResume() {
        // The MapView's lifecycle has to be forwarded by hand; the null checks cover an earlier
        // failure in onCreate.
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
        // 取消搜索
        if (mSearch != null) {
            // Both search clients are destroyed before the map view, so no late callback reaches a
            // destroyed map.
            mSearch.destroy();
        }
        // 取消搜索
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
        // 释放地理标志点的图标
        bdA.recycle();
        // The marker bitmaps are created with the instance, and both are recycled on every
        // destroy.
        bdB.recycle();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the five controls registered in listener().
        switch (v.getId()) {
            case R.id.bt_nav_loc:
                launchNavigator();
                break;
            case R.id.ib_return:
                finish();
                break;
            case R.id.ll_look_path:
                // 点击查看路线
                Intent intent = getIntent();
                // Reuses the intent that started this activity, extras included, and only changes
                // its target, so the path screen receives the same store coordinates and names.
                intent.setClass(this, StoreDetailPathActivity.class);
                startActivity(intent);
                break;
            // Opens the popup at the bottom of the root layout; the choice comes back through the
            // ModelPopup callbacks at the end of this class.
            case R.id.ll_local_map:
                // 点击本地地图,调出Popupwindow
                mapPopup.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_talk_error:
                callPhoneProcess();
                break;
        }

    }

    /**
     * 使用百度地图导航
     */
    private void gotoBaiduMap() {
        // Intent.getIntent parses the intent: URI string, with scheme and package taken from its
        // #Intent fragment; only the place names go through Uri.encode, while the coordinate
        // strings are inserted as they are.
        try {
            // origin 起始位置的经纬度
            // name 位置的名称
            Intent intent = Intent.getIntent("intent://map/direction?"
                            + "origin=latlng:"
                            + ConstantValues.userLatitude + ","
                            + ConstantValues.userLongitude
                            + "|name:"
                            + Uri.encode(ConstantValues.address_detail)
                            + "&destination=latlng:"
                            + store_lat + ","
                            + store_lon
                            + "|name:"
                            + Uri.encode(tvStoreAddr.getText().toString())
                            + "&mode=transit&region=北京&referer=Autohome|GasStation#Intent;"
                            + "scheme=bdapp;package=com.baidu.BaiduMap;end"
            );
            // The intent is only started when the package lookup finds the app; otherwise a toast
            // explains that it is not installed.
            if (isInstalled("com.baidu.BaiduMap")) {
                startActivity(intent); // 启动调用
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装百度地图客户端");
                ToastUtil.showLengthShort(this, "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用高德地图导航
     */
    private void gotoGaodeMap() {
        // If the coordinates are missing or not numeric, parseDouble throws; the catch below then
        // shows the failure toast.
        try {
            // Both endpoints pass through MapLatLonParseUtil.bdToGdLatlon before going into the
            // URI, while gotoBaiduMap sends the raw values.
            LatLng gdStartLatLng = MapLatLonParseUtil.bdToGdLatlon(new LatLng(
                    Double.parseDouble(ConstantValues.userLatitude),
                    Double.parseDouble(ConstantValues.userLongitude)));
            LatLng gdEndLatLng = MapLatLonParseUtil.bdToGdLatlon(new LatLng(
                    Double.parseDouble(store_lat),
                    Double.parseDouble(store_lon)));

            // The route URI carries the start and end coordinates plus encoded names, taken from
            // ConstantValues.address_detail and the store address text.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=applicationName" + "&sid=BGVIS1&slat="
                            + gdStartLatLng.latitude + "&slon="
                            + gdStartLatLng.longitude + "&sname="
                            + Uri.encode(ConstantValues.address_detail) + "&did=BGVIS2&dlat="
                            + gdEndLatLng.latitude + "&dlon="
                            + gdEndLatLng.longitude + "&dname="
                            + Uri.encode(tvStoreAddr.getText().toString()) + "&dev=0&m=0&t=0"));
            // Setting the package routes the view intent only to the com.autonavi.minimap app.
            intent.setPackage("com.autonavi.minimap");

            // As in gotoBaiduMap, the app must be found by isInstalled before the intent is
            // started.
            if (isInstalled("com.autonavi.minimap")) {
                startActivity(intent); // 启动调用
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装高德地图客户端");
                ToastUtil.showLengthShort(this, "没有安装高德地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLengthShort(this, "操作失败，请稍后重试!");
        }

    }

    private boolean isInstalled(String packageName) {
        // An app counts as installed when the package manager knows it (the manifest's queries
        // make the two map apps visible).
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动百度地图导航(Native)
     */
    private void launchNavigator() {
        // Each endpoint stays null unless both of its coordinate strings are non-empty.
        LatLng stLatLng = null;
        LatLng enLatLng = null;
        if (!TextUtils.isEmpty(ConstantValues.userLatitude)
                && !TextUtils.isEmpty(ConstantValues.userLongitude)) {
            stLatLng = new LatLng(Double.valueOf(ConstantValues.userLatitude),
                    Double.valueOf(ConstantValues.userLongitude));
        }
        if (!TextUtils.isEmpty(store_lon) && !TextUtils.isEmpty(store_lat)) {
            enLatLng = new LatLng(Double.valueOf(store_lat),
                    Double.valueOf(store_lon));
        }
        // Both points are required; if either is missing, only a failure toast is shown.
        if (stLatLng != null && enLatLng != null) {
            // BNaviPoint takes longitude before latitude, which is the reverse of the LatLng
            // constructor order.
            BNaviPoint startPoint = new BNaviPoint(stLatLng.longitude, stLatLng.latitude, "我的位置", BNaviPoint.CoordinateType.BD09_MC);
            BNaviPoint endPoint = new BNaviPoint(enLatLng.longitude, enLatLng.latitude, getIntent().getStringExtra("storeName"), BNaviPoint.CoordinateType.BD09_MC);
            // The navigation SDK calls back through the listener rather than opening a screen
            // itself.
            BaiduNaviManager.getInstance().launchNavigator(this,
                    startPoint, endPoint, 2, true, 1,
                    new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听
                        @Override
                        public void onJumpToNavigator(Bundle configParams) {
                            // The configuration bundle supplied by the SDK is passed unchanged as
                            // extras to BNavigatorActivity.
                            Intent intent = new Intent(StoreMapActivity.this, BNavigatorActivity.class);
                            intent.putExtras(configParams);
                            startActivity(intent);
                        }

                        @Override
                        public void onJumpToDownloader() {
                        }
                    });
        } else {
            Toast.makeText(this, "操作失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        }

    }

    private void callPhoneProcess() {
        // show() is called before the window is sized and given content, because an AlertDialog's
        // window layout is only applied once it is showing.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // With a known screen width the dialog uses 80% of it, e.g. "1080" gives 864 pixels;
        // otherwise it wraps its content.
        if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
            window.setLayout((int) (Integer
                    .parseInt(ConstantValues.screen_width) * 0.8),
                    LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // Replaces the whole dialog window content with a custom layout, so the title and buttons
        // are looked up from that window.
        window.setContentView(R.layout.alert_dialog_layout);
        TextView tv_dialog_title = (TextView) window
                .findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("致电按爽  (4001234567)");
        Button bt_dialog_cancle = (Button) window
                .findViewById(R.id.bt_dialog_cancle);
        Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
        bt_dialog_ok.setText("呼叫");

        bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The dialog is cancelled before the call intent starts.
        bt_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer with the
                // number filled in.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4001234567"));
                startActivity(intent);
            }
        });

    }

    /**
     * Dismissing the map-app popup needs no extra handling.
     */
    @Override
    public void onCancel() {
        
    }

    @Override
    public void selectMyLocation() {
        // This popup choice hands the route to the Baidu map app through gotoBaiduMap.
        gotoBaiduMap();
    }

    @Override
    public void selectMapLocation() {
        // This popup choice hands the route, with converted coordinates, to the
        // com.autonavi.minimap app through gotoGaodeMap.
        gotoGaodeMap();
    }
}
