package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK: its initialiser. There is no native engine or key check to start;
 * it only keeps the application context so that BitmapDescriptorFactory can decode the app's
 * drawables before any map exists (the app builds its marker icons in field initialisers).
 */
public class SDKInitializer
{
	private static volatile Context appContext;

	private SDKInitializer()
	{
	}

	public static void initialize(Context context)
	{
		appContext = context;
	}

	/** Not a Baidu API: the context given to initialize, which the stand-in's map classes read. */
	public static Context getContext()
	{
		return appContext;
	}
}
