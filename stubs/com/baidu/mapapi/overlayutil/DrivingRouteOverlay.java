package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * Stand-in for the Baidu map demo's driving route overlay: shows a driving route line on a map as
 * markers at each step's entrance and at the route's start and end (start and end drawn on top).
 */
public class DrivingRouteOverlay extends OverlayManager
{
	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line)
	{
		this.routeLine = line;
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions()
	{
		return routeOptions(routeLine);
	}
}
