package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evsaza.activity.LoginActivity;
import com.evsaza.activity.SplashActivity;
import com.evsaza.constant.ConstantValues;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Starts the backend stand-in and runs the app's own start, SplashActivity, as the tests' host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
	protected BackendServer server;

	@Before
	public void startBackend()
	{
		server = BackendServer.start();
		server.reset();
		ConstantValues.mainConfigBean = null;
		ConstantValues.jltUserId = "";
	}

	/** Idles the main looper until the condition holds (requests run on the client's threads). */
	protected static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next toast and returns its text. */
	protected static String nextToast()
	{
		final int seen = ShadowToast.shownToastCount();
		waitFor(() -> ShadowToast.shownToastCount() > seen);
		return ShadowToast.getTextOfLatestToast();
	}

	/** SplashActivity loads mainConfig, as the app does when it starts. */
	protected SplashActivity splash()
	{
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(() -> ConstantValues.mainConfigBean != null);
		return splash.get();
	}

	/** Logs in on LoginActivity with the given phone and password and returns the screen. */
	protected LoginActivity login(String phone, String password)
	{
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		return login;
	}

	/** Starts the app and logs the seeded masseur in. */
	protected void loggedIn()
	{
		splash().finish();
		LoginActivity login = login(BackendServer.PHONE, BackendServer.PASSWORD);
		waitFor(login::isFinishing);
	}

	/** Opens the screen an activity started last, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
