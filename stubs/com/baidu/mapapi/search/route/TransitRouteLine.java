package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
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

		private final TransitRouteStepType stepType;
		private final VehicleInfo vehicleInfo;

		TransitStep(RouteNode entrance, RouteNode exit, String instructions,
				TransitRouteStepType stepType, VehicleInfo vehicleInfo, int distance, int duration,
				List<LatLng> wayPoints)
		{
			super(entrance, exit, instructions, distance, duration, wayPoints);
			this.stepType = stepType;
			this.vehicleInfo = vehicleInfo;
		}

		public TransitRouteStepType getStepType()
		{
			return stepType;
		}

		/** The line ridden, or null when the step has no line data (always, here). */
		public VehicleInfo getVehicleInfo()
		{
			return vehicleInfo;
		}
	}

	TransitRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<TransitStep> steps)
	{
		super(starting, terminal, distance, duration, steps);
	}
}
