package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/**
 * Stand-in for the Baidu map demo's transit route overlay: shows a transit route line on a map as
 * markers at each step's entrance and at the route's start and end (start and end drawn on top).
 */
public class TransitRouteOverlay extends OverlayManager
{
	private TransitRouteLine routeLine;

	public TransitRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(TransitRouteLine line)
	{
		this.routeLine = line;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions()
	{
		return routeOptions(routeLine);
	}
}
