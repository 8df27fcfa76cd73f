package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evsaza.activity.HealthreportActivity;
import com.evsaza.activity.OrderPaymentActivity;
import com.evsaza.activity.StoreMapActivity;
import com.evsaza.activity.WaitServerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail and its steps, the add-on order and the health report. */
public class OrderStepsTest extends AppTestCase
{
	@Test
	public void stepsFollowTheOrderFromCallToFinish()
	{
		loggedIn();
		WaitServerActivity order = detail("5006");
		step(order, 0, R.id.bt_navigation, "出发");
		order.findViewById(R.id.bt_call).performClick();
		// The call dialog's title carries the customer's phone in brackets; confirming it starts a
		// tel: intent with the same number.
		assertEquals("呼叫客户  (13900000005)", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		assertEquals("tel:13900000005", shadowOf(order).getNextStartedActivity().getDataString());
		step(order, R.id.bt_navigation, R.id.bt_navigation, "到达");
		step(order, R.id.bt_navigation, R.id.bt_health_report, "开始服务");
		// Once service has started, the navigation button is no longer clickable; later steps move
		// to the report button.
		assertFalse(order.findViewById(R.id.bt_navigation).isClickable());
		step(order, R.id.bt_health_report, R.id.bt_health_report, "完工签到");
		step(order, R.id.bt_health_report, R.id.bt_health_report, "保健报告");
		assertEquals("已完成", ((TextView) order.findViewById(R.id.tv_server_name)).getText().toString());
		order.findViewById(R.id.tv_usual_address).performClick();
		assertEquals("致电乐康  (4000000000)", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		assertEquals("tel:4000000000", shadowOf(order).getNextStartedActivity().getDataString());
		// Requests run on the client's threads, so the test waits until the server has logged all
		// seven operations before reading them.
		waitFor(() -> server.operationLog().size() == 7);
		List<String> types = new ArrayList<>();
		for (JSONObject op : server.operationLog())
		{
			types.add(op.getString("operationType"));
		}
		// Sorting makes the comparison independent of the order in which the operations arrived.
		Collections.sort(types);
		assertEquals("[1, 1, 2, 3, 5, 6, 8]", types.toString());
		order.findViewById(R.id.btn_navigation).performClick();
		Intent map = shadowOf(order).getNextStartedActivity();
		assertEquals(StoreMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("39.899616", map.getStringExtra("store_lat"));
		assertEquals("116.412286", map.getStringExtra("store_lon"));
		assertEquals("演示小区5号楼3单元101", map.getStringExtra("storeAddr"));
	}

	@Test
	public void refusedRequestsShowTheServersTips()
	{
		loggedIn();
		// Two detail screens for the same order: stale stays on 出发 while fresh moves the order on
		// to 到达.
		WaitServerActivity stale = detail("5006");
		step(stale, 0, R.id.bt_navigation, "出发");
		WaitServerActivity fresh = detail("5006");
		step(fresh, 0, R.id.bt_navigation, "出发");
		step(fresh, R.id.bt_navigation, R.id.bt_navigation, "到达");
		stale.findViewById(R.id.bt_navigation).performClick();
		assertEquals("当前订单状态不能进行该操作", nextToast());
		// The refused tap leaves the server's status at 2, the value it had after fresh's step.
		assertEquals(2, server.orderStatus("5006"));
		// The count is taken first, so the wait needs a toast that is newer than any earlier one.
		int seen = ShadowToast.shownToastCount();
		detail("5999");
		waitFor(() -> ShadowToast.shownToastCount() > seen);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addOnOrderPostsTheChosenItemAndPaymentAndClosesTheOrder()
	{
		loggedIn();
		WaitServerActivity order = detail("5004");
		step(order, 0, R.id.bt_add_bell, "加订");
		order.findViewById(R.id.bt_add_bell).performClick();
		OrderPaymentActivity pay = next(order, OrderPaymentActivity.class);
		TextView items = pay.findViewById(R.id.tv_service_items);
		waitFor(() -> "全身推拿60分钟".equals(items.getText().toString()));
		items.performClick();
		// The second row of the item dialog, which becomes 足疗45分钟; the second payment row is
		// posted as payType 2.
		choose(1);
		pay.findViewById(R.id.tv_payment).performClick();
		choose(1);
		assertEquals("足疗45分钟", items.getText().toString());
		pay.findViewById(R.id.btn_Submit).performClick();
		assertEquals("加订成功，现金支付 ¥128.00", nextToast());
		assertTrue(pay.isFinishing());
		// Delivers the payment screen's result to the order detail, which finishes on it.
		shadowOf(order).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(order.isFinishing());
		JSONObject added = server.order("5004").getJSONArray("addOrders").getJSONObject(0);
		assertEquals("13", added.getString("itemId"));
		assertEquals("2", added.getString("payType"));
	}

	@Test
	public void addOnRefusedKeepsThePaymentScreen()
	{
		loggedIn();
		OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class,
				new Intent().putExtra("customerId", "8002").putExtra("contact_OrderId", "5002")).setup().get();
		waitFor(() -> ((TextView) pay.findViewById(R.id.tv_service_items)).length() > 0);
		pay.findViewById(R.id.btn_Submit).performClick();
		assertEquals("当前订单状态不能加订", nextToast());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void healthReportTicksFillTheDiagnosisAndTheServerKeepsIt()
	{
		loggedIn();
		WaitServerActivity order = detail("5002");
		step(order, 0, R.id.bt_health_report, "保健报告");
		order.findViewById(R.id.bt_health_report).performClick();
		HealthreportActivity report = next(order, HealthreportActivity.class);
		assertEquals("王先生", ((TextView) report.findViewById(R.id.et_name)).getText().toString());
		ListView tree = report.findViewById(R.id.id_tree);
		waitFor(() -> tree.getAdapter() != null);
		assertEquals(9, tree.getAdapter().getCount());
		// Tapping row 1 expands it, adding a grid row at 2 and raising the count from 9 to 10.
		tree.performItemClick(null, 1, 1);
		assertEquals(10, tree.getAdapter().getCount());
		GridView neck = (GridView) tree.getAdapter().getView(2, null, tree);
		neck.performItemClick(null, 0, 0);
		neck.performItemClick(null, 1, 1);
		// A second tap on item 1 unticks it, so only item 0 of the neck grid counts toward the
		// diagnosis.
		neck.performItemClick(null, 1, 1);
		tree.performItemClick(null, 5, 5);
		GridView waist = (GridView) tree.getAdapter().getView(6, null, tree);
		waist.performItemClick(null, 0, 0);
		String text = "颈肩部: 颈部  颈椎酸痛;腰背部: 腰部  腰肌劳损;";
		assertEquals(text, ((TextView) report.findViewById(R.id.et_health_diagnosis)).getText().toString());
		report.findViewById(R.id.bt_submit).performClick();
		assertEquals("报告提交成功", nextToast());
		assertTrue(report.isFinishing());
		// The server keeps the ids of the two ticked items, one from each body part.
		assertEquals("[111,211]", server.report("5002").getJSONArray("reportIds").toJSONString());
		assertEquals(text, server.report("5002").getString("reportText"));
	}

	@Test
	public void reportWithNothingTickedIsRefused()
	{
		loggedIn();
		Intent intent = new Intent().putExtra("contact_Phone", "13900000002").putExtra("contact_Name", "王先生").putExtra("contact_OrderId", "5002");
		HealthreportActivity[] loading = new HealthreportActivity[1];
		// The first submit happens inside server.holding, before the test waits for the tree's
		// adapter. It covers a tap with no tree loaded; the second submit covers a loaded tree
		// with nothing ticked.
		server.holding(() -> {
			loading[0] = Robolectric.buildActivity(HealthreportActivity.class, intent).setup().get();
			loading[0].findViewById(R.id.bt_submit).performClick();
		});
		assertEquals("请选择诊断项目", nextToast());
		HealthreportActivity report = loading[0];
		ListView tree = report.findViewById(R.id.id_tree);
		waitFor(() -> tree.getAdapter() != null);
		report.findViewById(R.id.bt_submit).performClick();
		assertEquals("请选择诊断项目", nextToast());
		assertFalse(report.isFinishing());
		assertNull(server.report("5002"));
	}

	// ---------------------------------------------------------------- helpers

	private static WaitServerActivity detail(String orderId)
	{
		return Robolectric.buildActivity(WaitServerActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
	}

	/** Taps a step's button (none for 0) and waits for the detail to offer the next step on a button. */
	private static void step(Activity order, int tap, int next, String name)
	{
		// A tap of 0 only waits, which is how a test waits for the first step after opening the
		// detail.
		if (tap != 0)
		{
			order.findViewById(tap).performClick();
		}
		Button button = order.findViewById(next);
		waitFor(() -> name.equals(button.getText().toString()) && button.isClickable());
	}

	private static String dialogText()
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString();
	}

	/** Picks a row of the list in the latest dialog. */
	private static void choose(int position)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(dialog).getView();
		// Passes a freshly built row view with the position, as a real tap on that row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
