package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK: a transit route.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep>
{
	/** One transit step (a ride or a walk). */
	public static class TransitStep extends RouteStep
	{
		/** What a step is; the SDK's spelling of WAKLING is kept. */
		public enum TransitRouteStepType
		{
			BUSLINE,
			SUBWAY,
			WAKLING
		}

		TransitStep(RouteNode entrance, String instructions, int distance)
		{
			super(entrance, instructions, distance);
		}

		public TransitRouteStepType getStepType()
		{
			return TransitRouteStepType.BUSLINE;
		}

		/** The line ridden, or null when the step has no line data (always, here). */
		public VehicleInfo getVehicleInfo()
		{
			return null;
		}
	}

	TransitRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<TransitStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
