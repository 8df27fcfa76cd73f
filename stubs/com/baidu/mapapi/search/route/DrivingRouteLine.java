/*
 * Its steps hold only an entrance, instructions and length, unlike the SDK's steps, which also
 * carry way points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: a driving route.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep>
{
	/** One driving step. */
	public static class DrivingStep extends RouteStep
	{
		DrivingStep(RouteNode entrance, String instructions, int distance)
		{
			super(entrance, instructions, distance);
		}
	}

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<DrivingStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
