package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: a walking route.
 */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep>
{
	/** One walking step. */
	public static class WalkingStep extends RouteStep
	{
		WalkingStep(RouteNode entrance, RouteNode exit, String instructions, int distance,
				int duration, List<LatLng> wayPoints)
		{
			super(entrance, exit, instructions, distance, duration, wayPoints);
		}
	}

	WalkingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<WalkingStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
