package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * Stand-in for the Baidu map demo's walking route overlay: shows a walking route line on a map as
 * markers at each step's entrance and at the route's start and end (start and end drawn on top).
 */
public class WalkingRouteOverlay extends OverlayManager
{
	private WalkingRouteLine routeLine;

	public WalkingRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line)
	{
		this.routeLine = line;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions()
	{
		return routeOptions(routeLine);
	}
}
