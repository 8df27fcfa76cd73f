package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map demo's driving route overlay: shows a driving route line on a map as
 * markers at each step's entrance and at the route's start and end (start and end drawn on top).
 * Subclasses may give their own start and end images by overriding getStartMarker() and
 * getTerminalMarker(); null (the default) gives a plain green or red dot, steps are blue dots.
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
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		if (routeLine == null)
		{
			return list;
		}
		if (routeLine.getAllStep() != null)
		{
			for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep())
			{
				addNodeMarker(list, step.getEntrance(), iconOr(null, STEP_COLOR));
			}
		}
		addNodeMarker(list, routeLine.getStarting(), iconOr(getStartMarker(), START_COLOR));
		addNodeMarker(list, routeLine.getTerminal(), iconOr(getTerminalMarker(), TERMINAL_COLOR));
		return list;
	}

	/** The image for the start marker, or null for the default. */
	public BitmapDescriptor getStartMarker()
	{
		return null;
	}

	/** The image for the end marker, or null for the default. */
	public BitmapDescriptor getTerminalMarker()
	{
		return null;
	}
}
