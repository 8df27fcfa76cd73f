/*
 * Drives the app's start-up under Robolectric against the backend stub. The four cases are: a
 * fresh install resolves interface URLs and opens login; a correct login stores the masseur and
 * reaches the main screen; a wrong password shows the server's refusal text; and a masseur id
 * already saved skips login.
 */
package com.evsaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evsaza.activity.LoginActivity;
import com.evsaza.activity.MainActivity;
import com.evsaza.activity.SplashActivity;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.SharedPreferenceUtil;

import org.junit.Test;

import backend.BackendServer;

public class StartTest extends AppTestCase
{
	@Test
	public void freshInstallLoadsConfigAndOpensLogin()
	{
		SplashActivity splash = splash();
		// Interface 1052 maps to handleLogin in the backend's interface table, so this URL shows
		// the id-to-URL table is filled in.
		assertEquals("https://api.app.example/masseur/handleLogin", AppUtil.getUrl("1052"));
		waitFor(splash::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginReachesMainAndStoresTheMasseur()
	{
		splash().finish();
		LoginActivity login = login(BackendServer.PHONE, BackendServer.PASSWORD);
		// This differs from the backend's Tips "登录成功", so the toast is not that Tips passed
		// through.
		assertEquals("登陆成功！", nextToast());
		assertEquals(BackendServer.MASSEUR_ID, SharedPreferenceUtil.get(login, ConstantValues.jltUserIdKey, ""));
		// The backend takes only a 32-hex-digit md5 as the password, so the app sends the hash,
		// and this checks that it also stores the hash.
		assertEquals(BackendServer.PASSWORD_MD5, SharedPreferenceUtil.get(login, "userpwd", ""));
		next(login, MainActivity.class);
	}

	@Test
	public void wrongPasswordShowsTheServersTips()
	{
		splash().finish();
		LoginActivity login = login(BackendServer.PHONE, "654321");
		assertEquals("手机号或密码错误", nextToast());
		// A refused login must leave no masseur id behind.
		assertEquals("", SharedPreferenceUtil.get(login, ConstantValues.jltUserIdKey, ""));
	}

	@Test
	public void storedMasseurGoesStraightToMain()
	{
		// The id is saved before the splash starts, since the splash's choice between login and
		// main is what this test checks.
		SharedPreferenceUtil.save(org.robolectric.RuntimeEnvironment.getApplication(), ConstantValues.jltUserIdKey, BackendServer.MASSEUR_ID);
		SplashActivity splash = splash();
		waitFor(splash::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
