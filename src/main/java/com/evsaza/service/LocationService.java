package com.evsaza.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.evsaza.application.MyApplication;
import com.evsaza.bean.Response;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Runs a timer that periodically starts the shared location client, stores each fix that has an
 * address in ConstantValues, and uploads the coordinates for the current masseur. The listener is
 * registered in onCreate before the timer starts. Each received fix stops the client, so the next
 * timer run starts it again and one fix is requested per period. onDestroy unregisters the
 * listener and cancels the timer.
 */
public class LocationService extends Service implements BDLocationListener {
	protected static final String TAG = "LocationService";
	private Timer timer;
	private TimerTask task;
	private LocationClient mLocationClient;

	/** 1启动后，多少毫秒后执行task的run函数 */
	public Integer delay = 10; // 10毫秒
	/** 2反复执行task的时间间隔，单位是分钟 */
	public Integer period = 30; // 30 分钟

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// 获取百度定位客户端
		mLocationClient = MyApplication.mLocationClient;
		// MyApplication must already hold a created client when the service starts; registering
		// before startTimer ensures the first fix, requested 10 ms after start, reaches this
		// listener.
		mLocationClient.registerLocationListener(this);
		startTimer();
		super.onCreate();
	}

	private void startTimer() {
		// Prevents a second call from creating a second timer; stopTimer nulls both fields so a
		// later start can build them again.
		if (timer == null && task == null) {
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					if (!mLocationClient.isStarted())
						mLocationClient.start();
				}
			};
			// The period is converted from minutes to milliseconds, 30 * 60 * 1000 = 1,800,000 ms
			// between runs, and the first run comes after delay milliseconds.
			timer.schedule(task, delay, period * 60 * 1000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocationClient.unRegisterLocationListener(this);
		stopTimer();
	}

	private void stopTimer() {
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
	}

	/**
	 * A fix with an empty address string updates nothing and triggers no upload, but the client is
	 * still stopped below.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// 无论是哪种地址方式，都用获取到的地址字符串更新
		if (!TextUtils.isEmpty(location.getAddrStr())) {
			ConstantValues.address_detail = location.getAddrStr();
			
			/** 记录经纬度和地址 **/
			ConstantValues.userLongitude = String.valueOf(location.getLongitude());
			ConstantValues.userLatitude = String.valueOf(location.getLatitude());
			ConstantValues.userAddrStr = String.valueOf(location.getAddrStr());
			loadLocationService();
		}
		
		// Stopping after every callback lets the timer's isStarted check start the client again on
		// the next period.
		if (mLocationClient.isStarted())
			mLocationClient.stop();
	}
	
	private void loadLocationService() {
        String url = AppUtil.getUrl(ConstantValues.ID_masseurLocation);  // 上传手艺人当前经纬度
        RequestParams params = new RequestParams();
        // The body carries masseurId from jltUserId plus the longitude and latitude strings just
        // stored.
        params.put("masseurId", ConstantValues.jltUserId);
        params.put("longitude", ConstantValues.userLongitude);
        params.put("latitude", ConstantValues.userLatitude);
        HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(LocationService.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Response response = JsonParseUtil.parseObject(LocationService.this, responseString, Response.class);
                // A null result means JsonParseUtil already logged and toasted the parse failure;
                // code "1" logs the result, code "2" logs the tips, and any other code is ignored.
                if (response != null) {
                    if ("1".equals(response.getCode())) { // 上传地址成功
                        LogUtil.i(TAG, response.getResult());
                    } else if ("2".equals(response.getCode())) { //失败
                        LogUtil.i(TAG, response.getTips());
                    }
                }
            }
        });
    }
	
}
