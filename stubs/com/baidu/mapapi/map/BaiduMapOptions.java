package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: options for a new MapView. Only whether the zoom buttons are
 * shown is kept (shown by default, as in the SDK).
 */
public final class BaiduMapOptions
{
	boolean zoomControlsEnabled = true;

	public BaiduMapOptions()
	{
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled)
	{
		this.zoomControlsEnabled = enabled;
		return this;
	}
}
