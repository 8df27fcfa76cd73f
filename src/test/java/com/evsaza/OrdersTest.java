/*
 * Drives the order list screen, the main screen's tab host and the time chart under Robolectric
 * against the test backend, and checks what each screen shows and which order or screen a tap
 * opens. Replies arrive asynchronously, so most tests log in, build a screen and then poll with
 * waitFor until a list is filled; later advances the main looper's clock so delayed tasks run. The
 * helpers read private state by reflection: tab takes the activity's viewList of XListViews, and
 * loaded unwraps the header/footer adapter to get the row adapter. seedMoreOrders rewrites the
 * backend seed to add orders, so it must run before the screen is built.
 */
package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evsaza.activity.MainActivity;
import com.evsaza.activity.OrderManagerActivity;
import com.evsaza.activity.TimeOrderActivity;
import com.evsaza.activity.WaitServerActivity;
import com.evsaza.bean.TimeBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.view.XListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The order list (its four tabs, paging, row actions), its switch to the time chart and the chart. */
public class OrdersTest extends AppTestCase
{
	@Test
	public void tabsLoadTheirListTypeAndARowOpensItsOrder()
	{
		loggedIn();
		OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		// Tab 0 is filled on setup, and the plain seed gives it eight rows.
		assertEquals(8, loaded(list, 0).getCount());
		list.findViewById(R.id.rb_wait_unassessment_orders).performClick();
		BaseAdapter done = loaded(list, 3);
		assertEquals(2, done.getCount());
		// The view comes from wrapped index 1, but the click uses position 2 because the
		// XListView's wrapper puts a header ahead of the rows.
		View row = done.getView(1, null, tab(list, 3));
		assertEquals("已完成", text(row, R.id.tv_project_names));
		tab(list, 3).performItemClick(row, 2, 2);
		// next returns the screen the click started, and its orderId extra must name the clicked
		// row's order.
		assertEquals("5002", next(list, WaitServerActivity.class).getIntent().getStringExtra("orderId"));
	}

