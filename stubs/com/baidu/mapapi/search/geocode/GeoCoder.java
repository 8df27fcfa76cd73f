package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK: the geocoder. There is no address data, so a reverse
 * geocode answers, on the main thread, with NO_ERROR, an address text built from the point's
 * coordinates ("纬度39.91494, 经度116.40312附近") and an empty city. Nothing is delivered after
 * destroy().
 */
public class GeoCoder
{
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder()
	{
	}

	public static GeoCoder newInstance()
	{
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener)
	{
		this.listener = listener;
	}

	/** Returns whether the request was accepted; its answer comes later through the listener. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option)
	{
		if (destroyed)
		{
			return false;
		}
		LatLng location = option.location;
		String address = String.format(Locale.ROOT, "纬度%.5f, 经度%.5f附近",
				location.latitude, location.longitude);
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!destroyed && listener != null)
				{
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy()
	{
		destroyed = true;
		listener = null;
	}
}
