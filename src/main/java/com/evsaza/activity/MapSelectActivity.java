/*
 * Lets the user pick a point on a Baidu map and returns its latitude and longitude to the caller
 * as "selectLat" and "selectLon" extras with RESULT_OK. onCreate makes the map the content view,
 * lays the inflated layout with the return button over it, and registers the map-click and
 * marker-click listeners. The first map tap shows a clickable info window and later taps drop a
 * marker. Tapping that window, its button or a marker writes the point into the launching intent
 * and finishes. The map's lifecycle is forwarded from the activity's own callbacks.
 */
package com.evsaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evsaza.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public class MapSelectActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "MapSelectActivity";

	private ImageButton ibReturn;
	private Button btNavi;

	private BaiduMap mBaiduMap = null;

	private MapView mMapView = null;
	/**
	 * Created once with the activity and shared by every marker; it is recycled in onDestroy,
	 * after the map that draws it is destroyed.
	 */
	private BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_maps_indicator_search_position);
	private String city;
	/**
	 * Counts map taps; only whether it is still zero matters, so only the first tap of the
	 * activity's life shows the info window.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建BaiduMapOptions对象
		BaiduMapOptions options = new BaiduMapOptions();
		options.zoomControlsEnabled(true);// 显示缩放控件
		// 根据创建的BaiduMapOptions对象创建MapView
		mMapView = new MapView(this, options);
		// The map fills the window, and the layout added next is stacked on top at full size so
		// its return button sits over the map.
		setContentView(mMapView);
		LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		View view = View.inflate(this, R.layout.activity_map_select, null);
		addContentView(view, l_params);
		// Must run after addContentView, because findViewById can only find the return button once
		// the inflated layout is attached.
		initViews();

		// Assigned before the listeners are set, since both use it.
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				if (point != null) {
					// Removes overlays left by earlier taps, so at most one chosen point is on the
					// map at a time.
					mBaiduMap.clear();
					// 第一次点击显示提示窗口，之后显示标记
					if (count++ == 0) {
						showView("点击即可选择此点", point,R.drawable.bg_map_deal_list);
					} else {
						showMarker(point, bdA);
					}
				}
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// 返回所选标记的经纬度
				if (marker != null) {
					if (marker.getPosition() != null) {
						LatLng midLatLng = marker.getPosition();
						// The result is carried on the intent that started this activity, with the
						// two coordinates added as extras.
						Intent intent = getIntent();
						intent.putExtra("selectLat", midLatLng.latitude);
						intent.putExtra("selectLon", midLatLng.longitude);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});
	}

	private void initViews() {
		ibReturn = (ImageButton) findViewById(R.id.ib_return);
		listener();
	}

	private void listener() {
		ibReturn.setOnClickListener(this);
	}

	private void showMarker(LatLng ll, BitmapDescriptor bd) {
		OverlayOptions option = new MarkerOptions().position(ll).icon(bd);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Builds a button as the info window's view; the point is attached in two ways, as the
	 * button's tag for onClick and in the window's own click listener, and both return the same
	 * coordinates.
	 */
	private void showView(String title, final LatLng ll, int id) {
		Button button = new Button(getApplicationContext());
		button.setBackgroundResource(id);
		button.setTextColor(getResources().getColor(R.color.black));
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setTextSize(14);
		button.setText(title);
		button.setOnClickListener(this);
		button.setTag(ll);

		if (ll != null) {
			mBaiduMap.showInfoWindow(new InfoWindow(button, ll,
					new InfoWindow.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick() {
							Intent intent = getIntent();
							intent.putExtra("selectLat", ll.latitude);
							intent.putExtra("selectLon", ll.longitude);
							setResult(RESULT_OK, intent);
							finish();
						}
					}));
		}
	}

	@Override
	public void onResume() {
		// Each lifecycle callback passes through to the map, which is null-checked in case
		// onCreate did not get as far as creating it.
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
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_return:
			finish();
			break;

		default:
			// Views without an R.id.ib_return id land here; only a view tagged with a LatLng, as
			// the info window button is, returns a result.
			if (v.getTag() != null && v.getTag() instanceof LatLng) {
				LatLng ll = (LatLng) v.getTag();
				Intent intent = getIntent();
				intent.putExtra("selectLat", ll.latitude);
				intent.putExtra("selectLon", ll.longitude);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
}
