package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.evsaza.activity.BNavigatorActivity;
import com.evsaza.activity.MapSelectActivity;
import com.evsaza.activity.StoreDetailMapActivity;
import com.evsaza.activity.StoreDetailMapNewActivity;
import com.evsaza.activity.StoreDetailPathActivity;
import com.evsaza.activity.StoreMapActivity;
import com.evsaza.activity.WaitServerActivity;
import com.evsaza.constant.ConstantValues;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The customer's map, its routes, the map pick, navigation and the store map, from the order detail. */
public class MapsTest extends AppTestCase
{
	/** Order 5004's customer, 范例胡同7号, and the device's position 9 km south of it. */
	private static final LatLng CUSTOMER = new LatLng(39.931076, 116.389153);
	/**
	 * 39.931076 − 39.85 = 0.081076° of latitude, about 9.015 km at roughly 111.2 km per degree,
	 * which is where the 9公里 and 9015米 asserted below come from.
	 */
	private static final LatLng ME = new LatLng(39.85, 116.389153);

	@Before
	public void noPositionYet()
	{
		ConstantValues.userLatitude = ConstantValues.userLongitude = ConstantValues.userAddrStr = "";
		StoreDetailPathActivity.stLatLng = StoreDetailPathActivity.enLatLng = null;
	}

	/**
	 * orderDetail sets these properties; clearing them keeps a later test that wants no fix from
	 * getting this test's position.
	 */
	@After
	public void clearLocation()
	{
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
		System.clearProperty("location.address");
	}

