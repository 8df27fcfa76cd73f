package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: the description of an overlay, turned into the Overlay by
 * BaiduMap.addOverlay.
 */
public abstract class OverlayOptions
{
	OverlayOptions()
	{
	}

	abstract Overlay createOverlay();
}
