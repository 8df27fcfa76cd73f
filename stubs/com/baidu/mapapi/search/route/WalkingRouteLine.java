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
	/** One walking step, from its entrance to its exit. */
	public static class WalkingStep extends RouteStep
	{
		private final RouteNode entrance;
		private final RouteNode exit;
		private final String instructions;

		WalkingStep(RouteNode entrance, RouteNode exit, String instructions, int distance,
				int duration, List<LatLng> wayPoints)
		{
			super(distance, duration, wayPoints);
			this.entrance = entrance;
			this.exit = exit;
			this.instructions = instructions;
		}

		public RouteNode getEntrance()
		{
			return entrance;
		}

		public RouteNode getExit()
		{
			return exit;
		}

		public String getInstructions()
		{
			return instructions;
		}
	}

	WalkingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<WalkingStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