	@Test
	public void customerMapShowsBothPointsTheirAddressesAndTheLocalMaps()
	{
		StoreMapActivity map = customerMap(orderDetail("5004", true));
		MapView view = mapView(map);
		// Zoom 12 is what the map uses when both points are shown; with the customer alone it uses
		// 15 (see the test without a position).
		assertEquals(12f, view.getMap().getMapStatus().zoom, 0);
		marker(view, at(CUSTOMER)).performClick();
		// The info text rounds to five decimals, so 39.931076 shows as 39.93108 and 116.389153 as
		// 116.38915.
		assertEquals("纬度39.93108, 经度116.38915附近", infoText(view));
		marker(view, at(ME)).performClick();
		assertEquals("纬度39.85000, 经度116.38915附近", infoText(view));
		// A tap on the map itself closes the open info window.
		view.performClick();
		assertNull(infoText(view));

		map.findViewById(R.id.ll_local_map).performClick();
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		Button baidu = popup.getContentView().findViewById(R.id.btn_choose_my_location);
		assertEquals("用百度地图导航", baidu.getText().toString());
		baidu.performClick();
		// Robolectric's package manager has no Baidu map app installed, so the button only toasts;
		// the other button gives the same result for the second map app.
		assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		map.findViewById(R.id.ll_local_map).performClick();
		popup.getContentView().findViewById(R.id.btn_choose_map_location).performClick();
		assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigationShowsTheTripLaunchNavigatorHandsOver()
	{
		StoreMapActivity map = customerMap(orderDetail("5004", true));
		map.findViewById(R.id.bt_nav_loc).performClick();
		BNavigatorActivity navi = next(map, BNavigatorActivity.class);
		// The distance line is the straight distance from ME to CUSTOMER rounded to kilometres, 9
		// here.
		assertEquals("[导航, 起点：我的位置, 终点：范例胡同7号, 直线距离：9公里]", texts(navi.getWindow().getDecorView()).toString());
	}

	@Test
	public void routesListEachTypeAndSwapTheEnds()
	{
		StoreDetailPathActivity path = routes();
		// Each row's texts are, in layout order, a via line (empty for transit), the duration, the
		// distance and, for transit, the walking part.
		assertEquals("[, 30分钟, 9公里, 步行0米]", texts(row(path, TransitRouteLine.class)).toString());
		path.findViewById(R.id.ll_driverline).performClick();
		assertEquals("[途经, 15分钟, 9公里]", texts(row(path, DrivingRouteLine.class)).toString());
		path.findViewById(R.id.ll_walkingline).performClick();
		assertEquals("[途经, 2小时5分钟, 9公里]", texts(row(path, WalkingRouteLine.class)).toString());

		path.findViewById(R.id.iv_exchange_position).performClick();
		// A condition that is already true skips the loop in waitFor, so this only idles the main
		// looper once and lets the swap's posted work run.
		waitFor(() -> true);
		assertEquals("范例胡同7号", ((TextView) path.findViewById(R.id.tv_my_location)).getText().toString());
		assertEquals("我的位置", ((TextView) path.findViewById(R.id.tv_storeaddr)).getText().toString());
		// After the swap the routes are planned from the customer to the device position, the
		// reverse of before.
		assertEquals(at(CUSTOMER), at(route(path, TransitRouteLine.class).getStarting().getLocation()));
		assertEquals(at(ME), at(route(path, TransitRouteLine.class).getTerminal().getLocation()));
		path.findViewById(R.id.ll_driverline).performClick();
		waitFor(() -> true);
		assertEquals(at(CUSTOMER), at(route(path, DrivingRouteLine.class).getStarting().getLocation()));
	}

	@Test
	public void routeOnTheMapDrawsItsLineAndFoldsItsSteps()
	{
		StoreDetailPathActivity path = routes();
		row(path, TransitRouteLine.class).performClick();
		StoreDetailMapNewActivity route = next(path, StoreDetailMapNewActivity.class);
		waitFor(() -> true);
		// The one step of the route starts at ME, so ME appears twice: once as the step's marker
		// and once as the start marker, followed by the end at CUSTOMER.
		assertEquals("[" + at(ME) + ", " + at(ME) + ", " + at(CUSTOMER) + "]", routeMarkers(route));
		ListView steps = route.findViewById(R.id.lv_route_instructions);
		assertEquals("[乘公交9015米到达终点]", texts(steps.getAdapter().getView(0, null, steps)).toString());

		View panel = route.findViewById(R.id.ll_route);
		panel.performClick();
		// Advances the main looper clock a full second so the panel's slide animation finishes
		// before its position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// When folded, the panel is pushed down by at least the height of the step list. The list
		// must have a real height, so a zero-height list can't pass trivially.
		assertTrue(panel.getTranslationY() >= steps.getHeight() && steps.getHeight() > 0);
		panel.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, panel.getTranslationY(), 0);

		// The path screen stays alive after starting the route screen, so the test can switch it
		// to driving and open a second route screen from it.
		path.findViewById(R.id.ll_driverline).performClick();
		waitFor(() -> true);
		row(path, DrivingRouteLine.class).performClick();
		route = next(path, StoreDetailMapNewActivity.class);
		waitFor(() -> true);
		steps = route.findViewById(R.id.lv_route_instructions);
		assertEquals("[驾车9015米到达终点]", texts(steps.getAdapter().getView(0, null, steps)).toString());
		assertEquals("[" + at(ME) + ", " + at(ME) + ", " + at(CUSTOMER) + "]", routeMarkers(route));
	}

	@Test
	public void aPointPickedOnTheMapBecomesTheStart()
	{
		StoreDetailPathActivity path = routes();
		path.findViewById(R.id.tv_my_location).performClick();
		popup().getContentView().findViewById(R.id.btn_choose_map_location).performClick();
		MapSelectActivity select = next(path, MapSelectActivity.class);
		MapView view = mapView(select);
		// The tap is given in pixels inside the MapView. The first tap opens an info window
		// offering the point rather than placing a marker.
		tapMap(view, 100, 120);
		View window = infoWindow(view);
		assertEquals("点击即可选择此点", ((TextView) ((ViewGroup) window).getChildAt(0)).getText().toString());
		// The prompt TextView's tag carries the LatLng that was tapped; the result extras are
		// compared against it.
		LatLng picked = (LatLng) ((ViewGroup) window).getChildAt(0).getTag();
		window.performClick();
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(at(new LatLng(result.getDoubleExtra("selectLat", 0), result.getDoubleExtra("selectLon", 0))), at(picked));

		// Hands the pick back to the path screen through onActivityResult, with the intent it
		// started, as Android would on RESULT_OK.
		shadowOf(path).receiveResult(shadowOf(path).getNextStartedActivity(), Activity.RESULT_OK, result);
		waitFor(() -> true);
		assertEquals("地图上选择的点", ((TextView) path.findViewById(R.id.tv_my_location)).getText().toString());
		assertEquals(at(picked), at(route(path, TransitRouteLine.class).getStarting().getLocation()));
	}

