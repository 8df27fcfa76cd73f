// Stand-in for the Umeng analytics SDK: calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent
{

	private MobclickAgent()
	{
	}

	public static void openActivityDurationTrack(boolean enable)
	{
	}

	public static void updateOnlineConfig(Context context)
	{
	}

	public static void setDebugMode(boolean debug)
	{
	}

	/**
	 * Umeng's SDK starts session timing here; this stub records nothing.
	 */
	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}

	public static void onPageStart(String pageName)
	{
	}

	public static void onPageEnd(String pageName)
	{
	}

}
