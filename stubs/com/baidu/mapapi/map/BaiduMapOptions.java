package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: options for a new MapView. The stand-in map has no zoom
 * controls, so whether they are enabled is accepted and ignored.
 */
public final class BaiduMapOptions
{
	public BaiduMapOptions()
	{
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled)
	{
		return this;
	}
}