	@Test
	public void aSecondTapOnTheMapPutsAMarkerThatReturnsItsPoint()
	{
		MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
		MapView view = mapView(select);
		tapMap(view, 100, 120);
		tapMap(view, 200, 220);
		// A second tap replaces the pending info window with a marker, so no window is left on the
		// map.
		assertNull(infoWindow(view));
		String point = markers(view).get(0);
		marker(view, point).performClick();
		Intent result = shadowOf(select).getResultIntent();
		// Tapping that marker finishes the pick with the marker's own position as selectLat and
		// selectLon.
		assertEquals(point, at(new LatLng(result.getDoubleExtra("selectLat", 0), result.getDoubleExtra("selectLon", 0))));
	}

	@Test
	public void storeMapShowsItsMarkersWindowAndNavigationPopup()
	{
		orderDetail("5004", true);
		Intent intent = new Intent().putExtra("store_lon", "116.389153").putExtra("store_lat", "39.931076")
				.putExtra("serviceAddress", "范例胡同7号").putExtra("storeName", "范例胡同7号");
		StoreDetailMapActivity store = Robolectric.buildActivity(StoreDetailMapActivity.class, intent).setup().get();
		// Advances the looper clock 100 ms, so work the screen posts with a delay up to then has
		// run before the popup is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_cancel).performClick();
		MapView view = mapView(store);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++)
		{
			// The two point labels are views tagged with Text overlays, kept apart from the marker
			// views.
			if (view.getChildAt(i).getTag() instanceof Text)
			{
				labels.add(((TextView) view.getChildAt(i)).getText().toString());
			}
		}
		assertEquals("[上门位置, 我的位置]", labels.toString());
		marker(view, at(ME)).performClick();
		// The device marker's window shows the address from the location.address property set in
		// orderDetail.
		assertEquals("测试地址", infoText(view));
		marker(view, at(CUSTOMER)).performClick();
		assertEquals("范例胡同7号", infoText(view));
		infoWindow(view).performClick();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_choose_map_location).performClick();
		assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());

		// Once a package with this name is installed, the screen's check for the second map app
		// passes and it starts an intent to that package instead of toasting.
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(store.getPackageManager()).installPackage(amap);
		popup.getContentView().findViewById(R.id.btn_choose_map_location).performClick();
		Intent gaode = shadowOf(store).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", gaode.getPackage());
		// The two points in GCJ-02, the coordinates of Gaode's map
		Uri route = gaode.getData();
		// slat and slon are the start, the device position, and dlat and dlon are the store. For
		// example, slat is 39.84378… where ME's latitude is 39.85, so the values are shifted from
		// the coordinates that were passed in.
		assertEquals(39.84378389308445, Double.parseDouble(route.getQueryParameter("slat")), 1e-9);
		assertEquals(116.38272258955327, Double.parseDouble(route.getQueryParameter("slon")), 1e-9);
		assertEquals(39.92486751513978, Double.parseDouble(route.getQueryParameter("dlat")), 1e-9);
		assertEquals(116.38274496577814, Double.parseDouble(route.getQueryParameter("dlon")), 1e-9);
	}

	@Test
	public void closedMapScreensReleaseTheirMaps()
	{
		StoreDetailPathActivity path = routes();
		row(path, TransitRouteLine.class).performClick();
		// Only the intent is taken here; the route screen is built from it below along with the
		// two store screens.
		Intent route = shadowOf(path).getNextStartedActivity();
		Intent store = new Intent().putExtra("store_lon", "116.389153").putExtra("store_lat", "39.931076");
		List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
		screens.add(Robolectric.buildActivity(StoreMapActivity.class, store));
		screens.add(Robolectric.buildActivity(StoreDetailMapActivity.class, store));
		screens.add(Robolectric.buildActivity(StoreDetailMapNewActivity.class, route));
		for (ActivityController<? extends Activity> screen : screens)
		{
			MapView view = mapView(screen.setup().get());
			assertFalse(markers(view).isEmpty());
			screen.destroy();
			// Once the screen is destroyed, the map is left with no child views, so its markers
			// and labels are gone.
			assertEquals(0, view.getChildCount());
		}
	}

	@Test
	public void withoutMyPositionOnlyTheCustomerIsShownAndNothingCanBePlanned()
	{
		StoreMapActivity map = customerMap(orderDetail("5004", false));
		MapView view = mapView(map);
		// Without a fix only the customer marker is drawn, and the map uses zoom 15 for the single
		// point.
		assertEquals("[" + at(CUSTOMER) + "]", markers(view).toString());
		assertEquals(15f, view.getMap().getMapStatus().zoom, 0);
		// Drops any intent already recorded, so the null check below shows that the navigation
		// button itself started nothing.
		shadowOf(map).clearNextStartedActivities();
		map.findViewById(R.id.bt_nav_loc).performClick();
		assertEquals("操作失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
		// Clears the first toast, so the last assertion can only pass if the path screen raises
		// the same text itself.
		ShadowToast.reset();
		map.findViewById(R.id.ll_look_path).performClick();
		next(map, StoreDetailPathActivity.class);
		waitFor(() -> true);
		assertEquals("操作失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrderThatFailedToLoadOpensTheMapAndRoutesWithMyPositionAlone()
	{
		// No order 9999 exists, so orderDetail's wait ends on the not-found toast and the address
		// row stays empty; only ME is drawn on the map.
		WaitServerActivity detail = orderDetail("9999", true);
		StoreMapActivity map = customerMap(detail);
		assertEquals("[" + at(ME) + "]", markers(mapView(map)).toString());
		map.findViewById(R.id.ll_look_path).performClick();
		StoreDetailPathActivity path = next(map, StoreDetailPathActivity.class);
		waitFor(() -> true);
		// With no customer point, route planning fails with a toast, but the path screen stays
		// open.
		assertFalse(path.isFinishing());
		assertEquals("操作失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
	}

	/** The order detail of the order, with the device's position 9 km south of 5004's customer or with no fix. */
	private WaitServerActivity orderDetail(String orderId, boolean located)
	{
		if (located)
		{
			// Set before loggedIn, so the position and address are in place before the app starts
			// asking for a location.
			System.setProperty("location.latitude", String.valueOf(ME.latitude));
			System.setProperty("location.longitude", String.valueOf(ME.longitude));
			System.setProperty("location.address", "测试地址");
		}
		loggedIn();
		WaitServerActivity detail = Robolectric.buildActivity(WaitServerActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		TextView address = detail.findViewById(R.id.tb_service_address);
		// The wait also accepts the not-found toast, so an order that doesn't exist ends the wait
		// instead of timing out.
		waitFor(() -> address.getText().length() > 0 || "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		return detail;
	}

	/** Taps the address row of the order detail. */
	private static StoreMapActivity customerMap(WaitServerActivity detail)
	{
		detail.findViewById(R.id.li_navigation).performClick();
		StoreMapActivity map = next(detail, StoreMapActivity.class);
		waitFor(() -> true);
		return map;
	}

	/** 查看路线 on 5004's customer map, once the bus routes are listed. */
	private StoreDetailPathActivity routes()
	{
		StoreMapActivity map = customerMap(orderDetail("5004", true));
		map.findViewById(R.id.ll_look_path).performClick();
		StoreDetailPathActivity path = next(map, StoreDetailPathActivity.class);
		// Waits until one of the pager's lists holds transit routes, the first tab the path screen
		// fills.
		waitFor(() -> list(path, TransitRouteLine.class) != null);
		return path;
	}

	/**
	 * Finds the pager page whose adapter's first item is of the given route type, or returns null
	 * if no page has one yet.
	 */
	private static ListView list(StoreDetailPathActivity path, Class<? extends RouteLine> type)
	{
		// Idles the looper once first, so adapter changes already posted are applied before the
		// pages are scanned.
		waitFor(() -> true);
		ViewGroup pager = path.findViewById(R.id.vp_store_path);
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			ListView list = (ListView) pager.getChildAt(i);
			if (list.getAdapter() != null && type.isInstance(list.getAdapter().getItem(0)))
			{
				return list;
			}
		}
		return null;
	}

	/** The first listed route of the type, as its row shows it. */
	private static View row(StoreDetailPathActivity path, Class<? extends RouteLine> type)
	{
		ListView list = list(path, type);
		// Uses the laid-out row if the list has children, and otherwise asks the adapter to build
		// row 0, so an unlaid list still yields a row.
		return list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
	}

	private static RouteLine route(StoreDetailPathActivity path, Class<? extends RouteLine> type)
	{
		return (RouteLine) list(path, type).getAdapter().getItem(0);
	}

	private static PopupWindow popup()
	{
		// The popup most recently shown anywhere in the application, not only on one screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static MapView mapView(Activity activity)
	{
		return find(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the first MapView under the view, or null if there is none.
	 */
	private static MapView find(View view)
	{
		if (view instanceof MapView)
		{
			return (MapView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			MapView map = find(((ViewGroup) view).getChildAt(i));
			if (map != null)
			{
				return map;
			}
		}
		return null;
	}

	private static String at(LatLng point)
	{
		// Plain double-to-string concatenation at full precision, so points match only if the
		// coordinates are exactly equal; at(ME) is "39.85,116.389153".
		return point.latitude + "," + point.longitude;
	}

	/** The positions of the map's markers, as at(), in the order they were added. */
	private static List<String> markers(MapView map)
	{
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < map.getChildCount(); i++)
		{
			if (map.getChildAt(i).getTag() instanceof Marker)
			{
				points.add(at(((Marker) map.getChildAt(i).getTag()).getPosition()));
			}
		}
		return points;
	}

	/** The last three markers: a one-step route's step, start and end. */
	private static String routeMarkers(Activity activity)
	{
		List<String> points = markers(mapView(activity));
		return points.subList(points.size() - 3, points.size()).toString();
	}

	private static View marker(MapView map, String point)
	{
		for (int i = 0; i < map.getChildCount(); i++)
		{
			Object tag = map.getChildAt(i).getTag();
			if (tag instanceof Marker && at(((Marker) tag).getPosition()).equals(point))
			{
				return map.getChildAt(i);
			}
		}
		// A missing marker fails the test at once, with the point that was looked for.
		throw new AssertionError("no marker at " + point);
	}

	/**
	 * The first child tagged with an InfoWindow, or null when no window is open.
	 */
	private static View infoWindow(MapView map)
	{
		for (int i = 0; i < map.getChildCount(); i++)
		{
			if (map.getChildAt(i).getTag() instanceof InfoWindow)
			{
				return map.getChildAt(i);
			}
		}
		return null;
	}

	private static String infoText(MapView map)
	{
		View window = infoWindow(map);
		// The window's first child is expected to be the TextView that holds its text.
		return window == null ? null : ((TextView) ((ViewGroup) window).getChildAt(0)).getText().toString();
	}

	private static void tapMap(MapView map, float x, float y)
	{
		// A down and an up at the same point 50 ms apart make a tap rather than a drag.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	private static List<String> texts(View view)
	{
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
		{
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