	@Test
	public void aTabLeftBeforeItsAnswerKeepsItAndNoProgressStaysUp()
	{
		loggedIn();
		OrderManagerActivity[] list = new OrderManagerActivity[1];
		// The screen is built and tab 3 is chosen inside server.holding, so the switch away from
		// tab 0 happens before tab 0's reply is handled; both tabs must still fill afterwards.
		server.holding(() -> {
			list[0] = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
			list[0].findViewById(R.id.rb_wait_unassessment_orders).performClick();
		});
		assertEquals(8, loaded(list[0], 0).getCount());
		assertEquals(2, loaded(list[0], 3).getCount());
		// The poll waits until no shown dialog is still up, so any progress dialog opened for
		// either request must close even though its tab was left.
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs())
			{
				if (dialog.isShowing())
				{
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void aTabWhoseFirstLoadFailedFillsOnRefresh()
	{
		loggedIn();
		// The id is saved so it can be restored; blanking it makes the first load fail, and the
		// tab then holds one row instead of eight.
		String masseurId = ConstantValues.jltUserId;
		ConstantValues.jltUserId = "";
		OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		assertEquals(1, loaded(list, 0).getCount());
		ConstantValues.jltUserId = masseurId;
		// A 600-pixel pull starts a refresh, and later lets its delayed work run before the poll
		// for the full eight rows.
		pull(tab(list, 0), 600);
		later(2000);
		waitFor(() -> loaded(list, 0).getCount() == 8);
	}

	@Test
	public void refreshReplacesAndLoadMoreAppendsWhileFullPagesCome() throws Exception
	{
		// Four extra orders make twelve, so the first page of ten is full and the footer offers
		// more.
		seedMoreOrders(4);
		loggedIn();
		OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		XListView all = tab(list, 0);
		assertEquals(10, loaded(list, 0).getCount());
		View footer = footer(all);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Tapping the footer appends the last two rows, and that short page hides the footer.
		footer.performClick();
		later(2000);
		waitFor(() -> loaded(list, 0).getCount() == 12);
		assertEquals(View.GONE, footer.getVisibility());
		// Refresh replaces the twelve rows with the first page of ten, and because that page is
		// full the footer shows again.
		pull(all, 600);
		later(2000);
		waitFor(() -> loaded(list, 0).getCount() == 10);
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	@Test
	public void loadMorePastTheEndSaysAllIsLoaded() throws Exception
	{
		// Two extra orders make exactly ten, one full page, so the footer shows even though the
		// next page is empty.
		seedMoreOrders(2);
		loggedIn();
		OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		assertEquals(10, loaded(list, 0).getCount());
		// The toast count is taken before the tap, so the wait only accepts a toast raised by this
		// load-more.
		int seen = ShadowToast.shownToastCount();
		footer(tab(list, 0)).performClick();
		later(2000);
		waitFor(() -> ShadowToast.shownToastCount() > seen);
		assertEquals("全部数据加载完成!", ShadowToast.getTextOfLatestToast());
		// The empty page leaves the ten rows already loaded in place.
		assertEquals(10, loaded(list, 0).getCount());
	}

	@Test
	public void rowActionStepsTheOrderAndAnEmptyTabShowsItsTip()
	{
		loggedIn();
		OrderManagerActivity list = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		loaded(list, 0);
		list.findViewById(R.id.rb_doing_orders).performClick();
		// Each pass acts on the first row of tab 1; after that order moves on, the reload puts the
		// next order first, in the order 5006, 5007, 5008.
		for (String orderId : new String[] {"5006", "5007", "5008"})
		{
			BaseAdapter rows = loaded(list, 1);
			View button = rows.getView(0, null, tab(list, 1)).findViewById(R.id.tv_status_orders);
			assertEquals("出发", ((TextView) button).getText().toString());
			button.performClick();
			assertEquals("订单状态已更新为“已出发”", nextToast());
			// A different adapter instance means the list reloaded, which is why the old rows
			// object is kept for comparison.
			waitFor(() -> loaded(list, 1) != rows);
			assertEquals(2, server.orderStatus(orderId));
		}
		// With all three orders moved out, the tab shows a single tip row instead of orders.
		assertEquals("您还没有待确认的订单", text(loaded(list, 1).getView(0, null, tab(list, 1)), R.id.tv_empty_tip));
	}

	@Test
	public void listAndChartSwitchTheFirstTabOfMain()
	{
		loggedIn();
		TabHost tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tabhost);
		Robolectric.buildActivity(OrderManagerActivity.class).setup().get().findViewById(R.id.tv_usual_address).performClick();
		// The view with id tv_usual_address on each screen acts as the switch, and each tap points
		// Main's first tab at the other screen.
		assertEquals(TimeOrderActivity.class.getName(), firstTab(tabs));
		Robolectric.buildActivity(TimeOrderActivity.class).setup().get().findViewById(R.id.tv_usual_address).performClick();
		assertEquals(OrderManagerActivity.class.getName(), firstTab(tabs));
	}

	@Test
	public void chartShowsTheSlotsOfTheChosenDateAndABookedSlotOpensItsOrder()
	{
		loggedIn();
		TimeOrderActivity chart = Robolectric.buildActivity(TimeOrderActivity.class).setup().get();
		RadioGroup dates = chart.findViewById(R.id.rg_select_date);
		GridView grid = chart.findViewById(R.id.gv_time_grid);
		// The grid gets an adapter once data arrives, and the 100 ms clock run lets the screen's
		// delayed date selection happen.
		waitFor(() -> grid.getAdapter() != null);
		later(100);
		// Radio ids here equal child indices, so id 1 is the second button, the one labelled as
		// today.
		waitFor(() -> dates.getCheckedRadioButtonId() == 1 && grid.getAdapter().getCount() > 0);
		assertEquals("今天", ((TextView) dates.getChildAt(1)).getText().toString().split("\n")[0]);
		assertEquals("5006", ((TimeBean) grid.getAdapter().getItem(22)).getOrderId());
		dates.getChildAt(2).performClick();
		waitFor(() -> grid.getAdapter().getCount() > 0 && "5007".equals(((TimeBean) grid.getAdapter().getItem(4)).getOrderId()));
		View slot = grid.getAdapter().getView(4, null, grid);
		assertEquals("待服务", text(slot, R.id.tv_service_price));
		// Earlier started activities are drained so the next check only sees what the empty slot's
		// click starts.
		while (shadowOf(chart).getNextStartedActivity() != null)
		{
		}
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Slot 0 has no order, so clicking it starts nothing.
		assertNull(shadowOf(chart).getNextStartedActivity());
		grid.performItemClick(slot, 4, 4);
		assertEquals("5007", next(chart, WaitServerActivity.class).getIntent().getStringExtra("orderId"));
		// Reusing the booked slot's view for empty slot 0 must hide the status text the booked
		// slot showed.
		assertEquals(View.GONE, grid.getAdapter().getView(0, slot, grid).findViewById(R.id.tv_service_price).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	@SuppressWarnings("unchecked")
	private static XListView tab(OrderManagerActivity list, int tab)
	{
		// viewList is the activity's private list of tab XListViews, indexed by tab.
		return ((List<XListView>) ReflectionHelpers.getField(list, "viewList")).get(tab);
	}

	/** Waits until the tab has an adapter and returns it (its rows, without header and footer). */
	private static BaseAdapter loaded(OrderManagerActivity list, int tab)
	{
		// getAdapter returns the HeaderViewListAdapter wrapper; row counts and getView indices
		// refer to the wrapped adapter.
		waitFor(() -> tab(list, tab).getAdapter() != null);
		return (BaseAdapter) ((HeaderViewListAdapter) tab(list, tab).getAdapter()).getWrappedAdapter();
	}

	/** The list's load-more footer (the view that starts loading when tapped). */
	private static View footer(XListView list)
	{
		// The footer is taken from the wrapper's last position, and child 0 of that view is the
		// part that reacts to a tap.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The screen of MainActivity's first tab; the TabHost shadow keeps the tabs clearAllTabs dropped, the last three are live. */
	private static String firstTab(TabHost tabs)
	{
		// tabSpecs keeps every added spec, so size minus three points at the first live tab; for
		// example, six kept specs give index 3.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabs), "tabSpecs");
		return shadowOf(specs.get(specs.size() - 3)).getContentAsIntent().getComponent().getClassName();
	}

	/** Lets the main looper's clock run on, for the screens' delayed tasks. */
	private static void later(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Pulls the list down by dy pixels in a few moves and lets go, as a finger does. */
	private static void pull(View list, float dy)
	{
		// Step i places the finger at dy*min(i,4)/4, so for dy 600 the positions are 0, 150, 300,
		// 450 and 600, and the UP event at step 5 is at the full 600.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++)
		{
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent ev = MotionEvent.obtain(t, t, action, 10, 10 + dy * Math.min(i, 4) / 4, 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** Restarts the backend's state from the seed with n more orders, copies of the last one two days on. */
	private void seedMoreOrders(int n) throws Exception
	{
		// OrderedField keeps the seed's key order when it is written back.
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.SEED_FILE)), StandardCharsets.UTF_8), Feature.OrderedField);
		JSONArray orders = seed.getJSONArray("orders");
		for (int i = 0; i < n; i++)
		{
			// The clone takes the new keys while entry 7 keeps its own; with n = 4 the new ids are
			// 5100 to 5103.
			orders.add(((JSONObject) orders.getJSONObject(7).clone()).fluentPut("orderId", "510" + i).fluentPut("day", 2));
		}
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
		// The property points the reset at the temp seed and is cleared straight after, so later
		// resets use the plain seed.
		System.setProperty("backend.seed", file.getPath());
		server.reset();
		System.clearProperty("backend.seed");
	}
}
