package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK: route planning. There is no road or transit data, so each
 * search answers, on the main thread, with one route line going straight from the start point to
 * the end point: its distance is DistanceUtil's (rounded to metres), its duration that distance
 * at a speed for the mode (walking 1.2 m/s, transit 5 m/s, driving 10 m/s, rounded to seconds),
 * and it has one step from start to end whose instructions name the mode and the distance
 * ("步行1234米到达终点", "乘公交1234米到达终点", "驾车1234米到达终点"). A transit step is a BUSLINE step
 * without vehicle information. When the start or the end has no point (a PlanNode made from a
 * city and place name), the answer is RESULT_NOT_FOUND with no route lines. Nothing is delivered
 * after destroy().
 */
public class RoutePlanSearch
{
	private static final double WALKING_SPEED = 1.2;
	private static final double TRANSIT_SPEED = 5;
	private static final double DRIVING_SPEED = 10;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch()
	{
	}

	public static RoutePlanSearch newInstance()
	{
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener)
	{
		this.listener = listener;
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean walkingSearch(WalkingRoutePlanOption option)
	{
		if (destroyed || option == null)
		{
			return false;
		}
		final WalkingRouteResult result;
		Leg leg = Leg.between(option.from, option.to, WALKING_SPEED);
		if (leg == null)
		{
			result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		else
		{
			WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(leg.start, leg.end,
					leg.instructions("步行"), leg.distance, leg.duration, leg.wayPoints());
			WalkingRouteLine line = new WalkingRouteLine(leg.start, leg.end, leg.distance,
					leg.duration, Collections.singletonList(step));
			result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, listOf(line));
		}
		deliver(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean transitSearch(TransitRoutePlanOption option)
	{
		if (destroyed || option == null)
		{
			return false;
		}
		final TransitRouteResult result;
		Leg leg = Leg.between(option.from, option.to, TRANSIT_SPEED);
		if (leg == null)
		{
			result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		else
		{
			TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(leg.start, leg.end,
					leg.instructions("乘公交"),
					TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE, null, leg.distance,
					leg.duration, leg.wayPoints());
			TransitRouteLine line = new TransitRouteLine(leg.start, leg.end, leg.distance,
					leg.duration, Collections.singletonList(step));
			result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, listOf(line));
		}
		deliver(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	/** Returns whether the search was accepted; its answer comes later through the listener. */
	public boolean drivingSearch(DrivingRoutePlanOption option)
	{
		if (destroyed || option == null)
		{
			return false;
		}
		final DrivingRouteResult result;
		Leg leg = Leg.between(option.from, option.to, DRIVING_SPEED);
		if (leg == null)
		{
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		else
		{
			DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(leg.start, leg.end,
					leg.instructions("驾车"), leg.distance, leg.duration, leg.wayPoints());
			DrivingRouteLine line = new DrivingRouteLine(leg.start, leg.end, leg.distance,
					leg.duration, Collections.singletonList(step));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, listOf(line));
		}
		deliver(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy()
	{
		destroyed = true;
		listener = null;
	}

	/** Runs the answer on the main thread, unless destroyed or without a listener by then. */
	private void deliver(final Runnable answer)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!destroyed && listener != null)
				{
					answer.run();
				}
			}
		});
	}

	private static <T> List<T> listOf(T item)
	{
		List<T> list = new ArrayList<T>();
		list.add(item);
		return list;
	}

	/** The straight way from a start point to an end point. */
	private static final class Leg
	{
		final RouteNode start;
		final RouteNode end;
		final int distance;
		final int duration;

		private Leg(RouteNode start, RouteNode end, int distance, int duration)
		{
			this.start = start;
			this.end = end;
			this.distance = distance;
			this.duration = duration;
		}

		/** Null when either node is missing or has no point. */
		static Leg between(PlanNode from, PlanNode to, double speed)
		{
			if (from == null || to == null || from.getLocation() == null || to.getLocation() == null)
			{
				return null;
			}
			LatLng a = from.getLocation();
			LatLng b = to.getLocation();
			int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
			int duration = (int) Math.round(distance / speed);
			return new Leg(new RouteNode(from.getName(), a), new RouteNode(to.getName(), b),
					distance, duration);
		}

		String instructions(String mode)
		{
			return String.format(Locale.ROOT, "%s%d米到达终点", mode, distance);
		}

		List<LatLng> wayPoints()
		{
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(start.getLocation());
			points.add(end.getLocation());
			return points;
		}
	}
}
