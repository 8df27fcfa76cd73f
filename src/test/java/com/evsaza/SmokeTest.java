package com.evsaza;

import static org.junit.Assert.assertEquals;

import com.evsaza.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest
{
	@Test
	public void emptyPhone()
	{
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((Button) a.findViewById(R.id.bt_login)).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
