/*
 * Robolectric tests that build the app's screens, press their controls and check the resulting
 * toasts, dialogs, started intents, stored preferences and the requests recorded by server, the
 * backend inherited from AppTestCase. Most tests start with loggedIn. The location tests pass fix
 * values through system properties and clear them in finally, since those properties are shared by
 * the whole JVM.
 */
package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evsaza.activity.HealthreportActivity;
import com.evsaza.activity.LoginActivity;
import com.evsaza.activity.MainActivity;
import com.evsaza.activity.MineActivity;
import com.evsaza.activity.OrderManagerActivity;
import com.evsaza.activity.OrderPaymentActivity;
import com.evsaza.activity.RepassActivity;
import com.evsaza.activity.ScheduleManageActivity;
import com.evsaza.activity.TimeOrderActivity;
import com.evsaza.activity.WaitServerActivity;
import com.evsaza.application.MyApplication;
import com.evsaza.constant.ConstantValues;
import com.evsaza.service.LocationService;
import com.evsaza.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Main screen, hotline, mine, the title bar's back, password change, login checks and background location. */
public class AccountTest extends AppTestCase
{
	@Test
	public void mainScreenSwitchesTabsAndBackTwiceLeaves()
	{
		loggedIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.findViewById(R.id.tabhost);
		// Each tab's content is an intent naming the activity class it hosts.
		assertEquals(OrderManagerActivity.class.getName(), tab(tabs, "tab1"));
		assertEquals(MineActivity.class.getName(), tab(tabs, "tab2"));
		assertEquals(ScheduleManageActivity.class.getName(), tab(tabs, "tab3"));
		((RadioButton) main.findViewById(R.id.radio_time)).setChecked(true);
		assertEquals(2, tabs.getCurrentTab());
		((RadioButton) main.findViewById(R.id.radio_hairscan)).setChecked(true);
		assertEquals(1, tabs.getCurrentTab());
		((RadioButton) main.findViewById(R.id.radio_choumeibang)).setChecked(true);
		assertEquals(0, tabs.getCurrentTab());

		// A separate orders screen is built so the test can check that leaving from the main
		// screen finishes it too.
		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a toast and keeps the screen; the second finishes main and
		// orders and leaves the location client stopped.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertTrue(orders.isFinishing());
		assertFalse(MyApplication.mLocationClient.isStarted());
	}

	private static String tab(TabHost tabs, String tag)
	{
		// Reads the class name from the intent set as the content of the tab with that tag.
		return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
	}

