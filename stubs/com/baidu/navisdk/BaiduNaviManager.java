package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

/**
 * Stand-in for the Baidu navigation SDK: the navigation manager. There is no navigation engine
 * here. initEngine reports a successful engine start and a refused key check; launchNavigator
 * hands the caller a Bundle describing the trip (start and end names and coordinates, under the
 * KEY_* names below) for its own navigation screen to show.
 */
public class BaiduNaviManager
{
	/** Bundle key: name of the start point (String) */
	public static final String KEY_START_NAME = "start_name";
	/** Bundle key: latitude of the start point (double) */
	public static final String KEY_START_LAT = "start_lat";
	/** Bundle key: longitude of the start point (double) */
	public static final String KEY_START_LNG = "start_lng";
	/** Bundle key: name of the end point (String) */
	public static final String KEY_END_NAME = "end_name";
	/** Bundle key: latitude of the end point (double) */
	public static final String KEY_END_LAT = "end_lat";
	/** Bundle key: longitude of the end point (double) */
	public static final String KEY_END_LNG = "end_lng";

	/** Status passed to onAuthResult: the key check is always refused here (0 would be success). */
	private static final int AUTH_REFUSED = 1;

	private static BaiduNaviManager instance;

	public interface OnStartNavigationListener
	{
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private BaiduNaviManager()
	{
	}

	public static synchronized BaiduNaviManager getInstance()
	{
		if (instance == null)
		{
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	/**
	 * Calls engineInitStart then engineInitSuccess on the engine listener, then reports the key
	 * check to the auth listener as refused. The storage directory may be null and is not used.
	 */
	public void initEngine(Activity activity, String sdcardRootPath,
			BNaviEngineManager.NaviEngineInitListener engineListener,
			LBSAuthManagerListener authListener)
	{
		if (engineListener != null)
		{
			engineListener.engineInitStart();
			engineListener.engineInitSuccess();
		}
		if (authListener != null)
		{
			authListener.onAuthResult(AUTH_REFUSED, "key check refused by stand-in");
		}
	}

	/**
	 * Calls the listener's onJumpToNavigator with the trip's Bundle. The route plan mode, the
	 * real-navigation flag and the strategy are accepted but do not change anything here.
	 */
	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end,
			int routePlanMode, boolean isRealNavi, int strategy,
			OnStartNavigationListener listener)
	{
		if (listener == null || start == null || end == null)
		{
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(KEY_START_NAME, start.getName());
		bundle.putDouble(KEY_START_LAT, start.getLatitude());
		bundle.putDouble(KEY_START_LNG, start.getLongitude());
		bundle.putString(KEY_END_NAME, end.getName());
		bundle.putDouble(KEY_END_LAT, end.getLatitude());
		bundle.putDouble(KEY_END_LNG, end.getLongitude());
		listener.onJumpToNavigator(bundle);
	}
}
