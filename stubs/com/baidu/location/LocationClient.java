package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK: the location client. There is no positioning hardware or
 * network service behind it. start() reports one fix to every registered listener, on the main
 * thread, built from the JVM system properties location.latitude, location.longitude (degrees,
 * BD-09) and location.address (optional). Without both coordinates it reports nothing, like a
 * device that has no fix; the client then simply stays started. Each start() reports at most once,
 * and nothing is reported once stop() was called. The options are accepted and ignored.
 */
public class LocationClient
{
	/** JVM system property holding the latitude of the device's position */
	private static final String PROPERTY_LATITUDE = "location.latitude";
	/** JVM system property holding the longitude of the device's position */
	private static final String PROPERTY_LONGITUDE = "location.longitude";
	/** JVM system property holding the address text of the device's position */
	private static final String PROPERTY_ADDRESS = "location.address";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private volatile boolean started;

	public LocationClient(Context context)
	{
	}

	public void setLocOption(LocationClientOption option)
	{
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		if (listener == null)
		{
			return;
		}
		synchronized (listeners)
		{
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	public boolean isStarted()
	{
		return started;
	}

	/** May be called from any thread; the fix is delivered on the main thread. */
	public void start()
	{
		started = true;
		final BDLocation location = readLocation();
		if (location == null)
		{
			return;
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!started)
				{
					return;
				}
				List<BDLocationListener> copy;
				synchronized (listeners)
				{
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				// Every listener gets this fix, even when an earlier one stops the client.
				for (BDLocationListener listener : copy)
				{
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop()
	{
		started = false;
	}

	/** The configured position, or null when latitude or longitude is missing or not a number. */
	private static BDLocation readLocation()
	{
		String lat = System.getProperty(PROPERTY_LATITUDE);
		String lng = System.getProperty(PROPERTY_LONGITUDE);
		if (lat == null || lng == null)
		{
			return null;
		}
		BDLocation location = new BDLocation();
		try
		{
			location.setLatitude(Double.parseDouble(lat.trim()));
			location.setLongitude(Double.parseDouble(lng.trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		location.setAddrStr(System.getProperty(PROPERTY_ADDRESS));
		return location;
	}
}
