/*
 * Shows a full-screen splash image and prepares global state before leaving for either the main
 * screen or the login screen. It turns on the shared location client, sets up the analytics agent,
 * and loads the stored user id and city into ConstantValues. It also records the screen size and
 * app version, which initMainConfig sends together when it fetches the main configuration. After 3
 * seconds a one-shot task opens MainActivity if a user id is stored, and LoginActivity otherwise.
 */
package com.evsaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.evsaza.R;
import com.evsaza.application.MyApplication;
import com.evsaza.bean.MainConfigBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.DensityUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.util.ToastUtil;
import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 欢迎界面<br>
 * 用最基本的View，绘制出来，没有写布局文件 <br>
 */
public class SplashActivity extends BaseActivity
{
	private static final String TAG="SplashActivity";
	private ScheduledExecutorService mExecutorService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The analytics agent is set up before super.onCreate: activity duration tracking is off,
		// online config is refreshed and debug mode is off.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(false);

		//开启百度定位
		// The location client is shared through MyApplication and is started only once.
		LocationClient mLocationClient =MyApplication.mLocationClient;
		if (!mLocationClient.isStarted())//没有开启定位
		{
			mLocationClient.start();
		}

		super.onCreate(savedInstanceState);

		// An empty string means no user is stored, which later sends the user to the login screen.
		ConstantValues.jltUserId = (String) SharedPreferenceUtil.get(this, ConstantValues.jltUserIdKey,"");
		// "北京市" is used when no city was saved. The value is sent as cityCode.
		ConstantValues.selected_city = (String) SharedPreferenceUtil.get(this, ConstantValues.selected_city_key,"北京市");

		// Screen size is stored as strings because it is only used as request parameters.
		ConstantValues.screen_width = String.valueOf(DensityUtil.getScreenWidth(getWindowManager()));
		ConstantValues.screen_height = String.valueOf(DensityUtil.getScreenHeight(getWindowManager()));
		ConstantValues.version = AppUtil.getAppVersion(this);

		ImageView splashImg = new ImageView(this);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		splashImg.setLayoutParams(params);
		splashImg.setBackgroundResource(R.drawable.splash);

		setContentView(splashImg);

		// The image fades in from fully transparent to opaque over 612 ms.
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(612);
		splashImg.startAnimation(animation);

		initMainConfig();

		// Runs once, 3 seconds on; onDestroy shuts the executor down.
		mExecutorService = Executors.newSingleThreadScheduledExecutor();
		mExecutorService.schedule(
				new Runnable()
				{
					@Override
					public void run()
					{
						// Reads the id loaded from preferences in onCreate. An empty id leads to
						// the login screen.
						if (ConstantValues.jltUserId.length()>0 && ConstantValues.jltUserId != null)
						{
							Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
							startActivity(mainIntent);
							finish();
						}
						else
						{
							Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
							startActivity(loginIntent);
							finish();
						}
					}
				}, 3, TimeUnit.SECONDS);
	}

	/**
	 * Posts the device's id, version, phone type, screen size and city, then stores the parsed
	 * reply in ConstantValues.mainConfigBean.
	 */
	private void initMainConfig()
	{
		RequestParams params = new RequestParams();
		params.put("uuid", ConstantValues.UUID);
		params.put("version", ConstantValues.version);
		params.put("phoneType", ConstantValues.PHONETYPE);
		params.put("width", ConstantValues.screen_width);
		params.put("height", ConstantValues.screen_height);
		params.put("cityCode", ConstantValues.selected_city);
		
		LogUtil.i(TAG, "https://api.app.example/masseur/mainConfig,"+params.toString());
		HttpClientUtil.getInstance().post("https://api.app.example/masseur/mainConfig", params, new MyTextHttpResponseHandler(this)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);
				ConstantValues.mainConfigBean = JsonParseUtil.parseObject(SplashActivity.this, responseString, MainConfigBean.class);

				try
				{
					// The reply is parsed a second time with fastjson. If that parse throws, the
					// result of the first parse stays in place; if the bean is null, getCode
					// throws. Either way a network error toast is shown.
					ConstantValues.mainConfigBean = JSON.parseObject(responseString, MainConfigBean.class);
					LogUtil.i(TAG, ConstantValues.mainConfigBean.getCode());
				}
				catch (Exception e)
				{
					ToastUtil.showLengthShort(SplashActivity.this, "网络数据错误，请稍后重试!");
				}

			}
		});
	}

	/**
	 * Shuts the executor down and drops the reference, so no executor outlives the activity.
	 */
	@Override
	protected void onDestroy()
	{
		if (mExecutorService != null)
		{
			mExecutorService.shutdown();
			mExecutorService = null;
		}
		super.onDestroy();
	}

}
