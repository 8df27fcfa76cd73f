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
 * Stand-in for the Baidu search SDK: a walking route.
 */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep>
{
	/** One walking step. */
	public static class WalkingStep extends RouteStep
	{
		WalkingStep(RouteNode entrance, String instructions, int distance)
		{
			super(entrance, instructions, distance);
		}
	}

	WalkingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<WalkingStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
