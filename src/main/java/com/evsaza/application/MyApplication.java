/*
 * Process-wide setup and teardown. onCreate initialises the map SDK, builds the shared location
 * client and starts the location service. Every BaseActivity adds itself to a static list so exit
 * can finish them all at once. The location client and mainActivity are static fields that other
 * classes read directly; exit clears the list and mainActivity and stops location.
 */
package com.evsaza.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.evsaza.activity.MainActivity;
import com.evsaza.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Application：百度地图/定位初始化，保存打开的界面以便一次性退出
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/** 全局共用的百度定位客户端，SplashActivity里启动 */
	public static LocationClient mLocationClient;
	/** 主框架界面，订单列表/时间预约切换tab时用 */
	public static MainActivity mainActivity;
	/** 打开着的界面 */
	private static final List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns this object once onCreate has run; before that it
		// returns null.
		instance = this;
		// 百度地图SDK初始化，要在任何地图对象(MapView、BitmapDescriptorFactory)之前
		SDKInitializer.initialize(getApplicationContext());
		initLocation();
		// 后台定位服务：定位到地址后上传手艺人当前经纬度
		startService(new Intent(this, LocationService.class));
	}

	/** 创建定位客户端：百度经纬度(bd09ll)，需要地址信息；每次start定位一次，收到结果后由调用方stop */
	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/** 登记界面 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 退出程序：关闭所有界面、停止定位并结束进程 */
	public void exit() {
		exit(true);
	}

	/**
	 * 关闭所有界面并停止定位
	 * @param killProcess true时同时结束进程；false时只关闭界面(例如改密码后回到登录界面)
	 */
	public void exit(boolean killProcess) {
		for (Activity activity : activityList) {
			// Screens that are already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		mainActivity = null;
		// Checked for null and for the started state, so exit also works when location was never
		// started.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
