package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: a driving route.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep>
{
	/** One driving step, from its entrance to its exit. */
	public static class DrivingStep extends RouteStep
	{
		private final RouteNode entrance;
		private final RouteNode exit;
		private final String instructions;

		DrivingStep(RouteNode entrance, RouteNode exit, String instructions, int distance,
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

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<DrivingStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
