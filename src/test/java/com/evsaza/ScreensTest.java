package com.evsaza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evsaza.activity.BNavigatorActivity;
import com.evsaza.activity.HealthreportActivity;
import com.evsaza.activity.MainActivity;
import com.evsaza.activity.MapSelectActivity;
import com.evsaza.activity.MineActivity;
import com.evsaza.activity.OrderManagerActivity;
import com.evsaza.activity.OrderPaymentActivity;
import com.evsaza.activity.RepassActivity;
import com.evsaza.activity.ScheduleManageActivity;
import com.evsaza.activity.ScheduleSeeActivity;
import com.evsaza.activity.StoreDetailMapActivity;
import com.evsaza.activity.StoreDetailPathActivity;
import com.evsaza.activity.StoreMapActivity;
import com.evsaza.activity.TimeOrderActivity;
import com.evsaza.activity.WaitServerActivity;
import com.evsaza.activity.schedule.ReceiveOrderTimeActivity;
import com.evsaza.activity.schedule.RestTimeActivity;
import com.evsaza.activity.schedule.RestTimeAddActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every screen opens with the extras its caller gives, without a missing resource. */
public class ScreensTest extends AppTestCase
{
	@Test
	public void everyScreenOpens()
	{
		loggedIn();
		open(MainActivity.class, new Intent().putExtra("user", "{}").putExtra("loginType", "2"));
		open(OrderManagerActivity.class, new Intent());
		open(TimeOrderActivity.class, new Intent());
		open(MineActivity.class, new Intent());
		open(RepassActivity.class, new Intent());
		open(ScheduleManageActivity.class, new Intent());
		open(ScheduleSeeActivity.class, new Intent());
		open(RestTimeAddActivity.class, new Intent());
		open(RestTimeActivity.class, new Intent().putExtra("isStartTime", true));
		open(ReceiveOrderTimeActivity.class, new Intent().putExtra("scheduleList", new ArrayList<Object>()));
		open(WaitServerActivity.class, new Intent().putExtra("orderId", "5004"));
		open(OrderPaymentActivity.class, new Intent().putExtra("customerId", "2001").putExtra("contact_OrderId", "5004"));
		open(HealthreportActivity.class, new Intent().putExtra("contact_Phone", "13900000000").putExtra("contact_Name", "李女士").putExtra("contact_OrderId", "5002"));
		Intent store = new Intent().putExtra("store_lon", "116.41").putExtra("store_lat", "39.92").putExtra("storeName", "示例路1号").putExtra("storeAddr", "示例路1号");
		open(StoreMapActivity.class, store);
		open(StoreDetailPathActivity.class, store);
		open(StoreDetailMapActivity.class, new Intent(store).putExtra("serviceAddress", "示例路1号"));
		open(MapSelectActivity.class, new Intent());
		open(BNavigatorActivity.class, new Intent());

		RepassActivity repass = Robolectric.buildActivity(RepassActivity.class).setup().get();
		repass.findViewById(R.id.ll_back).performClick();
		assertTrue(repass.isFinishing());
	}

	private static void open(Class<? extends Activity> screen, Intent intent)
	{
		Activity activity = Robolectric.buildActivity(screen, intent.setClassName("com.evsaza", screen.getName())).setup().get();
		waitFor(() -> true);
		assertFalse(screen.getSimpleName(), activity.isFinishing());
	}
}