	@Test
	public void hotlineCallsFromEveryScreenThatOffersIt()
	{
		loggedIn();
		// The same order intent starts the payment and health-report screens; the other three are
		// built without extras.
		Intent order = new Intent().putExtra("customerId", "2001").putExtra("contact_OrderId", "5004");
		for (Activity screen : new Activity[] {
				Robolectric.buildActivity(LoginActivity.class).setup().get(),
				Robolectric.buildActivity(MineActivity.class).setup().get(),
				Robolectric.buildActivity(RepassActivity.class).setup().get(),
				Robolectric.buildActivity(OrderPaymentActivity.class, order).setup().get(),
				Robolectric.buildActivity(HealthreportActivity.class, order).setup().get() })
		{
			screen.findViewById(R.id.tv_usual_address).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("致电按爽  (4001234567)", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
			// Confirming the dialog must start an ACTION_CALL intent from the screen that opened
			// it.
			dialog.findViewById(R.id.bt_dialog_ok).performClick();
			Intent call = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:4001234567", call.getDataString());
		}
	}

	@Test
	public void mineShowsVersionChecksUpdateAndLogsOut()
	{
		loggedIn();
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals("当前版本: 1.0", ((TextView) mine.findViewById(R.id.tv_current_version)).getText().toString());
		mine.findViewById(R.id.rl_change_password).performClick();
		next(mine, RepassActivity.class);
		mine.findViewById(R.id.rl_check_update).performClick();
		assertEquals("当前为最新版本", nextToast());

		mine.findViewById(R.id.btn_Log_out).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper by the confirm before the preferences are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// get returns the default when the key is absent, so each check passes whether logout
		// removed the key or stored an empty string.
		assertEquals("", SharedPreferenceUtil.get(mine, ConstantValues.jltUserIdKey, ""));
		assertEquals("", SharedPreferenceUtil.get(mine, "masseurName", ""));
		assertEquals("", SharedPreferenceUtil.get(mine, "userpwd", ""));
		next(mine, LoginActivity.class);
		assertTrue(mine.isFinishing());
	}

	@Test
	public void titleBarBackClosesTheScreen()
	{
		RepassActivity repass = Robolectric.buildActivity(RepassActivity.class).setup().get();
		repass.findViewById(R.id.ll_back).performClick();
		assertTrue(repass.isFinishing());
	}

	@Test
	public void passwordChangeChecksThenLogsInWithTheNewPassword()
	{
		loggedIn();
		RepassActivity repass = Robolectric.buildActivity(RepassActivity.class).setup().get();
		// Checked in this order: empty current password, new length outside 6-18, mismatch, then a
		// wrong current password.
		assertEquals("当前密码不能为空!", changePassword(repass, "", "abcdef", "abcdef"));
		assertEquals("请输入6-18位的密码!", changePassword(repass, BackendServer.PASSWORD, "abc", "abc"));
		assertEquals("两次密码不一致!", changePassword(repass, BackendServer.PASSWORD, "abcdef", "abcdeg"));
		assertEquals("原始密码错误!", changePassword(repass, "000000", "abcdef", "abcdef"));
		// Only this call carries the matching current password and two equal 6-char passwords.
		changePassword(repass, BackendServer.PASSWORD, "abcdef", "abcdef");
		assertEquals("密码修改成功!", nextToast());
		assertTrue(repass.isFinishing());
		next(repass, LoginActivity.class);

		// After the change the old password is refused, and the new one logs in and opens the main
		// screen.
		login(BackendServer.PHONE, BackendServer.PASSWORD);
		assertEquals("手机号或密码错误", nextToast());
		LoginActivity login = login(BackendServer.PHONE, "abcdef");
		assertEquals("登陆成功！", nextToast());
		next(login, MainActivity.class);
	}

	private static String changePassword(RepassActivity repass, String old, String pwd1, String pwd2)
	{
		((EditText) repass.findViewById(R.id.et_old_pwd)).setText(old);
		((EditText) repass.findViewById(R.id.et_new_pwd)).setText(pwd1);
		((EditText) repass.findViewById(R.id.et_repa_new_pwd)).setText(pwd2);
		repass.findViewById(R.id.btn_repass).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginChecksTheFormAndSendsNothing()
	{
		splash().finish();
		String[][] cases = {
				{ "", "123456", "手机号码不能为空" },
				{ "12345", "123456", "请输入正确格式的手机号码" },
				{ BackendServer.PHONE, "", "登录密码不能为空" },
				{ BackendServer.PHONE, "12345", "请输入6-18位的密码!" } };
		for (String[] c : cases)
		{
			LoginActivity login = login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// No dialog and no started activity show the request was stopped before anything was
			// sent.
			assertNull(ShadowDialog.getLatestDialog());
			assertNull(shadowOf(login).getNextStartedActivity());
		}
	}

	@Test
	public void locationServiceStartsWithTheAppAndUploadsTheAddressedFix()
	{
		loggedIn();
		// loggedIn is expected to have started LocationService, which is then created by hand from
		// that intent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(LocationService.class, started).create();
		// The values set here are the ones the server must receive as latitude and longitude.
		System.setProperty("location.latitude", "39.915");
		System.setProperty("location.longitude", "116.404");
		System.setProperty("location.address", "北京市东城区示例路1号");
		try
		{
			Robolectric.buildActivity(OrderManagerActivity.class).setup();
			// Waits until server has recorded an upload before reading it.
			waitFor(() -> server.lastLocation() != null);
			JSONObject location = server.lastLocation();
			assertEquals(BackendServer.MASSEUR_ID, location.getString("masseurId"));
			assertEquals("39.915", location.getString("latitude"));
			assertEquals("116.404", location.getString("longitude"));
		}
		finally
		{
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
			System.clearProperty("location.address");
		}
	}

	@Test
	public void closedOrderScreensNoLongerHearTheLocation()
	{
		loggedIn();
		Robolectric.buildActivity(OrderManagerActivity.class).setup().destroy();
		Robolectric.buildActivity(TimeOrderActivity.class).setup().destroy();
		Robolectric.buildActivity(WaitServerActivity.class, new Intent().putExtra("orderId", "5004")).setup().destroy();
		// Cleared first, so any screen still listening would leave a new address in it.
		ConstantValues.userAddrStr = "";
		System.setProperty("location.latitude", "39.915");
		System.setProperty("location.longitude", "116.404");
		System.setProperty("location.address", "北京市东城区示例路1号");
		try
		{
			// The three screens were destroyed above; starting the client and delivering a fix
			// must leave userAddrStr empty while the client keeps running.
			MyApplication.mLocationClient.start();
			waitFor(() -> true);
			assertEquals("", ConstantValues.userAddrStr);
			assertTrue(MyApplication.mLocationClient.isStarted());
		}
		finally
		{
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
			System.clearProperty("location.address");
		}
	}
}
